/*
 * Supplies the current date as the lazily computed, cached result of the DelayedCall it extends.
 */
package com.soltevo.dlm.common;

import java.util.Date;

class DateDelayedCall extends DelayedCall {

    final DelayedCallTest test;

    DateDelayedCall(DelayedCallTest test) {
        this.test = test;
    }

    @Override
    protected Object doCall() {
        return new Date();
    }
}
