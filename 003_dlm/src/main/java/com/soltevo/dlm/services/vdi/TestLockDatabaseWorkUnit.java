package com.soltevo.dlm.services.vdi;

/**
 * A Test-only extension to the LockDatabaseWorkUnit that allows choosing which OracleHome is
 * to be used.
 */
class TestLockDatabaseWorkUnit extends LockDatabaseWorkUnit
{
    private String oracleHome;

    public TestLockDatabaseWorkUnit()
    {
        // Lock files then go to /tmp/dbs/, which must already exist or createNewFile throws.
        setOracleHome( "/tmp" );
    }

    protected void setOracleHome( String oracleHome )
    {
        this.oracleHome = oracleHome;
    }

    protected String getOracleHome()
    {
        return oracleHome;
    }
}
