/*
 * Binds the RestoreNewPathParam schema type; the empty propOrder imposes no element order, and
 * neither this class nor its nested NewStoragePath declares fields.
 */
package com.soltevo.snapdrive.dataset.v_1_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RestoreNewPathParam", propOrder = {})
public class RestoreNewPathParam {

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class NewStoragePath {
    }
}
