package com.soltevo.dlm.process.common.specs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.DestinationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SizeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.UnitType;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.RedoLogFileContainer;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.asm.LocalASMInstance;
import com.soltevo.oracle.common.OracleVersionCheck;
import com.soltevo.snapfile.api.ASMStorageComponentType;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SnapPointGroupInfo;
import com.soltevo.snapfile.api.SnapPointInfo;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.api.StorageComponentType;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;
import com.soltevo.snapfile.api.connect.mapping.Mapping;
import com.soltevo.snapfile.api.connect.mapping.UserGroupConnectInfo;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.springframework.util.Assert;

/**
 * Wraps one CloneSpecificationDocument together with the SID of the clone and the section wrappers
 * made from it; instances are not synchronized.
 */
public class CloneSpecificationWrapper
{
    private static final NALogger logger = NALogger.getLogger(CloneSpecificationWrapper.class);

    /**
     * Replaced wholesale by generateTemplate and setCloneSpecificationDocument; a section wrapper
     * already created keeps pointing at the section it was made from.
     */
    private CloneSpecificationDocument    cloneSpecificationDocument;

    // Access to member sections of clone specification documents
    private DatabaseSpecificationWrapper  databaseSpecificationWrapper;
    private StorageSpecificationWrapper   storageSpecificationWrapper;
    private TaskSpecificationWrapper      taskSpecificationWrapper;

    // Cached for quick access
    private String                        newSid;

    /**
     * Starts with an empty document that has no root element and a null SID, so the section
     * getters cannot be used until a document is set or generateTemplate has run.
     */
    public CloneSpecificationWrapper()
    {
        cloneSpecificationDocument = CloneSpecificationDocument.Factory.newInstance();
    }

    // =========================================================================
    // Public Creation Methods
    // =========================================================================

