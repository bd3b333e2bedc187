/*
 * Rebuilds the new SnapFile storage model for one in-progress operation cycle by reading the old
 * schema's tables, whose names are formed from originPrefix, through a Spring JDBC template. Entry
 * points such as storageComponentFromFileContainer and storageComponentFromLogicalStorageEntity
 * dispatch on stored type strings. From there they walk down through logical and physical storage
 * entities, WAFL files, volumes and filers, and build file systems, partitions, devices, LUNs and
 * ASM disks from the bottom up. A per-instance memory bank, keyed by row IDs and fixed names,
 * makes repeated lookups return one shared object. The host operating system, read once in the
 * constructor, chooses the Unix or Windows paths and the descriptor rules. LUNs and volumes take
 * the clone state on top of cloneStateStack, so an implementation of execute must push one before
 * building them.
 */
package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.DeviceAnalyzer;
import com.soltevo.common.platform.FileSecurityDescriptor;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.util.SafeCallable;
import com.soltevo.oracle.asm.ASMFile;
import com.soltevo.oracle.database.OracleFileType;
import com.soltevo.snapfile.model.ASMDisk;
import com.soltevo.snapfile.model.ASMDiskGroup;
import com.soltevo.snapfile.model.ASMFileSystem;
import com.soltevo.snapfile.model.ASMFileSystemFile;
import com.soltevo.snapfile.model.ASMLibDevice;
import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.CloneState;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.model.HostSideFileSystem;
import com.soltevo.snapfile.model.LUN;
import com.soltevo.snapfile.model.NFSExport;
import com.soltevo.snapfile.model.NFSFileSystem;
import com.soltevo.snapfile.model.Partition;
import com.soltevo.snapfile.model.RawDevice;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.StorageSystem;
import com.soltevo.snapfile.model.Volume;
import com.soltevo.snapfile.model.WAFLFile;
import com.soltevo.snapfile.serialization.XStreamSerializer;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import net.sf.hibernate.id.UUIDHexGenerator;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcOperations;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.util.Assert;

/**
 * This is the base class for classes implementing functionality to upgrade an
 * in-progress operation cycle from SMO 2.2 SnapFile to SMO 3.0 SnapFile. The
 * in-progress operation cycle may be configured, pre-procssed, or in-process.
 * Some of the suface area may not be applicable any longer to the 3.0
 * StrageManager model.
 */
abstract class OperationCycleSnapFileUpgrader {
	protected static final NALogger logger = NALogger.getLogger(OperationCycleSnapFileUpgrader.class);
	static final XStreamSerializer X_STREAM = new XStreamSerializer();

	/**
	 * Clone states applied to the LUNs and volumes being built; the top of
	 * the stack is the current one.
	 */
	Stack<CloneState> cloneStateStack = new Stack<CloneState>();

	/**
	 * Every query in this class runs through this template and binds exactly one parameter: either
	 * operationID or a row ID taken from a previous query.
	 */
	SimpleJdbcOperations jdbcTemplate;

	/**
	 * Key of the operation cycle being upgraded. It is bound to HOST.forCycle, to
	 * OPERATIONCYCLE.id and to the credential join.
	 */
	String operationID;

	/**
	 * Separator of the cycle's host, not of the JVM running the upgrade: a forward slash for Unix
	 * hosts and a backslash otherwise. pathSeparatorChar holds the same single character for char
	 * replacements.
	 */
	String pathSeparator;

	char pathSeparatorChar;

	/**
	 * Built once in the constructor from the persisted host platform. Its isUnix and getPlatform
	 * results decide every platform-dependent branch below.
	 */
	private OperatingSystem operatingSystem;

	/**
	 * Obtained from the host operating system, so device-path parsing follows the host's naming
	 * rules rather than those of the local machine.
	 */
	private DeviceAnalyzer deviceAnalyzer;

	/**
	 * These are octal Unix modes. 0750 gives the owner read, write and execute, the group read and
	 * execute, and others nothing (decimal 488). 0640 below gives the owner read and write, the
	 * group read, and others nothing (decimal 416).
	 */
	private static final int SMO_2_2_DEFAULT_DIR_PERM = 0750;
	private static final int SMO_2_2_DEFAULT_FILE_PERM = 0640;

	/**
	 * Single cache behind findOrCreate. Logical storage entity IDs, file container IDs and the two
	 * fixed descriptor keys all share one key space, so a key always returns whatever object was
	 * stored under it first.
	 */
	private Map<String, Object> snapFileObjectMemoryBank;

	/**
	 * Filled lazily by getHostRunUponForOperationCycle.
	 */
	private String hostRunUponForOperationCycle;

	private UUIDHexGenerator identifierGenerator;

	/**
	 * Prepended to every table name in the queries, which selects the source schema's tables.
	 */
	protected final String originPrefix;

	protected final String destPrefix;

