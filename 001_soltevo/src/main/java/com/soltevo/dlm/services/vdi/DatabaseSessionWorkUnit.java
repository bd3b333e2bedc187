/*
 * Base for database session work units. It holds the repository container a unit acts on and the
 * injected file factory that subclasses use to reach files.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.vhi.FileFactory;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class DatabaseSessionWorkUnit extends WorkUnit {
	protected Container container;
	
	@Autowired
	FileFactory fileFactory;
	
	/**
	 * Leaves container null, so getDatabaseInstanceContainer then returns null.
	 */
	protected DatabaseSessionWorkUnit() {
	}

	protected DatabaseSessionWorkUnit(Container container) {
		this();
		this.container = container;
	}

	/**
	 * The cast throws ClassCastException if container is some other Container type.
	 */
	protected DatabaseInstanceContainer getDatabaseInstanceContainer() {
		return (DatabaseInstanceContainer) container;
	}
}
