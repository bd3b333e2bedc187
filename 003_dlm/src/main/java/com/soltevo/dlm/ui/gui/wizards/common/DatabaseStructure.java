package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Tablespace;

import java.util.List;

/**
 * This interface abstracts the underlying logic necessary to retrieve the list of Tablespaces and Datafiles of a given database.
 */
public interface DatabaseStructure {

	/**
	 * @return the list of Tablespaces that belongs to this database
	 */
	public abstract List<Tablespace> getTablespaces();

	/**
	 * @return the list of Datafiles that belongs to this database
	 */
	public abstract List<Datafile> getDatafiles();

}
