// Stand-in for the Oracle JDBC driver's BLOB type (the Oracle database cannot run here): a blob held in memory.
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialBlob;

/** A blob kept in memory; a temporary one is made with createTemporary and released with freeTemporary. */
public class BLOB extends SerialBlob {
    private static final long serialVersionUID = 1L;

    public static final int DURATION_SESSION = 10;
    public static final int DURATION_CALL = 12;

    private boolean temporary;

    public BLOB(byte[] bytes) throws SQLException {
        super(bytes);
    }

    /** A new empty temporary blob; the connection, cache flag and duration make no difference here. */
    public static BLOB createTemporary(Connection connection, boolean cache, int duration) throws SQLException {
        BLOB blob = new BLOB(new byte[0]);
        blob.temporary = true;
        return blob;
    }

    public boolean isTemporary() throws SQLException {
        return temporary;
    }

    public void freeTemporary() throws SQLException {
        if (temporary) {
            free();
            temporary = false;
        }
    }
}
