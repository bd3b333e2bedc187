/*
 * A list result for operation history that carries the history entries and a set of operation
 * names. The JAXB annotations write each collection inside a wrapper element. Equality and hashing
 * are reflective, so both collections and the inherited fields count.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.ListResult;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class HistoryListResult extends ListResult implements Serializable
{
	/**
	 * Because the wrapper is nillable, a null list is written as a nil "histories" element rather
	 * than being left out.
	 */
	@XmlElementWrapper(name = "histories", nillable = true)
	@XmlElement(name = "history")
	private List<HistoryOpsInfo> historyOpsList;
	
	@XmlElementWrapper(name = "operationnames", nillable = true)
	@XmlElement(name = "operationname")
	private Set<String> operationNames;

	/**
	 * Starts with an empty history list, but operationNames stays null until it is set.
	 */
	public HistoryListResult()
	{
		super();
		this.historyOpsList = new ArrayList<HistoryOpsInfo>();
	}

	/**
	 * Stores both collections as passed, so null is possible here and the caller's list and set
	 * are shared, not copied.
	 */
	public HistoryListResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId,
			Set<String> operationNames, boolean more, List<HistoryOpsInfo> historyList)
	{
		super(errorCode, errorString, logMessages, operationId, more);
		this.operationNames = operationNames;
		this.historyOpsList = historyList;
	}

	public List<HistoryOpsInfo> getHistoryOpsList()
	{
		return historyOpsList;
	}

	public void setHistoryOpsList(List<HistoryOpsInfo> backups)
	{
		this.historyOpsList = backups;
	}
	
	public void  setOperationNames(Set<String> operationNames)
	{
		this.operationNames = operationNames;
	}
	
	public Set<String> getOperationNames()
	{
		return operationNames;
	}

	/**
	 * Compares by reflection over this class and its superclasses, so the list order and the
	 * contents of the set both count.
	 */
	public boolean equals(Object that)
	{
		return EqualsBuilder.reflectionEquals(this, that);
	}

	public int hashCode()
	{
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
