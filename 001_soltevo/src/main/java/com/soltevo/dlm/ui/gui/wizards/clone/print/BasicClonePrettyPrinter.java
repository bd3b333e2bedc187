package com.soltevo.dlm.ui.gui.wizards.clone.print;

import com.soltevo.dlm.process.common.specs.xmlbeans.ParameterType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument.CloneSpecification;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.Controlfiles;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.OracleOsAccount;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.Parameters;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.Parameters.Parameter;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.Redologs;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.SqlStatements;
import com.soltevo.dlm.process.common.specs.xmlbeans.DestinationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.OracleHomeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SizeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.math.BigInteger;
import java.util.List;

public class BasicClonePrettyPrinter implements ClonePrettyPrinter {

	private static ClonePrettyPrinter instance = new HTMLClonePrettyPrinter();

	public static synchronized ClonePrettyPrinter getInstance() {
		if (instance == null) {
			instance = new BasicClonePrettyPrinter();
		}
		return instance;
	}

	/** Right arrow symbol. */
	public static final String RIGHT_ARROW = "-->";

	/** The indentation to represent a level in the cloning tree. */
	public static final String INDENTATION = "    ";

	/** A new line. */
	public static final String NEWLINE = "\n";

	public String prettyPrint(CloneSpecificationModel cloneSpecificationModel) {

		StringBuilder sb = new StringBuilder();
		CloneSpecification cloneSpec = cloneSpecificationModel.getWrapper()
				.getCloneSpecificationDocument().getCloneSpecification();

		// storage spec
		prettyPrint(cloneSpec.getStorageSpecification(), sb, INDENTATION);

		// database spec
		// control files
		prettyPrint(cloneSpec.getDatabaseSpecification().getControlfiles(), sb,
				INDENTATION);

		// redo logs
		prettyPrint(cloneSpec.getDatabaseSpecification().getRedologs(), sb,
				INDENTATION);

		// parameters
		prettyPrint(cloneSpec.getDatabaseSpecification().getParameters(),
				cloneSpecificationModel.getOverrideOracleDefaults(), sb,
				INDENTATION);

		// sql statements
		prettyPrint(cloneSpec.getDatabaseSpecification().getSqlStatements(),
				sb, INDENTATION);

		// oracle home/OS specs
		prettyPrint(cloneSpec.getDatabaseSpecification().getOracleHome(), cloneSpec
				.getDatabaseSpecification().getOracleOsAccount(), sb, INDENTATION);

		return sb.toString();

	}

	/**
	 * Prints out the control files section.
	 */
	protected void prettyPrint(Controlfiles controlfiles, StringBuilder sb, String indentation) {
		sb.append(NEWLINE).append(indentation)
		.append("Control Files:").append(NEWLINE); // TODO localize & formate
		for (FileType file : controlfiles.getFileList()) {
			prettyPrint(file, sb, INDENTATION + indentation);
		}
	}

	/**
	 * Prints out the file.
	 */
	protected void prettyPrint(FileType file, StringBuilder sb, String indentation) {
		sb.append(indentation).append(file.getStringValue()).append(NEWLINE);
	}

	/**
	 * Prints out the redo logs section.
	 */
	protected void prettyPrint(Redologs redologs, StringBuilder sb, String indentation) {
		sb.append(NEWLINE).append(indentation).append("Redo Logs:")
				.append(NEWLINE); // TODO localize & formate
		for (Redologs.Redogroup redogroup : redologs.getRedogroupList()) {
			prettyPrint(redogroup, sb, INDENTATION + indentation);
		}
	}

	/**
	 * Prints out the redo group.
	 */
	protected void prettyPrint(Redologs.Redogroup redogroup, StringBuilder sb,
			String indentation) {
		sb.append(indentation).append("Redogroup:").append(NEWLINE); // TODO localize & formate
		for (FileType file : redogroup.getFileList()) {
			prettyPrint(file, sb, INDENTATION + indentation);
		}
		prettyPrint(redogroup.getNumber(), sb, INDENTATION + indentation);
		prettyPrint(redogroup.getSize(), sb, INDENTATION + indentation);
	}

