/*
 * Sends the storage library's result objects over the two hops to a client and checks what
 * arrives. overRmi writes a value with Java serialization and reads it back, and soap marshals it
 * with JAXB under a "result" element and unmarshals it as the same class. The clone test maps a
 * file and an ASM disk group to their clone counterparts and checks that paths, types and the
 * nested volume survive SOAP. The restore test fails a restore with a restore plan as its error
 * and a log message holding an exception that cannot be serialized. It sends the result over RMI,
 * then over SOAP, and checks the plan's component, mechanism and unmet requirement.
 */
package com.soltevo.snapfile.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

import com.soltevo.common.flow.OperationState;
import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.LogMessage;
import com.soltevo.common.platform.MsgKey;
import com.soltevo.dlm.api.soap.CloneInfo;
import com.soltevo.dlm.api.soap.RestoreOperationStatusResult;
import com.soltevo.dlm.api.soap.SmRestoreResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.snapfile.api.restore.RestoreError;
import com.soltevo.snapfile.api.restore.RestoreMechanism;
import com.soltevo.snapfile.api.restore.RestorePlan;
import com.soltevo.snapfile.api.restore.RestoreResult;
import com.soltevo.snapfile.api.restore.StorageComponentRestorePlan;
import com.soltevo.snapfile.api.restore.VolumeRestoreNotAvailableRestoreMechanismRequirement;

/**
 * The storage library's results on their way to a client: from the operation JVM to the server over RMI (Java
 * serialization), from the server to the command line or desktop program over SOAP (JAXB).
 */
public class ClientResultsTest {

	/**
	 * A volume on filer1 with null as its last argument, so it has no components in the set that
	 * the other two carry.
	 */
	private final StorageComponentInfo volume = new StorageComponentInfo("filer1:/vol/oradata", "oradata", StorageComponentType.VOLUME, null);

	/**
	 * The file's last argument holds the /u02 file system, whose own set holds the volume; this
	 * three-level chain must survive SOAP for the VOLUME lookup below to work.
	 */
	private final StorageComponentInfo file = new StorageComponentInfo("/u02/a.dbf", "/a.dbf", StorageComponentType.FILE,
			set(new StorageComponentInfo("/u02", "/u02", StorageComponentType.FILE_SYSTEM, set(volume))));

	@Test
	public void connectionOfACloneKeepsItsComponentsOverSoap() throws Exception {
		// A LinkedHashMap keeps the file as the first key; the check below expects that order
		// after SOAP too.
		Map<StorageComponentInfo, StorageComponentInfo> connected = new LinkedHashMap<StorageComponentInfo, StorageComponentInfo>();
		connected.put(file, new StorageComponentInfo("/mnt/clone/a.dbf", "/a.dbf", StorageComponentType.FILE, null));
		// The disk group uses ASMStorageComponentType rather than StorageComponentType, so both
		// type enums must go through JAXB.
		connected.put(new StorageComponentInfo("+DATA", "+DATA", ASMStorageComponentType.ASM_DISK_GROUP, set(volume)),
				new StorageComponentInfo("+DATA_C", "+DATA_C", ASMStorageComponentType.ASM_DISK_GROUP, null));
		CloneInfo clone = new CloneInfo();
		clone.setConnectionInfo(new ConnectionInfo(connected, true));

		ConnectionInfo received = soap(clone).getConnectionInfo();

		// getConnectedPath looks up a clone path by the source's absolute identifier: /u02/a.dbf
		// gives /mnt/clone/a.dbf and +DATA gives +DATA_C.
		assertEquals("/mnt/clone/a.dbf", received.getConnectedPath("/u02/a.dbf"));
		assertEquals("+DATA_C", received.getConnectedPath("+DATA"));
		StorageComponentInfo source = received.getStorageComponentInfos().keySet().iterator().next();
		assertSame(StorageComponentType.FILE, source.getType());
		assertEquals("oradata", source.findFirstStorageComponentByType(StorageComponentType.VOLUME).getRelativeIdentifier());
		// The lookup key differs from the sent one in its relative identifier and its set, so
		// containsKey holds only if key matching ignores both.
		assertTrue(received.getStorageComponentInfos().containsKey(
				new StorageComponentInfo("+DATA", null, ASMStorageComponentType.ASM_DISK_GROUP, null)));
	}

