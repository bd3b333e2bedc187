/*
 * Root request element that carries one list of product names. The field is bound directly and is
 * null when the element is absent.
 */
package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"productNames"})
@XmlRootElement(name = "SDAdminLicenseListInfo")
public class SDAdminLicenseListInfo {

    @XmlElement(name = "ProductNames")
    protected ArrayOfName productNames;

    public ArrayOfName getProductNames() {
        return productNames;
    }

    // Stores the reference as given, so later edits to the passed wrapper show up when this object
    // is marshalled.
    public void setProductNames(ArrayOfName value) {
        this.productNames = value;
    }
}
