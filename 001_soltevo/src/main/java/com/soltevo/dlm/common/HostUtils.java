package com.soltevo.dlm.common;

import com.soltevo.dlm.ui.facade.SmoException;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Utilities for the local host.
 */
public class HostUtils {

    /**
     * Private constructor to prevent instantiation of this utility class.
     */
    private HostUtils() {
    }

    /**
     * Returns the name of the local host, or "unknown" if not able to determine name.
     *
     * @param stripDomain Whether the result should have the domain name stripped
     * @return String containing the name of the host.
     */
    public static String getHostName(boolean stripDomain) {
        String hostName = null;
        try {
            InetAddress addr = InetAddress.getLocalHost();
            hostName = addr.getHostName();
        } catch ( UnknownHostException e ) {
            hostName = "unknown";
        }

        // strip the domain name if necessary
        int dotIndex;
        if ( stripDomain && (dotIndex = hostName.indexOf('.')) != -1 ) {
            hostName = hostName.substring(0, dotIndex);
        }

        return hostName;
    }

    /**
     * Returns InetAddress by hostname.
     *
     * @param hostName Name of host to get InetAddress for
     * @return InetAddress for hostName
     * @throws SmoException if UnknownHostException occurs
     */
    public static InetAddress getInetAddress(String hostName) {
        try {
            return InetAddress.getByName(hostName);
        } catch ( UnknownHostException e ) {
            throw new SmoException(e);
        }
    }
}
