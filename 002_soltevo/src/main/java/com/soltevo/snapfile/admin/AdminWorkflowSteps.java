/*
 * Two steps for support-log workflows. storageComponentsOf deserializes a snap point group
 * artifact and collects its root components, optionally filtered by file path. logAutoSupport
 * takes such a set, picks the first volume and the first operable found under it, builds an event
 * message, and sends it through the admin controller. Spring injects both collaborators, and the
 * set built by the first step fixes which storage system the second one addresses.
 */
package com.soltevo.snapfile.admin;

import com.soltevo.snapdrive.common.v_1.AutosupportMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapfile.api.AutoSupportLogLevel;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.common.visitors.SnapDriveOperableCollectorVisitor;
import com.soltevo.snapfile.common.visitors.VolumeCollectorVisitor;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.SnapPointGroup;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.Volume;
import com.soltevo.snapfile.serialization.ObjectSerializer;
import com.soltevo.snapfile.snapdrive.StorageResourceTranslator;
import com.soltevo.snapfile.snapdrive.admin.SnapDriveAdminController;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Workflow steps of the administrative operations: an event is logged to the support log of the
 * storage system the first of the given files lives on.
 */
@Component("adminWorkflowSteps")
public class AdminWorkflowSteps {

	/**
	 * Turns an artifact's opaque string back into the model graph.
	 */
	@Autowired
	private ObjectSerializer objectSerializer;

	/**
	 * Delivers the finished message to the named storage system.
	 */
	@Autowired
	private SnapDriveAdminController snapDriveAdminController;

	/** The root components of the group for the given files (all of them when none are given). */
	public Set<StorageComponent> storageComponentsOf(SnapPointGroupArtifact snapPointGroupArtifact, Collection<String> files) {
		// Throws ClassCastException if the opaque string holds a model object other than a
		// SnapPointGroup.
		SnapPointGroup group = (SnapPointGroup) objectSerializer.read(snapPointGroupArtifact.getOpaque());
		// A LinkedHashSet keeps roots in first-seen order and stores a root shared by several snap
		// points only once. The order matters because logAutoSupport acts on the first entry.
		Set<StorageComponent> components = new LinkedHashSet<StorageComponent>();
		for (SnapPoint snapPoint : group.getSnapPoints()) {
			for (StorageComponent root : snapPoint.getStorageComponents()) {
				// A null or empty files collection means no filtering. Otherwise a root is kept
				// only if its absolute identifier exactly equals one of the given strings, so
				// ["/data/a"] keeps only the root "/data/a". If no root matches, the set is empty,
				// and logAutoSupport then rejects it.
				if (files == null || files.isEmpty() || files.contains(root.getAbsoluteIdentifier())) {
					components.add(root);
				}
			}
		}
		return components;
	}

	/** Logs the event on the storage system of the first component; returns that system's name. */
	public String logAutoSupport(Set<StorageComponent> storageComponents, String applicationName, String applicationVersion,
			String eventCategory, Integer eventId, String eventDescription, AutoSupportLogLevel logLevel,
			Boolean generateAsupMessage) {
		// The visitors collect the volumes and operables under the components. Only the first of
		// each is used, so the storage system that receives the event depends on the order of the
		// set.
		Iterator<Volume> volumes = VolumeCollectorVisitor.volumesFor(storageComponents).iterator();
		Iterator<SnapDriveOperable> operables = SnapDriveOperableCollectorVisitor.snapDriveOperablesFor(storageComponents).iterator();
		// An empty set, or one with nothing under it, throws IllegalArgumentException before any
		// message is built.
		if (!volumes.hasNext() || !operables.hasNext()) {
			throw new IllegalArgumentException("No storage system found for " + storageComponents);
		}
		Volume volume = volumes.next();
		// The name is null if the volume has no storage system. It is still passed to the
		// controller and returned.
		String storageSystemName = volume.getStorageSystem() == null ? null : volume.getStorageSystem().getName();
		SDStorageResource storageResource = StorageResourceTranslator.translateSnapDriveOperableToStorageResource(operables.next());
		AutosupportMessage message = new AutosupportMessage();
		message.setEventSource(applicationName);
		message.setAppVersion(applicationVersion);
		message.setCategory(eventCategory);
		// A null event id is sent as 0.
		message.setEventID(eventId == null ? 0 : eventId.intValue());
		message.setEventDesc(eventDescription);
		message.setLogLevel(severity(logLevel));
		// A null flag counts as false.
		message.setMessageGenerated(generateAsupMessage != null && generateAsupMessage.booleanValue());
		snapDriveAdminController.logAutoSupport(storageSystemName, storageResource, message);
		return storageSystemName;
	}

	/** The storage system's event severity (syslog numbering: 3 error, 4 warning, 6 informational). */
	private static long severity(AutoSupportLogLevel logLevel) {
		// Only ERROR maps to 3 and only WARNING maps to 4. INFO and null both fall through to 6.
		if (logLevel == AutoSupportLogLevel.ERROR) {
			return 3;
		}
		return logLevel == AutoSupportLogLevel.WARNING ? 4 : 6;
	}
}
