/*
 * Converts a properties file between plain and encrypted form from the command line.
 * `parseCommandLineOptions` checks the arguments and sets the mode flags, which `execute` reads to
 * choose a direction. `fromFile` loads the input through one cipher into the shared
 * `connectionProperties`, and `toFile` then writes those properties through another cipher. A null
 * cipher on one side and a cipher using the descriptor's key on the other make the same stream
 * code serve both directions.
 */
package com.soltevo.dlm.ui.cli;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NullCipher;

/**
 * SMO Descriptor File Diagnostic CLI, for encrypting and decrypting SMO repository descriptor files.	
 * 
 * usage: java com.soltevo.dlm.ui.cli.SMODiagCLI [-e|-d] file
 * 
 */
public class SMODiagCLI {
	/**
	 * Used only by `main` to log any failure.
	 */
	private static final SMOLogger logger = GlobalContext.getLogger(SMODiagCLI.class);

	protected String [] args;

	protected File inputFile;
	
	/**
	 * After a successful parse, exactly one of these two flags is true.
	 */
	protected boolean encrypt;
	protected boolean decrypt;

	/**
	 * Filled by `fromFile` and read by `toFile`, so `fromFile` must run first.
	 */
	protected Properties connectionProperties;
	
	
	public SMODiagCLI(String [] args) { this.args = args; }
	
	/**
	 * Throwing here stops the caller, so no statement after a failed check runs; `main` catches
	 * the exception and exits with status 1.
	 */
	protected void showUsage() { 
		System.err.println("Syntax:  -e|-d file"); 
		throw new RuntimeException("Syntax:  -e|-d file");
	}
	
	/**
	 * Both directions use the same algorithm and key spec, so output from `-e` can be read back
	 * with `-d`.
	 */
	protected Cipher getEncryptCipher() throws Exception { Cipher cipher = Cipher.getInstance("DES"); cipher.init(Cipher.ENCRYPT_MODE, RepositoryDescriptor.SECRET_KEY_SPEC); return cipher; }
	protected Cipher getDecryptCipher() throws Exception { Cipher cipher = Cipher.getInstance("DES"); cipher.init(Cipher.DECRYPT_MODE, RepositoryDescriptor.SECRET_KEY_SPEC); return cipher; }
	/**
	 * `NullCipher` passes bytes through unchanged.
	 */
	protected Cipher getNullCipher() { Cipher cipher = new NullCipher(); return cipher; }
	
	protected void parseCommandLineOptions() throws Exception {
		// Arguments beyond the second are ignored.
		if (args.length < 2) showUsage();
		
		if ( ! (args[0].equals("-e") || args[0].equals("-d"))) showUsage();
		
		inputFile = new File(args[1]);
		if ( ! inputFile.exists() ) { System.err.println(args[1] + " does not exist"); showUsage(); }
		
		if (args[0].equals("-e")) { encrypt = true;  decrypt = false; }
		else if (args[0].equals("-d")) { decrypt = true; encrypt = false; }
		else showUsage();
	}
	
	protected void execute() throws Exception {
		parseCommandLineOptions();
		
		if (encrypt) {
			// A relative argument such as `repo.props` becomes `<absolute
			// dir>/repo.props.encrypted`.
			File outputFile = new File(inputFile.getCanonicalPath() + ".encrypted");
			fromFile(inputFile, getNullCipher());
			toFile(outputFile, getEncryptCipher());
			System.out.println("Wrote encryption to " + outputFile.getCanonicalPath());
		}
		else if (decrypt) {
			File outputFile = new File(inputFile.getCanonicalPath() + ".decrypted");
			// The output is produced by `Properties.store`, so it gains a header comment and a
			// timestamp line, and key order may differ from the input.
			fromFile(inputFile, getDecryptCipher());
			toFile(outputFile, getNullCipher());
			System.out.println("Wrote decryption to " + outputFile.getCanonicalPath());
		}
		else {
			System.err.println("not sure what to do");
			showUsage();
		}
		
	}
	
	
	public  void toFile(File file, Cipher mode) throws IOException {
		FileOutputStream fileOutputStream =	new FileOutputStream(file);
		BufferedOutputStream bufferedOutputStream =	new BufferedOutputStream(fileOutputStream);
		CipherOutputStream cipherOutputStream =	new CipherOutputStream(bufferedOutputStream, mode);
		// Closing the cipher stream finishes the cipher, which writes its last block, and also
		// closes the buffered and file streams beneath it.
		connectionProperties.store(cipherOutputStream, "SMO Repository Descriptor File");
		cipherOutputStream.close();
	}
	
	public void fromFile(File file, Cipher mode) throws IOException {
		// A new instance replaces anything loaded before.
		connectionProperties = new Properties();
		FileInputStream fileInputStream =	new FileInputStream(file);
		BufferedInputStream bufferedInputStream =	new BufferedInputStream(fileInputStream);
		CipherInputStream cipherInputStream =	new CipherInputStream(bufferedInputStream, mode);
		try {
			connectionProperties.load(cipherInputStream);
		} finally {
			// Closing the outer stream also closes the buffered and file streams it wraps.
			cipherInputStream.close();
		}
	}

	
	public static void main(String [] args) {
        Utils.logSystemInformation();

        try {
            SMODiagCLI cli = new SMODiagCLI(args);
            cli.execute();
        }
        catch (Throwable t) {
            t.printStackTrace();
            // `error` returns the formatted message, which is echoed to stderr after the stack
            // trace.
            String message = logger.error("ui.cli.unexpectedError", null, t);
            System.err.println(message);
            System.exit(1);
        }
	}
}
