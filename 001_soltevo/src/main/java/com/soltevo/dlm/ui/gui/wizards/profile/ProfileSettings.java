/*
 * Holds the values gathered for creating a profile: repository, target database, RMAN, retention,
 * dataset, notification, history and naming settings, mostly as plain fields set one at a time.
 * The SOAP connection objects are built from these fields on each call, so getTargetInfo,
 * getRepoInfo and getRmanInfo reflect the latest setter calls rather than a snapshot.
 * doExecuteOperation passes those objects and the remaining fields to the facade's createProfile.
 * The verify methods pass the same derived objects to the static checks in
 * ProfileCreateOrUpdateOperation. The RMAN convenience setters create the nested OCI properties on
 * demand and switch RMAN use on when the first non-null value arrives.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import java.util.Set;
import com.soltevo.dlm.api.soap.HistoryInfo;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RetentionInfo;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.operation.ProfileCreateOrUpdateOperation;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, like both nested property classes; extends LoggingOperationExecutor, whose hook is
 * overridden by doExecuteOperation, so creating the profile runs through that executor.
 */
public class ProfileSettings extends LoggingOperationExecutor implements Serializable 
{
    /**
     * Used both as the repository name in getRepoInfo and as the first item of the operation
     * description.
     */
    private String repositoryName;
    private String profileName;
    /**
     * Profile password, passed to createProfile and verifyProfileBasics; separate from dbPassword,
     * which authenticates against the target database.
     */
    private String password;
    private String oracleUser;
    private String oracleGroup;
    private RetentionInfo retentionInfo;
    private DatasetInfo datasetInfo;
    /**
     * Nullable; getOperationString and getRmanInfo treat null the same as false.
     */
    private Boolean useRman;
    /**
     * Must be non-null whenever useRman is true, because getRmanInfo unboxes it; createRmanInfo
     * initialises it to false.
     */
    private Boolean useRmanControlFile;
    /**
     * getRepoInfo dereferences this without a null check, so it must be set before that method,
     * doExecuteOperation or verifyTargetDatabase runs.
     */
    private JdbcConnectionProps repositoryJdbc;
    private String dbName;
    private String dbUserName;
    private String dbPassword;
    private String dbHost;
    /**
     * Kept as text and converted to an Integer only in getTargetInfo.
     */
    private String dbPort;
    private String dbSid;

    private OciConnectionProps rmanOci;
    /**
     * When true, the target database is described without login credentials or port.
     */
    private boolean useOSAuthentication;
    private boolean windows;
    private String comment;
    private String snapnamePattern;
    private ProfileNotificationInfo profileNotificationInfo;


    /**
     * Builds a one-line description of the settings; no password field is included. The RMAN part
     * appears only when useRman is true: for example, with useRman true, rmanOci null and control
     * files false, it contributes just ", RMAN Use Control Files: false". Retention is shown
     * twice, once itemised and once through RetentionInfo's own string form. Dataset and
     * notification info also use their string forms and print "null" when unset.
     */
    public String getOperationString() {
        StringBuilder rmanSB = new StringBuilder();

        if (useRman != null && useRman) {
            if (rmanOci != null) {
                rmanSB.append(", RMAN Username: ").append(
                        rmanOci.getUsername());
                rmanSB.append(", RMAN TNSName: ").append(rmanOci.getTnsname());
            }
            rmanSB.append(", RMAN Use Control Files: ").append(
                    useRmanControlFile);
        }
        return "Repository Name: " + repositoryName + ", Profile Name: "
                + profileName + ", DB Name: " + dbName + ", DB Host: " + dbHost
                + ", DB Username: " + dbUserName + ", DB Port: " + dbPort
                + ", DB SID: " + dbSid + ", Is Use OS Authentication: " +useOSAuthentication+ ", Oracle User: " + oracleUser
                + ", Oracle Group: " + oracleGroup + rmanSB.toString() + ", "
                + getOperationStringForRetentionInfo()+ ", Snapname Pattern: " + snapnamePattern+ ", Retention Info:" +getRetentionInfo()
                +", Dataset Info:" + getDatasetInfo()+", Profile Notification Settings: "
                + getProfileNotificationInfo();
    }

