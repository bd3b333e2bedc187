/*
 * Describes a repository database connection (database name, host, port and user name) without a
 * password. It is filled from CLI options through @CliParameter setters or copied from a
 * RepositoryConnectionInfo. The user name lives in a nested PasswordlessLoginCredentials bean
 * bound as the "login" option, and getUserName/setUserName delegate to it. Equality compares the
 * database name exactly, hosts through Utils.hostEquals, the port by value and the user name
 * ignoring case.
 */
package com.soltevo.dlm.ui.facade;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;

public class PasswordlessConnectionInfo {
    private String dbName;
    private String hostName;
    private PasswordlessLoginCredentials passwordlessLoginCredentials;
    private Integer port;

    public PasswordlessConnectionInfo() {
        // Empty credentials are created here so the user-name accessors work before the CLI binds
        // a login bean, which then replaces them.
        passwordlessLoginCredentials = new PasswordlessLoginCredentials();
    }

    public PasswordlessConnectionInfo(final String dbName, final String hostName, final String userName,
                                      final Integer port) {
        this.dbName = dbName;
        this.hostName = hostName;
        this.passwordlessLoginCredentials = new PasswordlessLoginCredentials(userName);
        this.port = port;
    }

    /**
     * Copies every field except the password, and the source's getLoginCredentials() must not
     * return null since it is dereferenced.
     */
    public PasswordlessConnectionInfo(final RepositoryConnectionInfo passwordedConnectionInfo) {
        this(passwordedConnectionInfo.getDbName(), //
                passwordedConnectionInfo.getHostName(), //
                passwordedConnectionInfo.getLoginCredentials().getUserName(), //
                passwordedConnectionInfo.getPort());
    }

    public String getDbName() {
        return dbName;
    }

    @CliParameter(option = "dbname", validators = ValidatorType.NOT_NULL)
    public void setDbName(final String dbName) {
        this.dbName = dbName;
    }

    public String getHostName() {
        return hostName;
    }

    @CliParameter(option = "host", validators = ValidatorType.NOT_NULL)
    public void setHostName(final String hostName) {
        this.hostName = hostName;
    }

    public Integer getPort() {
        return port;
    }

    @CliParameter(option = "port", validators = ValidatorType.NOT_NULL)
    public void setPort(final Integer port) {
        this.port = port;
    }

    public String getUserName() {
        return passwordlessLoginCredentials.getUserName();
    }

    public void setUserName(final String userName) {
        passwordlessLoginCredentials.setUserName(userName);
    }

    /**
     * The credentials object must not be null, because getUserName and setUserName dereference it.
     */
    @CliParameter(option = "login", type = CliParameter.Type.BEAN, validators = ValidatorType.NOT_NULL)
    public void setPasswordlessLoginCredentials(final PasswordlessLoginCredentials passwordlessLoginCredentials) {
        this.passwordlessLoginCredentials = passwordlessLoginCredentials;
    }

    /**
     * Applies the same test as equals against a RepositoryConnectionInfo, so a passwordless copy
     * matches its passworded source. This side's database name, port and user name must be
     * non-null.
     */
    public boolean equalsPasswordedRepoInfo(final RepositoryConnectionInfo passwordedConnectionInfo) {
        return this.getDbName().equals(passwordedConnectionInfo.getDbName()) //
                && Utils.hostEquals(this.getHostName(), passwordedConnectionInfo.getHostName()) //
                && this.getPort().equals(passwordedConnectionInfo.getPort()) //
                && this.getUserName().equalsIgnoreCase(passwordedConnectionInfo.getLoginCredentials().getUserName());
    }

    @Override
    public boolean equals(final Object o) {
        boolean retVal = false;
        if (o instanceof PasswordlessConnectionInfo) {
            final PasswordlessConnectionInfo that = (PasswordlessConnectionInfo) o;
            retVal = this.getDbName().equals(that.getDbName()) //
                    && Utils.hostEquals(this.getHostName(), that.getHostName()) //
                    && this.getPort().equals(that.getPort()) //
                    && this.getUserName().equalsIgnoreCase(that.getUserName());
        }
        return retVal;
    }

    /**
     * Only database name and port are hashed, the two fields equals compares exactly. This keeps
     * objects that equals matches loosely in the same hash, for example users ADMIN and admin on
     * the same database and port.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.getDbName(), this.getPort());
    }

    /**
     * Renders user@db/host:port, for example admin@orcl/dbhost:1521.
     */
    @Override
    public String toString() {
        return this.getUserName() + "@" + this.getDbName() + "/" + this.getHostName() + ":" + this.getPort();
    }

    /**
     * Gives the same user@db/host:port layout as toString, taken straight from a
     * RepositoryConnectionInfo without converting it first.
     */
    public static String passwordedRepoConnInfoToString(final RepositoryConnectionInfo repositoryConnectionInfo) {
        return String.format("%s@%s/%s:%d", //
                repositoryConnectionInfo.getLoginCredentials().getUserName(), //
                repositoryConnectionInfo.getDbName(), //
                repositoryConnectionInfo.getHostName(), //
                repositoryConnectionInfo.getPort());
    }

    /**
     * Holds only the user name, bound from the "username" option inside the "login" bean.
     */
    public static class PasswordlessLoginCredentials {
        private String userName;

        public PasswordlessLoginCredentials() {
            ;
        }

        public PasswordlessLoginCredentials(final String userName) {
            this.userName = userName;
        }

        @CliParameter(option = "username", validators = ValidatorType.NOT_NULL)
        public void setUserName(final String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
