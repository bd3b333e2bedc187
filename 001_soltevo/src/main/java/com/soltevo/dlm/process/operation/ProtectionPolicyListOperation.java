/*
 * Lists the protection policy names that the dataset management controller reports, wrapped as
 * ProtectionPolicyInfo entries in a ProtectionPolicyListResult. Names are fetched only on Unix,
 * and other systems get an empty list. Controller errors become OperationExceptions, with a
 * localized message when ProfileDatasetUtils can translate the error. No repository or operation
 * cycle is used.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.dlm.api.soap.ProtectionPolicyInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyListResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.snapdrive.SnapDriveMessageException;
import com.soltevo.snapfile.snapdrive.dataset.management.SnapDriveDatasetManagementController;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class ProtectionPolicyListOperation extends NonOpCycleOperation<ProtectionPolicyListResult> {
	private static final NALogger logger = NALogger.getLogger(ProtectionPolicyListOperation.class);

	/**
	 * Injected by Spring; decides whether the controller is queried at all.
	 */
	@Autowired
	private OperatingSystem operatingSystem;

	@Autowired
	private ProfileDatasetUtils profileDatasetUtils;

	@LazilyAutowired
	private SnapDriveDatasetManagementController snapDriveDatasetManagementController;

	public ProtectionPolicyListOperation(SnapManagerSession snapManagerSession) {
		super(snapManagerSession, null);
	}

	@Override
	public void validate() {}

	@Override
	protected ProtectionPolicyListResult doExecute() {

		// Protection policies are only listed on Unix
		List<String> protectionPolicyNames;
		// On other systems the result is an empty list rather than an error.
		if (operatingSystem.isUnix()) {
			protectionPolicyNames = retrieveProtectionPolicyNames();
		} else {
			protectionPolicyNames = new ArrayList<String>();
		}

		List<ProtectionPolicyInfo> protectionPolicyInfos = new ArrayList<ProtectionPolicyInfo>();
		for (String protectionPolicyName : protectionPolicyNames) {
			// One info is created per name, in the order the controller returned them, and each
			// carries only the name.
			ProtectionPolicyInfo protectionPolicyInfo = new ProtectionPolicyInfo();
			protectionPolicyInfo.setName(protectionPolicyName);
			protectionPolicyInfos.add(protectionPolicyInfo);
		}
		// The other constructor arguments are fixed literals and do not depend on the names found.
		ProtectionPolicyListResult protectionPolicyListResult = 
			new ProtectionPolicyListResult
				(0, null, null, getOperationId(), false, protectionPolicyInfos);
		return protectionPolicyListResult;
	}

	private List<String> retrieveProtectionPolicyNames() {
		List<String> protectionPolicyNames;
		try {
			protectionPolicyNames = snapDriveDatasetManagementController.getProtectionPolicyNames();
		} catch (SnapDriveMessageException e) {
			// A non-null translation produces a logged, localized error that embeds it. A null
			// translation wraps the raw exception instead. The cause is kept in both cases.
			String translatedMessage = profileDatasetUtils.translateSnapDriveMessageException(e);
			if (translatedMessage != null) {
				String smoError = logger.error(MsgKey.PROCESS_OPERATION_PROTECTION_POLICY_UNABLE_TO_LIST, e,
						new Object[]{translatedMessage});
				throw new OperationException(smoError, e);
			} else {
				throw new OperationException(e);
			}
		}
		return protectionPolicyNames;
	}

	@Override
	protected boolean wantsRepository() {
		// False because the names come from the controller and not from the repository.
		return false;
	}

	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROTECTION_POLICY_LIST_OPERATION_NAME);
	}
	
	/**
	 * Empty: no host check is made before listing policies.
	 */
	public void assertRunnableOnLocalhost() throws RemoteException { }
}
