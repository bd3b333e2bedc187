package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.hibernate.Hibernate;

/**
 * CATEGORY: Internal use classes.
 *
 * NOTES: This class is intended only for DLM internal use.
 *  No other direct use is advisable or supported.
 *
 * An operand belongs to an operation cycle and may have a parent operand
 *  and child operands.
 *
 */
public class Operand implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger.getLogger(Operand.class);

    protected Repository repository;

	public Repository getRepository() {
		// The assert only runs with assertions enabled. The no-argument constructor leaves
		// repository null, so setRepository must come before any setter.
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private WorkUnitState workUnitState;

	private Operand parent;

	private OperationCycle operationCycle;

    public Operand()
    {
		super();
    }
    
    public Operand(Repository repository) {
		super();
		setRepository(repository);
	}

	/**
	 * Starts empty, but setChild can replace it with null. getChild allows for that; addChild and
	 * removeChild would then throw.
	 */
	private List<Operand> child = new ArrayList<Operand>();

	private int sequence;

	private String errorText;

	private Date beginDate;

	private Date endDate;

	private Date closeDate;

	private Date abortDate;

	private String workUnitClassName;

    private String id;
  
	/**
	 * Abort data of the work unit.
     * Can be set directly, or set via setWorkUnitAbortDataBlob(Blob).
     */
    private Serializable workUnitAbortData;

	/**
     * Blob form of workUnitAbortData. Set by
	 * setWorkUnitAbortDataBlob(Blob), cleared when
	 * workUnitAbortData changes.
	 */
    private Blob workUnitAbortDataBlob;

	public List<Operand> getChild() {
		// Every child gets this operand's repository before the live list is returned.
		if (child != null) {
			for (Operand listElement : child) {
            	listElement.setRepository(this.getRepository());
			}
        }
		return child;
	}
	
	public void addChild(Operand aChild) {
		// The contains check keeps duplicates out. It also ends the loop with setParent, which
		// calls addChild back on this operand.
		if (!child.contains(aChild)) {
			child.add (aChild);
			if (this.getRepository().isOkToBalance()) {
			   // The child is added to the list first. When setParent calls back into addChild,
			   // contains is then true and the call returns, so the add must stay ahead of
			   // setParent.
			   aChild.setParent (this);
			}
			getRepository().autoCommit();
		}
	}

	public void removeChild(Operand aChild) {
		if (child.contains(aChild)) {
			// The child is removed first, so the call back from setParent finds nothing left to
			// remove.
			child.remove(aChild);
			if (this.getRepository().isOkToBalance()) {
				aChild.setParent(null);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Replaces the list outright. The children's parent fields are not touched and autoCommit is
	 * not called.
	 */
	public void setChild(List<Operand> aChild) {
		child = aChild;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date aBeginDate) {
		beginDate = aBeginDate;
		getRepository().autoCommit();
	}

	public WorkUnitState getWorkUnitState() {
		if (workUnitState != null && workUnitState instanceof RepositoryObject) {
        	RepositoryObject o = (RepositoryObject) workUnitState;
        	o.setRepository(this.getRepository());    	
		}           
		return workUnitState;
	}

	public void setWorkUnitState(WorkUnitState aWorkUnitState) {
		workUnitState = aWorkUnitState;
		getRepository().autoCommit();
	}

	public Date getAbortDate() {
		return abortDate;
	}

	public void setAbortDate(Date aAbortDate) {
		abortDate = aAbortDate;
		getRepository().autoCommit();
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date aEndDate) {
		endDate = aEndDate;
		getRepository().autoCommit();
	}

	public OperationCycle getOperationCycle() {
		if (operationCycle != null && operationCycle instanceof RepositoryObject) {
        	RepositoryObject o = (RepositoryObject) operationCycle;
        	o.setRepository(this.getRepository());    	
		}        
		return operationCycle;
	}

	public void setOperationCycle(OperationCycle aOperationCycle) {
        if (operationCycle != aOperationCycle) {
			OperationCycle tmpOperationCycle = getOperationCycle();
            operationCycle = aOperationCycle;
            if (getRepository().isOkToBalance()) {
                if (tmpOperationCycle != null) {
                    tmpOperationCycle.removeOperand(this);
                }
                if (aOperationCycle != null) {
                    aOperationCycle.addOperand(this);
                }
            }
			getRepository().autoCommit();
        }
	}

	public String getWorkUnitClassName() {
		return workUnitClassName;
	}

	public void setWorkUnitClassName(String aWorkUnitClassName) {
		workUnitClassName = aWorkUnitClassName;
		getRepository().autoCommit();
	}

	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String aErrorText) {
		errorText = aErrorText;
		getRepository().autoCommit();
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int aSequence) {
		sequence = aSequence;
		getRepository().autoCommit();
	}

	public Operand getParent() {
		if (parent != null && parent instanceof RepositoryObject) {
        	RepositoryObject o = (RepositoryObject) parent;
        	o.setRepository(this.getRepository());    	
		}   
        return parent;
	}

	public void setParent(Operand aParent) {
        if (parent != aParent) {
			// The old parent is read before the overwrite so it can be unlinked.
			Operand tmpParent = getParent();
            parent = aParent;
            if (getRepository().isOkToBalance()) {
                if (tmpParent != null) {
                    // The old parent's removeChild calls setParent(null), which briefly clears the
                    // parent set just above. The addChild that follows sets it back, so the old
                    // parent must be handled before the new one.
                    tmpParent.removeChild(this);
                }
                if (aParent != null) {
                    aParent.addChild(this);
                }
            }
			getRepository().autoCommit();
        }
	}

	public Date getCloseDate() {
		return closeDate;
	}

	public void setCloseDate(Date aCloseDate) {
		closeDate = aCloseDate;
		getRepository().autoCommit();
	}

    public String getId() {
		return id;
	}

    @SuppressWarnings("unused")
    private void setId(String id) {
		this.id = id;
	}

    /**
     * Gets the Serializable object stored with this operand
     * that may be used in the event of an abort operation.
     *
     * @return A Serializable object for this operand, or null.
     */
    public Serializable getWorkUnitAbortData() {
		return workUnitAbortData;
	}

    /**
     * Sets the Serializable object to be stored with this operand
     * that may also then be used in the event of an abort.
     *
     * @param workUnitAbortData  Serializable object that can be used
     * if this operand is aborted.
     */
    public void setWorkUnitAbortData(Serializable workUnitAbortData) {
        // Compares by identity. A different but equal object still replaces the data and drops the
        // cached blob. This setter does not call autoCommit.
        if (this.workUnitAbortData != workUnitAbortData) {
            this.workUnitAbortData = workUnitAbortData;

            // This invalidates the blob version of the workUnitAbortData.
            // It is cleared here and will be recomputed lazily if it is
            // needed.
            workUnitAbortDataBlob = null;
        }
	}

    /**
     * Gets a Blob representation of the workUnitAbortData used so that
     * it can be persisted via hibernate.
     *
     * If a blob was set via setWorkUnitAbortDataBlob(Blob) and the data has not
     * changed since, that blob is returned, else it is serialized
     * from the workUnitAbortData and returned.
     *
     * @return A Blob representation of this operand's workUnitAbortData.
     * @throws RepositoryException if serialization fails.
     */
    public Blob getWorkUnitAbortDataBlob() {
        // Only a blob given to setWorkUnitAbortDataBlob is cached. A blob built below is rebuilt
        // on every call.
        if (workUnitAbortDataBlob != null) {
            return workUnitAbortDataBlob;
        }

        ByteArrayOutputStream byteArrayOutputStream;
        ObjectOutputStream objectOutputStream = null;
        Blob blob;


        try {
            byteArrayOutputStream = new ByteArrayOutputStream ();

            objectOutputStream = new ObjectOutputStream
                (byteArrayOutputStream);

            // A null workUnitAbortData still serializes, giving a non-null blob that reads back as
            // null.
            objectOutputStream.writeObject (workUnitAbortData);

	        // The serialized blob is not cached.
            blob = Hibernate.createBlob (byteArrayOutputStream.toByteArray());


        } catch (IOException e) {
            // This includes NotSerializableException, raised when the object graph holds something
            // that is not Serializable.
            throw new RepositoryException(e);
        }
        finally {
            // An IOException from close is thrown in place of any exception from the try block.
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                throw new RepositoryException(e);
            }
        }
        return blob;
    }

    /**
     * Sets the Serializable byte array used as the object
     * returned by getWorkUnitAbortData().
     * @param workUnitAbortDataBlob  Serializable Blob that
     * will be returned by getWorkUnitAbortData().
     */
    public void setWorkUnitAbortDataBlob(Blob workUnitAbortDataBlob) {
        // A null blob clears the abort data.
        if (workUnitAbortDataBlob == null) {
            // The early return skips the read below and also clears the cached blob.
            workUnitAbortData = null;
            this.workUnitAbortDataBlob = null;
            return;
        }
        
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream
                (workUnitAbortDataBlob.getBinaryStream());

            // The field is assigned directly, not through setWorkUnitAbortData, so the blob is not
            // cleared before it is stored below.
            workUnitAbortData = (Serializable) objectInputStream.readObject();
        } catch (InvalidClassException e) {
        	// The stored class version does not match the loaded class;
        	//  this is logged and the blob is still kept.
        	logger.debug("repository.processing.classVersionIncompatible",
        				new Object[] { e.classname, operationCycle.getId() } );
        } catch (IOException e) {
            // InvalidClassException is a subclass of IOException, so its catch must stay above
            // this one. When that catch runs, workUnitAbortData keeps its earlier value, and its
            // log call needs operationCycle to be set.
            throw new RepositoryException(e);
        } catch (SQLException e) {
            throw new RepositoryException(e);
        } catch (ClassNotFoundException e) {
            throw new RepositoryException(e);
        }
        finally {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e) {
                throw new RepositoryException(e);
            }
        }

        // Reached only after a successful read or a class version mismatch. Every other failure
        // throws first and keeps the previous blob.
        this.workUnitAbortDataBlob = workUnitAbortDataBlob; 
    }
}
