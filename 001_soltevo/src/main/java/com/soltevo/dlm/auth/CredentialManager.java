package com.soltevo.dlm.auth;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.SMO;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.api.soap.common.HostCredential;
import com.soltevo.dlm.api.soap.common.ProfileCredential;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.RepositoryMapping;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.auth.persistence.RawCredentialsPersister;
import com.soltevo.dlm.common.HostUtils;
import com.soltevo.dlm.common.persistence.LockablePersistentFile;
import com.soltevo.dlm.common.persistence.LockablePersistentStore;
import com.soltevo.dlm.common.persistence.PersistentStore;
import com.soltevo.dlm.common.persistence.ReadOnlyPersistentFile;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.facade.PasswordlessHostCredential;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.facade.remote.SnapManagerServerSessionInitiator;
import com.soltevo.dlm.ui.gui.common.GUICredentialPrompter;
import com.soltevo.dlm.ui.gui.wizards.common.NullResultRenderer;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.platform.OracleErrorCode;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.cli2.CommandLine;
import org.apache.commons.cli2.option.Command;

/**
 * The class that manages the persistence and state of current user credentials: host credentials, repository credentials and
 * profile mappings.
 */
public class CredentialManager {
    private static final NALogger logger = NALogger.getLogger(CredentialManager.class);

    private UserCredentials userCredentials;
    /** used to determine if host credentials should be persisted to disk or just added to the current process' credentials */
    private static boolean persistHostCredentials;
    private PersistentStore<UserCredentials> persistentCredentialsStore;

    public CredentialManager(final UserCredentials userCredentials) {
        this(userCredentials, null);
    }

    public CredentialManager(final PersistentStore<UserCredentials> persistentCredentialsStore) {
        this.persistentCredentialsStore = persistentCredentialsStore;
        // The store must be non-null. Missing data on disk yields empty credentials for the
        // current OS user.
        userCredentials = removeHostCredentialsMissingUsername(this.persistentCredentialsStore.read());
        if (userCredentials == null) {
            userCredentials = createUserCredentials();
        }
    }

    /**
     * Package-private constructor. Allows customizing underlying persistent store.
     * 
     * @param userCredentials
     *            the UserCredentials to use
     * @param persistentCredentialsStore
     *            the PersistentStore to use for saving
     */
    CredentialManager(final UserCredentials userCredentials, final PersistentStore<UserCredentials> persistentCredentialsStore) {
        // The given object is filtered in place; host credentials without a username are removed
        // from it.
        this.userCredentials = removeHostCredentialsMissingUsername(userCredentials);
        this.persistentCredentialsStore = persistentCredentialsStore;
    }

    /**
     * Clears all credentials from the cache, including host credentials, repository credentials and profile mappings. Use carefully.
     */
    public void clearCache() {
        // Fails with UnsupportedOperationException unless the store is lockable. Clears the disk
        // cache and the process-wide effective users.
        getLockablePersistentCredentialsStore().clear();
        userCredentials = createUserCredentials();
        EffectiveUserManager.getInstance().clear();
        logger.info(MsgKey.AUTH_CLEARED_CREDENTIALS, userCredentials.getClientUserName());
    }

    /**
     * Clears the cached credentials but retains the repository connection info, without passwords and without profile mappings.
     */
    public void clearButPreserveRepoInfo() {
        lockAndRead();
        try {
            Set<RepositoryMapping> passwordlessRepositoryMappings = new HashSet<RepositoryMapping>();
            for (final RepositoryMapping repositoryMapping : userCredentials.getRepositoryMappings()) {
                RepositoryConnectionInfo repoInfoNullPassword = repositoryMapping.getRepositoryConnectionInfo();
                // Mutates the connection info read from disk. That object is then reused in a new
                // mapping with no profiles, so only the host, port, database and user survive the
                // clear.
                repoInfoNullPassword.setPassword(null);
                passwordlessRepositoryMappings.add(new RepositoryMapping(new ProfileCredential[] {}, repoInfoNullPassword));
            }
            // Starts from fresh credentials, so all host credentials and profile passwords are
            // discarded; only the password-less repository entries are written back.
            userCredentials = createUserCredentials();
            userCredentials.setRepositoryMappings(passwordlessRepositoryMappings.toArray(new RepositoryMapping[] {}));
            getLockablePersistentCredentialsStore().write(userCredentials);
        } finally {
            getLockablePersistentCredentialsStore().unlock();
        }

        EffectiveUserManager.getInstance().clear();
        logger.info(MsgKey.AUTH_CLEARED_CREDENTIALS_PRESERVED_REPO_INFO, userCredentials.getClientUserName());
    }

    /**
     * Maps the given profile to the given repository in the user's cache. If no credential for the repository is cached, the user is
     * prompted for the repository password.
     * 
     * @param passwordlessRepositoryConnectionInfo
     *            the repository to map the profile to
     * @param profileName
     *            the profile to map
     * @throws AuthorizationException
     *             if the profile is already mapped to a different repository
     */
    public void setProfileMapping(final PasswordlessConnectionInfo passwordlessRepositoryConnectionInfo, final String profileName) {
        lockAndRead();
        try {
            RepositoryMapping existingMappingForProfile = findRepositoryMapping(profileName);
            // The clash check runs before any prompt, so a profile already bound to another
            // repository fails without asking for a password.
            if (existingMappingForProfile != null
                    && !passwordlessRepositoryConnectionInfo.equalsPasswordedRepoInfo(existingMappingForProfile
                            .getRepositoryConnectionInfo())) {
                RepositoryConnectionInfo clashingRepositoryConnectionInfo = existingMappingForProfile.getRepositoryConnectionInfo();
                throw new AuthorizationException(logger.error(MsgKey.AUTH_PROFILE_NAME_CLASH, profileName,
                        passwordlessRepositoryConnectionInfo,
                        PasswordlessConnectionInfo.passwordedRepoConnInfoToString(clashingRepositoryConnectionInfo)));
            }

            RepositoryMapping repositoryMapping = findRepositoryMapping(passwordlessRepositoryConnectionInfo);
            if (repositoryMapping == null) {
                // The prompt runs while the store lock is held.
                final RepositoryConnectionInfo repositoryConnectionInfo = CredentialPrompterFactory.createCredentialPrompter()
                        .promptForRepositoryCredentialPassword(passwordlessRepositoryConnectionInfo);
                setRepositoryCredential(repositoryConnectionInfo);
                // setRepositoryCredential re-reads the store and replaces userCredentials, so the
                // mapping found earlier belongs to the discarded object and must be looked up
                // again in the new one.
                repositoryMapping = findRepositoryMapping(passwordlessRepositoryConnectionInfo);
            }
            if (findProfileCredential(repositoryMapping, profileName) == null) {
                final Set<ProfileCredential> profileCredentials = new HashSet<ProfileCredential>(Arrays.asList(repositoryMapping
                        .getProfileCredentials()));
                // Profile names are stored upper-cased with a null password. Lookups through
                // findProfileCredential use equalsIgnoreCase, so "prod" and "PROD" resolve to this
                // entry. The password must be supplied later through setProfileCredential before
                // assertAuthenticatedForProfile will accept it.
                profileCredentials.add(new ProfileCredential(null, profileName.toUpperCase()));
                repositoryMapping.setProfileCredentials(profileCredentials.toArray(new ProfileCredential[] {}));
            }
            getLockablePersistentCredentialsStore().write(userCredentials);
        } finally {
            getLockablePersistentCredentialsStore().unlock();
        }
    }

