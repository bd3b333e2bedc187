/*
 * Supplies redo for recovery from the database's online redo logs, and vets suggested archived
 * logs by dumping them. The constructor queries the reset-logs SCN and the online log paths once,
 * dumps each log through a RedoLogDumper and keeps only those of the current incarnation. satisfy
 * then picks a kept log whose thread matches and whose SCN range covers the requested change.
 * shouldTry applies the same incarnation and range checks to one suggested path. ASM paths are
 * checked against an ASM file system state that is queried lazily and cached for the object's
 * lifetime.
 */
package com.soltevo.oracle.database.recovery;

import com.soltevo.common.logging.NALogger;
import com.soltevo.oracle.asm.ASMFile;
import com.soltevo.oracle.asm.ASMFileSystemState;
import com.soltevo.oracle.asm.LocalASMInstance;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.OracleErrorCode;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.util.Assert;

class DumpFileSuppliedRedoLogSource implements RedoLogSource {

    private static final NALogger logger = NALogger.getLogger();

    private final RedoLogDumper redoLogDumper;

    private final Set<RedoLogDumpFile> redoLogsToApply;

    private final OracleDatabase oracleDatabase;
    
    /**
     * Reset-logs SCN of the current incarnation; any dump reporting another value is rejected both
     * here and in shouldTry.
     */
    private final Long databaseResetLogsSCN;
    
    private final LocalASMInstance localASMInstance;
    
    /**
     * Lazily filled and never refreshed once set; it stays null while the ASM instance is invalid.
     */
    private ASMFileSystemState asmFileSystemState;

    DumpFileSuppliedRedoLogSource(OracleDatabase oracleDatabase, LocalASMInstance localASMInstance) {
        this(oracleDatabase, localASMInstance, createRedoLogDumper(oracleDatabase));
    }

    DumpFileSuppliedRedoLogSource(OracleDatabase oracleDatabase, LocalASMInstance localASMInstance, RedoLogDumper redoLogDumper) {
        this.oracleDatabase = oracleDatabase;
        this.localASMInstance = localASMInstance;
        this.redoLogDumper = redoLogDumper;
        // Must be assigned before determineRedoLogsToApply runs, because that method compares each
        // dump against it. exists also relies on localASMInstance already being set.
        databaseResetLogsSCN = this.oracleDatabase.getLocalInstance().queryResetLogsSCN();
        redoLogsToApply = determineRedoLogsToApply(this.oracleDatabase.getLocalInstance().queryOnlineRedoLogPaths());
        
    }

    /**
     * Ranges are half-open: low SCN inclusive, next SCN exclusive, and a null next SCN leaves the
     * top open. For change 1000, a log with low 900 and next 1100 matches, but one with next 1000
     * does not. Logs with a null low SCN never match. The set is a HashSet, so if several logs
     * match, which one is returned is not fixed. Returns null when none matches.
     */
    @Override
    public String satisfy(RedoLogRequest redoLogRequest) {
        // Find an online redo log of the requested thread whose SCN range covers the requested change
        for (RedoLogDumpFile redoLogDumpfile : redoLogsToApply) {
            if (redoLogDumpfile.getRedoThread().equals(redoLogRequest.getThreadNumber())) {
                if (redoLogDumpfile.getLowScn() != null
                        && redoLogDumpfile.getLowScn() <= redoLogRequest.getChangeNumber()
                        && (redoLogDumpfile.getNextScn() == null || redoLogDumpfile.getNextScn() > redoLogRequest
                                .getChangeNumber())) {
                    return redoLogDumpfile.getRedoLogFile();
                }
            }
        }
        return null;
    }
    