    /**
     * Needs retentionInfo and each of its hourly, daily, weekly and monthly entries to be
     * non-null, or a NullPointerException is thrown; getOperationString therefore also fails while
     * retention is unset.
     */
    protected String getOperationStringForRetentionInfo() {
        return "Hourly Max: "
                + retentionInfo.getHourly().getBackupsToRetain()
                + ", Hourly Duration: "
                + retentionInfo.getHourly().getDuration() + ", Daily Max: "
                + retentionInfo.getDaily().getBackupsToRetain()
                + ", Daily Duration: "
                + retentionInfo.getDaily().getDuration() + ", Weekly Max: "
                + retentionInfo.getWeekly().getBackupsToRetain()
                + ", Weekly Duration: "
                + retentionInfo.getWeekly().getDuration() + ", Monthly Max: "
                + retentionInfo.getMonthly().getBackupsToRetain()
                + ", Monthly Duration: "
                + retentionInfo.getMonthly().getDuration();
    }

    public ProfileSettings() {
        super();

    }

    public OciConnectionProps getRmanOci() {
        return rmanOci;
    }

    public void setRmanOci(OciConnectionProps rmanOci) {
        this.rmanOci = rmanOci;
    }

    public Boolean getUseRman() {
        return useRman;
    }

    public void setUseRman(Boolean useRman) {
        this.useRman = useRman;
    }

    public String getDbHost() {
        return dbHost;
    }

    public void setDbHost(String dbHost) {
        this.dbHost = dbHost;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbPassword() {
        return dbPassword;
    }

    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }

    public String getDbPort() {
        return dbPort;
    }

    public void setDbPort(String dbPort) {
        this.dbPort = dbPort;
    }

    public String getDbSid() {
        return dbSid;
    }

    public void setDbSid(String dbSid) {
        this.dbSid = dbSid;
    }

    public String getDbUserName() {
        return dbUserName;
    }

    public void setDbUserName(String dbUserName) {
        this.dbUserName = dbUserName;
    }

    public RetentionInfo getRetentionInfo() {
        return retentionInfo;
    }

