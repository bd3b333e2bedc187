package com.soltevo.dlm.services.vhi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.SpringUtils;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Factory for creating non-ASM files and the file adapter class for ASM files.
 */
@Component
public class FileFactory {

	@Autowired
	private ApplicationContext applicationContext;

	private static final NALogger logger = NALogger.getLogger(FileFactory.class);

	
	/**
	 * The constructor is not public; instances are meant to come from Spring as a component.
	 */
	protected FileFactory()
	{
	}
	
	/**
	 * @param file
	 *            file whose absolute path is used
	 * @return SMOFile for the file's absolute path
	 * @see #createFileInstance(String)
	 */
	public SMOFile createFileInstance(File file) {
		// getAbsolutePath resolves a relative File against the working directory before the '+'
		// check is made.
		return createFileInstance(file.getAbsolutePath());
	}

	/**
	 * Create an SMOFile encapsulating a non-ASM file with {@link HostFile} or an
	 * ASM file with {@link ASMFileAdapter}. The determination is based on
	 * whether the specified absolute file path starts with '+' or not.
	 * 
	 * @param absoluteFilePath
	 *            Absolute path of a file, can be a non ASM file or any file
	 *            inside an ASM diskgroup.
	 * @return autowired SMOFile for the path
	 */
	public SMOFile createFileInstance(final String absoluteFilePath) {

		SMOFile file;
		if (isAsmFile(absoluteFilePath)) {
			file = new ASMFileAdapter(absoluteFilePath);
		} else {
			file = new HostFile(absoluteFilePath);
		}
	
		// Both kinds of file are created with new rather than by Spring. Their dependencies are
		// only injected here, before the file is returned.
		autowire(file);
		
		return file;
	}

	/**
	 * Return whether the specified path is an ASM path. 
	 */
	public static boolean isAsmFile(String absoluteFilePath) {
		// Only a leading '+' marks an ASM path, e.g. "+DATA/orcl/system.dbf". Everything else
		// becomes a HostFile, and a null path throws NullPointerException.
		return absoluteFilePath.startsWith("+");
	}

	/**
	 * Takes bean and tries to autowire it with the applicationcontext
	 * @param bean	The bean to be autowired
	 */
	protected void autowire(Object bean) {
		SpringUtils.autowireBean(applicationContext, bean);
	}
}
