/**
 * Places this package's elements in the CloneSplit v_1.0 namespace, namespace-qualified.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.soltevo.snapdrive.clonesplit.v_1;
