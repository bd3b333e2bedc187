/*
 * Plans a restore of five files on two NFS file systems under a specification read from XML. It
 * then checks the mechanism planned for each file and the alternate location worked out for a file
 * under a mapped mount point. Plans are looked up by absolute identifier, which for these files is
 * their path.
 */
package com.soltevo.snapfile.restore;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.junit.Test;

import com.soltevo.snapfile.api.restore.AltLocationRestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.RestoreMechanism;
import com.soltevo.snapfile.api.restore.StorageComponentRestorePlan;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.model.NFSFileSystem;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.serialization.RestoreSpecificationSerializer;

public class RestoreWorkflowStepsTest {

	/**
	 * The plain and canonical file are the same path below the file system's root; the paths need
	 * not exist.
	 */
	private static HostMountedFileSystemFile file(HostMountedFileSystem fileSystem, String name) {
		File file = new File(fileSystem.getFile(), name);
		return new HostMountedFileSystemFile(file, file, null, fileSystem);
	}

	/**
	 * The plan answers for each file the mechanism its mapping asks for: restore from the alternate
	 * location (the source), a host-side copy to it (the destination), in place when not mapped or
	 * mapped onto itself; a mount point mapping maps each file below it.
	 */
	@Test
	public void planAnswersTheMechanismOfEachMapping() {
		HostMountedFileSystem data = new NFSFileSystem(new File("/u02/oradata"), null);
		HostMountedFileSystem arch = new NFSFileSystem(new File("/u03/arch"), null);
		// a, b and c each have a file mapping, d has none, and 1.arc lies in a subfolder of the
		// mapped /u03/arch.
		HostMountedFileSystemFile source = file(data, "a.dbf"), destination = file(data, "b.dbf"), itself = file(data, "c.dbf"),
				unmapped = file(data, "d.dbf"), log = file(arch, "sub/1.arc");
		// The XML holds three file mappings, one with no use attribute, and a mount point mapping
		// of /u03/arch with snapname s1; read's result is cast to RestoreSpecification.
		RestoreSpecification specification = (RestoreSpecification) new RestoreSpecificationSerializer().read("<restore-specification>"
				+ "<file-mapping><original-location>/u02/oradata/a.dbf</original-location>"
				+ "<alternate-location use=\"source\">/alt/a.dbf</alternate-location></file-mapping>"
				+ "<file-mapping><original-location>/u02/oradata/b.dbf</original-location>"
				+ "<alternate-location use=\"destination\">/alt/b.dbf</alternate-location></file-mapping>"
				+ "<file-mapping><original-location>/u02/oradata/c.dbf</original-location>"
				+ "<alternate-location>/u02/oradata/c.dbf</alternate-location></file-mapping>"
				+ "<mountpoint-mapping><original-location>/u03/arch</original-location><snapname>s1</snapname>"
				+ "<alternate-location>/alt/arch</alternate-location></mountpoint-mapping></restore-specification>");
		// Keyed by identifier, so the assertions do not depend on the order in which plans come
		// back.
		Map<String, StorageComponentRestorePlan> plans = new HashMap<String, StorageComponentRestorePlan>();
		for (StorageComponentRestorePlan plan : new RestoreWorkflowSteps().planRestore(new LinkedHashSet<StorageComponent>(
				Arrays.asList(source, destination, itself, unmapped, log)), VolumeRestoreMode.OFF, specification).getStorageComponentRestorePlans()) {
			// The identifier of each plan's component info is its path, for example
			// /u02/oradata/a.dbf.
			plans.put(plan.getStorageComponentInfo().getAbsoluteIdentifier(), plan);
		}
		assertEquals(Arrays.asList(RestoreMechanism.AlternateLocation), plans.get("/u02/oradata/a.dbf").getRestoreMechanisms());
		assertEquals(Arrays.asList(RestoreMechanism.HostSideFileCopyRestore), plans.get("/u02/oradata/b.dbf").getRestoreMechanisms());
		// The destination mapping also leaves StorageSideFileRestore as an unsatisfied
		// alternate-location requirement.
		assertEquals(new LinkedHashSet<Object>(Arrays.asList(new AltLocationRestoreMechanismRequirement(RestoreMechanism.StorageSideFileRestore))),
				plans.get("/u02/oradata/b.dbf").getUnsatisfiedRequirements());
		assertEquals(Arrays.asList(RestoreMechanism.StorageSideFileRestore), plans.get("/u02/oradata/c.dbf").getRestoreMechanisms());
		assertEquals(Arrays.asList(RestoreMechanism.StorageSideFileRestore), plans.get("/u02/oradata/d.dbf").getRestoreMechanisms());
		// The mount point mapping covers 1.arc even though it sits one level below /u03/arch.
		assertEquals(Arrays.asList(RestoreMechanism.AlternateLocation), plans.get("/u03/arch/sub/1.arc").getRestoreMechanisms());
		// The path below the mount point, sub/1.arc, is appended to the mapping's /alt/arch.
		assertEquals("/alt/arch/sub/1.arc", RestoreWorkflowSteps.alternateLocationFor(specification, log).getValue());
	}
}
