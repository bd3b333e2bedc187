/*
 * Upgrades the repository tables from schema 2.0 to 2.1 with a fixed sequence of SQL statements
 * run on the inherited connection, using originPrefix for table names and sqlDialect for
 * unique-key DDL. Profiles get a product value and a wider unique key. Credentials get a group
 * name and have clonedDatabase moved to databaseClonedDatabase. Containers and operation cycles
 * get new columns filled in. Last, each profile receives a hash derived from its latest target
 * database credential password. The order matters: the copy into databaseClonedDatabase and the
 * drop of the old credential key must both happen before clonedDatabase is dropped, and any
 * SQLException surfaces as a RepositoryException.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.encryption.OneWayHash;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.platform.OracleErrorCode;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

class CustomUpdaterImpl_2_0_to_2_1 extends CustomUpdater {
    private static final NALogger logger = NALogger.getLogger();

    @Override
    public void update(Integer originalVersion) {
        try {
        logger.internal("executing custom upgrade code from 2.0 to 2.1");

        // --- PROFILE
        // origin   -- class, name
        // destination -- class, product, name
        executeUpdateAndClose("UPDATE " + originPrefix + "PROFILE" + " SET product = 'smo'");
        // Every row was given product 'smo' just above, so all rows share one product value and
        // the new (class, product, name) key holds wherever the old (class, name) key did.
        executeUpdateAndClose(sqlDialect.dropUnique(originPrefix + "PROFILE", Arrays.asList("class", "name")) );
        executeUpdateAndClose(sqlDialect.addUnique(originPrefix + "PROFILE", Arrays.asList("class", "product", "name")) );

        // --- CREDENTIAL
        PreparedStatement preparedStatement = connection.prepareStatement("UPDATE " + originPrefix + "CREDENTIAL" + " SET groupname = ?");
        // There is no WHERE clause, so every credential row gets groupname "dba".
        preparedStatement.setString(1, "dba");
        executeUpdateAndClose(preparedStatement);

        // --- CONTAINER
        preparedStatement = connection.prepareStatement(
            "UPDATE " + originPrefix + "CONTAINER" + " SET FullOracleVersion = " +
            "CASE Version WHEN '9I' THEN '9.2.0.0.0' WHEN '10G' THEN '10.2.0.0.0' ELSE NULL END, " +
            "Platform = 'Unknown', PlatformVersion = 'Unknown', PlatformArch = 'Unknown' " +
            "WHERE Class = 'DatabaseInstanceContainer'"
        );
        // Only DatabaseInstanceContainer rows change: Version '9I' becomes '9.2.0.0.0', '10G'
        // becomes '10.2.0.0.0', any other version gives NULL, and the three platform columns
        // become 'Unknown'.
        executeUpdateAndClose(preparedStatement);
        
        // --- OPERATIONCYCLE
        preparedStatement = connection.prepareStatement("UPDATE " + originPrefix + "OPERATIONCYCLE" + "  SET retainforever = ?");
        // Every operation cycle row gets retainforever 0, as this statement also has no WHERE
        // clause.
        preparedStatement.setInt(1, 0);
        executeUpdateAndClose(preparedStatement);

        // --- OPERATIONCYCLE
        //
        // HostRunUpon is taken from the host name of the target database credential
        // that belongs to the operation cycle's input profile version.
        //
        preparedStatement = connection.prepareStatement(
                " UPDATE " + originPrefix + "OPERATIONCYCLE" + " oc set oc.hostrunupon = " +
                " (SELECT c.hostname from " + originPrefix + "CREDENTIAL" + " c " +
                " WHERE oc.inputprofileversion = c.targetdbprofileversion and c.class = 'TargetDatabaseCredential')");
        // The subquery is correlated on inputprofileversion, so a cycle with no matching
        // TargetDatabaseCredential row gets hostrunupon NULL.
        executeUpdateAndClose(preparedStatement);
        
        // --- CREDENTIAL
        preparedStatement = connection.prepareStatement(" UPDATE " + originPrefix + "CREDENTIAL" + " SET databaseClonedDatabase = clonedDatabase");
        // The values must be copied before clonedDatabase is dropped two steps later, or they
        // would be lost.
        executeUpdateAndClose(preparedStatement);
        
        // --- CREDENTIAL
        dropCredentialUniqueConstraint20();
        // Safe to drop only now, because the preceding call removed the old unique key that lists
        // clonedDatabase.
        dropColumnFromTable("clonedDatabase", originPrefix + "CREDENTIAL");

        // The replacement key uses databaseClonedDatabase in place of clonedDatabase and adds
        // hostClonedDatabase; the DDL text comes from sqlDialect.
        executeUpdateAndClose( sqlDialect.addUnique(
            originPrefix + "CREDENTIAL",
            Arrays.asList("class", "asmInstanceProfileVersion", "rmanDBProfileVersion", "targetDBProfileVersion", 
                    "databaseClonedDatabase", "hostProfileVersion", "hostClonedDatabase")) );


        // --- PROFILE
        setPasswordForAllProfiles();
        } catch (SQLException e) {
            // Any failing step ends the upgrade at that point; the steps already run are not
            // undone here.
            throw new RepositoryException(e);
        }
    }

    /**
     * The query joins profile versions, profiles and credentials, and keeps only the version with
     * the highest forprofile_order for each profile. For example, a profile with versions of order
     * 1 and 2 takes its password from the TargetDatabaseCredential of version 2. Each hash is
     * keyed by profile id, then written by id. A profile with no matching credential, or one whose
     * password is null, keeps its current password column.
     */
    private void setPasswordForAllProfiles() throws SQLException {
        final OneWayHash oneWayHash = new OneWayHash();
        // Get the names of all profiles and the passwords to be used for each
        PreparedStatement preparedStatement = connection.prepareStatement(
            "select sp.id, sp.name, sc.password  from " + originPrefix + "PROFILEVERSION" +" spv, " + originPrefix + "PROFILE" + " sp, " + originPrefix + "CREDENTIAL" + " sc " +
            " where (sc.class = 'TargetDatabaseCredential') and (sc.targetdbprofileversion = spv.id) and (spv.forprofile = sp.id) " + 
            " and (spv.forprofile_order = (select MAX(FORPROFILE_ORDER) from " + originPrefix + "PROFILEVERSION" + " pv where pv.forprofile = sp.id))");
        ResultSet rs = preparedStatement.executeQuery();

        // All hashes are gathered and the result set is closed before any UPDATE runs, so reading
        // and writing never overlap. If a profile matches several credential rows, the last row
        // read wins, because put replaces the earlier value.
        HashMap<String, String> profileIdToPassword = new HashMap<String,String>();
        while (rs.next()) {
            final String currentPassword = rs.getString("password");
            final String profileName = rs.getString("name");
            if (currentPassword == null) {
                logger.warn(MsgKey.REPOSITORY_SCHEMA_COULD_NOT_SET_PROFILE_PASSWORD, profileName);
            } else  {
                // The profile name goes in as the first argument, beside the plain credential
                // password.
                profileIdToPassword.put(rs.getString("id"), oneWayHash.hashWithSalt(profileName, currentPassword));
            }
        }
        rs.close();
        
        // Set the computed passwords for all profiles
        final Set<String> ids = profileIdToPassword.keySet();
        preparedStatement.close();
        // One prepared UPDATE is reused for every id, and only its two parameters are rebound each
        // time.
        preparedStatement = connection.prepareStatement("UPDATE " + originPrefix + "PROFILE" + " SET password = ? WHERE id = ?");
        for (final String key : ids) {
            preparedStatement.setString(1, profileIdToPassword.get(key));
            preparedStatement.setString(2, key);
            preparedStatement.executeUpdate();
        }
        preparedStatement.close();
    }

    /* 
     * The column order of the credential unique constraint differs between repositories.
     * Try to drop it with one order and fall back to the other when that key does not exist.
     */
    private void dropCredentialUniqueConstraint20() throws SQLException {

        try {
            executeUpdateAndClose( sqlDialect.dropUnique(
                    originPrefix + "CREDENTIAL",
                    Arrays.asList("class", "asmInstanceProfileVersion", "rmanDBProfileVersion", "targetDBProfileVersion", "clonedDatabase", "hostProfileVersion")) );
        } catch (SQLException e) {
            // Only an error whose message contains the CANNOT_DROP_NONEXISTANT_KEY code leads to
            // the retry, which uses the second column order with rmanDBProfileVersion moved after
            // clonedDatabase. Any other error, or a failure of the retry, propagates to update.
            if (e.getMessage().contains(OracleErrorCode.CANNOT_DROP_NONEXISTANT_KEY.toString())) {
                executeUpdateAndClose( sqlDialect.dropUnique(
                        originPrefix + "CREDENTIAL",
                        Arrays.asList("class", "asmInstanceProfileVersion", "targetDBProfileVersion", "clonedDatabase", "rmanDBProfileVersion", "hostProfileVersion")) );
            } else {
                throw e;
            }
        }
    }
}
