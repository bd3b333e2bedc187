package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.common.platform.FileOwner;
import com.soltevo.common.platform.FileSecurityDescriptor;
import com.soltevo.common.platform.Group;
import com.soltevo.common.platform.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The owner and permissions that SnapManager 2.2 gave the files it created on a Unix host: the user and group of the
 * profile's host credential and fixed permission bits. 2.2 recorded no descriptors, so the upgrade makes them up this
 * way; the class name keeps them apart from descriptors read from real files.
 */
@SuppressWarnings("serial")
class SMO_2_2_UnixFileSecurityDescriptor extends FileSecurityDescriptor {

    /**
     * The host the files are on.
     */
    private String hostName;

    /**
     * For serialization only.
     */
    protected SMO_2_2_UnixFileSecurityDescriptor() {
    }

    SMO_2_2_UnixFileSecurityDescriptor(String userName, String groupName, int permissionBits, String hostName) {
        super(new FileOwner(new User(userName), new Group(groupName)), accessControls(permissionBits));
        this.hostName = hostName;
    }

    String getHostName() {
        return hostName;
    }

    private static AccessControl[] accessControls(int permissionBits) {
        List<AccessControl> accessControls = new ArrayList<AccessControl>();
        for (AccessControl accessControl : AccessControl.values()) {
            if ((permissionBits & accessControl.getBit()) != 0) {
                accessControls.add(accessControl);
            }
        }
        return accessControls.toArray(new AccessControl[accessControls.size()]);
    }
}
