/*
 * Holds every value the profile wizard pages collect and turns them into SOAP connection objects
 * for the profile operation. Pages write plain strings, flags and property holders through the
 * setters into the single instance the wizard owns. The protected builders then assemble
 * DatabaseConnectionInfo and RMANConnectionInfo values. The verify methods hand those values to
 * ProfileCreateOrUpdateOperation, and executeOperation passes them with the profile name, user and
 * retention to SmoFacade.createProfile. Each builder reads the current fields afresh on every
 * call, so a value changed on an earlier page shows up in the next verify or execute without
 * further work.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.LoginCredentials;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.process.operation.ProfileCreateOrUpdateOperation;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;

import java.io.Serializable;

/**
 * Implementing OperationExecutor lets the wizard hand this same settings object to the progress
 * step, which calls executeOperation once every page has been validated.
 */
public class ProfileSettings implements OperationExecutor {

    private String profileCommand;
    /**
     * Sent as the connection name in getRepoInfo, paired with the host, port, SID and credentials
     * in repositoryJdbc.
     */
    private String repositoryName;

    // values for target database
    private String profileName;
    private String oracleUser;
    /**
     * Passed unchanged to both verifyProfileBasics and createProfile; no range check happens here.
     */
    private Integer retain;
    private String databaseName;
    /**
     * The three flags are Boolean objects and start as null; getAsmInfo and getRmanInfo treat null
     * the same as false.
     */
    private Boolean useAsm;
    private Boolean useRman;
    /**
     * Only read when useRman is true, and then unboxed directly, so any page that turns RMAN on
     * must also set this flag.
     */
    private Boolean useRmanControlFile;

    /**
     * Holders for the repository, target database, ASM and RMAN connection data; the builders
     * below read them without a null check except rmanOci.
     */
    private JdbcConnectionProps repositoryJdbc;
    private JdbcConnectionProps databaseJdbc;
    private AsmConnectionProps asmConnection;
    private OciConnectionProps rmanOci;

    public OciConnectionProps getRmanOci() {
        return rmanOci;
    }

    public void setRmanOci(OciConnectionProps rmanOci) {
        this.rmanOci = rmanOci;
    }

    public AsmConnectionProps getAsmConnection() {
        return asmConnection;
    }

    public void setAsmConnection(AsmConnectionProps asmConnection) {
        this.asmConnection = asmConnection;
    }

    public JdbcConnectionProps getDatabaseJdbc() {
        return databaseJdbc;
    }

    public void setDatabaseJdbc(JdbcConnectionProps databaseJdbc) {
        this.databaseJdbc = databaseJdbc;
    }

    public Boolean getUseRman() {
        return useRman;
    }

    public void setUseRman(Boolean useRman) {
        this.useRman = useRman;
    }

    public Boolean getUseAsm() {
        return useAsm;
    }

