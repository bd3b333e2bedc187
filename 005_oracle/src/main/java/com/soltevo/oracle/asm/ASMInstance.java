package com.soltevo.oracle.asm;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.database.OracleInstance;
import com.soltevo.oracle.jdbc.RowMapper;
import com.soltevo.oracle.jdbc.SoftResultSet;
import com.soltevo.oracle.logging.MsgKey;

import java.util.List;
import java.util.regex.Pattern;

/**
 * An ASM instance: its disk groups, disks, files and directories, queried and changed over JDBC.
 */
public abstract class ASMInstance extends OracleInstance {

	private static final long serialVersionUID = 1L;

	private static final NALogger logger = NALogger.getLogger(ASMInstance.class);

	/**
	 * A letter, then letters, digits, '_', '$' or '#'. Disk group names cannot be bound in ALTER
	 * DISKGROUP, so anything else is refused.
	 */
	private static final Pattern DISK_GROUP_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*");

	/**
	 * Builds the full path of every alias by walking down from the root aliases (parent_index
	 * with its low 24 bits zero) and prefixing '+' and the group name, e.g. "+DATA/DB/X".
	 */
	private static final String ASM_FILE_WALK_QUERY = "select '+'||dg.name||h.full_path full_path, h.reference_index reference_index, "
			+ "h.parent_index parent_index, h.is_directory is_directory from v$asm_diskgroup dg, "
			+ "(select b.group_number, b.parent_index, b.reference_index, b.alias_directory is_directory, "
			+ "sys_connect_by_path(b.name, '/') full_path from v$asm_alias b "
			+ "start with (mod(b.parent_index, power(2, 24))) = 0 connect by prior b.reference_index = b.parent_index) h "
			+ "where dg.group_number = h.group_number";

	private static final String ASM_DISK_GROUP_QUERY = "select name, group_number, state from v$asm_diskgroup";

	private static final RowMapper<ASMDiskGroupInfo> DISK_GROUP_ROW_MAPPER = new RowMapper<ASMDiskGroupInfo>() {
		public ASMDiskGroupInfo mapRow(SoftResultSet resultSet) {
			return new ASMDiskGroupInfo(resultSet.getString(1), resultSet.getLong(2).longValue(), resultSet.getString(3));
		}
	};

	private static final RowMapper<ASMFileInfo> FILE_ROW_MAPPER = new RowMapper<ASMFileInfo>() {
		public ASMFileInfo mapRow(SoftResultSet resultSet) {
			return new ASMFileInfo(new ASMFile(resultSet.getString(1)), resultSet.getLong(2).longValue(), resultSet.getLong(3).longValue(),
					"Y".equals(resultSet.getString(4)));
		}
	};

	private static final RowMapper<ASMDiskInfo> DISK_ROW_MAPPER = new RowMapper<ASMDiskInfo>() {
		public ASMDiskInfo mapRow(SoftResultSet resultSet) {
			return new ASMDiskInfo(resultSet.getString(1), resultSet.getString(2), resultSet.getLong(3).longValue(), resultSet.getLong(4)
					.longValue());
		}
	};

	/**
	 * The disk groups (mounted or only discovered) and every file and directory in the mounted
	 * ones.
	 */
	public ASMFileSystemState queryFileSystemState() {
		List<ASMDiskGroupInfo> diskGroups = getJDBCTemplate().queryForMany(ASM_DISK_GROUP_QUERY, DISK_GROUP_ROW_MAPPER);
		List<ASMFileInfo> files = getJDBCTemplate().queryForMany(ASM_FILE_WALK_QUERY, FILE_ROW_MAPPER);
		return new ASMFileSystemState(diskGroups, files);
	}

	/**
	 * The disk group of that name (ignoring case), or null if the instance does not see it.
	 */
	public ASMDiskGroupInfo queryDiskGroup(String diskGroupName) {
		return getJDBCTemplate().queryForOne(ASM_DISK_GROUP_QUERY + " where name = ?", DISK_GROUP_ROW_MAPPER,
				diskGroupName.toUpperCase());
	}

	public List<ASMDiskGroupInfo> queryDiskGroups() {
		return getJDBCTemplate().queryForMany(ASM_DISK_GROUP_QUERY, DISK_GROUP_ROW_MAPPER);
	}

	/**
	 * The disks of a mounted disk group.
	 */
	public List<ASMDiskInfo> queryDisks(ASMDiskGroupInfo diskGroupInfo) {
		ASMDiskGroupInfo current = queryDiskGroup(diskGroupInfo.getName());
		if (current == null || !current.isMounted()) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.ASM_DISK_GROUP_MUST_BE_MOUNTED_FOR_DISK_QUERY,
					diskGroupInfo.getName()));
		}
		return getJDBCTemplate().queryForMany("select name, path, group_number, disk_number from v$asm_disk where group_number = ?",
				DISK_ROW_MAPPER, current.getGroupNumber());
	}

	public void mountDiskGroup(ASMDiskGroupInfo diskGroupInfo) {
		logger.info(MsgKey.ASM_MOUNTING_DISK_GROUP, diskGroupInfo.getName(), getSID());
		getJDBCTemplate().execute("ALTER DISKGROUP " + checkedDiskGroupName(diskGroupInfo.getName()) + " MOUNT");
	}

	public void dismountDiskGroup(ASMDiskGroupInfo diskGroupInfo) {
		logger.info(MsgKey.ASM_DISMOUNTING_DISK_GROUP, diskGroupInfo.getName(), getSID());
		getJDBCTemplate().execute("ALTER DISKGROUP " + checkedDiskGroupName(diskGroupInfo.getName()) + " DISMOUNT");
	}

	/**
	 * Creates the directory; its parent must exist.
	 */
	public void makeDirectory(ASMFile directory) {
		if (queryDiskGroup(directory.getDiskGroupName()) == null) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.ASM_CANNOT_CREATE_DIRECTORY_IN_NON_EXISTENT_DISK_GROUP,
					directory, directory.getDiskGroupName()));
		}
		logger.info(MsgKey.ASM_CREATING_DIRECTORY, directory);
		getJDBCTemplate().execute("ALTER DISKGROUP " + checkedDiskGroupName(directory.getDiskGroupName()) + " ADD DIRECTORY "
				+ quoteLiteral(directory.getAbsolutePath()));
	}

	/**
	 * Drops the file, or the (empty) directory.
	 */
	public void deleteFile(ASMFileInfo asmFileInfo) {
		ASMFile asmFile = asmFileInfo.getASMFile();
		logger.info(MsgKey.ASM_DELETING_FILE, asmFile);
		getJDBCTemplate().execute("ALTER DISKGROUP " + checkedDiskGroupName(asmFile.getDiskGroupName())
				+ (asmFileInfo.isDirectory() ? " DROP DIRECTORY " : " DROP FILE ") + quoteLiteral(asmFile.getAbsolutePath()));
	}

	private static String checkedDiskGroupName(String diskGroupName) {
		if (!DISK_GROUP_NAME.matcher(diskGroupName).matches()) {
			throw new IllegalArgumentException("Invalid disk group name: " + diskGroupName);
		}
		return diskGroupName;
	}

	private static String quoteLiteral(String value) {
		return "'" + value.replace("'", "''") + "'";
	}
}
