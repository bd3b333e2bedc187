package com.soltevo.snapfile.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.snapfile.api.restore.mapping.FileMappingType;
import com.soltevo.snapfile.api.restore.mapping.MountpointMappingType;
import com.soltevo.snapfile.api.restore.mapping.RawMappingType;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.SnapPointGroup;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.restore.scope.RestoreScope;
import com.soltevo.snapfile.restore.scope.RestoreScopeCalculation;
import com.soltevo.snapfile.steps.StepConstructorComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * Scoped to "operation", so cachedRestoreSteps is shared by every graph built through one instance
 * and steps from separate calls can merge with each other.
 */
@Scope("operation")
@Component
public class RestoreStepGraphFactory {

	private static final NALogger logger = NALogger.getLogger();

	private List<RestoreStepConstructor> restoreStepConstructors;

	/**
	 * Holds every step produced so far by this instance. An entry leaves only to be replaced by
	 * its merged form.
	 */
	private Set<RestoreStep> cachedRestoreSteps = new HashSet<RestoreStep>();

	/**
	 * Must hold a calculation for every component the recursion visits, leaves included; a missing
	 * entry makes getScope() throw NullPointerException.
	 */
	private Map<StorageComponent, RestoreScopeCalculation> restoreScopeCalculations;

	/**
	 * @param storageComponent
	 *            storage component for the restore step graph build.
	 * @param snapPoint
	 *            {@link SnapPoint} for restore. This parameter can be null.
	 * @param restoreStepParameters
	 *            Parameters impacting restore steps.
	 * @return restore step graph.
	 */
	public RestoreStepGraph createRestoreStepGraph(StorageComponent storageComponent, SnapPoint snapPoint,
			RestoreStepParameters restoreStepParameters){

		// Assert.state throws IllegalStateException when no restore step can be built starting
		// from this component.
		RestoreStepGraph restoreStepGraph = doCreateRestoreStepGraph(Collections.singleton(storageComponent), snapPoint,
				restoreStepParameters);
		Assert.state(restoreStepGraph != null);
		return restoreStepGraph;
	}

	/**
	 * A root whose own graph cannot be built falls back to a terminal step for the root itself. If
	 * that also fails, an Exception naming the root is thrown.
	 */
	public RestoreStepGraph createRestoreStepGraph(Set<StorageComponent> rootStorageComponents,
			SnapPointGroup snapPointGroup, RestoreStepParameters restoreStepParameters) throws Exception {

		Set<RestoreStep> rootRestoreSteps = new HashSet<RestoreStep>();
		Set<StorageComponent> restoreStepcomputedComponents = new HashSet<StorageComponent>();

		// When true, a root is never redirected to its single fully scoped diskward component.
		boolean alternateLocation = alternateLocationUsed(restoreStepParameters);
		if (alternateLocation) {
			logger
					.internal("Restore from secondary to an alternate location needs to skip optimization in restore step");
		}
		for (StorageComponent rootStorageComponent : rootStorageComponents) {
			logger.internal("Creating restore step graph for root storage component "
					+ rootStorageComponent.getAbsoluteIdentifier());
			StorageComponent restoreStorageComponent = rootStorageComponent;
			Set<? extends StorageComponent> diskwardComponents = rootStorageComponent.getDiskwardComponents();
			// Each root needs at least one diskward component; an empty set makes next() throw
			// NoSuchElementException.
			StorageComponent firstDiskwardComponent = diskwardComponents.iterator().next();

			// If we have already computed the restore step for the storage component continue
			if (restoreStepcomputedComponents.contains(firstDiskwardComponent)) {
				// The set gains a component only after a graph was built for it. So this skips a
				// root whose first diskward component was already the restore target of an earlier
				// root.
				continue;
			}

			/*
			 * Restoring from the single diskward component is preferred when it is fully in scope, but this
			 * optimization is skipped when restoring to an alternate location.
			 */

			if (diskwardComponents.size() == 1
					&& RestoreScope.FULL == restoreScopeCalculations.get(firstDiskwardComponent).getScope()
					&& !alternateLocation) {
				// We know we will restore to the diskward-most component, lets do
				// that.
				restoreStorageComponent = firstDiskwardComponent;
			}

			// With a group, steps are built once per snap point found for the root, and a root
			// with no snap point found gets no step. Without a group the snap point is null.
			if (snapPointGroup != null) {
				// Each root storage component is restored from the snap points found for it
				Map<SnapPoint, Set<StorageComponent>> rootStorageComponentsBySnapPoint = snapPointGroup
						.findSnapPointsFor(Collections.singleton(rootStorageComponent));

				for (Map.Entry<SnapPoint, Set<StorageComponent>> entry : rootStorageComponentsBySnapPoint.entrySet()) {
					SnapPoint snapPoint = entry.getKey();
					Set<StorageComponent> rootStorageComponentsForSnapPoint = entry.getValue();

					createRestoreStepforStorageComponent(restoreStorageComponent, rootStorageComponent, snapPoint,
							restoreStepParameters, rootRestoreSteps, restoreStepcomputedComponents);
				}

			} else {
				createRestoreStepforStorageComponent(restoreStorageComponent, rootStorageComponent, null,
						restoreStepParameters, rootRestoreSteps, restoreStepcomputedComponents);
			}
		}

		return new RestoreStepGraph(rootRestoreSteps);
	}

