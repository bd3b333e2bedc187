/*
 * Supplies the read-only list model behind the available-scripts list. Each plugin artifact passed
 * in is wrapped once at construction. The list never changes after that, so no change events are
 * fired.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab.script;

import com.soltevo.dlm.api.soap.PluginArtifactInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

public class AvailableScriptsModel extends javax.swing.AbstractListModel {

    private List<PluginArtifactInfoWrapper> scripts = new ArrayList<PluginArtifactInfoWrapper>();

    public AvailableScriptsModel(PluginArtifactInfo[] scriptArray) {
        super();
        // A null array yields an empty model.
        if (scriptArray != null) {
            for (PluginArtifactInfo script : scriptArray) {
                scripts.add(new PluginArtifactInfoWrapper(script));
            }
        }
    }

    public Object getElementAt(int i) {
        return scripts.get(i);
    }

    public int getSize() {
        return scripts.size();
    }
}
