/*
 * Repository that accepts commit, save and delete calls but only logs them at debug level, so
 * nothing is written through it; close rolls back and closes without committing.
 */
package com.soltevo.dlm.repository.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.utilities.MsgKey;

import java.sql.Connection;

import net.sf.hibernate.FlushMode;

public class ReadOnlyRepository extends Repository {
    private static final NALogger logger = NALogger.getLogger(ReadOnlyRepository.class);

    public ReadOnlyRepository(RepositoryDescriptor repositoryDescriptor) {
        super(repositoryDescriptor);
        // a read-only repository never auto-commits
        this.isAutoCommit = false;
        // READ_COMMITTED limits reads to committed data, and FlushMode.COMMIT flushes the
        // Hibernate session only at transaction commit, which this class's commit does not do.
        this.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
        this.hibernateSession.setFlushMode(FlushMode.COMMIT);
    }

    public synchronized void close() {
        // Rolling back first discards any pending changes left in the session or connection before
        // it is closed.
        rollback();
        closeWithoutCommit();
    }

    public boolean isOkToAutoCommit() {
        return false;
    }

    protected void commit() {
        logger.debug(MsgKey.REPOSITORY_COMMON_MODIFY_READ_ONLY_REPOSITORY, new Object[]{"commit"});
    }

    protected void save(Object model) {
        logger.debug(MsgKey.REPOSITORY_COMMON_MODIFY_READ_ONLY_REPOSITORY, new Object[]{"save"});
    }

    protected void delete(Object objectToDelete) {
        logger.debug(MsgKey.REPOSITORY_COMMON_MODIFY_READ_ONLY_REPOSITORY, new Object[]{"delete"});
    }
}
