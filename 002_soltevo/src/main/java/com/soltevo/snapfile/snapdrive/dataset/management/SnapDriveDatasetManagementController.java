/*
 * Wraps the versioned dataset client to create and delete named datasets, read and write their
 * metadata and protection policy, read their conformance status, and list protection policy names.
 * Each method makes one client call, except policy listing, which makes several. Each reply
 * message goes through SnapDriveMessageException.check before any holder is read, so a result is
 * returned only after its reply has been checked. Values the client hands back arrive in
 * javax.xml.ws.Holder objects created fresh for each call. An absent holder value becomes an empty
 * collection or null. Policy listing runs a start/next/end iteration keyed by a server-side tag,
 * and it ends the iteration in a finally block once the start reply has passed the check.
 */
package com.soltevo.snapfile.snapdrive.dataset.management;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfDatasetPolicyInfo;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfMetadata;
import com.soltevo.snapdrive.dataset.v_1.ConformanceStatus;
import com.soltevo.snapdrive.dataset.v_1.DatasetInfo;
import com.soltevo.snapdrive.dataset.v_1.DatasetPolicyInfo;
import com.soltevo.snapdrive.dataset.v_1.Metadata;
import com.soltevo.snapdrive.dataset.v_1_1.SDDatasetV11;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.snapdrive.SnapDriveMessageException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.ws.Holder;

/**
 * Creates, deletes and describes protected datasets through the storage agent's dataset service.
 * Every call whose reply reports an error throws SnapDriveMessageException.
 */
public class SnapDriveDatasetManagementController {

	private static final NALogger logger = NALogger.getLogger(SnapDriveDatasetManagementController.class);
	/** Policies fetched per iteration call. */
	private static final int POLICY_BATCH = 50;

	/**
	 * Every method dereferences this client, so it must be set before the first call, either by
	 * the framework annotation or by setDatasetClient.
	 */
	@LazilyAutowired
	private SDDatasetV11 datasetClient;

	/**
	 * Package-private way to replace the client directly, without going through the injection.
	 */
	void setDatasetClient(SDDatasetV11 datasetClient) {
		this.datasetClient = datasetClient;
	}

	public void createDataset(String datasetName, String datasetDescription, String applicationName,
			String applicationServerName, String applicationVersion) {
		// The entry is logged before the call, so it appears even when the check below throws.
		logger.info(MsgKey.DATASET_CREATE, datasetName);
		SnapDriveMessageException.check(datasetClient.sdDatasetCreate(datasetName, datasetDescription, applicationName,
				applicationServerName, applicationVersion));
	}

	public void deleteDataset(String datasetName) {
		logger.info(MsgKey.DATASET_DELETE, datasetName);
		SnapDriveMessageException.check(datasetClient.sdDatasetDelete(datasetName));
	}

	public Map<String, String> getDatasetMetadata(String datasetName) {
		Holder<SDMessage> message = new Holder<SDMessage>();
		Holder<ArrayOfMetadata> metadataHolder = new Holder<ArrayOfMetadata>();
		// The client fills both holders. The message is checked before the metadata holder is
		// read, so a failed reply never yields partial metadata.
		datasetClient.sdDatasetMetadataGet(datasetName, message, metadataHolder);
		SnapDriveMessageException.check(message.value);
		// LinkedHashMap keeps the reply's order, and a key repeated in the reply keeps its later
		// value. A null metadata holder gives an empty map rather than null.
		Map<String, String> metadata = new LinkedHashMap<String, String>();
		if (metadataHolder.value != null) {
			for (Metadata entry : metadataHolder.value.getMetadata()) {
				metadata.put(entry.getKey(), entry.getValue());
			}
		}
		return metadata;
	}

	/**
	 * Copies the entries into Metadata items in the map's own iteration order; an empty map sends
	 * an empty array.
	 */
	public void setDatasetMetadata(String datasetName, Map<String, String> metadata) {
		ArrayOfMetadata array = new ArrayOfMetadata();
		for (Map.Entry<String, String> entry : metadata.entrySet()) {
			Metadata item = new Metadata();
			item.setKey(entry.getKey());
			item.setValue(entry.getValue());
			array.getMetadata().add(item);
		}
		SnapDriveMessageException.check(datasetClient.sdDatasetMetadataSet(datasetName, array));
	}

	public String getDatasetProtectionPolicy(String datasetName) {
		Holder<SDMessage> message = new Holder<SDMessage>();
		Holder<String> policyName = new Holder<String>();
		datasetClient.sdDatasetProtectionPolicyGet(datasetName, message, policyName);
		SnapDriveMessageException.check(message.value);
		// Can be null if the reply reports no error but leaves the name holder unset.
		return policyName.value;
	}

	public void setDatasetProtectionPolicy(String datasetName, String policyName) {
		logger.info(MsgKey.DATASET_PROTECTION_POLICY_CHANGE, datasetName, policyName);
		SnapDriveMessageException.check(datasetClient.sdDatasetProtectionPolicySet(datasetName, policyName));
	}

	public ConformanceStatus getDatasetConformanceStatus(String datasetName) {
		Holder<SDMessage> message = new Holder<SDMessage>();
		Holder<DatasetInfo> info = new Holder<DatasetInfo>();
		datasetClient.sdDatasetGetInfo(datasetName, message, info);
		SnapDriveMessageException.check(message.value);
		// A reply without dataset info yields null rather than an exception, so callers must
		// handle a null status.
		return info.value == null ? null : info.value.getConformanceStatus();
	}

	/** The names of all protection policies, fetched in batches. */
	public List<String> getProtectionPolicyNames() {
		Holder<SDMessage> message = new Holder<SDMessage>();
		Holder<Integer> count = new Holder<Integer>();
		Holder<String> tag = new Holder<String>();
		// Start reports how many policies there are and a tag naming the server-side iteration. If
		// the check below throws, no iteration end is sent.
		datasetClient.sdDatasetPolicyIterStart(message, count, tag);
		SnapDriveMessageException.check(message.value);
		List<String> names = new ArrayList<String>();
		try {
			// A missing count is treated as zero, so no batch is requested but the iteration is
			// still ended.
			int remaining = count.value == null ? 0 : count.value;
			while (remaining > 0) {
				Holder<SDMessage> nextMessage = new Holder<SDMessage>();
				Holder<ArrayOfDatasetPolicyInfo> policies = new Holder<ArrayOfDatasetPolicyInfo>();
				// Requests at most POLICY_BATCH items, and fewer for the last batch: with 70
				// remaining, the first call asks for 50 and the next for 20.
				datasetClient.sdDatasetPolicyIterNext(tag.value, Math.min(remaining, POLICY_BATCH), nextMessage, policies);
				SnapDriveMessageException.check(nextMessage.value);
				// An empty or missing batch stops the loop even when the count says more remain,
				// so a server that returns fewer policies than it announced cannot cause endless
				// calls.
				if (policies.value == null || policies.value.getDatasetPolicyInfo().isEmpty()) {
					break;
				}
				for (DatasetPolicyInfo policy : policies.value.getDatasetPolicyInfo()) {
					names.add(policy.getPolicyName());
				}
				// Subtracts what actually came back, not what was requested, so a short batch
				// leads to further calls for the rest.
				remaining -= policies.value.getDatasetPolicyInfo().size();
			}
		} finally {
			// Runs even when a next-call check throws, so the server-side iteration is released.
			datasetClient.sdDatasetPolicyIterEnd(tag.value);
		}
		return names;
	}
}
