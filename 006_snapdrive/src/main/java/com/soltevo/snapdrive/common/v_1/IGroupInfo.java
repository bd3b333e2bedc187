/*
 * Binds the IGroupInfo schema type to a class that maps no fields, so instances marshal empty.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IGroupInfo", propOrder = {})
public class IGroupInfo {
}
