package com.soltevo.dlm.services.vdi.oracle.execution;

import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalResult;

/**
 * Builds a dbv command line that verifies the snapped copy of a data file, not the live file.
 */
public class DbvCommand extends LocalCommand {

	private Integer passwordIndex;

	public DbvCommand(DataFileContainer dataFileContainer) {
		// Starts with an empty command. The real text is assigned at the end of the constructor.
		super("");
		
		// Find the snapped version.
		DataFileContainer snappedFile = (DataFileContainer) dataFileContainer.getSnappedBy();
		
		StringBuilder verifyCommand = new StringBuilder()
				.append("dbv BLOCKSIZE=").append(dataFileContainer.getBlockSize())
				.append(" FILE=").append(snappedFile.getName());
		
		// For ASM files the credential goes on the command line. passwordIndex marks where the
		// password starts so toString can hide it.
		if (dataFileContainer.getLogicalStorageEntity().getType().isAsmDiskgroup()) {
			TargetDatabaseCredential targetDatabaseCredential = dataFileContainer.getCurrentTargetDatabaseCredential();
			verifyCommand.append(" USERID=").append(targetDatabaseCredential.getUsername()).append("/");
			passwordIndex = verifyCommand.length();
			verifyCommand.append(targetDatabaseCredential.getPassword());
		}
		else if (dataFileContainer.getLogicalStorageEntity().getType().isRawDevice()) {
			// A raw or block device.
			// Round down bytes to the nearest block and subtract one.
			long lastBlock = (dataFileContainer.getBytes() / dataFileContainer.getBlockSize()) - 1;
			// E.g. 1,050,000 bytes with 8192-byte blocks gives 128 whole blocks, so END=127.
			verifyCommand.append(" END=").append(lastBlock);
		}
		
		command = verifyCommand.toString();
	}

	@Override
	public String toString() {
		if (passwordIndex != null) {
			// Everything from the password on is replaced by a fixed mask, so logs show neither
			// the password nor its length.
			return command.substring(0, passwordIndex) + "XXXXXXXX";
		}

		return super.toString();
	}

	@Override
	protected LocalResult createResult() {
		return new DbvResult();
	}

}
