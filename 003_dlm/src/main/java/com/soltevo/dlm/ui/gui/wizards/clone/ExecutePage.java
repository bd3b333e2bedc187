/*
 * Builds the HTML summary shown on the clone wizard's confirmation step, and names the progress
 * page that follows it. getSummary reads the source SID, backup label and new SID from the
 * CloneWizard. It then renders the clone specification as an indented plain-text tree through the
 * overloaded prettyPrint methods. Each of these appends to one shared StringBuffer and passes a
 * longer indentation string down to the next level. The text is then turned into HTML by swapping
 * spaces and newlines, so the indentation survives HTML whitespace collapsing.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.DestinationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SizeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ExecutePage extends AbstractExecutePage {
    /**
     * Loaded from the smgui bundle, while the other clone pages read GlobalContext's localized
     * properties. A missing bundle or key throws when this class initializes, because NEXT_LABEL
     * is looked up then.
     */
    private static final ResourceBundle resources = ResourceBundle.getBundle("properties/smgui");

    /**
     * HTML character reference written in bold between a mapping's source and destination. It
     * relies on the summary being displayed as HTML.
     */
    public static final String RIGHT_DOUBLE_ARROW_ENTITY = "&#8658;";
    /**
     * One nesting step. Each child level prepends it again, so with the top level at 4 spaces,
     * "Control Files:" sits at 8 and each control file at 12.
     */
    public static final String INDENTATION = "    ";
    public static final String NEWLINE = "\n";

    private static final String NEXT_LABEL = resources
        .getString("ui.gui.wizards.clone.nextButtonLabel");

    @Override
    protected void getSummary(StringBuffer sb) {
        // The page must belong to a CloneWizard, or this cast and the one below throw
        // ClassCastException.
        CloneWizard wizard = (CloneWizard) getWizard();
        // The localized cloneSummary pattern gets the profile SID as argument 0 and the backup
        // label as argument 1.
        sb.append(MessageFormat.format(resources.getString("ui.gui.wizards.clone.cloneSummary"),
                                       wizard.getProfile().getSid(),
                                       ((CloneWizard) getWizard()).getBackup().getLabel()));

        sb.append("<br><br>");
        sb.append(resources.getString("ui.gui.wizards.clone.cloneSettings")).append("<br>");
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(
                resources.getString("ui.gui.wizards.clone.newSid")).append(": ").append(
                wizard.getSettings().getNewSID()).append("<br><br>");
        sb.append(resources.getString("ui.gui.wizards.clone.cloneExecuteTitle")).append(":<br>");
        // The specification is read from the settings model each time the summary is built, not
        // cached on the page.
        String clone = prettyPrint(wizard.getSettings().getCloneSpecificationModel().getWrapper()
                .getCloneSpecificationDocument().getCloneSpecification());
        // Every space becomes &nbsp; and every newline becomes <br>, so prettyPrint's indentation
        // is kept in HTML. The tags prettyPrint emits itself contain no spaces, so this
        // replacement leaves them intact.
        clone = clone.replace(" ", "&nbsp;");
        clone = clone.replace("\n", "<br>");
        sb.append(clone);
    }

    /**
     * Prints the database section first, then the storage section, both at one indentation step.
     * Each section header appends its own leading blank line.
     */
    protected String prettyPrint(CloneSpecificationDocument.CloneSpecification cloneSpec) {
        StringBuffer sb = new StringBuffer();
        prettyPrint(cloneSpec.getDatabaseSpecification(), sb, INDENTATION);
        prettyPrint(cloneSpec.getStorageSpecification(), sb, INDENTATION);
        return sb.toString();
    }

    /**
     * Controlfiles, Redologs and Parameters are dereferenced without null checks. SqlStatements is
     * the only child here that may be null.
     */
    protected void prettyPrint(DatabaseSpecificationType dbSpec, StringBuffer sb, String indentation) {
        sb.append(NEWLINE).append(indentation).append("Database Specification:").append(NEWLINE);
        prettyPrint(dbSpec.getControlfiles(), sb, INDENTATION + indentation);
        prettyPrint(dbSpec.getRedologs(), sb, INDENTATION + indentation);
        prettyPrint(dbSpec.getParameters(), sb, INDENTATION + indentation);
        prettyPrint(dbSpec.getSqlStatements(), sb, INDENTATION + indentation);
    }

    protected void prettyPrint(DatabaseSpecificationType.Controlfiles controlfiles, StringBuffer sb,
                               String indentation) {
        sb.append(indentation).append("Control Files:").append(NEWLINE);
        for (FileType file : controlfiles.getFileList()) {
            prettyPrint(file, sb, INDENTATION + indentation);
        }
    }

    protected void prettyPrint(FileType file, StringBuffer sb, String indentation) {
        sb.append(indentation).append(file.getStringValue()).append(NEWLINE);
    }

    protected void prettyPrint(DatabaseSpecificationType.Redologs redologs, StringBuffer sb,
                               String indentation) {
        sb.append(indentation).append("Redo Logs:").append(NEWLINE);
        for (DatabaseSpecificationType.Redologs.Redogroup redogroup : redologs.getRedogroupList()) {
            prettyPrint(redogroup, sb, INDENTATION + indentation);
        }
    }

    protected void prettyPrint(DatabaseSpecificationType.Redologs.Redogroup redogroup, StringBuffer sb,
                               String indentation) {
        sb.append(indentation).append("Redogroup:").append(NEWLINE);
        for (FileType file : redogroup.getFileList()) {
            prettyPrint(file, sb, INDENTATION + indentation);
        }
        // After its files, a group prints its number and then its size, each at the same depth as
        // the files.
        prettyPrint(redogroup.getNumber(), sb, INDENTATION + indentation);
        prettyPrint(redogroup.getSize(), sb, INDENTATION + indentation);
    }

    protected void prettyPrint(BigInteger bi, StringBuffer sb, String indentation) {
        sb.append(indentation).append(bi.intValue()).append(NEWLINE);
    }

    protected void prettyPrint(SizeType size, StringBuffer sb, String indentation) {
        // Value and unit are joined with no separator, so value 500 with unit M prints as 500M.
        sb.append(indentation).append(size.getStringValue()).append(size.getUnit()).append(NEWLINE);
    }

    protected void prettyPrint(DatabaseSpecificationType.Parameters parameters, StringBuffer sb,
                               String indentation) {
        List<DatabaseSpecificationType.Parameters.Parameter> list = parameters.getParameterList();
        // An empty parameter list omits the Parameters heading entirely, so no empty section
        // appears.
        if (!list.isEmpty()) {
            sb.append(indentation).append("Parameters:").append(NEWLINE);
            for (DatabaseSpecificationType.Parameters.Parameter parameter : list) {
                prettyPrint(parameter, sb, INDENTATION + indentation);
            }
        }
    }

    protected void prettyPrint(DatabaseSpecificationType.Parameters.Parameter parameter, StringBuffer sb,
                               String indentation) {
        sb.append(indentation).append(parameter.getName()).append(":  ").append(parameter.getValue())
                .append(NEWLINE);
    }

    protected void prettyPrint(DatabaseSpecificationType.SqlStatements sqlStatements, StringBuffer sb,
                               String indentation) {
        // Null statements or an empty list print nothing. Otherwise the section is followed by one
        // extra blank line.
        if (sqlStatements != null) {
            List<SqlStatementType> list = sqlStatements.getSqlStatementList();
            if (!list.isEmpty()) {
                sb.append(indentation).append("SQL Statments:").append(NEWLINE);
                for (SqlStatementType statement : list) {
                    prettyPrint(statement, sb, INDENTATION + indentation);
                }
                sb.append(NEWLINE);
            }
        }
    }

    protected void prettyPrint(SqlStatementType statement, StringBuffer sb, String indentation) {
        sb.append(indentation).append(statement.getStringValue()).append(NEWLINE);
    }

    protected void prettyPrint(StorageSpecificationType storageSpec, StringBuffer sb,
                               String indentation) {
        sb.append(NEWLINE).append(indentation).append("Storage Specification:").append(NEWLINE);
        StorageSpecificationType.StorageMapping storageMapping = storageSpec.getStorageMapping();
        // Deepened once here, so the three mapping headings sit one level under "Storage
        // Specification:" and their entries two levels under.
        indentation += INDENTATION;
        List<MappingType> mountPoints = storageMapping.getMountpointList();
        if (!mountPoints.isEmpty()) {
            sb.append(indentation).append("Mountpoints:").append(NEWLINE);
            for (MappingType mountPoint : mountPoints) {
                prettyPrint(mountPoint, sb, INDENTATION + indentation);
            }
        }
        // ASM disk groups and raw devices follow the same rule as mountpoints: an empty list
        // prints no heading.
        List<MappingType> asmDiskGroups = storageMapping.getAsmDiskgroupList();
        if (!asmDiskGroups.isEmpty()) {
            sb.append(indentation).append("ASM Disk Groups:").append(NEWLINE);
            for (MappingType asmDiskGroup : asmDiskGroups) {
                prettyPrint(asmDiskGroup, sb, INDENTATION + indentation);
            }
        }
        List<MappingType> rawDevices = storageMapping.getRawDeviceList();
        if (!rawDevices.isEmpty()) {
            sb.append(indentation).append("Raw Devices:").append(NEWLINE);
            for (MappingType rawDevice : rawDevices) {
                prettyPrint(rawDevice, sb, INDENTATION + indentation);
            }
        }
    }

    protected void prettyPrint(MappingType mappingType, StringBuffer sb, String indentation) {
        sb.append(indentation).append(mappingType.getSource()).append("<b>").append(
                RIGHT_DOUBLE_ARROW_ENTITY).append("</b>");
        DestinationType destination = mappingType.getDestination();
        if (destination.isSetAutoGenerate()) {
            sb.append("&lt;auto-generated&gt;").append(NEWLINE);
        } else {
            sb.append(destination.getStringValue()).append(NEWLINE);
        }
    }

    @Override
    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }

    @Override
    protected String getNextButtonLabel() {
        // Returns the clone-specific label read once when the class initialized.
        return NEXT_LABEL;
    }
}
