package com.soltevo.dlm.repository.schema;

/**
 * This CustomUpdater is used to set constraints deferred for a transaction, this should always be set as the first update in any table
 * 
 */

public class SetConstraintsDeferred extends CustomUpdater
{

    @Override
    protected void update(Integer originalVersion)
    {
        // Postpones deferrable constraint checks until commit, so rows can be written in any
        // order.
        jdbcTemplate.update("SET CONSTRAINTS ALL DEFERRED");
    }
}