    public void setPasswordlessRepoCredential(final PasswordlessConnectionInfo passwordlessConnectionInfo) {
        // Looks only at in-memory state without locking; the prompt happens only when the
        // repository is not already cached.
        RepositoryMapping repositoryMapping = findRepositoryMapping(passwordlessConnectionInfo);
        if (repositoryMapping == null) {
            final RepositoryConnectionInfo repositoryConnectionInfo = CredentialPrompterFactory.createCredentialPrompter()
                    .promptForRepositoryCredentialPassword(passwordlessConnectionInfo);
            setRepositoryCredential(repositoryConnectionInfo);

        }
        logger.internal("Added/Verified repository credential in user's cache");
    }

    /**
     * Deletes the mapping between the given profile and a repository, but retain the repository credentials in case they are used by
     * other profiles.
     * 
     * @param profileName
     *            The profile name to remove
     */
    public void deleteProfileMapping(final String profileName) {
        lockAndRead();
        try {
            final RepositoryMapping repositoryMapping = findRepositoryMapping(profileName);
            if (repositoryMapping != null) {
                final ProfileCredential profileCredential = findProfileCredential(profileName);
                final Set<ProfileCredential> profileCredentials = new HashSet<ProfileCredential>(Arrays.asList(repositoryMapping
                        .getProfileCredentials()));
                profileCredentials.remove(profileCredential);
                repositoryMapping.setProfileCredentials(profileCredentials.toArray(new ProfileCredential[] {}));
                // Nothing is written when the profile has no mapping; the repository credential is
                // kept even if this was its last profile.
                getLockablePersistentCredentialsStore().write(userCredentials);
                logger.info(MsgKey.AUTH_DELETED_CREDENTIAL_PROFILE, profileName, userCredentials.getClientUserName());
            }
        } finally {
            getLockablePersistentCredentialsStore().unlock();
        }
    }

    /**
     * Purges the profile mappings of the given repository whose profiles are not among the active profiles.
     * 
     * If there is no repository credential associated with the given repository,
     * an authorization exception will be thrown.
     * 
     * @param passwordlessRepositoryConnectionInfo
     *            The repository whose profile mappings are purged
     * @param activeProfileNames
     *            all the active profiles in the master repository
     */
    void purgeStaleMappings(final PasswordlessConnectionInfo passwordlessRepositoryConnectionInfo,
            final Set<String> activeProfileNames) {
        lockAndRead();
        try {
            final RepositoryMapping repositoryMapping = findRepositoryMapping(passwordlessRepositoryConnectionInfo);
            if (repositoryMapping == null) {
                // Purging requires the repository to be cached; nothing is written if it is not.
                throw new AuthorizationException(logger.error(MsgKey.AUTH_MISSING_CREDENTIAL_REPOSITORY, userCredentials
                        .getClientUserName(), passwordlessRepositoryConnectionInfo.toString(), "smo",
                        passwordlessRepositoryConnectionInfo.getDbName(), passwordlessRepositoryConnectionInfo.getHostName(),
                        passwordlessRepositoryConnectionInfo.getPort().toString(), passwordlessRepositoryConnectionInfo
                                .getUserName()));
            }

            Set<ProfileCredential> activeProfileCredentials = new HashSet<ProfileCredential>();
            for (final ProfileCredential existingProfileCredential : repositoryMapping.getProfileCredentials()) {
                // Set.contains is case-sensitive, unlike the equalsIgnoreCase lookups. A name
                // stored as "PROD" is kept only if activeProfileNames holds "PROD"; "prod" would
                // cause the mapping to be purged.
                if (activeProfileNames.contains(existingProfileCredential.getProfileName())) {
                    activeProfileCredentials.add(existingProfileCredential);
                } else {
                    logger.info(MsgKey.AUTH_DELETED_MAPPING, existingProfileCredential.getProfileName());
                }
            }
            repositoryMapping.setProfileCredentials(activeProfileCredentials.toArray(new ProfileCredential[] {}));

            getLockablePersistentCredentialsStore().write(userCredentials);
        } finally {
            getLockablePersistentCredentialsStore().unlock();
        }
    }

    public Set<String> getAllProfileNames() {
        Set<String> profileNames = new HashSet<String>();
        for (final RepositoryMapping repositoryMapping : userCredentials.getRepositoryMappings()) {
            // Mappings read from disk may have a null profile array.
            if (repositoryMapping.getProfileCredentials() != null)
                for (final ProfileCredential profileCredential : repositoryMapping.getProfileCredentials()) {
                    profileNames.add(profileCredential.getProfileName());
                }
        }
        return profileNames;
    }

