/*
 * Runs media recovery of an Oracle database through an interactive SQL*Plus session and reports
 * what redo is still needed. Every public entry point ends in the five-argument recover. That
 * method sends a RecoveryCommand and lets a RedoLogFeederRecoveryListener answer the session's log
 * prompts from a primary RedoLogSource and an optional next source. Afterwards, the listener's
 * final result, its requested thread and change number, and the logs it fed decide whether a
 * RedoLogRequest is returned or cleared to null. The boolean overloads treat null as success, and
 * the batch overloads only add start and end log lines.
 */
package com.soltevo.oracle.database.recovery;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.StringUtils;
import com.soltevo.oracle.asm.LocalASMInstance;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.SQLPlusExecutor;
import com.soltevo.oracle.platform.SQLPlusOracleException;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * Spring bean whose only state is the injected ASM instance, which it hands to each
 * DumpFileSuppliedRedoLogSource so that source can check ASM paths.
 */
@Component
public class DatabaseRecoverer {

    @Autowired
    private LocalASMInstance localASMInstance;

    private static final NALogger logger = NALogger.getLogger();

    /**
     * Runs a single final pass with the caller's source. Because lastBatch is true here, a
     * dump-file next source is added unless the target is the earliest consistent point. Returns
     * true only when no request remains.
     */
    public boolean recover(OracleDatabase oracleDatabase, RecoveryTarget recoveryTarget, RedoLogSource redoLogSource) {
        logger.info(MsgKey.DATABASE_RECOVERY_RECOVERING_DATABASE, oracleDatabase.getLocalInstance().getDatabaseName());
        RedoLogRequest redoLogRequest = recover(oracleDatabase, recoveryTarget, redoLogSource, true);
        if (null == redoLogRequest) {
            return true;
        } else {
            return false;
        }
    }

    public RedoLogRequest performBatchRecovery(OracleDatabase oracleDatabase, RecoveryTarget recoveryTarget) {
        return performBatchRecovery(oracleDatabase, recoveryTarget, false);
    }

    /**
     * A false lastBatch only lowers the point-not-reached messages from warn to debug. The
     * returned request, if any, holds the thread, change number and date the session last asked
     * for.
     */
    public RedoLogRequest performBatchRecovery(OracleDatabase oracleDatabase, RecoveryTarget recoveryTarget,
            boolean lastBatch) {
        logger.info(MsgKey.DATABASE_RECOVERY_RECOVERING_DATABASE_BY_BATCH, oracleDatabase.getLocalInstance()
                .getDatabaseName());
        RedoLogRequest logRequest = recover(oracleDatabase, recoveryTarget, lastBatch);
        logger.info(MsgKey.DATABASE_RECOVERY_ENDRECOVERING_DATABASE_BY_BATCH, oracleDatabase.getLocalInstance()
                .getDatabaseName());
        return logRequest;
    }

    public RedoLogRequest performBatchRecovery(OracleDatabase oracleDatabase, RecoveryTarget recoveryTarget,
            RedoLogSource redoLogSource) {
        return performBatchRecovery(oracleDatabase, recoveryTarget, redoLogSource, false);
    }

    public RedoLogRequest performBatchRecovery(OracleDatabase oracleDatabase, RecoveryTarget recoveryTarget,
            RedoLogSource redoLogSource, RedoLogSource nextLogSource, boolean lastBatch) {
        logger.info(MsgKey.DATABASE_RECOVERY_RECOVERING_DATABASE_BY_BATCH, oracleDatabase.getLocalInstance()
                .getDatabaseName());
        RedoLogRequest logRequest = recover(oracleDatabase, recoveryTarget, redoLogSource, nextLogSource, lastBatch);
        logger.info(MsgKey.DATABASE_RECOVERY_ENDRECOVERING_DATABASE_BY_BATCH, oracleDatabase.getLocalInstance()
                .getDatabaseName());
        return logRequest;
    }

    public RedoLogRequest performBatchRecovery(OracleDatabase oracleDatabase, RecoveryTarget recoveryTarget,
            RedoLogSource redoLogSource, boolean lastBatch) {
        logger.info(MsgKey.DATABASE_RECOVERY_RECOVERING_DATABASE_BY_BATCH, oracleDatabase.getLocalInstance()
                .getDatabaseName());
        RedoLogRequest logRequest = recover(oracleDatabase, recoveryTarget, redoLogSource, lastBatch);
        logger.info(MsgKey.DATABASE_RECOVERY_ENDRECOVERING_DATABASE_BY_BATCH, oracleDatabase.getLocalInstance()
                .getDatabaseName());
        return logRequest;
    }

