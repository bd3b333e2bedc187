/*
 * Binds the SnapVaultRelationshipStatus schema type; it declares no fields, so instances carry no
 * content.
 */
package com.soltevo.snapdrive.snapremote.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnapVaultRelationshipStatus", propOrder = {})
public class SnapVaultRelationshipStatus {
}
