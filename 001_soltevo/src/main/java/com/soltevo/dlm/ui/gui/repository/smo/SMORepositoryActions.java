/*
 * A RepositoryActions subclass with a private constructor, reached through getInstance(). The
 * instance is created when the class loads. getInstance() builds a new one only if the field is
 * null.
 */
package com.soltevo.dlm.ui.gui.repository.smo;

import com.soltevo.dlm.ui.gui.repository.RepositoryActions;

public class SMORepositoryActions extends RepositoryActions {
  private static SMORepositoryActions instance = new SMORepositoryActions();

  private SMORepositoryActions() {
    super();
  }
 
  public synchronized static SMORepositoryActions getInstance() {
    if(instance == null) {
      instance = new SMORepositoryActions();
    }
    return instance;
  }
}