	@Test
	public void restorePlanReachesTheClientThroughServer() throws Exception {
		RestorePlan plan = new RestorePlan(set(new StorageComponentRestorePlan(file, Arrays.asList(RestoreMechanism.StorageSideFileRestore),
				Collections.<com.soltevo.snapfile.api.restore.RestoreMechanismRequirement> singleton(
						new VolumeRestoreNotAvailableRestoreMechanismRequirement(volume, false)))));
		RestoreResult restoreResult = new RestoreResult();
		restoreResult.setState(OperationState.FAILED);
		restoreResult.setClientAccessibleError(new RestoreError(plan));
		// The exception keeps a plain Object in a field, so writing it as it is would throw
		// NotSerializableException; the RMI hop must still succeed and the text must arrive as the
		// first error.
		restoreResult.setMessages(Arrays.asList(new LogMessage(LogLevel.ERROR, MsgKey.FLOW_STEP_FAILED, "step failed",
				new IllegalStateException() {
					private static final long serialVersionUID = 1L;

					@SuppressWarnings("unused")
					private final Object notSerializable = new Object();
				})));
		SmRestoreResult fromOperation = overRmi(new SmRestoreResult(0, null, null, new OperationId("op1"), Arrays.asList(restoreResult)));
		assertEquals("step failed", fromOperation.getRestoreResults().get(0).getFirstError());
		RestoreOperationStatusResult status = new RestoreOperationStatusResult();
		// The status carries the list as it came back from the RMI hop, so the SOAP hop starts
		// from already deserialized objects.
		status.setRestoreResult(fromOperation.getRestoreResults());

		RestoreResult received = soap(status).getRestoreResults().get(0);

		RestorePlan receivedPlan = ((RestoreError) received.getClientAccessibleError()).getRestorePlan();
		StorageComponentRestorePlan componentPlan = receivedPlan.getStorageComponentRestorePlans().iterator().next();
		assertEquals("/u02/a.dbf", componentPlan.getStorageComponentInfo().getAbsoluteIdentifier());
		assertEquals(Arrays.asList(RestoreMechanism.StorageSideFileRestore), componentPlan.getRestoreMechanisms());
		// The requirement must come back with a volume equal to the one sent, after passing
		// through RMI and then SOAP.
		assertEquals(volume, ((VolumeRestoreNotAvailableRestoreMechanismRequirement) componentPlan.getUnsatisfiedRequirements().iterator()
				.next()).getVolume());
	}

	@SuppressWarnings("unchecked")
	private static <T> T soap(T value) throws Exception {
		// The class is taken from the value because T is erased at run time; wrapping the value in
		// a JAXBElement with QName "result" lets JAXB marshal classes that have no
		// @XmlRootElement.
		Class<T> type = (Class<T>) value.getClass();
		JAXBContext context = JAXBContext.newInstance(type);
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(new JAXBElement<T>(new QName("result"), type, value), xml);
		return context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml.toString())), type).getValue();
	}

	@SuppressWarnings("unchecked")
	private static <T> T overRmi(T value) throws Exception {
		// The stream is closed before reading so that all buffered bytes are in the array; the
		// copy shares no object with the value.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(value);
		out.close();
		return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	/**
	 * LinkedHashSet keeps the given order, so iterator().next() on these sets returns the first
	 * element given.
	 */
	private static Set<StorageComponentInfo> set(StorageComponentInfo... infos) {
		return new LinkedHashSet<StorageComponentInfo>(Arrays.asList(infos));
	}

	private static Set<StorageComponentRestorePlan> set(StorageComponentRestorePlan plan) {
		return new LinkedHashSet<StorageComponentRestorePlan>(Collections.singleton(plan));
	}
}
