/*
 * Wraps repeated CheckResult elements in a single list field, which JAXB fills directly.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfCheckResult", propOrder = {"checkResult"})
public class ArrayOfCheckResult {

    @XmlElement(name = "CheckResult", nillable = true)
    protected List<CheckResult> checkResult;

    // Creates the list on first call and returns the live list, so callers add entries to it;
    // there is no setter.
    public List<CheckResult> getCheckResult() {
        if (checkResult == null) {
            checkResult = new ArrayList<CheckResult>();
        }
        return this.checkResult;
    }
}
