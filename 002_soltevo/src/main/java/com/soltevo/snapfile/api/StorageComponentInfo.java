/*
 * Models storage components as a graph whose edges point diskward and searches it breadth-first.
 * Identity is the pair of absolute identifier and type, which lets each search's seen-set skip
 * components reached twice or round a cycle. The instance search gathers matches under one root,
 * the static one buckets matches from several roots by requested type, and the filter tests only
 * the components it is given. Ordering uses the identifier alone.
 */
package com.soltevo.snapfile.api;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A client's view of a storage component: identifiers, kind and the components below it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class StorageComponentInfo implements Serializable, Comparable<StorageComponentInfo> {

	private static final long serialVersionUID = 1L;

	private String absoluteIdentifier;
	private String relativeIdentifier;
	@XmlJavaTypeAdapter(StorageComponentType.Adapter.class)
	private StorageComponentType type;
	private Set<StorageComponentInfo> diskwardComponents = new LinkedHashSet<StorageComponentInfo>();

	public StorageComponentInfo() {
	}

	public StorageComponentInfo(String absoluteIdentifier, String relativeIdentifier, StorageComponentType type,
			Set<StorageComponentInfo> diskwardComponents) {
		this.absoluteIdentifier = absoluteIdentifier;
		this.relativeIdentifier = relativeIdentifier;
		this.type = type;
		// A null set keeps the empty default, so traversals walking this node do not meet a null
		// set; a non-null set is kept by reference.
		if (diskwardComponents != null) {
			this.diskwardComponents = diskwardComponents;
		}
	}

	public String getAbsoluteIdentifier() {
		return absoluteIdentifier;
	}

	public String getRelativeIdentifier() {
		return relativeIdentifier;
	}

	public StorageComponentType getType() {
		return type;
	}

	public Set<StorageComponentInfo> getDiskwardComponents() {
		return diskwardComponents;
	}

	/** This component and those below it that are of the type, nearest first. */
	public Set<StorageComponentInfo> findStorageComponentsByType(StorageComponentType type) {
		Set<StorageComponentInfo> found = new LinkedHashSet<StorageComponentInfo>();
		// Keyed by equals, so a component reachable along two paths, or round a cycle, is
		// processed once.
		Set<StorageComponentInfo> seen = new HashSet<StorageComponentInfo>();
		// Taking from the front and appending children at the back makes the walk breadth-first,
		// so found lists nearer matches first: root A with children B and C, and D under B, is
		// visited A, B, C, D.
		LinkedList<StorageComponentInfo> queue = new LinkedList<StorageComponentInfo>();
		queue.add(this);
		while (!queue.isEmpty()) {
			StorageComponentInfo info = queue.removeFirst();
			if (!seen.add(info)) {
				continue;
			}
			// A null type argument throws NullPointerException on the first pass, since equals is
			// called on it.
			if (type.equals(info.getType())) {
				found.add(info);
			}
			queue.addAll(info.getDiskwardComponents());
		}
		return found;
	}

	/** The nearest component of the type at or below this one, or null. */
	public StorageComponentInfo findFirstStorageComponentByType(StorageComponentType type) {
		// Breadth-first order makes the first entry the shallowest match; the rest of the search
		// is thrown away.
		Set<StorageComponentInfo> found = findStorageComponentsByType(type);
		return found.isEmpty() ? null : found.iterator().next();
	}

	/** Ordered by absolute identifier. */
	public int compareTo(StorageComponentInfo other) {
		// A null identifier sorts as the empty string, ahead of all others. Type is ignored, so
		// two components that equals tells apart can compare as 0, and a TreeSet would keep only
		// one.
		String mine = absoluteIdentifier == null ? "" : absoluteIdentifier;
		String theirs = other.absoluteIdentifier == null ? "" : other.absoluteIdentifier;
		return mine.compareTo(theirs);
	}

	/**
	 * For each requested type, the components of that type found at or below the given ones.
	 * Every requested type has an entry, empty when nothing of it was found.
	 */
	public static Map<StorageComponentType, Set<StorageComponentInfo>> getStorageComponentInfosByType(
			Collection<? extends StorageComponentInfo> storageComponentInfos, List<? extends StorageComponentType> types) {
		Map<StorageComponentType, Set<StorageComponentInfo>> result = new LinkedHashMap<StorageComponentType, Set<StorageComponentInfo>>();
		for (StorageComponentType type : types) {
			// Seeding every requested type guarantees a key per type and keeps the order of the
			// types list.
			result.put(type, new LinkedHashSet<StorageComponentInfo>());
		}
		Set<StorageComponentInfo> seen = new HashSet<StorageComponentInfo>();
		// All roots share one queue and one seen-set, so a component below two roots is collected
		// once.
		LinkedList<StorageComponentInfo> queue = new LinkedList<StorageComponentInfo>(storageComponentInfos);
		while (!queue.isEmpty()) {
			StorageComponentInfo info = queue.removeFirst();
			if (!seen.add(info)) {
				continue;
			}
			// Unrequested types get null here and are skipped, but their diskward components are
			// still walked.
			Set<StorageComponentInfo> set = result.get(info.getType());
			if (set != null) {
				set.add(info);
			}
			queue.addAll(info.getDiskwardComponents());
		}
		return result;
	}

	/** The given components whose absolute identifier is one of the names and whose kind is one of the types. */
	public static Set<StorageComponentInfo> filterByIdentifierAndType(Collection<? extends StorageComponentInfo> storageComponentInfos,
			Collection<String> absoluteIdentifiers, Collection<? extends StorageComponentType> types) {
		Set<StorageComponentInfo> result = new LinkedHashSet<StorageComponentInfo>();
		for (StorageComponentInfo info : storageComponentInfos) {
			// Only the given components are tested; nothing below them is searched.
			if (absoluteIdentifiers.contains(info.getAbsoluteIdentifier()) && types.contains(info.getType())) {
				result.add(info);
			}
		}
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof StorageComponentInfo)) {
			return false;
		}
		StorageComponentInfo other = (StorageComponentInfo) obj;
		// relativeIdentifier and diskward components take no part in equality or in hashCode.
		return eq(absoluteIdentifier, other.absoluteIdentifier) && eq(type, other.type);
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		return (absoluteIdentifier == null ? 0 : absoluteIdentifier.hashCode()) * 31 + (type == null ? 0 : type.hashCode());
	}

	@Override
	public String toString() {
		return absoluteIdentifier;
	}

	/**
	 * The empty set returned for null cannot be modified.
	 */
	static Set<StorageComponentInfo> emptyIfNull(Set<StorageComponentInfo> set) {
		return set == null ? Collections.<StorageComponentInfo>emptySet() : set;
	}
}