	/**
	 * Prints out the BigInteger.
	 */
	protected void prettyPrint(BigInteger bi, StringBuilder sb, String indentation) {
		sb.append(indentation).append(bi.intValue()).append(NEWLINE);
	}

	/**
	 * Prints out the size.
	 */
	protected void prettyPrint(SizeType size, StringBuilder sb, String indentation) {
		sb.append(indentation).append(size.getStringValue())
				.append(size.getUnit()).append(NEWLINE);
	}

	/**
	 * Prints out the parameters section.
	 */
	protected void prettyPrint(Parameters parameters,
			List<Boolean> overrideOracleDefaults, StringBuilder sb, String indentation) {
		List<Parameter> list = parameters.getParameterList();
		if (!list.isEmpty()) {
			sb.append(NEWLINE).append(indentation)
			.append("Parameters:").append(NEWLINE); // TODO localize & formate
			for (int i = 0; i < list.size(); i++) {
				DatabaseSpecificationType.Parameters.Parameter parameter = list.get(i);
				Boolean overrideOracleDefault = true;
				if (overrideOracleDefaults.size() > i) {
					overrideOracleDefault = overrideOracleDefaults.get(i);
				}
				prettyPrint(parameter, overrideOracleDefault, sb, INDENTATION + indentation);
			}
		}
	}

	/**
	 * Prints out the parameter.
	 */
	protected void prettyPrint(Parameter parameter, boolean overrideOracleDefault,
			StringBuilder sb, String indentation) {
		String name = parameter.getName();
		sb.append(indentation).append(name)
				.append(":  "); // TODO fill space & formate
		if (!overrideOracleDefault) {
			sb.append("-Use Oracle Default-");
		} else {
			sb.append(parameter.getValue());
		}
		sb.append(NEWLINE);
	}

