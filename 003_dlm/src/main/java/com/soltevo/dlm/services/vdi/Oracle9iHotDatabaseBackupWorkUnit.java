package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Iterator;

/**
 * Oracle9iHotDatabaseBackupWorkUnit is responsible for putting an Oracle 9i database into hot
 * backup mode.
 */
public class Oracle9iHotDatabaseBackupWorkUnit extends HotDatabaseBackupWorkUnit
{
    final private static SMOLogger logger = GlobalContext.getLogger( Oracle9iHotDatabaseBackupWorkUnit.class );

    Oracle9iHotDatabaseBackupWorkUnit( DatabaseInstanceContainer container )
    {
        super( container );
    }

    /**
     * Constructs a HotDatabaseBackupWorkUnit from the given operand for use in end() and close() methods;
     * should not be used to attempt to call begin(...).
     * 
     * @param operand is the Operand used to retrieve state from the operation.
     */
    public Oracle9iHotDatabaseBackupWorkUnit( Operand operand )
    {
        super( operand );
        // Fills the container from the operation cycle, so end can reach the database after a
        // resume.
        this.container = operationCycle.getDatabaseInstanceContainer();
    }

    protected void processBegin( WorkUnit dependantOn )
    {
        DatabaseInstanceContainer databaseInstanceContainer = (DatabaseInstanceContainer) container;

        databaseInstanceContainer.validateOnlineBackupState();
        // Verify online tablespace data files exist
        Iterator<TablespaceContainer> tablespaceIterator = databaseInstanceContainer.tablespacesIterator();
        // Unlike 10g, offline tablespaces are not skipped as a whole. Only offline data files are
        // exempt from the existence check.
        while ( tablespaceIterator.hasNext() )
        {
            TablespaceContainer tablespaceContainer = tablespaceIterator.next();
            Iterator<DataFileContainer> dataFilesIterator = tablespaceContainer.getDataFiles().iterator();
            while ( dataFilesIterator.hasNext() )
            {
                DataFileContainer dataFileContainer = dataFilesIterator.next();

                if ( !dataFileContainer.isOffline() )
                {
                    if ( !dataFileContainer.toSMOFile().exists() )
                    {
                        String errorString = logger.error( "services.vdi.tablespaceDatafileDoesNotExist",
                                                           new Object[] { tablespaceContainer.getName(),
                                                                          dataFileContainer.getName() } );
                        throw new DatabaseSessionException( errorString );
                    }
                }
            }
        }

        // Create units for beginning backup of all tablespaces in hot backup mode
        Iterator<TablespaceContainer> tablespaceUnitIterator = databaseInstanceContainer.tablespacesIterator();
        // This second pass starts only after every file is verified, so a missing file fails begin
        // before any tablespace enters backup mode.
        while ( tablespaceUnitIterator.hasNext() )
        {
            TablespaceContainer tablespace = tablespaceUnitIterator.next();
            
            HotTablespaceBackupWorkUnit tablespaceUnit = new HotTablespaceBackupWorkUnit( tablespace );
            // Adding the child before beginning it puts it in getChildren, which processEnd walks
            // to end each tablespace's backup.
            addChild( tablespaceUnit );
            tablespaceUnit.begin( this );
        }
    }

    protected void processEnd()
    {
        Iterator<WorkUnit> unitIterator = getChildren().iterator();
        while ( unitIterator.hasNext() )
        {
            // Every child added by processBegin is a HotTablespaceBackupWorkUnit, so the cast
            // holds as long as no other kind of child is added.
            HotTablespaceBackupWorkUnit workUnit = (HotTablespaceBackupWorkUnit) unitIterator.next();
            workUnit.end();
        }
    }
    
    protected void processAbort()
    {
    }    
}
