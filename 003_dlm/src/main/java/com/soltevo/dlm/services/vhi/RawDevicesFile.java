/*
 * Reads, appends to and rewrites a per-OS raw devices file whose location and line format come
 * from the subclass through getFile, mappingFromEntry and mappingToEntry. Lines for which
 * mappingFromEntry returns null count as comments or blanks: they are skipped when listing and
 * kept when rewriting. addMapping tags each entry with a comment line just above it, and
 * removeMapping refuses to delete a matching entry without that tag. Each IOException is logged
 * and rethrown as HostSessionException.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages the raw devices file (typically /etc/sysconfig/rawdevices) by
 * providing means to obtain, add, or remove mappings. To support specific
 * implementation for individual Operating Systems, subclasses can define their
 * format for displaying an individual entry and parsing one.
 */
public abstract class RawDevicesFile {

    private static final SMOLogger logger =
        GlobalContext.getLogger(LinuxRawDeviceMapper.class);
    /**
     * Start of the tag line written by addMapping; removeMapping matches this prefix plus the
     * start of the localized comment.
     */
    private static final String COMMENT_PREFIX = "# ";

    /** Returns the linux raw devices file to manage: implemented per-OS */
    protected abstract File getFile();

    /** Derives a single raw device mapping from an existing file entry */
    protected abstract RawDeviceMapping mappingFromEntry(String entry);

    /** Formats a raw device mapping into a single file entry */
    protected abstract String mappingToEntry(RawDeviceMapping mapping);

    /**
     * Returns mappings in file order; an empty or all-comment file gives an empty list.
     */
    public List<RawDeviceMapping> getRawDeviceMappings() {
        try {
            List<RawDeviceMapping> mappings = new ArrayList<RawDeviceMapping>();

            BufferedReader br = new BufferedReader(new FileReader(getFile()));
            String line;
            for (line = br.readLine(); line != null; line = br.readLine()) {
                RawDeviceMapping mapping = mappingFromEntry(line);
                if (mapping != null) {
                    mappings.add(mapping);
                }
            }
            br.close();

            return mappings;
        } catch (IOException exp) {
            String message = logger.error(
                    MsgKey.SERVICES_VHI_ASM_UNABLE_TO_LOAD_RAW_DEVICE_FILE,
                    new Object[]{getFile().getAbsolutePath(),
                            Utils.prettyString(exp)}, exp);
            throw new HostSessionException(message, exp);
        }
    }

    /**
     * Opens the file in append mode (second FileWriter argument true), so for an entry x the file
     * gains three lines: an empty line, "# " plus the comment, then x.
     */
    public void addMapping(RawDeviceMapping mapping) {
        try {
            PrintWriter pw = new PrintWriter(
                    new BufferedWriter(new FileWriter(getFile(), true)));
            pw.println();
            String comment = logger.localizeMessage(
                    MsgKey.SERVICES_VHI_ASM_RAW_DEVICE_FILE_COMMENT,
                    GlobalContext.getGUID());
            pw.println(COMMENT_PREFIX + comment);
            pw.println(mappingToEntry(mapping));
            pw.close();
        } catch (IOException exp) {
            String message = logger.error(
                    MsgKey.SERVICES_VHI_ASM_CANNOT_WRITE_RAW_DEVICE_FILE,
                    getFile().getAbsolutePath());
            throw new HostSessionException(message, exp);
        }
    }

    /**
     * Only the first 20 characters of the localized comment are compared, so just the leading part
     * of the message must agree with the tag line.
     */
    public void removeMapping(RawDeviceMapping rawDeviceMapping) {
        String commentString = logger.localizeMessage(
                MsgKey.SERVICES_VHI_ASM_RAW_DEVICE_FILE_COMMENT.toString(),
                GlobalContext.getGUID()).substring(0, 20);
        try {
            List<String> output = new ArrayList<String>();

            BufferedReader br = new BufferedReader(new FileReader(getFile()));
            String line;
            // Each entry whose raw device equals the target, ignoring case, is dropped together
            // with the kept line before it. For example, "# <comment>" then "/dev/raw/raw1
            // /dev/sdb1" leaves output empty after both lines, while the blank line from
            // addMapping stays.
            for (line = br.readLine(); line != null; line = br.readLine()) {
                RawDeviceMapping mappingInFile = mappingFromEntry(line);
                if (mappingInFile != null
                        && mappingInFile.getRawDevice().equalsIgnoreCase(
                                rawDeviceMapping.getRawDevice())) {

                    // Make sure that we only delete raw device mappings that
                    // SMO created
                    String previousLine = output.isEmpty()
                            ? "" : output.get(output.size() - 1);
                    // An untagged match aborts before anything is written, leaving the file
                    // unchanged.
                    if (!previousLine.startsWith(COMMENT_PREFIX
                            + commentString)) {
                        String errMgs =
                            logger.error(
                                    MsgKey.SERVICES_VHI_ASM_RAW_DEVICE_MAPPING_NOT_S_M_O_GENERATED,
                                    line);
                        br.close();
                        throw new HostSessionException(errMgs);
                    }

                    // Remove the comment along with the mapping
                    output.remove(output.size() - 1);
                } else {
                    // Record all the lines we are keeping (includes comments)
                    output.add(line);
                }
            }
            br.close();
            // Overwrites the whole file (append false) only after every line has been checked.
            PrintWriter pw = new PrintWriter(
                    new BufferedWriter(new FileWriter(getFile(), false)));
            for (String outline : output) {
                pw.println(outline);
            }
            pw.close();
        } catch (IOException exp) {
            String message = logger.error(
                    MsgKey.SERVICES_VHI_ASM_CANNOT_WRITE_RAW_DEVICE_FILE,
                    getFile().getAbsolutePath());
            throw new HostSessionException(message, exp);
        }
    }
}