	/**
	 * Counter used for synthetic Windows device names. Each call to
	 * windowsFSOnRawFileSystemFromLogicalStorageEntity consumes two values.
	 */
	private int unknownUniqueIndex;

	/**
	 * The order of assignments matters. jdbcTemplate, operationID and originPrefix must be set
	 * before the host query runs, and the operating system must exist before the device analyzer
	 * and the separators are derived from it.
	 */
	OperationCycleSnapFileUpgrader(final SimpleJdbcOperations jdbcTemplate, final String operationID, String originPrefix, String destPrefix) {
        this.jdbcTemplate = jdbcTemplate;
        this.operationID = operationID;
        this.originPrefix = originPrefix;
        this.destPrefix = destPrefix;
           
        /*
         * Initialize the memory bank for object reused during the SnapFile
         * upgrade.
         */
        this.snapFileObjectMemoryBank = new HashMap<String, Object>();
        // This method is overridable, so an override in a subclass would run before that
        // subclass's own field initializers.
        this.operatingSystem = createOperatingSystemForOperationCycleHost();

        this.deviceAnalyzer = operatingSystem.createDeviceAnalyzer();

        // The separator follows the host's platform; a non-Unix host gets a backslash.
        pathSeparator = (operatingSystem.isUnix()) ? "/" : "\\";
        pathSeparatorChar = pathSeparator.charAt(0);

        this.identifierGenerator = new UUIDHexGenerator();
    }

	@SuppressWarnings("unchecked")
	String generateHibernateID() {
		// Returns a new hex UUID string on each call. Null is passed for the session and entity
		// arguments, which this generator does not read.
		return (String) this.identifierGenerator.generate(null, null);
	}

	/**
	 * Instantiate the given Object.
	 * 
	 * @param <T>
	 *            the kind of Object to instantiate
	 * @param id
	 *            the key of the object in the memory bank
	 * @param safeCallable
	 *            creates the object if it is not yet in the memory bank
	 * @return a new instance of the given class if not found from a prior
	 *         instantiation in a memory bank
	 * @throws RuntimeException
	 *             if instantiation fails
	 */
	@SuppressWarnings("unchecked")
	<T> T findOrCreate(String id, final SafeCallable<T> safeCallable) {

		// The cast is unchecked. A key first cached with one type and later fetched as another
		// fails with ClassCastException in the caller.
		T t = (T) snapFileObjectMemoryBank.get(id);
		if (t == null) {
			t = safeCallable.call();
			// A null result is stored but reads back as absent, so its callable runs again on the
			// next request. When nested builders use the same key, the inner put and the outer put
			// store the same object.
			snapFileObjectMemoryBank.put(id, t);
		}
		return t;
	}

	/**
	 * Executes the SnapFile upgrade.
	 */
	abstract void execute();

	/**
	 * Extract the platform identifier from the persisted host of this
	 * operation cycle.
	 * 
	 * @return the {@link OperatingSystem} running on the host
	 */
	OperatingSystem createOperatingSystemForOperationCycleHost() {
        // queryForObject expects exactly one HOST row for the cycle; Spring throws a data access
        // exception on zero or several rows, and a null platform fails at equals.
        String hostPlatform = jdbcTemplate.queryForObject(" select platform " + " from " + originPrefix + "HOST" + " where forCycle = ?", String.class, operationID);
        // The stored value "solaris" is renamed "sunos" before it is passed to
        // OperatingSystem.createInstance; every other value is passed through unchanged.
        hostPlatform = (hostPlatform.equals("solaris") ? "sunos" : hostPlatform);
        return OperatingSystem.createInstance(hostPlatform);
    }

	/**
	 * Create a synthetic {@link FileSecurityDescriptor} for Directories
	 * generated in the 3.0 model. Equivalent to protection of {0750}.
	 * 
	 * @return a synthetic {@link FileSecurityDescriptor} for directories
	 */
	FileSecurityDescriptor fileSecurityDescriptorForDirectory() {

		// Cached under a fixed key, so all directories of the cycle share one descriptor. On
		// non-Unix hosts the value is null, so it is recomputed each time, which is cheap because
		// nothing is queried.
		return findOrCreate("fileSecurityDescriptorForDirectory", new SafeCallable<FileSecurityDescriptor>() {
			public FileSecurityDescriptor call() {
				return createFileSecurityDescriptor(SMO_2_2_DEFAULT_DIR_PERM);
			}
		});
	}

	/**
	 * Create a synthetic {@link FileSecurityDescriptor} for Files generated in
	 * the 3.0 model. Equivalent to protection of {0640}.
	 * 
	 * @return a synthetic {@link FileSecurityDescriptor} for files
	 */
	FileSecurityDescriptor fileSecurityDescriptorForFile() {
		// Like the directory descriptor, every file of the cycle shares this one descriptor, built
		// with mode 0640.
		return findOrCreate("fileSecurityDescriptorForFile", new SafeCallable<FileSecurityDescriptor>() {
			public FileSecurityDescriptor call() {
				return createFileSecurityDescriptor(SMO_2_2_DEFAULT_FILE_PERM);
			}
		});
	}

