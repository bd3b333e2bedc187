/*
 * Resolves sets of indefinite identifiers into storage components by trying, in priority order,
 * each discovery step whose discoverable class fits an identifier's types. discover groups
 * identifiers by type set, makes one definite identifier per matching step, and checks three
 * caches before it calls that step. Once a result satisfies an identifier, later steps are not
 * tried for it. Steps receive this session and may call discover on it again, so nested calls
 * share the caches and the externally filled value map. Prototype scope gives each injection point
 * its own session, and so its own caches. Identifiers left unresolved end in a DiscoveryException
 * whose localized message groups them by type.
 */
package com.soltevo.snapfile.discovery;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.snapfile.common.StorageComponentTypeLocalizer;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.DefiniteIdentifier;
import com.soltevo.snapfile.model.IndefiniteIdentifier;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.steps.PrioritizableComparator;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class DiscoverySession {

	private static final NALogger logger = NALogger.getLogger();

	/**
	 * Sorted once by PrioritizableComparator when injected; this order decides which step exists
	 * and discover try first.
	 */
	private List<DiscoveryStep<?>> discoverySteps;
	@Autowired
	private StorageComponentTypeLocalizer storageComponentTypeLocalizer;
	/**
	 * Components from earlier discover calls, found by a linear scan using
	 * DefiniteIdentifier.identifies.
	 */
	private Set<StorageComponent> cachedDiscoveredComponents = new HashSet<StorageComponent>();
	/**
	 * One entry per identifier of a failed batch, all holding the same exception object, so a
	 * later call for any of them skips the step.
	 */
	private Map<DefiniteIdentifier, RuntimeException> cachedDiscoveryExceptions
			= new HashMap<DefiniteIdentifier, RuntimeException>();
	/**
	 * Filled only when discover throws for unresolved identifiers; a later definite identifier
	 * they encompass is skipped without calling a step.
	 */
	private Set<IndefiniteIdentifier> cachedUndiscoveredIdentifiers = new HashSet<IndefiniteIdentifier>();
	/**
	 * Overwritten by every discover call, including nested ones made by steps, and read back
	 * through isIgnoreNonNetappStorageIdentifiers.
	 */
	boolean ignoreNonNetappStorageIdentifiers;
	/**
	 * Free-form store that steps reach through getCachedValue and putCachedValue; this class never
	 * reads or writes it itself.
	 */
	private Map<Object, Object> externalDiscoveryCache = new HashMap<Object, Object>();

	@Autowired
	void setDiscovererySteps(Set<DiscoveryStep<?>> discovererySteps) {
		// Spring supplies an unordered set of all DiscoveryStep beans, so it is copied into a list
		// before sorting.
		this.discoverySteps = new ArrayList<DiscoveryStep<?>>(discovererySteps);
		Collections.sort(this.discoverySteps, new PrioritizableComparator());
	}

	void setStorageComponentTypeLocalizer(StorageComponentTypeLocalizer storageComponentTypeLocalizer) {
		this.storageComponentTypeLocalizer = storageComponentTypeLocalizer;
	}

	/**
	 * Returns true at the first matching step that reports existence and false if none does;
	 * throws when no step's class fits the identifier's types at all.
	 */
	public <T extends StorageComponent> boolean exists(IndefiniteIdentifier<T> identifier) {
		boolean foundDiscoveryStep = false;
		for (DiscoveryStep<? extends T> discoveryStep : discoveryStepsForClass(identifier.getTypes())) {
			foundDiscoveryStep = true;
			DefiniteIdentifier definiteIdentifier = new DefiniteIdentifier<T>(
					identifier.getString(), discoveryStep.getDiscoverableClass());

			// The results of exists() checks are intentionally not cached.
			if (discoveryStep.exists(definiteIdentifier, this)) {
				return true;
			}
		}

		if (!foundDiscoveryStep) {
			throw new DiscoveryException(buildUndiscoveredErrorMessage(
					Collections.singleton(identifier)));
		} else {
			return false;
		}
	}

	public <T extends StorageComponent> DiscoveryResult<T> discover(
			Set<? extends IndefiniteIdentifier<T>> identifiers, boolean ignoreNonNetappStorageIdentifiers) {

		return discover(identifiers, false, ignoreNonNetappStorageIdentifiers);
	}

	/**
	 * With ignoreUndiscoveredIdentifiers false, any identifier no step resolves raises a
	 * DiscoveryException; results and failures are cached in this session either way.
	 */
	public <T extends StorageComponent> DiscoveryResult<T> discover(
			Set<? extends IndefiniteIdentifier<T>> identifiers, boolean ignoreUndiscoveredIdentifiers, boolean ignoreNonNetappStorageIdentifiers) {

		this.ignoreNonNetappStorageIdentifiers = ignoreNonNetappStorageIdentifiers;

		logger.debug(MsgKey.DISCOVERY_INITIATING_DISCOVERY, identifiers);

		Map<DefiniteIdentifier<T>, T> discoverableMap = new HashMap<DefiniteIdentifier<T>, T>();

		Map<Set<? extends Class<? extends T>>, Set<IndefiniteIdentifier<T>>> indefiniteIdentifierMap
				= groupIndefiniteIdentifiersByTypes(identifiers);
		boolean foundDiscoveryStep = false;
		for (Entry<Set<? extends Class<? extends T>>, Set<IndefiniteIdentifier<T>>> entry
				: indefiniteIdentifierMap.entrySet()) {

			Set<? extends Class<? extends T>> types = entry.getKey();
			Set<IndefiniteIdentifier<T>> indefiniteIdentifiers = entry.getValue();
			Map<DefiniteIdentifier<T>, T> discoverableMapForLoop = new HashMap<DefiniteIdentifier<T>, T>();

			// Each later step sees only the identifiers that earlier steps left unsatisfied,
			// because satisfied ones are removed from indefiniteIdentifiers below.
			for (DiscoveryStep<? extends T> discoveryStep : discoveryStepsForClass(types)) {
				foundDiscoveryStep = true;
				Set<DefiniteIdentifier> definiteIdentifiersToDiscover = new HashSet<DefiniteIdentifier>();
				for (IndefiniteIdentifier<T> indefiniteIdentifier : indefiniteIdentifiers) {
					DefiniteIdentifier<T> definiteIdentifier = new DefiniteIdentifier<T>(
							indefiniteIdentifier.getString(), discoveryStep.getDiscoverableClass());
					// Cache checks go in order: discovered component, earlier undiscovered result,
					// cached exception; only an identifier matching none of them goes to the step.
					T cachedStorageComponent = getCachedDiscoveredComponent(definiteIdentifier);
					if (cachedStorageComponent != null) {
						discoverableMapForLoop.put(definiteIdentifier, cachedStorageComponent);
						logger.internal("Using cached discovered StorageComponent for identifier: %s",
								definiteIdentifier);
					} else if (wasAlreadyUndiscovered(definiteIdentifier)) {
						logger.internal("Using cached undiscovered result for identifier: %s",
								definiteIdentifier);
					} else if (cachedDiscoveryExceptions.containsKey(definiteIdentifier)) {
						logger.internal("Using cached exception for identifier: %s",
								definiteIdentifier);
						// Rethrows the exception from an earlier failed attempt, which aborts this
						// whole call, unless it is a DiscoveryException and
						// ignoreNonNetappStorageIdentifiers is set.
						RuntimeException cachedException = cachedDiscoveryExceptions.get(definiteIdentifier);
						if (!(cachedException instanceof DiscoveryException) || !ignoreNonNetappStorageIdentifiers) {
							throw cachedException;
						}
					} else {
						// Queued so the step gets one batched discover call for all identifiers
						// not already settled by a cache.
						definiteIdentifiersToDiscover.add(definiteIdentifier);
					}
				}
				if (!definiteIdentifiersToDiscover.isEmpty()) {
					try {
						logger.internal("ignoreNonNetappStorageIdentifiers: " + ignoreNonNetappStorageIdentifiers);
						// The raw Set cast is needed because definiteIdentifiersToDiscover is
						// declared with the raw DefiniteIdentifier type.
						discoverableMapForLoop.putAll(discoveryStep.discover((Set) definiteIdentifiersToDiscover,
								this, ignoreNonNetappStorageIdentifiers));
					} catch (RuntimeException e) {
						// The whole batch shares the failure, since the step could not tell which
						// identifier caused it.
						for (DefiniteIdentifier definiteIdentifier : definiteIdentifiersToDiscover) {
							cachedDiscoveryExceptions.put(definiteIdentifier, e);
						}
						// A DiscoveryException is swallowed only when
						// ignoreNonNetappStorageIdentifiers is set; the batch's identifiers stay
						// unsatisfied and move on to the next step.
						if (!(e instanceof DiscoveryException)) {
							throw e;
						} else if (!ignoreNonNetappStorageIdentifiers) {
							throw e;
						}
					}
				}
				// Remove any indefinite identifiers that were successfully discovered,
				// so that we don't try to discover them again
				for (DefiniteIdentifier discoveredIdentifier : discoverableMapForLoop.keySet()) {
					for (Iterator<IndefiniteIdentifier<T>> i = indefiniteIdentifiers.iterator(); i.hasNext(); ) {
						IndefiniteIdentifier<T> indefiniteIdentifier = i.next();
						if (discoveredIdentifier.satisfies(indefiniteIdentifier)) {
							i.remove();
						}
					}
				}
				// Stops trying steps for this group once every identifier in it is satisfied.
				if (indefiniteIdentifiers.isEmpty()) {
					break;
				}
			}
			discoverableMap.putAll(discoverableMapForLoop);
		}

		// Check to see that all identifiers were discovered as some subtype of the generic type
		Set<IndefiniteIdentifier<T>> undiscoveredIdentifiers = new HashSet<IndefiniteIdentifier<T>>(identifiers);
		for (DefiniteIdentifier<T> discoveredIdentifier : discoverableMap.keySet()) {
			for (Iterator i = undiscoveredIdentifiers.iterator(); i.hasNext(); ) {
				IndefiniteIdentifier<T> undiscoveredIdentifier = (IndefiniteIdentifier<T>) i.next();
				if (discoveredIdentifier.satisfies(undiscoveredIdentifier)) {
					i.remove();
				}
			}
		}

		// Found components are cached even when the call goes on to throw, so a retry reuses them.
		cachedDiscoveredComponents.addAll(discoverableMap.values());
		// Throws when something is unresolved unless the caller asked to ignore that and some
		// group had a matching step; with no matching step for any group it throws regardless.
		if (!undiscoveredIdentifiers.isEmpty() && (!ignoreUndiscoveredIdentifiers || !foundDiscoveryStep)) {
			// Unresolved identifiers are cached only on this throwing path, not when they are
			// ignored.
			cachedUndiscoveredIdentifiers.addAll(undiscoveredIdentifiers);
			throw new DiscoveryException(buildUndiscoveredErrorMessage(undiscoveredIdentifiers));
		}
		return new DiscoveryResult<T>(discoverableMap);
	}

	public boolean isIgnoreNonNetappStorageIdentifiers() {
		return ignoreNonNetappStorageIdentifiers;
	}

	/**
	 * Builds a localized header, then per type set one of four messages chosen by one-or-many
	 * types and one-or-many identifiers; for example two identifiers sharing the type set {A} give
	 * the multiple-identifiers-single-type message naming A.
	 */
	private <T extends StorageComponent> String buildUndiscoveredErrorMessage(
			Set<IndefiniteIdentifier<T>> undiscoveredIdentifiers) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		printWriter.println(MessageBundle.localizeMessage(MsgKey.DISCOVERY_UNABLE_TO_DISCOVER));

		Map<Set<? extends Class<? extends T>>, Set<IndefiniteIdentifier<T>>>
				undiscoveredIdentifiersByType = groupIndefiniteIdentifiersByTypes(undiscoveredIdentifiers);
		for (Entry<Set<? extends Class<? extends T>>, Set<IndefiniteIdentifier<T>>>
				undiscoveredIdentifiersByTypeEntry : undiscoveredIdentifiersByType.entrySet()) {
			if (undiscoveredIdentifiersByTypeEntry.getKey().size() == 1) {
				if (undiscoveredIdentifiersByTypeEntry.getValue().size() == 1) {
					printWriter.println(MessageBundle.localizeMessage(
							MsgKey.DISCOVERY_UNABLE_TO_DISCOVER_SINGLE_IDENTIFIER_SINGLE_TYPE,
							storageComponentTypeLocalizer.localizeType(
									CollectionUtils.getSingleMember(undiscoveredIdentifiersByTypeEntry.getKey()))));
				} else {
					printWriter.println(MessageBundle.localizeMessage(
							MsgKey.DISCOVERY_UNABLE_TO_DISCOVER_MULTIPLE_IDENTIFIERS_SINGLE_TYPE,
							storageComponentTypeLocalizer.localizeType(
									CollectionUtils.getSingleMember(undiscoveredIdentifiersByTypeEntry.getKey()))));
				}
			} else {
				if (undiscoveredIdentifiersByTypeEntry.getValue().size() == 1) {
					printWriter.println(MessageBundle.localizeMessage(
							MsgKey.DISCOVERY_UNABLE_TO_DISCOVER_SINGLE_IDENTIFIER_MULTIPLE_TYPES,
							storageComponentTypeLocalizer.localizeTypes(undiscoveredIdentifiersByTypeEntry.getKey())));
				} else {
					printWriter.println(MessageBundle.localizeMessage(
							MsgKey.DISCOVERY_UNABLE_TO_DISCOVER_MULTIPLE_IDENTIFIERS_MULTIPLE_TYPES,
							storageComponentTypeLocalizer.localizeTypes(undiscoveredIdentifiersByTypeEntry.getKey())));
				}
			}

			// List the identifiers one per line below the single (localized) message
			for (IndefiniteIdentifier<T> identifier : undiscoveredIdentifiersByTypeEntry.getValue()) {
				printWriter.println(identifier.getString());
			}
		}

		return stringWriter.toString();
	}

	/**
	 * Identifiers share an entry when their getTypes sets are equal, so each group can be matched
	 * to steps once.
	 */
	private <T extends StorageComponent>
	Map<Set<? extends Class<? extends T>>, Set<IndefiniteIdentifier<T>>> groupIndefiniteIdentifiersByTypes(
			Set<? extends IndefiniteIdentifier<T>> identifiers) {

		Map<Set<? extends Class<? extends T>>, Set<IndefiniteIdentifier<T>>> indefiniteIdentifierMap
				= new HashMap<Set<? extends Class<? extends T>>, Set<IndefiniteIdentifier<T>>>();
		for (IndefiniteIdentifier<T> indefiniteIdentifier : identifiers) {
			Set<? extends Class<? extends T>> types = indefiniteIdentifier.getTypes();
			Set<IndefiniteIdentifier<T>> set = indefiniteIdentifierMap.get(types);
			if (set == null) {
				set = new HashSet<IndefiniteIdentifier<T>>();
				indefiniteIdentifierMap.put(types, set);
			}
			set.add(indefiniteIdentifier);
		}
		return indefiniteIdentifierMap;
	}

	/**
	 * Returns the first cached component the identifier identifies, cast unchecked to T, or null
	 * when none matches.
	 */
	private <T extends StorageComponent> T getCachedDiscoveredComponent(DefiniteIdentifier<T> definiteIdentifier) {
		T cachedStorageComponent = null;
		for (StorageComponent discoveredComponent : cachedDiscoveredComponents) {
			if (definiteIdentifier.identifies(discoveredComponent)) {
				cachedStorageComponent = (T) discoveredComponent;
				break;
			}
		}
		return cachedStorageComponent;
	}

	private boolean wasAlreadyUndiscovered(DefiniteIdentifier<?> definiteIdentifier) {
		for (IndefiniteIdentifier<?> indefiniteIdentifier : cachedUndiscoveredIdentifiers) {
			if (indefiniteIdentifier.encompasses(definiteIdentifier)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps a step whose discoverable class equals or subclasses any requested class, in sorted
	 * step order; a step is added once for each requested class it matches.
	 */
	private <T extends StorageComponent> Iterable<DiscoveryStep<? extends T>> discoveryStepsForClass(
			Set<? extends Class<? extends T>> discoverableClasses) {

		List<DiscoveryStep<? extends T>> discoveryStepsForClass = new LinkedList<DiscoveryStep<? extends T>>();
		for (DiscoveryStep<?> discoveryStep : discoverySteps) {
			for (Class<?> discoverableClass : discoverableClasses) {
				if (discoverableClass.isAssignableFrom(discoveryStep.getDiscoverableClass())) {
					discoveryStepsForClass.add((DiscoveryStep<? extends T>) discoveryStep);
				}
			}
		}
		return discoveryStepsForClass;
	}

	public Object getCachedValue(Object key) {
		return externalDiscoveryCache.get(key);
	}

	/**
	 * Returns the value previously stored under key, as Map.put does.
	 */
	public Object putCachedValue(Object key, Object value) {
		return externalDiscoveryCache.put(key, value);
	}
}
