/*
 * Binds a Range of two optional arbitrary-precision integers, written as Start and then End in
 * that order.
 */
package com.soltevo.snapdrive.common.v_1;

import java.math.BigInteger;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Range", propOrder = {"start", "end"})
public class Range {

    @XmlElement(name = "Start")
    protected BigInteger start;
    @XmlElement(name = "End")
    protected BigInteger end;

    public BigInteger getStart() {
        return start;
    }

    // Setters store any value, including null, which leaves that element out on marshal, and never
    // compare start with end.
    public void setStart(BigInteger value) {
        this.start = value;
    }

    public BigInteger getEnd() {
        return end;
    }

    public void setEnd(BigInteger value) {
        this.end = value;
    }
}
