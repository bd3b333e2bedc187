package com.soltevo.dlm.ui.gui.snapmanager.model;

import com.soltevo.dlm.repository.processing.CloneSplitOperationCycle;

/**
 * Model wrapper around a clone split repository object
 */
public class CloneSplit extends Operation {
    
    /**
     * 
     * @param cycle the clone split operation cycle we're wrapping
     * @param repo the repository we're using
     */
    public CloneSplit(final CloneSplitOperationCycle cycle, final com.soltevo.dlm.repository.common.Repository repo) {
        super(cycle, repo);
        // Unlike Backup and Clone, this constructor runs init immediately, so the wrapper is
        // usable as soon as it is built.
        init();
    }

    @Override
    protected boolean refreshModelDeep() {
        return super.refreshModelDeep();
    }

    @Override
    protected boolean refreshModelShallow() {
        return super.refreshModelShallow();
    }

    @Override
    protected void initShallow() {
        super.initShallow();
    }

    @Override
    protected void init() {
        super.init();
    }
    
    private CloneSplitOperationCycle getCloneSplitOperationCycle() {
        return (CloneSplitOperationCycle) getCycle();
    }

    /**
     *
     * @param first a clone split
     * @param second a clone split
     * @return the comparison result based on their name
     */
    public int compareLabel(CloneSplit first, CloneSplit second) {
        // Uses the same name ordering as Backup and Clone: case-insensitive first, then
        // case-sensitive to break ties.
        int diff = first.getName().compareToIgnoreCase(second.getName());
        if (diff != 0) {
            return diff;
        }
        return first.getName().compareTo(second.getName());
    }

    @Override
    public int compare(Object o1, Object o2) {
        CloneSplit first = (CloneSplit) o1;
        CloneSplit second = (CloneSplit) o2;
        return compareLabel(first, second);
    }
    @Override
    public String getName() {
        return getLabel();
    }
    
    public String getNewSid() {
        // The SID comes from the clone this split was made from, so the cycle must have a split
        // source.
        return getCloneSplitOperationCycle().getSplitFrom().getNewSID();
    }
    
    public String getProgress() {
        // Progress is read live from the cycle on each call.
        return getCloneSplitOperationCycle().getProgress();
    }
}
