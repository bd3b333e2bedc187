/*
 * Carries database details together with a set of storage components, on top of the
 * SnapManagerResult status values. It is read-only to callers: there are no setters, so values
 * come only from the full constructor or from JAXB writing the fields directly.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.snapfile.api.StorageComponentInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileMapInfo extends SnapManagerResult implements Serializable {

	private DatabaseInfo databaseInfo;
	/**
	 * Being a Set, entries that are equal collapse into one. The XML order follows the set's
	 * iteration order, and equals ignores order.
	 */
	@XmlElementWrapper(name = "storageComponentInfos", nillable = true)
	@XmlElement(name = "storageComponentInfo" )
	private Set<StorageComponentInfo> storageComponentInfos;

	/**
	 * Leaves both fields null. JAXB uses this constructor before it fills the fields.
	 */
	public ProfileMapInfo() {
	}

	public ProfileMapInfo(int errorCode, String errorString,
                          List<LogMessage> logMessages, OperationId operationId,
                          DatabaseInfo databaseInfo,
                          Set<StorageComponentInfo> storageComponentInfos) {
		super(errorCode, errorString, logMessages, operationId);
		this.databaseInfo = databaseInfo;
		this.storageComponentInfos = storageComponentInfos;
	}

	public DatabaseInfo getDatabaseInfo() {
		return databaseInfo;
	}

	public Set<StorageComponentInfo> getStorageComponentInfos() {
		return storageComponentInfos;
	}

	public boolean equals(Object that) {
		return EqualsBuilder.reflectionEquals(this, that);
	}

	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

}