	/**
	 * Create a synthetic {@link FileSecurityDescriptor} for the given
	 * permissions.
	 * @param permissionBits permission bit mask for the new secDesc
	 * @return a synthetic {@link FileSecurityDescriptor}, or null if the host
	 *         is not a Unix host
	 */
	private FileSecurityDescriptor createFileSecurityDescriptor(int permissionBits) {

		// Non-Unix hosts get null, so Windows file systems and files carry no security descriptor.
		if (operatingSystem.isUnix()) {
			@SuppressWarnings("deprecation")
			SqlRowSet sqlRowSet	= jdbcTemplate.getJdbcOperations().queryForRowSet(	"select username, groupname from " + originPrefix + "CREDENTIAL" + " c, " +
																						originPrefix + "OPERATIONCYCLE" + " o " + " where o.id = ?" + 
																						" and o.inputProfileVersion = c.hostProfileVersion", 
					new Object[]{operationID});
			
			// Assert.state throws IllegalStateException when no credential matches the cycle's
			// input profile version. If several rows match, only the first is read.
			Assert.state(sqlRowSet.next());
			String userName = sqlRowSet.getString(1);	
			String groupName = sqlRowSet.getString(2);
			// Besides the user, group and mode, the descriptor carries the host-run-upon name,
			// which is fetched lazily.
			return new SMO_2_2_UnixFileSecurityDescriptor(userName, groupName, permissionBits, getHostRunUponForOperationCycle());
		}
		return null;
	}

	/**
	 * Return the host-run-upon name for this operation cycle.
	 * @return the host-run-upon name for this operation cycle.
	 */
	String getHostRunUponForOperationCycle() {

		// If the column holds null, the field stays null and the query repeats on every call.
		if (hostRunUponForOperationCycle == null) {
			hostRunUponForOperationCycle = jdbcTemplate.queryForObject( "select hostRunUpon from " + originPrefix + "OPERATIONCYCLE" + " where id = ?", String.class, operationID);
		}
		return hostRunUponForOperationCycle;
	}

	/**
	 * Return the {@link StorageComponent} that maps to the given
	 * {@link LogicalStorageEntity} ID.
	 * 
	 * @param logicalStorageEntityID
	 *            the {@link LogicalStorageEntity} ID
	 * @return the {@link StorageComponent} that maps to the given
	 *         {@link LogicalStorageEntity} ID.
	 */
	StorageComponent storageComponentFromLogicalStorageEntity(final String logicalStorageEntityID) {

		// Cached by entity ID, so repeated calls for one logical storage entity return the same
		// component. The builders called below also cache under this same key.
		return findOrCreate(logicalStorageEntityID, new SafeCallable<StorageComponent>() {
			public StorageComponent call() {
                // Obtain the type of LogicalStorageEntity by ID.
                String type = jdbcTemplate.queryForObject(" select type " + " from " + originPrefix
                        + "LOGICALSTORAGEENTITY" + " where id = ?", String.class,
                        logicalStorageEntityID);

                // Build the storage component appropriate to the given LogicalStorageEntity type.
				if ("NFS_MOUNTPOINT".equals(type)) {
                    return nfsFileSystemFromLogicalStorageEntity(logicalStorageEntityID);
                } else if ("FS_ON_RAW_MOUNTPOINT".equals(type)
                        || "LVM_MOUNTPOINT".equals(type) || "VXVM_MOUNTPOINT".equals(type)) {
                    // File systems on raw devices and both volume-manager mount kinds use one
                    // builder, which treats them the same way.
                    return fsOnRawFileSystemFromLogicalStorageEntity(logicalStorageEntityID);
                } else if ("RAW_DEVICE".equals(type)) {
                    return rawDeviceFromLogicalStorageEntity(logicalStorageEntityID);
                } else if ("ASM_DISKGROUP".equals(type)) {
                    return asmFileSystemFromLogicalStorageEntity(logicalStorageEntityID);
                } else {
                    // Any other type string, or a null type, stops the upgrade with an
                    // IllegalStateException that carries no message.
                    throw new IllegalStateException();
                }
			}
		});
	}

	/**
	 * Return the {@link RawDevice} that maps to the given
	 * {@link PhysicalStorageEntity} ID.
	 * 
	 * @param physicalStorageEntityID
	 *            the {@link PhysicalStorageEntity} ID
	 * @return the {@link RawDevice} that maps to the given
	 *         {@link PhysicalStorageEntity} ID.
	 */
	RawDevice rawDeviceFromPhysicalStorageEntity(final String physicalStorageEntityID) {
		// Not cached: each call issues new queries and builds a new RawDevice and Partition. Every
		// such device shares the cycle's file descriptor.
		String path = jdbcTemplate.queryForObject( "select path from " + originPrefix + "PHYSICALSTORAGEENTITY" + " where id = ?", String.class, physicalStorageEntityID);

		Partition partition = partitionFromPhysicalStorageEntity(physicalStorageEntityID);
		return new RawDevice(new PlatformIndependentFile(path), fileSecurityDescriptorForFile(), partition);
	}

