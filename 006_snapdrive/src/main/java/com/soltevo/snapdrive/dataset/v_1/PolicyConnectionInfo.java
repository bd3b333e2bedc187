/*
 * Describes a link from one node to another, giving the name and numeric id of each end together
 * with the kind of connection.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Each end is written as its name and then its id, with the source end first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PolicyConnectionInfo", propOrder = {
	"fromNodeName",
	"fromNodeId",
	"toNodeName",
	"toNodeId",
	"connectionType"
})
public class PolicyConnectionInfo {

	// The names are required but not nillable, so they have no xsi:nil form. The paired ids are
	// primitives and default to 0.
	@XmlElement(name = "FromNodeName", required = true)
	protected String fromNodeName;
	@XmlElement(name = "FromNodeId")
	protected int fromNodeId;
	@XmlElement(name = "ToNodeName", required = true)
	protected String toNodeName;
	@XmlElement(name = "ToNodeId")
	protected int toNodeId;
	// Required enum, exchanged as a string value.
	@XmlElement(name = "ConnectionType", required = true)
	@XmlSchemaType(name = "string")
	protected ConnectionType connectionType;

	public String getFromNodeName() {
		return fromNodeName;
	}

	public void setFromNodeName(String value) {
		this.fromNodeName = value;
	}

	public int getFromNodeId() {
		return fromNodeId;
	}

	public void setFromNodeId(int value) {
		this.fromNodeId = value;
	}

	public String getToNodeName() {
		return toNodeName;
	}

	public void setToNodeName(String value) {
		this.toNodeName = value;
	}

	public int getToNodeId() {
		return toNodeId;
	}

	public void setToNodeId(int value) {
		this.toNodeId = value;
	}

	public ConnectionType getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(ConnectionType value) {
		this.connectionType = value;
	}

}
