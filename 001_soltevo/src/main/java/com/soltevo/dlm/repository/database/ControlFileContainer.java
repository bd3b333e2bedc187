/*
 * Describes a database control file that is linked both ways to its backup copy and filled with
 * settings read from a control-file trace of a local instance. loadAuxiliaryInfo writes that trace
 * to a temporary file, stores each MAX line as a parameter and keeps the CHARACTER line as the
 * character set. databaseClone copies the character set and the parameters into a new container
 * built for a cloned database. Setters commit through the repository, which must be attached
 * first.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.LocalOracleDatabaseInstance;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;

public class ControlFileContainer extends FileContainer
		implements RepositoryObject {
	private static final NALogger logger = NALogger.getLogger( ControlFileContainer.class);
protected Repository repository;
public Repository getRepository() {
assert(this.repository != null) : "Repository reference was null.";
return repository;
}
public void setRepository(Repository repository) {
this.repository = repository;
}
	private BackupControlFileContainer backup;

	private String characterSet;

	public ControlFileContainer() {
	super();
}
	public ControlFileContainer(Repository repository) {
super();
this.setRepository(repository);
}
	public String getCharacterSet() {
		return this.characterSet;
	}

	public void setCharacterSet(String aCharacterSet) {
		this.characterSet = aCharacterSet;getRepository().autoCommit();

	}

	/**
	 * The backup is given this object's repository before it is returned.
	 */
	public BackupControlFileContainer getBackup() {
if(this.backup != null && this.backup instanceof RepositoryObject)
((RepositoryObject)this.backup).setRepository(this.getRepository());
return this.backup;
	}

	/**
	 * Mirrors BackupControlFileContainer.setBackupOf; the identity check stops the mutual calls
	 * when the partner calls back with this same object.
	 */
	public void setBackup(BackupControlFileContainer aBackup) {
		if(this.backup != aBackup){
BackupControlFileContainer tmpBackup = this.getBackup();
this.backup = aBackup;
if(getRepository().isOkToBalance()){
if(tmpBackup != null)
tmpBackup.setBackupOf(null);
if(aBackup != null){
aBackup.setBackupOf(this);
}
}
getRepository().autoCommit();
}
	}

    private String id;

	public String getId() {
		return id;
	}
	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}
	public void loadAuxiliaryInfo(LocalOracleDatabaseInstance oracleDB) {
	    try {
			// Only a unique path is wanted: the created file is deleted and its path reused, with
			// deleteOnExit to remove the trace later. A failed delete is logged, not thrown.
			File tempFile = File.createTempFile("SM_","");
			String tempFilePath = tempFile.getAbsolutePath();
			if(!tempFile.delete()){
				logger.internal("Unable to delete "+tempFile);
			}
			tempFile = new File(tempFilePath);
			tempFile.deleteOnExit();
			OracleState localInstanceState = oracleDB.queryState();
			// Stops with an error when the instance state is STARTED or lower, and puts the actual
			// state into the message.
			if(localInstanceState.isCompatibleWith(OracleState.STARTED,DatabaseStateTarget.AT_OR_BELOW)){
				throw new DatabaseSessionException(MessageBundle.localizeMessage(MsgKey.SERVICES_VDI_LOCAL_INSTANCE_NOT_MOUNTED,new Object[]{localInstanceState}));
			}
			// The instance must be mounted to write the control file trace.
			oracleDB.backupControlfileToTrace(tempFile);
			BufferedReader reader = new BufferedReader(new FileReader(tempFile));
			try {
			for(String line = reader.readLine();line != null;line = reader.readLine()){
				String trimmedLine = line.trim();
				// A trimmed line "MAXA 10" splits on a single space into the name "MAXA" and the
				// value "10", which are stored as a parameter.
				if(trimmedLine.startsWith("MAX")){
					String[] split = trimmedLine.split(" ");
					assert(split.length > 1) :"Unexpected max line: "+trimmedLine;

					String name = split[0];
					String value = split[1];
					setParameterValue(name,value);
				} else if(trimmedLine.startsWith("CHARACTER")){
					setCharacterSet(trimmedLine);
				}
			}
			} finally {
				// The reader is closed in finally so the file handle is released even when parsing
				// fails.
				reader.close();
			}
			assert(characterSet != null) :"Missing Character Set from Control File";
		} catch (IOException e) {
			throw new DatabaseSessionException(e);
		}
	}
	/**
	 * The same filePath is passed for both path arguments of the factory call. Parameters are
	 * copied by name and value.
	 */
	public ControlFileContainer databaseClone(
			DatabaseInstanceContainer clonedDatabase,
			String filePath) {
 	    ControlFileContainer c = GlobalContext.getRepositoryFactory()
				.databaseFactory.newControlFileContainerInstance(
						clonedDatabase, getType(), filePath, filePath);
		c.setCharacterSet(this.characterSet);
		for(Iterator<Parameter> i = getParameters().iterator();i.hasNext();){
			Parameter parameter = i.next();
			c.addParameterValue(parameter.getName(), parameter.getValue());
		}
		return c;
	}
    @Override
    public String printableName() {
        return MessageBundle.localizeMessage(MsgKey.UI_COMMON_TYPE_CONTROL_FILE);
    }
}