    public boolean recover(OracleDatabase oracleDatabase, RecoveryTarget recoveryTarget) {
        RedoLogRequest redoLogRequest = recover(oracleDatabase, recoveryTarget, true);
        if (null == redoLogRequest) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Earliest-consistent recovery gets an EmptyRedoLogSource, and any other point gets a
     * SuggestionRedoLogSource.
     */
    public RedoLogRequest recover(OracleDatabase oracleDatabase, RecoveryTarget recoveryTarget, boolean lastBatch) {
        if (recoveryTarget.isUsingBackupControlfile()) {
            logger.info(MsgKey.DATABASE_RECOVERY_USING_BACKUP_CONTROLFILE);
        }

        RedoLogSource redoLogSource;
        if (recoveryTarget.getRecoveryPoint().isEarliestConsistent()) {
            redoLogSource = new EmptyRedoLogSource();
        } else {
            redoLogSource = new SuggestionRedoLogSource();
        }

        // On the last batch toward a later point, the primary source becomes a dump-file source.
        // The four-argument overload then adds a second dump-file source as the next source, and
        // each one queries and dumps the online redo logs in its constructor.
        if (lastBatch && !recoveryTarget.getRecoveryPoint().isEarliestConsistent()) {
            redoLogSource = new DumpFileSuppliedRedoLogSource(oracleDatabase, localASMInstance);
        }

        return recover(oracleDatabase, recoveryTarget, redoLogSource, lastBatch);
    }

    /**
     * The next source is a dump-file source only for the last batch of a recovery past the
     * earliest consistent point; otherwise the listener gets null.
     */
    public RedoLogRequest recover(OracleDatabase oracleDatabase, RecoveryTarget recoveryTarget,
            RedoLogSource redoLogSource, boolean lastBatch) {
    	RedoLogSource nextLogSource = null;
    	if (lastBatch && !recoveryTarget.getRecoveryPoint().isEarliestConsistent()) {
    		nextLogSource = new DumpFileSuppliedRedoLogSource(oracleDatabase, localASMInstance);
        }
        return recover(oracleDatabase, recoveryTarget, redoLogSource, nextLogSource, lastBatch);
    }
    
    /**
     * Returns null when recovery was not required, completed, or reached the point after a stop.
     * In the other branches it returns whatever request was built. Throws the session's exception
     * only when the listener recorded no final result.
     */
    public RedoLogRequest recover(OracleDatabase oracleDatabase, RecoveryTarget recoveryTarget,
            RedoLogSource redoLogSource, RedoLogSource nextLogSource, boolean lastBatch) {
        logger.info(MsgKey.DATABASE_RECOVERY_RECOVERING_DATABASE, oracleDatabase.getLocalInstance().getDatabaseName());
        RedoLogRequest redoLogRequest = null;
        RecoveryPoint recoveryPoint = recoveryTarget.getRecoveryPoint();
        logger.info(MsgKey.DATABASE_RECOVERY_POINT_OBJECTIVE, recoveryPoint.getDisplayString());
        SQLPlusExecutor sqlPlusExecutor = oracleDatabase.getLocalInstance().getSQLPlusExecutor();
        RecoveryCommand recoveryCommand = new RecoveryCommand(recoveryTarget);
        RecoveryListener recoveryListener = new RedoLogFeederRecoveryListener(recoveryTarget, redoLogSource,
                nextLogSource);
        SQLPlusOracleException sqlPlusException = null;
        // The exception is held instead of thrown, so the listener state gathered before the
        // failure can still decide the outcome.
        try {
            sqlPlusExecutor.executeInteractive(recoveryCommand, recoveryListener);
        } catch (SQLPlusOracleException e) {
            sqlPlusException = e;
        }
        // A request needs both thread and change number; the date is passed as reported and is not
        // checked.
        if (null != recoveryListener.getRequestedThreadNumber()
                && null != recoveryListener.getRequestedChangeNumber()) {

            redoLogRequest = new RedoLogRequest(recoveryListener.getRequestedThreadNumber(),
                    recoveryListener.getRequestedChangeNumber(), recoveryListener.getRequestedDate());

        }
        logger.internal("Received redolog request" + redoLogRequest);
        RecoveryListener.Result finalResult = recoveryListener.getFinalResult();
        // Without a final result the recovery session failed; rethrow its error
        if (finalResult == null) {
            // With neither a final result nor an exception, Spring's Assert throws
            // IllegalArgumentException instead.
            Assert.notNull(sqlPlusException);
            throw sqlPlusException;
        }
        switch (finalResult) {
        case NO_RECOVERY_REQUIRED:
            logger.info(MsgKey.DATABASE_RECOVERY_NO_RECOVERY_REQUIRED);
            redoLogRequest = null;
            logger.info(MsgKey.DATABASE_RECOVERY_ENDRECOVERING_DATABASE, oracleDatabase.getLocalInstance().getDatabaseName());
            break;
        case RECOVERY_COMPLETE:
            if (recoveryListener.getLogsFed().isEmpty()) {
                logger.info(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_REACHED, recoveryPoint.getDisplayString());
            } else {
                logger.info(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_REACHED_WITH_LOGS,
                        recoveryPoint.getDisplayString(), recoveryListener.getLogsFed());
            }
            redoLogRequest = null;
            logger.info(MsgKey.DATABASE_RECOVERY_ENDRECOVERING_DATABASE, oracleDatabase.getLocalInstance().getDatabaseName());
            break;
        // The session stopped with errors. The request may come from this session or, failing
        // that, from a retry session whose errors are collected for the log message.
        case  RECOVERY_CANCELLED_WITH_ERRORS:
        	RedoLogRequest redoLogRequestSuggested = redoLogRequest;
        	Set<String> errorMessages = new HashSet<String>();
        	if (null == redoLogRequest) {
        		redoLogRequestSuggested = retryRecoveryToIdentifyRedoLogRequest(oracleDatabase, recoveryTarget, errorMessages);
        		redoLogRequest = redoLogRequestSuggested;
        	}
        	// If the requested change and date already reach the recovery point, the point is
        	// logged as reached, but the errors are logged as insufficient and the non-null
        	// request is returned. The boolean overloads therefore report false.
        	if (redoLogRequest != null && recoveryTarget.getRecoveryPoint().isReachedBy(redoLogRequest.getChangeNumber(), redoLogRequest.getDate())) {
        		if (recoveryListener.getLogsFed().isEmpty()) {
        			logger.info(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_REACHED, recoveryPoint.getDisplayString());
        		} else {
        			logger.info(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_REACHED_WITH_LOGS,
        					recoveryPoint.getDisplayString(), recoveryListener.getLogsFed());
        		}
        		String errorMessage = recoveryListener.getErrorMessages() != null ? CollectionUtils.collectionToString(recoveryListener.getErrorMessages(), "\n\t") : "";
        		// The logged text holds the session's messages followed by any from the retry session.
        		if (!errorMessages.isEmpty()) {
        			errorMessage = errorMessage + "\n\t" + CollectionUtils.collectionToString(errorMessages, "\n\t");
        		}
        		logger.error(MsgKey.DATABASE_RECOVERY_RECOVERY_NOTSUFFICIENT, errorMessage);
        		return redoLogRequest;
        	}
        	// The suggested request always equals redoLogRequest at this point, so the suggestion
        	// warning appears only when some request is known.
        	if (redoLogRequestSuggested != null) {
        		if (StringUtils.isEmpty(recoveryListener.suggestion)) {
        			logger.warn(MsgKey.DATABASE_RECOVERY_ARCHIVED_LOG_REQUIRED_NO_SUGGESTION,
        					redoLogRequestSuggested.getChangeNumber(), redoLogRequestSuggested.getThreadNumber());
        		} else {
        			logger.warn(MsgKey.DATABASE_RECOVERY_ARCHIVED_LOG_REQUIRED,  recoveryListener.suggestion,
        				redoLogRequestSuggested.getChangeNumber(), redoLogRequestSuggested.getThreadNumber());
        		}
        	}
        	// Missing the point is a warning only on the last batch; earlier batches log it at
        	// debug.
        	if (recoveryListener.getLogsFed().isEmpty()) {
        		if (lastBatch) {
        			logger.warn(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_NOT_REACHED, recoveryPoint.getDisplayString(),
        					recoveryListener.getLogsFed());
        		} else {
        			logger.debug(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_NOT_REACHED, recoveryPoint.getDisplayString(),
        					recoveryListener.getLogsFed());
        		}
        	} else {
        		if (lastBatch) {
        			logger.warn(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_NOT_REACHED_WITH_LOGS,
        					recoveryPoint.getDisplayString(), recoveryListener.getLogsFed());
        		} else {
        			logger.debug(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_NOT_REACHED_WITH_LOGS,
        					recoveryPoint.getDisplayString(), recoveryListener.getLogsFed());
        		}
        	}
        	break;
        // The session stopped waiting for a log. This test uses the listener's raw change number
        // and date, not redoLogRequest, and a match clears the request.
        case MISSING_ARCHIVELOG:
        case RECOVERY_CANCELED:
            if (recoveryPoint.isReachedBy(recoveryListener.getRequestedChangeNumber(),
                    recoveryListener.getRequestedDate())) {
                redoLogRequest = null;
                if (recoveryListener.getLogsFed().isEmpty()) {
                    logger.info(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_REACHED, recoveryPoint.getDisplayString());
                } else {
                    logger.info(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_REACHED_WITH_LOGS,
                            recoveryPoint.getDisplayString(), recoveryListener.getLogsFed());
                }
                break;
            }

            if (redoLogRequest == null) {
                // No thread or change number was reported, so no log can be named.
            } else if (StringUtils.isEmpty(recoveryListener.suggestion)) {
            	
				logger.warn(MsgKey.DATABASE_RECOVERY_ARCHIVED_LOG_REQUIRED_NO_SUGGESTION,
						redoLogRequest.getChangeNumber(), redoLogRequest.getThreadNumber());
			} else {
				logger.warn(MsgKey.DATABASE_RECOVERY_ARCHIVED_LOG_REQUIRED, recoveryListener.suggestion,
						redoLogRequest.getChangeNumber(), redoLogRequest.getThreadNumber());
			}
            if (recoveryListener.getLogsFed().isEmpty()) {
                if (lastBatch) {
                    logger.warn(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_NOT_REACHED,
                            recoveryPoint.getDisplayString(), recoveryListener.getLogsFed());
                } else {
                    logger.debug(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_NOT_REACHED,
                            recoveryPoint.getDisplayString(), recoveryListener.getLogsFed());
                }
            } else {
                if (lastBatch) {
                    logger.warn(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_NOT_REACHED_WITH_LOGS,
                            recoveryPoint.getDisplayString(), recoveryListener.getLogsFed());
                } else {
                    logger.debug(MsgKey.DATABASE_RECOVERY_RECOVERY_POINT_NOT_REACHED_WITH_LOGS,
                            recoveryPoint.getDisplayString(), recoveryListener.getLogsFed());
                }
            }

            break;
        // Any other result returns the request built from the session unchanged.
        default:
            break;
        }
        return redoLogRequest;

    }

	/**
	 * Runs a second manual-recovery session to the earliest consistent point, using the original
	 * using clause and an empty log source, only to learn which thread and change number the
	 * database asks for. A failure is not thrown; its message goes into errorMessages. Returns
	 * null unless both numbers were reported.
	 */
	private RedoLogRequest retryRecoveryToIdentifyRedoLogRequest(OracleDatabase oracleDatabase,
			RecoveryTarget recoveryTarget, Set<String> errorMessages) {
		RedoLogRequest redoLogRequest = null;
		logger.internal("Retrying to identify redolog request");
		SQLPlusExecutor sqlPlusExecutor = oracleDatabase.getLocalInstance().getSQLPlusExecutor();
		RecoveryCommand recoveryCommand = new RecoveryCommand(new RecoveryTarget(RedoLogDefinition.MANUAL, RecoveryPoint.EARLIEST_CONSISTENT_RECOVERY_POINT, recoveryTarget.getUsingClause(), RecoveryScope.DATABASE));
		// The listener is built with the caller's original target, while the command carries the
		// earliest-consistent target.
		RecoveryListener recoveryListener = new RedoLogFeederRecoveryListener(recoveryTarget, new EmptyRedoLogSource());
		try {
			sqlPlusExecutor.executeInteractive(recoveryCommand, recoveryListener);
		} catch (SQLPlusOracleException e) {
			logger.internal("Error while retrying to identify the redo log request ", e);
			errorMessages.add(e.getMessage());
		}
		if (null != recoveryListener.getRequestedThreadNumber()
				&& null != recoveryListener.getRequestedChangeNumber()) {

			redoLogRequest = new RedoLogRequest(recoveryListener.getRequestedThreadNumber(),
					recoveryListener.getRequestedChangeNumber(), recoveryListener.getRequestedDate());
		}
		logger.internal("Received log request after retrying " + redoLogRequest);
		return redoLogRequest;

	}
}
