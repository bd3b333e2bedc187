/*
 * Lists the tablespaces and datafiles of an Oracle instance by querying its V$ views over JDBC,
 * with connections opened through JDBCExecutor from the target database credential. The
 * constructor runs a status query at once, so an unreachable instance makes construction throw
 * DatabaseSessionException. Both lists are loaded on first request and cached, and each tablespace
 * loads only its own datafiles with a parameterised join. Every load opens a fresh connection,
 * closes it in a finally block, and rethrows any SQLException as DatabaseSessionException.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Tablespace;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Concrete implementation of {@link DatabaseStructure}. The implementation uses JDBC Connection to the database instance to
 * retrieve this information.
 *
 */
public class JDBCDatabaseStructure implements DatabaseStructure {

    /**
     * Also read by the inner TablespaceImpl, which opens its own connections with it; that is why
     * the inner class is not static.
     */
    private TargetDatabaseCredential targetDatabaseCredential;
    
    /**
     * Null means not loaded yet; an empty result is cached like any other list.
     */
    private List<Tablespace> tablespaces;
    
    private List<Datafile> datafiles;
    
    @SuppressWarnings("unused")
	private boolean running; 

    private static final String STATUS_QUERY = "SELECT STATUS FROM V$INSTANCE";
    /**
     * TEMP is excluded by name, and rows come back already ordered by name, so no sorting is done
     * in Java.
     */
    private static final String TABLESPACES_QUERY = "SELECT NAME FROM V$TABLESPACE WHERE NAME != 'TEMP' ORDER BY NAME";
    private static final String DATAFILES_QUERY = "SELECT NAME FROM V$DATAFILE ORDER BY NAME";

    public JDBCDatabaseStructure(TargetDatabaseCredential targetDatabaseCredential) {
		this.targetDatabaseCredential = targetDatabaseCredential;
		this.running = this.checkStatus();
	}

	/**
     * @return true once the status query on the instance succeeds;
     * a failure is thrown as a DatabaseSessionException
     */
    private boolean checkStatus() {
        boolean retVal = false;
        Connection con = null;

        try {
            con = JDBCExecutor.createConnection(this.targetDatabaseCredential);
            PreparedStatement statement = con.prepareStatement(STATUS_QUERY);
            @SuppressWarnings("unused")
			ResultSet rs = statement.executeQuery();
            
            // Getting here only requires the query to execute; the returned rows are never read.
            retVal = true;
        } catch (SQLException e) {
            throw new DatabaseSessionException(e);
        } finally {
            // An exception thrown from this finally block replaces any DatabaseSessionException
            // already propagating from the try block.
            if(con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    throw new DatabaseSessionException(e);
                }
            }
        }
        return retVal;
    }

	public List<Tablespace> getTablespaces() {
		if(this.tablespaces == null) {
            this.tablespaces = this.loadTablespaces();
        }
        return this.tablespaces;
	}

	private List<Tablespace> loadTablespaces() {
		List<Tablespace> tablespaces = new ArrayList<Tablespace>();
		Connection con = null;
        try
        {
            con = JDBCExecutor.createConnection(this.targetDatabaseCredential);
            PreparedStatement statement = con.prepareStatement(TABLESPACES_QUERY);
            ResultSet rs = statement.executeQuery();
            while(rs.next()) {
            	// Column 1 is NAME; each row becomes a TablespaceImpl tied to this enclosing
            	// instance.
            	tablespaces.add(new TablespaceImpl(rs.getString(1)));
            }
        } catch (SQLException e) {
            throw new DatabaseSessionException(e);
        } finally {
            if(con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    throw new DatabaseSessionException(e);
                }
            }
        }
        return tablespaces;
	}

	public List<Datafile> getDatafiles() {
		if(this.datafiles == null) {
            this.datafiles = this.loadDatafiles();
        }
        return this.datafiles;
	}

	/**
	 * Returns every datafile of the instance on its own, while TablespaceImpl.getDatafiles returns
	 * only the files of one tablespace.
	 */
	private List<Datafile> loadDatafiles() {
		List<Datafile> datafiles = new ArrayList<Datafile>();
		Connection con = null;
        try
        {
            con = JDBCExecutor.createConnection(this.targetDatabaseCredential);
            PreparedStatement statement = con.prepareStatement(DATAFILES_QUERY);
            ResultSet rs = statement.executeQuery();
            while(rs.next()) {
            	datafiles.add(new DatafileImpl(rs.getString(1)));
            }
        } catch (SQLException e) {
            throw new DatabaseSessionException(e);
        } finally {
            if(con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    throw new DatabaseSessionException(e);
                }
            }
        }
        return datafiles;
	}

	protected class TablespaceImpl implements Tablespace {

		private String name;
		private List<Datafile> datafiles;
		/**
		 * Inside TablespaceImpl this constant hides the outer DATAFILES_QUERY. It joins datafiles
		 * to tablespaces on TS# and filters by the bound tablespace name.
		 */
		private static final String DATAFILES_QUERY = "SELECT D.NAME FROM V$DATAFILE D, V$TABLESPACE T WHERE D.TS# = T.TS# AND T.NAME = ? ORDER BY D.NAME";

		protected TablespaceImpl(String name) {
			super();
			this.name = name;
		}

		public String getName() {
			return this.name;
		}

		public List<Datafile> getDatafiles() {
			if(this.datafiles == null) {
	            this.datafiles = this.loadDatafiles();
	        }
	        return this.datafiles;
		}

		private List<Datafile> loadDatafiles() {
			List<Datafile> datafiles = new ArrayList<Datafile>();
			Connection con = null;
	        try
	        {
	            // Uses the enclosing instance's credential, so each tablespace opens its own
	            // short-lived connection.
	            con = JDBCExecutor.createConnection(targetDatabaseCredential);
	            PreparedStatement statement = con.prepareStatement(DATAFILES_QUERY);
	            // Binds the tablespace name as parameter 1 instead of placing it in the SQL text.
	            statement.setString(1, this.name);
	            ResultSet rs = statement.executeQuery();
	            while(rs.next()) {
	            	datafiles.add(new DatafileImpl(rs.getString(1)));
	            }
	        } catch (SQLException e) {
	            throw new DatabaseSessionException(e);
	        } finally {
	            if(con != null) {
	                try {
	                    con.close();
	                } catch (SQLException e) {
	                    throw new DatabaseSessionException(e);
	                }
	            }
	        }
	        return datafiles;
		}
		
		public String toString() {
			return this.name;
		}
	}

	/**
	 * Holds only the file name as returned by V$DATAFILE; getName and toString both return it, and
	 * toString is what display and ordering see.
	 */
	protected class DatafileImpl implements Datafile {

		private String name;
		
		protected DatafileImpl(String name) {
			super();
			this.name = name;
		}

		public String getName() {
			return this.name;
		}
		
		public String toString() {
			return this.name;
		}
	}
}
