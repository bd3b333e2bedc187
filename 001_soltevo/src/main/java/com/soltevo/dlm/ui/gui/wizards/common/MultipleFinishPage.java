/*
 * Supplies the finish page text for a wizard that ran one operation over several schedule
 * hierarchies: the fixed message given at construction, no way back, and any per-hierarchy summary
 * from the wizard's MultipleSettings shown as HTML.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.common.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finish page for multiple operation wizards, showing the collected per-profile summary
 */
public class MultipleFinishPage extends AbstractFinishPage
{

  String operationMessage;

  /**
   * Constructs a finish page with a custom message
   */
  public MultipleFinishPage(String operationMessage)
  {
    super();
    this.operationMessage = operationMessage;
  }

  @Override
  protected boolean isBackEnabled()
  {
    return false;
  }

  @Override
  protected String getOperationMessage()
  {
    return operationMessage;
  }

  @Override
  protected String getExtraMessage()
  {
    StringBuffer sb = new StringBuffer();

    // The cast assumes this page belongs to a MultipleOperationWizard. The settings assign their
    // error string only after a run over more than one hierarchy, so it is null after a
    // single-hierarchy run.
    String errorString = ((MultipleOperationWizard)getWizard()).getMultipleSettings().getErrorString();
    if (!Utils.isEmpty(errorString))
    {
      List<String> list = new ArrayList<String>();
      list.add(errorString);
      String htmlError = createHTML(list, false);
      sb.append(htmlError);
    }

    return sb.toString();
  }
}
