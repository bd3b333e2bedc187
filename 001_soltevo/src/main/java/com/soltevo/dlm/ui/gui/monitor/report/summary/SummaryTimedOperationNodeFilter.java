/*
 * Summary filter with a fixed look-back window in milliseconds, plus a name that is read only
 * through getName.
 */
package com.soltevo.dlm.ui.gui.monitor.report.summary;

public class SummaryTimedOperationNodeFilter extends SummaryOperationNodeFilter {
    private long millis;
    private String name;
    public SummaryTimedOperationNodeFilter(long millis, String name) {
	this.millis = millis;
	this.name = name;
    }
    
    public String getName() {
	return name;
    }
    
    @Override
    public long getMillis() {
	return millis;
    }
}
