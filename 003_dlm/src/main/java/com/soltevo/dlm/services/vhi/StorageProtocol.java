/*
 * Defines four storage protocols as shared constants of a persistent string enum; each isX method
 * reports whether this instance equals the matching constant, as decided by PersistentStringEnum's
 * equals.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.repository.common.PersistentStringEnum;

/**
 * Extension of {@link PersistentStringEnum} that supports an enumeration
 * of various storage protocols.
 */
@SuppressWarnings("serial")
public class StorageProtocol extends PersistentStringEnum {

    // Declare all of the possible storage protocol objects
    public static final StorageProtocol NFS =
        new StorageProtocol("NFS", "NFS");
    public static final StorageProtocol CIFS =
        new StorageProtocol("CIFS", "CIFS");
    public static final StorageProtocol NON_NETAPP =
        new StorageProtocol("NON_NETAPP", "Non-NetApp");
    public static final StorageProtocol SAN =
        new StorageProtocol("SAN", "SAN");

    public boolean isNfs() {
        return this.equals(NFS);
    }

    public boolean isCifs() {
        return this.equals(CIFS);
    }

    public boolean isNonNetapp() {
        return this.equals(NON_NETAPP);
    }

    public boolean isSan() {
        return this.equals(SAN);
    }

    /**
     * Passes a name and an enum code to the superclass; for NON_NETAPP they differ, the code being
     * "Non-NetApp".
     */
    public StorageProtocol(String name, String enumCode) {
        super(name, enumCode);
    }
}