    public void setUseAsm(Boolean useAsm) {
        this.useAsm = useAsm;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public Integer getRetain() {
        return retain;
    }

    public void setRetain(Integer retain) {
        this.retain = retain;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getOracleUser() {
        return oracleUser;
    }

    public void setOracleUser(String oracleUser) {
        this.oracleUser = oracleUser;
    }

    public Boolean getUseRmanControlFile() {
        return useRmanControlFile;
    }

    public void setUseRmanControlFile(Boolean useRmanControlFile) {
        this.useRmanControlFile = useRmanControlFile;
    }

    /**
     * Simple structure to hold data from the GUI.
     */
    public static class OciConnectionProps implements Serializable {
        private String username;
        private String password;
        private String tnsname;

        public OciConnectionProps() {
        }

        public OciConnectionProps(String username, String password, String tnsname) {
            this.username = username;
            this.password = password;
            this.tnsname = tnsname;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTnsname() {
            return tnsname;
        }

        public void setTnsname(String tnsname) {
            this.tnsname = tnsname;
        }
    }

    /**
     * Simple JDBC connection properties object.
     */
    public static class JdbcConnectionProps implements Serializable {
        /**
         * All five values stay strings as typed in the form; the port becomes an Integer only when
         * a builder converts it.
         */
        private String username, password, port, host, sid;

        public JdbcConnectionProps() {
        }

        /**
         * Assigns through the setters, so a subclass that overrides a setter also sees the values
         * set here.
         */
        public JdbcConnectionProps(String username, String password, String host, String port, String sid) {
            setUsername(username);
            setPassword(password);
            setHost(host);
            setPort(port);
            setSid(sid);
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }

    /**
     * Reuses the inherited host, port, SID and credentials for the ASM instance and adds FTP login
     * and port fields on top.
     */
    public static class AsmConnectionProps extends JdbcConnectionProps implements Serializable {
        private String ftpUsername, ftpPassword, ftpPort;

        public AsmConnectionProps() {
        }

        public AsmConnectionProps(String username, String password, String host, String port, String sid, String ftpUsername, String ftpPassword, String ftpPort) {
            super(username, password, host, port, sid);
            this.ftpUsername = ftpUsername;
            this.ftpPassword = ftpPassword;
            this.ftpPort = ftpPort;
        }

        public String getFtpPassword() {
            return ftpPassword;
        }

        public void setFtpPassword(String ftpPassword) {
            this.ftpPassword = ftpPassword;
        }

        public String getFtpPort() {
            return ftpPort;
        }

        public void setFtpPort(String ftpPort) {
            this.ftpPort = ftpPort;
        }

        public String getFtpUsername() {
            return ftpUsername;
        }

        public void setFtpUsername(String ftpUsername) {
            this.ftpUsername = ftpUsername;
        }
    }

    public JdbcConnectionProps getRepositoryJdbc() {
        return repositoryJdbc;
    }

    public void setRepositoryJdbc(JdbcConnectionProps repositoryJdbc) {
        this.repositoryJdbc = repositoryJdbc;
    }

    public String getProfileCommand() {
        return profileCommand;
    }

    public void setProfileCommand(String profileCommand) {
        this.profileCommand = profileCommand;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }


    /**
     * Needs databaseJdbc to be set first. The port goes through new Integer, so a value such as
     * "1521" becomes 1521, while an empty or non-numeric port throws NumberFormatException.
     * LoginCredentials takes the password before the user name.
     */
    protected DatabaseConnectionInfo getTargetInfo() {
        return new DatabaseConnectionInfo(
            databaseName,
            databaseJdbc.getHost(),
            new LoginCredentials(databaseJdbc.getPassword(), databaseJdbc.getUsername()),
            new Integer(databaseJdbc.getPort()),
            databaseJdbc.getSid()
        );
    }

    /**
     * Same conversion as getTargetInfo but from repositoryJdbc and repositoryName, so the same
     * port parsing rule and setup order apply.
     */
    protected DatabaseConnectionInfo getRepoInfo() {
        return new DatabaseConnectionInfo(
            repositoryName,
            repositoryJdbc.getHost(),
            new LoginCredentials(repositoryJdbc.getPassword(), repositoryJdbc.getUsername()),
            new Integer(repositoryJdbc.getPort()),
            repositoryJdbc.getSid()
        );
    }

    /**
     * Returns null unless useRman is true. In control-file mode RmanPage leaves rmanOci null, so
     * with useRman true and useRmanControlFile true this builds credentials of (null, null), a
     * null TNS name and true. In JDBC mode the three OCI strings are copied over and the flag is
     * false.
     */
    protected RMANConnectionInfo getRmanInfo() {
        RMANConnectionInfo info = null;
        if (useRman != null && useRman) {
            String password = null;
            String userName = null;
            String tnsName = null;
            if (rmanOci != null) {
                password = rmanOci.getPassword();
                userName = rmanOci.getUsername();
                tnsName = rmanOci.getTnsname();
            }
            info = new RMANConnectionInfo(
                new LoginCredentials(password, userName),
                tnsName,
                useRmanControlFile.booleanValue());
        }
        return info;
    }

    /**
     * Returns null unless useAsm is true. The SID fills both the name slot and the SID slot, and
     * the port is parsed the same way as in the other builders.
     */
    protected DatabaseConnectionInfo getAsmInfo() {
        DatabaseConnectionInfo info = null;
        if (useAsm != null && useAsm) {
            info = new DatabaseConnectionInfo(
                asmConnection.getSid(),
                asmConnection.getHost(),
                new LoginCredentials(asmConnection.getPassword(), asmConnection.getUsername()),
                new Integer(asmConnection.getPort()),
                asmConnection.getSid());
        }
        return info;
    }

    /**
     * Builds all four connection objects at call time, so the RMAN and ASM arguments may be null
     * when those options are off.
     */
    public SMOResult executeOperation(SmoFacade facade) {
        return facade.createProfile(profileName, getRepoInfo(), getTargetInfo(), oracleUser, getRmanInfo(), getAsmInfo(), retain);
    }

    /**
     * Each verify method rebuilds its info objects from the current fields and lets
     * ProfileCreateOrUpdateOperation raise any error. ValidatableProfileWizardPage converts an
     * OperationException into a ValidationException.
     */
    public void verifyTargetDatabase() {
        ProfileCreateOrUpdateOperation.verifyTargetDatabase(getTargetInfo(), getRepoInfo());
    }

    public void verifyProfileBasics() {
        ProfileCreateOrUpdateOperation.verifyProfileBasics(profileName, oracleUser, retain, getRepoInfo());
    }

    public void verifyRMan() {
        // verifyRman receives RMAN then ASM, while verifyASM below receives the same two objects
        // in the opposite order.
        ProfileCreateOrUpdateOperation.verifyRman(getRmanInfo(), getAsmInfo());
    }

    public void verifyASM() {
        ProfileCreateOrUpdateOperation.verifyASM(getAsmInfo(), getRmanInfo());
    }

    /**
     * Static pass-throughs that let pages check a single field without holding a settings
     * instance; the Integer overload below covers numeric fields such as retention.
     */
    public static void verifyProfileField(String value, String prefix, String field) {
        ProfileCreateOrUpdateOperation.verifyProfileField(value, prefix, field);

    }

    public static void verifyProfileField(Integer value, String prefix, String field) {
        ProfileCreateOrUpdateOperation.verifyProfileField(value, prefix, field);
    }

}