    public void setRetentionInfo(RetentionInfo ri) {
        this.retentionInfo = ri;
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

    public void setOracleGroup(String oracleGroup) {
        this.oracleGroup = oracleGroup;
    }

    public String getOracleGroup() {
        return oracleGroup;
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

    public static class OciConnectionProps implements Serializable {

        private String username;

        private String password;

        private String tnsname;

        public OciConnectionProps() {
            super();
        }

        public OciConnectionProps(String username, String password,
                String tnsname) {
            super();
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

    public static class JdbcConnectionProps implements Serializable {

        private String username;

        private String password;

        private String port;

        private String host;

        private String sid;

        public JdbcConnectionProps() {
            super();
        }

        public JdbcConnectionProps(String username, String password,
                String hostname, String port, String sid) {
            super();
            setUsername(username);
            setPassword(password);
            setHost(hostname);
            setPort(port);
            setSid(sid);
        }

        public String getHost() {
            return host;
        }

        public void setHost(String hostname) {
            this.host = hostname;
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

    public JdbcConnectionProps getRepositoryJdbc() {
        return repositoryJdbc;
    }

    public void setRepositoryJdbc(JdbcConnectionProps repositoryJdbc) {

        this.repositoryJdbc = repositoryJdbc;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {

        this.repositoryName = repositoryName;
    }

 
    /**
     * With OS authentication, login and port stay null, and only name, host and SID identify the
     * database. Otherwise dbPort is parsed, so a null or non-numeric port such as "15x1" throws
     * NumberFormatException here. That exception also reaches doExecuteOperation and
     * verifyTargetDatabase through this method.
     */
    protected DatabaseConnectionInfo getTargetInfo() {
        
        Integer portNum = null;
        LoginCredentials login = null;
        if ( !useOSAuthentication ) {
            
            // LoginCredentials takes the password first and the user name second, here as well as
            // in getRepoInfo and getRmanInfo.
            login = new LoginCredentials(dbPassword, dbUserName);
            portNum =  new Integer(dbPort);
        }
        return new DatabaseConnectionInfo(dbName, dbHost, login, portNum , dbSid);
    }

    /**
     * Built fresh on each call from repositoryName and repositoryJdbc; the port string is parsed
     * as in getTargetInfo, so an unparsable repository port throws NumberFormatException.
     */
    protected RepositoryConnectionInfo getRepoInfo() {
        return new RepositoryConnectionInfo(repositoryName, repositoryJdbc
                .getHost(), new LoginCredentials(repositoryJdbc.getPassword(),
                repositoryJdbc.getUsername()), new Integer(repositoryJdbc
                .getPort()));
    }

    /**
     * Returns null when RMAN is off or unset, and createProfile and verifyRman receive that null
     * as is. When RMAN is on but rmanOci was never created, an object is still returned, carrying
     * a null user name, password and TNS name.
     */
    protected RMANConnectionInfo getRmanInfo() {
        RMANConnectionInfo info = null;
        if (useRman != null && useRman) {
            String passWord = null;
            String userName = null;
            String tnsName = null;
            if (rmanOci != null) {
                passWord = rmanOci.getPassword();
                userName = rmanOci.getUsername();
                tnsName = rmanOci.getTnsname();
            }
            info = new RMANConnectionInfo(new LoginCredentials(passWord,
                    userName), tnsName, useRmanControlFile.booleanValue());
        }
        return info;
    }

       

    public ProfileNotificationInfo getProfileNotificationInfo() {
        return profileNotificationInfo;
    }

    public void setProfileNotificationInfo(ProfileNotificationInfo profileNotificationInfo) {
        this.profileNotificationInfo = profileNotificationInfo;
    }


    public String getOperationName() {
        return "Profile Create";
    }


    @Override
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade,
            OperationStarter os) {
        // Every value is read at call time, so whatever the wizard pages have set by now is what
        // the profile is created with. Only the repository info is wrapped in
        // PasswordlessConnectionInfo; the target and RMAN info are passed directly.
        return facade.createProfile(profileName, password, new PasswordlessConnectionInfo(getRepoInfo()),
                getTargetInfo(), oracleUser, oracleGroup, getRmanInfo(),
                comment, getRetentionInfo(),snapnamePattern, datasetInfo,profileNotificationInfo);
    }

    /**
     * Any exception from getTargetInfo or getRepoInfo is thrown before the check itself runs.
     */
    public void verifyTargetDatabase(){
        ProfileCreateOrUpdateOperation.verifyTargetDatabase(getTargetInfo(),getRepoInfo());
    }
    public void verifyProfileBasics() {
        // Passes a fresh empty list in the argument position that follows oracleGroup.
        ProfileCreateOrUpdateOperation.verifyProfileBasics(profileName, password, oracleUser, oracleGroup, new ArrayList(), comment, snapnamePattern);
    }
    public void verifyRMan() {
        ProfileCreateOrUpdateOperation.verifyRman(getRmanInfo());
    }
    /**
     * Static pass-through to the single-field check in ProfileCreateOrUpdateOperation; it needs no
     * settings instance.
     */
    public static void verifyProfileField(String value, String prefix, String field, boolean hideValue){
        ProfileCreateOrUpdateOperation.verifyProfileField(value, prefix, field, hideValue);
    }
    public static void verifyProfileField(Integer value, String prefix, String field){
        ProfileCreateOrUpdateOperation.verifyProfileField(value, prefix, field);
    }
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isUseOSAuthentication() {
        return useOSAuthentication;
    }

    public void setUseOSAuthentication(boolean useOsAuthentication) {
        this.useOSAuthentication = useOsAuthentication;
    }

    public boolean isWindows() {
        return windows;
    }

    public void setWindows(boolean windows) {
        this.windows = windows;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSnapnamePattern() {
        return snapnamePattern;
    }

    public void setSnapnamePattern(String snapnamePattern) {
        this.snapnamePattern = snapnamePattern;
    }

    /**
     * Acts only when no OCI props exist: it creates empty ones and turns RMAN on with control
     * files off, so the first non-null RMAN user, password or TNS name enables RMAN. Existing
     * props are left untouched, and useRman is never reset here.
     */
    private void createRmanInfo() {
        if (getRmanOci() == null) {
            setRmanOci(new OciConnectionProps());
            setUseRman(true);
            setUseRmanControlFile(false);
        }
    }
    /**
     * A null value only clears the user name on existing props; it never creates props or turns
     * RMAN off. A non-null value first creates the props if needed. The password and TNS setters
     * below follow the same rule.
     */
    public void setRmanUserName(String username){
        if (username == null) {
            if (getRmanOci() != null) {
                getRmanOci().setUsername(null);
            }
        }
        else {
            if (getRmanOci() == null) {
                createRmanInfo();
            }
            getRmanOci().setUsername(username);
        }

    }
    /**
     * Returns null both when no OCI props exist and when the user name was cleared, so a caller
     * cannot tell the two cases apart; the password and TNS getters behave the same way.
     */
    public String getRmanUserName(){
        if (getRmanOci() == null) {
            return null;
        }
        return getRmanOci().getUsername();
    }
    public void setRmanPassword(String rmanPassword){
        if (rmanPassword == null) {
            if (getRmanOci() != null) {
                getRmanOci().setPassword(null);
            }
        }
        else {
            if (getRmanOci() == null) {
                createRmanInfo();
            }
            getRmanOci().setPassword(rmanPassword);
        }

    }

    public String getRmanPassword(){
        if (getRmanOci() == null) {
            return null;
        }
        return getRmanOci().getPassword();
    }

    public void setRmanTnsName(String tnsname){
        if (tnsname == null) {
            if (getRmanOci() != null) {
                getRmanOci().setTnsname(null);
            }
        }
        else {
            if (getRmanOci() == null) {
                createRmanInfo();
            }
            getRmanOci().setTnsname(tnsname);
        }


    }
    public String getRmanTnsName() {
        if (getRmanOci() == null) {
            return null;
        }
        return getRmanOci().getTnsname();
    }
    public DatasetInfo getDatasetInfo() {
        return datasetInfo;

    }
    public void setDatasetInfo(DatasetInfo datasetInfo) {
        this.datasetInfo = datasetInfo;

    }

    /** Keep history for every operation. */
    private boolean allOperations;
    /** Keep no history. */
    private boolean noOperations;
    /** Keep history for the operations listed in historyInfo only. */
    private boolean selectiveOperations;
    /** History retention per operation; empty keeps none. */
    private Set<HistoryInfo> historyInfo;

    public boolean isAllOperations() {
        return allOperations;
    }

    public void setAllOperations(boolean allOperations) {
        this.allOperations = allOperations;
    }

    public boolean isNoOperations() {
        return noOperations;
    }

    public void setNoOperations(boolean noOperations) {
        this.noOperations = noOperations;
    }

    public boolean isSelectiveOperations() {
        return selectiveOperations;
    }

    public void setSelectiveOperations(boolean selectiveOperations) {
        this.selectiveOperations = selectiveOperations;
    }

    public Set<HistoryInfo> getHistoryInfo() {
        return historyInfo;
    }

    public void setHistoryInfo(Set<HistoryInfo> historyInfo) {
        this.historyInfo = historyInfo;
    }
}