	/**
	 * Return the {@link RawDevice} that is mapped to the
	 * {@link LogicalStorageEntity} with the given ID.
	 * 
	 * @param logicalStorageEntityID
	 *            the {@link LogicalStorageEntity} ID
	 * @return the {@link RawDevice} that is mapped to the
	 *         {@link LogicalStorageEntity} with the given ID.
	 */
	RawDevice rawDeviceFromLogicalStorageEntity(final String logicalStorageEntityID) {
		return findOrCreate(logicalStorageEntityID, new SafeCallable<RawDevice>() {
			public RawDevice call() {
                // queryForObject requires exactly one physical entity for the logical one. Zero or
                // several rows raise a Spring data access exception instead of one row being
                // picked.
                return jdbcTemplate.queryForObject("select p.id from " + originPrefix + "PHYSICALSTORAGEENTITY" + " p "
                        + " where p.logicalStorageEntity = ?",
                        new ParameterizedRowMapper<RawDevice>() {
                    public RawDevice mapRow(ResultSet resultSet, int rowNum) throws SQLException {
                        return rawDeviceFromPhysicalStorageEntity(resultSet.getString(1));
                    }
                }, logicalStorageEntityID);
			}
		});
	}

	HostSideFileSystem fsOnRawFileSystemFromLogicalStorageEntity(final String logicalStorageEntityID) {
		return findOrCreate(logicalStorageEntityID, new SafeCallable<HostSideFileSystem>() {
			public HostSideFileSystem call() {
				// The host platform chooses the builder. On Unix the partition is derived from
				// real device paths; otherwise a synthetic disk and volume are invented.
				if (operatingSystem.isUnix()) {
					return unixFSOnRawFileSystemFromLogicalStorageEntity(logicalStorageEntityID);
				} else {
					return windowsFSOnRawFileSystemFromLogicalStorageEntity(logicalStorageEntityID);
				}
			}
		});
	}

	HostSideFileSystem windowsFSOnRawFileSystemFromLogicalStorageEntity(final String logicalStorageEntityID) {

		// Get the mount point for the filesystem.
		String path = jdbcTemplate.queryForObject( " select path " + " from " + originPrefix + "LOGICALSTORAGEENTITY" + " where id = ?", String.class, logicalStorageEntityID);

		// Get the LUN for the filesystem.
		LUN lun = jdbcTemplate.queryForObject( " select waflFile " + " from " + originPrefix + "PHYSICALSTORAGEENTITY"
                + " where logicalStorageEntity = ?",
                new ParameterizedRowMapper<LUN>() {
            public LUN mapRow(ResultSet resultSet, int rowNum) throws SQLException {
                return lunFromWAFLFile(resultSet.getString(1));
            }
        },
                logicalStorageEntityID);

		// We don't know enough from the SMO 2.2 model to be able to fully
		// rebuild the hierarchy.
		// Just create a semi-synthetic object to satisfy the model.
		BaseDevice baseDevice = new BaseDevice(new PlatformIndependentFile(String.format("\\\\.\\PhysicalDriveUnknown%d", unknownUniqueIndex++)), lun);
		// The partition number is always 1, matching the single synthetic volume.
		int partitionNumber = 1;
		Partition partition = new Partition(new PlatformIndependentFile(String.format("\\\\?\\Volume{UNKNOWN-%d}", unknownUniqueIndex++)), baseDevice, partitionNumber,
				null);
		HostSideFileSystem hostSideFileSystem = new HostSideFileSystem(new PlatformIndependentFile(path), partition);
		hostSideFileSystem.setFileSecurityDescriptor(fileSecurityDescriptorForDirectory());
		return hostSideFileSystem;
	}

