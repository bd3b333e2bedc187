package com.soltevo.oracle.platform.asmlib;

import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.platform.linux.LinuxDeviceAnalyzer;
import com.soltevo.oracle.logging.MsgKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Runs ASMLib subcommands through the oracleasm init script and maps ASMLib disk names to device
 * files.
 */
@Component
public class ASMLib
{
	private static final NALogger logger = NALogger.getLogger();

	private static final String ASMLIB_DISKNAME_PREFIX = "ORCL:";

	private static final String ASMLIB_EXECUTABLE = "/etc/init.d/oracleasm";
	private static final File ASMLIB_NEW_EXECUTABLE_IN_2_1_0 = new File("/usr/sbin/oracleasm");

	/**
	 * The whole line must end with a bracketed pair, so "... [8, 17]" gives major 8 and minor 17.
	 * Text after the closing bracket makes the match fail.
	 */
	private static final Pattern ASMLIB_QUERY_RESULT_PATTERN = Pattern.compile(".*?\\[(\\d+),\\s*(\\d+)\\]"); // [major, minor]


	private ShellExecutor shellExecutor;
	private OperatingSystem operatingSystem;

	/**
	 * No-arg constructor for Spring. The executor and operating system are then supplied through
	 * the autowired setters.
	 */
	ASMLib()
	{
	}

	public ASMLib(OperatingSystem operatingSystem, ShellExecutor shellExecutor)
	{
		this.operatingSystem = operatingSystem;
		this.shellExecutor = shellExecutor;
	}

	@Autowired
	void setShellExecutor(ShellExecutor shellExecutor)
	{
		this.shellExecutor = shellExecutor;
	}

	@Autowired
	void setOperatingSystem(OperatingSystem operatingSystem)
	{
		this.operatingSystem = operatingSystem;
	}




	/**
	 * Determines whether a string is an ASMLib identifier, e.g. values such as "ORCL:FOO"
	 */
	public boolean isASMLibIdentifier(String identifier)
	{
		// Case-sensitive check. Identifier must not be null.
		return identifier.startsWith(ASMLIB_DISKNAME_PREFIX);
	}


	/**
	 * Extract an ASM disk name from a given string, which is anticipated to contain "ORCL:FOO" or similar
	 */
	public String extractASMLibDiskName(String asmLibDiskIdentifier)
	{
		// Does not check the prefix, so callers should test with isASMLibIdentifier first:
		// "ORCL:FOO" gives "FOO". A string shorter than the prefix throws
		// StringIndexOutOfBoundsException.
		return asmLibDiskIdentifier.substring(ASMLIB_DISKNAME_PREFIX.length());
	}





	/**
	 * Queries ASM lib for information about a disk.
	 */
	public File queryDisk(String asmLibDiskName)
	{
		List<String> commandList = new ArrayList<String>();

		commandList.add("querydisk");
		// Only the flag depends on the version. The command still always runs through
		// ASMLIB_EXECUTABLE.
		if (isASMLibAtOrAbove210()) {
			commandList.add("-d");
		}
		commandList.add(asmLibDiskName);

		ASMLibResult asmLibQueryResult = executeASMLibCommand(commandList.toArray(new String[] {}));


		// should only be one line of output, otherwise it's a problem and we can't be sure what the device actually is
		if ( asmLibQueryResult.getRawShellResult().getStdOut().size() != 1) {
			throw new ASMLibException(MessageBundle.localizeMessage(MsgKey.ASMLIB_UNKNOWN_A_S_M_LIB_DISK, asmLibDiskName, asmLibQueryResult));
		}
    
		String queryOutput = asmLibQueryResult.getRawShellResult().getStdOut().get(0);
    Matcher queryMatcher = ASMLIB_QUERY_RESULT_PATTERN.matcher(queryOutput);
    // A single line without the bracket pair is rejected with the same exception as multi-line
    // output.
    if (!queryMatcher.matches())
    {
      throw new ASMLibException(MessageBundle.localizeMessage(MsgKey.ASMLIB_UNKNOWN_A_S_M_LIB_DISK, asmLibDiskName, asmLibQueryResult));
    }
    
		// Digits too large for an int throw NumberFormatException, not ASMLibException.
		int majorNumber = Integer.parseInt(queryMatcher.group(1)); // group 1 is the major number
		int minorNumber = Integer.parseInt(queryMatcher.group(2)); // group 2 is the minor number

		// figure out the device name from the major/minor device number
		LinuxDeviceAnalyzer deviceAnalyzer = (LinuxDeviceAnalyzer) operatingSystem.createDeviceAnalyzer();
		File device = deviceAnalyzer.deviceFromMajorMinor(majorNumber, minorNumber);

		return device;
	}





	/**
	 * Renames an ASMLib disk, given a name and a file/device
	 */
	public void renameDisk(File device, String asmLibDiskName)
	{
		logger.info(MsgKey.ASMLIB_RENAMING_DISK, asmLibDiskName, device.getAbsolutePath());
		// Argument order differs from createdisk: device first, then name.
		executeASMLibCommand("force-renamedisk", device.getAbsolutePath(), asmLibDiskName);
	}



	/**
	 * Delete an ASMLib disk, given a name
	 */
	public void deleteDisk(String asmLibDiskName)
	{
		logger.info(MsgKey.ASMLIB_DELETING_DISK, asmLibDiskName);
		executeASMLibCommand("deletedisk", asmLibDiskName);
	}





	/**
	 * Creates an ASM disk, given a name and a device, to mark the device as an ASM disk
	 */
	public void createDisk(String asmLibDiskName, File device)
	{
		logger.info(MsgKey.ASMLIB_CREATING_DISK, device.getAbsolutePath(), asmLibDiskName);
		executeASMLibCommand("createdisk", asmLibDiskName, device.getAbsolutePath());
	}

	public void scanDisks()
	{
		logger.info(MsgKey.ASMLIB_SCANNING_DISKS);
		executeASMLibCommand("scandisks");
	}




	private ASMLibResult executeASMLibCommand(String... commands)
	{
		ShellCommand shellCommand = new ShellCommand(ASMLIB_EXECUTABLE);
		shellCommand.append(commands);

		// The result is not inspected here. renameDisk, deleteDisk, createDisk and scanDisks
		// discard it.
		return new ASMLibResult(this.shellExecutor.execute(shellCommand));
	}

	// the newer executable's presence marks ASMLib 2.1.0 or later
	private boolean isASMLibAtOrAbove210()
	{
		// Checked on every querydisk call, not cached.
		return ASMLIB_NEW_EXECUTABLE_IN_2_1_0.exists();
	}
}
