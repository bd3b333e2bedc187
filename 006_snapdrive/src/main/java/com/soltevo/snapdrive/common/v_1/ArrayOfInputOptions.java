/*
 * Wraps repeated InputOptions elements, marshalled in the order they appear in the list.
 */
package com.soltevo.snapdrive.common.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfInputOptions", propOrder = {"inputOptions"})
public class ArrayOfInputOptions {

    @XmlElement(name = "InputOptions", nillable = true)
    protected List<InputOptions> inputOptions;

    // Lazy creation keeps the list null until it is first requested; the returned list is the live
    // field, so edits change what is marshalled.
    public List<InputOptions> getInputOptions() {
        if (inputOptions == null) {
            inputOptions = new ArrayList<InputOptions>();
        }
        return this.inputOptions;
    }
}