	HostSideFileSystem unixFSOnRawFileSystemFromLogicalStorageEntity(final String logicalStorageEntityID) {

		// Get the mount point for the filesystem.
		String path = jdbcTemplate.queryForObject(" select path " + " from " + originPrefix + "LOGICALSTORAGEENTITY" + " where id = ?", String.class, logicalStorageEntityID);

		// Each physical entity row becomes a BaseDevice, and each one issues its own LUN query.
		List<BaseDevice> baseDevices = jdbcTemplate.query(	"select p.id from " + originPrefix + "PHYSICALSTORAGEENTITY" + " p " + " where p.logicalStorageEntity = ?",
                				new ParameterizedRowMapper<BaseDevice>() {
                    				public BaseDevice mapRow(ResultSet resultSet, int rowNum) throws SQLException {
                        							return baseDeviceFromPhysicalStorageEntity(resultSet.getString(1));
                    				}
                				}, logicalStorageEntityID);

		int partitionNumber = 1;
		// Only the first row's device backs the partition. An entity with no physical rows makes
		// get(0) throw IndexOutOfBoundsException.
		BaseDevice firstBaseDevice = baseDevices.get(0);
		File partitionFile = deviceAnalyzer.deviceForPartition(firstBaseDevice.getFile(), partitionNumber);
		// deviceForPartition returns a File whose path uses the local JVM's separator. This
		// replace restores the host's separator; for example, a Unix device path shown with
		// backslashes on a Windows JVM gets its forward slashes back.
		partitionFile = new PlatformIndependentFile(partitionFile.getPath().replace(File.separatorChar, pathSeparatorChar));
		// The partition number is fixed at 1 on the first device.
		Partition partition = new Partition(partitionFile, firstBaseDevice, partitionNumber, null);
		HostSideFileSystem hostSideFileSystem = new HostSideFileSystem(new PlatformIndependentFile(path), partition);
		hostSideFileSystem.setFileSecurityDescriptor(fileSecurityDescriptorForDirectory());
		return hostSideFileSystem;
	}

	/**
	 * The path is passed in so that partitionFromPhysicalStorageEntity can supply the extracted
	 * whole-disk path, while the LUN still comes from the entity's own waflFile column.
	 */
	BaseDevice baseDeviceFromPhysicalStorageEntity(final String path, final String physicalStorageEntityID) {

		// Get the LUN for the filesystem.
		LUN lun = jdbcTemplate.queryForObject(	" select waflFile " + " from " + originPrefix + "PHYSICALSTORAGEENTITY" + " where id = ?",
								new ParameterizedRowMapper<LUN>() {
									public LUN mapRow(ResultSet resultSet, int rowNum) throws SQLException {
										return lunFromWAFLFile(resultSet.getString(1));
									}
								},
				            	physicalStorageEntityID);

		BaseDevice baseDevice = new BaseDevice(new PlatformIndependentFile(path), lun);
		return baseDevice;
	}

	BaseDevice baseDeviceFromPhysicalStorageEntity(final String physicalStorageEntityID) {

		// This overload uses the entity's own stored path as the device path.
		String path = jdbcTemplate.queryForObject(" select path " + " from " + originPrefix + "PHYSICALSTORAGEENTITY" + " where id = ?", String.class, physicalStorageEntityID);

		return baseDeviceFromPhysicalStorageEntity(path, physicalStorageEntityID);
	}

	ASMFileSystem asmFileSystemFromLogicalStorageEntity(final String logicalStorageEntityID) {
		// Cached by logical entity ID. The name and group number come from the logical entity row,
		// and each of its physical rows becomes one disk of the group.
		return findOrCreate(logicalStorageEntityID, new SafeCallable<ASMFileSystem>() {
			public ASMFileSystem call() {
				SqlRowSet sqlRowSet = jdbcTemplate.getJdbcOperations().queryForRowSet(	" select name, groupNumber " + " from " + originPrefix + "LOGICALSTORAGEENTITY"
								+ " where id = ?", new Object[] { logicalStorageEntityID });
				// Throws IllegalStateException when the logical entity row is missing.
				Assert.state(sqlRowSet.next());
				final String name = sqlRowSet.getString(1);
				final long groupNumber = sqlRowSet.getLong(2);

				List<ASMDisk> asmDisks = jdbcTemplate.query("select p.id from " + originPrefix + "PHYSICALSTORAGEENTITY" + " p " + " where p.logicalStorageEntity = ?",
						new ParameterizedRowMapper<ASMDisk>() {
							public ASMDisk mapRow(ResultSet resultSet, int rowNum) throws SQLException {
								// groupNumber is passed down so that each disk can compute its
								// compound index.
								return asmDiskFromPhysicalStorageEntity(resultSet.getString(1), groupNumber);
							}
						}, logicalStorageEntityID);

				// The disks are collected into a set for the disk group, which becomes the only
				// content of the ASM file system.
				ASMDiskGroup asmDiskGroup = new ASMDiskGroup(name, groupNumber, new HashSet<ASMDisk>(asmDisks));
				ASMFileSystem asmFileSystem = new ASMFileSystem(asmDiskGroup);
				return asmFileSystem;
			}
		});
	}