	/**
	 * @param storageComponent
	 *            restorableStorageComponent or rootStorageComponent for restoring
	 * @param rootStorageComponent
	 *            rootStorageComponent required for exception handling
	 * @param snapPoint
	 *            snapPoint for this storageComponent or null
	 * @param restoreStepParameters
	 *            holds restoreOverrides and all
	 * @param rootRestoreSteps
	 *            A store to keep track rootRestoreStep graphs across rootStorageComponents
	 * @param restoreStepcomputedComponents
	 *            A store to keep track rootRestoreStep's storageComponent, to handle repeated rootStorageComponent
	 */
	private void createRestoreStepforStorageComponent(StorageComponent storageComponent,
			StorageComponent rootStorageComponent, SnapPoint snapPoint, RestoreStepParameters restoreStepParameters,
			Set<RestoreStep> rootRestoreSteps, Set<StorageComponent> restoreStepcomputedComponents)
			throws Exception {

		logger.internal("Creating restore step graph for " + storageComponent.getAbsoluteIdentifier());
		// Errors and RuntimeExceptions are logged and rethrown unchanged. The checked Exception
		// for an unsupported component passes through without being logged here.
		try {
			RestoreStepGraph restoreStepGraph = doCreateRestoreStepGraph(Collections.singleton(storageComponent),
					snapPoint, restoreStepParameters);
			// A null graph means no chain could be built from storageComponent. The fallback
			// builds a terminal step for the root, which differs from storageComponent when the
			// root was redirected diskward.
			if (null == restoreStepGraph) {
				RestoreStep restoreStep = createTerminalRestoreStep(rootStorageComponent, snapPoint,
						restoreStepParameters);
				if (null == restoreStep) {
					// this storageComponent can't be supported for restore step
					throw new Exception(MessageBundle.localizeMessage(MsgKey.RESTORE_NORESTORESTEP,
							new Object[] { rootStorageComponent.getAbsoluteIdentifier() }));
				}
				// Fallback steps are not recorded in restoreStepcomputedComponents, so they never
				// cause a later root to be skipped.
				mergeRestoreSteps(restoreStep, rootRestoreSteps);
			} else {
				rootRestoreSteps.addAll(restoreStepGraph.getRootRestoreSteps());
				// Recording this lets later roots whose first diskward component is this one be
				// skipped.
				restoreStepcomputedComponents.add(storageComponent);
			}
		} catch (Error e) {
			logger.internal(e.getLocalizedMessage(), e, new Object[0]);
			throw e;
		} catch (RuntimeException re) {
			logger.internal(re.getLocalizedMessage(), re, new Object[0]);
			throw re;
		}
	}

	/**
	 * Returns null when no constructor accepts the key. The scope lookup needs a calculation for
	 * storageComponent.
	 */
	private RestoreStep createTerminalRestoreStep(StorageComponent storageComponent, SnapPoint snapPoint,
			RestoreStepParameters restoreStepParameters) {

		RestoreScopeCalculation restoreScopeCalculation = restoreScopeCalculations.get(storageComponent);
		RestoreScope restoreScope = restoreScopeCalculation.getScope();
		TerminalRestoreStepConstructorKey terminalRestoreStepConstructorKey = new TerminalRestoreStepConstructorKey(
				storageComponent, restoreScope, snapPoint, restoreStepParameters, restoreScopeCalculations);
		TerminalRestoreStepConstructor terminalRestoreStepConstructor = lookupTerminalStepConstructor(terminalRestoreStepConstructorKey);
		if (terminalRestoreStepConstructor == null) {
			return null;
		}

		return terminalRestoreStepConstructor.constructTerminalStep(terminalRestoreStepConstructorKey);
	}

	private void mergeRestoreSteps(RestoreStep restoreStep, Set<RestoreStep> restoreSteps) {
        // Merge the new restore step into the first cached step that accepts it;
        // the merged step then replaces the cached one.
        for (Iterator<RestoreStep> iterator = cachedRestoreSteps.iterator(); iterator.hasNext();) {
            RestoreStep existingStep = iterator.next();
            if (existingStep.canMergeWith(restoreStep)) {
                // The step leaves the HashSet before mergeWith and is re-added afterwards, so the
                // set never holds an entry whose state changed after it was hashed.
                iterator.remove();
                existingStep.mergeWith(restoreStep);
                restoreStep = existingStep;
                break;
            }
        }
        // Without a mergeable match the new step is cached as is. restoreSteps may receive a step
        // already returned by an earlier call.
        cachedRestoreSteps.add(restoreStep);
        restoreSteps.add(restoreStep);
    }

