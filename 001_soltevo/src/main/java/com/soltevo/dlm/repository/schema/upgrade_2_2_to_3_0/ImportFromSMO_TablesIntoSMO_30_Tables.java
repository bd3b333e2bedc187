package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.schema.CustomUpdater;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.sql.SQLException;
import java.util.Set;

/**
 * Copies the data of the SMO tables into the SMO 3.0 tables as a {@link CustomUpdater}.
 */
public class ImportFromSMO_TablesIntoSMO_30_Tables extends CustomUpdater {


    private static final NALogger logger = NALogger.getLogger();

    // A flag that controls if the functions will perform a commit at
    // the end of updating the 3_0 tables
    private boolean doCommit = true;

    /**
     * Default Constructor
     */
    public ImportFromSMO_TablesIntoSMO_30_Tables() {
        // NOOP
    }

    /**
     * Constructor that defines if commits should occur on update
     *
     * @param doCommit if true, commits will happen, if false they won't.
     */
    public ImportFromSMO_TablesIntoSMO_30_Tables(boolean doCommit) {
        this.doCommit = doCommit;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void init(Repository repository, ConnectMappingsSerializer connectMappingsSerializer) {
        super.init(repository, connectMappingsSerializer);
    }

    /**
     * @return the doCommit
     */
    public boolean doCommit() {
        return doCommit;
    }

    /**
     * @param doCommit the doCommit to set
     */
    public void setDoCommit(boolean doCommit) {
        this.doCommit = doCommit;
    }

    /*
     * (non-Javadoc)
     * @see com.soltevo.dlm.repository.schema.CustomUpdater#update(java.lang.Integer)
     */
    @Override
    protected void update(Integer originalVersion) {
        Boolean previousAutoCommit = null;
        try {
            // Saved so the finally block can restore auto-commit as found, unless re-enabling it
            // would commit rows that doCommit false leaves uncommitted.
            previousAutoCommit = connection.getAutoCommit();

            logger.debug(MsgKey.REPOSITORY_SCHEMA_IMPORTING_DATA_TO30_TABLES);

            // Set autocommit to false for the entire block so we rollback
            // if there is a problem
            connection.setAutoCommit(false);

            // first import profile
            fetchProfile(originPrefix, destPrefix);

            // then profileversion
            doFetch("PROFILEVERSION", originPrefix, destPrefix);

            // then credential
            doFetch("CREDENTIAL", originPrefix, destPrefix);

            // Now import relevent OperationCycles
            fetchOperationCycle(originPrefix, destPrefix);

            // now LogMessage entries
            // -- Get common columns between LOGMESSAGE tables
            Set<String> logMessageColumns = getCommonColumns(originPrefix + "LOGMESSAGE",
                    destPrefix + "LOGMESSAGE");

            // remove the forcycle_order column that needs to be special in the
            // insert
            logMessageColumns.remove("FORCYCLE_ORDER");

            // Copies only non-DEBUG messages of cycles that have an input profile version.
            // FORCYCLE_ORDER is renumbered per cycle from 0 over the kept rows, so orders 0,1,2,3
            // with 1 a DEBUG row become 0,1,2. Equal orders within one cycle get equal ranks.
            jdbcTemplate.update(
                    // columns portion of super table insert
                    " INSERT /*+ APPEND */ INTO " + destPrefix + "LOGMESSAGE" +
                            "(" + StringUtils.collectionToString(logMessageColumns, ",") + ", FORCYCLE_ORDER) " +
                            // Select from super table and rank over forCycle for ordering
                            " SELECT " + StringUtils.collectionToString(logMessageColumns, ",") +
                            ", rank() over (partition by forcycle order by forcycle_order)  - 1 as RANK " +
                            " FROM " + originPrefix + "LOGMESSAGE" + " l " +
                            " WHERE l.logLevel != 'DEBUG' " +
                            " AND EXISTS (SELECT id FROM " + originPrefix + "OPERATIONCYCLE" +
                            " WHERE id = l.forCycle AND inputProfileVersion IS NOT NULL)"

            );

            // now import containers
            fetchContainer(originPrefix, destPrefix);

            // now import externaltables
            doFetch("EXTERNALTABLE", originPrefix, destPrefix,
                    " e  WHERE e.database IN (SELECT id FROM " + originPrefix + "CONTAINER" + " c " +
                            "     START WITH EXISTS (SELECT id FROM " + originPrefix + "OPERATIONCYCLE" +
                            "     WHERE id = c.forCycle AND inputProfileVersion IS NOT NULL)" +
                            "     CONNECT BY PRIOR id = c.parent" +
                            "     )");

            // now import parameter
            doFetch("PARAMETER", originPrefix, destPrefix,
                    " p  WHERE p.forFile IN (SELECT id FROM " + originPrefix + "CONTAINER" + " c " +
                            "     START WITH EXISTS (SELECT id FROM " + originPrefix + "OPERATIONCYCLE" +
                            "     WHERE id = c.forCycle AND inputProfileVersion IS NOT NULL)" +
                            "     CONNECT BY PRIOR id = c.parent" +
                            "     )");

            // now import schedules
            fetchSchedules(originPrefix, destPrefix);

            // Run a commit if that is configured
            if (this.doCommit) {
                // With doCommit false, the copied rows stay uncommitted in the open transaction
                // for the caller to commit or roll back.
                doConstraintsCheckedCommit();
            }

        } catch (Exception e) {
            // A failure in any step rolls back every copy made so far, since auto-commit is off
            // for the whole block.
            doRollbackAndThrowException(e, MsgKey.REPOSITORY_SCHEMA_IMPORTING_DATA_TO30_TABLES);
        } finally {
            // Restore the autoCommit flag, except where re-enabling it would commit the open transaction
            if (this.doCommit || !Boolean.TRUE.equals(previousAutoCommit)) {
                setAutoCommit(previousAutoCommit);
            }
        }
    }

    /**
     * Copies profile from previous table to the empty target table
     *
     * @param originPrefix
     * @param destPrefix
     * @throws SQLException
     */
    protected void fetchProfile(final String originPrefix, final String destPrefix) throws SQLException {

        // All profiles are copied; no cycle filter applies here.
        doFetch("PROFILE", originPrefix, destPrefix);
    }

    /**
     * Copies the previous Operation Cycle table into the new table while adding any additional columns
     * that need to be populated
     *
     * @param originPrefix
     * @param destPrefix
     * @throws SQLException
     */
    protected void fetchOperationCycle(final String originPrefix, final String destPrefix) throws SQLException {

        // form operation cycle query and execute it
        final Set<String> operationCycleColumns = getCommonColumns(originPrefix + "OPERATIONCYCLE",
                destPrefix + "OPERATIONCYCLE");
        // remove the columns that are not pre-established
        operationCycleColumns.remove("HEARTBEAT");

        // HEARTBEAT has no source value, so it is set to the database time of the copy. Only
        // cycles with an input profile version are copied, and the later tables filter on the same
        // condition.
        String sql =
                // columns portion of super table insert
                " INSERT /*+ APPEND */ INTO " + destPrefix + "OPERATIONCYCLE" +
                        "(" + StringUtils.collectionToString(operationCycleColumns, ",") + ", HEARTBEAT) " +
                        // Select from super table
                        " SELECT " + StringUtils.collectionToString(operationCycleColumns, ",") + ", SYSDATE " +
                        " FROM " + originPrefix + "OPERATIONCYCLE" +
                        " WHERE inputProfileVersion IS NOT NULL";


        jdbcTemplate.update(sql);

    }


    /**
     * Copies the previous Container table into the new table
     *
     * @param originPrefix
     * @param destPrefix
     * @throws SQLException
     */
    protected void fetchContainer(final String originPrefix, final String destPrefix) throws SQLException {

        // Copies every container rooted at a kept cycle plus all its descendants through parent
        // links, whatever their own forCycle. The EXTERNALTABLE and PARAMETER filters repeat this
        // query, so they copy only rows whose container was copied.
        doFetch("CONTAINER", originPrefix, destPrefix,
                // container hierarchy, sub selected by join to operation cycle
                " c  START WITH EXISTS (SELECT id FROM " + originPrefix + "OPERATIONCYCLE" +
                        " WHERE id = c.forCycle AND inputProfileVersion IS NOT NULL)" +
                        " CONNECT BY PRIOR id = c.parent");

    }


    /**
     * Copies the previous Schedules table into a new table
     *
     * @param originPrefix
     * @param destPrefix
     * @throws SQLException
     */
    protected void fetchSchedules(final String originPrefix, final String destPrefix) throws SQLException {
        // All schedules are copied, with no cycle filter.
        doFetch("SCHEDULEDOPERATION", originPrefix, destPrefix);
    }

}
