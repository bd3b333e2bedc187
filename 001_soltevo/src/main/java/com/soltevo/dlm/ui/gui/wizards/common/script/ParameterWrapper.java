/*
 * Exposes the name and value of a process-spec ParameterType; the setters write straight through,
 * so edits change the wrapped parameter itself.
 */
package com.soltevo.dlm.ui.gui.wizards.common.script;

import com.soltevo.dlm.process.common.specs.xmlbeans.ParameterType;

/**
 * Wraps a ParameterType of the process-spec.
 */
public class ParameterWrapper {
    private ParameterType parameter;

    public ParameterWrapper(ParameterType parameter) {
        this.parameter = parameter;
    }

    public String getName() {
        return parameter.getName();
    }

    public String getValue() {
        return parameter.getValue();
    }

    public void setName(String argName) {
        parameter.setName(argName);
    }

    public void setValue(String argValue) {
        parameter.setValue(argValue);
    }
}