	ASMDisk asmDiskFromPhysicalStorageEntity(final String physicalStorageEntityID, final long groupNumber) {

		SqlRowSet sqlRowSet = jdbcTemplate.getJdbcOperations().queryForRowSet(	" select name, diskNumber " + " from " + originPrefix + "PHYSICALSTORAGEENTITY"
																		+ " where id = ?", new Object[] { physicalStorageEntityID });
		Assert.state(sqlRowSet.next());
		final String name = sqlRowSet.getString(1);
		final long diskNumber = sqlRowSet.getLong(2);

		// Packs the group number above bit 24 and the disk number below it. For group 2 and disk 5
		// the index is 2 × 16777216 + 5 = 33554437. Disk numbers must stay below 16777216 for the
		// two parts to remain separable.
		long compoundIndex = (groupNumber << 24) | diskNumber;

		StorageComponent storageComponent;
		// ASM disks are built only when getPlatform returns "linux", giving library devices, or
		// "solaris", giving raw devices. Any other platform string throws an exception naming it.
		if (operatingSystem.getPlatform().equals("linux")) {
			storageComponent = asmLibDeviceFromPhysicalStorageEntity(physicalStorageEntityID);
		} else if (operatingSystem.getPlatform().equals("solaris")) {
			storageComponent = rawDeviceFromPhysicalStorageEntity(physicalStorageEntityID);
		} else {
			throw new IllegalStateException("Unsupported ASM platform: " + operatingSystem.getPlatform());
		}

		return new ASMDisk(compoundIndex, name, storageComponent);
	}

	ASMLibDevice asmLibDeviceFromPhysicalStorageEntity(final String physicalStorageEntityID) {
		String path = jdbcTemplate.queryForObject(" select path " + " from " + originPrefix + "PHYSICALSTORAGEENTITY" + " where id = ?", String.class, physicalStorageEntityID);

		Partition partition = partitionFromPhysicalStorageEntity(physicalStorageEntityID);
		// Drops the first five characters, the length of "ORCL:", without checking that they
		// match. For example, ORCL:DISK1 becomes DISK1, and a path shorter than five characters
		// throws StringIndexOutOfBoundsException.
		return new ASMLibDevice(path.substring("ORCL:".length()), partition);
	}

	/**
	 * Return the {@link Partition} that maps to the given
	 * {@link PhysicalStorageEntity} ID.
	 * 
	 * @param physicalStorageEntityID
	 *            the {@link PhysicalStorageEntity} ID
	 * @return the {@link Partition} that maps to the given
	 *         {@link PhysicalStorageEntity} ID.
	 */
	Partition partitionFromPhysicalStorageEntity(final String physicalStorageEntityID) {
		// The device column holds the partition's device path when it is present; a null value
		// triggers the fallbacks below.
		String device = jdbcTemplate.queryForObject(" select device " + " from " + originPrefix + "PHYSICALSTORAGEENTITY" + " where id = ?", String.class,
				physicalStorageEntityID);
		if (device == null) {
			String path = jdbcTemplate.queryForObject("select path from " + originPrefix + "PHYSICALSTORAGEENTITY" + " where id = ?", String.class, physicalStorageEntityID);

			// On Linux, a missing device is replaced by a synthetic partition chosen by the path
			// prefix, and the method returns early without parsing any device path.
			if (operatingSystem.getPlatform().equals("linux")) {
				LUN lun = 	jdbcTemplate.queryForObject(" select waflFile " + " from " + originPrefix + "PHYSICALSTORAGEENTITY" + " where id = ?",
							new ParameterizedRowMapper<LUN>() {
								public LUN mapRow(ResultSet resultSet, int rowNum) throws SQLException {
									return lunFromWAFLFile(resultSet.getString(1));
								}
							}, physicalStorageEntityID);

				if (path.startsWith("ORCL:")) {
					return new SMO_2_0_PartitionForASMLibDevice(path, lun);
				} else {
					return new SMO_2_0_PartitionForRawDevice(path, lun);
				}
			} else {
				// On other platforms, the device analyzer maps the raw device path to its disk,
				// and that disk's path is parsed below like a stored device.
				device = deviceAnalyzer.lookupMappingByRawDevice(new File(path)).getDisk().getPath();
			}
		}

		File deviceFile = new PlatformIndependentFile(device);
		// The host's analyzer splits the device path into two parts: the whole-disk path, used for
		// the BaseDevice, and the partition number used below.
		String baseDevicePath = deviceAnalyzer.extractFullDiskPathElement(deviceFile);
		BaseDevice baseDevice = baseDeviceFromPhysicalStorageEntity(baseDevicePath, physicalStorageEntityID);
		int partitionNumber = deviceAnalyzer.extractPartitionNumber(deviceFile);
		return new Partition(deviceFile, baseDevice, partitionNumber, null);
	}