    public Set<PasswordlessConnectionInfo> getRepositories() {
        Set<PasswordlessConnectionInfo> repositories = new HashSet<PasswordlessConnectionInfo>();
        for (final RepositoryMapping repositoryMapping : userCredentials.getRepositoryMappings()) {
            repositories.add(new PasswordlessConnectionInfo(repositoryMapping.getRepositoryConnectionInfo()));
        }
        return repositories;
    }

    /**
     * Sets the credentials to be used to connect to the repository. New credentials not associated to any profile will be added.
     * 
     * @param repositoryConnectionInfo
     *            The credentials to set
     */
    public void setRepositoryCredential(final RepositoryConnectionInfo repositoryConnectionInfo) {
        lockAndRead();
        try {
            // Lookup ignores the password, so setting a new password for a known repository
            // updates the existing mapping in place and keeps its profile mappings.
            RepositoryMapping repositoryMapping = findRepositoryMapping(new PasswordlessConnectionInfo(repositoryConnectionInfo));
            if (repositoryMapping == null) {
                // The new mapping starts with no profiles and a null connection info, which is
                // filled in just below before the write.
                repositoryMapping = new RepositoryMapping(new ProfileCredential[] {}, null);
                final Set<RepositoryMapping> repositoryMappings = new HashSet<RepositoryMapping>(Arrays
                        .asList(userCredentials.getRepositoryMappings()));
                repositoryMappings.add(repositoryMapping);
                userCredentials.setRepositoryMappings(repositoryMappings.toArray(new RepositoryMapping[] {}));
            }
            repositoryMapping.setRepositoryConnectionInfo(repositoryConnectionInfo);
            getLockablePersistentCredentialsStore().write(userCredentials);
            logger.info(MsgKey.AUTH_SET_CREDENTIAL_REPOSITORY,
                    PasswordlessConnectionInfo.passwordedRepoConnInfoToString(repositoryConnectionInfo), userCredentials
                            .getClientUserName());
        } finally {
            getLockablePersistentCredentialsStore().unlock();
        }
    }

    /**
     * Deletes the given repository credentials and all profile mappings associated with it.
     * 
     * @param passwordlessConnectionInfo
     *            the repository info to delete
     */
    public void deleteRepositoryCredentialAndProfileMappings(final PasswordlessConnectionInfo passwordlessConnectionInfo) {
        lockAndRead();
        try {
            final RepositoryMapping repositoryMapping = findRepositoryMapping(passwordlessConnectionInfo);
            if (repositoryMapping != null) {
                final Set<RepositoryMapping> repositoryMappings = new HashSet<RepositoryMapping>(Arrays
                        .asList(userCredentials.getRepositoryMappings()));
                repositoryMappings.remove(repositoryMapping);
                userCredentials.setRepositoryMappings(repositoryMappings.toArray(new RepositoryMapping[] {}));
            }
            // Written and logged even when no mapping matched.
            getLockablePersistentCredentialsStore().write(userCredentials);
            logger.info(MsgKey.AUTH_DELETED_CREDENTIAL_REPOSITORY, passwordlessConnectionInfo, userCredentials.getClientUserName());
        } finally {
            getLockablePersistentCredentialsStore().unlock();
        }
    }

    /**
     * Retrieves the given repository credentials from the cache and verifies that they can be used to connect.
     * 
     * @param passwordlessRepositoryConnectionInfo
     *            the connection info to look for
     * @return RepositoryDescriptor the actual connection info, including passwords
     * @throws AuthorizationException
     *             if no credential with a password is cached for the repository
     */
    public RepositoryDescriptor repositoryDescriptorFromPasswordlessConnectionInfo(
            final PasswordlessConnectionInfo passwordlessRepositoryConnectionInfo) {
        final RepositoryMapping repositoryMapping = findRepositoryMapping(passwordlessRepositoryConnectionInfo);
        // Mappings left by clearButPreserveRepoInfo have a null password and are rejected here
        // just like missing ones.
        if (repositoryMapping == null
                || repositoryMapping.getRepositoryConnectionInfo().getLoginCredentials().getPassword() == null) {
            throw new AuthorizationException(logger.error(MsgKey.AUTH_MISSING_CREDENTIAL_REPOSITORY, userCredentials
                    .getClientUserName(), passwordlessRepositoryConnectionInfo.toString(), "smo",
                    passwordlessRepositoryConnectionInfo.getDbName(), passwordlessRepositoryConnectionInfo.getHostName(),
                    passwordlessRepositoryConnectionInfo.getPort().toString(), passwordlessRepositoryConnectionInfo.getUserName()));
        }
        RepositoryConnectionInfo repositoryConnectionInfo = repositoryMapping.getRepositoryConnectionInfo();
        return createAndVerifyRepoDescriptor(repositoryConnectionInfo);
    }

    /**
     * Finds and returns an existing repository descriptor with stored repository credentials that belongs to the specified profile.
     * This method performs a test login to the database using the credentials discovered in the cache.
     * 
     * @param profileName
     *            the profile to look for
     * @return RepositoryDescriptor the actual connection info, including passwords, if found and verified to be correct
     */
    public RepositoryDescriptor repositoryDescriptorFromProfile(final String profileName) {
        final RepositoryConnectionInfo repositoryConnectionInfo = repositoryConnectionInfoFromProfile(profileName);
        return createAndVerifyRepoDescriptor(repositoryConnectionInfo);
    }

    public RepositoryConnectionInfo repositoryConnectionInfoFromProfile(final String profileName) {
        final RepositoryMapping repositoryMapping = findRepositoryMapping(profileName);
        if (repositoryMapping == null) {
            throw new AuthorizationException(logger.error(MsgKey.AUTH_NO_REPOSITORY_MAPPING_FOR_PROFILE, profileName, userCredentials
                    .getClientUserName()));
        }
        RepositoryConnectionInfo repositoryConnectionInfo = repositoryMapping.getRepositoryConnectionInfo();
        // A profile can be mapped to a repository whose password was cleared; this must fail
        // before any connection is attempted.
        if (repositoryMapping.getRepositoryConnectionInfo().getLoginCredentials().getPassword() == null) {
            throw new AuthorizationException(logger.error(MsgKey.AUTH_MISSING_CREDENTIAL_REPOSITORY, userCredentials
                    .getClientUserName(), PasswordlessConnectionInfo.passwordedRepoConnInfoToString(repositoryConnectionInfo),
                    "smo", repositoryConnectionInfo.getDbName(), repositoryConnectionInfo.getHostName(),
                    repositoryConnectionInfo.getPort().toString(), repositoryConnectionInfo.getLoginCredentials().getUserName()));
        }
        return repositoryConnectionInfo;
    }

