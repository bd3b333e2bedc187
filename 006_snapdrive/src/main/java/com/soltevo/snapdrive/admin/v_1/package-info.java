/**
 * Puts every type in this package in one XML namespace and qualifies their local child elements
 * with that namespace.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.soltevo.snapdrive.admin.v_1;
