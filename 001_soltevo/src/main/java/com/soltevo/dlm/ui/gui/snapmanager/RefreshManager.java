/*
 * Keeps a single shared registry that maps each profile to the components that want refreshing
 * when it changes. Registering skips duplicates, and registering and removing lock the map.
 * refresh copies the profile's list under that same lock, then runs every refresh on the Swing
 * thread through invokeAndWait, so the caller blocks until they finish. A dispatch failure is
 * logged and not thrown.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.Refreshable;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the refreshable components registered per profile and refreshes
 * them on the Swing thread when their profile changes.
 */
public class RefreshManager {

    private NALogger logger = NALogger.getLogger(RefreshManager.class);

    private static RefreshManager instance = new RefreshManager();

    /**
     * Lookups depend on Profile's equals and hashCode. All access is guarded by synchronizing on
     * this map.
     */
    private HashMap<Profile, List<Refreshable>> refreshMap =
        new HashMap<Profile, List<Refreshable>>();

    private RefreshManager() {        
    }

    public static synchronized RefreshManager getInstance() {
        if (instance == null) {
            instance = new RefreshManager();
        }
        return instance;
    }

    /**
     * profile must be non-null because its name is logged before the lock is taken. Listeners keep
     * their registration order, which is the order refresh calls them.
     */
    public void addRefreshListener(Profile profile, Refreshable refreshable) {
        logger.internal("Registering for refreshes for profile " +
                profile.getName());
        synchronized (refreshMap) {
            List<Refreshable> refreshableList =
                refreshMap.get(profile);
            if (refreshableList == null) {
                refreshableList = new ArrayList<Refreshable>();
                refreshMap.put(profile, refreshableList);
            }
            if (!refreshableList.contains(refreshable)) {
                refreshableList.add(refreshable);
            }
        }
    }

    /**
     * A list that becomes empty stays in the map.
     */
    public void removeRefreshListener(Profile profile,
            Refreshable refreshable) {
        logger.internal("Deregistering for refreshes for profile " +
                profile.getName());
        synchronized (refreshMap) {
            List<Refreshable> refreshableList =
                refreshMap.get(profile);
            if ((refreshableList != null) &&
                    (refreshableList.contains(refreshable))) {
                refreshableList.remove(refreshable);
            }
        }
    }

    public void refresh(Profile profile) {
        // Taking a snapshot means the lock is not held while waiting on the Swing thread, and
        // refreshables can register or deregister during a refresh without changing the list being
        // iterated. An unknown profile gives an empty copy.
        final List<Refreshable> copy = new ArrayList<Refreshable>();
        synchronized (refreshMap) {
            List<Refreshable> refreshableList =
                refreshMap.get(profile);
            if (refreshableList != null) {
                for (Refreshable refreshable : refreshableList) {
                    copy.add(refreshable);
                }
            }
        }
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    for (Refreshable refreshable : copy) {
                        refreshable.refresh();
                    }
                }
            });
        } catch (SwingRunnableException e) {
            // Failures are only logged, so the caller cannot tell whether any refresh ran.
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_RETRIEVE_ERROR_MESSAGE, e);
        }
    }
}
