package com.soltevo.snapfile.snapdrive;

import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1.ObjectFactory;
import com.soltevo.snapdrive.common.v_1.SnapshotLocator;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.model.StorageSystem;

import java.lang.reflect.Field;
import java.util.Set;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.namespace.QName;

/**
 * Turns model snapshots into the storage agent's snapshot locators.
 */
public final class SnapshotTranslator {

	private static final ObjectFactory COMMON_FACTORY = new ObjectFactory();

	private SnapshotTranslator() {
	}

	public static ArrayOfSnapshotLocator translateSnapshotsToSnapshotLocators(Set<Snapshot> snapshots) {
		ArrayOfSnapshotLocator locators = new ArrayOfSnapshotLocator();
		for (Snapshot snapshot : snapshots) {
			locators.getSnapshotLocator().add(translateSnapshotToSnapshotLocator(snapshot));
		}
		return locators;
	}

	public static SnapshotLocator translateSnapshotToSnapshotLocator(Snapshot snapshot) {
		SnapshotLocator locator = new SnapshotLocator();
		locator.setSnapshotName(snapshot.getName());
		StorageSystem storageSystem = snapshot.getVolume().getStorageSystem();
		if (storageSystem != null) {
			locator.setStorageSystemName(COMMON_FACTORY.createSnapshotLocatorStorageSystemName(storageSystem.getName()));
		}
		locator.setStorageVolumeName(COMMON_FACTORY.createSnapshotLocatorStorageVolumeName(snapshot.getVolume().getName()));
		return locator;
	}

	/**
	 * The element name for a property of a generated type. The name and namespace declared on
	 * the field's @XmlElementRef win; otherwise the package's schema namespace and the given name
	 * are used.
	 */
	public static QName createQName(Class<?> type, String propertyName) {
		try {
			Field field = type.getDeclaredField(propertyName);
			XmlElementRef ref = field.getAnnotation(XmlElementRef.class);
			if (ref != null) {
				return new QName(ref.namespace(), ref.name());
			}
		} catch (NoSuchFieldException e) {
			// fall through to the package namespace
		}
		XmlSchema schema = type.getPackage() == null ? null : type.getPackage().getAnnotation(XmlSchema.class);
		return new QName(schema == null ? "" : schema.namespace(), propertyName);
	}
}