    /**
     * An ASM path must be in reference form. The file must also exist, dump to a non-null result,
     * carry the database's reset-logs SCN and cover the change by the same half-open rule as
     * satisfy. Every rejection except a null dump logs a warning.
     */
    @Override
	public boolean shouldTry(String suggestion, RedoLogRequest redoLogRequest) {
		if (ASMFile.isASMFile(suggestion)) {
			ASMFile asmFile = new ASMFile(suggestion);
			if (! asmFile.isInReferenceForm()) {
				logger.warn(MsgKey.DATABASE_RECOVERY_ARCHIVED_LOG_NOT_IN_REFERENCE_FORM, redoLogRequest.getChangeNumber(), redoLogRequest
						.getThreadNumber());
				return  false;
			}
		}
		if (exists(suggestion)) {
			RedoLogDumpFile archivedLogDumpFile = redoLogDumper.createDumpFile(suggestion);
			if (null == archivedLogDumpFile) {
				return false;
			}
			if (!databaseResetLogsSCN.equals(archivedLogDumpFile.getResetLogsScn())) {
				logger.warn(MsgKey.DATABASE_RECOVERY_ARCHIVED_LOG_DIFFERENT_INCARNATION, suggestion,
						redoLogRequest.getChangeNumber());
				return false;
			}
			if (archivedLogDumpFile.getLowScn() != null
					&& archivedLogDumpFile.getLowScn() <= redoLogRequest.getChangeNumber()
					&& (archivedLogDumpFile.getNextScn() == null || archivedLogDumpFile.getNextScn() > redoLogRequest
							.getChangeNumber())) {
				return true;
			}

			logger.warn(MsgKey.DATABASE_RECOVERY_ARCHIVED_LOG_NOT_IN_RANGE, suggestion, redoLogRequest.getChangeNumber(),
					archivedLogDumpFile.getLowScn(),
					archivedLogDumpFile.getNextScn() == null ? "NA" : archivedLogDumpFile.getNextScn());
		} else {
			logger.warn(MsgKey.DATABASE_RECOVERY_ARCHIVED_LOG_NOT_FOUND,
					suggestion, redoLogRequest.getChangeNumber(), redoLogRequest.getThreadNumber());
		}
		return false;
	}

    /**
     * Skips logs that are missing, whose dump is null, or that come from another incarnation. An
     * OracleException is rethrown unless its codes include ARCHIVED_LOG_CONTAINS_NO_REDO, in which
     * case only that log is skipped.
     */
    Set<RedoLogDumpFile> determineRedoLogsToApply(List<String> candidateRedoLogs) {
        Set<RedoLogDumpFile> logsToApply = new HashSet<RedoLogDumpFile>();
        for (String redoLog : candidateRedoLogs) {
            try {
                if (!exists(redoLog)) {
                    logger.warn(MsgKey.DATABASE_RECOVERY_REDO_LOG_NOT_FOUND, redoLog);
                    continue;
                }
                RedoLogDumpFile redoLogDumpFile = redoLogDumper.createDumpFile(redoLog);
                if (redoLogDumpFile != null) {
                    if (databaseResetLogsSCN.equals(redoLogDumpFile.getResetLogsScn())) {
                        logsToApply.add(redoLogDumpFile);
                        logger.internal("Available Redo Log: " + redoLog + " Thread: "
                        		+ redoLogDumpFile.getRedoThread()
                                + " First Scn: " + redoLogDumpFile.getLowScn() + " Next Scn: " + redoLogDumpFile.getNextScn() + 
                                " Reset Logs Scn: " + redoLogDumpFile.getResetLogsScn());
                    } else {
                        logger.internal("Redo Log: " + redoLog + " is from the wrong database incarnation." 
                        + " Expected reset logs scn: " + databaseResetLogsSCN 
                        + " Actual reset logs scn in redo log: " + redoLogDumpFile.getResetLogsScn() 
                        + " Thread: " + redoLogDumpFile.getRedoThread() 
                        + " First Scn: " + redoLogDumpFile.getLowScn() + " Next Scn: " + redoLogDumpFile.getNextScn());
                    }
                }
            } catch (OracleException e) {
                if (!e.getErrorCodes().contains(OracleErrorCode.ARCHIVED_LOG_CONTAINS_NO_REDO)) {
                    throw e;
                }
                logger.debug(MsgKey.DATABASE_RECOVERY_LOG_CONTAINS_NO_REDO, e, redoLog);
            }
        }
        return logsToApply;
    }

	/**
	 * For an ASM path with no valid ASM instance, Assert throws IllegalArgumentException. Other
	 * paths are checked on the local file system.
	 */
	boolean exists(String file) {
		if (ASMFile.isASMFile(file)) {
			ASMFileSystemState fsState = getAsmFileSystemState();
			Assert.notNull(fsState, "No ASM instance detected, but attempting to use ASMFile " + file);
			return fsState.exists(new ASMFile(file));
		} else {
			return new File(file).exists();
		}
	}

	/**
	 * Only a state from a valid instance is cached, so an invalid instance is checked again on
	 * every call.
	 */
	private ASMFileSystemState getAsmFileSystemState() {
		if (this.asmFileSystemState == null && localASMInstance.isValid()) {
			this.asmFileSystemState = localASMInstance.queryFileSystemState();
        }
		return this.asmFileSystemState;
	}

	private static RedoLogDumper createRedoLogDumper(OracleDatabase oracleDatabase) {
		return new RedoLogDumper(oracleDatabase.getLocalInstance().getSQLPlusExecutor());
	}
}
