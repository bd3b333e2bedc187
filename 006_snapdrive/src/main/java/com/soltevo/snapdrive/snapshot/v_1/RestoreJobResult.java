/*
 * Extends the common JobResult with one optional CheckResults element, which JAXB reads and writes
 * through the field directly because access is FIELD.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.JobResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RestoreJobResult", propOrder = {"checkResults"})
public class RestoreJobResult extends JobResult {

    // Stays null when the element is absent, because the getter returns the field as it is and
    // fills in no empty default.
    @XmlElement(name = "CheckResults")
    protected ArrayOfCheckResult checkResults;

    public ArrayOfCheckResult getCheckResults() {
        return checkResults;
    }

    public void setCheckResults(ArrayOfCheckResult value) {
        this.checkResults = value;
    }
}
