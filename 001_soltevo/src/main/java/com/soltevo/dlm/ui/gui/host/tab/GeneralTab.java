/*
 * Builds a read-only panel for the host held by the host properties. The panel is a form with two
 * rows: a title row with the host's icon and name, and a row of labelled values. Both rows are
 * built once, in the constructor, from the host that getProperties returns at that time.
 */
package com.soltevo.dlm.ui.gui.host.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.host.HostImageManager;
import com.soltevo.dlm.ui.gui.host.HostProperties;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.LabelField;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The General tab of the host properties: the host's name and icon, its fully qualified name, IP
 * address and the repository it belongs to. Nothing on it can be edited.
 */
@SuppressWarnings("serial")
public class GeneralTab extends HostTab {

    /**
     * The rows are added with the name row first, and finish is called only after both rows are in
     * the panel.
     */
    public GeneralTab(HostProperties properties) {
        super(properties);

        setLayout(new BorderLayout());

        FormRowPanel formRowPanel = new FormRowPanel();
        formRowPanel.addFormRow(getNameRow());
        formRowPanel.addFormRow(getGeneralRow());
        formRowPanel.finish();
        add(formRowPanel, BorderLayout.CENTER);
    }

    /**
     * The icon sits at the west edge and the name at the east edge of a BorderLayout. The panel is
     * not opaque, so the form row's background shows through it.
     */
    private FormRow getNameRow() {
        Host host = getProperties().getHost();

        FormRow formRow = new FormRow();
        formRow.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HOST_UPDATE_HOST));

        JPanel namePanel = new JPanel(new BorderLayout());
        namePanel.setOpaque(false);
        namePanel.add(BorderLayout.WEST, new JLabel(HostImageManager.getInstance().getSmallIcon(host)));
        namePanel.add(BorderLayout.EAST, new JLabel(host.getName()));
        formRow.addComponent(namePanel);

        return formRow;
    }

    /**
     * The fully qualified name goes through String.valueOf, so a null name shows as the text
     * "null". A null IP address or a null repository shows as an empty label instead. The IP
     * address is shown as its getHostAddress text.
     */
    private FormRow getGeneralRow() {
        Host host = getProperties().getHost();

        FormRow generalRow = new FormRow();
        generalRow.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROPERTIES));
        generalRow.addComponent(new LabelField("Fully qualified name", String.valueOf(host.getFullyQualifiedName())));
        generalRow.addComponent(new LabelField("IP address",
                host.getIpAddress() == null ? "" : host.getIpAddress().getHostAddress()));
        generalRow.addComponent(new LabelField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REPOS),
                host.getRepository() == null ? "" : host.getRepository().getName()));
        return generalRow;
    }

    /**
     * All fields on this tab are labels, so there is nothing to enable or disable.
     */
    @Override
    public void setEnabledAll(boolean enabled) {
        // nothing on this tab can be edited
    }

    /**
     * This method never throws, so the tab always passes validation.
     */
    public void validateInput() throws ValidationException {
        // nothing on this tab can be edited
    }
}
