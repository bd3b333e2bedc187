/*
 * Defines three persistent string statuses for an operation cycle, with a predicate for each
 * constant and conversions to and from the SOAP OperationStatus enum. fromString resolves a stored
 * code through PersistentStringEnum.fromString for this class.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

public class OperationCycleStatus extends PersistentStringEnum
{
    private static final NALogger logger = NALogger.getLogger(OperationCycleStatus.class);
    
    public static final OperationCycleStatus SUCCESS = new OperationCycleStatus( "SUCCESS", "SUCCESS" );
    public static final OperationCycleStatus FAILED = new OperationCycleStatus( "FAILED", "FAILED" );
    public static final OperationCycleStatus RUNNING = new OperationCycleStatus( "RUNNING", "RUNNING" );

    public boolean isSuccess()
    {
        return this.equals( SUCCESS );
    }
    
    public boolean isFailed()
    {
        return this.equals( FAILED );
    }
    
    public boolean isRunning()
    {
        return this.equals( RUNNING );
    }
    
    public OperationCycleStatus()
    {
    }

    public OperationCycleStatus( String name, String enumCode )
    {
        super( name, enumCode );
    }

    public static OperationCycleStatus fromString(String s)
    {
        return PersistentStringEnum.fromString( s, OperationCycleStatus.class );
    }
    
    public OperationStatus toSoapStatus()
    {
      // Maps by equality with the three constants; an instance equal to none of them reaches the
      // else branch and throws IllegalStateException.
      if ( isSuccess() )
      {
        return OperationStatus.SUCCESS;
      }
      else if ( isFailed() )
      {
        return OperationStatus.FAILED;
      }
      else if ( isRunning() )
      {
        return OperationStatus.RUNNING;
      }
      else
      {
        throw new IllegalStateException();
      }
    }
    
    public static OperationCycleStatus fromSoapStatus( OperationStatus soapStatus )
    {
      // A null argument makes the enum switch throw NullPointerException, and any OperationStatus
      // constant other than these three reaches the default branch and throws
      // IllegalStateException.
      switch ( soapStatus )
      {
        case FAILED:
          return FAILED;
        case SUCCESS:
          return SUCCESS;
        case RUNNING:
          return RUNNING;
        default:
          throw new IllegalStateException();
      }
    }
}
