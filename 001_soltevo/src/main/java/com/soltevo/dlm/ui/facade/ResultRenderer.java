/*
 * Declares the output side of the command facade: one render overload per result type, plus quiet
 * and verbose switches, a confirmation prompt and rendering for SmoException failures and for a
 * plain string. Java picks the overload at compile time from the argument's static type, so
 * callers choose the output format through the type they hold.
 */
package com.soltevo.dlm.ui.facade;

import com.soltevo.dlm.api.soap.BackupInfo;
import com.soltevo.dlm.api.soap.CloneInfo;
import com.soltevo.dlm.api.soap.CloneSplitResult;
import com.soltevo.dlm.api.soap.CloneTemplateResult;
import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.api.soap.PluginCheckResult;
import com.soltevo.dlm.api.soap.PluginListResult;
import com.soltevo.dlm.api.soap.ProfileInfo;
import com.soltevo.dlm.api.soap.ProfileListResult;
import com.soltevo.dlm.api.soap.ProfileMapInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyInfo;
import com.soltevo.dlm.api.soap.ScheduleListResult;
import com.soltevo.dlm.api.soap.SplitEstimateResult;
import com.soltevo.dlm.api.soap.SplitStartResult;
import com.soltevo.dlm.api.soap.SplitStatusResult;
import com.soltevo.dlm.api.soap.VersionResult;
import com.soltevo.dlm.api.soap.common.LogListResult;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.repository.common.RepositoryInfo;
import com.soltevo.snapfile.api.restore.RestoreResult;

import java.util.List;

public interface ResultRenderer
{
    // Render something

    void render(SnapManagerResult smoResult);

    void render(OperationStatusResult operationStatus);

    void render(VersionResult versionResult);

    void render(ProfileInfo profileInfo);

    void render(ProfileMapInfo profileInfo);

    /**
     * These array forms take a label and a flag beside the items; the CloneInfo, OperationInfo and
     * ProtectionPolicyInfo array forms below follow the same pattern with their own extra
     * arguments.
     */
    void render(BackupInfo[] backupInfos, String label, boolean name);

    void render(CloneInfo[] cloneInfos, String label, boolean name);

    void render(ProfileListResult profileList);

    void render(LogListResult logList);

    void render(CloneTemplateResult cloneTemplateResult);

    void render(DumpResult dumpResult);

    void render(UserCredentials userCredentials);

    void render(BackupInfo backup);

    void render(CloneInfo clone);

    void render(SplitEstimateResult splitEstimate);

    void render(SplitStartResult splitStart);

    void render(SplitStatusResult splitStatus);

    void render(CloneSplitResult cloneSplit);

    void render(RepositoryInfo repositoryInfo);
    
    void render(OperationInfo operationInfo);
    
    /**
     * Array counterpart of the single OperationInfo form above; it carries a label, two flags and
     * an int beside the array.
     */
    void render(OperationInfo[] operationInfos, String label, boolean isResult, boolean showAll, int i);

    void render(ProtectionPolicyInfo[] protectionPolicyList, String s);

    void render(ScheduleListResult results);

    void render(PluginListResult pluginList);
    
    void render(PluginCheckResult pluginCheck);
    
    void render(DiagArtifactWriter.WriteArtifactsResult results);
    
    void render(RestoreResult[] restoreResults, boolean detailed);
    
    void render(ProfileNotificationInfo notificationInfo);

    void render(List<LogMessage> messageList);

    void render(LogMessage logMessage);

    /**
     * Needs its own name because a second render taking List<LogMessage> would have the same
     * erased signature as the one above and could not be declared.
     */
    void renderLocalMessages(List<LogMessage> messageList);


    // Property accessors

    public void setVerbose(boolean verbose);

    public void setQuiet(boolean quiet);


    // Utilities

    public void confirm(String string);

    /**
     * Lets a failure go through the same renderer as a result; the exception may hold a
     * SnapManagerResult, an OperationStatusResult or only a message.
     */
    public void render(SmoException smoException);

    /**
     * A String argument selects this overload; a bare null literal matches several reference-typed
     * overloads and would not compile.
     */
    public void render(String url);


}
