/*
 * Declares a file-like object with directory navigation, existence and kind checks, directory
 * creation with an optional owner and group, deletion, paths, and child listing and creation.
 */
package com.soltevo.dlm.services.vhi;

import java.util.List;
import java.util.Set;

/**
 * T is the implementing type, so navigation, listing and child creation return that same type.
 */
public interface SMOFile<T extends SMOFile<T>> {

    public T getDirectory();

    public T getParentDirectory();

    public boolean exists();

    public void makeDirectories();

    public void makeDirectories(String owner, String group);

    public void changeOwnerAndParents(String owner, String group, SMOFile<?> parent);

    public boolean delete();

    public boolean isDirectory();

    public String getAbsolutePath();

    public String getCanonicalPath();

    public List<T> listSMOFiles();

    public boolean isAsmFile();

    public boolean isHostFile();

    public boolean isRawDevice();

    public T createChild(String fileName);

    public Set<T> mergeDownToFilesWithDistinctParentDirectories(Set<T> files);

    public boolean isInvalidSymbolicLink();

    public boolean isAbsolute();
}