	/**
	 * Prints out the Oracle Home and Oracle OS Account specifications. Handles
	 * the case if there are no Oracle specifications.
	 */
	protected void prettyPrint(OracleHomeType oracleHome,
			OracleOsAccount oracleOSAccount, StringBuilder sb, String indentation) {
		if (oracleHome != null || oracleOSAccount != null) {
			sb.append(NEWLINE)
					.append(indentation)
					.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EXECUTE_PAGE_ORACLE_TITLE))
					.append(":") // TODO localize & formate
					.append(NEWLINE);
			if (oracleHome != null) {
				prettyPrint(oracleHome, sb, indentation + INDENTATION);
			}
			if (oracleOSAccount != null) {
				prettyPrint(oracleOSAccount, sb, indentation + INDENTATION);
			}
		}
	}

	/**
	 * Prints out the Oracle Home.
	 */
	protected void prettyPrint(OracleHomeType oracleHome, StringBuilder sb, String indentation) {
		sb.append(indentation)
				.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLE_HOME_LABEL))
				.append(":  ") // TODO localize
				.append(oracleHome.getStringValue()).append(NEWLINE);
	}

	/**
	 * Prints out the Oracle OS Account specification.
	 */
	protected void prettyPrint(OracleOsAccount oracleOSAccount, StringBuilder sb,
			String indentation) {
		sb.append(indentation)
				.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLE_USER_LABEL))
				.append(":  ") // TODO localize
				.append(oracleOSAccount.getUsername().getStringValue())
				.append(NEWLINE);
		sb.append(indentation)
				.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLE_GROUP_LABEL))
				.append(":  ") // TODO localize
				.append(oracleOSAccount.getGroup().getStringValue())
				.append(NEWLINE);
	}

	public String prettyPrint(SpecificationModel taskSpecificationModel) {
		StringBuilder sb = new StringBuilder();
		prettyPrint("Pre Tasks", taskSpecificationModel.getPreTasks(), sb, INDENTATION); // TODO localize
		prettyPrint("Post Tasks", taskSpecificationModel.getPostTasks(), sb, INDENTATION);
		return sb.toString();
	}

	/**
	 * Prints out a titled task collection: each task with its parameters.
	 */
	protected void prettyPrint(String title, TaskCollectionType tasks, StringBuilder sb, String indentation) {
		if (tasks != null && !tasks.getTaskList().isEmpty()) {
			sb.append(indentation).append(title).append(NEWLINE);
			for (TaskType task : tasks.getTaskList()) {
				sb.append(INDENTATION + indentation).append(task.getName()).append(NEWLINE);
				for (ParameterType parameter : task.getParameterList()) {
					sb.append(INDENTATION + INDENTATION + indentation).append(parameter.getName())
							.append(RIGHT_ARROW).append(parameter.getValue()).append(NEWLINE);
				}
			}
		}
	}

	/**
	 * Prints out the SQL statements.
	 */
	protected void prettyPrint(SqlStatements sqlStatments, StringBuilder sb,
			String indentation) {
		if (sqlStatments != null) {
			List<SqlStatementType> list = sqlStatments.getSqlStatementList();
			if (!list.isEmpty()) {
				sb.append(NEWLINE)
						.append(indentation)
						.append("SQL Statments") // TODO localize & formate
						.append(NEWLINE); 
				for (SqlStatementType statement : list) {
					prettyPrint(statement, sb, INDENTATION + indentation);
				}
			}
		}
	}

	/**
	 * Prints out the SQL statement.
	 */
	protected void prettyPrint(SqlStatementType statement, StringBuilder sb,
			String indentation) {
		sb.append(indentation).append(statement.getStringValue()).append(NEWLINE);
	}

	/**
	 * Prints out the storage specification.
	 */
	protected void prettyPrint(StorageSpecificationType storageSpec,
			StringBuilder sb, String indentation) {
		sb.append(indentation).append("Storage:").append(NEWLINE); // TODO localize
		StorageMapping storageMapping = storageSpec.getStorageMapping();
		indentation = indentation + INDENTATION;
		// print mount points
		List<MappingType> mountPoints = storageMapping.getMountpointList();
		if (!mountPoints.isEmpty()) {
			sb.append(indentation).append("Mountpoints:").append(NEWLINE); // TODO localize
			for (MappingType mountPoint : mountPoints) {
				prettyPrint(mountPoint, sb, INDENTATION + indentation);
			}
		}
		// print ASM disk groups
		List<MappingType> asmDiskGroups = storageMapping.getAsmDiskgroupList();
		if (!asmDiskGroups.isEmpty()) {
			sb.append(indentation).append("ASM Disk Groups:").append(NEWLINE); // TODO localize
			for (MappingType asmDiskGroup : asmDiskGroups) {
				prettyPrint(asmDiskGroup, sb, INDENTATION + indentation);
			}
		}

		// print raw devices
		List<MappingType> rawDevices = storageMapping.getRawDeviceList();
		if (!rawDevices.isEmpty()) {
			sb.append(indentation).append("Raw Devices:").append(NEWLINE); // TODO localize
			for (MappingType rawDevice : rawDevices) {
				prettyPrint(rawDevice, sb, INDENTATION + indentation);
			}
		}
	}

	/**
	 * Prints out the mapping specification.
	 */
	protected void prettyPrint(MappingType mappingType, StringBuilder sb,
			String indentation) {
		sb.append(indentation).append(mappingType.getSource())
				.append(RIGHT_ARROW);
		DestinationType destination = mappingType.getDestination();
		if (destination.isSetAutoGenerate()) {
			sb.append("<auto-generated>").append(NEWLINE); // TODO localize
		} else {
			sb.append(mappingType.getDestination().getStringValue())
			.append(NEWLINE);
		}

	}

}
