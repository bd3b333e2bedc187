/*
 * Builds a name-sorted, lazily cached view of one backup's tablespaces and datafiles for a restore
 * wizard. The constructor refreshes the wizard's backup through TreeStateManager and keeps the
 * tablespace containers the backup then reports, and nothing more is read until a getter runs.
 * getTablespaces wraps each container in TablespaceImpl, while getDatafiles goes through
 * getTablespaces, so asking for datafiles first still loads the tablespaces. Each list is built on
 * first request and the same list is returned afterwards.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.ui.gui.snapmanager.TreeStateManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Tablespace;
import com.soltevo.dlm.ui.gui.wizards.restore.RestoreWizard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * This class is a database structure created by backups
 * 
 *
 */

public class BackupDatabaseStructure implements DatabaseStructure {
    
    private List<Tablespace> tablespaces;
    private List<Datafile> datafiles;
    private Set<TablespaceContainer> tablespaceSet;
    
    /**
     * Constuctor
     * @param wizard owning wizard
     */
    public BackupDatabaseStructure(RestoreWizard wizard) {
        Backup backup = wizard.getBackup();
        // The refresh runs before the tablespaces are read, and the set is taken only here, not on
        // each getter call.
        TreeStateManager.getInstance().refreshBackup(backup);
        this.tablespaceSet = backup.getTablespacesFromRepository();
    }

    /**
     * @see DatabaseStructure#getTablespaces()
     */
    public List<Tablespace> getTablespaces() {
        // A null field means not yet loaded, so only the first call builds and sorts the list.
        if(this.tablespaces == null) {
            this.tablespaces = loadTablespaces();
        }
        return this.tablespaces;
    }

    /** loads the tablespaces
    * @return List of Tablespaces
    */
   private List<Tablespace> loadTablespaces() {
       List<Tablespace> list = new ArrayList<Tablespace>();
       for (TablespaceContainer tablespaceContainer : this.tablespaceSet) {
           list.add(new TablespaceImpl(tablespaceContainer));
       }
       // Ordering uses toString, which is the container name, so it is case-sensitive String
       // order: "SYSTEM" sorts before "USERS", and "Zeta" before "alpha".
       Collections.sort(list, new Comparator<Tablespace>() {
           public int compare(Tablespace ts1, Tablespace ts2) {
               return ts1.toString().compareTo(ts2.toString());
           }

       });
       return list;
   }

    
    /**
     * @see DatabaseStructure#getDatafiles()
     */
    public List<Datafile> getDatafiles() {
        if(this.datafiles == null) {
            this.datafiles = loadDatafiles();
        }
        return this.datafiles;
    }
    
    /**
    * @return List of Datafiles
    */
   private List<Datafile> loadDatafiles() {
       List<Datafile> list = new ArrayList<Datafile>();
       // Going through getTablespaces rather than the field makes sure the tablespaces are loaded
       // first.
       for (Tablespace tablespace : getTablespaces()) {
           list.addAll(tablespace.getDatafiles());
       }
       // The sort runs over all tablespaces together, so datafiles from different tablespaces
       // interleave by name and any duplicate names are kept.
       Collections.sort(list, new Comparator<Datafile>() {
           public int compare(Datafile df1, Datafile df2) {
               return df1.toString().compareTo(df2.toString());
           }
       });
       return list;
   }
       
    /**
     * Wraps one container and takes its name from it for both getName and the sort key.
     */
    protected static class TablespaceImpl implements Tablespace {
        
        private TablespaceContainer container;
        private List<Datafile> datafiles;     
        
        protected TablespaceImpl(TablespaceContainer container) {
            this.container = container;
        }
       
        /**
         * @see Tablespace#getName()
         */
        public String getName() {
            return this.container.getName();
        }

        /**
         * @see Tablespace#getDatafiles()
         */
        public List<Datafile> getDatafiles() {
            // Cached per tablespace, so the structure's datafile list holds the same DatafileImpl
            // objects this tablespace returns.
            if(this.datafiles == null) {
                this.datafiles = loadDatafiles();
            }
            return this.datafiles;
        }

        /**
         * @return List of Datafiles
         */
        private List<Datafile> loadDatafiles() {
            List<Datafile> list= new ArrayList<Datafile>();
            // Only each datafile's name is copied out of the container.
            for(DataFileContainer datafile : this.container.getDataFiles()) {
                list.add(new DatafileImpl(datafile.getName()));
            }
            return list;
        }
        
        /**
         * Returns the name of the tablespace
         * @return name
         */
        @Override
        public String toString() {
            return this.container.getName();
        } 
        
    }
    
    /**
     * Holds just a name, which serves as both getName and the sort key.
     */
    protected static class DatafileImpl implements Datafile {
        private String name;

        protected DatafileImpl(String name) {
            super();
            this.name = name;
        }
        /**
         * @see Datafile#getName()
         */
        public String getName() {
            return this.name;
        }

        /**
         * Returns the name of the datafile
         * @return name
         */
        @Override
        public String toString() {
            return this.name;
        }

    }
}
