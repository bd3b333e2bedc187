package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.repository.schema.SchemaRollingUpgrader;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Upgrades the repository schema for the given hosts only (all hosts when none are given), delegating the work to
 * SchemaRollingUpgrader.
 */
public class RepositoryRollingUpgradeOperation extends RepositoryOperation {
	/**
	 * Injected by Spring and not set by the constructor. It is handed to SchemaRollingUpgrader as it
	 * stands.
	 */
	@Autowired
	private ConnectMappingsSerializer connectMappingsSerializer;

	/**
	 * Null means all hosts.
	 */
	private String[] hostsToUpgrade;
	private boolean isForced;

	public RepositoryRollingUpgradeOperation(SnapManagerSession snapManagerSession,
			PasswordlessConnectionInfo repositoryInfo, String[] hostsToUpgrade, boolean isForced) {
		super(snapManagerSession, repositoryInfo);
		this.hostsToUpgrade = hostsToUpgrade;
		this.isForced = isForced;
	}

	protected SnapManagerResult doExecute() {
		SchemaRollingUpgrader upgrader = new SchemaRollingUpgrader(getRepositoryDescriptor(),
				connectMappingsSerializer, hostsToUpgrade);
		upgrader.rollingUpgrade(hostsToUpgrade, isForced);
		return constructGoodResult();
	}

	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_REPOSITORY_UPDATE_OPERATION_NAME);
	}
}
