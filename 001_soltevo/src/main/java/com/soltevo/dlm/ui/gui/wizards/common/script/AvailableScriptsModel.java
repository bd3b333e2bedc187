/*
 * Builds a Swing list model of plugin scripts, leaving out any plugin whose script file on disk
 * contains a line matching "smsv snapmirror update". For each plugin, the constructor passes its
 * path to matchLine, which calls matchLines with a limit of one match. A plugin whose file cannot
 * be read is logged and left out. getElementAt and getSize expose the kept wrappers in the order
 * the plugins arrived.
 */
package com.soltevo.dlm.ui.gui.wizards.common.script;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractListModel;

public class AvailableScriptsModel extends AbstractListModel {
    private List<PluginArtifactInfoWrapper> scripts;

    private static final NALogger logger = NALogger.getLogger(AvailableScriptsModel.class);

    public AvailableScriptsModel(PluginArtifactInfo[] plugins) {
        scripts = new ArrayList<PluginArtifactInfoWrapper>();
        if (plugins != null) {
            for (PluginArtifactInfo plugin : plugins) {
                String file = plugin.getPath();

                Pattern pattern = Pattern.compile(".*smsv snapmirror update.*");
                try {
                    // A missing file gives no match, so the plugin is kept; if reading throws, the
                    // add is skipped and the plugin is dropped.
                    if (!matchLine(pattern, file))
                        scripts.add(new PluginArtifactInfoWrapper(plugin));
                } catch (Exception e) {
                    logger.internal("Exception caught : " + e.getLocalizedMessage());
                }
            }

        }
    }

    /**
     * Returns true only when the file exists and at least one whole line matches; for a missing
     * file it returns false without opening anything.
     */
    public static boolean matchLine(Pattern pattern, String file) throws IOException {
        File scriptFile = new File(file);
        List<Matcher> result = new ArrayList<Matcher>();
        if (scriptFile.exists())
            result = matchLines(pattern, scriptFile, 1);
        if (!result.isEmpty())
            return true;
        return false;
    }

    /**
     * Matcher.matches must cover the entire line, so a caller's pattern needs leading and trailing
     * ".*" to find text anywhere in it. Reading stops once maxResults matches are collected; with
     * zero or less the size check never hits, so every matching line is returned.
     */
    public static List<Matcher> matchLines(Pattern pattern, File file, int maxResults) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(file));
        List<Matcher> results = new ArrayList<Matcher>();
        String line = in.readLine();
        while (line != null) {
            Matcher m = pattern.matcher(line);
            if (m.matches()) {
                results.add(m);
                if (results.size() == maxResults)
                    break;
            }
            line = in.readLine();
        }

        in.close();
        return results;
    }

    public Object getElementAt(int index) {
        return scripts.get(index);
    }

    public int getSize() {
        return scripts.size();
    }
}
