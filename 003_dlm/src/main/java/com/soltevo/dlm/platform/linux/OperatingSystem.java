/*
 * Describes the Linux platform and identifies the distribution once, at construction, by reading
 * the Red Hat release file or, failing that, the SuSE release file. The parsed vendor, the raw
 * first line and a short version string are kept in fields. getVersion returns the short string,
 * and getRawDevicesFile picks a raw devices file class from the vendor. The executor factories
 * swap in LinuxLocalExecutor so that commands can run as another user through su.
 */
package com.soltevo.dlm.platform.linux;

import com.soltevo.dlm.platform.common.PosixOperatingSystem;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.services.execution.DFResult;
import com.soltevo.dlm.services.execution.LinuxDFCommand;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.SDUStorageShowResult;
import com.soltevo.dlm.services.execution.StorageShowResult;
import com.soltevo.dlm.services.vhi.LinuxRawDeviceMapper;
import com.soltevo.dlm.services.vhi.RawDeviceMapper;
import com.soltevo.dlm.services.vhi.RawDevicesFile;
import com.soltevo.dlm.services.vhi.RedhatRawDevicesFile;
import com.soltevo.dlm.services.vhi.SuseRawDevicesFile;
import com.soltevo.dlm.services.vhi.VolumeManagerType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OperatingSystem extends PosixOperatingSystem
{
	//Supported distributions
	private final static String REDHAT = "redhat";
	private final static String SUSE = "suse";

	/**
	 * Holds REDHAT, SUSE or "Unknown"; getRawDevicesFile branches on this value.
	 */
	private String vendor;
	private String extendedVersion;
	/**
	 * Short form such as "RHEL 5" or "SEL 10", with "?" in place of the number when none is found,
	 * or "Unknown" when no release file exists.
	 */
	private String version;

	public OperatingSystem()
	{
		File versionFile = null;
		try
		{
			// Red Hat is checked first, so a host that has both release files is treated as Red
			// Hat.
			if ((versionFile = new File("/etc/redhat-release")).exists())
			{
				BufferedReader in = new BufferedReader(
						new FileReader(versionFile));
				parseRedhatVersion(in);
			} else if ((versionFile = new File("/etc/SuSE-release")).exists())
			{
				BufferedReader in = new BufferedReader(
						new FileReader(versionFile));
				parseSuseVersion(in);
			} else
			{
				// With no release file, control jumps to the catch below, which sets all three
				// fields to "Unknown". A FileNotFoundException from opening an existing file ends
				// up there too.
				throw new FileNotFoundException();
			}
		} catch (FileNotFoundException e)
		{
			vendor = "Unknown";
			extendedVersion = "Unknown";
			version = "Unknown";
		}
	}
	

	@Override
	public String getVersion()
	{
		return version;
	}

	@Override
	protected String getPsOptions()
	{
		// -w widens the output, giving "ps -wfp <pid>"; isProcessRunning only counts the lines.
		return "-wfp";
	}

	@Override
	public String getLibraryEnvironmentName()
	{
		return "LD_LIBRARY_PATH";
	}

	@Override
	public File getOratabFileLocation()
	{
		return new File("/etc/oratab");
	}

	@Override
	public StorageShowResult createStorageShowResult(String displayText)
	{
		return new SDUStorageShowResult(displayText);
	}

	@Override
	public VolumeManagerType getCanonicalVolumeManagerType()
	{
		return VolumeManagerType.LVM;
	}

	@Override
	public RawDeviceMapper createRawDeviceMapper()
	{
		return new LinuxRawDeviceMapper();
	}
	
	@Override
	public LocalExecutor createLocalExecutor(long defaultTimeout)
	{
		// Returns LinuxLocalExecutor instead of the inherited UnixLocalExecutor, so a host
		// credential switches user with su.
		return new LinuxLocalExecutor(defaultTimeout);
	}

	@Override
	public LocalExecutor createLocalExecutor(HostCredential hostCredential,
			long defaultTimeout)
	{
		return new LinuxLocalExecutor(hostCredential, defaultTimeout);
	}

	private void parseRedhatVersion(BufferedReader in)
	{
		vendor = REDHAT;
		try
		{
			extendedVersion = in.readLine();
			// find searches anywhere in the line, and leaving off the first letter lets both
			// "release" and "Release" match. For example "Linux release 5.4" gives "RHEL 5",
			// because \d+ stops at the dot.
			Pattern p = Pattern.compile("elease (\\d+)");
			Matcher m = p.matcher(extendedVersion);
			if (m.find())
			{
				version = "RHEL " + m.group(1);
			} else
			{
				version = "RHEL ?";
			}
			in.close();
		} catch (IOException e)
		{
			extendedVersion = "Unknown";
			version = "RHEL ?";
		}
	}

	protected void parseSuseVersion(BufferedReader in)
	{
		vendor = SUSE;
		try
		{
			// The version is on the second line
			in.readLine();
			String line = in.readLine();
			// The whole second line must match, e.g. "VERSION = 10" gives "SEL 10". On no match,
			// version is "SEL ?".
			Pattern p = Pattern.compile("VERSION = ([0-9]+)");
			Matcher m = p.matcher(line);
			if (m.matches())
			{
				version = "SEL " + m.group(1);
			} else
			{
				version = "SEL ?";
			}
			in.close();
		} catch (IOException e)
		{
			extendedVersion = "Unknown";
			version = "SEL ?";
		}
	}
	
	@Override
	public DFResult runDFCommand(List <File> fileList)
	{
		return (DFResult) createLocalExecutor().execute(new LinuxDFCommand(fileList));
	}

	public RawDevicesFile getRawDevicesFile()
	{
		// vendor is "Unknown" when the constructor found no release file, and that case falls
		// through to the last branch.
		if (vendor.equals(REDHAT))
		{
			return new RedhatRawDevicesFile();
		} else if (vendor.equals(SUSE))
		{
			return new SuseRawDevicesFile();	
		} else
		{
			// When assertions are disabled, this branch returns null, so callers get null for an
			// unknown vendor.
			assert false: "Unknown vendor " + vendor;
			return null;
		}
	}

}
