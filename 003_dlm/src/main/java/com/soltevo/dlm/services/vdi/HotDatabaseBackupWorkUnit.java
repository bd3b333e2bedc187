/*
 * Abstract base for hot database backup work units that adds only two constructors: one builds a
 * unit from a database container and one rebuilds it from an Operand, both passing straight to
 * DatabaseSessionWorkUnit.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Base class for work units performing a hot backup of a database.
 */
public abstract class HotDatabaseBackupWorkUnit extends DatabaseSessionWorkUnit {

	private static final SMOLogger logger = GlobalContext.getLogger(HotDatabaseBackupWorkUnit.class);

	HotDatabaseBackupWorkUnit(DatabaseInstanceContainer database) {
		super(database);
	}

	HotDatabaseBackupWorkUnit(Operand operand) {
		super(operand);
	}
}
