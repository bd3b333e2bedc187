package com.soltevo.common.platform.windows;

import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;

/**
 * Reads the Windows registry with "reg query".
 */
public class WindowsRegistry
{
    /**
     * @param key the key, e.g. "HKLM\SOFTWARE\Vendor\Product"
     * @param item the name of the value
     * @return the data of the value, or null if the key or the value does not exist
     */
    public String getRegistryValue(String key, String item)
    {
        if (key == null || item == null)
        {
            return null;
        }
        ShellResult result = ShellExecutorFactory.createShellExecutor().execute(
                new ShellCommand("reg", "query", key, "/v", item));
        if (result.isNonZeroExitCode())
        {
            return null;
        }
        // "    <item>    REG_SZ    <data>"
        for (String line : result.getStdOut())
        {
            String trimmed = line.trim();
            if (trimmed.regionMatches(true, 0, item, 0, item.length()))
            {
                String[] fields = trimmed.substring(item.length()).trim().split("\\s+", 2);
                return fields.length == 2 ? fields[1] : "";
            }
        }
        return null;
    }
}
