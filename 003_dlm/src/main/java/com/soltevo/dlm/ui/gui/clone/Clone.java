/*
 * Serializable value for one clone shown in the GUI, built from a CloneOperationCycle or set field
 * by field. The name and display strings all come from label. Equality and hashing use id, and
 * compare orders clones by label.
 */
package com.soltevo.dlm.ui.gui.clone;

import com.soltevo.dlm.repository.processing.CloneOperationCycle;

import java.io.Serializable;
import java.util.Date;

import netapp.sumo.toolkit.common.NameComparator;

public class Clone implements NameComparator, Serializable{
	private String label;
	private String newSid;
	private String id;	
	
	private Date startDate;
	private Date endDate;
	private boolean successful;
	private boolean running;
	public Clone() {	
	}
	public Clone(String label){
		this.label=label;
	}
	/**
	 * Both label and newSid take the cycle's new SID. The success and running flags are copied
	 * from the cycle's status once, at construction.
	 */
	public Clone(CloneOperationCycle clone){
		label=clone.getNewSID();
		id=clone.getId();
		newSid=clone.getNewSID();
		startDate=clone.getStartDate();
		endDate=clone.getEndDate();
		successful=clone.getStatus().isSuccess();
		running=clone.getStatus().isRunning();
	}
	
	public String getFullName() {
		return label;
	}

	public String getSimpleName() {
		return label;
	}

	public String toString(boolean identifySelection) {
		return label;
	}
	public String getId(){
		return id;
	}
	public void setId(String id){
		this.id=id;
	}
	/**
	 * Labels are compared ignoring case first, with plain compareTo as the tie-break. "abc" and
	 * "ABC" tie on the first test, and then compareTo puts "ABC" first because uppercase letters
	 * have lower codes.
	 */
	public int compareLabel(Clone r1, Clone r2) {
		int cmp = r1.getName().compareToIgnoreCase(r2.getName());
		if (cmp != 0)
			return cmp;
		else
			return r1.getName().compareTo(r2.getName());
	}

	public int compare(Object o1, Object o2) {
		Clone r1 = (Clone)o1;
		Clone r2 = (Clone)o2;
		return compareLabel(r1, r2);				
	}
	/**
	 * Requires a non-null id on this object, because id.equals is called here and id.hashCode is
	 * called in hashCode.
	 */
	public boolean equals(Object o1) {
		if (!(o1 instanceof Clone))
			return false;
		
		return id.equals(((Clone)o1).getId());
	}

	public int hashCode() {
		return id.hashCode();

	}
	public String getName() {
		return getLabel();
	}
	public void setName(String label) {
		setLabel(label);
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public boolean isRunning() {
		return running;
	}
	public void setRunning(boolean running) {
		this.running = running;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public boolean isSuccessful() {
		return successful;
	}
	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}
	public String getNewSid() {
		return newSid;
	}
	public void setNewSid(String newSid) {
		this.newSid = newSid;
	}	
}
