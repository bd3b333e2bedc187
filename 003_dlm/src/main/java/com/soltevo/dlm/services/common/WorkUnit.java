package com.soltevo.dlm.services.common;

import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.WorkUnitState;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The top level abstract class all logical units
 * of work should extend.
 * 
 */
public abstract class WorkUnit {
    
	private final static SMOLogger logger = GlobalContext.getLogger(WorkUnit.class);
	protected WorkUnitState currentState;
    protected Date beginDate;
    protected Date endDate;
    protected Date abortDate;
    protected Date closeDate;
    protected String operationPerformed;
    protected Operand operand;
    protected WorkUnit dependantWorkUnit;
    protected String error;
    protected List<WorkUnit> children;
    protected OperationCycle operationCycle;
   
    /**
     * Instantiates a new WorkUnit object using
     * default configuration values.
     */
    public WorkUnit() {
    	this.currentState = WorkUnitState.INITIALIZED;
    	children = new ArrayList<WorkUnit>();
    	operationCycle = GlobalContext.getOperationCycle();
    	SessionManager sessionManager = GlobalContext.getSessionManager();
    	if (!sessionManager.isAborting && !sessionManager.isClosing) {
	    	RepositoryFactory repositoryFactory = GlobalContext.getRepositoryFactory();
	    	RepositoryFactory.ProcessingFactory processingFactory = repositoryFactory.processingFactory;
	    	operand = processingFactory.newOperandInstance(operationCycle,
	    			getClass().getName(), currentState, GlobalContext.getOperationCycle().getOperands().size());
	    	
	        // Register this workunit so, if we abort, we will abort it.
			sessionManager.registerWorkUnit(this);
    	} else {
    		logger.internal(String.format("SessionManager close/abort in process - not registering or persisting WorkUnit [%s]",getClass().getName()));
    	}
       
    }
    
    /**
     * Instantiates a new WorkUnit object from the passed in <code>Operand</code> object.
     * @param operand 
     */
    public WorkUnit(Operand operand) {
    	children = new ArrayList<WorkUnit>();
    	this.operand = operand;
    	this.operationCycle = this.operand.getOperationCycle();
    	setCurrentState(operand.getWorkUnitState());
    }
    /**
     * This is to be invoked during a <code>begin()</code> operation to notify the SMO that
     * the initiating parent work unit has invoked a child work-unit.
     * 
     * @param child Child work unit.
     */
    protected final void addChild(WorkUnit child) {
    	this.children.add(child);
    }
    
    /**
     * Returns the current <code>WorkUnitState</code> state
     * @return currentState WorkUnitState
     */
    public final WorkUnitState getCurrentState() {
		return currentState;
	}
	
    /**
     * Simply sets the current <code>WorkUnitState</code>
     * @param currentState The new state
     */
	protected final void setCurrentState(WorkUnitState currentState) {
		this.currentState = currentState;
        if (this.operand != null) {
        	this.operand.setWorkUnitState(currentState);
        }
	}

	/**
	 * Returns the operation performed when the state of this object changed
	 * to <code>WorkUnitState.ENDED</code>.
	 * 
	 * @return the operationPerformed 
	 */
	protected final String getOperationPerformed() {
		return operationPerformed;
	}
	
	/**
	 * Simply set the operationPerformed variable
	 * 
	 * @param operationPerformed description of the operation
	 * performed within this workunit
	 */
	protected final void setOperationPerformed(String operationPerformed) {
		this.operationPerformed = operationPerformed;
	}
	
