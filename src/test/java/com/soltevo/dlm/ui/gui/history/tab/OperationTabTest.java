/*
 * Builds an OperationTab for a history operation named Backup and checks that its first two titled
 * sections are, in order, the identification and the run-time headers, both localized through
 * MessageBundle. collectSectionTitles walks the Swing tree depth first in component order, so
 * titles come out in the order they were added to the tab.
 */
package com.soltevo.dlm.ui.gui.history.tab;

import static org.junit.Assert.assertEquals;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.repository.history.OperationHistory;
import com.soltevo.dlm.ui.gui.snapmanager.model.HistoryOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.border.TitledBorder;

import netapp.sumo.toolkit.gui.form.FormSectionPanel;

import org.junit.Test;

/** The history's operation tab, built on plain Swing (no display needed). */
public class OperationTabTest {

	@Test
	public void eachSectionOfTheOperationTabIsTitledByWhatItShows() {
		// Only getOperationName is overridden; the HistoryOperation gets null for its other two
		// arguments.
		OperationHistory history = new OperationHistory() {
			public String getOperationName() {
				return "Backup";
			}
		};
		List<String> titles = new ArrayList<String>();
		collectSectionTitles(new OperationTab(new HistoryOperation(history, null, null)), titles);
		// identification (ID, label, profile) first, then run time (status, start, end, users)
		assertEquals(MessageBundle.localizeMessage(GuiMsgKey.RENDER_GUI_HISTORY_HEADER_OPERATION_IDENTIFICATION)
				+ "|" + MessageBundle.localizeMessage(GuiMsgKey.RENDER_GUI_HISTORY_HEADER_OPERATION_RUNTIME),
				titles.get(0) + "|" + titles.get(1));
	}

	private static void collectSectionTitles(Container container, List<String> titles) {
		for (Component child : container.getComponents()) {
			// A section panel is not searched further, so sections nested inside another section
			// add no titles.
			if (child instanceof FormSectionPanel) {
				// The cast expects every FormSectionPanel to carry a TitledBorder; any other
				// border makes the test fail with a ClassCastException.
				titles.add(((TitledBorder) ((FormSectionPanel) child).getBorder()).getTitle());
			} else if (child instanceof Container) {
				collectSectionTitles((Container) child, titles);
			}
		}
	}
}
