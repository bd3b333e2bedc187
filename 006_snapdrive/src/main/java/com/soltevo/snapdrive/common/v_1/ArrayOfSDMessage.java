/*
 * Wraps a sequence of SDMessage elements, marshalled as repeated children in list order.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSDMessage", propOrder = {"sdMessage"})
public class ArrayOfSDMessage {

    @XmlElement(name = "SDMessage", nillable = true)
    protected List<SDMessage> sdMessage;

    // Returns the live backing list, created empty on first use, so callers never see null.
    public List<SDMessage> getSDMessage() {
        if (sdMessage == null) {
            sdMessage = new ArrayList<SDMessage>();
        }
        return this.sdMessage;
    }
}
