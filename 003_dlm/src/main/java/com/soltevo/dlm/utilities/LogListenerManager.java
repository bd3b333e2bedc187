package com.soltevo.dlm.utilities;

import com.soltevo.dlm.repository.processing.LogLevel;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Provides management/notification of registered log listeners.
 */
class LogListenerManager {
    /**
     * Listeners are keyed by the exact level of the messages they receive. The map itself is not
     * synchronized; only the per-level sets are.
     */
    Map<LogLevel, Set<LogListener>> logListenerSetMap = new HashMap<LogLevel, Set<LogListener>>(5);
    
    /**
     * Add log listener to notify
     * @param listener to notify
     * @param logLevel add for which LogLevel
     */
    public void add(LogListener listener, LogLevel logLevel) {

        // now add listener at all levels >= 'logLevel'
        Comparator<LogLevel> comparator = LogLevel.getComparator();
        List<LogLevel> logLevelOrder    = LogLevel.getLogLevelOrder();
        for (LogLevel nextLogLevel : logLevelOrder) {
            // Adds the listener to its own level and to every level the comparator orders after
            // it, so notifyAll needs to consult only one set.
            if (comparator.compare(logLevel, nextLogLevel) <= 0){
                Set<LogListener> listenerSet = logListenerSetMap.get(nextLogLevel);
                if (listenerSet == null) {
                    listenerSet = Collections.synchronizedSet(new HashSet<LogListener>());
                    logListenerSetMap.put(nextLogLevel, listenerSet);
                }
                // A set, so adding the same listener again at an overlapping level still notifies
                // it once per message.
                listenerSet.add(listener);
            }
        }

    }

    /**
     * Remove listener from being notified at any level
     * @param listener to remove
     */
    public void remove(LogListener listener) {
        List<LogLevel> logLevelOrder    = LogLevel.getLogLevelOrder();
        for (LogLevel nextLogLevel : logLevelOrder) {     
            Set<LogListener> listenerSet = logListenerSetMap.get(nextLogLevel);
            if (listenerSet != null)
                listenerSet.remove(listener);
        }
    }

    /**
     * Notify all log listeners registered at the log message's log level.
     * @param logMsg raw log message to notify listeners about
     * @return the message localized for the default locale
     */
    public String notifyAll(RawLogMessage logMsg) {
        LogLevel logLevel = logMsg.getLogLevel();
        Set<LogListener> listenerSet = logListenerSetMap.get(logLevel);
        Set<LogListener> listenerSetCopy = null;
        // Localized before the early return, so the text is returned whether or not any listener
        // is registered.
        String localizedMsg = logMsg.toLocalizedString(Locale.getDefault());
        // none registered at this log level yet
        if (listenerSet == null)
            return localizedMsg;    
        // The copy is taken under the set's lock. Listeners run outside it, so a listener may add
        // or remove listeners during notify without a ConcurrentModificationException.
        synchronized(listenerSet) {
            // make a copy to minimize time we are synchronized/locked with concurrent collection
            listenerSetCopy = new HashSet<LogListener>(listenerSet); 
        }
        for (LogListener listener : listenerSetCopy) {
            listener.notify(logMsg);
        }
        return localizedMsg;
    }
}
