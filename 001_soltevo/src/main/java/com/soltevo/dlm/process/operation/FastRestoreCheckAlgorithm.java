/*
 * Asks the SnapFile plugin whether a profile's data files could be restored from primary storage,
 * and logs whether the profile qualifies. runCheck turns the session's data files, temp files and
 * non-revertible files into path strings and starts a restorability plan through a
 * SnapFileInvocation. It then reads back the RestoreResult. An empty unsatisfied-requirements map
 * means the profile is eligible; otherwise the plan is translated and rendered into the warning.
 * The control file, archive log and redo log sets are shared between the non-revertible lookup and
 * the translator.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.services.vhi.SnapFileInvocation;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.api.restore.RestorePlan;
import com.soltevo.snapfile.api.restore.RestoreResult;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;
import com.soltevo.snapfile.restore.RestorePlanRenderer;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class FastRestoreCheckAlgorithm {
	private static final NALogger logger = NALogger.getLogger(FastRestoreCheckAlgorithm.class);

	@Autowired private RestorePlanTranslator restorePlanTranslator;
	@Autowired @Qualifier("applicationConfigBundle")
	private ConfigBundle configBundle;
	
	protected RestoreResult runCheck(final Profile profile, final DatabaseSession databaseSession, final SnapFile snapFile) {
		// These three sets start empty and go to the non-revertible lookup; the same instances
		// later go to the translator, so whatever the lookup puts in them shapes the translated
		// plan.
		final Set<SMOFile> controlFiles = new HashSet<>();
		final Set<SMOFile> archiveLogs = new HashSet<>();
		final Set<SMOFile> redoLogs = new HashSet<>();
		Set<SMOFile> filesToRestore = databaseSession.retrieveDataFiles();
		// The plugin call takes plain strings, so each SMOFile set goes through the same
		// transformer; the HashSet targets drop duplicate paths.
		Set<String> filesToRestoreAsString = CollectionUtils.transform(filesToRestore, new HashSet<String>(), RestoreUtilities.SMO_FILE_TO_STRING_TRANSFORMER);
		final Set<SMOFile> nonRevertibleFiles = RestoreUtilities.getNonrevertibleFilesForDatafileRestore(databaseSession, controlFiles, archiveLogs, redoLogs);
		Set<String> nonRevertibleFilesAsString = CollectionUtils.transform(nonRevertibleFiles, new HashSet<String>(), RestoreUtilities.SMO_FILE_TO_STRING_TRANSFORMER);
		// Temp files are the only files offered as revertible.
		final Set<SMOFile> revertibleFiles = databaseSession.retrieveTempFiles();
		Set<String> revertibleFilesAsString = CollectionUtils.transform(revertibleFiles, new HashSet<String>(), RestoreUtilities.SMO_FILE_TO_STRING_TRANSFORMER);
		
		// The anonymous callable starts the plan; the subclass fetches the result by operation id
		// and turns a failure at either stage into a HostSessionException.
		SnapFileInvocation<RestoreResult> snapFileInvocation = new SnapFileInvocation<RestoreResult>(
				snapFile,
				new SnapFileInvocation.SnapFileCallable() {
					@Override
					public OperationStartResult call(SnapFile plugin) {
						return plugin.planRestorabilityFromPrimary(
								filesToRestoreAsString,
								revertibleFilesAsString,
								nonRevertibleFilesAsString,
								VolumeRestoreMode.FALLBACK,
								RestoreUtilities.getOverrides(null),
								null);
					}	
				}) {	
					@Override
					protected RestoreResult getSpecificResult(SnapFile plugin, String opId) {
						return plugin.getRestoreFromPrimaryResult(opId);
					}
					
					@Override
					protected RuntimeException constructException(OperationStartResult input) {
						throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_CHECK_ERROR_START_FAST_RESTORE, input.getError()));
					}
					
					@Override
					protected RuntimeException constructException(RestoreResult result) {
						throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_CHECK_ERROR_PERFORM_FAST_RESTORE, findFirstError(result.getMessages())));
					}
		};

		RestoreResult restoreResult = snapFileInvocation.invoke();
		// A missing result or plan leaves nothing to judge, so the check ends with an unchecked
		// exception instead of returning.
		if (restoreResult != null && restoreResult.getRestorePlan() != null) {
			if (restoreResult.getRestorePlan().getUnsatisfiedRequirementsMap().isEmpty()) {
				logger.info(MsgKey.PROCESS_OPERATION_PROFILE_ELIGIBLE_FOR_FAST_RESTORE, profile.getName());
			} else {
				RestorePlan restorePlan = restoreResult.getRestorePlan();
				// Translation runs before rendering, so the preview shows the plan for this
				// profile and the collected control, archive and redo files, with volume restore
				// passed as not disabled.
				restorePlanTranslator.translateRestorePlan(restorePlan, profile, controlFiles, archiveLogs, redoLogs, false, RestorePlanTranslator.VOLUME_RESTORE_NOT_DISABLED);
				String renderedRestorePlan = new RestorePlanRenderer(restorePlan, configBundle).renderPreviewRestorePlan(true);
				logger.warn(MsgKey.PROCESS_OPERATION_PROFILE_NOT_ELIGIBLE_FOR_FAST_RESTORE, profile.getName(), renderedRestorePlan);
			}
		} else {
			throw new RuntimeException();
		}
		// The eligible and not-eligible paths return the same result, and callers tell them apart
		// by its unsatisfied-requirements map.
		return restoreResult;
	}
}
