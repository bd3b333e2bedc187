/*
 * Wraps a repeated WebServiceInfo element in a list that JAXB fills through the field; callers
 * reach the items only through the getter.
 */
package com.soltevo.snapdrive.admin.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfWebServiceInfo", propOrder = {"webServiceInfo"})
public class ArrayOfWebServiceInfo {

    // Being nillable, a null entry in the list is written as an empty element marked nil rather
    // than being skipped.
    @XmlElement(name = "WebServiceInfo", nillable = true)
    protected List<WebServiceInfo> webServiceInfo;

    // Creates an empty list on first call and returns that same list, so edits to it change what
    // is marshalled.
    public List<WebServiceInfo> getWebServiceInfo() {
        if (webServiceInfo == null) {
            webServiceInfo = new ArrayList<WebServiceInfo>();
        }
        return this.webServiceInfo;
    }
}
