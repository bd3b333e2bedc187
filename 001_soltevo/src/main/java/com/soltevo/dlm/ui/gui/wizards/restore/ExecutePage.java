package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.facade.SmVolumeRestoreMode;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.snapfile.api.restore.mapping.MountpointMappingType;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;

import java.util.List;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ExecutePage extends AbstractExecutePage
{
	private static final NALogger logger = NALogger.getLogger(ExecutePage.class);

	public static final String INDENTATION = "    ";

	public static final String NEWLINE = "\n";

	private static final String NEXT_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_NEXT_BUTTON_LABEL);

	/**
	 * Builds the HTML summary of the chosen settings, in this order: restore, recovery, restore
	 * location, then volume restore mode. Lines under a heading are indented with five &nbsp;
	 * entities.
	 */
	protected void getSummary(StringBuffer sb)
	{
		RestoreWizard wiz = (RestoreWizard) getWizard();
		RestoreSettings settings = wiz.getSettings();
		Profile profile = wiz.getProfile();

		sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE, new Object[] { profile.getSid(), profile.getName() }));
		sb.append("<br>").append("<br>");
		sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_TITLE)).append("<br>");
		sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		// The datafile line reads true for every scope except CONTROLFILES.
		sb.append("Restore Control File(s)").append(": ").append(Utils.getBooleanText(settings.isUseControlFiles())).append("<br>");
		sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		sb.append("Restore Datafile(s) or Tablespace(s)").append(": ").append(
                Utils.getBooleanText(settings.getRestoreScope()==RestoreScope.CONTROLFILES?false:true)).append("<br>");

		sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

		// The scope line is shown only when datafiles are restored. Both paths leave exactly one
		// indent before the force line, so it stays aligned.
		if (settings.getRestoreScope()!=RestoreScope.CONTROLFILES)
		{
			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SCOPE)).append(": ");
			RestoreScope restoreScope = settings.getRestoreScope();
			if (restoreScope.isPartial())
			{
				sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SELECTIVE));
			}
			else
			{
				sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_COMPLETE));
			}
			sb.append("<br>");
			sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		}

		sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_FORCE_LABEL)).append(": ").append(
                Utils.getBooleanText(settings.isForce())).append("<br>");
		sb.append("<br>");

		sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RECOVER_TITLE)).append("<br>");
		sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

		sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RECOVER_TYPE)).append(": ");
		RecoveryType recoveryType = settings.getRecoveryType();
		// A recovery type matching none of these branches leaves the label with no value. SCN and
		// date both add a "recover to" line taken from getWhen.
		if (recoveryType.isManual())
		{
			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_ONLY_LABEL));
		}
		else if (recoveryType.isNoLogs())
		{
			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_NO_LOGS_LABEL));
		}
		else if (recoveryType.isAllLogs())
		{
			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_ALL_LOGS_LABEL));
		}
		else if (recoveryType.isScn())
		{
			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SCN_LABEL));
			sb.append("<br>");
			sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RECOVER_TO)).append(": ").append(settings.getWhen());
		}
		else if (recoveryType.isDate())
		{
			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_DATE_LABEL));
			sb.append("<br>");
			sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RECOVER_TO)).append(": ").append(settings.getWhen());
		}

		sb.append("<br>");
		sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_USE_BACKUP_CONTROL_FILES_LABEL)).append(": ").append(
                Utils.getBooleanText(settings.isUseBackupControlFiles())).append("<br>").append("<br>");

		// A partial scope lists either the datafiles or the tablespaces, never both, depending on
		// the partial type.
		if (settings.getRestoreScope().isPartial())
		{
			PartialType partialType = settings.getPartialType();
			if (partialType.isFiles())
			{
				sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_FILES));
				Utils.createUnorderedList(sb, settings.getDatafileSet());
			}
			else
			{
				sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_TABLESPACES));
				Utils.createUnorderedList(sb, settings.getTablespaceSet());
			}
		}

        // The secondary-storage branch widens this variable. The traditional-restore line at the
        // end reuses it, so that line's indentation depends on which branch ran.
        String indent = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_LOCATION_PAGE_SUB_TITLE)).append(":");
        sb.append("<br>");
		if (!settings.isUseAlternateLocation())
        {
            if (settings.isRestoreFromSecondary())
            {
                sb.append(indent).append("Use secondary storage for restore/recovery");
                sb.append("<br>");

                indent = indent + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";

                // A null copy ID means the copy is auto-selected.
                Integer copyId = settings.getCopyId();
                if (copyId == null)
                    sb.append(indent).append("Copy ID: auto-select");
                else
                    sb.append(indent).append("Copy ID: ").append(copyId);
                
                sb.append("<br>");

                sb.append(indent).append("Temporary Volume: ");
                String temporaryVolume = settings.getTemporaryVolume();
                if (temporaryVolume != null)
                    sb.append(temporaryVolume);
                else
                    sb.append("None specified");
            }
            else
            {
                sb.append(indent).append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_LOCATION_PAGE_USE_DEFAULT_LABEL_LABEL));
            }
        }
		else
		{
			sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append("Use restore from alternate location:");
			sb.append("<br>");
			// The plain-text spec keeps its layout in HTML by turning spaces into &nbsp; and
			// NEWLINE into <br>. It is empty only when the spec has no mountpoint mappings.
			String restoreSpec = prettyPrint(settings.getRestoreSpecification());

			restoreSpec = restoreSpec.replace(" ", "&nbsp;");
			restoreSpec = restoreSpec.replace(NEWLINE, "<br>");
			if (com.soltevo.dlm.common.Utils.isEmpty(restoreSpec))
			{
				restoreSpec = "Restore specification file is empty";
			}

			sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(restoreSpec);
		}
		sb.append("<br>").append("<br>");

		sb.append("Volume Restore Configuration Information").append(":");
		sb.append("<br>");
		SmVolumeRestoreMode volumeRestoreMode = settings.getVolumeRestoreMode();
		// Any mode that is not off, fallback or require is described as override.
		if (!volumeRestoreMode.isOff())
		{
			sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append("Perform volume restore");
			if (volumeRestoreMode.isFallback())
			{
				sb.append(", falling back to traditional restore, if necessary");
			}
			else if (volumeRestoreMode.isRequire())
			{
				sb.append(", failing if volume restore is not possible");
			}
			else
			{
				sb.append(", overriding if an overridable volume restore is possible");
			}
		}
		else
		{
			sb.append(indent).append("Perform traditional (file-based) restore");
		}
		sb.append("<br>");
	}
	/**
	 * Method for pretty printing a restore specification
	 * 
	 * @param restoreSpec - Restore specification to be 'pretty'ed
	 * @return The pretty printed representation of the input restore specification
	 */
	protected String prettyPrint(RestoreSpecification restoreSpec)
	{
		StringBuffer sb = new StringBuffer();

		prettyPrint(restoreSpec.getMountpointMapping(), sb, INDENTATION);
		return sb.toString();
	}

	/**
	 * Method for pretty printing a restore specification
	 * 
	 * @param mappingList - List of mountpoint mappings within the spec
	 * @param sb - The StringBuffer to append the pretty printed mountmap delimited by newline \n
	 * @param indentation The indentation character(s) to be added to the beginning of each line
	 */
	protected void prettyPrint(List<MountpointMappingType> mappingList, StringBuffer sb, String indentation)
	{
		// An empty list appends nothing.
		for (MountpointMappingType mapping : mappingList)
		{
			prettyPrint(mapping, sb, indentation);
		}
	}

	/**
	 * Method for pretty printing a restore specification
	 * 
	 * @param mapping - Mountpoint mapping within the spec
	 * @param sb - The StringBuffer to append the pretty printed mountmap delimited by newline \n
	 * @param indentation The indentation character(s) to be added to the beginning of each line
	 */
	protected void prettyPrint(MountpointMappingType mapping, StringBuffer sb, String indentation)
	{
		// Output per mapping, with labels localized: "    <mapping>:\n", then three lines like "
		// <original>: /a\n" for the original location, snapname and alternate location.
		sb.append(indentation).append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_MOUNTPOINT_MAPPING_LABEL)).append(":").append(
                NEWLINE);
		prettyPrint(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_ORIGINAL_LOCATION_LABEL), mapping.getOriginalLocation()
				.getValue(), sb, indentation + INDENTATION);
		prettyPrint(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SNAPNAME_LABEL), mapping.getSnapname().getValue(), sb, indentation
				+ INDENTATION);
		prettyPrint(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_ALTERNATE_LOCATION_LABEL), mapping.getAlternateLocation().getValue(),
				sb, indentation + INDENTATION);
	}

	/**
	 * Method for pretty printing a label and the corresponding value
	 * 
	 * @param label - The label
	 * @param value - The corresponding value
	 * @param sb - The StringBuffer to append the pretty printed label:value to, delimited by a newLine \n
	 * @param indentation The indentation character(s) to be added to the beginning of each line
	 */
	protected void prettyPrint(String label, String value, StringBuffer sb, String indentation)
	{
		// Writes one line, e.g. indentation "    ", label "Snap" and value "s1" give "    Snap:
		// s1\n".
		sb.append(indentation).append(label).append(": ").append(value).append(NEWLINE);
	}

	protected WizardPage getNewNextPage()
    {
        return new ProgressPage(getWizard());
    }

    protected String getNextButtonLabel()
    {
        return NEXT_LABEL;
    }
}
