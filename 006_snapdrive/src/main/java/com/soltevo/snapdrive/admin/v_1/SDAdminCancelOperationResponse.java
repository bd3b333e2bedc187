/*
 * Root element whose type is anonymous and empty, so this response is accepted as a document root
 * and has no content.
 */
package com.soltevo.snapdrive.admin.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "SDAdminCancelOperationResponse")
public class SDAdminCancelOperationResponse {
}
