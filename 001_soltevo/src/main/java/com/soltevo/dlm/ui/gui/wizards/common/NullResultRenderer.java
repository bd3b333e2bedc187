package com.soltevo.dlm.ui.gui.wizards.common;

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
import com.soltevo.dlm.ui.facade.DiagArtifactWriter;
import com.soltevo.dlm.ui.facade.ResultRenderer;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.snapfile.api.restore.RestoreResult;

import java.util.List;

/**
 * Simple way to suppress output of request
 */
public class NullResultRenderer implements ResultRenderer
{
  /**
   * One shared instance, created when the class loads. The class holds no state, so one instance
   * serves every caller.
   */
  private static NullResultRenderer instance = new NullResultRenderer();

  /**
   * Private so that callers go through getInstance.
   */
  private NullResultRenderer()
  {
    // do notihng
  }

  /**
   * Synchronized, so concurrent callers receive the same instance.
   */
  public static synchronized NullResultRenderer getInstance()
  {
    if (instance == null)
    {
      instance = new NullResultRenderer();
    }
    return instance;
  }

  /**
   * {@inheritDoc}
   */
  public void render(BackupInfo[] list, String type, boolean verbose)
  {
    // do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void render(CloneInfo[] list, String type, boolean verbose)
  {
    // do nothing
  }

  /**
   * Display backup information
   *
   * @param info Information to be displayed
   */
  public void render(BackupInfo info)
  {
    // do nothing
  }


  /**
   * Display detailed clone information.
   *
   * @param cloneInfo information to be rendered for the given clone
   */
  public void render(CloneInfo cloneInfo)
  {
    // do nothing
  }


  /**
   * Display information about a new clone template.
   *
   * @param cloneTemplateResult result to be rendered
   */
  public void render(CloneTemplateResult cloneTemplateResult)
  {
    // do nothing
  }

  /**
   * Display a list of log messages.
   *
   * @param logListResult list of log messages to be rendered
   */
  public void render(LogListResult logListResult)
  {
    // do nothing
  }

  /**
   * Display the status of an LRO.
   *
   * @param status status information to render
   */
  public void render(OperationStatusResult status)
  {
    // do nothing
  }

  /**
   * Render information about a Profile.
   *
   * @param result ProfileInfo to be rendered
   */
  public void render(ProfileInfo result)
  {
    // do nothing
  }

  /**
   * Render information about a profile map.
   *
   * @param result ProfileMapInfo to be rendered
   */
  public void render(ProfileMapInfo result)
  {
    // do nothing
  }

  /**
   * Render information about a list of Profiles.
   *
   * @param result ProfileListResult to be rendered
   */
  public void render(ProfileListResult result)
  {
    // do nothing
  }

  /**
   * Display the result of an operation.
   *
   * @param result result to display
   */
  public void render(SnapManagerResult result)
  {
    // do nothing
  }

  /**
   * Display an ID string. Typically this is a backup or clone ID.
   *
   * @param str message to display
   */
  public void render(String str)
  {
    // do nothing
  }

  /**
   * Render DLM version and build
   *
   * @param versionResult The version information
   */
  public void render(VersionResult versionResult)
  {
    // do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void render(List<LogMessage> logMessages)
  {
    // do nothing
  }

  /**
   * Like every method here, this discards its argument and has no effect, so anything passed to
   * this renderer produces no output.
   */
  public void render(LogMessage logMessage)
  {
    // do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void renderLocalMessages(List<LogMessage> messages)
  {
    // do nothing
  }


  /**
   * {@inheritDoc}
   */
  public void render(SmoException smo)
  {
    // do nothing
  }

  /**
   * Set the form of the output.
   *
   * @param val true means minimal output to stdout and full output to stderr
   */
  public void setQuiet(boolean val)
  {
    // do nothing
  }

  /**
   * Set verbose output.
   *
   * @param val true means print more detailed information
   */
  public void setVerbose(boolean val)
  {
    // do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void render(DumpResult dumpResult)
  {
    // do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void confirm(String message)
  {
    // do nothing
  }


  /**
   * {@inheritDoc}
   */
  public void render(UserCredentials userCredentials)
  {
    //do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void render(RepositoryInfo ri)
  {
    //do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void render(OperationInfo oi)
  {
    //do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void render(OperationInfo[] ois, String type, boolean upper, boolean verbose, int limit)
  {
    //do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void render(ProtectionPolicyInfo[] ppi, String type)
  {
    //do nothing
  }
  
  /**
   * No-op like the rest; a schedule list passed here is dropped.
   */
  public void render(ScheduleListResult res)
  {
    //do nothing
  }

  
  /**
   * {@inheritDoc}
   */
  public void render(PluginListResult listResult) 
  {
    //do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void render(PluginCheckResult checkResult) 
  {
    //do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void render(DiagArtifactWriter.WriteArtifactsResult writeArtifactsResult)
  {
    //do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void render(RestoreResult[] restoreResults, boolean preview)
  {
    //do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void render(SplitEstimateResult estimateResult)
  {
    //do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void render(SplitStartResult startSplitResult)
  {
    //do nothing
  }

  /**
   * {@inheritDoc}
   */
  public void render(SplitStatusResult status)
  {
    //do nothing
  }

  public void render(CloneSplitResult splitResult)
  {
    //do nothing
  }

  public void render(ProfileNotificationInfo profileNotificationInfo)
  {
    //do nothing
  }
}