    /**
     * Recurses diskward. It returns null for the whole set as soon as one component gets no step,
     * and an empty graph for an empty set. A component without diskward components never gets a
     * step itself; the level above gets a terminal step. Example: for A → B → C, C yields null, B
     * gets a terminal step, and A either chains onto B's step or takes its own terminal step.
     */
    private RestoreStepGraph doCreateRestoreStepGraph(Set<? extends StorageComponent> storageComponents,
			SnapPoint snapPoint, RestoreStepParameters restoreStepParameters) {

		Set<RestoreStep> restoreSteps = new HashSet<RestoreStep>();
		for (StorageComponent storageComponent : storageComponents) {

			// The lookup runs before the empty check, so leaves also need an entry in
			// restoreScopeCalculations.
			RestoreScopeCalculation restoreScopeCalculation = restoreScopeCalculations.get(storageComponent);
			RestoreScope restoreScope = restoreScopeCalculation.getScope();

			// A component without diskward components yields no graph.
			if (storageComponent.getDiskwardComponents().isEmpty()) {
				return null;
			}

			RestoreStepGraph diskwardRestoreStepGraph = doCreateRestoreStepGraph(
					storageComponent.getDiskwardComponents(), snapPoint, restoreStepParameters);

			TerminalRestoreStepConstructorKey terminalRestoreStepConstructorKey = new TerminalRestoreStepConstructorKey(
					storageComponent, restoreScope, snapPoint, restoreStepParameters, restoreScopeCalculations);
			TerminalRestoreStepConstructor terminalRestoreStepConstructor = lookupTerminalStepConstructor(terminalRestoreStepConstructorKey);
			RestoreStep restoreStep;
			if (diskwardRestoreStepGraph == null) {
				if (terminalRestoreStepConstructor == null) {
					return null;
				}
				restoreStep = terminalRestoreStepConstructor.constructTerminalStep(terminalRestoreStepConstructorKey);
			} else {
				// At this point we have a terminal restore step if we have a terminal
				// restore step constructor; if we don't then the chaining restore step
				// constructor is either going to return null (say this component cannot
				// be handled) or a chaining restore step. To satisfy this, create a
				// terminal restore step if one exists and check the terminating priority
				// with the restore step graph. If it is less than the graph then
				// unconditionally pick up the terminal restore step.
				RestoreStep terminalRestoreStep = terminalRestoreStepConstructor != null ? terminalRestoreStepConstructor
						.constructTerminalStep(terminalRestoreStepConstructorKey) : null;

				if (terminalRestoreStep != null
						&& terminalRestoreStep.getTerminatingPriority().compareTo(
								diskwardRestoreStepGraph.getTerminatingPriority()) < 0) {
					restoreStep = terminalRestoreStep;
				} else {
					ChainingRestoreStepConstructorKey chainingRestoreStepConstructorKey = new ChainingRestoreStepConstructorKey(
							storageComponent, restoreScope, snapPoint, restoreStepParameters, restoreScopeCalculations);
					ChainingRestoreStepConstructor chainingRestoreStepConstructor = lookupChainingStepConstructor(chainingRestoreStepConstructorKey);
					// Without a chaining constructor the terminal step is used even when its
					// priority is not lower than the graph's.
					if (chainingRestoreStepConstructor == null) {
						if (terminalRestoreStep == null) {
							return null;
						}
						restoreStep = terminalRestoreStep;
					} else {

						// The chaining step is built on top of the diskward graph's root steps.
						Set<RestoreStep> diskwardSteps = diskwardRestoreStepGraph.getRootRestoreSteps();

						restoreStep = chainingRestoreStepConstructor.constructChainingStep(
								chainingRestoreStepConstructorKey, diskwardSteps);
					}

				}
			}
			mergeRestoreSteps(restoreStep, restoreSteps);
		}

		return new RestoreStepGraph(restoreSteps);
	}

	private TerminalRestoreStepConstructor lookupTerminalStepConstructor(
			TerminalRestoreStepConstructorKey<?> terminalRestoreStepConstructorKey) {
		// Returns the first accepting constructor in comparator order. The constructor list must
		// have been set to a non-null set, or this loop throws NullPointerException.
		for (RestoreStepConstructor restoreStepConstructor : restoreStepConstructors) {
			if (restoreStepConstructor instanceof TerminalRestoreStepConstructor) {
				TerminalRestoreStepConstructor terminalRestoreStepConstructor = (TerminalRestoreStepConstructor) restoreStepConstructor;
				if (terminalRestoreStepConstructor.canConstructTerminalStep(terminalRestoreStepConstructorKey)) {
					return terminalRestoreStepConstructor;
				}
			}
		}

		return null;
	}

