/*
 * Builds a jar archive by copying files, one entry each, into a JarOutputStream opened on the
 * target file at construction. Entries are named either by the file's bare name or by its path as
 * given. Callers add files in any order and must call create() last to finish the archive. With
 * ignoreErrors set, an IOException while adding a file is swallowed instead of thrown.
 */
package com.soltevo.dlm.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

public class JarFileCreator {
    protected JarOutputStream jar;
    protected File jarFile;
    protected boolean overwrite;

    public JarFileCreator(File jarFile) throws IOException {
        this(jarFile, false);
    }

    public JarFileCreator(File jarFile, boolean overwrite) throws IOException {
        this.jarFile = jarFile;
        this.overwrite = overwrite;
        // Opening the stream here creates or truncates the target file immediately, before any
        // entry is added.
        jar = new JarOutputStream(new FileOutputStream(this.jarFile));
    }

    protected void addFile(String name, File file, boolean ignoreErrors) throws IOException {
        byte[] buffer = new byte[1024];   // buffer for read and write data to file
        try (FileInputStream fis = new FileInputStream(file)) {
            JarEntry entry = new JarEntry(name);
            // A duplicate entry name makes putNextEntry throw a ZipException, which is an
            // IOException, so ignoreErrors covers it too.
            jar.putNextEntry(entry);

            int bytesRead;

            // Copy the file contents into the jar entry
            while ((bytesRead = fis.read(buffer)) != -1)
                jar.write(buffer, 0, bytesRead);

            fis.close();
        } catch (IOException io) {
            if (ignoreErrors) // Ignore any errors while copying the file
                return;
            else
                throw io; // throw the exception back
        }
    }

    public void addFileWithoutPath(File file, boolean ignoreErrors) throws IOException {
        addFile(file.getName(), file, ignoreErrors);
    }

    public void addFilesWithoutPath(Collection<File> files, boolean ignoreErrors) throws IOException {
        for (File file : files) {
            addFileWithoutPath(file, ignoreErrors);
        }
    }

    public void addFileWithPath(File file, boolean ignoreErrors) throws IOException {
        // The path is used as given, so a relative File gives a relative entry name.
        addFile(file.getPath(), file, ignoreErrors);
    }

    public void addFilesWithPath(Collection<File> files, boolean ignoreErrors) throws IOException {
        for (File file : files) {
            addFileWithPath(file, ignoreErrors);
        }
    }

    public void create() throws IOException {
        // Closing writes the archive's central directory; nothing can be added afterwards.
        jar.close();
    }
}
