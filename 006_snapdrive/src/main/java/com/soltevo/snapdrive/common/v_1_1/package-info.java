/**
 * Sets the namespace for the v_1_1 types and requires their local elements to be qualified.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1_1", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.soltevo.snapdrive.common.v_1_1;