	/**
	 * Set an error message.
	 * @param error Error message.
	 */
	protected final void setError(String error) {
		this.error = error;
	}
	
	
	/**
	 * Notifies the SMO that this work unit has begun.  This state is valid
	 * after instantiation (i.e. state=Initialized).
	 * 
	 * @param dependantWorkUnit The <code>WorkUnit</code> that this work unit
	 * depends on for its successful execution.
	 * 
	 * @throws InvalidWorkUnitStateTransition thrown when the code
	 * 		invokes a state transition that is not supported by the SMO.
	 */
	public final void begin(WorkUnit dependantWorkUnit) {
		
		//
		// Ensure that the state transition is allowed
		//
		validateNextState(WorkUnitState.BEGUN);
		
		//
		// Perform subclass specific 'begin' activities
		//
		this.dependantWorkUnit = dependantWorkUnit;
		processBegin(dependantWorkUnit);
                
        this.beginDate = new Date();
        if (this.operand != null) {
        	this.operand.setBeginDate(this.beginDate);
        }
		
		//
		// Assuming no exceptions, this operation was successful
		// and, therefore, update the currentState
		//
		setCurrentState(WorkUnitState.BEGUN);
	}
	
	/**
	 * Notifies the SMO that this work unit has begun.  This state is valid
	 * after instantiation (i.e. state=Initialized).
	 *
	 * 
	 * @throws InvalidWorkUnitStateTransition thrown when the code
	 * 		invokes a state transition that is not supported by the SMO.
	 */
	public final void begin() {
		begin(null);
	}

	/**
	 * Notifies the SMO that this work unit has ended successfully.
	 * This state is valid after this work unit has been successfully begun.
	 * @throws InvalidWorkUnitStateTransition thrown when the code
	 * 		invokes a state transition that is not supported by the SMO.
	 */
	public final void end() {

		//
		// Ensure that the state transition is allowed
		//
		validateNextState(WorkUnitState.ENDED);

		//
		// Perform subclass specific 'end' activities
		//
		processEnd();
		
		//
        // Assuming no exceptions, this operation was successful
        // and, therefore, update the currentState
		//
        this.endDate = new Date();
        if (this.operand != null) {
        	this.operand.setEndDate(this.endDate);
        }
		setCurrentState(WorkUnitState.ENDED);
	}
	
	/**
	 * Notifies the SMO that this work unit has ended unsuccessfully.
	 * This state is valid from any state except closed.
	 * 
	 * @throws InvalidWorkUnitStateTransition thrown when the code
	 * 		invokes a state transition that is not supported by the SMO.
	 */
	public final void abort() {
		
		//
		// Ensure that the state transition is allowed
		//
		validateNextState(WorkUnitState.ABORTED);
		
		//
		// Perform subclass specific 'abort' activities
		//
		processAbort();
		
		//
        // Assuming no exceptions, this operation was successful
        // and, therefore, update the currentState
		//
        this.abortDate = new Date();
        if (this.operand != null) {
        	this.operand.setAbortDate(this.abortDate);
        }
		setCurrentState(WorkUnitState.ABORTED);
	}
	
	

	/** 
	 * Notifies the SMO that this work unit has been closed. This simply acts as
     * a flag to indicate that normal processing has completed and a maintenance
     * pass can/should be performed.
	 * 
	 * @throws InvalidWorkUnitStateTransition thrown when the code
	 * 		invokes a state transition that is not supported by the SMO.
	 */
	public final void close() {
        
        // Well, keep in mind that we could have been begun and still need to end() (but not abort()) 
        if (this.currentState.equals(WorkUnitState.BEGUN)) {
        	end();
        }
		validateNextState(WorkUnitState.CLOSED);
        
		//
		// Perform subclass specific 'close' activities
		//
		processClose();
		
		//
        // Assuming no exceptions, this operation was successful
        // and, therefore, update the currentState
		//
        this.closeDate = new Date();
        
        setCurrentState(WorkUnitState.CLOSED);
	}
	/**
	 * This method is invoked during the <code>begin()</code> operation
	 * on the specific WorkUnit subclass.  This is the time to perform processing necessary
	 * to enter the <code>BEGUN</code> state.
	 * @param dependantWorkUnit The unit of work, if any, this WorkUnit is dependant on.
	 */
	protected abstract void processBegin(WorkUnit dependantWorkUnit);
	
	/**
	 * This method is invoked during the <code>end()</code> operation
	 * on the specific WorkUnit subclass.  This is the time to perform processing necessary
	 * to enter the <code>ENDED</code> state.
	 */
	protected abstract void processEnd();
	
