/*
 * Holds one PersistentRepositoryInfo behind a no-argument constructor and a getter/setter pair, so
 * RawRepositoryInfoPersister can encode and decode it with the YAML encoder and decoder as one
 * wrapper object.
 */
package com.soltevo.dlm.server;

/**
 * Wraps a {@link PersistentRepositoryInfo} for YAML serialization.
 */
public class PersistentRepositoryInfoWrapper {

    public PersistentRepositoryInfoWrapper() {
    }

    public PersistentRepositoryInfoWrapper(PersistentRepositoryInfo persistentRepositoryInfo) {
        setPersistentRepositoryInfo(persistentRepositoryInfo);
    }

    public void setPersistentRepositoryInfo(PersistentRepositoryInfo persistentRepositoryInfo) {
        this.persistentRepositoryInfo = persistentRepositoryInfo;
    }

    public PersistentRepositoryInfo getPersistentRepositoryInfo() {
        return persistentRepositoryInfo;
    }

    private PersistentRepositoryInfo persistentRepositoryInfo;
}