    /**
     * Sets the password of the given profile credential in the user's cache. The profile must already be mapped to a repository.
     * 
     * @param profileCredential
     *            the profile credentials to set
     */
    public void setProfileCredential(final ProfileCredential profileCredential) {
        lockAndRead();
        try {

            // The profile must already be mapped; this only fills in the password on the existing
            // entry, which is changed in place before the write.
            final ProfileCredential existingProfileCredential = findProfileCredential(profileCredential.getProfileName());
            if (existingProfileCredential == null) {
                throw new AuthorizationException(logger.error(MsgKey.AUTH_NO_REPOSITORY_MAPPING_FOR_PROFILE, profileCredential
                        .getProfileName(), userCredentials.getClientUserName()));
            }
            existingProfileCredential.setPassword(profileCredential.getPassword());
            getLockablePersistentCredentialsStore().write(userCredentials);
            logger.info(MsgKey.AUTH_SET_CREDENTIAL_PROFILE, profileCredential.getProfileName(), userCredentials.getClientUserName());
        } finally {
            getLockablePersistentCredentialsStore().unlock();
        }
    }

    /**
     * Asserts that the user's cache holds a password for the given profile and that it matches the profile's password.
     * <p>
     * If the password is missing or does not match, an authorization exception is thrown, unless bypassing is allowed and the profile
     * was opened by the schema owner, in which case only a warning is logged.
     * 
     * @param profile
     *            the Profile to test
     * @param allowBypassBySchemaOwner
     *            true if the schema owner may open the profile without a valid profile password
     * @throws AuthorizationException
     *             if no password is cached for the given profile, or the cached password does not match the profile's password
     */
    public void assertAuthenticatedForProfile(final Profile profile, final boolean allowBypassBySchemaOwner) {
        final ProfileCredential profileCredential = findProfileCredential(profile.getName());
        // A missing entry and an entry with a null password are treated alike.
        if (profileCredential == null || profileCredential.getPassword() == null) {
            // Bypass needs both the caller's permission and a profile opened by the schema owner;
            // then only warnings are logged and authentication succeeds.
            if (allowBypassBySchemaOwner && profile.isOpenedBySchemaOwner()) {
                logger.warn(MsgKey.AUTH_MISSING_CREDENTIAL_PROFILE, profile.getName(), "smo");
                logger.warn(MsgKey.AUTH_PROFILE_PASSWORD_BYPASSED, profile.getName(), profile.getRepository().getRepositoryDescriptor()
                        .getUsername());
            } else {
                throw new AuthorizationException(logger.error(MsgKey.AUTH_MISSING_CREDENTIAL_PROFILE, profile.getName(), "smo"));
            }
        } else {
            if (!profile.passwordMatches(profileCredential.getPassword())) {
                if (allowBypassBySchemaOwner && profile.isOpenedBySchemaOwner()) {
                    logger.warn(MsgKey.AUTH_INVALID_CREDENTIAL_PROFILE, userCredentials.getClientUserName(), profile.getName(),
                            "smo");
                    logger.warn(MsgKey.AUTH_PROFILE_PASSWORD_BYPASSED, profile.getName(), profile.getRepository()
                            .getRepositoryDescriptor().getUsername());
                } else {
                    throw new AuthorizationException(logger.error(MsgKey.AUTH_INVALID_CREDENTIAL_PROFILE, userCredentials
                            .getClientUserName(), profile.getName(), "smo"));
                }
            }
        }
        logger.debug(MsgKey.AUTH_AUTHENTICATED_PROFILE, userCredentials.getClientUserName(), profile.getName());
    }

    public void assertAuthenticatedForProfile(final Profile profile) {
        assertAuthenticatedForProfile(profile, false);
    }

    /**
     * Removes a credential for a host.
     * 
     * @param hostCredential the host credential to remove
     */
    public void deleteHostCredential(final PasswordlessHostCredential hostCredential) {
        lockAndRead();
        try {
            final HostCredential existingCredential = findHostCredential(hostCredential.getHostAddress());
            if (existingCredential != null) {
                final Set<HostCredential> hostCredentials = new HashSet<HostCredential>(Arrays.asList(userCredentials
                        .getHostCredentials()));
                hostCredentials.remove(existingCredential);
                userCredentials.setHostCredentials(hostCredentials.toArray(new HostCredential[] {}));
                getLockablePersistentCredentialsStore().write(userCredentials);
                logger.info(MsgKey.AUTH_DELETED_CREDENTIAL_HOST, hostCredential.getHostname(), userCredentials.getClientUserName());
            } else {
                logger.error(MsgKey.AUTH_NO_CREDENTIAL_EXISTS, hostCredential.getHostname(), hostCredential.getUsername());
            }
        } finally {
            getLockablePersistentCredentialsStore().unlock();
        }
    }

    /**
     * Sets credentials for a host. Credentials to be set are taken from the <code>username</code> and <code>password</code> fields on
     * <code>hostCredential</code>.
     * 
     * @param hostCredential
     *            The credentials to set in the store.
     * @return true if the stored credentials were set in the persisted store, false if they were just set in this process.
     */
    public boolean setHostCredential(final HostCredential hostCredential) {
        final ConfigManager configMgr = GlobalContext.getConfigManager();
        // The static flag is shared by every instance in the process, so
        // setPersistHostCredentials(true) forces persistence for all managers.
        if (configMgr.getConfigAsBoolean(ConfigManager.ConfigEnum.HOST_CREDENTIALS_PERSIST) || persistHostCredentials) {
            setHostCredential(hostCredential, true);
            return true;
        }
        setHostCredential(hostCredential, false);
        return false;
    }