	/**
	 * This method is invoked during the <code>abort()</code> operation
	 * on the specific WorkUnit subclass.  This is the time to perform processing necessary
	 * to enter the <code>ABORTED</code> state.
	 */
	protected abstract void processAbort();
	
	/**
	 * This method is invoked during the <code>close()</code> operation
	 * on the specific WorkUnit subclass.  This is the time to perform processing necessary
	 * to enter the <code>CLOSED</code> state.
	 */
	protected void processClose() {
		// Implementations of this class should override this method and perform and necessary
		// work (clear files, aggregate statsitics, etc)
	}
	
	/**
	 * This method is to validate whether the state transition is valid
	 * or not.
	 * @param nextPotentialState
	 */
	protected void validateNextState(WorkUnitState nextPotentialState) {
		if (nextPotentialState.equals(WorkUnitState.ABORTED)) {
			// A call to abort() should be valid from any state except if we have already closed
			if (currentState.equals(WorkUnitState.CLOSED)) {
				String msg = logger.error("services.common.invalidStateTransition",
										  new Object[] {currentState, nextPotentialState});
				throw new InvalidWorkUnitStateTransition(msg, currentState, nextPotentialState);
			}
		} else if (currentState.equals(WorkUnitState.INITIALIZED)) {
			if (!nextPotentialState.equals(WorkUnitState.BEGUN)) {
				String msg = logger.error("services.common.invalidStateTransition",
										  new Object[] {currentState, nextPotentialState});
				throw new InvalidWorkUnitStateTransition(msg, currentState, nextPotentialState);
			}
		} else if (currentState.equals(WorkUnitState.BEGUN)) {
			if (!nextPotentialState.equals(WorkUnitState.ENDED)) {
				String msg = logger.error("services.common.invalidStateTransition",
										  new Object[] {currentState, nextPotentialState});
				throw new InvalidWorkUnitStateTransition(msg, currentState, nextPotentialState);
			}
		} else if (currentState.equals(WorkUnitState.ENDED)) {
			if (!nextPotentialState.equals(WorkUnitState.CLOSED)) {
				String msg = logger.error("services.common.invalidStateTransition",
										  new Object[] {currentState, nextPotentialState});
				throw new InvalidWorkUnitStateTransition(msg, currentState, nextPotentialState);
			}
		} else {
			String msg = logger.error("services.common.unknownStateTransition",
									  new Object[] {currentState, nextPotentialState});
			throw new InvalidWorkUnitStateTransition(msg, currentState, nextPotentialState);
		}
	}

    /**
     * Gets the begin date.
     *
     * @return the beginDate
     */
    public final Date getBeginDate() {
        return beginDate;
    }
    
    
    /**
     * Gets the abort date.
     * @return The date this was aborted
     */
    public final Date getAbortDate() {
        return abortDate;
    }
    
    /**
     * Gets the close date.
     * 
     * @return the close date
     */
    public final Date getCloseDate() {
        return closeDate;
    }


    /**
     * Gets the end date.
     *
     * @return the endDate
     */
    public final Date getEndDate() {
        return endDate;
    }
   
    /**
     * Gets the error message.
     *
     * @return the error message.
     */
    final String getError() {
        return error;
    }

    
    
    public WorkUnit getDependantWorkUnit() {
    	return this.dependantWorkUnit;
    }
    
    public List getChildren() {
    	return children;
    }
    
    /**
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() throws Throwable {
    	super.finalize();
    }
    
    /**
     * Persist abortData.
     * @param data The data to persist
     */
    protected void persistAbortData(Serializable data) {
    	if (this.operand != null) {
    		operand.setWorkUnitAbortData(data);
    		GlobalContext.getRepository().autoCommit();
    	}
    }
    
    
    /**
     * Loads the abort data
     * @return Serializable abort data
     */
    protected Serializable loadAbortData() {
    	return operand.getWorkUnitAbortData();
    }
}
