/*
 * Maps Linux raw character devices to block disks by running the raw utility and ls through a
 * local executor, then parsing their text output with regexes. A lookup queries one raw device,
 * reads its major/minor pair and resolves it to a /dev/sd* path through diskFromMajorMinor.
 * Creating a mapping picks a free raw index unless one is given, binds it with raw, and for
 * persistent mappings also records it in the raw devices file from getRawDevicesFile. Removal
 * binds the device to 0 0 and drops it from that file. The executor is built only on a linux
 * platform, and every command-running method uses it.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.platform.linux.OperatingSystem;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinuxRawDeviceMapper extends RawDeviceMapper {

	private static final SMOLogger logger = GlobalContext.getLogger(LinuxRawDeviceMapper.class);

	/**
	 * Matches raw query output such as "/dev/raw/raw51: bound to major 8, minor 177", capturing 8
	 * and 177; the lazy prefix lets the device name come first.
	 */
	private static final Pattern RAW_QUERY_RESULT_PATTERN = Pattern.compile(".*?bound to major (\\d+), minor (\\d+)"); 
	/**
	 * Matches an ls -l block-device line, capturing major, minor and the /dev/sd path; for "...
	 * disk 8, 177 ... /dev/sdl1" the groups are 8, 177 and /dev/sdl1.
	 */
	private static final Pattern LS_ENTRY_PATTERN = Pattern.compile(".*?(\\d+),\\s+(\\d+).*?(/dev/sd.+).*?");
	/**
	 * Splits a disk path into whole disk and trailing partition digits: /dev/sdb12 gives /dev/sdb
	 * and 12, while /dev/sdb gives /dev/sdb and an empty partition.
	 */
	private static final Pattern DISK_PATTERN = Pattern.compile("(/dev/sd[a-z]+)(\\d*)");
    
    /** The regex for coming up with a mapping for a RAW device */
    protected static final Pattern RAW_DEVICE_PATTERN = Pattern.compile("/dev/raw/raw(\\d+).*");

    /** This is the maximum value for a raw device name */
    protected static final int MAX_RAW_DEVICE_NUMBER = 255;
    
	/**
	 * Transient, so it is not serialized; readObject rebuilds it after deserialization. It stays
	 * null when the platform is not linux.
	 */
	protected transient LocalExecutor localExecutor;

 
    /**
     * Creates the executor only when Utils.getPlatform() equals "linux" exactly.
     */
    public LinuxRawDeviceMapper() {
        if (Utils.getPlatform().equals("linux")) {
        	localExecutor = ExecutorFactory.getInstance().createLocalExecutor();
        }
    }

    /**
     * Restores the default fields, then recreates the executor on linux (compared ignoring case),
     * because the transient field was not written to the stream.
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        
        if (Utils.getPlatform().equalsIgnoreCase("linux")) {
            localExecutor = ExecutorFactory.getInstance().createLocalExecutor();
        }
    }
    
    @Override
    public RawDeviceMapping lookupMappingByRawDevice(String rawDevice) {
    	
    	// Runs "raw -q <device>"; it counts as success only with no stderr output and exactly one
    	// stdout line.
    	LocalResult rawQueryResult = (LocalResult) localExecutor.execute(new LocalCommand("raw -q " + rawDevice));    
		
        if (rawQueryResult.getErrOutput().isEmpty() &&
        		rawQueryResult.getStdOutput().size() == 1) {
            String queryOutput = rawQueryResult.getStdOutput().get(0);
            Matcher queryMatcher = RAW_QUERY_RESULT_PATTERN.matcher(queryOutput);
            if (queryMatcher.matches()) {
                // NB - Mapping may be zero if the raw output is invalid.
                //      raw: /dev/raw/raw121: not bound to a block device
                int majorNumber = Integer.parseInt(queryMatcher.group(1));
                int minorNumber = Integer.parseInt(queryMatcher.group(2));
                // A 0/0 pair means the device is not bound, so it falls through to the error; for
                // example, major 8, minor 177 goes on to be resolved through ls.
                if (majorNumber != 0 || minorNumber != 0) {
                    String disk = diskFromMajorMinor(majorNumber, minorNumber);
                    if (disk != null) {
                        return new RawDeviceMapping(rawDevice, disk);
                    }
                }
            }
        }
        
        // Reached on every failure: stderr output, a line count other than one, text that does not
        // parse, an unbound device or no matching disk. It logs and throws with the full command
        // output.
        String error = logger.error( MsgKey.SERVICES_VHI_ASM_UNABLE_TO_MAP_RAW_DEVICE, new Object [] {rawDevice, rawQueryResult.getAllOutput()});
        throw new HostSessionException (error);
    }
    
    @Override
    public RawDeviceMapping lookupMappingByDisk(String disk) {
		// Reverse lookup by disk is not supported here; it always logs and throws.
		String error = logger.error( MsgKey.SERVICES_VHI_ASM_RAW_DEVICE_MAPPER_UNSUPPORTED_OPERATION);
		throw new HostSessionException (error);           	
    }
    
    @Override
    public RawDeviceMapping createAndAddMapping(boolean isPersistent, String disk) {
        // Chooses the raw device name first, then binds it through the three-argument overload.
        return createAndAddMapping(isPersistent, disk, autoGenerateRawDeviceName());
    }
    
    /**
     * Returns the lowest index from 1 to 255 that is neither bound according to raw -qa nor listed
     * in the raw devices file. For example, with raw11 and raw41 to raw43 bound and an empty file,
     * it returns /dev/raw/raw1.
     */
    @Override
    public String autoGenerateRawDeviceName() {
		
        // Allocate iteratively from 1-n candidate indexes (0 is an invalid index)
        boolean[] availableRawDeviceNames = new boolean[MAX_RAW_DEVICE_NUMBER + 1];
        for (int i = 1; i <= MAX_RAW_DEVICE_NUMBER; i++)
            availableRawDeviceNames[i] = true;
        
        // Check whether the indexes are already used for mapped entries
    	LocalResult rawQueryResult = (LocalResult) localExecutor.execute(new LocalCommand("raw -qa"));    
    	// Only lines naming a /dev/raw/rawN device are considered. Each such line must also parse
    	// as a binding, otherwise name generation fails.
    	for (int i=0; i < rawQueryResult.getStdOutput().size(); i++) {
    		String queryOutput = rawQueryResult.getStdOutput().get(i);
            Matcher queryMatcher = RAW_DEVICE_PATTERN.matcher(queryOutput);
            if (queryMatcher.matches()) {
                int deviceNumber = Integer.parseInt(queryMatcher.group(1));
                queryMatcher = RAW_QUERY_RESULT_PATTERN.matcher(queryOutput);
                if (queryMatcher.matches()) {

                    // NB - Mapping may be zero if the raw output is invalid.
                    //      raw: /dev/raw/raw121: not bound to a block device
                    int majorNumber = Integer.parseInt(queryMatcher.group(1));
                    int minorNumber = Integer.parseInt(queryMatcher.group(2));
                    logger.internal("Found raw device " + deviceNumber + " with majorNumber " + majorNumber + " " +
    						"and minorNumber " + minorNumber);
                    
                    // Indexes above 255 fall outside the table and are ignored; a 0/0 binding
                    // leaves the slot free.
                    if (deviceNumber <= MAX_RAW_DEVICE_NUMBER) {
                        if (majorNumber == 0 && minorNumber == 0)
                            availableRawDeviceNames[deviceNumber] = true; // free entry
                        else
                            availableRawDeviceNames[deviceNumber] = false; // entry in use
                    }
                    
                } else {
            		String error = logger.error(MsgKey.SERVICES_VHI_ASM_UNABLE_TO_AUTO_GENERATE_RAW_DEVICE_NAME, queryOutput);
            		throw new HostSessionException (error);
                }      
            }
    	}
    	
        // Check whether the indexes are already used for unmapped yet persistent entries
        RawDevicesFile rawDevicesFile = getRawDevicesFile();
        // Entries in the raw devices file reserve their index even when raw -qa shows them as
        // unbound.
        for (RawDeviceMapping rawDeviceMapping : rawDevicesFile.getRawDeviceMappings()) {
        	Matcher matcher = RAW_DEVICE_PATTERN.matcher(rawDeviceMapping.getRawDevice());
        	if (matcher.matches()) {
        		int deviceNumber = Integer.parseInt(matcher.group(1));
        		logger.internal("Found device " + deviceNumber + " in " + rawDevicesFile.getFile());
        		if (deviceNumber <= MAX_RAW_DEVICE_NUMBER)
        			availableRawDeviceNames[deviceNumber] = false; // entry in use
        	}
        }
 	
        // Any free index?
        for (int i = 1; i <= MAX_RAW_DEVICE_NUMBER; i++) {
            if (availableRawDeviceNames[i]) {
            	String candidateName = "/dev/raw/raw" + i;
            	logger.internal("Auto-generated raw device candidate " + candidateName);
                return candidateName;
            }
        }
        
        // Reached only when all 255 slots are taken.
        String error = logger.error(
        		MsgKey.SERVICES_VHI_ASM_UNABLE_TO_AUTO_GENERATE_RAW_DEVICE_NAME, "All raw device entries are used");
        throw new HostSessionException(error);
    }


    @Override
    public RawDeviceMapping createAndAddMapping(boolean isPersistent, String disk, String rawDevice) {
    	// Binds by running "raw <rawDevice> <disk>", and any stderr output counts as failure. A
    	// persistent mapping is added to the raw devices file only after a successful bind, so a
    	// failed bind is not written there.
    	logger.info("services.vhi.creatingRawDeviceMapping.linux", new Object [] {disk, rawDevice});
        RawDeviceMapping rawDeviceMapping = new RawDeviceMapping(rawDevice, disk);
        LocalResult bindResult = (LocalResult) localExecutor.execute(new LocalCommand("raw " + rawDevice + " " + disk));
        if (!bindResult.getErrOutput().isEmpty()) {
        	String error = logger.error(MsgKey.SERVICES_VHI_ASM_UNABLE_TO_MAP_RAW_DEVICE, new Object [] {rawDevice, bindResult.getAllOutput()});
        	throw new HostSessionException(error);
        }
        if (isPersistent) {
            RawDevicesFile rawDevicesFile = getRawDevicesFile();
            rawDevicesFile.addMapping(rawDeviceMapping);
        }
        
        return rawDeviceMapping;
    }
    
    @Override
    public void removeMapping(RawDeviceMapping rawDeviceMapping) {
    	String rawDevice = rawDeviceMapping.getRawDevice();
    	String disk = rawDeviceMapping.getDisk();
    	
    	logger.info("services.vhi.removingRawDeviceMapping.linux", new Object [] {disk, rawDevice});    	
    	// Binding to major 0, minor 0 releases the raw device; the file entry is removed only if
    	// this command writes nothing to stderr.
    	LocalResult localResult = (LocalResult)localExecutor.execute(new LocalCommand("raw " + rawDevice + " " + "0 0"));
    	
    	if (!localResult.getErrOutput().isEmpty()) {
        	String error = logger.error(MsgKey.SERVICES_VHI_ASM_UNABLE_TO_UNMAP_RAW_DEVICE, new Object [] {rawDevice, localResult});
        	throw new HostSessionException(error);    		    		
    	}
    	// The file entry is removed whether or not the mapping was created as persistent.
    	RawDevicesFile rawDevicesFile = getRawDevicesFile();
    	rawDevicesFile.removeMapping(rawDeviceMapping);
    }

    @Override
    public String extractPartition(String path) {
        // /dev/sdc3 gives "3", a whole disk such as /dev/sdc gives an empty string, and a path not
        // of the /dev/sd form gives null.
        Matcher matcher = DISK_PATTERN.matcher(path);
        if (matcher.matches()) {
            return matcher.group(2);
        }
        return null;        
    }
    
    @Override
    public String extractFullDisk(String path) {
        // /dev/sdc3 gives /dev/sdc; a path not of the /dev/sd form gives null.
        Matcher matcher = DISK_PATTERN.matcher(path);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return null;
    }
    
	
    @Override
    public boolean pathIsRawDevicePath(String path) {
        // The canonical path is checked only when the absolute path does not start with /dev/raw,
        // so a link resolving into /dev/raw also counts. An IOException from canonicalization is
        // rethrown wrapped.
        try {
			File filePath = new File(path);
			return filePath.getAbsolutePath().startsWith("/dev/raw")
					|| filePath.getCanonicalPath().startsWith("/dev/raw");
		} catch (IOException e) {
			throw new HostSessionException (e);
		}
    }
 
    
	/* ========================================== 
	 *               protected methods
	   ========================================== */
    
    protected String diskFromMajorMinor(int majorNumber, int minorNumber) {
    	// The grep pipeline only narrows the listing by text, so each line's numbers are checked
    	// exactly; grep 17 would also keep 177. The method returns the first exact match or null.
    	// For example, for 8/177 the "8, 176" line is skipped and the "8, 177 ... /dev/sdl1" line
    	// yields /dev/sdl1.
    	LocalResult lsResult = (LocalResult)localExecutor.execute(new LocalCommand("ls -l /dev/sd* | grep " + minorNumber + " | grep '" + majorNumber + ",'"));
    	List<String> stdOutput = lsResult.getStdOutput();

    	// Inspect result of ls to find a device with the correct major and minor number
    	for (String lsEntry : stdOutput) {
    		Matcher lsMatcher = LS_ENTRY_PATTERN.matcher(lsEntry);
    		if (lsMatcher.matches()) {
    			int deviceMajorNumber = Integer.parseInt(lsMatcher.group(1));
    			int deviceMinorNumber = Integer.parseInt(lsMatcher.group(2));
    			if ((deviceMajorNumber == majorNumber) && (deviceMinorNumber == minorNumber)) {
    				return lsMatcher.group(3);
    			}
    		}
    	}
    	return null;
    }
    
	protected RawDevicesFile getRawDevicesFile() {
		// Fetches the raw devices file from the global operating system object. Subclasses
		// override this to supply a different file.
		return ((OperatingSystem) GlobalContext.getOperatingSystem()).getRawDevicesFile();
	}	

}
