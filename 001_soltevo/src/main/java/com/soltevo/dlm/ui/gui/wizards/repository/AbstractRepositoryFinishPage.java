package com.soltevo.dlm.ui.gui.wizards.repository;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractFinishPage;

/**
 * Abstract Finish Page for the repository wizards.
 */
public abstract class AbstractRepositoryFinishPage extends AbstractFinishPage {
}
