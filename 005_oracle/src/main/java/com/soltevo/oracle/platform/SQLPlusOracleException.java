package com.soltevo.dlm.services.execution;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the Oracle codes, the failing LocalResult and the output lines of a failed Oracle
 * command. Callers check getErrorCodes().contains(...) to react to particular codes.
 */
public class OracleExecutionException extends ExecutionException {
	private List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();

    private LocalResult errorResult;
    
    private List<String> errorLines;

    public OracleExecutionException() {
        super();
    }

    public OracleExecutionException(String message) {
        super(message);
    }

    public OracleExecutionException(Throwable cause) {
        super(cause);
    }

    public OracleExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * The copy shares the original's errorCodes and errorLines lists rather than copying them, and
     * keeps the original as its cause.
     */
    public OracleExecutionException(OracleExecutionException e) {
        super(e.getMessage(), e);
        this.errorCodes = e.errorCodes;
        this.errorLines = e.errorLines;
        this.errorResult = e.errorResult;
    }

    public OracleExecutionException(String message, OracleErrorCode errorCode, LocalResult errorResult) {
        super(message);
        this.errorCodes.add(errorCode);
        this.errorResult = errorResult;
    }
    
    public OracleExecutionException(String message, List<OracleErrorCode> errorCodes, LocalResult errorResult,List<String> errorLines) {
        super(message);
        this.errorCodes.addAll(errorCodes);
        this.errorResult = errorResult;
        this.errorLines = errorLines;
    }

    /**
     * errorResult and errorLines stay null with this constructor.
     */
    public OracleExecutionException(String message, List<OracleErrorCode> errorCodes, Throwable cause) {
        super(message,cause);
        this.errorCodes.addAll(errorCodes);
    }
    
    public LocalResult getErrorResult() {
        return errorResult;
    }

    void setErrorResult(LocalResult errorResult) {
        this.errorResult = errorResult;
    }
    
	public List<OracleErrorCode> getErrorCodes() {
		return errorCodes;
	}
	
	void setErrorCodes(List<OracleErrorCode> errorCodes) {
		this.errorCodes = errorCodes;
	}
	
  /**
   * Shows the message, followed by the attached result when there is one.
   */
  public String toString() {
	    StringBuffer builder = new StringBuffer();
	    builder.append(this.getLocalizedMessage());
	    if (errorResult != null) {
	    	builder.append(" ");
	    	builder.append(errorResult);
	    }
	    return builder.toString();
	}

    /**
     * Null unless this was built with the four-argument constructor or copied from an exception
     * that had lines.
     */
    public List<String> getErrorLines() {
        return errorLines;
    }
}
