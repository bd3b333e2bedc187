package com.soltevo.dlm.repository.hibernate;

import com.soltevo.common.logging.NALogger;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Interceptor;
import net.sf.hibernate.type.Type;
import oracle.sql.BLOB;

/**
 * Session interceptor that frees the temporary blobs made while writing clob and blob columns once the session has
 * flushed them to the database. It changes nothing else: every other callback keeps Hibernate's default behaviour.
 */
public class LobCleanUpInterceptor implements Interceptor {

    private static final NALogger logger = NALogger.getLogger(LobCleanUpInterceptor.class);

    private final List<BLOB> temporaryBlobs = new ArrayList<BLOB>();

    /**
     * Registers a temporary blob to be freed after the next flush.
     */
    public synchronized void registerTemporaryBlob(BLOB temporaryBlob) {
        if (temporaryBlob != null) {
            temporaryBlobs.add(temporaryBlob);
        }
    }

    /**
     * Frees the registered temporary blobs; a blob that cannot be freed is logged and skipped.
     */
    public synchronized void postFlush(Iterator entities) {
        for (BLOB blob : temporaryBlobs) {
            try {
                if (blob.isTemporary()) {
                    blob.freeTemporary();
                }
            } catch (SQLException e) {
                logger.internal("Could not free temporary blob", e);
            }
        }
        temporaryBlobs.clear();
    }

    public void preFlush(Iterator entities) {
    }

    public boolean onLoad(Object entity, Serializable id, Object[] state, String[] propertyNames, Type[] types) {
        return false;
    }

    public boolean onFlushDirty(Object entity, Serializable id, Object[] currentState, Object[] previousState,
            String[] propertyNames, Type[] types) {
        return false;
    }

    public boolean onSave(Object entity, Serializable id, Object[] state, String[] propertyNames, Type[] types) {
        return false;
    }

    public void onDelete(Object entity, Serializable id, Object[] state, String[] propertyNames, Type[] types) {
    }

    public Boolean isUnsaved(Object entity) {
        return null;
    }

    public int[] findDirty(Object entity, Serializable id, Object[] currentState, Object[] previousState,
            String[] propertyNames, Type[] types) {
        return null;
    }

    public Object instantiate(Class clazz, Serializable id) {
        return null;
    }
}
