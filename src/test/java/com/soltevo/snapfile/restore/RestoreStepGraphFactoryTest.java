/*
 * Builds restore step graphs over fake components chained file → fs → lun → vol, where a
 * component's kind is its identifier without digits. Scope calculations mark file1 and file2 as
 * restored, constructors are matched by kind, and fake steps render as kind[components]. The tests
 * check that the factory chains one step per layer down to a terminal lun step and merges the two
 * files into one step. They also check that it restores the file system whole once nothing foreign
 * remains on it, stops at a higher-priority terminal step, and names a component no constructor
 * serves.
 */
package com.soltevo.snapfile.restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.restore.scope.RestoreScopeCalculation;
import com.soltevo.snapfile.steps.Priority;

/**
 * Restore step graphs for files on a file system on a LUN in a volume: which steps are built, how
 * they depend on each other, and when a step of a lower layer replaces them.
 */
public class RestoreStepGraphFactoryTest {

	/**
	 * No constructor serves the "vol" kind, so the volume never gets a step; chains end at the lun
	 * terminal.
	 */
	private final Comp volume = new Comp("vol");
	private final Comp lun = new Comp("lun", volume);
	private final Comp fileSystem = new Comp("fs", lun);
	private final Comp file1 = new Comp("file1", fileSystem);
	private final Comp file2 = new Comp("file2", fileSystem);
	private final Comp otherFile = new Comp("file3", fileSystem);
	private final RestoreStepParameters parameters = new RestoreStepParameters(null, null, null, null, null, null, false, null);
	private final Map<StorageComponent, RestoreScopeCalculation> scopes = new HashMap<StorageComponent, RestoreScopeCalculation>();
	/**
	 * A HashSet, so the factory cannot rely on the order in which constructors are added.
	 */
	private final Set<RestoreStepConstructor> constructors = new HashSet<RestoreStepConstructor>();
	private RestoreStepGraphFactory factory;

	@Before
	public void setUp() {
		// file3 stays: the file system and everything below it are only partly restored
		for (Comp c : Arrays.asList(file1, file2, fileSystem, lun, volume)) {
			// The restored files carry no foreign components; each lower component lists file3.
			scope(c, c == file1 || c == file2 ? set() : set(otherFile));
		}
		// lun is the only terminal kind; fs and file steps can only chain onto steps below them.
		constructors.add(new Terminal("lun", Priority.MEDIUM));
		constructors.add(new Chaining("fs"));
		constructors.add(new Chaining("file"));
	}

	private RestoreStepGraph build(Comp... roots) throws Exception {
		// A fresh factory for each build, so scopes and constructors changed in a test after setUp
		// take effect.
		factory = new RestoreStepGraphFactory();
		factory.setRestoreScopeCalculations(scopes);
		factory.setRestoreStepConstructors(constructors);
		return factory.createRestoreStepGraph(new LinkedHashSet<StorageComponent>(Arrays.asList(roots)), null, parameters);
	}

	@Test
	public void chainsFileStepOnFileSystemStepOnLunStep() throws Exception {
		Step fileStep = single(build(file1).getRootRestoreSteps());

		assertEquals("file[file1]", fileStep.toString());
		Step fsStep = single(fileStep.getDiskwardSteps());
		assertEquals("fs[fs]", fsStep.toString());
		Step lunStep = single(fsStep.getDiskwardSteps());
		assertEquals("lun[lun]", lunStep.toString());
		// Terminal builds the lun step with null diskward steps; the test expects these to read
		// back empty.
		assertTrue(lunStep.getDiskwardSteps().isEmpty());
	}

	@Test
	public void filesOfOneFileSystemShareOneStepPerLayer() throws Exception {
		Step fileStep = single(build(file1, file2).getRootRestoreSteps());

		// Both files land in one file step because canMergeWith lets steps of the same kind merge.
		assertEquals(set(file1, file2), fileStep.getStorageComponents());
		assertEquals("lun[lun]", single(single(fileStep.getDiskwardSteps()).getDiskwardSteps()).toString());
	}

	@Test
	public void fullyRestoredFileSystemIsRestoredWholeInsteadOfFileByFile() throws Exception {
		// With no foreign component left on fs, the root is a whole fs step and no file step is
		// built.
		scope(fileSystem, set());

		Step root = single(build(file1, file2).getRootRestoreSteps());

		assertEquals("fs[fs]", root.toString());
	}

