package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixed set of tablespace content kinds held as persistent string enums. fromString maps a content
 * string to one of the three constants through a static map and throws on anything else.
 */
public class TablespaceContentType extends PersistentStringEnum {

	private static final SMOLogger logger = SMOLogger.getLogger(TablespaceContentType.class);

	// Public static instances
	public static final TablespaceContentType PERMANENT =
		new TablespaceContentType("PERMANENT", "PERMANENT");
	public static final TablespaceContentType TEMPORARY =
		new TablespaceContentType("TEMPORARY", "TEMPORARY");
	public static final TablespaceContentType UNDO =
		new TablespaceContentType("UNDO", "UNDO");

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
		super();
	}

	public TablespaceContentType(String name, String enumCode) {
		super(name, enumCode);
	}

	/**
	 * The constants are declared above this map, so they are already built when the static block
	 * stores them.
	 */
	private static Map enumMap = new HashMap();

	static {
		enumMap.put("PERMANENT", PERMANENT);
		enumMap.put("TEMPORARY", TEMPORARY);
		enumMap.put("UNDO", UNDO);
	}

	/**
	 * Lookup is exact and case-sensitive: "UNDO" returns UNDO, while "undo", null or an unknown
	 * value throws a RuntimeException.
	 */
	public static TablespaceContentType fromString(String name) {
		TablespaceContentType type = (TablespaceContentType) enumMap.get(name);
		if (type == null) {
			throw new RuntimeException("Bad enum value");
		}
		return type;
	}

}
