/*
 * Wraps a plugin artifact descriptor so it can sit in a list model, passing each getter through to
 * the wrapped object. Parameters are read by position as key and value pairs, and
 * getParameterCount gives their number.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab.script;

import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.api.soap.PluginParameterInfo;

public class PluginArtifactInfoWrapper {

    private PluginArtifactInfo pluginArtifactInfo;

    public PluginArtifactInfoWrapper(PluginArtifactInfo pluginArtifactInfo) {
        this.pluginArtifactInfo = pluginArtifactInfo;
    }

    /**
     * Returns the plugin name, so a list that shows these objects with a default renderer displays
     * the name.
     */
    @Override
    public String toString() {
        return pluginArtifactInfo.getName();
    }

    public String getContext() {
        return pluginArtifactInfo.getContext();
    }

    public String getDescription() {
        return pluginArtifactInfo.getDescription();
    }

    public String getName() {
        return pluginArtifactInfo.getName();
    }

    /**
     * Valid indexes run from 0 to getParameterCount() - 1, which is exactly the range
     * ScriptModel.add walks.
     */
    public String getParameterKey(int index) {
        return pluginArtifactInfo.getParameter().get(index).getKey();
    }

    public String getParameterValue(int index) {
        return pluginArtifactInfo.getParameter().get(index).getValue();
    }

    public int getParameterCount() {
        return pluginArtifactInfo.getParameter().size();
    }

    public String getPath() {
        return pluginArtifactInfo.getPath();
    }

    public long getTimeout() {
        return pluginArtifactInfo.getTimeout();
    }
}
