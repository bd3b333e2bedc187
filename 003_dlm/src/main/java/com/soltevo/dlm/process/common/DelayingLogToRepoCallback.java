/*
 * Test callback that holds the first thread to reach the repository write until another thread
 * notifies the shared lock. It then keeps that thread a further second, so a test can stage a
 * second log call while the first is still in progress.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.processing.OperationCycle;

class DelayingLogToRepoCallback extends LogToRepoCallback {
    final Object lock;
    final TestMonitor testMonitor;
    final LogToRepoCallbackTest test;

    DelayingLogToRepoCallback(
            LogToRepoCallbackTest test,
            Repository repository,
            OperationCycle operationCycle,
            Object lock,
            TestMonitor testMonitor) {
        super(repository, operationCycle);
        this.test = test;
        this.lock = lock;
        this.testMonitor = testMonitor;
    }

    /**
     * Only the first caller waits, because inDelay is set before waiting and is never cleared, so
     * later callers return at once. lock.wait releases only this lock's monitor, and the caller
     * still holds the callback's monitor from the synchronized notify. Interrupts are ignored, and
     * the one-second sleep runs with the lock held.
     */
    protected void delayForTest() {
        synchronized (lock) {
            if (!testMonitor.inDelay) {
                testMonitor.inDelay = true;
                try {
                    lock.wait();
                } catch (InterruptedException e1) {
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
        }
    }
};
