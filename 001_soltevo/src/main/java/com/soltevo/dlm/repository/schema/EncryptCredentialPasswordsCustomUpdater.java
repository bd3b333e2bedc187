/*
 * Replaces every non-null password in the CREDENTIAL table with the result of Des.encrypt. All id
 * and password pairs are read into a map and the query is closed first; one prepared UPDATE then
 * writes each encrypted value back by id. Rows whose password is NULL are not selected, so they
 * stay NULL. Any SQLException becomes a RepositoryException.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.encryption.Des;
import com.soltevo.dlm.repository.common.RepositoryException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Custom updater to encrypt the passwords in the CREDENTIAL table
 *
 */
class EncryptCredentialPasswordsCustomUpdater extends CustomUpdater {
    private static final NALogger logger = NALogger.getLogger();

    @Override
    public void update(Integer originalVersion) {
        // 1024 is only an initial capacity, and the map grows beyond it as needed.
        final Map<String, String> idPasswords = new HashMap<String, String>(1024);

        try {
            logger.internal("encrypting credential passwords");

            // The try-with-resources block closes the result set and statement before any UPDATE
            // is prepared.
            try (Statement select = connection.createStatement();
                 ResultSet result = select.executeQuery("SELECT id, password FROM " + originPrefix + "CREDENTIAL" + " WHERE password IS NOT NULL")) {
                while (result.next()) {
                    String id = result.getString("id");
                    String password = result.getString("password");
                    idPasswords.put(id, Des.encrypt(password));
                }
            }

            final Set<String> ids = idPasswords.keySet();
            try (PreparedStatement preparedStatement = connection.prepareStatement("UPDATE " + originPrefix + "CREDENTIAL" + " SET password = ? WHERE id = ?")) {
                for (final String key : ids) {
                    preparedStatement.setString(1, idPasswords.get(key));
                    preparedStatement.setString(2, key);
                    preparedStatement.executeUpdate();
                }
            }
        } catch (SQLException e) {
            throw new RepositoryException(e);
        }
    }
}
