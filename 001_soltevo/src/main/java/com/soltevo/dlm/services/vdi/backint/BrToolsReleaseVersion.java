package com.soltevo.dlm.services.vdi.backint;

import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.NALogger;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility for resolving the BR*Tools release information
 * 
 */
public class BrToolsReleaseVersion {
    // standard static ref to the logger
    private static final NALogger logger = NALogger.getLogger (BrToolsReleaseVersion.class);
    
    public final static String BRTOOLS           = "brtools";
    public final static String BRTOOLS_BRBACKUP  = "brbackup";
    public final static String BRTOOLS_VERSION   = "-V";

    // brbackup -V
    //
    // BR*Tools terse release information for user A:
    //   release note      0010014
    //   kernel release    720
    //   patch level       001
    //   patch date        20090328
    // 
    // Version details:
    // ....
    private static final Pattern PATTERN_RELEASE_NOTE   = Pattern.compile("\\s*release note\\s+(\\S+)\\s*");
    /**
     * matches() needs the whole line, so only whitespace may precede the key and only whitespace
     * may follow the value.
     */
    private static final Pattern PATTERN_KERNEL_RELEASE = Pattern.compile("\\s*kernel release\\s+(\\S+)\\s*");
    private static final Pattern PATTERN_PATCH_DATE     = Pattern.compile("\\s*patch date\\s+(\\S+)\\s*");
    private static final Pattern PATTERN_PATCH_LEVEL    = Pattern.compile("\\s*patch level\\s+(\\S+)\\s*");
    
    /**
     * Capture group 1 holds the whitespace-free value after the key.
     */
    private static final int GROUP_VALUE = 1;
    
    // minimum version needed for SAPSWITCH - only BR*Tools from 710_L14 on can use SAPSWITCH
    private final static Long SAPSWITCH_MINIMUM_KERNEL_RELEASE = 710L;
    /**
     * Worked cases: 710/14 and 720/any are allowed, while 710/13 and 700/99 are not.
     */
    private final static Long SAPSWITCH_MINIMUM_PATCH_LEVEL    = 14L;

    // raw information
    private String                   kernelRelease;
    private String                   patchLevel;
    private String                   patchDate;
    private String                   releaseNote;
    
    /**
     * Created on first request and then reused, so the parsed values come from one brbackup run
     * per instance.
     */
    private static BrToolsReleaseVersion   brToolsReleaseVersion;
    
    /**
     * Private constructor
     */
    private BrToolsReleaseVersion (){
        initialize();
    }
    
    /**
     * 
     * @return the shared BR*Tools release version instance
     */
    public static BrToolsReleaseVersion getBrToolsReleaseVersion() {
        if (BrToolsReleaseVersion.brToolsReleaseVersion == null) {
            BrToolsReleaseVersion.brToolsReleaseVersion = new BrToolsReleaseVersion();
        }
        return BrToolsReleaseVersion.brToolsReleaseVersion;    
    }
    
    /**
     * Runs "brbackup -V" and parses the release information from its output
     */
    private void initialize () {
        
        logger.internal("Retrieving BR*Tools release information");
        
        // first lets get the release information
        ShellExecutor shell = ShellExecutorFactory.createShellExecutor();
        ShellResult  result = shell.execute(new ShellCommand(new String[] {BRTOOLS_BRBACKUP, BRTOOLS_VERSION}));
        
        // On a non-zero exit every field stays null, and isSapSwitchParameterAllowed() later
        // throws.
        if (result.getExitValue() != 0) {
            logger.internal("unable to retrieve BR*Tools release information, reason: " + result.getAllOut());
            
            return;
        }
        
        List<String> releaseInformation = result.getAllOut();
        
        // just in case the list is not sorted in reverse order
        Collections.reverse(releaseInformation);
        
        Matcher matcher = null;
        
        for(String line : releaseInformation) {
            // all the values are essentially white space delimited after the key
            if (null != this.kernelRelease && null != this.releaseNote && null != this.patchDate && null != this.patchLevel) {
                break;
            }
            
            matcher = PATTERN_KERNEL_RELEASE.matcher(line);
            if (matcher.matches()) {
                this.kernelRelease = matcher.group(GROUP_VALUE);
                logger.internal("parsed BR*Tools kernel release [" + this.kernelRelease + "]");
                // Each line sets at most one value.
                continue;
            }
            
            matcher = PATTERN_RELEASE_NOTE.matcher(line);
            if (matcher.matches()) {
                this.releaseNote = matcher.group(GROUP_VALUE);
                logger.internal("parsed BR*Tools release note [" + this.releaseNote  + "]");
                continue;
            }
            
            matcher = PATTERN_PATCH_DATE.matcher(line);
            if (matcher.matches()) {
                this.patchDate = matcher.group(GROUP_VALUE);
                logger.internal("parsed BR*Tools patch date [" + this.patchDate + "]");
                continue;
            }
            
            matcher = PATTERN_PATCH_LEVEL.matcher(line);
            if (matcher.matches()) {
                this.patchLevel = matcher.group(GROUP_VALUE);
                logger.internal("parsed BR*Tools patch level [" + this.patchLevel + "]");
                continue;
            }
        }
    }
    
    /**
     * 
     * @return true if we allow SAPSWITCH
     */
    public boolean isSapSwitchParameterAllowed() {
        // Missing data throws rather than returning false, so the caller cannot mistake an unknown
        // version for an unsupported one.
        if (this.kernelRelease == null) {
            throw new BackintVdiException("BR*Tools kernel release information could not be determined");
        }
        
        if (this.patchLevel == null) {
            throw new BackintVdiException("BR*Tools kernel patch level information could not be determined");
        }

        try {
            
            // first, take only the leading numeric part
            Long release = Long.parseLong(this.kernelRelease.split("[^\\d]")[0]);
            Long patch   = Long.parseLong(this.patchLevel.split("[^\\d]")[0]);

            // equals() compares the Long values; == would compare object references.
            if (release > SAPSWITCH_MINIMUM_KERNEL_RELEASE || (release.equals(SAPSWITCH_MINIMUM_KERNEL_RELEASE) && patch >= SAPSWITCH_MINIMUM_PATCH_LEVEL)) {
                logger.internal("BR*Tools [" + this.kernelRelease + " / " + this.patchLevel + "] are supporting SAPSWITCH");
                
                return true;
                
            }
            
        } catch (NumberFormatException e) {
            throw new BackintVdiException("error parsing release information", e);
        }
        
     
        logger.internal("BR*Tools [" + this.kernelRelease + " / " + this.patchLevel + "] are not supporting SAPSWITCH");
        
        return false;
    }
}
