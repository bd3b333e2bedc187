// Stand-in for the repository's patched copy of Hibernate 2.1.8's schema metadata reader (the patched build cannot be
// had; the stock hibernate:hibernate:2.1.8 class has no SCHEMA_NAME_OVERRIDE). It takes the place of the stock class.
package net.sf.hibernate.tool.hbm2ddl;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.dialect.Dialect;

/**
 * The tables and sequences that SchemaUpdate finds in the database. A table whose mapping names no schema is looked
 * up in {@link #SCHEMA_NAME_OVERRIDE} (set by RepositoryUpdater to the repository user), so tables of the same name
 * in other users' schemas are not taken for the repository's own.
 */
public class DatabaseMetadata {

    /** Schema read for mappings that name none; null reads every schema. */
    public static String SCHEMA_NAME_OVERRIDE;

    private static final String[] TYPES = { "TABLE" };

    private final Map<String, TableMetadata> tables = new HashMap<String, TableMetadata>();
    private final Set<String> sequences = new HashSet<String>();
    private final DatabaseMetaData meta;

    public DatabaseMetadata(Connection connection, Dialect dialect) throws SQLException {
        meta = connection.getMetaData();
        String query = dialect.getQuerySequencesString();
        if (query != null) {
            Statement statement = connection.createStatement();
            try {
                ResultSet rs = statement.executeQuery(query);
                while (rs.next()) {
                    sequences.add(rs.getString(1).toUpperCase());
                }
                rs.close();
            } finally {
                statement.close();
            }
        }
    }

    public TableMetadata getTableMetadata(String name, String schema, String catalog) throws HibernateException {
        if (schema == null) {
            schema = SCHEMA_NAME_OVERRIDE;
        }
        String key = schema == null ? name : schema + "." + name;
        TableMetadata table = tables.get(key);
        if (table != null) {
            return table;
        }
        try {
            ResultSet rs;
            if (meta.storesUpperCaseIdentifiers()) {
                rs = meta.getTables(upper(catalog), upper(schema), upper(name), TYPES);
            } else if (meta.storesLowerCaseIdentifiers()) {
                rs = meta.getTables(lower(catalog), lower(schema), lower(name), TYPES);
            } else {
                rs = meta.getTables(catalog, schema, name, TYPES);
            }
            try {
                while (rs.next()) {
                    if (name.equalsIgnoreCase(rs.getString("TABLE_NAME"))) {
                        table = new TableMetadata(rs, meta);
                        tables.put(key, table);
                        return table;
                    }
                }
                return null;
            } finally {
                rs.close();
            }
        } catch (SQLException e) {
            throw new HibernateException(e);
        }
    }

    public boolean isSequence(Object key) {
        return key instanceof String && sequences.contains(((String) key).toUpperCase());
    }

    public boolean isTable(Object key) throws HibernateException {
        return key instanceof String && getTableMetadata((String) key, null, null) != null;
    }

    public String toString() {
        return "DatabaseMetadata" + tables.keySet() + sequences;
    }

    private static String upper(String s) {
        return s == null ? null : s.toUpperCase();
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase();
    }
}
