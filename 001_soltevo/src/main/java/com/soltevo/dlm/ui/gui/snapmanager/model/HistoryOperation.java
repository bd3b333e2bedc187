/*
 * Wraps one operation-history record for the snapshot manager GUI, exposing its fields through
 * getters and identifying and ordering instances by operation id. The constructor keeps the
 * record, decodes its operation-specific values into a list, then calls initShallow. initShallow
 * re-queries the record by id through the cached repository manager and, when it is found, swaps
 * in the fresh record and its decoded list. The refresh methods first reopen the repository
 * through the cache manager if it was closed, then query again. The WithInit variants then run
 * initShallow or init. close evicts the held record from the repository.
 */
package com.soltevo.dlm.ui.gui.snapmanager.model;

import com.soltevo.dlm.api.soap.HistoryOpsInfo;
import com.soltevo.dlm.process.operation.HistoryArtifactCreateOrUpdateOperation;
import com.soltevo.dlm.repository.history.OperationHistory;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.GUIRepositoryManager;
import com.soltevo.dlm.ui.gui.history.operation.HistoryOperationNode;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import netapp.sumo.toolkit.common.NameComparator;

public class HistoryOperation implements NameComparator {

	private String comment;
    /**
     * Decoded operation-specific values. They are replaced by initShallow when a fresh record is
     * found, or by the setter.
     */
    private List<HistoryOpsInfo.OpSpecificParameters> opSpecificValues;
   
	private Profile profile;
	private com.soltevo.dlm.repository.common.Repository repository; 
	/**
	 * Backs every getter. It may be swapped for a re-queried instance, so it is not always the
	 * object passed to the constructor.
	 */
	private OperationHistory operationHistory;
	
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
	public HistoryOperation(OperationHistory oh, Profile profile, com.soltevo.dlm.repository.common.Repository repository){
		operationHistory = oh;
		this.profile = profile;
		this.repository = repository; 
		// Arrays.asList gives a fixed-size view over the decoded array, so add or remove on this
		// list throws UnsupportedOperationException.
		this.opSpecificValues = Arrays.asList(HistoryArtifactCreateOrUpdateOperation.getOperationSpecificData(oh.getOperationSpecificValues()));
		// Runs the id query right away, so the held record may already differ from oh when the
		// constructor returns.
		initShallow();
	}
	
	/**
	 * Returns false when the history no longer exists, leaving the held object untouched. The
	 * lookup goes through the repository manager for this descriptor.
	 */
	protected boolean refreshRepository(){
		boolean retVal = true;
		OperationHistory operation = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager(repository.getRepositoryDescriptor()).queryOperationHistory(operationHistory.getId());
		if(operation == null){
			retVal = false;
		} else {
			// The queried record is used only to confirm the history still exists. The refresh is
			// applied to the held instance.
			repository.refresh(operationHistory);
		}
		return retVal;
	}
	
	protected void refreshModelDeep() {
		if (repository.isClosed()) {  //if closed, open new repository copy
			repository = ReadOnlyRepositoryCacheManager.getInstance().openRepository(repository.getRepositoryDescriptor());
		}
		
		refreshRepository();  //updates operationhistory fields
	}
	
	protected void refreshModelShallow() {
		if (repository.isClosed()) {  //if closed, open new repository copy
			repository = ReadOnlyRepositoryCacheManager.getInstance().openRepository(repository.getRepositoryDescriptor());
		}
		
		refreshRepository();  //updates operationhistory fields
	}
	
	protected final void refreshModelShallowWithInit() {
		// The repository must be open again before initShallow queries through its descriptor, so
		// the refresh has to come first.
		refreshModelShallow();
		initShallow();
  	}
	
	protected final void refreshModelDeepWithInit() {
		refreshModelDeep();
		init();
	}
	
	protected void initShallow() {
		String operationId = operationHistory.getId();
		// With a null id, no query is made and the current record and list stay as they are.
		if (operationId != null) {
			GUIRepositoryManager repositoryManager = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager(repository.getRepositoryDescriptor());
			
			OperationHistory newOperationHistory = repositoryManager.queryOperationHistory(operationId);
			// If the query finds nothing, the old record and decoded list are kept.
			if (newOperationHistory != null) {
				
				operationHistory = newOperationHistory;
				this.opSpecificValues = Arrays.asList(HistoryArtifactCreateOrUpdateOperation.getOperationSpecificData(newOperationHistory.getOperationSpecificValues()));
			} 
		}
  	}
	
