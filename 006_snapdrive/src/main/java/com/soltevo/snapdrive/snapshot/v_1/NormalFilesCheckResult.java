/*
 * Declares an empty subtype of StringCheckResult, so the XML type name is its only difference from
 * the parent.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NormalFilesCheckResult", propOrder = {})
public class NormalFilesCheckResult extends StringCheckResult {
}
