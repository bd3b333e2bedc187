package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.api.soap.OperationShowResult;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.util.LinkedList;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class is for showing details about an operation.  The operation is queried on the repository,
 * and information regarding it is returned.
 */
public class OperationShowOperation extends ShowOperation<OperationShowResult> {
    //<editor-fold desc="Constructor, Initialization, Validation">

    @Autowired private SnapFileArtifactInspector snapFileArtifactInspector;
    @Autowired private ConnectMappingsSerializer connectMappingsSerializer;

    public OperationShowOperation(SnapManagerSession snapManagerSession,
                                  String profileName,
                                  String label,
                                  OperationId id) {
        super(snapManagerSession, profileName, label, id);
    }
    //</editor-fold>

    @Override
    protected OperationShowResult doExecute() {
        OperationCycle targetOpCycle = lookupRequiredOperationCycle(OperationCycle.class, id, label);
        OperationInfo oi = createDetailedOperationInfo(targetOpCycle, snapFileArtifactInspector, connectMappingsSerializer);
        return new OperationShowResult(   0,
                                          null,
                                          null,
                                          getOperationId(),
                                          java.util.Collections.singletonList(oi));
    }

    /**
     * Given an Operation Cycle from the repository, compose an OperationInfo SOAP object that represents it.
     *
     * @param targetOpCycle Operation Cycle from repository that we're creating an OperationInfo for.
     * @return OperationInfo SOAP object with the basic fields set, or null if no operation cycle was given
     */
    public static OperationInfo createBasicOperationInfo(OperationCycle targetOpCycle) {
        // Null in gives null out, so callers that pass a possibly missing cycle must check the
        // result.
        if (targetOpCycle == null) {
            return null;
        }

        // Only summary fields are set here. createDetailedOperationInfo builds on this object.
        OperationInfo oi = new OperationInfo();
        oi.setOperationStatus(targetOpCycle.getOperationStatus());
        oi.setOperationId(new OperationId(targetOpCycle.getId()));
        oi.setStartDate(Utils.calendarFromDate(targetOpCycle.getStartDate()));
        oi.setHostRunUpon(targetOpCycle.getHostRunUpon());
        oi.setOperationName(targetOpCycle.getDisplayName());
        return oi;
    }

    /**
     * Given an Operation Cycle from the repository, compose an OperationInfo SOAP object that represents it.
     *
     * @param targetOpCycle Operation Cycle from repository that we're creating an OperationInfo for.
     * @param snapFileArtifactInspector injected param
     * @return OperationInfo SOAP object with the detailed fields set, or null if no operation cycle was given
     */
    public static OperationInfo createDetailedOperationInfo(OperationCycle targetOpCycle,
                                                            SnapFileArtifactInspector snapFileArtifactInspector,
                                                            ConnectMappingsSerializer connectMappingsSerializer) {
        if (targetOpCycle == null) {
            return null;
        }

        // This cannot be null, because targetOpCycle was checked above.
        OperationInfo oi = createBasicOperationInfo(targetOpCycle);
        oi.setEndDate(Utils.calendarFromDate(targetOpCycle.getEndDate()));
        oi.setProfileName(targetOpCycle.getInputProfileVersion().getForProfile().getName());
        // A backup cycle never reports an associated backup. Other cycles report one only when its
        // id is set.
        if(targetOpCycle.getAssociatedBackup()!= null && targetOpCycle.getAssociatedBackup().getId()!= null && !targetOpCycle.isBackup()){
            oi.setAssociatedBackupId(new OperationId(targetOpCycle.getAssociatedBackup().getId()));
            oi.setAssociatedBackupLabel(targetOpCycle.getAssociatedBackup().getLabel());
        }
        oi.setForced(targetOpCycle.getIsForced());
        oi.setLabel(targetOpCycle.getLabel());

        oi.setComments(targetOpCycle.getComments());

        // The schedule name is looked up only when the cycle has a schedule and scheduling is
        // enabled in the configuration. Otherwise it stays unset.
        if(targetOpCycle.getSchedule() != null &&
                ConfigManager.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.SCHEDULE_ENABLED)) {
            String scheduleName = SchedulerPersistence.getInstance().getScheduleName(
                    targetOpCycle.getInputProfileVersion().getForProfile(),
                    targetOpCycle.getSchedule());
            oi.setScheduleName(scheduleName);
        }

        oi.setProcessId(targetOpCycle.getPid());
        oi.setRepositoryInfo(new RepositoryConnectionInfo());

        // The version number is sent as text, for example 3 becomes "3".
        oi.setRepositoryVersion(Integer.toString(targetOpCycle.getRepoVersion().intValue()));

        // Only fatal and error log messages are returned
        LinkedList<LogMessage> soapLogMessages = new LinkedList<LogMessage>();
        for (com.soltevo.dlm.repository.processing.LogMessage repoLogMessage : targetOpCycle.getLogMessages()) {
            LogLevel logLevel = repoLogMessage.getLogLevel();
            if(!logLevel.isFatal() && !logLevel.isError()){
                continue;
            }
            soapLogMessages.add(new LogMessage(repoLogMessage.getMessageCode(),
                                               repoLogMessage.getLocalizedMessage(),
                                               repoLogMessage.getLogLevel().toString(),
                                               Utils.calendarFromDate(repoLogMessage.getLogDate())));

        }
        oi.setLogMessages(soapLogMessages);
        oi.setSmVersion(targetOpCycle.getSmoVersion());
        // The cycle must carry its repository, or this throws; list callers attach it before
        // building info.
        RepositoryDescriptor rd = targetOpCycle.getRepository().getRepositoryDescriptor();
        // Connection details go out with an empty password; only the repository user name is
        // included.
        RepositoryConnectionInfo rci = new RepositoryConnectionInfo( rd.getDatabaseName(), rd.getHost(),
                new LoginCredentials("", rd.getUsername()), rd.getPort());
        oi.setRepositoryInfo(rci);
        oi.setSnapPointGroupInfo(getSnapPointGroupInfo(targetOpCycle, snapFileArtifactInspector));
        oi.setConnectionInfo(getConnectionInfo(targetOpCycle, snapFileArtifactInspector));
        oi.setConnectMappings(getConnectionMappings(targetOpCycle, connectMappingsSerializer));
        oi.setHostRunUpon(targetOpCycle.getHostRunUpon());
        oi.setClientUser(targetOpCycle.getClientUser());
        oi.setEffectiveUser(targetOpCycle.getEffectiveUser());
        return oi;
    }

    /**
     * An OperationInfo with the basic fields, the snap point group and the connect mappings of the
     * cycle only, for callers that read the storage side of many backups.
     *
     * @return the OperationInfo, or null if no operation cycle was given
     */
    public static OperationInfo createSnapPointGroupInfo(OperationCycle targetOpCycle,
                                                         SnapFileArtifactInspector snapFileArtifactInspector,
                                                         ConnectMappingsSerializer connectMappingsSerializer) {
        OperationInfo oi = createBasicOperationInfo(targetOpCycle);
        if (oi != null) {
            oi.setSnapPointGroupInfo(getSnapPointGroupInfo(targetOpCycle, snapFileArtifactInspector));
            oi.setConnectMappings(getConnectionMappings(targetOpCycle, connectMappingsSerializer));
        }
        return oi;
    }

    //<editor-fold desc="Getters">
    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_OPERATION_SHOW_NAME);
    }
    //</editor-fold>
}