    /**
     * Sets credentials for a host. Credentials to be set are taken from the <code>username</code> and <code>password</code> fields on
     * <code>hostCredential</code>.
     * 
     * @param hostCredential
     *            The credentials to set in the store
     * @param allowPersist
     *            true if the credential should be written to disk, false if it should be persisted in the current process' memory only
     */
    private void setHostCredential(final HostCredential hostCredential, final boolean allowPersist) {
        // verify we can resolve the host
        assertHostIsResolvable(hostCredential.getHostname());

        lockAndRead();
        try {
            final HostCredential existingCredential = findHostCredential(hostCredential.getHostAddress());
            final HostCredential[] hostCredentialsArray = userCredentials.getHostCredentials();
            final List<HostCredential> hostCredentialList = new ArrayList<HostCredential>(hostCredentialsArray.length);
            // Drops every entry with the same address as the existing credential, then appends the
            // new one at the end. There is at most one credential per address afterwards, and the
            // newest is last.
            for (int i = 0; i < hostCredentialsArray.length; i++) {
                //Skip the old credential if it has the same IP address
                if (existingCredential == null
                        || !hostCredentialsArray[i].getHostAddress().equals(existingCredential.getHostAddress())) {
                    hostCredentialList.add(hostCredentialsArray[i]);
                }
            }
            hostCredentialList.add(hostCredential);
            userCredentials.setHostCredentials(hostCredentialList.toArray(new HostCredential[0]));
            // Even when nothing is written, lockAndRead has already replaced userCredentials with
            // the disk copy and the store is still locked and unlocked, so a lockable store is
            // needed in both cases.
            if (allowPersist) {
                getLockablePersistentCredentialsStore().write(userCredentials);
            }
        } finally {
            getLockablePersistentCredentialsStore().unlock();
        }
    }

    /**
     * Verifies we can reference the given host by hostname.
     * 
     * @param host
     *            the hostname to verify
     */
    public void assertHostIsResolvable(final String host) {
        try {
            InetAddress.getByName(host);
        } catch (final UnknownHostException e) {
            throw new AuthorizationException(logger.debug(MsgKey.SERVICES_VHI_UNKNOWN_HOST, host), e);
        }

    }

    /**
     * Changes the username that is associated with the given host, authenticating to the host with a cached password for that
     * username or, if none is cached, with a password the user is prompted for.
     * <p>
     * If the attempt fails, the previous effective user for the host is restored.
     * 
     * @param hostAddress
     *            the host to re-authenticate to
     * @param username
     *            the new username to use for future authentication attempts on the host
     */
    public void changeAuthenticationForHost(final InetAddress hostAddress, final String username) {

        // Captured before unauthenticateHost so the catch block can put the previous effective
        // user back if the new credential fails or the prompt is cancelled.
        final EffectiveUser currentEffectiveUser = EffectiveUserManager.getInstance().getEffectiveUser(hostAddress);
        unauthenticateHost(hostAddress);
        try {
            // first check if we have a cached credential for this user that we are already authenticated to
            boolean found = false;
            final HostCredential[] hostCredentials = getUserCredentials().getHostCredentials();
            for (final HostCredential hostCredential : hostCredentials) {
                // A cached credential is reused only when both address and username match exactly;
                // otherwise the user is prompted.
                if (hostAddress.equals(hostCredential.getHostAddress()) && hostCredential.getUsername().equals(username)) {
                    found = true;
                    assertAuthenticatedForHost(hostAddress, username, hostCredential.getPassword());
                    break;
                }
            }
            // otherwise, we must prompt for the password. This attempt may fail. 
            if (!found) {
                assertAuthenticatedForHost(hostAddress, username, null);
            }
            // if we reach this line, we later succeeded in our authentication attempt
        } catch (final Throwable th) {
            // that attempt failed or was aborted -- reset the effective user
            EffectiveUserManager.getInstance().removeEffectiveUser(hostAddress);
            EffectiveUserManager.getInstance().setEffectiveUser(currentEffectiveUser);
            EffectiveUserManager.getInstance().setIsAuthorized(hostAddress, true);
            throw new SmoException(th.getLocalizedMessage(), th);
        }
    }

    public void assertAuthenticatedForHostNoPrompt(final InetAddress hostAddress, String username, final String password) {
        if (EffectiveUserManager.getInstance().canUseServer(hostAddress)) {
            return;
        }

        HostCredential hostCredential = null;
        // A null username means the current client user.
        if (username == null) {
            username = getUserCredentials().getClientUserName();
        }

        // The password is used as given, even if null; this variant never prompts.
        hostCredential = new HostCredential(hostAddress, username, password);

        if (hostCredential == null) {
            String msg = logger.internal("User authorization canceled for host: %s", new Object[] {hostAddress.getCanonicalHostName()});
            throw new AuthorizationException(msg);
        }

        // Authenticate to the server on the host as the effective user.
        final EffectiveUser effectiveUser = new EffectiveUser(hostCredential);
        EffectiveUserManager.getInstance().setEffectiveUser(effectiveUser);
        authenticateAndAuthorizeUser(effectiveUser);

        // Remember that we are authorized for this host.
        EffectiveUserManager.getInstance().setCanUseServer(hostAddress, true);
    }

