/*
 * Repository variant that opens a session but never writes through it. Commit, save and delete
 * only log a debug message, auto-commit is always refused, and close rolls back and then closes
 * without committing.
 */
package com.soltevo.dlm.repository.common;

import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.sql.Connection;

import net.sf.hibernate.FlushMode;

public class ReadOnlyRepository extends Repository
{
   private static SMOLogger logger = GlobalContext.getLogger(ReadOnlyRepository.class);
   
   public ReadOnlyRepository(RepositoryDescriptor descriptor)
   {
      super(descriptor);
      // READ_COMMITTED stops reads of other transactions' uncommitted rows. With FlushMode.COMMIT
      // the session flushes only at commit, and commit here never reaches the session.
      setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      hibernateSession.setFlushMode(FlushMode.COMMIT);
   }
   
   public synchronized void close()
   {
      rollback();
      closeWithoutCommit();
   }
   
   public boolean isOkToAutoCommit()
   {
      return false;
   }
   
   protected void commit()
   {
      logger.debug("repository.common.modifyReadOnlyRepository", "commit");
   }
   
   protected void save(Object obj)
   {
      logger.debug("repository.common.modifyReadOnlyRepository", "save");
   }
   
   protected void delete(Object obj)
   {
      logger.debug("repository.common.modifyReadOnlyRepository", "delete");
   }
}
