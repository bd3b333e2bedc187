/*
 * File mapping bound to XML type rawMappingType, adding nothing to the inherited original and
 * alternate locations.
 */
package com.soltevo.snapfile.api.restore.mapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rawMappingType")
public class RawMappingType
    extends FileMappingType
{


}