	protected void init() {
		
	}
	
	protected void close() {
		// Evicts whichever record is held now, which may be the re-queried one rather than the
		// constructor's.
		repository.evict(operationHistory);
	}

	public String toString(boolean verbose) {
		
		// The verbose flag does not affect the result, which is always the id.
		return getName();
	}
	
	/**
	 * Compare the labels as case insensitive first then case sensitive
	 */ 
    public int compareLabel(HistoryOperation historyOpetation1, HistoryOperation historyOpetation2) {
    	int diff;
    	// For example, "abc" vs "ABD" gives a negative ignore-case difference, so it is returned.
    	// For "abc" vs "ABC" it is 0, so compareTo then decides: 'a' (97) minus 'A' (65) is 32,
    	// which puts "ABC" first.
    	diff = historyOpetation1.getName().compareToIgnoreCase(historyOpetation2.getName());
		if (diff != 0) {
			return diff;
		}
		return historyOpetation1.getName().compareTo(historyOpetation2.getName());
	}


	public int compare(Object object1, Object object2) {
		// Casting throws ClassCastException when either argument is not a HistoryOperation.
		HistoryOperation historyOpetation1 = (HistoryOperation) object1;
        HistoryOperation historyOpetation2 = (HistoryOperation) object2;
        return compareLabel(historyOpetation1, historyOpetation2);
	}
	
	/**
	 * Two history operations are equal when their names are equal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean retVal = false;
		
		if (o instanceof HistoryOperation) {
			retVal = true;
			HistoryOperation that = (HistoryOperation)o;
			// getName returns the id, so equality is by operation id. hashCode uses the same
			// value, which keeps the two consistent.
			retVal = this.getName().equals(that.getName());
		}
		
		return retVal;
	}
	
	@Override
	public int hashCode() {
		return getName().hashCode();
	}
	
	public Profile getProfile() {
		return profile;
	}

	public com.soltevo.dlm.repository.common.Repository getRepository() {
		return repository;
	} 
	
	/**
	 * Returns unique id of this operation.
	 * 
	 * @return unique id of this operation
	 */
	public String getName() {
		// The name and the id are the same value.
		return getId();
	}
	
	/**
	 * This method is intentionally left blank.
	 */
	public void setName(String name) {}

	/**
	 * Returns unique id.
	 * 
	 * @return unique id
	 */
	public String getId() {
		return operationHistory.getId();
	}
	
	public String getOperationType() {
		return operationHistory.getOperationName();
	}

	
	/**
	 * Returns the user visible label.
	 * 
	 * @return the label
	 */
	public String getLabel() {
		return operationHistory.getLabel();
	}
	
	public String getDatabaseName() {
		return operationHistory.getDbSID();
	}
	
	public String getHostName() {
		return operationHistory.getHostRunUpon();
	}
	
	public String getStatus() {
		return operationHistory.getStatus();
	}
	
	public Date getStartTime() {
		return operationHistory.getStartTime();
	}
	
	public Date getEndTime() {
		return operationHistory.getEndTime();
	}

	public String getClientUser() {
		return operationHistory.getClientUser();
	}
	
	public String getEffectiveUser() {
		return operationHistory.getEffectiveUser();
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public String getComment() {
		return comment;
	}
	
	public String getProfileRunUpon() {
		return operationHistory.getProfileRunAgainst();
	}
	
	public String getSmoVersion() {
		return operationHistory.getSmoVersion();
	}
	
	public String getRepoVersion() {
		// The integer version becomes its decimal text, for example 5 becomes "5".
		return Integer.toString(operationHistory.getRepoVersion());
	}

	public String getConnection() {
		return operationHistory.getRepoConnection();
	}

	public HistoryOperationNode createOperationNode(){
		// The node receives this instance itself, so later refreshes are visible through it.
		return new HistoryOperationNode(this);
	}

	public List<HistoryOpsInfo.OpSpecificParameters> getOpSpecificValues() {
		return opSpecificValues;
	}

	public void setOpSpecificValues(List<HistoryOpsInfo.OpSpecificParameters> opSpecificValues) {
		// This replaces the list, but a later initShallow that finds the record overwrites it with
		// freshly decoded values.
		this.opSpecificValues = opSpecificValues;
	}


}
