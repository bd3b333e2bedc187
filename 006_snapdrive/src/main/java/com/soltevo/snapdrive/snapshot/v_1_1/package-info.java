/**
 * Sets the XML namespace for this package and qualifies all local elements with it.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.soltevo.snapdrive.snapshot.v_1_1;
