/*
 * Records each notification it receives, in arrival order, so tests can count them and inspect any
 * by index.
 */
package com.soltevo.dlm.utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Log listener that records received notifications for unit testing
 */
class TestLogListener implements LogListener {
    List<NotificationRecorder> nrl = new ArrayList<NotificationRecorder>(5);
    
    public void notify(RawLogMessage logMsg) {
        // Stores the default-locale text, including the stack frame line when the message requests
        // context.
        NotificationRecorder nr = new NotificationRecorder(logMsg.toLocalizedString(), logMsg.getLogLevel());
        nrl.add(nr);
    }
    
    public NotificationRecorder getRecorder(int i) {
        return nrl.get(i);
    }
    
    public int getNumNotifies() {
        return nrl.size();
    }
}
