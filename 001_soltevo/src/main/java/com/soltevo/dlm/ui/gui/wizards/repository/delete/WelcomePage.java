/*
 * First page of the removal wizard. It shows a summary, adds force and destroy checkboxes below
 * the text, and copies their state into the wizard's settings when the user presses Next. Both
 * checkboxes are enabled only when the repository reports a valid schema. Next then leads to
 * ProgressPage, which runs the operation.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.ui.gui.wizards.common.WizardTextPanel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class WelcomePage extends AbstractProgressWelcomePage {

  private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(
                                               GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DELETE_SUMMARY,
                                               new Object[] {"SnapManager for Oracle"});

  private static final String NEXT_LABEL = MessageBundle.localizeMessage(
                                             GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DELETE_NEXT_BUTTON_LABEL);

  private static final String FORCE_LABEL = MessageBundle.localizeMessage(
                                              GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_UPGRADE_FORCE);

  /**
   * Mirrors the destroy checkbox; destroyAction updates it on each click and handleNext reads it.
   */
  private boolean destroy;

  public static final String DESTROY_COMPONENT = "DESTROY_COMPONENT";
  public static final String FORCE_COMPONENT = "FORCE_COMPONENT";
  public static final String WELCOME_PAGE = "REPOSITORY_DELETE_WELCOME_PAGE";

  public WelcomePage() {
    super();
    setName(WELCOME_PAGE);
    setShowForce(true);
  }

  /**
   * Relies on the base class returning a WizardTextPanel, whose lower slot receives the row of
   * checkboxes.
   */
  public JPanel getPageContent() {
    WizardTextPanel panel = (WizardTextPanel) super.getPageContent();
    panel.setLowerComponent(createForceComponent());
    return panel;
  }

  protected String getCancelWarning() {
    return "";
  }

  /**
   * The filler takes column 0 with weight 0.9, so spare width goes to the left of the checkboxes.
   * Both checkboxes share column 1 with gridy left RELATIVE, so destroy is placed beneath force.
   */
  protected Component createForceComponent() {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.weightx = .9;
    gbc.fill = GridBagConstraints.BOTH;

    // This is just a filler
    JLabel empty = new JLabel();
    empty.setOpaque(false);
    panel.add(empty, gbc);

    gbc.gridx++;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.ipadx = 10;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    // Because the checkbox is built from the base class's force action, it follows that action's
    // enabled state, which setActionsEnabled toggles.
    JCheckBox forceCheckbox = new JCheckBox(getForceAction());
    forceCheckbox.setOpaque(false);
    forceCheckbox.setName(FORCE_COMPONENT);
    panel.add(forceCheckbox, gbc);

    // Binding the checkbox to destroyAction lets setActionsEnabled enable or disable it together
    // with force.
    JCheckBox destroyCheckbox = new JCheckBox(destroyAction);
    destroyCheckbox.setOpaque(false);
    destroyCheckbox.setName(DESTROY_COMPONENT);
    panel.add(destroyCheckbox, gbc);
    return panel;
  }

  /**
   * Recomputes the enabled state on each entry from the repository's isValidSchema. With an
   * invalid schema, both force and destroy are disabled.
   */
  public void onEntry() {
    super.onEntry();
    Repository repository = ((RepositoryDeleteWizard) getWizard()).getSettings().getRepository();
    setActionsEnabled(repository.isValidSchema());
  }

  private void setActionsEnabled(boolean enabled) {
    getForceAction().setEnabled(enabled);
    destroyAction.setEnabled(enabled);
  }

  /**
   * Acts only when the event source is a JCheckBox; any other source leaves destroy unchanged.
   */
  private Action destroyAction = new AbstractAction(
                                 MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DELETE_DESTROY)) {

                               public void actionPerformed(ActionEvent e) {
                                 Object source = e.getSource();
                                 if (e.getSource() instanceof JCheckBox) {
                                   destroy = ((JCheckBox) source).isSelected();
                                 }
                               }
                             };

  /**
   * Copies page state into the shared settings before the progress page runs the operation.
   * Example: destroy ticked and isForce() false gives setDestroy(true) and setForced(false), so
   * deleteRepository later receives forced false.
   */
  protected void handleNext() throws ValidationException {
    ((RepositoryDeleteWizard) getWizard()).getSettings().setDestroy(destroy);
    ((RepositoryDeleteWizard) getWizard()).getSettings().setForced(isForce());
  }

  protected WizardPage getNewNextPage() {
    return new ProgressPage(getWizard());
  }

  protected String getPageSummary() {
    return PAGE_SUMMARY;
  }

  protected String getNextButtonLabel() {
    return NEXT_LABEL;
  }

  protected String getForceLabel() {
    return FORCE_LABEL;
  }
}
