package com.soltevo.dlm.ui.gui.wizards.common;

/**
 * Represents the persistent state data for the <code>LogMessagePanel</code>.
 * Save and load state using <code>GUIPersistanceManager</code>.
 * 
 */
public class LogMessagePanelBean {

	/**
	 * Both start null. saveBean always sets both before saving, and setState reads both from a
	 * loaded bean.
	 */
	private Integer logLevel;
	private Boolean showLogging;

	public Integer getLogLevel() {
		return logLevel;
	}
	
	public void setLogLevel(Integer logLevel) {
		this.logLevel = logLevel;
	}
	
	public Boolean getShowLogging() {
		return showLogging;
	}
	
	public void setShowLogging(Boolean showLogging) {
		this.showLogging = showLogging;
	}
	
	/**
	 * Returns a <code>String</code> representation of the property state.
	 * 
	 * @return a <code>String</code> representation of the property state.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("logLevel=").append(logLevel)
		.append(", showLogging=").append(showLogging);
		return sb.toString();
	}
}
