/*
 * Checks PruningInfoTab's update path: a one-time schedule named S1 with an empty archivelog prune
 * info is loaded into the tab, the sequence radio button is selected with 42 typed in, and
 * updateSettings must store 42 as the until sequence. The tab needs a ScheduleProperties, so
 * Properties subclasses it with a scheduled operation the test can set and an empty
 * pending-changes hook. properties() creates it without running any constructor, and field()
 * reaches the tab's private fields by reflection.
 */
package com.soltevo.dlm.ui.gui.schedule.tab;

import static org.junit.Assert.assertEquals;

import com.soltevo.dlm.api.soap.ArchivelogPruneInfo;
import com.soltevo.dlm.api.soap.ScheduleCreateInfo;
import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.api.soap.ScheduledBackupCreateOperation;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.schedule.ScheduleProperties;
import com.soltevo.dlm.ui.gui.schedule.ScheduleUpdateSettings;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;

import java.lang.reflect.Field;

import org.junit.Test;

/** The schedule's pruning tab, on plain Swing (no display needed). */
public class PruningInfoTabTest {

	/** The properties dialog as far as the tab uses it; made without its window (see properties()). */
	static class Properties extends ScheduleProperties {
		/**
		 * Assigned by the test after allocation, because no constructor runs to set anything.
		 */
		ScheduledOperation scheduled;

		Properties() {
			super(null, null);
		}

		public ScheduledOperation getScheduledOperation() {
			return scheduled;
		}

		/**
		 * Left empty so that the tab's edits touch none of the dialog's own fields, which stay
		 * unset after allocateInstance.
		 */
		public void setHasPendingChanges(boolean hasPendingChanges) {
		}
	}

	@Test
	public void theSequenceChoiceIsStoredAsUntilSequence() throws Exception {
		ScheduledBackupCreateOperation operation = new ScheduledBackupCreateOperation();
		operation.setArchivelogPruneInfo(new ArchivelogPruneInfo());
		ScheduleCreateInfo createInfo = new ScheduleCreateInfo();
		createInfo.setName("S1");
		createInfo.setTime(new ScheduleTime(null, "ONETIMEONLY", null));
		Properties properties = properties();
		// The status wraps the backup operation and its ONETIMEONLY create info under the name S1,
		// in state ACTIVE.
		properties.scheduled = new ScheduledOperation(new ScheduleStatusInfo(null, "S1", null, operation, createInfo,
				"ACTIVE"), null, null);
		PruningInfoTab tab = new PruningInfoTab(properties);
		((DescribedRadioButtonField) field(tab, "sequenceRBField")).setSelected(true);
		((DescribedTextField) field(tab, "sequenceTextField")).setText("42");

		ScheduleUpdateSettings settings = new ScheduleUpdateSettings();
		settings.setScheduleInterval("ONETIMEONLY");
		settings.setBackupMode("ONLINE");
		tab.updateSettings(settings);
		assertEquals(Long.valueOf(42), settings.getArchivelogPruneInfo().getUntilSequence());
	}

	/** A dialog's constructor needs the running program and a display, so the instance is made without it. */
	private static Properties properties() throws Exception {
		// theUnsafe is the JDK's internal singleton instance; allocateInstance gives an object
		// whose fields are all null or zero, so neither Properties() nor super(null, null) ever
		// runs.
		Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		return (Properties) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(Properties.class);
	}

	private static Object field(PruningInfoTab tab, String name) throws Exception {
		// getDeclaredField looks only at PruningInfoTab itself, so both names must be fields
		// declared there, not inherited ones.
		Field field = PruningInfoTab.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(tab);
	}
}
