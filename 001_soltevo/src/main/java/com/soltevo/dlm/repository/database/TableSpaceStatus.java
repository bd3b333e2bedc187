/*
 * Defines a persistent string enum for tablespace status with three fixed values: offline, online
 * and read only. Each is built from a name and a stored code.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

public class TableSpaceStatus
  extends PersistentStringEnum
{
  private static final NALogger logger = NALogger.getLogger(TableSpaceStatus.class);
  public static final TableSpaceStatus OFFLINE = new TableSpaceStatus("OFFLINE", "OFFLINE");
  public static final TableSpaceStatus ONLINE = new TableSpaceStatus("ONLINE", "ONLINE");
  
  public static final TableSpaceStatus READ_ONLY = new TableSpaceStatus("READ_ONLY",
                                         "READ ONLY");

  public boolean isOffline() {
    // The check uses equals rather than reference identity, so a status instance loaded from
    // storage can still match the constant.
    return equals(OFFLINE);
  }

  public boolean isOnline() {
    return equals(ONLINE);
  }

  public boolean isReadOnly() {
    return equals(READ_ONLY);
  }

  public TableSpaceStatus() {
  }

  public TableSpaceStatus(String name, String enumCode) {
    super(name, enumCode);
  }

  public static TableSpaceStatus fromOracleStatus(String oracleStatus) {
    // The lookup is delegated to the generic PersistentStringEnum.fromString, with this class as
    // the target type.
    return PersistentStringEnum.fromString(oracleStatus, TableSpaceStatus.class);
  }
}
