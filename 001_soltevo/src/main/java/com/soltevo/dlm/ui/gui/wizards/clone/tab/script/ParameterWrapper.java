/*
 * Exposes a parameter's name and value through getters and setters that read and write the wrapped
 * ParameterType directly, so edits made through the wrapper change the underlying parameter
 * itself.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab.script;

import com.soltevo.dlm.process.common.specs.xmlbeans.ParameterType;

/*
 *
 * This class is a wrapper around a parameter class.
 *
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

    public void setName(String name) {
        parameter.setName(name);
    }

    public void setValue(String value) {
        parameter.setValue(value);
    }
}
