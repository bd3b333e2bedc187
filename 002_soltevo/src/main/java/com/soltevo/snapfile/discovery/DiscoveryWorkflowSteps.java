/*
 * Turns host file paths into discovered storage components, and components into client-side info
 * objects. discoverFiles wraps each path as an identifier of the host-file type and runs the
 * identifiers through a session from the factory. describe maps each component using one shared
 * cache.
 */
package com.soltevo.snapfile.discovery;

import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.model.IndefiniteIdentifier;
import com.soltevo.snapfile.model.StorageComponent;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Workflow steps of the discovery operations. Each call uses a new discovery session.
 */
@Component("discoveryWorkflowSteps")
public class DiscoveryWorkflowSteps {

	@Autowired
	private ObjectFactory<DiscoverySession> discoverySessionFactory;

	/** The components of the given host files. */
	public Set<StorageComponent> discoverFiles(Collection<String> files, boolean ignoreUndiscovered) {
		// The identifiers go into a LinkedHashSet, so a path listed twice is discovered once and
		// the order follows the input.
		Set<IndefiniteIdentifier<StorageComponent>> identifiers = new LinkedHashSet<IndefiniteIdentifier<StorageComponent>>();
		for (String file : files) {
			identifiers.add(new IndefiniteIdentifier<StorageComponent>(file, HostMountedFileSystemFile.class));
		}
		// ignoreUndiscovered is passed through to the session. Only the result's values are
		// returned, so the components come back without their identifiers.
		DiscoveryResult<StorageComponent> result = discoverySessionFactory.getObject().discover(identifiers,
				ignoreUndiscovered, false);
		return new LinkedHashSet<StorageComponent>(result.getDiscovered().values());
	}

	/** Client-side descriptions of the components. */
	public Set<StorageComponentInfo> describe(Set<StorageComponent> storageComponents) {
		// A single cache map is passed to every toInfo call in the loop, so it spans the whole
		// set.
		Map<StorageComponent, StorageComponentInfo> cache = new HashMap<StorageComponent, StorageComponentInfo>();
		Set<StorageComponentInfo> infos = new LinkedHashSet<StorageComponentInfo>();
		for (StorageComponent storageComponent : storageComponents) {
			infos.add(SnapFileArtifactInspector.toInfo(storageComponent, cache));
		}
		return infos;
	}
}
