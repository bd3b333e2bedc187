/*
 * Wraps repeated SDBaseDevice elements; nillable allows a null list entry to round-trip as an
 * explicit nil element.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSDBaseDevice", propOrder = {"sdBaseDevice"})
public class ArrayOfSDBaseDevice {

    @XmlElement(name = "SDBaseDevice", nillable = true)
    protected List<SDBaseDevice> sdBaseDevice;

    // Lazily allocates the backing list and returns it directly, with no copy and no setter.
    public List<SDBaseDevice> getSDBaseDevice() {
        if (sdBaseDevice == null) {
            sdBaseDevice = new ArrayList<SDBaseDevice>();
        }
        return this.sdBaseDevice;
    }
}
