package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.api.soap.OperationInfo;

/**
 * An interface for classes and objects that hold operation Info and can be called for an LogMessage dialog
 */
public interface OperationInfoProducer
{
    /**
     * Returns operation Info
     * @return The operation info
     */
    public OperationInfo getOperationInfo();   
}
