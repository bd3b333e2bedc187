/**
 * Qualifies every element of this package's types with the package's schema namespace.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package com.soltevo.snapdrive.dataset.v_1;
