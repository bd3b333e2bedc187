package com.soltevo.dlm.server.soap;

import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.ConfigManager.ConfigEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class RefreshRequestFilter {

    private Map<Object, Long> lastRefreshTimes = new HashMap<Object, Long>();

    /**
     * Removes all elements from <code>objectsToRefresh</code> that were already requested for refresh within
     * the refresh threshold before the request time.
     * 
     * @param objectsToRefresh
     *            The objects requested for refresh.
     * @return An array of Objects that should be refreshed. Only content in the array matters, not index.
     */
    public synchronized Object[] filter(Object[] objectsToRefresh) {
        long refreshThreshHoldInMilliseconds = ConfigManager.getConfigManager().getConfigAsLong(
                ConfigEnum.REFRESH_THRESHOLD_IN_SECONDS) * 1000;

        long currentTime = System.currentTimeMillis();
        long refreshCutoff = currentTime - refreshThreshHoldInMilliseconds;

        // Drop entries whose last refresh is older than the cutoff; they are outside
        // the refresh threshold and no longer suppress a new refresh.
        Iterator<Entry<Object, Long>> iter = lastRefreshTimes.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<Object, Long> lastRefreshTimesEntry = iter.next();
            if (lastRefreshTimesEntry.getValue() < refreshCutoff) {
                iter.remove();
            }
        }

        List<Object> filteredObjects = new ArrayList<Object>(objectsToRefresh.length);
        for (int i = 0; i < objectsToRefresh.length; i++) {
            Object objectToRefresh = objectsToRefresh[i];
            if (!(lastRefreshTimes.containsKey(objectToRefresh))) {
                filteredObjects.add(objectToRefresh);
            }

            lastRefreshTimes.put(objectToRefresh, currentTime);
        }

        return filteredObjects.toArray();
    }
}
