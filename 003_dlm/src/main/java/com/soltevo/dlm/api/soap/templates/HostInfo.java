/*
 * Names one host and lists its file systems. The array is kept and handed back as the same
 * reference, and both fields start null.
 */
package com.soltevo.dlm.api.soap.templates;

public class HostInfo {

    private String name;

    private FileSystemInfo[] fileSystems;

    public FileSystemInfo[] getFileSystems() {
        return fileSystems;
    }

    public void setFileSystems(FileSystemInfo[] fileSystems) {
        this.fileSystems = fileSystems;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