	NFSFileSystem nfsFileSystemFromLogicalStorageEntity(final String logicalStorageEntityID) {
		// Cached by logical entity ID. The mount point comes from the logical entity, and the
		// export is found by walking from the physical entity to the WAFL file to the export.
		return findOrCreate(logicalStorageEntityID, new SafeCallable<NFSFileSystem>() {
			public NFSFileSystem call() {
				String path = jdbcTemplate.queryForObject(" select path " + " from " + originPrefix + "LOGICALSTORAGEENTITY" + " where id = ?", String.class, logicalStorageEntityID);
				// The four-table join must yield exactly one export ID. If the WAFL file has
				// several exports, or none, queryForObject throws.
				NFSExport nfsExport = jdbcTemplate.queryForObject("select e.id from " + originPrefix + "LOGICALSTORAGEENTITY" + " l, " + originPrefix + "PHYSICALSTORAGEENTITY" + " p, "
                        + originPrefix + "WAFLFILE" + " w, " + originPrefix + "EXPORT" + " e "
                        + " where l.id = ?" + " and l.id = p.logicalStorageEntity" + " and p.waflFile = w.id"
                        + " and w.id = e.exported",
                        new ParameterizedRowMapper<NFSExport>() {
                    public NFSExport mapRow(ResultSet resultSet, int rowNum) throws SQLException {
                        return nfsExportFromExport(resultSet.getString(1));
                    }
                }, logicalStorageEntityID);
				NFSFileSystem nfsFileSystem = new NFSFileSystem(new PlatformIndependentFile(path), nfsExport);
				nfsFileSystem.setFileSecurityDescriptor(fileSecurityDescriptorForDirectory());
				return nfsFileSystem;
			}
		});
	}

	NFSExport nfsExportFromExport(final String exportID) {
		String path = jdbcTemplate.queryForObject(" select path " + " from " + originPrefix + "EXPORT" + " where id = ?", String.class, exportID);
		// Expects exactly one WAFL file behind the export. The export keeps its own path alongside
		// the WAFL file it exports.
		WAFLFile waflFile = jdbcTemplate.queryForObject("select w.id from " + originPrefix + "WAFLFILE" + " w, " + originPrefix + "EXPORT" + " e "
                + " where e.id = ?" + " and w.id = e.exported",
                new ParameterizedRowMapper<WAFLFile>() {
            public WAFLFile mapRow(ResultSet resultSet, int rowNum) throws SQLException {
                return waflFileFromWAFLFile(resultSet.getString(1));
            }
        }, exportID);
		return new NFSExport(path, waflFile);
	}

	LUN lunFromWAFLFile(String waflFileID) {
		WAFLFile waflFile = waflFileFromWAFLFile(waflFileID);
		// Needs a CloneState on cloneStateStack, because peek throws EmptyStackException when the
		// stack is empty. Through waflFileFromWAFLFile, both the LUN and its volume take the
		// current top.
		return new LUN(waflFile.getVolume(), waflFile.getPath(), cloneStateStack.peek());
	}

	WAFLFile waflFileFromWAFLFile(final String waflFileID) {
		String path = jdbcTemplate.queryForObject(" select path " + " from " + originPrefix + "WAFLFILE" + " where id = ?", String.class, waflFileID);
		// Expects exactly one volume for the WAFL file. The volume is built fresh and not taken
		// from the cache.
		Volume volume = jdbcTemplate.queryForObject("select v.id from " + originPrefix + "WAFLFILE" + " w, " + originPrefix + "VOLUME" + " v "
                + " where w.id = ?" + " and v.id = w.volume",
                new ParameterizedRowMapper<Volume>() {
            public Volume mapRow(ResultSet resultSet, int rowNum) throws SQLException {
                return volumeFromVolume(resultSet.getString(1));
            }
        }, waflFileID);
		return new WAFLFile(volume, path);
	}

	Volume volumeFromVolume(final String volumeID) {

		// Volumes and storage systems are not cached, so two LUNs on one volume hold separate
		// Volume and StorageSystem objects.
		String name = jdbcTemplate.queryForObject(" select name " + " from " + originPrefix + "VOLUME" + " where id = ?", String.class, volumeID);
		StorageSystem storageSystem = jdbcTemplate.queryForObject("select f.id from " + originPrefix + "VOLUME" + " v, " + originPrefix + "FILER" + " f "
                + " where v.id = ?" + " and v.filer = f.id",
                new ParameterizedRowMapper<StorageSystem>() {
            public StorageSystem mapRow(ResultSet resultSet, int rowNum) throws SQLException {
                return storageSystemFromFiler(resultSet.getString(1));
            }
        }, volumeID);
		// Like the LUN, the volume records the clone state on top of the stack when it is built.
		return new Volume(storageSystem, name, cloneStateStack.peek());
	}

	StorageSystem storageSystemFromFiler(final String filerID) {

		String name = jdbcTemplate.queryForObject(" select name " + " from " + originPrefix + "FILER" + " where id = ?", String.class, filerID);
		// The storage system is identified only by the filer's name.
		return new StorageSystem(name);
	}

