package com.soltevo.oracle.jdbc;

/**
 * Maps the current row of a result set to an object.
 */
public interface RowMapper<T> {

	T mapRow(SoftResultSet resultSet);
}
