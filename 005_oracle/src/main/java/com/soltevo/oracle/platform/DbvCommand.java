package com.soltevo.oracle.platform;

import com.soltevo.common.execution.PasswordMaskingShellCommand;
import com.soltevo.oracle.asm.ASMFile;

import java.io.File;

/**
 * A dbv command line verifying one datafile. A file in ASM is read through the database, so dbv
 * gets the credentials (USERID), masked wherever the command is logged. A raw or block device
 * gets the last block to check, since dbv cannot tell its end.
 */
public class DbvCommand extends PasswordMaskingShellCommand {

	/**
	 * A datafile in ASM.
	 */
	public DbvCommand(ASMFile asmFile, Long bytes, Integer blockSize, String username, String password) {
		super(password, new String[] { "dbv", "BLOCKSIZE=" + blockSize, "FILE=" + asmFile.getAbsolutePath(),
				"USERID=" + username + "/" + password });
	}

	/**
	 * A datafile on a host file system or raw device.
	 */
	public DbvCommand(File file, Long bytes, Integer blockSize) {
		super(null, new String[] { "dbv", "BLOCKSIZE=" + blockSize, "FILE=" + file.getAbsolutePath() });
		if (file.exists() && !file.isFile() && !file.isDirectory() && bytes != null) {
			// Round down to whole blocks and subtract one: 1,050,000 bytes in 8192-byte blocks
			// give END=127.
			append("END=" + ((bytes.longValue() / blockSize.intValue()) - 1));
		}
	}
}
