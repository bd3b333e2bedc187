/*
 * Wraps an XmlBeans clone specification document that is either empty, parsed and checked from a
 * stream, or built as a fill-in template from a backup's metadata. Parsing trims every text node
 * and then runs schema validation. After that it runs the semantic checks of the lazily created
 * database and storage wrappers, which read their sections from the same document. The template
 * constructor writes guidance comments with XmlCursor, inserting each one before the token the
 * cursor sits on, so which cursor moves happen before each insertion decides where the comment
 * lands.
 */
package com.soltevo.dlm.process.common.specs;

import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SizeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.UnitType;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CloneSpecificationWrapper {
	private static final SMOLogger logger = GlobalContext
			.getLogger(CloneSpecificationWrapper.class);
	private CloneSpecificationDocument cloneSpecificationDocument;
	private DatabaseSpecificationWrapper databaseSpecificationWrapper;
	private StorageSpecificationWrapper storageSpecificationWrapper;
	/**
	 * Held only for callers; neither validation nor template building reads it, and equals and
	 * hashCode compare it null-safely.
	 */
	private String newSid;

	/**
	 * Message key for the placeholder comment put into each value the user must supply in a
	 * generated template.
	 */
	protected static final String TODO_FILL_IN_KEY = "process.common.specs.template.todoFillIn";

	public CloneSpecificationWrapper() {
		super();
		cloneSpecificationDocument = CloneSpecificationDocument.Factory
				.newInstance();
	}

	public CloneSpecificationWrapper(String newSid, InputStream inputStream) {
		super();

		this.newSid = newSid;

		try {
			// Line numbers are kept at load time so that validate() can report the line and column
			// of each schema error.
			cloneSpecificationDocument = CloneSpecificationDocument.Factory
					.parse(inputStream,
							new org.apache.xmlbeans.XmlOptions()
									.setLoadLineNumbers());
			// Trimming happens before validation, so surrounding whitespace or newlines inside an
			// element never reach the schema check or the wrappers' path comparisons.
			trimWhitespace(cloneSpecificationDocument.getDomNode());
		} catch (XmlException e) {
			throw new OperationException(
					logger
							.error(
									MsgKey.PROCESS_COMMON_SPECS_SYNTAX_ERRORS_CLONE_SPECIFICATION,
									e.getLocalizedMessage()));
		} catch (IOException e) {
			throw new OperationException(
					logger
							.error(
									MsgKey.PROCESS_COMMON_SPECS_UNABLE_TO_READ_CLONE_SPECIFICATION,
									e.getLocalizedMessage()));
		}

		// A stream that parses but breaks the schema or the semantic rules still fails
		// construction with an OperationException.
		validate();
	}

	/**
	 * Walks the whole DOM tree depth first and trims only text nodes, leaving element and
	 * attribute names alone; a whitespace-only text node becomes empty rather than being removed.
	 */
	protected void trimWhitespace(Node node) {
		switch (node.getNodeType()) {
		case Node.TEXT_NODE:
			node.setNodeValue(node.getNodeValue().trim());
			break;
		}

		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); ++i) {
			trimWhitespace(children.item(i));
		}
	}
	
	/**
	 * Schema errors are collected through the error listener and thrown together in one exception.
	 * The database check runs before the storage check, and both run only when the schema check
	 * passes.
	 */
	public void validate() {

		XmlOptions validateOptions = new XmlOptions();
		List<XmlError> errorList = new ArrayList<XmlError>();
		validateOptions.setErrorListener(errorList);

		if (!cloneSpecificationDocument.validate(validateOptions)) {
			List<String> smoFormattedErrors = new ArrayList<String>();
			for (XmlError xmlError : errorList) {
				smoFormattedErrors
						.add(logger
								.localizeMessage(
										MsgKey.PROCESS_COMMON_SPECS_SYNTAX_ERROR_CLONE_SPECIFICATION,
										xmlError.toString(),
										xmlError.getLine(),
										xmlError.getColumn()));
			}

			throw new OperationException(
					logger
							.error(
									MsgKey.PROCESS_COMMON_SPECS_SYNTAX_ERRORS_CLONE_SPECIFICATION,
									smoFormattedErrors.toString()));
		}

		getDatabaseSpecificationWrapper().validate();
		getStorageSpecificationWrapper().validate();
	}

	/**
	 * Checks the specification against an existing database's files and storage; the database
	 * wrapper throws before the storage check runs.
	 */
	public void validate(DatabaseInstanceContainer databaseInstanceContainer) {
		getDatabaseSpecificationWrapper().validate(databaseInstanceContainer);
		getStorageSpecificationWrapper().validate(databaseInstanceContainer);
	}

	public String getNewSID() {
		return newSid;
	}

	public void setNewSID(String newSID) {
		this.newSid = newSID;
	}

	public CloneSpecificationDocument getCloneSpecificationDocument() {
		return cloneSpecificationDocument;
	}

	public void setCloneSpecificationDocument(
			CloneSpecificationDocument cloneSpecificationDocument) {
		this.cloneSpecificationDocument = cloneSpecificationDocument;
	}

	/**
	 * Built once and cached, so it keeps the database specification element found on first call
	 * even if setCloneSpecificationDocument later swaps the document.
	 */
	public DatabaseSpecificationWrapper getDatabaseSpecificationWrapper() {
		if (databaseSpecificationWrapper == null) {
			databaseSpecificationWrapper = new DatabaseSpecificationWrapper(
					cloneSpecificationDocument.getCloneSpecification()
							.getDatabaseSpecification());
		}
		return databaseSpecificationWrapper;
	}

	/**
	 * Cached the same way as the database wrapper, bound to the storage specification element
	 * present at first call.
	 */
	public StorageSpecificationWrapper getStorageSpecificationWrapper() {
		if (storageSpecificationWrapper == null) {
			storageSpecificationWrapper = new StorageSpecificationWrapper(
					cloneSpecificationDocument.getCloneSpecification()
							.getStorageSpecification());
		}
		return storageSpecificationWrapper;
	}

	/**
	 * Equality is the SID plus the serialized XML text, so two documents with the same content but
	 * different whitespace or comments compare unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CloneSpecificationWrapper)) {
			return false;
		}
		CloneSpecificationWrapper other = (CloneSpecificationWrapper) obj;

		if (getNewSID() == null ? other.getNewSID() == null : getNewSID().equals(other.getNewSID())) {
			if (other.getCloneSpecificationDocument() == null) {
				return getCloneSpecificationDocument() == null ? true : false;
			} else {
				return getCloneSpecificationDocument().xmlText().equals(
						other.getCloneSpecificationDocument().xmlText());
			}
		}
		return false;
	}

	/**
	 * Sums the SID hash and the XML text hash, the same two parts equals compares.
	 */
	@Override
	public int hashCode() {
		int hashCode = 0;
		hashCode += getNewSID() == null ? 0 : getNewSID().hashCode();
		hashCode += getCloneSpecificationDocument().xmlText().hashCode();
		return hashCode;
	}

	/**
	 * Builds a template whose sources come from the backup and whose destinations, files and
	 * parameters are left for the user, marked with placeholder comments.
	 */
	public CloneSpecificationWrapper(BackupOperationCycle backupHistory) {
		DatabaseInstanceContainer databaseInstanceContainer = backupHistory
				.getDatabaseInstanceContainer();
		XmlCursor cursor = null;

		cloneSpecificationDocument = CloneSpecificationDocument.Factory
				.newInstance();
		CloneSpecificationDocument.CloneSpecification cloneSpec = cloneSpecificationDocument
				.addNewCloneSpecification();
		// The cursor sits at the start of the clone specification element and is never advanced,
		// so these header comments go in front of that element, in call order.
		cursor = cloneSpec.newCursor();
		cursor.insertComment(logger
				.localizeMessage("process.common.specs.template.header.smoGeneratedCloneSpecification"));
		cursor.insertComment(logger.localizeMessage(
				"process.common.specs.template.header.database",
				databaseInstanceContainer.getName()));
		cursor.insertComment(logger.localizeMessage(
				"process.common.specs.template.header.backupDate",
				backupHistory.getStartDate()));
		// The comment line is skipped only when the backup has no comments, while the label and ID
		// lines are always written.
		if (backupHistory.getComments() != null) {
			cursor.insertComment(logger.localizeMessage(
					"process.common.specs.template.header.backupComment",
					backupHistory.getComments()));
		}

		cursor.insertComment(logger.localizeMessage(
				"process.common.specs.template.header.backupLabel",
				backupHistory.getLabel()));
		cursor.insertComment(logger.localizeMessage(
				"process.common.specs.template.header.backupId", backupHistory
						.getId()));
		cursor.dispose();

		StorageSpecificationType storageSpec = cloneSpec
				.addNewStorageSpecification();
		StorageSpecificationType.StorageMapping storageMapping = storageSpec
				.addNewStorageMapping();
		cursor = storageMapping.newCursor();
		// One step moves the cursor inside the element, so the comment becomes its first child
		// instead of sitting before it.
		cursor.toNextToken();
		cursor
				.insertComment(logger
						.localizeMessage("process.common.specs.template.storageMappingComment"));
		cursor.dispose();

		// One mapping is emitted per data storage entity, typed by whether it is a mountpoint, an
		// ASM disk group or a raw device.
		for (LogicalStorageEntity lse : databaseInstanceContainer
				.lseSet(FileContainerType.DATA)) {
			if (lse.getType().isMountpoint()) {
				MappingType mapping = storageMapping.addNewMountpoint();
				mapping.setSource(lse.getPath());
				cursor = mapping.addNewDestination().newCursor();
				cursor.toNextToken();
				cursor.insertComment(logger
						.localizeMessage(TODO_FILL_IN_KEY));
				cursor.dispose();
			} else if (lse.getType().isAsmDiskgroup()) {
				MappingType mapping = storageMapping.addNewAsmDiskgroup();
				mapping.setSource(lse.getPath());
				cursor = mapping.addNewDestination().newCursor();
				cursor.toNextToken();
				cursor.insertComment(logger
						.localizeMessage(TODO_FILL_IN_KEY));
				cursor.dispose();
			} else if (lse.getType().isRawDevice()) {
				MappingType mapping = storageMapping.addNewRawDevice();
				mapping.setSource(lse.getPath());
				mapping.addNewDestination().setAutoGenerate(true);
			} else {
				// With assertions off, an entity of any other type is skipped and gets no mapping.
				assert (false);
			}
		}

		DatabaseSpecificationType databaseSpec = cloneSpec
				.addNewDatabaseSpecification();
		DatabaseSpecificationType.Controlfiles controlFiles = databaseSpec.addNewControlfiles();
		cursor = controlFiles.newCursor();
		cursor.toNextToken();
		cursor.insertComment(logger
				.localizeMessage("process.common.specs.template.controlfilesComment"));
		cursor.dispose();
		// A single control file entry with a placeholder; the user may add more.
		FileType file = controlFiles.addNewFile();
		cursor = file.newCursor();
		cursor.toNextToken();
		cursor.insertComment(logger
				.localizeMessage(TODO_FILL_IN_KEY));
		cursor.dispose();

		DatabaseSpecificationType.Redologs redoLogs = databaseSpec.addNewRedologs();
		cursor = redoLogs.newCursor();
		cursor.toNextToken();
		cursor.insertComment(logger
				.localizeMessage("process.common.specs.template.redologsComment"));
		cursor.dispose();
		// Two redo groups, numbered 1 and 2, are written as the starting layout.
		addRedogroupTemplate(redoLogs, 1);
		addRedogroupTemplate(redoLogs, 2);

		DatabaseSpecificationType.Parameters parameters = databaseSpec.addNewParameters();
		cursor = parameters.newCursor();
		cursor.toNextToken();
		cursor
				.insertComment(logger
						.localizeMessage("process.common.specs.template.requiredParametersComment"));
		cursor.dispose();
		// Each required parameter gets an empty value and a placeholder comment, so validate()
		// finds them all present once the template is read back.
		for (String parameterName : DatabaseSpecificationWrapper.REQUIRED_PARAMETERS) {
			DatabaseSpecificationType.Parameters.Parameter parameter = parameters.addNewParameter();
			parameter.setName(parameterName);
			parameter.setValue("");
			cursor = parameter.newCursor();
			// The cursor steps five tokens past the parameter's start before inserting. The count
			// matches the token layout setName and setValue produce, so changing how a parameter
			// is built moves the comment.
			cursor.toNextToken();
			cursor.toNextToken();
			cursor.toNextToken();
			cursor.toNextToken();
			cursor.toNextToken();
			cursor.insertComment(logger
					.localizeMessage(TODO_FILL_IN_KEY));
			cursor.dispose();
		}
		cursor = parameters.newCursor();
		// Moving to the end token puts this comment after the last required parameter, just inside
		// the closing tag.
		cursor.toEndToken();
		cursor
				.insertComment(logger
						.localizeMessage("process.common.specs.template.optionalParametersComment"));
		cursor.dispose();

		// The SQL statements section is written only as a commented-out example
		SqlStatementsHolder: {
		}
		DatabaseSpecificationType.SqlStatements sqlStatements = databaseSpec.addNewSqlStatements();
		// This cursor stays before the element, so both comments written through it sit outside
		// sqlStatements and are kept when the element is removed below.
		cursor = sqlStatements.newCursor();
		cursor.insertComment(logger
				.localizeMessage("process.common.specs.template.sqlStatementsComment"));
		// The example element gets one statement holding the placeholder text, so the serialized
		// sample shows the expected shape.
		sqlStatements.addNewSqlStatement().setStringValue(logger
				.localizeMessage(TODO_FILL_IN_KEY));
		XmlOptions xmlOptions = new XmlOptions();
		xmlOptions.setSaveOuter();
		Map<String, String> namespaceMap = new HashMap<String, String>();
		namespaceMap.put("", "http://www.soltevo.com");
		// Treating the default namespace as already declared keeps an xmlns attribute out of the
		// sample text put in the comment.
		xmlOptions.setSaveImplicitNamespaces(namespaceMap);
		xmlOptions.setSavePrettyPrint();
		// The offset of 8 and indent of 2 line the sample up with the template's indentation.
		xmlOptions.setSavePrettyPrintOffset(8);
		xmlOptions.setSavePrettyPrintIndent(2);
		cursor.insertComment(sqlStatements.xmlText(xmlOptions));
		cursor.dispose();

		// Removing the element after serializing it leaves only the commented sample in the
		// template.
		databaseSpec.unsetSqlStatements();
	}

	/**
	 * Adds one redo group with a comment as its first child, the given group number, a default
	 * size of 50 megabytes and a single file entry carrying a placeholder.
	 */
	private void addRedogroupTemplate(DatabaseSpecificationType.Redologs redoLogs, int redoGroupNumber) {
		XmlCursor cursor;
		DatabaseSpecificationType.Redologs.Redogroup redo1 = redoLogs.addNewRedogroup();
		cursor = redo1.newCursor();
		cursor.toNextToken();
		cursor.insertComment(logger
				.localizeMessage("process.common.specs.template.redogroupComment"));
		cursor.dispose();
		redo1.setNumber(BigInteger.valueOf(redoGroupNumber));
		SizeType redoSize = redo1.addNewSize();
		redoSize.setBigIntegerValue(BigInteger.valueOf(50));
		redoSize.setUnit(UnitType.M);
		FileType file = redo1.addNewFile();
		cursor = file.newCursor();
		cursor.toNextToken();
		cursor.insertComment(logger
				.localizeMessage(TODO_FILL_IN_KEY));
		cursor.dispose();
	}

}
