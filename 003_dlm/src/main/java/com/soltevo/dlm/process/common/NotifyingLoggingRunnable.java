/*
 * Test task that records its start, wakes one thread waiting on the shared lock, then logs a DEBUG
 * message through the callback and records that it is done. Used with DelayingLogToRepoCallback,
 * it releases the thread held in delayForTest and then competes with it for the callback.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.utilities.RawLogMessage;

import java.util.List;

class NotifyingLoggingRunnable implements Runnable {
    final List callSequence;
    final Object lock;
    final LogToRepoCallback callback;
    final LogToRepoCallbackTest test;

    NotifyingLoggingRunnable(
            LogToRepoCallbackTest test,
            final List list,
            Object lock,
            LogToRepoCallback callback) {
        this.test = test;
        this.callSequence = list;
        this.lock = lock;
        this.callback = callback;
    }

    public void run() {
        callSequence.add("r2.run start");
        // notify needs the lock's monitor, and if no thread is waiting yet, the wake-up is lost.
        synchronized (lock) {
            lock.notify();
        }
        callback.notify(
                new RawLogMessage(
                        "utilities.internalDebugMessage",
                        null,
                        null,
                        LogLevel.DEBUG,
                        false));
        callSequence.add("r2.run done");
    }
};