    public CloneSpecificationWrapper(String newSid, InputStream inputStream)
    {
        // Stored before parsing, so it is set even when the constructor then throws.
        this.newSid = newSid;

        try
        {
            // Line numbers are loaded so that validate() can report the line and column of each
            // schema error.
            cloneSpecificationDocument = CloneSpecificationDocument.Factory.parse(inputStream,
                                                                                  (new XmlOptions()).setLoadLineNumbers());

            // Eliminate whitespace DOM nodes that were being used as the values of XML elements.
            SpecificationUtils.trimWhitespace(cloneSpecificationDocument.getDomNode());

            // Validate now. We must be able to assume the cloneSpecificationDocument is good after the constructor.
            // The DatabaseSpecificationWrapper and StorageSpecificationWrapper are explicitly allocated in validate().
            // However, the interactive validation method is not invoked now (see validate(...) below).
            validate();
        }
        catch (XmlException xmlException)
        {
            // Parse failures are rethrown as OperationException with the parser's message; an
            // OperationException thrown by validate() passes through unchanged.
            throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_SPECS_SYNTAX_ERRORS_CLONE_SPECIFICATION,
                                                      xmlException.getLocalizedMessage()));
        }
        catch (IOException ioException)
        {
            throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_SPECS_UNABLE_TO_READ_CLONE_SPECIFICATION,
                                                      ioException.getLocalizedMessage()));
        }
    }

    /**************************************************************************
     * Validates the clone specification against the xml schema, then
     * validates its database and storage sections.
     *************************************************************************/

    public void validate()
    {
        // Check schema for required fields and any other required fields
        XmlOptions validateOptions = new XmlOptions();
        // The error listener collects every schema violation rather than only the first one, so
        // the user sees all of them in a single message.
        List<XmlError> errorList = new ArrayList<XmlError>();
        validateOptions.setErrorListener(errorList);

        if (!cloneSpecificationDocument.validate(validateOptions))
        {
            List<String> smoFormattedErrors = new ArrayList<String>();
            for (XmlError xmlError : errorList)
            {
                smoFormattedErrors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_SYNTAX_ERROR_CLONE_SPECIFICATION,
                                                                     xmlError.toString(),
                                                                     xmlError.getLine(),
                                                                     xmlError.getColumn()));
            }

            throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_SPECS_SYNTAX_ERRORS_CLONE_SPECIFICATION,
                                                      smoFormattedErrors.toString()));
        }

        // Just by allocating, we've validated that the sections are non-null.
        // Force the validation for the other sections.
        getDatabaseSpecificationWrapper().validate();
        // The database section is validated before the storage section, so database errors are
        // reported first.
        getStorageSpecificationWrapper().validate();
    }

    /**
     * Checks the specification against the live source and clone instances and the snapshot
     * contents, beyond what the schema can express. The set of destination ASM disk group names is
     * computed once from the storage section and then passed to both section checks, so the
     * database check can test files against the disk groups that the storage mapping will provide.
     */
    public void validate(SnapPointGroup snapPointGroup,
                         DatabaseInstanceContainer sourceDatabaseInstanceContainer,
                         DatabaseInstanceContainer clonedDatabaseInstanceContainer,
                         FileFactory fileFactory,
                         SnapFileArtifactInspector snapFileArtifactInspector,
                         LocalASMInstance localASMInstance)
    {
        Set<String> destinationAsmDiskGroupNames = getStorageSpecificationWrapper().getDestinationAsmDiskGroupNames();

        getDatabaseSpecificationWrapper().validate(sourceDatabaseInstanceContainer,
                                                   clonedDatabaseInstanceContainer,
                                                   fileFactory,
                                                   localASMInstance,
                                                   destinationAsmDiskGroupNames);
        getStorageSpecificationWrapper().validate(snapPointGroup,
                                                  sourceDatabaseInstanceContainer,
                                                  fileFactory,
                                                  destinationAsmDiskGroupNames,
                                                  snapFileArtifactInspector);
    }

    // =========================================================================
    // Accessors
    // =========================================================================

    public String getNewSID()
    {
        // Null when the default constructor was used and no SID was set afterwards.
        return newSid;
    }

    public void setNewSID(String newSID)
    {
        newSid = newSID;
    }

    public CloneSpecificationDocument getCloneSpecificationDocument()
    {
        return cloneSpecificationDocument;
    }

    public void setCloneSpecificationDocument(CloneSpecificationDocument cloneSpecificationDocument)
    {
        this.cloneSpecificationDocument = cloneSpecificationDocument;
    }

    /**
     * Built from the document's database section on first call and cached; the call fails if the
     * document has no root element.
     */
    public DatabaseSpecificationWrapper getDatabaseSpecificationWrapper()
    {
        // Create on demand
        if (databaseSpecificationWrapper == null)
        {
            databaseSpecificationWrapper = new DatabaseSpecificationWrapper(cloneSpecificationDocument.getCloneSpecification().getDatabaseSpecification());
        }

        return databaseSpecificationWrapper;
    }

    /**
     * Built lazily from the storage section and cached; toSnapFileConnectMappings reads this
     * through the field, so this getter or validate() must run before it.
     */
    public StorageSpecificationWrapper getStorageSpecificationWrapper()
    {
        // Create on demand
        if (storageSpecificationWrapper == null)
        {
            storageSpecificationWrapper = new StorageSpecificationWrapper(cloneSpecificationDocument.getCloneSpecification().getStorageSpecification());
        }

        return storageSpecificationWrapper;
    }

    /**
     * Built lazily like the other sections; validate() does not create or check this wrapper.
     */
    public TaskSpecificationWrapper getTaskSpecificationWrapper()
    {
        // Create on demand
        if (taskSpecificationWrapper == null)
        {
            taskSpecificationWrapper = new TaskSpecificationWrapper(cloneSpecificationDocument.getCloneSpecification().getTaskSpecification());
        }

        return taskSpecificationWrapper;
    }

    // =========================================================================
    // Generated methods
    // =========================================================================

    @Override
    public boolean equals(Object obj)
    {
        // Also returns false for null, because instanceof is false for null.
        if (!(obj instanceof CloneSpecificationWrapper))
        {
            return false;
        }

        CloneSpecificationWrapper other = (CloneSpecificationWrapper) obj;

        // Clone specifications are identical if their SIDs are identical,
        // and their cloneSpecificationDocuments are identical
        if (getNewSID() == null ? other.getNewSID() == null : getNewSID().equals(other.getNewSID()))
        {
            if (other.getCloneSpecificationDocument() == null)
            {
                return (getCloneSpecificationDocument() == null);
            }
            else
            {
                // Text comparison is sensitive to formatting, so documents that differ only in
                // whitespace or comment placement are not equal.
                return (getCloneSpecificationDocument().xmlText().equals(other.getCloneSpecificationDocument().xmlText()));
            }
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Adds the SID hash and the hash of the serialized XML, the same two values that equals
        // compares, so objects that are equal always hash alike.
        int hashCode = 0;

        hashCode += (getNewSID() == null) ? 0 : getNewSID().hashCode();
        hashCode += getCloneSpecificationDocument().xmlText().hashCode();

        return hashCode;
    }

    // =========================================================================
    // Template Generation Utilities
    // =========================================================================

    protected static final MsgKey TODO_FILL_IN_KEY    = MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_TODO_FILL_IN;

    public void generateTemplate(BackupOperationCycle backupOperationCycle,
                                 SnapFileArtifactInspector snapFileArtifactInspector)
    {
        DatabaseInstanceContainer databaseInstanceContainer = backupOperationCycle.getDatabaseInstanceContainer();

        // Setup xml save options

        XmlOptions xmlOptions = new XmlOptions();

        // Assert that the 'outer' tag of this node gets saved (with all of its namespace info)
        // Namespace info is given as an argument
        xmlOptions.setSaveOuter();
        // These options are used only further down, to serialize the example SQL statement into a
        // comment; saveOuter keeps the element's own tag and the empty-prefix mapping gives it the
        // template namespace.
        Map<String, String> namespaceMap = new HashMap<String, String>();
        namespaceMap.put("", MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_NAMESPACE));
        xmlOptions.setSaveImplicitNamespaces(namespaceMap);
        xmlOptions.setSavePrettyPrint();
        xmlOptions.setSavePrettyPrintOffset(8);
        xmlOptions.setSavePrettyPrintIndent(2);

        // Create the clone spec document and root node.
        cloneSpecificationDocument = CloneSpecificationDocument.Factory.newInstance();
        // The cursor sits on the START token of the root, and insertComment puts text before the
        // cursor, so the header comments end up ahead of the root element.
        CloneSpecificationDocument.CloneSpecification cloneSpecification = cloneSpecificationDocument.addNewCloneSpecification();
        XmlCursor xmlCursor = cloneSpecification.newCursor();

        // Generate some comments
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_HEADER_SMO_GENERATED_CLONE_SPECIFICATION));
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_HEADER_DATABASE,
                                                              databaseInstanceContainer.getName()));
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_HEADER_BACKUP_DATE,
                                                              backupOperationCycle.getStartDate()));
        // The backup comment header is written only when the backup has a comment; every other
        // header line is always written.
        if (backupOperationCycle.getComments() != null)
        {
            xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_HEADER_BACKUP_COMMENT,
                                                                  backupOperationCycle.getComments()));
        }
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_HEADER_BACKUP_LABEL,
                                                              backupOperationCycle.getLabel()));
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_HEADER_BACKUP_ID,
                                                              backupOperationCycle.getId()));

        // We are done with this cursor.
        xmlCursor.dispose();

        // Storage Specification

        generateStorageSpecification(cloneSpecification.addNewStorageSpecification(),
                                     backupOperationCycle,
                                     snapFileArtifactInspector);

        // Database Specification

        DatabaseSpecificationType databaseSpecification = cloneSpecification.addNewDatabaseSpecification();

        // Controlfiles
        DatabaseSpecificationType.Controlfiles controlfiles = databaseSpecification.addNewControlfiles();
        // Moving one token past START places the cursor inside the element, so the comment becomes
        // its first child rather than a sibling placed before it.
        xmlCursor = controlfiles.newCursor();
        xmlCursor.toNextToken();
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_CONTROLFILES_COMMENT));
        xmlCursor.dispose();
        xmlCursor = controlfiles.addNewFile().newCursor();
        xmlCursor.toNextToken();
        xmlCursor.insertComment(MessageBundle.localizeMessage(TODO_FILL_IN_KEY));
        xmlCursor.dispose();

        // Redologs
        DatabaseSpecificationType.Redologs redologs = databaseSpecification.addNewRedologs();
        xmlCursor = redologs.newCursor();
        xmlCursor.toNextToken();
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_REDOLOGS_COMMENT_1));
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_REDOLOGS_COMMENT_2));
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_REDOLOGS_COMMENT_3));
        xmlCursor.dispose();

        // Redo log files are grouped by redo group number, and one redogroup template is emitted
        // per group in ascending group order.
        Set<FileContainer> redoLogFileContainers = backupOperationCycle.getDatabaseInstanceContainer().filesSet(FileContainerType.REDO_LOG);
        SortedMap<Long, Collection<RedoLogFileContainer>> redoLogFileContainersByGroup = sortRedoLogFileContainers(redoLogFileContainers);
        for (Map.Entry<Long, Collection<RedoLogFileContainer>> entry : redoLogFileContainersByGroup.entrySet())
        {
            addRedogroupTemplate(redologs, entry.getValue());
        }

        // Required Init Parameters
        DatabaseSpecificationType.Parameters parameters = databaseSpecification.addNewParameters();
        xmlCursor = parameters.newCursor();
        xmlCursor.toNextToken();
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_REQUIRED_PARAMETERS_COMMENT));
        xmlCursor.dispose();

        // Required parameters are only applicable to 9i and 10g
        if (OracleVersionCheck.is9i(databaseInstanceContainer.getFullOracleVersion()) || OracleVersionCheck.is10g(databaseInstanceContainer.getFullOracleVersion()))
        {
            for (String requiredParameter : DatabaseSpecificationWrapper.REQUIRED_PARAMETERS_9I_10G)
            {
                DatabaseSpecificationType.Parameters.Parameter parameter = parameters.addNewParameter();
                parameter.setName(requiredParameter);
                // The value is left as an empty string so the user has to supply it; the schema
                // check in validate() runs only when a specification is loaded, not here.
                parameter.setValue("");

                xmlCursor = parameter.newCursor();
                xmlCursor.toNextToken();
                xmlCursor.toNextToken();
                xmlCursor.toNextToken();
                xmlCursor.toNextToken();
                xmlCursor.toNextToken();
                xmlCursor.insertComment(MessageBundle.localizeMessage(TODO_FILL_IN_KEY));
                xmlCursor.dispose();
            }
        }
        xmlCursor = parameters.newCursor();
        // toEndToken moves to the element's END token, so this comment becomes the last child,
        // after every required parameter.
        xmlCursor.toEndToken();
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_OPTIONAL_PARAMETERS_COMMENT));
        xmlCursor.dispose();

        // Oracle Home
        databaseSpecification.addNewOracleHome().setStringValue(databaseInstanceContainer.getOracleHome());
        // With no token move, this comment is inserted just before the oracleHome element.
        xmlCursor = databaseSpecification.getOracleHome().newCursor();
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_ORACLE_HOME_COMMENT));
        xmlCursor.dispose();

        // Oracle Account
        HostCredential hostCredential = databaseInstanceContainer.getHostCredential();
        // The OS account section appears only when the instance has a host credential.
        if (hostCredential != null)
        {
            DatabaseSpecificationType.OracleOsAccount oracleOsAccount = databaseSpecification.addNewOracleOsAccount();
            oracleOsAccount.addNewUsername().setStringValue(hostCredential.getUsername());
            oracleOsAccount.addNewGroup().setStringValue(hostCredential.getGroupname());

            xmlCursor = oracleOsAccount.newCursor();
            xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_ORACLE_ACCOUNT_COMMENT));
            xmlCursor.dispose();
        }

        // SQL Statements
        DatabaseSpecificationType.SqlStatements sqlStatements = databaseSpecification.addNewSqlStatements();
        xmlCursor = sqlStatements.newCursor();
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_SQL_STATEMENTS_COMMENT));
        // A placeholder statement is added for a moment so that it can be serialized into the
        // comment on the next line.
        sqlStatements.addNewSqlStatement().setStringValue(MessageBundle.localizeMessage(TODO_FILL_IN_KEY));
        xmlCursor.insertComment(sqlStatements.xmlText(xmlOptions));
        xmlCursor.dispose();
        // The real element is removed afterwards, which leaves the comments, including the
        // serialized example, in place of the element, so the template holds the SQL block only in
        // commented-out form.
        databaseSpecification.unsetSqlStatements();
    }

    /**
     * If this becomes a performance bottleneck, we may want to replace the linear
     * searches with hash maps, and add accessor methods. String is ugly, but
     * its not like the clone specification is defining destinations that would
     * require searching.
     */
    private void generateStorageSpecification(StorageSpecificationType storageSpecification,
                                              BackupOperationCycle backup,
                                              SnapFileArtifactInspector snapFileArtifactInspector)
    {
        StorageSpecificationType.StorageMapping storageMapping = storageSpecification.addNewStorageMapping();
        XmlCursor xmlCursor = storageMapping.newCursor();
        xmlCursor.toNextToken();
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_STORAGE_MAPPING_COMMENT));
        xmlCursor.dispose();

        // TODO: As the storage mapping section grows, consider breaking up this method

        List<StorageComponentInfo> scInfos = createStorageComponentList(backup.getSnapPointGroup(), snapFileArtifactInspector);
        Set<FileContainer> dataFiles = getDataFiles(backup);
        for (FileContainer container : dataFiles)
        {
            StorageComponentInfo storageComponent = getStorageComponentMatch(scInfos, container);
            // Spring's Assert throws IllegalArgumentException when no storage component of the
            // snapshot matches the data file's name.
            Assert.notNull(storageComponent);

            // The grouping is limited to the storage component types that the specification can
            // map.
            Map<StorageComponentType, Set<StorageComponentInfo>> storageComponentInfosByType = StorageComponentInfo.getStorageComponentInfosByType(Collections.singleton(storageComponent),
                                                                                                                                                   StorageSpecificationWrapper.STORAGE_COMPONENT_TYPES_TO_SPECIFY);
            // These three get() results are used without null checks, so the map must hold an
            // entry, possibly empty, for each of these types.
            Set<StorageComponentInfo> fsStorageComponentInfos = storageComponentInfosByType.get(StorageComponentType.FILE_SYSTEM);
            Set<StorageComponentInfo> asmfsStorageComponentInfos = storageComponentInfosByType.get(ASMStorageComponentType.ASM_FILE_SYSTEM);
            Set<StorageComponentInfo> rawStorageComponentInfos = storageComponentInfosByType.get(StorageComponentType.RAW_DEVICE);

            // We don't support NFS, iSCSI and other unused component types
            Assert.isTrue(!fsStorageComponentInfos.isEmpty() || !asmfsStorageComponentInfos.isEmpty() || !rawStorageComponentInfos.isEmpty());

            if (!fsStorageComponentInfos.isEmpty())
            {
                StorageComponentInfo fileSystem = CollectionUtils.getSingleMember(fsStorageComponentInfos);
                String path = fileSystem.getAbsoluteIdentifier();
                // Deduplicates by source, e.g. two data files under the same mount point give only
                // one mountpoint mapping.
                MappingType mountpoint = findMapping(path, storageMapping.getMountpointList());
                if (mountpoint == null)
                {
                    MappingType mappingType = storageMapping.addNewMountpoint();
                    mappingType.setSource(path);
                    xmlCursor = mappingType.addNewDestination().newCursor();
                    xmlCursor.toNextToken();
                    xmlCursor.insertComment(MessageBundle.localizeMessage(TODO_FILL_IN_KEY));
                    xmlCursor.dispose();
                }
            }
            if (!asmfsStorageComponentInfos.isEmpty())
            {
                StorageComponentInfo asmFileSystem = CollectionUtils.getSingleMember(asmfsStorageComponentInfos);
                String path = asmFileSystem.getAbsoluteIdentifier();
                MappingType asmDiskgroup = findMapping(path, storageMapping.getAsmDiskgroupList());
                if (asmDiskgroup == null)
                {
                    MappingType mappingType = storageMapping.addNewAsmDiskgroup();
                    mappingType.setSource(path);
                    xmlCursor = mappingType.addNewDestination().newCursor();
                    xmlCursor.toNextToken();
                    xmlCursor.insertComment(MessageBundle.localizeMessage(TODO_FILL_IN_KEY));
                    xmlCursor.dispose();
                }
            }
            if (!rawStorageComponentInfos.isEmpty())
            {
                StorageComponentInfo rawDevice = CollectionUtils.getSingleMember(rawStorageComponentInfos);
                String path = rawDevice.getAbsoluteIdentifier();
                MappingType mappingType = storageMapping.addNewRawDevice();
                mappingType.setSource(path);
                mappingType.addNewDestination().setAutoGenerate(true);
            }
        }
    }

    /**
     * Returns the first mapping whose source matches exactly, case included, or null if there is
     * none; each call is a linear scan.
     */
    private MappingType findMapping(String source, List<MappingType> mappingList)
    {
        MappingType retVal = null;
        for (MappingType mapping : mappingList)
        {
            if (mapping.getSource().equals(source))
            {
                retVal = mapping;
                break;
            }
        }

        return retVal;
    }

    public Set<FileContainer> getDataFiles(BackupOperationCycle operationCycle)
    {
        // A backup with no database instance container yields an empty mutable set, so the
        // caller's loop simply runs zero times.
        DatabaseInstanceContainer cont = operationCycle.getDatabaseInstanceContainer();
        Set<FileContainer> retVal = null;
        if (cont != null)
        {
            retVal = cont.filesSet(FileContainerType.DATA);
        }
        else
        {
            // No database instance container, so no data files
            retVal = new HashSet<FileContainer>();
        }

        return retVal;
    }

    /**
     * Flattens the storage components of every snap point in the group into one list, in snap
     * point order, for name matching.
     */
    private List<StorageComponentInfo> createStorageComponentList(SnapPointGroup snapPointGroup,
                                                                  SnapFileArtifactInspector snapFileArtifactInspector)
    {
        SnapPointGroupInfo snapPointGroupInfo = snapPointGroup.getSnapPointGroupInfo(snapFileArtifactInspector);

        List<StorageComponentInfo> scInfos = new ArrayList<StorageComponentInfo>();
        for (SnapPointInfo snapPointInfo : snapPointGroupInfo.getSnapPointInfos())
        {
            scInfos.addAll(snapPointInfo.getStorageComponentInfos());
        }

        return scInfos;
    }

    /**
     * Returns the first component whose absolute identifier equals the container's name exactly,
     * or null if none matches.
     */
    private StorageComponentInfo getStorageComponentMatch(List<StorageComponentInfo> scInfos,
                                                          FileContainer container)
    {
        StorageComponentInfo retVal = null;
        for (StorageComponentInfo info : scInfos)
        {
            String absoluteIdentifier = info.getAbsoluteIdentifier();
            if (absoluteIdentifier.equals(container.getName()))
            {
                retVal = info;
                break;
            }
        }

        return retVal;
    }

    /**
     * Groups redo log containers by redo group in a TreeMap, so iteration is in ascending group
     * order. For groups 3, 1, 3 the result is {1: [a], 3: [b, c]}, and members keep their set
     * iteration order. Each element is cast to RedoLogFileContainer, so any other FileContainer
     * type throws ClassCastException.
     */
    public static SortedMap<Long, Collection<RedoLogFileContainer>> sortRedoLogFileContainers(Set<FileContainer> redoLogFileContainers)
    {
        SortedMap<Long, Collection<RedoLogFileContainer>> sorted = new TreeMap<Long, Collection<RedoLogFileContainer>>();

        for (FileContainer fileContainer : redoLogFileContainers)
        {
            RedoLogFileContainer redoLogFileContainer = (RedoLogFileContainer) fileContainer;
            Collection<RedoLogFileContainer> redoLogsInGroup = sorted.get(redoLogFileContainer.getRedoGroup());
            if (redoLogsInGroup == null)
            {
                redoLogsInGroup = new ArrayList<RedoLogFileContainer>();
                sorted.put(redoLogFileContainer.getRedoGroup(),
                           redoLogsInGroup);
            }

            redoLogsInGroup.add(redoLogFileContainer);
        }

        return sorted;
    }

    private void addRedogroupTemplate(DatabaseSpecificationType.Redologs redologs, Collection<RedoLogFileContainer> redoLogFileContainers)
    {
        DatabaseSpecificationType.Redologs.Redogroup redogroup = redologs.addNewRedogroup();
        XmlCursor xmlCursor = redogroup.newCursor();
        xmlCursor.toNextToken();
        xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_REDOGROUP_COMMENT));
        xmlCursor.dispose();

        for (RedoLogFileContainer redoLogFileContainer : redoLogFileContainers)
        {
            xmlCursor = redogroup.addNewFile().newCursor();
            xmlCursor.toNextToken();
            xmlCursor.insertComment(MessageBundle.localizeMessage(TODO_FILL_IN_KEY));
            xmlCursor.insertComment(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_TEMPLATE_ORIGINAL,
                                                                  redoLogFileContainer.getName()));
            xmlCursor.dispose();
        }

        // For now, we've arbitrarily picked the first member for the group's
        // size
        RedoLogFileContainer firstRedoLogFileContainer = redoLogFileContainers.iterator().next();
        redogroup.setNumber(BigInteger.valueOf(firstRedoLogFileContainer.getRedoGroup()));
        SizeType sizeType = redogroup.addNewSize();
        // Bytes are converted to whole megabytes by integer division, e.g. 52428800 bytes gives 50
        // M; anything under 1 MB gives 0 and is raised to 1 so the size is never zero.
        long sizeInMegabytes = firstRedoLogFileContainer.getTotalSize() / (1024 * 1024);
        if (sizeInMegabytes == 0)
        {
            sizeInMegabytes = 1;
        }

        sizeType.setBigIntegerValue(BigInteger.valueOf(sizeInMegabytes));
        sizeType.setUnit(UnitType.M);
    }

    /**
     * Converts the user's storage mappings and OS account into snapfile connect mappings. It reads
     * the section wrapper fields directly, so validate() or both section getters must have run
     * first. Any mapping whose destination has autoGenerate set is left out.
     */
    public ConnectMappings toSnapFileConnectMappings()
    {
        ConnectMappings connectMappings = new ConnectMappings();
        List<Mapping> connectMappingList = connectMappings.getMapping();

        // Create the snapfile mappings from the smo user mappings
        StorageSpecificationType.StorageMapping storageMapping = storageSpecificationWrapper.getStorageSpecification().getStorageMapping();
        for (MappingType smoMapping : storageMapping.getAsmDiskgroupList())
        {
            DestinationType destination = smoMapping.getDestination();
            // AUTO src os objects should not be translated to connect mappings obviously
            if (!destination.isSetAutoGenerate())
            {
                Mapping snapFileMapping = new Mapping();
                // ASM Disk groups are case insensitive, force uppercase for the
                // snapfile api
                snapFileMapping.setSource(smoMapping.getSource().toUpperCase());
                snapFileMapping.setDestination(destination.getStringValue().toUpperCase());

                connectMappingList.add(snapFileMapping);
            }
        }

        // Mount point and raw device mappings are copied unchanged, case included.
        for (MappingType smoMapping : CollectionUtils.union(storageMapping.getMountpointList(), storageMapping.getRawDeviceList()))
        {
            DestinationType destination = smoMapping.getDestination();
            // AUTO src os objects should not be translated to connect mappings obviously
            if (!destination.isSetAutoGenerate())
            {
                Mapping snapFileMapping = new Mapping();
                snapFileMapping.setSource(smoMapping.getSource());
                snapFileMapping.setDestination(destination.getStringValue());

                connectMappingList.add(snapFileMapping);
            }
        }

        // Connect-as information is set only when both the OS user name and the group are present;
        // if either one is missing, no user or group is passed on.
        if (databaseSpecificationWrapper.getOracleOsUsername() != null && databaseSpecificationWrapper.getOracleOsGroup() != null)
        {
            UserGroupConnectInfo userGroupConnectInfo = new UserGroupConnectInfo();
            userGroupConnectInfo.setUserName(databaseSpecificationWrapper.getOracleOsUsername());

            userGroupConnectInfo.setGroupName(databaseSpecificationWrapper.getOracleOsGroup());

            connectMappings.setConnectAs(userGroupConnectInfo);
        }

        return connectMappings;
    }
}
