/*
 * Presents the tablespaces and datafiles recorded for a backup, read from the repository through
 * the restore wizard's backup, repository and profile. The constructor only fetches an iterator.
 * getTablespaces drains that iterator once into TablespaceImpl wrappers, sorts them by name and
 * caches the list. getDatafiles gathers every tablespace's datafiles into one sorted, cached list,
 * and each tablespace builds its own datafile list lazily from its container.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Tablespace;
import com.soltevo.dlm.ui.gui.wizards.restore.RestoreWizard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class BackupDatabaseStructure implements DatabaseStructure{

    private List<Tablespace> tablespaces;

    private List<Datafile> datafiles;

    /**
     * Raw iterator over TablespaceContainer elements; it can be walked only once, so the
     * tablespace list must be cached rather than rebuilt, or a second load would come back empty.
     */
    private Iterator tablespaceIterator;
    
    public BackupDatabaseStructure(RestoreWizard wizard) {
        tablespaceIterator = wizard.getBackup().getTablespacesFromRepository(wizard.getRepository(), wizard.getProfile());
	}
    
	public List<Tablespace> getTablespaces() {
		
		if(this.tablespaces == null) {
			this.tablespaces = this.loadTablespaces();
		}
		return this.tablespaces;
	}

	private List<Tablespace> loadTablespaces() {
		List<Tablespace> tablespaces = new ArrayList<Tablespace>();

		while (this.tablespaceIterator.hasNext()) {
            // Each element is cast to TablespaceContainer; any other element type fails here with
            // ClassCastException.
            TablespaceContainer ts = (TablespaceContainer)this.tablespaceIterator.next();
            tablespaces.add(new TablespaceImpl(ts));
        }
		
		//The tablespaces must be sort according to their names.
		Collections.sort(tablespaces, new Comparator(){
			public int compare(Object arg0, Object arg1) {
				// Compares the names returned by toString with String.compareTo, which is
				// case-sensitive: SYSTEM sorts before USERS, and both sort before sysaux.
				return ((TablespaceImpl)arg0).toString().compareTo(((TablespaceImpl)arg1).toString());
			}
			
		});
		return tablespaces;
	}

	public List<Datafile> getDatafiles() {
		
		if(this.datafiles == null)
			this.datafiles = this.loadDatafiles();
		
		return this.datafiles;
	}

	private List<Datafile> loadDatafiles() {
		// The tablespace list is reached through getTablespaces, so the iterator is drained first
		// if that has not happened yet.
		List<Datafile> logFiles = new ArrayList<Datafile>();
		
		//The datafiles are all the datafiles of the tablespaces
		for(Tablespace tablespace: this.getTablespaces())
			logFiles.addAll(tablespace.getDatafiles());
		
		// The cast to DatafileImpl holds because TablespaceImpl creates only DatafileImpl entries;
		// the order is by full path string.
		Collections.sort(logFiles, new Comparator(){

			public int compare(Object arg0, Object arg1) {

				return ((DatafileImpl)arg0).toString().compareTo(((DatafileImpl)arg1).toString());
			}
			
		});
		
		return logFiles;
	}
	
	protected class TablespaceImpl implements Tablespace
	{
		private TablespaceContainer container;
		private List<Datafile> datafiles;
		
		protected TablespaceImpl(TablespaceContainer container) {
			super();
			this.container = container;
		}

		public String getName() {
			return this.container.getName();
		}

		public List<Datafile> getDatafiles() {
			
			if(this.datafiles == null) {
				this.datafiles = this.loadDatafiles();
			}
			return this.datafiles;
		}

		private List<Datafile> loadDatafiles() {
			List<Datafile> datafiles = new ArrayList<Datafile>();

			
			for(DataFileContainer df: this.container.getDataFiles()) {
				// The canonical path becomes the datafile name, so both sorting and display use
				// the full path.
				datafiles.add(new DatafileImpl(df.getCanonicalPath()));
			}
			
			return datafiles;
		}
		
		public String toString(){
			return this.container.getName();
		}
	}
	
	protected class DatafileImpl implements Datafile
	{
		private String name;
		
		protected DatafileImpl(String name) {
			super();
			this.name = name;
		}

		public String getName() {
			return this.name;
		}
		
		public String toString(){
			return this.name;
		}
	}

}
