package com.soltevo.dlm.ui.gui.wizards.common;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Base class for an operation that has multiple views- welcome page,
 * progress page, and finish page This class is the welcome page
 */
public class MultipleWelcomePage extends AbstractProgressWelcomePage
{

  /** The summary message */
  protected String pageSummary;
  /** Label for the next button */
  protected String nextButtonLabel;

  /**
   * Constructs an instance of this class
   */
  public MultipleWelcomePage(String pageSummary, String nextLabel)
  {
    this.pageSummary = pageSummary;
    this.nextButtonLabel = nextLabel;
    // The force option is hidden, and getForceLabel returns an empty string to match.
    this.setShowForce(false);
  }

  /**
   * Nothing is validated or run here; the work starts on the progress page.
   */
  @Override
  protected void handleNext() throws ValidationException
  {
  }

  @Override
  protected WizardPage getNewNextPage()
  {
    MultipleOperationWizard wizard = (MultipleOperationWizard) getWizard();
    // The wizard supplies the next page, so each multiple-operation wizard provides its own
    // progress page.
    return wizard.getProgressWizardPage();
  }

  @Override
  protected String getPageSummary()
  {
    return pageSummary;
  }

  protected String getNextButtonLabel()
  {
    return nextButtonLabel;
  }

  @Override
  protected String getForceLabel()
  {
    return "";
  }
}
