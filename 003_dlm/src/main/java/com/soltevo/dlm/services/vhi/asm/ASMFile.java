/*
 * Represents one path inside an ASM instance and answers file-system questions about it by running
 * SQL through a JDBC executor built from the instance credentials in the constructor. The read
 * checks exists, isDirectory, isFile and listSMOFiles first ask isDiskGroup, and for other paths
 * they append conditions to one hierarchical alias query and compare paths without regard to case.
 * Changes made by mkdir, mkdirs and delete issue ALTER DISKGROUP statements through a freshly
 * created executor. Child and parent paths are turned back into SMOFile objects through the shared
 * FileFactory, while subclasses supply the byte streams. Equality and hashing ignore case and one
 * trailing slash.
 */
package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.repository.profile.ASMInstanceCredential;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.Executor;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.JDBCQueryCommand;
import com.soltevo.dlm.services.execution.JDBCQueryResult;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.services.vhi.SafeCopyFileManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ASMFile implements SMOFile {
    private static final SMOLogger logger = GlobalContext.getLogger(ASMFile.class);

    private FileFactory fileFactory;

    private ASMInstanceCredential asmCredentials;

    private ExecutorFactory executorFactory;

    private String absolutePathName;

    /**
     * Created once per instance and reused by every read query; mkdir and delete create their own
     * executor instead.
     */
    private JDBCExecutor jdbcExecutor;

    /**
     * Recognises paths that end in a dot, digits, a dot and digits; isAlias relies on it.
     */
    private static final Pattern DOTTED_PAIR_AT_END = Pattern.compile(".*?\\.\\d+\\.\\d+$");

    /**
     * Disk group names allowed into ALTER DISKGROUP statements: a letter followed by letters,
     * digits, '_', '$' or '#'. 'DATA_1' passes, while '1DATA' or 'DATA X' fails.
     */
    private static final Pattern DISK_GROUP_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*");

    /**
     * Walks the alias tree with CONNECT BY, starting from rows whose parent_index is a multiple of
     * 2^24 (16777216). Each full_path is '+' plus the disk group name plus the slash-joined alias
     * names, so alias b under alias a in group DATA yields '+DATA/a/b'. The (+) outer joins keep
     * aliases that have no file row. The text ends inside the WHERE clause, so callers append
     * further 'and' conditions.
     */
    private static final String ASM_FILE_WALK_QUERY = "select '+'||dg.name||h.full_path full_path, "
            + "h.reference_index reference_index from v$asm_file f, "
            + "v$asm_diskgroup dg,  (select b.group_number, b.file_number,"
            + " b.parent_index, b.reference_index, b.alias_directory is_directory, "
            + "b.name, sys_connect_by_path(b.name, '/') "
            + "full_path    from v$asm_alias b    start with (mod(b.parent_index, "
            + "power(2, 24))) = 0    connect by prior b.reference_index = b.parent_index) h "
            + "where (dg.group_number = h.group_number and h.group_number = "
            + "f.group_number (+) and h.file_number = f.file_number (+)) ";

    /**
     * Has no WHERE clause; isDiskGroup appends its own.
     */
    private static final String ASM_DISK_GROUP_QUERY = "select NAME from V$ASM_DISKGROUP";

    public ASMFile(ASMInstanceCredential asmCredentials, FileFactory fileFactory, String fileName) {
        this.absolutePathName = fileName;
        this.asmCredentials = asmCredentials;
        this.fileFactory = fileFactory;
        this.executorFactory = ExecutorFactory.getInstance();
        jdbcExecutor = executorFactory.createJDBCExecutor(this.asmCredentials);
    }

    public abstract InputStream getInputStream() throws IOException;

    public abstract OutputStream getOutputStream() throws IOException;

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.dlm.services.vhi.SMOFile#getCanonicalPath()
     */
    public String getCanonicalPath() {
        return absolutePathName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.dlm.services.vhi.SMOFile#getAbsolutePath()
     */
    public String getAbsolutePath() {
        return absolutePathName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.dlm.services.vhi.SMOFile#getName()
     */
    public String getName() {
        // Takes the text after the last '/'. '+DATA/db/f.1.2' gives 'f.1.2', a path with no '/'
        // such as '+DATA' is returned whole, and a trailing slash gives an empty name.
        return absolutePathName.substring(absolutePathName.lastIndexOf('/') + 1);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.dlm.services.vhi.SMOFile#exists()
     */
    public boolean exists() {
        // The walk query only yields paths below a group, since full_path always contains a '/',
        // so a bare disk group is checked against the disk group view instead.
        if (isDiskGroup()) {
            return true;
        }

        JDBCQueryResult result = null;
        JDBCQueryCommand singleFileQueryCommand = null;
        try {
            // Both sides are uppercased, so '+data/DB' finds '+DATA/db'. Any matching row means
            // the path exists.
            singleFileQueryCommand = jdbcExecutor.loadReusableJDBCQueryCommand(ASM_FILE_WALK_QUERY
                    + " and UPPER('+'||dg.name||h.full_path) = UPPER(?)");
            singleFileQueryCommand.getPreparedStatement().setString(1, absolutePathName);
            result = (JDBCQueryResult) jdbcExecutor.execute(singleFileQueryCommand);
            return result.getResultSet().next();
        } catch (SQLException e) {
            throw new HostSessionException(logger.error("services.vhi.asm.asmQueryError",
                    new Object[] { singleFileQueryCommand, e.getMessage() }, e), e);
        } finally {
            // Runs after the return value is computed and on the exception path alike; result is
            // still null if the query failed before executing.
            closeResultSet(result);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.dlm.services.vhi.SMOFile#listSMOFiles()
     */
    public List listSMOFiles() {
        // Yields the direct children as SMOFile objects sorted by full path, or an empty list when
        // a path that is not a disk group cannot be found.
        List<SMOFile> smoFiles = new ArrayList<SMOFile>();

        JDBCQueryResult result = null;
        JDBCQueryCommand query = null;
        try {
            if (isDiskGroup()) {
                // For a disk group only top-level entries are listed: rows in that group whose
                // parent_index is a multiple of 2^24.
                query = jdbcExecutor
                        .loadReusableJDBCQueryCommand(ASM_FILE_WALK_QUERY
                                + " AND '+'||UPPER(dg.name) = UPPER(?)"
                                + " AND mod(h.parent_index, power(2,24)) = 0"
                                + " order by FULL_PATH ASC");
                query.getPreparedStatement().setString(1, absolutePathName);
                result = (JDBCQueryResult) jdbcExecutor.execute(query);
            } else {
                // Otherwise the path is looked up first to obtain its reference_index, which its
                // children carry as their parent_index.
                query = jdbcExecutor.loadReusableJDBCQueryCommand(ASM_FILE_WALK_QUERY
                        + " and UPPER('+'||dg.name||h.full_path) = UPPER(?)");
                query.getPreparedStatement().setString(1, absolutePathName);
                result = (JDBCQueryResult) jdbcExecutor.execute(query);
                if (result.getResultSet().next()) {
                    long referenceIndex = result.getResultSet().getLong("reference_index");
                    // Closed here because result is reassigned below, and the finally block only
                    // closes the last result.
                    closeResultSet(result);

                    query = jdbcExecutor
                            .loadReusableJDBCQueryCommand(ASM_FILE_WALK_QUERY
                                    + " AND h.parent_index = ?"
                                    + " order by FULL_PATH ASC");
                    query.getPreparedStatement().setLong(1, referenceIndex);
                    result = (JDBCQueryResult) jdbcExecutor.execute(query);

                } else {
                    return smoFiles;
                }
            }

            while (result.getResultSet().next()) {
                String fullPath = result.getResultSet().getString("FULL_PATH");
                // The factory decides the concrete SMOFile type for each returned path.
                SMOFile smoFile = fileFactory.createFileInstance(fullPath);
                smoFiles.add(smoFile);
            }

            return smoFiles;
        } catch (SQLException e) {
            throw new HostSessionException(logger.error("services.vhi.asm.asmQueryError",
                    new Object[] { query, e.getMessage() }, e), e);
        } finally {
            closeResultSet(result);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.dlm.services.vhi.SMOFile#isDirectory()
     */
    public boolean isDirectory() {
        // A disk group counts as a directory. Any other path needs a matching row flagged 'Y', so
        // a path that does not exist gives false.
        if (isDiskGroup()) {
            return true;
        }

        JDBCQueryResult result = null;
        JDBCQueryCommand directoryQueryCommand = null;
        try {
            directoryQueryCommand = jdbcExecutor.loadReusableJDBCQueryCommand(ASM_FILE_WALK_QUERY
                    + " and UPPER('+'||dg.name||h.full_path) = UPPER(?)"
                    + " and is_directory = ?");
            directoryQueryCommand.getPreparedStatement().setString(1, absolutePathName);
            directoryQueryCommand.getPreparedStatement().setString(2, "Y");
            result = (JDBCQueryResult) jdbcExecutor.execute(directoryQueryCommand);
            return result.getResultSet().next();
        } catch (SQLException e) {
            throw new HostSessionException(logger.error("services.vhi.asm.asmQueryError",
                    new Object[] { directoryQueryCommand, e.getMessage() }, e), e);
        } finally {
            closeResultSet(result);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.dlm.services.vhi.SMOFile#isFile()
     */
    public boolean isFile() {
        // A disk group is not a file
        if (isDiskGroup()) {
            return false;
        }

        JDBCQueryResult result = null;
        JDBCQueryCommand directoryQueryCommand = null;
        try {
            directoryQueryCommand = jdbcExecutor.loadReusableJDBCQueryCommand(ASM_FILE_WALK_QUERY
                    + " and UPPER('+'||dg.name||h.full_path) = UPPER(?)"
                    + " and is_directory = ?");
            directoryQueryCommand.getPreparedStatement().setString(1, absolutePathName);
            // Same query as isDirectory but flagged 'N', so a path that does not exist is neither
            // a file nor a directory.
            directoryQueryCommand.getPreparedStatement().setString(2, "N");
            result = (JDBCQueryResult) jdbcExecutor.execute(directoryQueryCommand);
            return result.getResultSet().next();
        } catch (SQLException e) {
            throw new HostSessionException(logger.error("services.vhi.asm.asmQueryError",
                    new Object[] { directoryQueryCommand, e.getMessage() }, e), e);
        } finally {
            closeResultSet(result);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.dlm.services.vhi.SMOFile#mkdirs()
     */
    public boolean mkdirs() {
        // Creates each missing level from the top down: '+DATA/a//b' splits into '+DATA', 'a', ''
        // and 'b', the empty part is skipped, and '+DATA/a' and then '+DATA/a/b' are checked and
        // created. The disk group itself is never created. The first failed mkdir returns false,
        // and levels already created stay in place.
        String[] dirs = absolutePathName.split("/");
        // Only checked when assertions are enabled.
        assert (dirs[0].startsWith("+"));
        StringBuffer dirAbsolutePath = new StringBuffer(dirs[0]);
        for (int i = 1; i < dirs.length; i++) {
            String dir = dirs[i];
            if (dir.length() > 0) {
                dirAbsolutePath.append("/" + dir);
                SMOFile smoFile = fileFactory.createFileInstance(dirAbsolutePath.toString());
                if (!smoFile.exists()) {
                    if (!smoFile.mkdir()) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.dlm.services.vhi.SMOFile#mkdir()
     */
    public boolean mkdir() {
        try {
            // The disk group name goes into the statement unquoted, so it must match
            // DISK_GROUP_NAME; otherwise nothing runs and false is returned.
            String diskGroup = (ASMHostAgent.diskGroupFromFilePath(absolutePathName));
            if (!isValidDiskGroupName(diskGroup)) {
                logger.internal("Invalid ASM disk group name in path " + absolutePathName);
                return false;
            }
            // The path becomes a quoted literal with each single quote doubled, so a'b is written
            // as 'a''b'.
            JDBCCommand command = new JDBCCommand("ALTER DISKGROUP " + diskGroup + " ADD DIRECTORY '" + absolutePathName.replace("'", "''") + "'");
            Executor executor = executorFactory.createJDBCExecutor(asmCredentials);
            executor.execute(command);
            return true;
        } catch (ExecutionException e) {
            logger.internal(e.toString());
            logger.internal(e.getCause().toString());
        }

        return false;
    }

    private void closeResultSet(JDBCQueryResult result) {
        if (result != null) {
            result.close();
        }
    }

    private static boolean isValidDiskGroupName(String diskGroup) {
        return diskGroup != null && DISK_GROUP_NAME.matcher(diskGroup).matches();
    }

    /**
     * True only when the whole path equals '+' plus a disk group name, ignoring case: '+data'
     * matches group DATA, while '+DATA/' and '+DATA/x' do not.
     */
    private boolean isDiskGroup() {
        JDBCQueryResult result = null;
        JDBCQueryCommand diskGroupQueryCommand = null;
        try {
            diskGroupQueryCommand = jdbcExecutor.loadReusableJDBCQueryCommand(ASM_DISK_GROUP_QUERY
                    + " where '+'||UPPER(NAME) = UPPER(?)");
            diskGroupQueryCommand.getPreparedStatement().setString(1, absolutePathName);
            result = (JDBCQueryResult) jdbcExecutor.execute(diskGroupQueryCommand);
            return result.getResultSet().next();
        } catch (SQLException e) {
            throw new HostSessionException(logger.error("services.vhi.asm.asmQueryError",
                    new Object[] { diskGroupQueryCommand, e.getMessage() }, e), e);
        } finally {
            closeResultSet(result);
        }
    }

    protected FileFactory getFileFactory() {
        return fileFactory;
    }

    public String getDiskGroup() {
        return ASMHostAgent.diskGroupFromFilePath(absolutePathName);
    }

    public void changeOwner(String newOwner) {
        // no-op for ASM
    }

    /**
     * Creates a local safe-copy file whose name is derived from this ASM file's name.
     */
    public SMOFile createTempFile() {
        // The safe copy is a local file whose prefix is 'SMO_SAFECOPY_', this file's name and '_',
        // so '+DATA/db/f.1.2' gives the prefix 'SMO_SAFECOPY_f.1.2_'. It is wrapped through the
        // factory so that callers get an SMOFile for the local path.
        File safeCopyFile = SafeCopyFileManager.createSafeCopyFile("SMO_SAFECOPY_" + this.getName() + "_");
        return fileFactory.createFileInstance(safeCopyFile.getAbsolutePath());
    }

    public boolean delete() {
        try {
            String diskGroup = (getDiskGroup());
            if (!isValidDiskGroupName(diskGroup)) {
                logger.internal("Could not delete ASM file " + absolutePathName + ": invalid disk group name");
                return false;
            }
            JDBCCommand command;
            // isDirectory runs its own queries; a SQL failure there surfaces as
            // HostSessionException, which this method does not catch.
            if (isDirectory()) {
                command = new JDBCCommand("ALTER DISKGROUP " + diskGroup + " DROP DIRECTORY '" + absolutePathName.replace("'", "''") + "'");
            } else {
                command = new JDBCCommand("ALTER DISKGROUP " + diskGroup + " DROP FILE '" + absolutePathName.replace("'", "''") + "'");
            }
            Executor executor = executorFactory.createJDBCExecutor(asmCredentials);
            executor.execute(command);
            return true;
        } catch (ExecutionException e) {
            logger.internal("Could not delete ASM file " + absolutePathName + ": " + e.getMessage());
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.dlm.services.vhi.SMOFile#getDirectory()
     */
    public SMOFile getDirectory() {
        // Cuts at the last '/', so '+DATA/db/f' gives '+DATA/db'. The path must contain a '/',
        // because substring(0, -1) throws.
        return fileFactory.createFileInstance(absolutePathName.substring(0, absolutePathName.lastIndexOf('/')));
    }

    @Override
    public String toString() {
        return getAbsolutePath();
    }

    public boolean isAsmFile() {
        return true;
    }

    public boolean isAlias() {
        // A path that does not end in a dot-digits-dot-digits pair counts as an alias:
        // '+DATA/db/users01.dbf' is an alias, while '+DATA/db/users.256.7' is not.
        Matcher matcher = DOTTED_PAIR_AT_END.matcher(getAbsolutePath());
        return !matcher.matches();
    }

    public boolean isRawDevice() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uppercased so that paths which equals treats as the same also share a hash: '+DATA/a/'
        // and '+data/A' both hash the string '+DATA/A'.
        return getPathWithoutTrailingSlash().toUpperCase().hashCode();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            // Any two ASMFile subclasses compare by path alone, so an ASMFtpFile and a MockASMFile
            // with the same path are equal. Objects that are not ASMFile instances fail the cast
            // and give false.
            ASMFile other = (ASMFile) obj;
            return getPathWithoutTrailingSlash().equalsIgnoreCase(other.getPathWithoutTrailingSlash());
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * Removes at most one trailing slash.
     */
    private String getPathWithoutTrailingSlash() {
        if (absolutePathName.endsWith("/")) {
            return absolutePathName.substring(0, absolutePathName.length() - 1);
        } else {
            return absolutePathName;
        }
    }

    public File toJavaFile() {
        throw new UnsupportedOperationException("Cannot create a Java File object for an ASM file");
    }
}
