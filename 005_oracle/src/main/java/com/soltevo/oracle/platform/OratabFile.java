package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Oratab contents keyed by SID. The file is read once, in the constructor, and any read or parse
 * failure is raised as ExecutionException.
 */
public class OratabFile {

    private static final SMOLogger logger = GlobalContext.getLogger(OratabFile.class);

    /**
     * A valid line has three colon-separated fields ending in an uppercase N or Y. The SID stops
     * at the first colon, and the home may itself contain colons. For example, "orcl:/u01/ora:Y"
     * gives SID orcl and home /u01/ora.
     */
    private final static Pattern ORATAB_LINE = Pattern.compile("^(.+?):(.+?):(N|Y)$"); //$NON-NLS-1$

    private Map<String, OratabEntry> entries;
    private File sourceFile;

    public OratabFile() {
        initialize(GlobalContext.getOperatingSystem().getOratabFileLocation());
    }

    protected OratabFile(File oratabFile) {
        initialize(oratabFile);
    }

    private void initialize(File oratabFile) {
        sourceFile = oratabFile;
        entries = new HashMap<String, OratabEntry>();
        try {
            FileReader fileReader = new FileReader(oratabFile);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String line = bufferedReader.readLine();
            while (line != null) {
                line = line.trim();
                // Trimming first means indented comments and blank lines are skipped as well.
                if (!line.startsWith("#") && !Utils.isEmpty(line)) { //$NON-NLS-1$
                    Matcher matcher = ORATAB_LINE.matcher(line);
                    // Any other line, such as one with a trailing comment, aborts the whole load.
                    if (!matcher.matches()) {
                        throw new ExecutionException(logger.error("services.execution.errorParsingOratab", line)); //$NON-NLS-1$
                    }
                    String sid = matcher.group(1);
                    String oracleHome = matcher.group(2);
                    boolean startOnBoot = matcher.group(3).equalsIgnoreCase("Y"); //$NON-NLS-1$

                    // If a SID appears twice, the later line wins.
                    entries.put(sid, new OratabEntry(sid, oracleHome, startOnBoot));
                }
                line = bufferedReader.readLine();
            }
            bufferedReader.close();
            fileReader.close();
        } catch (FileNotFoundException e) {
            throw new ExecutionException(logger.error(MsgKey.SERVICES_EXECUTION_ORATAB_NOT_FOUND,
                    oratabFile.getAbsoluteFile()), e);
        } catch (IOException e) {
            throw new ExecutionException(logger.error(MsgKey.SERVICES_EXECUTION_ORATAB_IO_FAILED,
                    new Object[] { oratabFile.getAbsoluteFile(), e.getMessage() }), e);
        }
    }

    public Collection<OratabEntry> getEntries() {
        return entries.values();
    }

    public OratabEntry lookupEntry(String sid) {
        OratabEntry oratabEntry = entries.get(sid);
        return oratabEntry;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    /**
     * Tries the exact SID first, then the SID prefix, then a "*" wildcard entry. It throws when
     * none of them exists.
     */
    public OratabEntry lookupEntry(DatabaseCredential databaseCredential) {
        OratabEntry oratabEntry = lookupEntry(databaseCredential.getSid());
        if (oratabEntry == null) {
            oratabEntry = lookupEntry(databaseCredential.getSidPrefix());
        }
        if (oratabEntry == null) {
            oratabEntry = lookupEntry("*"); //$NON-NLS-1$
        }
        if (oratabEntry == null) {
            throw new ExecutionException(logger.error(
                    "services.execution.cannotFindSidInOratab", //$NON-NLS-1$
                    new Object[] { databaseCredential.getSid(), databaseCredential.getSidPrefix(),
                            getSourceFile().getAbsolutePath() }));
        }
        return oratabEntry;
    }
}
