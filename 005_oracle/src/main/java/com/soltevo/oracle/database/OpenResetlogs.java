package com.soltevo.oracle.database;

/**
 * Whether the next open needs RESETLOGS, as in V$DATABASE.OPEN_RESETLOGS.
 */
public enum OpenResetlogs {

	ALLOWED("ALLOWED"),
	NOT_ALLOWED("NOT ALLOWED"),
	REQUIRED("REQUIRED");

	private final String oracleValue;

	private OpenResetlogs(String oracleValue) {
		this.oracleValue = oracleValue;
	}

	public String getOracleValue() {
		return oracleValue;
	}

	public boolean isAllowed() {
		return this == ALLOWED;
	}

	public boolean isNotAllowed() {
		return this == NOT_ALLOWED;
	}

	public boolean isRequired() {
		return this == REQUIRED;
	}

	/**
	 * Maps the column value, e.g. "NOT ALLOWED", to its constant.
	 * 
	 * @throws IllegalArgumentException for any other value
	 */
	public static OpenResetlogs fromOracleValue(String value) {
		for (OpenResetlogs openResetlogs : values()) {
			if (openResetlogs.oracleValue.equalsIgnoreCase(value.trim())) {
				return openResetlogs;
			}
		}
		throw new IllegalArgumentException("Unknown OPEN_RESETLOGS value: " + value);
	}
}
