/*
 * ZAPIExecutor for FilerLicenseInfoTest that, rather than relying on the parent setup, assigns the
 * filer itself and opens an NaServer to the filer's name with the inherited agent version fields,
 * fixed connection settings and a root login.
 */
package com.soltevo.dlm.services.vsi;

import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.services.execution.ZAPIExecutor;

import java.net.UnknownHostException;

import netapp.manage.NaServer;

class TestFilerExecutor extends ZAPIExecutor
{
	final Filer testFiler;
	final FilerLicenseInfoTest test;
	
	TestFilerExecutor(FilerLicenseInfoTest test, long timeout, Filer filer) throws UnknownHostException
	{
		super(timeout);
		this.test = test;
		this.testFiler = filer;
		this.filer = testFiler;
		this.naServer = new NaServer(this.filer.getName(), agentMajorVersion, agentMinorVersion);
		this.naServer.setTransportType(1);
        this.naServer.setStyle(1);
        this.naServer.setServerType(1);
		this.naServer.setAdminUser("root", "PASSWORD_PLACEHOLDER");
	}
}