	@Test
	public void preferredTerminalStepEndsTheChainEarly() throws Exception {
		// A terminal step for fs with HIGHEST terminating priority, above the lun step's MEDIUM
		// and the chaining steps' LOW; the fs step then has no lun step under it.
		constructors.add(new Terminal("fs", Priority.HIGHEST));

		Step fsStep = single(single(build(file1).getRootRestoreSteps()).getDiskwardSteps());

		assertEquals("fs[fs]", fsStep.toString());
		assertTrue(fsStep.getDiskwardSteps().isEmpty());
	}

	@Test
	public void componentNoConstructorServesIsRefusedByName() throws Exception {
		// With no constructors, build must fail with a message that names file1.
		constructors.clear();
		try {
			build(file1);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("file1"));
		}
	}

	private void scope(Comp component, Set<StorageComponent> foreign) {
		// Every calculation restores file1 and file2; only the foreign set varies by component.
		Set<StorageComponent> restored = set(file1, file2);
		scopes.put(component, new RestoreScopeCalculation(component, restored, foreign));
	}

	private static Set<StorageComponent> set(StorageComponent... components) {
		return new LinkedHashSet<StorageComponent>(Arrays.asList(components));
	}

	/**
	 * Asserts exactly one step, with the set as the failure message, then casts, since every step
	 * built here is a Step.
	 */
	private static Step single(Set<RestoreStep> steps) {
		assertEquals(steps.toString(), 1, steps.size());
		return (Step) steps.iterator().next();
	}

	private static String kind(StorageComponent component) {
		// Strips digits: file1 and file3 become file, while fs stays fs.
		return component.getAbsoluteIdentifier().replaceAll("\\d", "");
	}

	/**
	 * A component with only an identifier and a diskward set, enough to walk from a file down to
	 * vol.
	 */
	static class Comp extends StorageComponent {
		private static final long serialVersionUID = 1L;
		private final String id;
		private final Set<Comp> diskward;

		Comp(String id, Comp... diskward) {
			this.id = id;
			this.diskward = new LinkedHashSet<Comp>(Arrays.asList(diskward));
		}

		@Override
		public String getAbsoluteIdentifier() {
			return id;
		}

		@Override
		public Set<? extends StorageComponent> getDiskwardComponents() {
			return diskward;
		}
	}

	/** A step restoring components of one kind; "kind[components]". */
	static class Step extends RestoreStep {
		private final String kind;
		private final Priority priority;

		Step(RestoreStepConstructorKey<?> key, Set<RestoreStep> diskward, Priority priority) {
			// Diskward steps are passed on as given, which is null for terminal steps.
			super(key.getStorageComponent(), key.getSnapPoint(), key.getRestoreStepParameters(), diskward);
			this.kind = kind(key.getStorageComponent());
			this.priority = priority;
		}

		@Override
		public Priority getTerminatingPriority() {
			// The constructor's priority for terminal steps, and LOW for chaining ones.
			return priority;
		}

		@Override
		public boolean canMergeWith(RestoreStep other) {
			// Merging also needs equal kinds, so file steps merge only with file steps.
			return super.canMergeWith(other) && kind.equals(((Step) other).kind);
		}

		@Override
		public String toString() {
			return kind + getStorageComponents();
		}
	}

	static class Terminal implements TerminalRestoreStepConstructor {
		private final String kind;
		private final Priority priority;

		Terminal(String kind, Priority priority) {
			this.kind = kind;
			this.priority = priority;
		}

		public boolean canConstructTerminalStep(TerminalRestoreStepConstructorKey<?> key) {
			return kind.equals(kind(key.getStorageComponent()));
		}

		public RestoreStep constructTerminalStep(TerminalRestoreStepConstructorKey<?> key) {
			return new Step(key, null, priority);
		}

		public Priority getStepConstructorKeyPriority() {
			return Priority.MEDIUM;
		}
	}

	static class Chaining implements ChainingRestoreStepConstructor {
		private final String kind;

		Chaining(String kind) {
			this.kind = kind;
		}

		public boolean canConstructChainingStep(ChainingRestoreStepConstructorKey<?> key) {
			return kind.equals(kind(key.getStorageComponent()));
		}

		public RestoreStep constructChainingStep(ChainingRestoreStepConstructorKey<?> key, Set<RestoreStep> diskwardSteps) {
			return new Step(key, diskwardSteps, Priority.LOW);
		}

		public Priority getStepConstructorKeyPriority() {
			return Priority.MEDIUM;
		}
	}
}
