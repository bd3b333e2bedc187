/*
 * Empty named XML type with no fields, so it marshals as an element without children.
 */
package com.soltevo.snapdrive.admin.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InterfaceInfo", propOrder = {})
public class InterfaceInfo {
}
