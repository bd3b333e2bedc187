/*
 * Thin wrapper around a BaseFacade built for the given address with a null first argument and the
 * NullResultRenderer singleton; both launch methods pass their arguments through unchanged and
 * return its JvmLaunchResult.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.common.JvmLaunchRequest;
import com.soltevo.dlm.api.soap.common.JvmLaunchResult;
import com.soltevo.dlm.ui.facade.BaseFacade;
import com.soltevo.dlm.ui.gui.wizards.common.NullResultRenderer;

import java.net.InetAddress;

public class RemoteSMOServerFacade {
  private BaseFacade baseFacade;

  public RemoteSMOServerFacade(InetAddress address) {
   baseFacade = new BaseFacade(null,NullResultRenderer.getInstance(),address);
  }

  public JvmLaunchResult launchJvm(JvmLaunchRequest jvmLaunchRequest) {
    return baseFacade.launchJvm(jvmLaunchRequest);
  }

  public JvmLaunchResult launchOracleJvm(
          JvmLaunchRequest jvmLaunchRequest,
          String sid,
          String databaseName
  ) {
    return baseFacade.launchOracleJvm(jvmLaunchRequest, sid, databaseName);
  }
}