    /**
     * Asserts that the user can authenticate to the given host with the given username and password string. If the given password is
     * null, the user is prompted for it.
     * <p>
     * If successful, the end result of this method is the user is authenticated to the target host and we are set to execute future
     * commands on that host using the given username.
     * 
     * @param hostAddress
     *            the host to authenticate to
     * @param username
     *            the username to use on the host, or null for the current client user
     * @param password
     *            the password to use on the host
     * @throws AuthorizationException
     *             if the user canceled the password prompt
     */
    public void assertAuthenticatedForHost(final InetAddress hostAddress, String username, final String password) {
        // Once a host is marked usable, later calls return here without checking username or
        // password.
        if (EffectiveUserManager.getInstance().canUseServer(hostAddress)) {
            return;
        }

        HostCredential hostCredential = null;
        if (username == null) {
            username = getUserCredentials().getClientUserName();
        }
        if (password == null) {
            // No password was given, so prompt for it.
            final PasswordlessHostCredential phc = new PasswordlessHostCredential(hostAddress, username);
            GUICredentialPrompter credentialPrompter = new GUICredentialPrompter();
            // Returns null if the user cancels, which is turned into an AuthorizationException
            // below.
            hostCredential = credentialPrompter.promptForHostCredentialPassword(phc);
        } else {
            hostCredential = new HostCredential(hostAddress, username, password);
        }

        if (hostCredential == null) {
            String msg = logger.internal("User authorization canceled for host: %s", new Object[] {hostAddress.getCanonicalHostName()});
            throw new AuthorizationException(msg);
        }

        // Authenticate to the server on the host as the effective user.
        final EffectiveUser effectiveUser = new EffectiveUser(hostCredential);
        // The effective user is set before authentication is attempted. canUseServer is set only
        // after authenticateAndAuthorizeUser returns, so a failed attempt leaves the host unmarked
        // and the next call tries again.
        EffectiveUserManager.getInstance().setEffectiveUser(effectiveUser);
        authenticateAndAuthorizeUser(effectiveUser);

        // Remember that we are authorized for this host.
        EffectiveUserManager.getInstance().setCanUseServer(hostAddress, true);
    }

    /**
     * Attempts to use the given credential for a connection to the SnapManager server on the associated EffectiveUser's host. This
     * results in system authentication and validates the user credential.
     */
    private void authenticateAndAuthorizeUser(final EffectiveUser effectiveUser) {
        final ConfigManager configMgr = GlobalContext.getConfigManager();

        final int serverPort = configMgr.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT);
        final InetAddress serverAddress = effectiveUser.getHostAddress();

