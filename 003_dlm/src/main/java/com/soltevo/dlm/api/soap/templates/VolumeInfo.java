/*
 * Names one volume and lists its snapshots. The snapshots array is stored and returned as the same
 * reference, and both fields start null.
 */
package com.soltevo.dlm.api.soap.templates;

public class VolumeInfo {

    private String name;

    private SnapshotInfo[] snapshots;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SnapshotInfo[] getSnapshots() {
        return snapshots;
    }

    public void setSnapshots(SnapshotInfo[] snapshots) {
        this.snapshots = snapshots;
    }

}
