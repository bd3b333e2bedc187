package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VolumeType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="VolumeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Partition" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Logical" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}LogicalVolumeType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VolumeType", propOrder = { "partition", "logical" })
public class VolumeType {

	// The PartitionStyle enum is written in its string form. The element is optional, so null
	// means it is absent.
	@XmlElement(name = "Partition")
	@XmlSchemaType(name = "string")
	protected PartitionStyle partition;
	// Required but not nillable, so a null logical is left out of the output rather than written
	// as xsi:nil.
	@XmlElement(name = "Logical", required = true)
	protected LogicalVolumeType logical;

	/**
	 * Gets the value of the partition property.
	 * 
	 * @return possible object is {@link PartitionStyle }
	 * 
	 */
	public PartitionStyle getPartition() {
		return partition;
	}

	/**
	 * Sets the value of the partition property.
	 * 
	 * @param value
	 *            allowed object is {@link PartitionStyle }
	 * 
	 */
	public void setPartition(PartitionStyle value) {
		this.partition = value;
	}

	/**
	 * Gets the value of the logical property.
	 * 
	 * @return possible object is {@link LogicalVolumeType }
	 * 
	 */
	public LogicalVolumeType getLogical() {
		return logical;
	}

	/**
	 * Sets the value of the logical property.
	 * 
	 * @param value
	 *            allowed object is {@link LogicalVolumeType }
	 * 
	 */
	public void setLogical(LogicalVolumeType value) {
		this.logical = value;
	}

}