	private ChainingRestoreStepConstructor lookupChainingStepConstructor(
			ChainingRestoreStepConstructorKey<?> chainingRestoreStepConstructorKey) {
		for (RestoreStepConstructor restoreStepConstructor : restoreStepConstructors) {
			if (restoreStepConstructor instanceof ChainingRestoreStepConstructor) {
				ChainingRestoreStepConstructor chainingRestoreStepConstructor = (ChainingRestoreStepConstructor) restoreStepConstructor;
				if (chainingRestoreStepConstructor.canConstructChainingStep(chainingRestoreStepConstructorKey)) {
					return chainingRestoreStepConstructor;
				}
			}
		}
		return null;
	}

	/**
	 * Package-private. Must be called before any graph is built.
	 */
	void setRestoreScopeCalculations(Map<StorageComponent, RestoreScopeCalculation> restoreScopeCalculations) {
		this.restoreScopeCalculations = restoreScopeCalculations;
	}

	@Autowired
	public void setRestoreStepConstructors(Set<RestoreStepConstructor> restoreStepConstructors) {
		// The list is sorted so that the lookups return the first matching
		// constructor in comparator order.
		if (restoreStepConstructors == null) {
			this.restoreStepConstructors = null;
		} else {
			// Copies the injected set so that sorting leaves it unchanged. A null set is stored as
			// null.
			this.restoreStepConstructors = new ArrayList<RestoreStepConstructor>(restoreStepConstructors);
			Collections.sort(this.restoreStepConstructors, new StepConstructorComparator());
		}
	}

	/**
	 * Returns true when the first non-empty mapping kind has an entry whose original and alternate
	 * values differ. Kinds are checked in the order file, mountpoint, raw, and later kinds are not
	 * examined once one is non-empty. No specification, or all mappings empty, gives false.
	 */
	public boolean alternateLocationUsed(RestoreStepParameters restoreStepParameters) {

		boolean altLocation = false;
		logger.internal("To find if restore to an alternal location is specified in restore spec");

		try {
			if (null == restoreStepParameters.getRestoreSpecification()) {
				// it is not the restore to an alternate location
				altLocation = false;
			} else {
				if (null == restoreStepParameters.getRestoreSpecification().getFileMapping()
						|| restoreStepParameters.getRestoreSpecification().getFileMapping().size() == 0) {
					if (null == restoreStepParameters.getRestoreSpecification().getMountpointMapping()
							|| restoreStepParameters.getRestoreSpecification().getMountpointMapping().size() == 0) {
						if (null == restoreStepParameters.getRestoreSpecification().getRawMapping()
								|| restoreStepParameters.getRestoreSpecification().getRawMapping().size() == 0) {
							// it is not the restore to an alternate location
							altLocation = false;
						} else {
							// it is raw
							for (RawMappingType rawMappingType : restoreStepParameters.getRestoreSpecification()
									.getRawMapping()) {
								// A null location or value throws here, and the catch below turns
								// that into true. The same holds for the other two loops.
								if (rawMappingType.getOriginalLocation().getValue().equals(rawMappingType.getAlternateLocation().getValue())) {
									// it is not the restore to an alternate location
									altLocation = false;
								} else {
									// it is the restore to an alternate location
									altLocation = true;
									break;
								}
							}
						}
					} else {
						// it is mountpoint
						for (MountpointMappingType mountpointMappingType : restoreStepParameters.getRestoreSpecification()
								.getMountpointMapping()) {
							if (mountpointMappingType.getOriginalLocation().getValue().equals(mountpointMappingType.getAlternateLocation().getValue())) {
								// it is not the restore to an alternate location
								altLocation = false;
							} else {
								// it is the restore to an alternate location
								altLocation = true;
								break;
							}
						}
					}
				} else {
					// it is file
					for (FileMappingType fileMappingType : restoreStepParameters.getRestoreSpecification().getFileMapping()) {
						if (fileMappingType.getOriginalLocation().getValue().equals(fileMappingType.getAlternateLocation().getValue())) {
							// it is not the restore to an alternate location
							altLocation = false;
						} else {
							// it is the restore to an alternate location
							altLocation = true;
							break;
						}
					}
				}
			}

		} catch (Exception e) {
			// Any exception, including one from a null restoreStepParameters, yields true, so the
			// diskward optimization is skipped.
			logger.internal(e.getLocalizedMessage());
			// for safety skip trying the optimization in restore step
			altLocation = true;
		}

		return altLocation;
	}

}