        // The session is opened on the effective user's host at the configured server port; a
        // failure there is what rejects the credential.
        final SnapManagerServerSessionInitiator<SMO> sessionInitiator = new SnapManagerServerSessionInitiator<SMO>(SMO.class,
                serverAddress, serverPort, this.userCredentials);
        sessionInitiator.initiateSession(effectiveUser);
    }

    /**
     * Marks the given host as not associated with a user credential. This will force credential discovery the next time a command is
     * executed that effects this host.
     * 
     * @param hostAddress
     *            the host to de-authenticate
     */
    public void unauthenticateHost(final InetAddress hostAddress) {
        EffectiveUserManager.getInstance().setIsAuthorized(hostAddress, false);
    }

    /**
     * Creates an instance of user credentials for the current o/s user, and returns it.
     * 
     * @return the user credentials instance
     */
    protected static UserCredentials createUserCredentials() {
        // Empty host and repository arrays, owned by the current operating-system user.
        return new UserCredentials(new HostCredential[] {}, new RepositoryMapping[] {}, GlobalContext.getOperatingSystem()
                .getUsername());
    }

    public UserCredentials getUserCredentials() {
        return userCredentials;
    }

    /**
     * Creates an SmoFacade with reference to the given host.
     * 
     * @param host
     *            the server host
     * @return the SmoFacade instance
     */
    protected SmoFacade createSmoFacade(final InetAddress host) {
        // No UI is passed to the SmoFacade.
        return new SmoFacade(null, NullResultRenderer.getInstance(), host, this);
    }

    /**
     * Finds a RepositoryMapping for the given profile in the user's cached credentials. If no such mapping exists, null is returned.
     * 
     * @param profileName
     *            the profilename to find
     * @return the matching RepositoryMapping, or null if none was found.
     */
    public RepositoryMapping findRepositoryMapping(final String profileName) {
        // Returns the first mapping whose profile list contains the name, ignoring case.
        for (final RepositoryMapping repositoryMapping : userCredentials.getRepositoryMappings()) {
            if (findProfileCredential(repositoryMapping, profileName) != null) {
                return repositoryMapping;
            }
        }
        return null;
    }

    /**
     * Finds a RepositoryMapping for the given repository, which does not incorporate any password for the repository credentials, in
     * the user's cached credentials. If no such mapping exists, null is returned.
     * 
     * @param passwordlessRepositoryConnectionInfo
     *            the repository to find
     * @return the matching RepositoryMapping, or null if none was found.
     */
    public RepositoryMapping findRepositoryMapping(final PasswordlessConnectionInfo passwordlessRepositoryConnectionInfo) {
        // Matching ignores the password, so one entry exists per repository regardless of password
        // changes.
        for (final RepositoryMapping repositoryMapping : userCredentials.getRepositoryMappings()) {
            if (passwordlessRepositoryConnectionInfo.equalsPasswordedRepoInfo(repositoryMapping.getRepositoryConnectionInfo())) {
                return repositoryMapping;
            }
        }
        return null;
    }

    /**
     * Finds the profile credential for the given profile in any of the cached repository mappings. Returns null if it could not be
     * found.
     * 
     * @param profileName
     *            the profile to look for
     * @return the matching ProfileCredential, or null
     */
    private ProfileCredential findProfileCredential(final String profileName) {
        for (final RepositoryMapping repositoryMapping : userCredentials.getRepositoryMappings()) {
            final ProfileCredential profileCredential = findProfileCredential(repositoryMapping, profileName);
            if (profileCredential != null) {
                return profileCredential;
            }
        }
        return null;
    }

    private ProfileCredential findProfileCredential(final RepositoryMapping repositoryMapping, final String profileName) {
        if (repositoryMapping.getProfileCredentials() != null) {
            for (final ProfileCredential profileCredential : repositoryMapping.getProfileCredentials()) {
                if (profileCredential.getProfileName().equalsIgnoreCase(profileName)) {
                    return profileCredential;
                }
            }
        }
        return null;
    }

    /**
     * Finds a host credential in the user's cache that matches the given host. If no such credential exists, returns null.
     * 
     * @param hostName
     *            the hostname to look for
     * @return the host credential, or null
     */
    public HostCredential findHostCredential(final String hostName) {
        // The name is resolved first, and the match is then made against stored host names.
        return findHostCredential(HostUtils.getInetAddress(hostName));
    }

    /**
     * Finds a host credential in the user's cache that matches the given host. If no such credential exists, returns null.
     * 
     * @param host
     *            the host to look for
     * @return the host credential, or null
     */
    public HostCredential findHostCredential(final InetAddress host) {
        for (final HostCredential hostCredential : userCredentials.getHostCredentials()) {
            // Returns the first match in array order.
            if (Utils.hostEquals(host, hostCredential.getHostname())) {
                return hostCredential;
            }
        }
        return null;
    }

    // Creates and verifies we can connect to the database for the given repository credential
    private RepositoryDescriptor createAndVerifyRepoDescriptor(final RepositoryConnectionInfo repositoryConnectionInfo) {
        final RepositoryDescriptor repositoryDescriptor = createRepositoryDescriptor(repositoryConnectionInfo);

        // verify we can connect with these credentials
        RawRepository rawRepository = null;
        try {
            rawRepository = new RawRepository(repositoryDescriptor);
        } catch (final RepositoryException e) {

            // Only an Oracle login-denied error is reported as bad credentials. Any other
            // connection failure means the credentials may be right but could not be verified, and
            // is rethrown as RepositoryException.
            if (e.getCause() instanceof OracleException
                    && ((OracleException) e.getCause()).getErrorCodes().contains(OracleErrorCode.LOGIN_DENIED)) {
                throw new AuthorizationException(logger.error(MsgKey.AUTH_INVALID_CREDENTIAL_REPOSITORY, repositoryDescriptor
                        .getUsername(), userCredentials.getClientUserName(), PasswordlessConnectionInfo
                        .passwordedRepoConnInfoToString(repositoryConnectionInfo), "smo", repositoryDescriptor
                        .getDatabaseName(), repositoryDescriptor.getHost(), repositoryDescriptor.getPort().toString(), e
                        .getMessage()));
            }

            final String message = logger.error(MsgKey.AUTH_REPO_CREDENTIALS_PRESENT_BUT_UNVERIFIED, e, userCredentials
                    .getClientUserName(), PasswordlessConnectionInfo.passwordedRepoConnInfoToString(repositoryConnectionInfo), e
                    .getLocalizedMessage());
            throw new RepositoryException(message, e);
        } finally {
            // The connection exists only to prove the credentials work, so it is always closed. A
            // failure to close is logged and does not override the result or the exception.
            if (rawRepository != null) {
                try {
                    rawRepository.close();
                } catch (final RepositoryException e) {
                    // shouldn't happen but not a big deal
                    logger.internal("Could not close repo connection to %s", e, PasswordlessConnectionInfo
                            .passwordedRepoConnInfoToString(repositoryConnectionInfo));
                }
            }
        }
        logger.debug(MsgKey.AUTH_AUTHENTICATED_REPOSITORY, userCredentials.getClientUserName(), PasswordlessConnectionInfo
                .passwordedRepoConnInfoToString(repositoryConnectionInfo));
        return repositoryDescriptor;
    }

    protected RepositoryDescriptor createRepositoryDescriptor(final RepositoryConnectionInfo repositoryConnectionInfo) {
        return new RepositoryDescriptor(repositoryConnectionInfo);
    }

    private void lockAndRead() {
        // Replaces the whole in-memory state with what is on disk, taken under the store's lock.
        // Changes written by other processes are picked up, and anything held only in memory is
        // dropped. Every caller must reach unlock() in a finally block.
        userCredentials = removeHostCredentialsMissingUsername(getLockablePersistentCredentialsStore().lockAndRead());
        if (userCredentials == null) {
            userCredentials = createUserCredentials();
        }
    }

    protected LockablePersistentStore<UserCredentials> getLockablePersistentCredentialsStore() {
        // Only a LockablePersistentStore can be used for mutating operations. A null store also
        // fails the instanceof test, so instances built from a bare UserCredentials throw
        // UnsupportedOperationException on any method that locks or writes.
        if (persistentCredentialsStore instanceof LockablePersistentStore) {
            return (LockablePersistentStore<UserCredentials>) persistentCredentialsStore;
        }
        throw new UnsupportedOperationException("Must use a LockablePersistentStore for this operation");
    }

    /** 
     * Re-read host credentials from persistent storage and update the host credentials within the current CredentialManager. 
     * Does not remove any credentials --any old cached credentials that no longer exist on disk are left in the 
     * in-memory cache.
     */
    public void refresh() {
        // Reads without taking the lock, and requires a non-null store; instances created with
        // only a UserCredentials argument have none.
        UserCredentials diskCredentials = removeHostCredentialsMissingUsername(persistentCredentialsStore.read());
        if (diskCredentials == null) {
            diskCredentials = createUserCredentials();
        }

        // Disk entries come first; memory-only entries are appended, matched by equals. Example:
        // disk {A, B} and memory {B, C} give {A, B, C}. Repository mappings and the client user
        // name are taken from disk only.
        List<HostCredential> hostCredentials = new ArrayList<HostCredential>();
        List<HostCredential> diskHostCredentials = Arrays.asList(diskCredentials.getHostCredentials());
        for (HostCredential hostCredential : diskHostCredentials) {
            hostCredentials.add(hostCredential);
        }

        List<HostCredential> memoryHostCredentials = Arrays.asList(userCredentials.getHostCredentials());
        for (HostCredential hostCredential : memoryHostCredentials) {
            if (!hostCredentials.contains(hostCredential)) {
                hostCredentials.add(hostCredential);
            }
        }

        // Disk credentials become the in-memory state, so repository mappings cached only in
        // memory are replaced.
        userCredentials = diskCredentials;
        userCredentials.setHostCredentials(hostCredentials.toArray(new HostCredential[hostCredentials.size()]));
    }

    public List<String> removeCurrentHost(final List<String> hosts) {
        final List<String> hostsWithoutCurrentHost = new ArrayList<String>();
        final String currentHost = HostUtils.getHostName(true);
        for (final String thisHost : hosts) {
            // Exact, case-sensitive comparison with the local host name.
            if (!thisHost.equals(currentHost))
                hostsWithoutCurrentHost.add(thisHost);
        }
        return hostsWithoutCurrentHost;
    }

    /**
     * @param commandLine
     *            the parsed Command Line
     * @return false if the command line contains the credential command, true otherwise
     */
    protected boolean commandIsRemoteOperation(final CommandLine commandLine) {

        final List<?> opts = commandLine.getOptions();
        for (final Object thisOpt : opts) {
            // get the top-level command
            if (thisOpt instanceof Command) {
                final Command command = (Command) thisOpt;
                final String commandName = command.getPreferredName();

                // Only top-level Command options are inspected, and the name must be exactly
                // "credential".
                if (commandName.equals("credential"))
                    return false;
            }
        }
        return true;
    }

    /**
     * Adds or overwrites the given host credential in the user's cache.
     * 
     * @param hostCredential
     *            the credential to add in the user's cache
     */
    public static void persistHostCredential(final HostCredential hostCredential) {
        // A credential with a blank password is silently ignored.
        if (StringUtils.isBlank(hostCredential.getPassword())) {
            // the given credential has no password -- this is not allowed
            return;
        }
        final File userCredentialsCacheFile = UserPersistenceManager.getInstance().getUserCredentialsCacheFile();
        final LockablePersistentStore<UserCredentials> lockableCredentialsStore = new LockablePersistentFile<UserCredentials>(
                userCredentialsCacheFile, new RawCredentialsPersister());

        try {
            // A fresh manager reads the current file contents, so the equality check below sees
            // what is on disk.
            final CredentialManager mutableCredentialManager = new CredentialManager(lockableCredentialsStore);
            final HostCredential existingHostCredential = mutableCredentialManager.findHostCredential(hostCredential.getHostAddress());
            // Skips the write only when an identical credential is already stored for this host.
            if (existingHostCredential != null && existingHostCredential.equals(hostCredential)) {
                // credential was already in backing store - no need to do anything
                return;
            }
            // The public overload decides where this goes. It is written to disk only when
            // HOST_CREDENTIALS_PERSIST is set or setPersistHostCredentials(true) was called;
            // otherwise it is added only to this short-lived manager, which is discarded when the
            // method returns.
            mutableCredentialManager.setHostCredential(new HostCredential(hostCredential));
        } finally {
            // Closed even when returning early or on failure.
            lockableCredentialsStore.close();
        }
    }

    public static void setPersistHostCredentials(final boolean persistHostCredentials) {
        CredentialManager.persistHostCredentials = persistHostCredentials;
    }

    /**
     * Removes the ill formed credential which does not have username in its HostCredential
     * 
     * @param userCredentialsToFix
     *            the user credential
     * @return the fixed user credentials
     */
    private static UserCredentials removeHostCredentialsMissingUsername(final UserCredentials userCredentialsToFix) {

        // Null passes through so callers can substitute fresh credentials.
        if (userCredentialsToFix == null) {
            return null;
        }
        final HostCredential[] oldhostCredentialsList = userCredentialsToFix.getHostCredentials();
        final List<HostCredential> newHostCredentialsList = new ArrayList<HostCredential>();

        for (int i = 0; i < oldhostCredentialsList.length; i++) {
            final HostCredential hostCredential = oldhostCredentialsList[i];
            if (!StringUtils.isEmpty(hostCredential.getUsername())) {
                newHostCredentialsList.add(hostCredential);
            }
        }
        // Mutates and returns the same object rather than a new one.
        userCredentialsToFix.setHostCredentials(newHostCredentialsList.toArray(new HostCredential[] {}));
        return userCredentialsToFix;
    }

    public static CredentialManager getInstance() {
        // Each call builds a new manager that reads the file at that moment.
        final File userCredentialsCacheFile = UserPersistenceManager.getInstance().getUserCredentialsCacheFile();
        final LockablePersistentStore<UserCredentials> lockableCredentialsStore = new LockablePersistentFile<UserCredentials>(
                userCredentialsCacheFile, new RawCredentialsPersister());
        return new CredentialManager(lockableCredentialsStore);
    }

    public static CredentialManager getImmutableInstance() {
        final File userCredentialsCacheFile = UserPersistenceManager.getInstance().getUserCredentialsCacheFile();
        // Backed by a read-only file store.
        ReadOnlyPersistentFile<UserCredentials> credentialsStore = new ReadOnlyPersistentFile<UserCredentials>(
                userCredentialsCacheFile, new RawCredentialsPersister());
        return new CredentialManager(credentialsStore);
    }

    public static CredentialManager getInstanceNotBackedByFile() {
        LockablePersistentStore<UserCredentials> userCredentialStore = null;
        try {
            final UserPersistenceManager persistenceManager = UserPersistenceManager.getInstance();
            final File userCredentialsCacheFile = persistenceManager.getUserCredentialsCacheFile();
            userCredentialStore = new LockablePersistentFile<UserCredentials>(userCredentialsCacheFile,
                    new RawCredentialsPersister());
            // The file is read once and closed. The manager returned has no store, so it cannot
            // lock, write or refresh.
            UserCredentials userCredentials = userCredentialStore.read();
            if (userCredentials == null) {
                userCredentials = new UserCredentials();
            }
            userCredentials = removeHostCredentialsMissingUsername(userCredentials);
            return new CredentialManager(userCredentials);

        } finally {

            if (userCredentialStore != null) {
                userCredentialStore.close();
            }
        }

    }

    public RepositoryMapping findRepositoryMapping(final String repoName, final String userName) {
        for (final RepositoryMapping repositoryMapping : userCredentials.getRepositoryMappings()) {
            if (matchRepoConnection(repositoryMapping.getRepositoryConnectionInfo(), repoName, userName)) {
                return repositoryMapping;
            }
        }
        return null;
    }

    private boolean matchRepoConnection(final RepositoryConnectionInfo repositoryConnectionInfo, final String repoName,
            final String userName) {
        // Both database name and username are compared ignoring case; the first match wins.
        return repositoryConnectionInfo.getUsername().equalsIgnoreCase(userName)
                && repositoryConnectionInfo.getDbName().equalsIgnoreCase(repoName);

    }

}
