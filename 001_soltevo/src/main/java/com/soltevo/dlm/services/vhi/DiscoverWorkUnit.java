package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.snapfile.api.DiscoverStorageResult;
import com.soltevo.snapfile.api.SnapFile;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class encapsulates discovery of storage.
 */
public class DiscoverWorkUnit extends HostSessionWorkUnit<DiscoverStorageResult> {

    /** The Constant logger. */
    private static final NALogger logger = NALogger.getLogger(DiscoverWorkUnit.class);

    /** The files. */
    @LazilyAutowired
    Set<String> files;

    /** The snapfile. */
    @Autowired
    SnapFile     snapfile;

    /**
     * Discover storage result.
     */
    DiscoverStorageResult discoverStorageResult;

    /** Specify different methods for discover. The methods that we can call are  DiscoverStorage or DiscoverStorageIgnoreUndiscovered */
    boolean ignoreUndiscoveredIdentifiers;

    /**
     * Instantiates a new discover storage work unit.
     */
    public DiscoverWorkUnit() {

    }

    /**
     * Instantiates a new discover work unit.
     *
     * @param files the files
     */
    public DiscoverWorkUnit(Set<String> files) {
        // The flag keeps its default false, so discovery takes the discoverStorage path.
        this.files = files;
    }

    /**
     * Instantiates a new discover work unit.
     * 
     * @param files
     *            the files
     * @param ignoreUndiscoveredIdentifiers
     *            the flag to specify the discover method
     */
    public DiscoverWorkUnit(Set<String> files, boolean ignoreUndiscoveredIdentifiers) {
        this.files = files;
        this.ignoreUndiscoveredIdentifiers = ignoreUndiscoveredIdentifiers;
    }

    /* (non-Javadoc)
     * @see com.soltevo.dlm.services.common.WorkUnit#processBegin(com.soltevo.dlm.services.common.WorkUnit)
     */
    @Override
    protected void processBegin(WorkUnit dependentPendingWorkUnit) {

    }

    /* (non-Javadoc)
     * @see com.soltevo.dlm.services.common.WorkUnit#processAbort()
     */
    @Override
    protected void processAbort() {

    }

    /**
     * Gets the discover storage result.
     * 
     * @return the discover storage result
     */
    public DiscoverStorageResult getDiscoverStorageResult() {
        // Discovery runs on every call to this getter, not in processBegin. Each call starts a new
        // operation and replaces the stored result.
        SnapFileInvocation<DiscoverStorageResult> snapFileInvocation = new SnapFileInvocation<DiscoverStorageResult>(snapfile, new SnapFileInvocation.SnapFileCallable() {

            @Override
            public OperationStartResult call(SnapFile snapFile) {
                // The flag is false unless the two-argument constructor set it, so plain
                // discoverStorage is the default.
                if (ignoreUndiscoveredIdentifiers) {
                    return snapFile.discoverStorageIgnoreUndiscovered(files);
                }
                else {
                    return snapFile.discoverStorage(files);
                }
            }
        }) {
            @Override
            protected DiscoverStorageResult getSpecificResult(SnapFile snapFile, String opId) {
                return snapFile.getDiscoverStorageResult(opId);
            }
        };

        // This replaces any value given earlier through setDiscoverStorageResult.
        discoverStorageResult = snapFileInvocation.invoke();

        // String concatenation logs null results as "null".
        logger.internal("discoverStorageResult:  " + discoverStorageResult);
        
        return discoverStorageResult;
    }

    /**
     * Sets the discover storage result.
     *
     * @param discoverStorageResult the new discover storage result
     */
    public void setDiscoverStorageResult(DiscoverStorageResult discoverStorageResult) {
        // A value set here lasts only until the next getDiscoverStorageResult call overwrites it.
        this.discoverStorageResult = discoverStorageResult;
    }

}
