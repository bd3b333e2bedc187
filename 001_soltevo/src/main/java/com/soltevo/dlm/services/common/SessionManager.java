/*
 * Spring component that builds sessions by reflection, wires them into the application context,
 * and tracks them together with registered work units. closeAllSessions and abortAllSessions both
 * handle work units newest-first and then sessions in the order they were opened, logging each
 * failure and going on to the next item. The isClosing and isAborting flags are set at the start
 * of those bulk calls and make registerWorkUnit reject new units. The lists are plain ArrayLists
 * with no locking.
 */
package com.soltevo.dlm.services.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SpringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class SessionManager {
    private static final NALogger logger = NALogger.getLogger(SessionManager.class);

    @Autowired
    private ConfigurableApplicationContext applicationContext;

    protected List<Session> sessions = new ArrayList<Session>();
    protected DatabaseSession databaseSession;
    protected HostSession hostSession;

    protected List<WorkUnit> workUnits = new ArrayList<WorkUnit>();

    /**
     * Set by closeAllSessions and never cleared in this class, so after a close every later
     * registerWorkUnit call fails.
     */
    protected boolean isClosing; // true if closeAllSessions() in process
    protected boolean isAborting; // true if abortAllSessions() in process
    protected boolean isPersisting = true;

    // use reflection to create the specific session object, requires that the Session object
    // implements a well-known constructor that takes the SessionManager
    public <T extends Session> T openSession(Class<T> sessionClass, Profile profile) {
        T session = null;
        try {
            // getConstructor finds only public constructors, so a non-public SessionManager
            // constructor ends in NoSuchMethodException.
            Class[] params = {SessionManager.class};
            Constructor<T> constructor = sessionClass.getConstructor(params);
            Object[] args = {this};
            session = constructor.newInstance(args);
        } catch (SecurityException e) {
            throw new SessionException(e);
        } catch (NoSuchMethodException e) {
            throw new SessionException(e);
        } catch (IllegalArgumentException e) {
            throw new SessionException(e);
        } catch (InstantiationException e) {
            throw new SessionException(e);
        } catch (IllegalAccessException e) {
            throw new SessionException(e);
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside the session constructor arrive wrapped in
            // InvocationTargetException and are wrapped again here.
            throw new SessionException(e);
        }

        // Autowiring and registration come before openSession, so whatever they set up on the
        // session is in place when processOpen runs.
        autowireBean(session);
        registerSingleton(session);
        if (session != null) {
            session.openSession(profile);
            // Added only after processOpen returns; if it throws, the session is not tracked and
            // the bulk close and abort skip it.
            sessions.add(session);
        }
        return session;
    }

    void autowireBean(Object bean) {
        SpringUtils.autowireBean(applicationContext, bean);
    }

    void registerSingleton(Object bean) {
        SpringUtils.registerSingleton(applicationContext, bean);
    }

    public DatabaseSession openDatabaseSession(Profile profile) {
        // Replaces the previous reference, but an earlier database session stays in the sessions
        // list and is still closed or aborted in bulk.
        databaseSession = openSession(DatabaseSession.class, profile);
        return databaseSession;
    }

    public HostSession openHostSession(Profile profile) {
        hostSession = openSession(HostSession.class, profile);
        return hostSession;
    }

    /**
     * Returns the live list, not a copy, so callers' changes affect later bulk close and abort.
     */
    public List getSessions() {
        return sessions;
    }

    public void closeAllSessions() {
        isClosing = true;
        // Walks backwards so the last registered unit closes first; with units A, B, C registered
        // the close order is C, B, A.
        ListIterator<WorkUnit> i = workUnits.listIterator(workUnits.size());
        while (i.hasPrevious()) {
            WorkUnit workUnit = i.previous();
            try {
                workUnit.close();
            }
            catch (Throwable t) {
                logger.error(MsgKey.SERVICES_COMMON_EXCEPTION_WHILE_CLOSING_WORK_UNIT, t,
                             new Object[]{Utils.shortClassName(workUnit), t.getLocalizedMessage()});
            }
        }
        Iterator iter = sessions.iterator();
        while (iter.hasNext()) {
            Session session = (Session) iter.next();
            try {
                session.closeSession();
            }
            catch (Throwable t) {
                logger.error(MsgKey.SERVICES_COMMON_EXCEPTION_WHILE_CLOSING_SESSION, t,
                             new Object[]{Utils.shortClassName(session), t.getLocalizedMessage()});
            }
        }
    }

    public void abortAllSessions() {
        // Set before the disableAbort check, so when abort is disabled and SessionException is
        // thrown the flag stays true and new work units are still refused.
        isAborting = true;

        if (Utils.propertyIsTrue("services.common.disableAbort")) {
            throw new SessionException(logger.warn(MsgKey.SERVICES_COMMON_ABORT_DISABLED));
        }

        ListIterator<WorkUnit> i = workUnits.listIterator(workUnits.size());
        while (i.hasPrevious()) {
            WorkUnit workUnit = i.previous();
            try {
                workUnit.abort();
            } catch (Exception e) {
                logger.error(MsgKey.SERVICES_COMMON_EXCEPTION_WHILE_ABORTING, e, new Object[]{e.getLocalizedMessage()});
            }
        }

        Iterator iter = sessions.iterator();
        while (iter.hasNext()) {
            Session session = (Session) iter.next();
            try {
                session.abortSession();
            } catch (Exception e) {
                logger.error(MsgKey.SERVICES_COMMON_EXCEPTION_WHILE_ABORTING, e, new Object[]{e.getLocalizedMessage()});
            }
        }
    }

    /**
     * Removes by equals and does nothing if the session is absent; the databaseSession and
     * hostSession fields keep their references.
     */
    public void removeSession(Session session) {
        sessions.remove(session);
    }

    public DatabaseSession getDatabaseSession() {
        return databaseSession;
    }

    public HostSession getHostSession() {
        return hostSession;
    }

    public void registerWorkUnit(WorkUnit unit) {
        // Assert.isTrue throws IllegalArgumentException when either flag is set; the WorkUnit
        // constructor checks the same flags first and skips this call.
        Assert.isTrue(!isAborting && !isClosing, "Can't register a new WorkUnit during abort or close");

        autowireBean(unit);
        workUnits.add(unit);
    }

    /**
     * Clearing the flag lets registerWorkUnit accept units again after an abort, provided no close
     * has run.
     */
    public void setIsAborting(boolean isAborting) {
        this.isAborting = isAborting;
    }

    public boolean isAborting() {
        return this.isAborting;
    }

    public void setIsPersisting(boolean isPersisting) {
        this.isPersisting = isPersisting;
    }
}
