/*
 * Top node of the redo logs branch. It shows one RedogroupNode per group in the Redologs object
 * and adds new groups on demand. The add action first builds a complete group in the model: one
 * file with the default name, a size of -1 in megabytes, and a number. It gives the group the
 * lowest positive number no other group uses, and only then inserts the node, so the new
 * RedogroupNode builds its children from a filled-in group. Unlike the other nodes shown, it
 * reports itself as a pseudo root.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SizeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.UnitType;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.event.ActionEvent;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.tree.DefaultTreeModel;

public class RedologsNode extends AbstractLabelTreeNode implements Addable {

    private DatabaseSpecificationType.Redologs redologs;

    protected static final String REDO_LOGS_NODE_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_REDO_LOGS_LABEL);

    protected static final String ADD_REDO_GROUP_ACTION_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ADD_REDO_GROUP_ACTION_LABEL);

    protected static final String DEFAULT_REDOLOG_FILENAME =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DEFAULT_REDO_LOG_FILE_LABEL);

    protected static final String DEFAULT_REDOLOG_SIZE = "-1";

    protected static final UnitType.Enum DEFAULT_REDOLOG_UNIT = UnitType.M;

    protected static final String DEFAULT_REDOLOG_NUMBER = "-1";

    public RedologsNode(final DefaultTreeModel model,
                        final DatabaseSpecificationType.Redologs redologs,
                        final boolean showIcons) {
        super(model, REDO_LOGS_NODE_LABEL, WRAP_TAGS, showIcons);
        this.redologs = redologs;
        buildNode();
    }

    protected void buildNode() {
        // One child per group, in list order, so tree positions match the model list.
        for (final DatabaseSpecificationType.Redologs.Redogroup redogroup : getRedologs()
            .getRedogroupList()) {
            this.add(new RedogroupNode(getModel(), redogroup, isShowIcons()));
        }
    }

    /**
     * {@inheritDoc}
     */
    public void add() {
        addRedogroupAction.actionPerformed(null);
    }

    /**
     * {@inheritDoc}
     */
    public List<Action> getActions() {
        final List<Action> actions = new ArrayList<Action>();
        actions.add(addRedogroupAction);
        return actions;
    }

    private Action addRedogroupAction = new AbstractAction(ADD_REDO_GROUP_ACTION_LABEL) {
        /**
         * {@inheritDoc}
         */
        public void actionPerformed(final ActionEvent e) {
            final RedologsNode node = RedologsNode.this;
            final DatabaseSpecificationType.Redologs.Redogroup redogroup =
                node.getRedologs().addNewRedogroup();
            redogroup.addNewFile().setStringValue(DEFAULT_REDOLOG_FILENAME);
            final SizeType size = redogroup.addNewSize();
            size.setStringValue(DEFAULT_REDOLOG_SIZE);
            size.setUnit(DEFAULT_REDOLOG_UNIT);
            // The number is first set to -1; setRedogroupNumber then overwrites it with a free
            // value.
            redogroup.setNumber(new BigInteger(DEFAULT_REDOLOG_NUMBER));
            setRedogroupNumber(redogroup);
            // Inserted last, at the same end of the list where addNewRedogroup put the group.
            getModel().insertNodeInto(
                new RedogroupNode(getModel(), redogroup, node.isShowIcons()), node,
                node.getChildCount());
        }

        private void setRedogroupNumber(
                                        final DatabaseSpecificationType.Redologs.Redogroup redogroup) {
            // Collects every other group's number; the new group is already in the list because
            // addNewRedogroup appended it, so equals is used to skip it.
            final Set<BigInteger> numbers = new HashSet<BigInteger>();
            for (final DatabaseSpecificationType.Redologs.Redogroup sibling : getRedologs()
                .getRedogroupList()) {
                if (!redogroup.equals(sibling)) {
                    numbers.add(sibling.getNumber());
                }
            }
            // Counts up from 1 and stops at the first number missing from the set: with siblings
            // numbered 1, 2 and 4 the new group gets 3; with no siblings it gets 1.
            int counter = 0;
            BigInteger newNumber = null;
            // keep generating possible group numbers until one isn't found in
            // numbers
            do {
                newNumber = new BigInteger(Integer.toString(++counter));
            } while (numbers.contains(newNumber));
            redogroup.setNumber(newNumber);
        }
    };

    /**
     * {@inheritDoc}
     */
    public String getToolTipText() {
        return POPUP_AVAILABLE_LABEL;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPsuedoRoot() {
        return true;
    }

    public DatabaseSpecificationType.Redologs getRedologs() {
        return redologs;
    }

}