	/**
	 * Returns the {@link StorageComponent} that maps to the given
	 * {@link FileContainer} ID.
	 * 
	 * @param fileContainerID
	 *            the {@link FileContainer} ID
	 * @return the {@link StorageComponent} that maps to the given
	 *         {@link FileContainer} ID.
	 */
	StorageComponent storageComponentFromFileContainer(final String fileContainerID) {
		// Resolves the container's logical storage entity first, which is cached under its own ID.
		// The two-argument overload then converts it and caches the result under the container ID.
		return findOrCreate(fileContainerID, new SafeCallable<StorageComponent>() {
			public StorageComponent call() {

				// Get the storage component underlying the Container.
				StorageComponent underlyingStorageComponent = jdbcTemplate.queryForObject(
                        "select l.id from " + originPrefix + "CONTAINER" + " c, " + originPrefix + "LOGICALSTORAGEENTITY"
                        + " l " + " where c.logicalStorageEntity = l.id" + " and c.id = ?",
                        new ParameterizedRowMapper<StorageComponent>() {
                    public StorageComponent mapRow(ResultSet resultSet, int rowNum) throws SQLException {
                        return storageComponentFromLogicalStorageEntity(resultSet.getString(1));
                    }
                }, fileContainerID);
				return storageComponentFromFileContainer(fileContainerID, underlyingStorageComponent);
			}
		});
	}

	StorageComponent storageComponentFromFileContainer(final String fileContainerID, final StorageComponent underlyingStorageComponent) {
		return findOrCreate(fileContainerID, new SafeCallable<StorageComponent>() {
			public StorageComponent call() {
				// Containers on host-mounted and ASM file systems get file objects. A container
				// sitting directly on a RawDevice maps to that device itself, so the container ID
				// and the logical entity ID then cache the same object. Any other component throws
				// an exception.
				if (underlyingStorageComponent instanceof HostMountedFileSystem) {
					return hostMountedFileSystemFileFromFileContainer(fileContainerID, (HostMountedFileSystem) underlyingStorageComponent);
				} else if (underlyingStorageComponent instanceof ASMFileSystem) {
					return asmFileSystemFileFromFileContainer(fileContainerID, (ASMFileSystem) underlyingStorageComponent);
				} else if (underlyingStorageComponent instanceof RawDevice) {
					return underlyingStorageComponent;
				} else {
					throw new IllegalStateException();
				}
			}
		});
	}

	HostMountedFileSystemFile hostMountedFileSystemFileFromFileContainer(final String fileContainerID, final HostMountedFileSystem hostMountedFileSystem) {

		// queryForMap needs exactly one CONTAINER row. Name and canonicalPath become the file's
		// name and canonical path, and the file gets the shared file descriptor.
		Map<String, Object> queryResult = jdbcTemplate.queryForMap( " select name, canonicalPath " + " from " + originPrefix + "CONTAINER" + " where id = ?", fileContainerID);
		String name = (String) queryResult.get("name");
		String canonicalPath = (String) queryResult.get("canonicalPath");
		return new HostMountedFileSystemFile(new PlatformIndependentFile(name), new PlatformIndependentFile(canonicalPath), fileSecurityDescriptorForFile(), hostMountedFileSystem);
	}

	ASMFileSystemFile asmFileSystemFileFromFileContainer(final String fileContainerID, final ASMFileSystem asmFileSystem) {
		// The (+) marker outer-joins PERSISTENTFILELAYOUT, so a container without a layout row
		// still returns one row, with a null fileNumber.
		SqlRowSet sqlRowSet = jdbcTemplate.getJdbcOperations().queryForRowSet(	" select c.name, c.type, p.fileNumber " + " from " + originPrefix + "CONTAINER" + " c, "
                		+ originPrefix + "PERSISTENTFILELAYOUT" + " p " + " where p.fileContainer (+)= c.id" + " and c.id = ?", new Object[] { fileContainerID });
		Assert.state(sqlRowSet.next());

		final String name = sqlRowSet.getString(1);
		final String type = sqlRowSet.getString(2);
		// getLong turns SQL NULL into 0, so fileNumber is never null; containers without a layout
		// get file number 0.
		final Long fileNumber = sqlRowSet.getLong(3);
		
		ASMFile asmFile = new ASMFile(name);

		OracleFileType oracleFileType;
		// Maps the stored type strings onto OracleFileType. Any other value throws an
		// IllegalStateException naming it, and a null type throws NullPointerException.
		if (type.equals("DATA")) {
			oracleFileType = OracleFileType.DATAFILE;
		} else if (type.equals("ARCHIVED LOG")) {
			oracleFileType = OracleFileType.ARCHIVELOG;
		} else if (type.equals("BACKUP CONTROL")) {
			oracleFileType = OracleFileType.CONTROLFILE;
		} else if (type.equals("ARCHIVED LOG")) {
			oracleFileType = OracleFileType.ARCHIVELOG;
		} else {
			throw new IllegalStateException("Unexpected file type: " + type);
		}

		return new ASMFileSystemFile(asmFile, fileNumber, oracleFileType, asmFileSystem);
	}
}
