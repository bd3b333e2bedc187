package com.soltevo.common.util;

import com.soltevo.common.logging.NALogger;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers about the local host and a few small things.
 */
public final class Utils {

    private static final NALogger logger = NALogger.getLogger(Utils.class);

    private Utils() {
    }

    /**
     * @return the name of the local host, or "localhost" if the local host name cannot be resolved
     */
    public static String getLocalHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            logger.internal("Cannot resolve the local host name: " + e.getMessage());
            return "localhost";
        }
    }

    /**
     * @return the fully qualified name of the local host, or "localhost" if the local host name
     *         cannot be resolved
     */
    public static String getCanonicalLocalHostName() {
        try {
            return InetAddress.getLocalHost().getCanonicalHostName();
        } catch (UnknownHostException e) {
            logger.internal("Cannot resolve the local host name: " + e.getMessage());
            return "localhost";
        }
    }

    /**
     * @return every address of every network interface of this host, loopback included
     * @throws SocketException if the interfaces cannot be listed
     */
    public static List<InetAddress> getLocalHostAddresses() throws SocketException {
        List<InetAddress> addresses = new ArrayList<InetAddress>();
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            addresses.addAll(Collections.list(networkInterface.getInetAddresses()));
        }
        return addresses;
    }

    /**
     * @return whether the two host names are the same (ignoring case) or resolve to the same
     *         address; false if either cannot be resolved
     */
    public static boolean hostEquals(String host1, String host2) {
        if (host1 == null || host2 == null) {
            return host1 == host2;
        }
        if (host1.equalsIgnoreCase(host2)) {
            return true;
        }
        try {
            return hostEquals(InetAddress.getByName(host1), host2);
        } catch (UnknownHostException e) {
            logger.internal("Utils.hostEquals(" + host1 + ", " + host2 + "): " + e.getMessage());
            return false;
        }
    }

    /**
     * @return whether the host name resolves to the address; false if it cannot be resolved
     */
    public static boolean hostEquals(InetAddress address, String host) {
        try {
            for (InetAddress hostAddress : InetAddress.getAllByName(host)) {
                if (hostAddress.equals(address)) {
                    return true;
                }
            }
        } catch (UnknownHostException e) {
            logger.internal("Utils.hostEquals(" + address + ", " + host + "): " + e.getMessage());
        }
        return false;
    }

    /**
     * @return whether the host name names this host: the local host name, a loopback address or
     *         an address of one of this host's interfaces
     */
    public static boolean isLocalhost(String host) {
        if (host == null) {
            return false;
        }
        if (host.equalsIgnoreCase(getLocalHostName()) || host.equalsIgnoreCase(getCanonicalLocalHostName())) {
            return true;
        }
        try {
            InetAddress[] hostAddresses = InetAddress.getAllByName(host);
            List<InetAddress> localAddresses = getLocalHostAddresses();
            for (InetAddress hostAddress : hostAddresses) {
                if (hostAddress.isLoopbackAddress() || hostAddress.isAnyLocalAddress() || localAddresses.contains(hostAddress)) {
                    return true;
                }
            }
        } catch (UnknownHostException e) {
            logger.internal("Utils.isLocalhost(" + host + "): " + e.getMessage());
        } catch (SocketException e) {
            logger.internal("Utils.isLocalhost(" + host + "): " + e.getMessage());
        }
        return false;
    }

    /**
     * @return toString of the object, or "" for null
     */
    public static String nullSafeString(Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * Sleeps for the given time; an interrupt ends the sleep early and is kept on the thread.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns a string representation of the throwable meant for human consumption.
     */
    public static String prettyString(Throwable t) {
        return (t.getLocalizedMessage() != null) ? t.getLocalizedMessage() : t.toString();
    }
}
