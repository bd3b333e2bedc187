/*
 * Adapts a PluginArtifactInfo for Swing lists: toString gives the plugin name, which list cells
 * display, and each getter reads the wrapped object on every call.
 */
package com.soltevo.dlm.ui.gui.wizards.common.script;

import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.api.soap.PluginParameterInfo;

public class PluginArtifactInfoWrapper {
    private PluginArtifactInfo pluginArtifactInfo;

    public PluginArtifactInfoWrapper(PluginArtifactInfo pluginArtifactInfo) {
        this.pluginArtifactInfo = pluginArtifactInfo;
    }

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
     * The index counts into the plugin's parameter list, from zero to getParameterCount() minus
     * one; the key and the value at one index belong to the same parameter.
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
