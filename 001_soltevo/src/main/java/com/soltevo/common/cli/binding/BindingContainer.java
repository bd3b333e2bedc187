package com.soltevo.dlm.ui.cli.parsing.binding;

/**
 * Marker type for bindings that hold other bindings. It declares no methods.
 */
public interface BindingContainer {

}
