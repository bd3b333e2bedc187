/*
 * Defines a persistent string enum for the content of a tablespace: permanent, temporary or undo.
 * A static map lets a content type be looked up by its exact name.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

import java.util.HashMap;
import java.util.Map;

public class TablespaceContentType extends PersistentStringEnum
{
  private static final NALogger logger = NALogger.getLogger(TablespaceContentType.class);
  public static final TablespaceContentType PERMANENT = 
    new TablespaceContentType("PERMANENT", "PERMANENT");
  public static final TablespaceContentType TEMPORARY = 
    new TablespaceContentType("TEMPORARY", "TEMPORARY");
  public static final TablespaceContentType UNDO = new TablespaceContentType("UNDO", 
    "UNDO");

  public boolean isPermanent() {
    return equals(PERMANENT);
  }

  public boolean isTemporary() {
    return equals(TEMPORARY);
  }

  public boolean isUndo() {
    return equals(UNDO);
  }

  public TablespaceContentType() {
  }

  public TablespaceContentType(String name, String enumCode) {
    super(name, enumCode);
  }

  /**
   * Static initializers run in source order, so the three constants already exist when this map is
   * filled below.
   */
  private static Map enumMap = new HashMap();

  static
  {
    enumMap.put("PERMANENT", PERMANENT);
    enumMap.put("TEMPORARY", TEMPORARY);
    enumMap.put("UNDO", UNDO);
  }

  /**
   * The lookup is exact and case-sensitive, for example "TEMPORARY" gives TEMPORARY while
   * "temporary" or null finds no entry.
   */
  public static TablespaceContentType fromString(String name)
  {
    TablespaceContentType type = (TablespaceContentType)enumMap.get(name);
    if (type == null) {
      // Any name not in the map fails here with an unchecked exception rather than returning null.
      throw new RuntimeException("Bad enum value");
    }
    return type;
  }
}
