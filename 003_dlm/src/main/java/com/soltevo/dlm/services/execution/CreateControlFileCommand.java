/*
 * Builds, during construction, the lines of a CREATE CONTROLFILE ... RESETLOGS statement from a
 * database container. The header line picks ARCHIVELOG or NOARCHIVELOG. Then the control file's
 * parameters, the redo log groups, the data files, the character set and a closing semicolon are
 * added in that order.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.Parameter;
import com.soltevo.dlm.repository.database.RedoLogFileContainer;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CreateControlFileCommand extends SQLPlusCommand {
	
	protected DatabaseInstanceContainer database;
	private final static SMOLogger logger = GlobalContext.getLogger(CreateControlFileCommand.class);
	
	/**
	 * Create a new <code>CreateControlFileCommand</code> command with the 
	 * information from the specified <code>DatabaseInstanceContainer</code>
	 * @param database The <code>DatabaseInstanceContainer</code> to use to 
	 * construct the command
	 */
	public CreateControlFileCommand(DatabaseInstanceContainer database) {
		super();
		this.database = database;
		
		// Statements are produced once here, so later changes to the container are not reflected
		// in the command.
		generateStatements();
	}
	
	/**
	 * Generate the "statements"
	 */
	private void generateStatements() {
		
		// The database must hold at least one control file container, and only the first one is
		// read for parameters and character set.
		ControlFileContainer controlFile = (ControlFileContainer) database.filesIterator(FileContainerType.CONTROL).next();
		
		logger.info("services.vdi.createControlFile.database", database.getName());
		
		// The source database's archive log mode chooses the clause, and the database name is
		// double-quoted.
		if (database.getIsInArchiveLogMode()) {
			addStatement("CREATE CONTROLFILE SET DATABASE \"" + database.getName() + "\" RESETLOGS ARCHIVELOG");
		} else {
			addStatement("CREATE CONTROLFILE SET DATABASE \"" + database.getName() + "\" RESETLOGS NOARCHIVELOG");
		}
	
		
		// Parameters
		Iterator<Parameter> it = controlFile.getParameters().iterator();
		while (it.hasNext()) {
			Parameter param = it.next();
			// Each control file parameter becomes its own line, written as the name followed by
			// the value.
			addStatement( param.getName() + " " + param.getValue());
		}
		// Logfiles
		addStatement("LOGFILE");
		// Redo log files are collected by redo group number; because this is a HashMap, groups are
		// emitted in no guaranteed order.
		Map<Long,Set<RedoLogFileContainer>> logFileMap = new HashMap<Long,Set<RedoLogFileContainer>>();
		Iterator<FileContainer> logFileIt = database.filesIterator(FileContainerType.REDO_LOG);
		while (logFileIt.hasNext()) {
			RedoLogFileContainer logFile = (RedoLogFileContainer) logFileIt.next();
			Set<RedoLogFileContainer> logFileSet = logFileMap.get(logFile.getRedoGroup());
			if (logFileSet == null) {
				logFileSet = new HashSet<RedoLogFileContainer>();
				logFileMap.put(logFile.getRedoGroup(), logFileSet);
			}
			logFileSet.add(logFile);
			logger.info("services.vdi.createControlFile.redoLog", logFile);
		}
		
		Iterator<Map.Entry<Long, Set<RedoLogFileContainer>>> logFileMapEntryIterator = logFileMap.entrySet().iterator();
		while (logFileMapEntryIterator.hasNext()) {
			Map.Entry<Long, Set<RedoLogFileContainer>> entry = logFileMapEntryIterator.next();
			Long group = entry.getKey();
			Set<RedoLogFileContainer> logFileSet = entry.getValue();
			addStatement("GROUP " + group + "( ");
			long totalSize = 0;
			Iterator<RedoLogFileContainer> iterator = logFileSet.iterator();
			while (iterator.hasNext()) {
				RedoLogFileContainer rlfc = iterator.next();
				totalSize = rlfc.getTotalSize();
				// Every member name but the last gets a trailing comma, so a group holding files a
				// and b gives 'a', then 'b'.
				if (iterator.hasNext()) {
					addStatement("'" + rlfc.getName() + "',");
				} else {
					addStatement("'" + rlfc.getName() + "'");
				}
			}
			// Every group but the last ends with a comma so the groups form one comma-separated
			// list after LOGFILE.
			if (logFileMapEntryIterator.hasNext()) {
				// Bytes become whole megabytes by integer division, for example 52428800 / 1048576
				// = 50, giving ") SIZE 50M,".
				addStatement(") SIZE " + (totalSize/(1024*1024))  + "M," );
			} else {
				addStatement(") SIZE " + (totalSize/(1024*1024)) + "M" );
			}
			
		}
		
		// Datafiles
		addStatement("DATAFILE");
		Iterator<FileContainer> dataFileIt = database.filesIterator(FileContainerType.DATA);
		while (dataFileIt.hasNext()) {
			FileContainer dataFile = (FileContainer) dataFileIt.next();
			logger.info("services.vdi.createControlFile.dataFile", dataFile);
			// Data file names are comma-separated the same way, with no comma after the last one
			// before the character set line.
			if (dataFileIt.hasNext()) {
				addStatement("'" + dataFile.getName() + "',");
			} else {
				addStatement("'" + dataFile.getName() + "'");
			}
		}
		
		// Character Set
		addStatement(controlFile.getCharacterSet());
		
		// Statement terminator
		addStatement(";");

		
	}

}
