/*
 * Keeps one file per repository in a configured directory, each holding connection info, the last
 * successful connect time and a count of consecutive failed connections. Callers save info once a
 * test connection succeeds, mark each later connection as a success or failure, and list the
 * stored repositories. A failure count at or above a configured maximum, once a configured
 * interval has passed since the last success, deletes the file. Every read or write goes through a
 * LockablePersistentFile that lockAndRead locks and a finally block unlocks. Listing first
 * upgrades a directory still at version 3.0.0, and a single shared instance remembers the last
 * checked repository so repeated saves within a time window are skipped.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.common.persistence.LockablePersistentFile;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.server.PersistentRepositoryInfo;
import com.soltevo.dlm.server.RawRepositoryInfoPersister;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Manages a disk-based cache of repository credential information, one file
 * per repository, with a count of consecutive failed connections.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("DMI")
public class RepositoryInfoPersistence {
	public static final NALogger logger = NALogger.getLogger(RepositoryInfoPersistence.class);
	private static final String REPOSITORY_FILE_PREFIX = "repository";
	private static final String ORIGINAL_VERSION = "3.0.0";
	private static final String VERSION_FILE_NAME = "version";
	private static final String OLD_VERSION = "oldversion";

	/**
	 * Created on the first getInstance call; the private constructor makes it the only holder of
	 * the throttling state below.
	 */
	private static RepositoryInfoPersistence instance;

	/**
	 * Normalized info and time of the latest saveRepositoryInfoIfNeeded call that got past the
	 * throttle check; both stay null until then and are set together.
	 */
	private RepositoryConnectionInfo lastCheckedRepository;
	private Date lastCheckTime;

	private RepositoryInfoPersistence() {
	}

	public static RepositoryInfoPersistence getInstance() {
		if (instance == null) {
			instance = new RepositoryInfoPersistence();
		}
		return instance;
	}

	/**
	 * Read from configuration on every call rather than cached in this class.
	 */
	protected String getDirectory() {
		return ConfigManager.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.REPOSITORIES_DIR);
	}

	/**
	 * For example, directory "/srv/repos", separator "-" and repository string "db1" give
	 * "/srv/repos/repository-db1"; two infos with the same repository string share one file.
	 */
	protected String getFilePath(RepositoryConnectionInfo rci) {
		String repositorySeparator = GlobalContext.getConfigManager()
				.getConfigAsString(ConfigManager.ConfigEnum.SCHEDULE_SEPARATOR_REPOSITORY);
		String path = getDirectory() + "/" + REPOSITORY_FILE_PREFIX + repositorySeparator
				+ SchedulerUtils.getRepositoryString(rci);
		return path;
	}

	// Reads the directory's version file and, if it still shows ORIGINAL_VERSION,
	// rewrites all files identified by REPOSITORY_FILE_PREFIX and records the new version.
	private void upgradeRepositoriesDirectoryIfNeeded(File directory) {
		File versionFile = new File(directory, VERSION_FILE_NAME);
		// A missing version file leaves this default, so the directory is upgraded. An empty file
		// makes readLine return null, which does not equal ORIGINAL_VERSION, so no upgrade runs.
		String version = ORIGINAL_VERSION;   // default 
		if (versionFile.exists()) {
			try {
				BufferedReader in = new BufferedReader(new FileReader(versionFile));
				version = in.readLine();
				in.close();
			}
			catch (Throwable th) {
				logger.internal("could not read repository directory version ", th);
				// A read error skips the upgrade for this call; getRepositories still goes on.
				return;
			}
		}
		else {
			logger.internal("repository directory version file not found");
		}

		logger.internal("repository directory version is " + version);
		// Matches the bare prefix, without the separator that getRepositories requires; the
		// version and oldversion files do not start with it.
		File[] files = directory.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.indexOf(REPOSITORY_FILE_PREFIX) == 0;
			}
		});

		// Any other version, including the one written below, leaves the files alone, so the
		// rewrite happens at most once per directory. The oldversion file is written before the
		// rewrite and the version file after it.
		if (ORIGINAL_VERSION.equals(version)) {
			createOldVersion(directory, version);
			upgradeRepositoriesDirectoryFrom300To301(versionFile, files);
		}
	}

	private void upgradeRepositoriesDirectoryFrom300To301(File versionFile, File[] files) {
		logger.internal("upgrading repository directory to 3.0.1");
		// rewrite files in new format
		for (File repositoryFile : files) {
			String filePath = repositoryFile.getAbsolutePath();
			logger.internal("upgrading file " + filePath);
			LockablePersistentFile<PersistentRepositoryInfo> lockablePersistentFile = getLockablePersistentFile(filePath);
			try {
				RepositoryConnectionInfo rci;
				try {
					// The lock is released before saving, since saveRepositoryInfoIfNeeded opens
					// and locks its own file for the path it computes.
					PersistentRepositoryInfo pri = lockablePersistentFile.lockAndRead();
					rci = pri.getRepositoryConnectionInfo();
				}
				finally {
					if (lockablePersistentFile.isLocked()) {
						lockablePersistentFile.unlock();
					}
				}
				// checkTime is false so the throttle cannot skip a file; the save still needs a
				// test connection, so an unreachable repository is not rewritten. A failure is
				// logged and the loop moves on to the next file.
				saveRepositoryInfoIfNeeded(rci, false);
			}
			catch (Throwable th) {
				logger.internal("could not upgrade file " + filePath, th);
			}
		}

		try {
			logger.internal("updating version file in repository directory");
			PrintWriter out = new PrintWriter(new FileWriter(versionFile));
			// The version is written without its patch or nightly part.
			out.println(SmoVersionInfo.CURRENT_VERSION.toStringWithoutPatchOrNightlyString());
			out.close();
		}
		catch (Throwable th) {
			logger.internal("could not write repository directory version ", th);
		}
	}

	/**
	 * Records the version found before upgrading; a write failure is only logged and the upgrade
	 * continues.
	 */
	private void createOldVersion(File directory, String oldVersion) {
		File oldVersionFile = new File(directory, OLD_VERSION);

		try {
			logger.internal("Creating old version file with version " + oldVersion);
			PrintWriter out = new PrintWriter(new FileWriter(oldVersionFile));
			out.println(oldVersion);
			out.close();
		}
		catch (Throwable t) {
			logger.internal("Creation of old version file failed.", t);
		}
	}

	public List<RepositoryConnectionInfo> getRepositories(boolean failedOnly) {
		LinkedList<RepositoryConnectionInfo> result = new LinkedList<RepositoryConnectionInfo>();

		File directory = new File(getDirectory());
		logger.internal("checking if directory exists: " + directory);
		if (!directory.exists()) {
			// mkdir creates only the last directory level, so a missing parent ends in
			// SmoException.
			boolean mkdirSucceeded = directory.mkdir();
			if (!mkdirSucceeded) {
				throw new SmoException(MessageBundle.localizeMessage(MsgKey.USER_CANNOT_CREATE_DIR, directory));
			}
		}

		upgradeRepositoriesDirectoryIfNeeded(directory);

		final String repositorySeparator = GlobalContext.getConfigManager()
				.getConfigAsString(ConfigManager.ConfigEnum.SCHEDULE_SEPARATOR_REPOSITORY);
		File[] files = directory.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.indexOf(REPOSITORY_FILE_PREFIX + repositorySeparator) == 0;
			}
		});

		for (File repositoryFile : files) {
			String filePath = repositoryFile.getAbsolutePath();
			LockablePersistentFile<PersistentRepositoryInfo> lockablePersistentFile = null;
			try {
				lockablePersistentFile = getLockablePersistentFile(filePath);
				PersistentRepositoryInfo pri = lockablePersistentFile.lockAndRead();
				RepositoryConnectionInfo rci = pri.getRepositoryConnectionInfo();

				// With failedOnly true, a count of 0 is skipped and a count of 2 is returned; with
				// failedOnly false every readable file is returned.
				if (!failedOnly || pri.getConsecutiveFailedConnections() > 0) {
					result.add(rci);
				}
			}
			catch (Throwable th) {
				// unreadable files are removed
				logger.internal("could not read " + filePath + " :" + Utils.niceThrowableMessageWithStacktrace(th));
				// Any failure here deletes the file, including a null record from lockAndRead,
				// which fails at getRepositoryConnectionInfo.
				if (repositoryFile.delete()) {
					logger.internal("deleted file " + filePath);
				}
				else {
					logger.internal("failed to delete file " + filePath);
				}
			}
			finally {
				if (lockablePersistentFile != null && lockablePersistentFile.isLocked()) {
					lockablePersistentFile.unlock();
				}
			}
		}

		return result;
	}

	/**
	 * Errors from lockAndRead reach the caller; unlock runs in the finally block without an
	 * isLocked check.
	 */
	public RepositoryConnectionInfo loadRepositoryInfo(RepositoryConnectionInfo rci) {
		LockablePersistentFile<PersistentRepositoryInfo> lockablePersistentFile = getLockablePersistentFile(rci);
		try {
			PersistentRepositoryInfo result = lockablePersistentFile.lockAndRead();
			return result.getRepositoryConnectionInfo();
		}
		finally {
			lockablePersistentFile.unlock();
		}
	}

	/**
	 * Sets the count to 0 and stamps the current time, which becomes the start of the deletion
	 * interval in markFailedRepositoryConnection. Errors are rethrown wrapped in RuntimeException.
	 */
	public void markSuccessfulRepositoryConnection(RepositoryConnectionInfo newRCI) {
		logger.internal("resetting failure count for repository file");
		LockablePersistentFile<PersistentRepositoryInfo> lockablePersistentFile = null;
		try {
			lockablePersistentFile = getLockablePersistentFile(newRCI);
			PersistentRepositoryInfo pri = lockablePersistentFile.lockAndRead();
			pri.setConsecutiveFailedConnections(0);
			pri.setLastConnectTime(new Date().getTime());
			lockablePersistentFile.write(pri);
		}
		catch (Throwable th) {
			throw new RuntimeException(th);
		}
		finally {
			if (lockablePersistentFile != null && lockablePersistentFile.isLocked()) {
				lockablePersistentFile.unlock();
			}
		}
	}

	// increment the failure count on the repository file.
	// update the file on disk or delete it if the conditions
	// are met.
	public void markFailedRepositoryConnection(RepositoryConnectionInfo newRCI) {
		logger.internal("incrementing failure count for repository file");
		LockablePersistentFile<PersistentRepositoryInfo> lockablePersistentFile = null;
		try {
			lockablePersistentFile = getLockablePersistentFile(newRCI);
			PersistentRepositoryInfo pri = lockablePersistentFile.lockAndRead();
			// With a maximum of 3, an interval of 60 minutes and a last success at T, going from 2
			// to 3 failures at T+90 minutes deletes the file; at T+30 minutes the count 3 is
			// written and the next failure after T+60 deletes it.
			int currentCount = pri.getConsecutiveFailedConnections() + 1;
			ConfigManager prefMgr = GlobalContext.getConfigManager();
			int maxCount = prefMgr
					.getConfigAsInt(ConfigManager.ConfigEnum.SCHEDULE_REPOSITORY_FILE_DELETE_MAX_FAILURES);
			// Converts configured minutes to milliseconds so it can be added to the stored epoch
			// time.
			int timeInterval = prefMgr.getConfigAsInt(
					ConfigManager.ConfigEnum.SCHEDULE_REPOSITORY_FILE_DELETE_TIME_INTERVAL_IN_MINUTES) * 1000 * 60;

			long deleteTime = pri.getLastConnectTime() + timeInterval;
			Date now = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd HH:mm:ss");

			if ((currentCount >= maxCount) && (now.getTime() > deleteTime)) {
				logger.internal("deleting stale repository file.  count: " + currentCount + " current time: "
						+ simpleDateFormat.format(now.getTime()) + " delete time: "
						+ simpleDateFormat.format(deleteTime));

				// the count is beyond the max and we've exceeded the time interval
				String filePath = getFilePath(newRCI);
				File f = new File(filePath);
				// The file is deleted while the lock is still held; the finally block releases it
				// afterwards.
				if (f.delete()) {
					logger.internal("file deleted: " + filePath);
				}
				else {
					logger.internal("file delete failed: " + filePath);
				}
			}
			else {
				logger.internal("failure count is now " + currentCount);
				logger.internal("the file will be deleted if the count reaches " + maxCount + " and the time reaches "
						+ simpleDateFormat.format(deleteTime));

				// write the new count
				pri.setConsecutiveFailedConnections(currentCount);
				lockablePersistentFile.clear();
				lockablePersistentFile.write(pri);
			}
		}
		catch (Throwable th) {
			// Failures are logged and not rethrown, so the caller gets no exception from a failed
			// update.
			logger.internal("could not increment failure count on repository file", th, (Object[]) null);
		}
		finally {
			if (lockablePersistentFile != null && lockablePersistentFile.isLocked()) {
				lockablePersistentFile.unlock();
			}
		}
	}

	/**
	 * Returns true only when a file was written. The host is normalized, the throttle may return
	 * early, the stored record is compared with the new info, and a write needs a successful test
	 * connection and stores the info with a count of 0 and the current time.
	 */
	public boolean saveRepositoryInfoIfNeeded(RepositoryConnectionInfo rci, boolean checkTime) {
		boolean saveFile = false;
		Date now = new Date();

		// the repository hostname can be passed in as either a simple name or an FQDN.
		// By normalizing the hostname it will be much easier to compare
		// this object with ones loaded from disk.
		RepositoryConnectionInfo newRCI = new RepositoryConnectionInfo(rci.getDbName(),
				SchedulerUtils.getNormalizedHostName(rci.getHostName()), rci.getLoginCredentials(), rci.getPort());

		if (checkTime) {
			int seconds = ConfigManager.getConfigManager()
					.getConfigAsInt(ConfigManager.ConfigEnum.SCHEDULE_REPOSITORY_FILE_CHECK_IN_SECONDS);

			// With 30 seconds configured, a call for the same normalized info 20 seconds after the
			// last check returns false at once; after 31 seconds, or for different info, the full
			// check runs.
			if (lastCheckedRepository != null // null only before the first check
					&& newRCI.equals(lastCheckedRepository)
					&& now.getTime() < lastCheckTime.getTime() + (seconds * 1000)) {
				// the same repository info was checked recently;
				// no need to check it again yet.
				logger.internal(
						"repository info was checked in the last " + seconds + " seconds.  Bypassing the check.");
				return false;
			}
		}

		LockablePersistentFile<PersistentRepositoryInfo> lockablePersistentFile = null;

		try {
			String filePath = getFilePath(newRCI);
			logger.internal("loading existing RCI: " + filePath);

			try {
				lockablePersistentFile = getLockablePersistentFile(newRCI);
				PersistentRepositoryInfo persistentRepositoryInfo = lockablePersistentFile.lockAndRead();

				// A missing record, a record with failed connections, differing info or a read
				// error each lead to a write; only a matching record with no failures skips it.
				if (persistentRepositoryInfo == null) {
					logger.internal("repository info file does not exist.  One will be created.");
					saveFile = true;
				}
				else if (persistentRepositoryInfo.getConsecutiveFailedConnections() > 0) {
					logger.internal("last connection attempt failed.");
					saveFile = true;
				}
				else {
					RepositoryConnectionInfo existingRCI = persistentRepositoryInfo.getRepositoryConnectionInfo();
					logger.internal("done loading existing RCI");

					if (existingRCI.equals(newRCI)) {
						// the repository info from the user credentials matches
						// the
						// repository info stored on disk.
						logger.internal("repository info matches.  No file updates required.");
					}
					else {
						// they do not match.  a file write is required.
						logger.internal("repository info file does not match repository info from user credentials.");
						saveFile = true;
					}
				}
			}
			catch (Throwable th) {
				logger.internal("repository info file could not be read.  One will be created. " + th);
				saveFile = true;
			}

			if (saveFile) {
				if (isRepositoryConnectionInfoValid(newRCI)) {
					logger.internal("writing repository info file: " + filePath);
					lockablePersistentFile.clear();
					PersistentRepositoryInfo pri = new PersistentRepositoryInfo(newRCI, now.getTime(), 0);
					lockablePersistentFile.write(pri);
					logger.internal("done writing repository info file: " + filePath);
				}
				else {
					logger.internal("repository info provided in user credentials is invalid.");
					// An unreachable repository leaves the existing file untouched and makes the
					// method return false.
					saveFile = false;
				}
			}
		}
		finally {
			if (lockablePersistentFile != null && lockablePersistentFile.isLocked()) {
				lockablePersistentFile.unlock();
			}
		}

		// Updated whether or not a file was written, so a failed validation is also not retried
		// within the window.
		lastCheckTime = now;
		lastCheckedRepository = newRCI;

		return saveFile;
	}

	/**
	 * Info counts as valid when a RawRepository can be opened on it and closed; any Throwable
	 * makes it invalid.
	 */
	protected boolean isRepositoryConnectionInfoValid(RepositoryConnectionInfo rci) {
		logger.internal("validating repository info");
		RepositoryDescriptor rd = new RepositoryDescriptor(rci);

		try {
			RawRepository rr = new RawRepository(rd);
			rr.close();
		}
		catch (Throwable th) {
			logger.internal("repository connection failed: " + th.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Does not read or lock first; it only calls clear on the file for this repository's path.
	 */
	public void deleteRepositoryInfo(RepositoryConnectionInfo rci) {
		LockablePersistentFile<PersistentRepositoryInfo> lockablePersistentFile = getLockablePersistentFile(rci);
		lockablePersistentFile.clear();
	}

	private LockablePersistentFile<PersistentRepositoryInfo> getLockablePersistentFile(RepositoryConnectionInfo rci) {
		String filePath = getFilePath(rci);
		return getLockablePersistentFile(filePath);
	}

	/**
	 * A new LockablePersistentFile is built on each call, with RawRepositoryInfoPersister
	 * converting its contents.
	 */
	private LockablePersistentFile<PersistentRepositoryInfo> getLockablePersistentFile(String filePath) {
		File myFile = new File(filePath);
		return new LockablePersistentFile<PersistentRepositoryInfo>(myFile, new RawRepositoryInfoPersister());
	}
}
