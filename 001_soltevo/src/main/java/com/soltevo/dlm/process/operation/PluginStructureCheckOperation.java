/*
 * Builds a text report on the plugin directory layout for the clone/create operation, without an
 * operation cycle or repository. doExecute checks that single operation and sub-operation pair
 * through checkStructure, which visits the policy, pre and post plugin types in that order. For
 * each type the report gets the type's directory path as a header line, then the lines from
 * checkPlugins. The user given to the two-argument constructor is passed to every plugin
 * validation and is looked up by validate().
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.PluginCheckResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.plugin.common.PluginInterface;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.utilities.GlobalContext;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PluginStructureCheckOperation extends
		NonOpCycleOperation<PluginCheckResult> {
	/**
	 * Null unless the two-argument constructor is used; it is then handed to each
	 * PluginInterface.validatePlugin call.
	 */
	private String user;

	public PluginStructureCheckOperation(SnapManagerSession snapManagerSession) {
		super(snapManagerSession, null);
	}

	// Plugins are validated for the given user
	public PluginStructureCheckOperation(
			SnapManagerSession snapManagerSession,
			String user) {
		this(snapManagerSession);
		this.user = user;
	}

	public void assertRunnableOnLocalhost() throws RemoteException {
		// Always runnable on local host
	}

	@Override
	protected PluginCheckResult doExecute() {
		PluginCheckResult result = new PluginCheckResult(0,null, null, this
		.getOperationId(), false, null);
		List<String> msg = new ArrayList<String>();
		// Stays null when no check runs, which is why it is tested before its lines are added.
		String[] checkResult = null;
		// check the plugins directory
		checkResult = checkStructure(PluginInterface.OPERATION_CLONE,
				PluginInterface.SUB_OPERATION_CREATE);
		if (checkResult != null) {
			msg.addAll(Arrays.asList(checkResult));
		}
		result.setCheckResult(msg);
		return result;
	}

	@Override
	public String getName() {
		return PluginStructureCheckOperation.class.getSimpleName();
	}

	@Override
	public void validate() {
		if (user != null) {
			GlobalContext.getOperatingSystem()
					.getUserFromUsername(user);
		}
	}

	@Override
	protected boolean wantsRepository() {
		return false;
	}
	/**
	 * Returns header and message lines interleaved, e.g. one failing policy plugin and no pre or
	 * post plugins gives: policy path, "  <error>", pre path, "no plugins defined", post path, "no
	 * plugins defined".
	 */
	private String[] checkStructure(String operation, String subOperation) {
		List<String> msg = new ArrayList<String>();
		String[] res = null;
		// The base directory is nested as base/operation/subOperation, and each type header is
		// that path plus the type name.
		File path = new File(new File(
				PluginInterface.getPluginBaseDirectory(),
				operation), subOperation);
		msg.add(new File(path.getAbsolutePath(),
				PluginInterface.TYPE_POLICY).getAbsolutePath());
		 res = checkPlugins(PluginInterface.getPolicyPlugins(operation, subOperation),
				PluginInterface.TYPE_POLICY);
		if (res != null) {
			msg.addAll(Arrays.asList(res));
		}
		msg.add(new File(path.getAbsolutePath(),
				PluginInterface.TYPE_PRE).getAbsolutePath());
		res = checkPlugins(PluginInterface.getPrePlugins(operation, subOperation),
				PluginInterface.TYPE_PRE);
		if (res != null) {
			msg.addAll(Arrays.asList(res));
		}
		msg.add(new File(path.getAbsolutePath(),
				PluginInterface.TYPE_POST).getAbsolutePath());
		res = checkPlugins(PluginInterface.getPostPlugins(operation, subOperation),
				PluginInterface.TYPE_POST);
		if (res != null) {
			msg.addAll(Arrays.asList(res));
		}
		return msg.toArray(new String[0]);
	}

	/**
	 * A null or empty list yields exactly one unindented "no plugins defined" line; otherwise only
	 * plugins whose validation returns a non-null message add a line, so a list of passing plugins
	 * yields an empty array.
	 */
	private String[] checkPlugins(List<File> plugins, String type) {
		List<String> msg = new ArrayList<String>();
		String result = null;
		if(plugins==null || plugins.isEmpty()){
			msg.add("no plugins defined");
		}else{
			for (File path : plugins) {
				result = PluginInterface.validatePlugin(path, type, this.user);
				if (result != null) {
					// The two-space indent sets plugin messages apart from the directory header
					// lines that checkStructure adds.
					msg.add("  "+result);
				}
			}
		}
		return msg.toArray(new String[0]);
	}
}
