package com.soltevo.common.util;

/**
 * Adapters wrap an object (the adaptee) and add behaviour around it.
 */
public final class AdapterFactory {

    private AdapterFactory() {
    }

    /**
     * An object that works on top of another one, which can be replaced.
     */
    public interface Adapter<T> {

        T getAdaptee();

        void setAdaptee(T adaptee);
    }
}
