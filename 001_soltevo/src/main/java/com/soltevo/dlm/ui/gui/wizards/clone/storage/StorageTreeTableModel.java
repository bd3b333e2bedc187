/*
 * Builds and serves a two-column Swing tree-table of a clone's storage mapping. The first column
 * holds the source tree and the second the destination text. createStorageSpecification must run
 * first: it sets a RootNode that wraps a CloneSpecificationModel and builds up to three category
 * nodes (mountpoints, ASM disk groups, raw devices). Each category holds one node per MappingType,
 * and each of those holds one leaf per data file listed in the model's datafiles map. Edits to
 * mountpoint and ASM destinations go from setValueAt to the node's updateValue, which writes into
 * the shared MappingType. Validity rolls upward: a label node is valid only when it has children
 * and every child is valid, while file leaves reuse their parent's validity.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.wizards.clone.ActionProducerTreeNode;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;

import netapp.sumo.toolkit.gui.treetable.TreeTableModel;

/**
 * Storage tree table model.
 */
public class StorageTreeTableModel
    extends DefaultTreeModel
    implements TreeTableModel
{

    /**
     * Index of the tree column, which shows each node's name or source path.
     */
    public static final int COL_NDX_SOURCE = 0;

    /**
     * Index of the column that shows destination values or the INVALID text.
     */
    public static final int COL_NDX_DEST = 1;

    /**
     * Sizes both COL_NAMES and COL_CLASSES, so getColumnCount returns 2.
     */
    private static final int COL_COUNT = 2;

    private static final String COL_NAME_SOURCE =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SOURCE_COL);

    private static final String COL_NAME_DEST =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DESTINTION_COL);

    /**
     * The source column reports TreeTableModel as its class, unlike the String class of the
     * destination column, which marks it as the hierarchical column.
     */
    private static final Class COL_CLASS_SOURCE = TreeTableModel.class;

    private static final Class COL_CLASS_DEST = String.class;

    /**
     * Indexed by COL_NDX_* and filled in the static block below. getColumnName reads it directly,
     * so any col outside 0..1 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] COL_NAMES = new String[COL_COUNT];

    private static final Class[] COL_CLASSES = new Class[COL_COUNT];

    static {
        // Static initializers run in textual order, and COL_NAME_* and COL_CLASS_* are declared
        // above this block, so they are already set when copied here.
        COL_NAMES[COL_NDX_SOURCE] = COL_NAME_SOURCE;
        COL_NAMES[COL_NDX_DEST] = COL_NAME_DEST;

        COL_CLASSES[COL_NDX_SOURCE] = COL_CLASS_SOURCE;
        COL_CLASSES[COL_NDX_DEST] = COL_CLASS_DEST;
    }

    /**
     * Shown in the destination column in place of a value whenever a node's isValid returns false.
     */
    private static final String INVALID =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MISSING_COLUMN_DATA);

    private static final String ROOT_NODE_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CLONE_MAP_LABEL);

    private static final String MOUNTPOINTS_NODE_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DATA_FILES_LABEL);

    private static final String ASM_DISK_GROUP_NODE_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ASM_DISK_GROUP_LABEL);

    private static final String RAW_DEVICES_NODE_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_RAW_DEVICES_LABEL);

    private static final String AUTO_GENERATED_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_AUTO_GENERATED_LABEL);

    private static final String HTML = "html";

    private static final String B = "b";

    /**
     * Tags handed to wrapInXML, in this order, for every LabelTreeNode name.
     */
    private static final List<String> WRAP_TAGS = Collections.unmodifiableList(Arrays.asList(new String[] {HTML, B}));

    /**
     * Constructs an instance.
     */
    public StorageTreeTableModel() {
        // The tree starts with a null root. Methods that cast getRoot() to RootNode need
        // createStorageSpecification to have run first.
        super(null);
    }

    /**
     * Creates a storage specification on this tree model.
     *
     * @param wizard clone wizard
     */
    public void createStorageSpecification(CloneWizard wizard) {
        // Handles three cases: no root yet, a root without a model, or a populated root whose old
        // children are dropped.
        RootNode rootNode = (RootNode) getRoot();

        if (rootNode == null) {
            // First call: the root wraps the wizard's clone specification model. setRoot runs
            // before init, and that order matters because mapping nodes built during init read the
            // model back through getModel() on this root.
            rootNode = new RootNode(wizard.getSettings().getCloneSpecificationModel());
            setRoot(rootNode);
        } else if (rootNode.getModel() == null) {
            rootNode.setModel(wizard.getSettings().getCloneSpecificationModel());
        } else {
            // On later calls the existing model is kept; the wizard's model does not replace it.
            rootNode.clear();
        }

        // The model must be built before init, because init reads model.getStorageMapping() and
        // getDatafilesMap() to create the child nodes.
        rootNode.getModel().buildStorageSpecification(wizard);
        rootNode.init();
        // Tells listeners the whole structure changed so the view redraws the rebuilt tree.
        reload();
    }

    /**
     * Resets a storage specification on this tree model.
     */
    public void resetStorageSpecification() {
        // Precondition: createStorageSpecification has already set a root with a model.
        RootNode rootNode = (RootNode) getRoot();

        rootNode.clear();
        // The model is reset between clear and init, so the rebuilt nodes show the reset mapping.
        rootNode.getModel().resetStorageSpecification();
        rootNode.init();
        reload();
    }

    /**
     * Removes all category nodes and then reloads. clear() below removes the same nodes but fires
     * no event.
     */
    public void clearTree() {
        ((RootNode) getRoot()).clear();
        reload();
    }

    /**
     * Returns the clone specification model.
     *
     * @return the clone specification model
     */
    public CloneSpecificationModel getModel() {
        return ((RootNode) getRoot()).getModel();
    }

    /**
     * Builds and returns a stringified version of the clone map.
     *
     * @return a stringified version of the clone map.
     *
     * @throws IOException if there was a problem marshalling the clone specification
     */
    public String stringifyCloneMap()
        throws IOException
    {
        // Delegates serialization of the clone specification to the root's model; IOException
        // comes from there.
        return ((RootNode) getRoot()).getModel().stringify();
    }

    /**
     * Clears the underlying tree model.
     */
    public void clear() {
        ((RootNode) getRoot()).clear();
    }

    /**
     * Gets whether or not the storage specification in this tree table model is valid.
     *
     * @return <code>true</code> if the underlying storage specification is valid; <code>false</code>, otherwise
     */
    public boolean isValid() {
        // The null check makes this false before the first build. Otherwise the root's validity
        // needs at least one category node, with all of them valid.
        return getRoot() != null && ((RootNode) getRoot()).isValid();
    }

    @Override
    public Class getColumnClass(int col) {
        return COL_CLASSES[col];
    }

    @Override
    public boolean isCellEditable(Object node, int col) {
        // Editability is decided per node: EditableTreeNode allows both columns and every other
        // node only the source column.
        return ((StorageTreeNode) node).isCellEditable(col);
    }

    @Override
    public void setValueAt(Object value, Object node, int col) {
        StorageTreeNode treeNode = (StorageTreeNode) node;

        // updateValue returns true only when the stored value actually changed, so an edit to the
        // same value triggers no reload.
        if (treeNode.updateValue(value, col)) {
            // reload(treeNode) fires a structure change for this node's subtree, so its file
            // leaves redraw their derived destination paths.
            reload(treeNode);
        }
    }

    @Override
    public int getColumnCount() {
        return COL_NAMES.length;
    }

    @Override
    public String getColumnName(int col) {
        return COL_NAMES[col];
    }

    @Override
    public Object getValueAt(Object node, int col) {
        // Each node subclass decides what to show per column; unknown columns yield null.
        return ((StorageTreeNode) node).getValueAt(col);
    }

    /**
     * Base class of every node. It supplies validity-based icons and a default read-only update,
     * and leaves column values, validity and editability to subclasses.
     */
    public abstract class StorageTreeNode
        extends ActionProducerTreeNode
    {

        /**
         * Each instance loads its own pair of icons; file leaf nodes set both to null so that no
         * check mark is drawn.
         */
        private ImageIcon validIcon =
            ImagesResourceManager.getInstance().getIcon("CHECK_MARK");

        private ImageIcon invalidIcon =
            ImagesResourceManager.getInstance().getIcon("UNCHECK_MARK");

        /**
         * Removes all children of this node.
         */
        public void clear() {
            removeAllChildren();
        }

        /**
         * Default for nodes whose cells are not written back to the model: it reports no change,
         * so setValueAt never reloads them.
         */
        public boolean updateValue(Object value, int col) {
            return false;
        }

        /**
         * Sets the invalid icon.
         *
         * @param invalidIcon icon
         */
        public void setInvalidIcon(ImageIcon invalidIcon) {
            this.invalidIcon = invalidIcon;
        }

        /**
         * Sets the valid icon.
         *
         * @param validIcon icon
         */
        public void setValidIcon(ImageIcon validIcon) {
            this.validIcon = validIcon;
        }

        @Override
        public ImageIcon getSmallIcon() {
            // Chooses the icon from the current validity on every call, so an edit that fixes a
            // destination changes the icon at the next repaint.
            return isValid() ? validIcon : invalidIcon;
        }

        /**
         * Retrieves value to be displayed in the column denoted.
         *
         * @param col column index
         *
         * @return value to be displayed in the column denoted
         */
        abstract Object getValueAt(int col);

        /**
         * Gets the associated tooltip text for this node.
         *
         * @return the associated tooltip text for this node.
         */
        String getToolTipText() {
            // Default tooltip is empty; category and editable mapping nodes return localized
            // editor hints.
            return "";
        }

        /**
         * Gets whether or not the underlying cell is valid or not.
         *
         * @return <code>true</code> if the underlying cell is valid; <code>false</code>, otherwise
         */
        public abstract boolean isValid();

        /**
         * Gets whether or not the cell in the given column is editable.
         *
         * @param col column index
         *
         * @return <code>true</code> if the cell is editable; <code>false</code>, otherwise
         */
        public abstract boolean isCellEditable(int col);

    }

    /**
     * Abstract tree node that is editable and has an associated value.
     */
    private abstract class EditableTreeNode
        extends StorageTreeNode
    {

        private EditableTreeNode() {
            super();
        }

        /**
         * Gets the value associated with this node. Since editable, there is an associated value.
         *
         * @return associated value
         */
        protected abstract Object getValue();

        /**
         * Sets the given value to this node. Since editable, there is an associated value.
         *
         * @param value new node value
         */
        protected abstract void setValue(Object value);

        @Override
        public boolean isCellEditable(int column) {
            // Both columns are editable. The destination edit is written back to the model through
            // updateValue.
            return column == COL_NDX_SOURCE || column == COL_NDX_DEST;
        }

        @edu.umd.cs.findbugs.annotations.SuppressWarnings("IA")
        @Override
        public Object getValueAt(int col) {
            Object retVal = null;

            switch (col) {
                case COL_NDX_SOURCE:
                    retVal = getName();
                    break;
                case COL_NDX_DEST:
                    // The raw destination string is shown only when it is non-empty; otherwise the
                    // INVALID text is shown.
                    retVal = isValid() ? getValue() : INVALID;
                    break;
                default:
                    break;
            }

            return retVal;
        }

        @Override
        public boolean updateValue(Object value, int col) {
            // Compares with equals on the incoming value, so a null value throws
            // NullPointerException before any write.
            boolean changed = !value.equals(getValue());

            if (changed) {
                try {
                    // Any exception from setValue, for example a ClassCastException when the value
                    // is not a String, is swallowed and reported as "unchanged", so no reload
                    // follows.
                    setValue(value);
                } catch (Exception e) {
                    changed = false;
                }
            }

            return changed;
        }
    }

    /**
     * Grouping node whose name is wrapped in HTML and bold tags. Its validity is the conjunction
     * of its children's validity.
     */
    private abstract class LabelTreeNode
        extends StorageTreeNode
    {

        public LabelTreeNode(String name) {
            super();
            // Calls the overriding setName below, so the label is stored already wrapped.
            setName(name);
        }

        @Override
        public void setName(String name) {
            super.setName(com.soltevo.dlm.ui.gui.common.Utils.wrapInXML(name, WRAP_TAGS));
        }

        /**
         * Builds this node.
         */
        protected abstract void buildNode();

        @Override
        public boolean isCellEditable(int col) {
            // Only the name column is editable; the destination cell of a label node is always
            // null.
            return col == COL_NDX_SOURCE;
        }

        @Override
        public Object getValueAt(int col) {
            Object retVal = null;

            switch (col) {
                case COL_NDX_SOURCE:
                    retVal = getName();
                    break;

                default:
                    break;
            }

            return retVal;
        }

        @Override
        public boolean isValid() {
            boolean retVal = true;

            // A label node with no children is invalid. For example, a root built from a mapping
            // whose three lists are all empty is invalid.
            if (children == null || children.isEmpty()) {
                retVal = false;
            } else {
                // Stops at the first invalid child. One empty destination anywhere makes every
                // ancestor label invalid.
                Iterator iter = children.iterator();

                while (iter.hasNext()) {
                    StorageTreeNode node = (StorageTreeNode) iter.next();

                    if (!node.isValid()) {
                        retVal = false;
                        break;
                    }
                }
            }

            return retVal;
        }

    }

    /**
     * Not private, so the outer model's methods can cast getRoot() to it. It owns the
     * CloneSpecificationModel that every mapping node reads.
     */
    class RootNode
        extends LabelTreeNode
    {

        private CloneSpecificationModel model;

        public RootNode(CloneSpecificationModel model) {
            super(ROOT_NODE_LABEL);
            this.model = model;
        }

        public CloneSpecificationModel getModel() {
            return model;
        }

        @edu.umd.cs.findbugs.annotations.SuppressWarnings("IA")
        @Override
        protected void buildNode() {
            // Drops any earlier children first, so repeated init calls do not duplicate category
            // nodes.
            clear();

            StorageSpecificationType.StorageMapping storageMapping = model.getStorageMapping();

            // check mountpoints
            List<MappingType> mountpoints = storageMapping.getMountpointList();

            // A category node is added only for a non-empty list, in the fixed order mountpoints,
            // ASM disk groups, raw devices.
            if (!mountpoints.isEmpty()) {
                add(new MountpointsNode(mountpoints));
            }

            // check asm diskgroups
            List<MappingType> asmDiskGroups = storageMapping.getAsmDiskgroupList();

            if (!asmDiskGroups.isEmpty()) {
                add(new AsmDiskgroupsNode(asmDiskGroups));
            }

            // check raw devices
            List<MappingType> rawDevices = storageMapping.getRawDeviceList();

            if (!rawDevices.isEmpty()) {
                add(new RawDevicesNode(rawDevices));
            }
        }

        public void setModel(CloneSpecificationModel model) {
            this.model = model;
        }

        public void init() {
            // buildNode is protected, so the outer model rebuilds the root through this method.
            buildNode();
        }

        @Override
        public Object getValueAt(int col) {
            // Overrides LabelTreeNode so the root shows nothing in either column, not even its
            // label.
            return null;
        }

    }

    /**
     * Category node listing the mountpoint mappings, with one MountpointNode child each.
     */
    private class MountpointsNode
        extends LabelTreeNode
    {

        private List<MappingType> mountpoints;

        public MountpointsNode(List<MappingType> mountpoints) {
            super(MOUNTPOINTS_NODE_LABEL);
            this.mountpoints = mountpoints;
            // Runs after the list field is assigned, because buildNode iterates it. All children
            // exist as soon as the constructor returns.
            buildNode();
        }

        @Override
        protected void buildNode() {
            for (MappingType mountpoint : mountpoints) {
                add(new MountpointNode(mountpoint));
            }
        }

        @Override
        String getToolTipText() {
            return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EDITOR_AVAILABLE_FOR_MOUNPOINT_CLONE_CELL_LABEL);
        }

    }

    private class AsmDiskgroupsNode
        extends LabelTreeNode
    {

        private List<MappingType> asmDiskGroups;

        public AsmDiskgroupsNode(List<MappingType> asmDiskGroups) {
            super(ASM_DISK_GROUP_NODE_LABEL);
            this.asmDiskGroups = asmDiskGroups;
            buildNode();
        }

        @Override
        protected void buildNode() {
            for (MappingType asmDiskGroup : asmDiskGroups) {
                add(new AsmDiskGroupNode(asmDiskGroup));
            }
        }

        @Override
        String getToolTipText() {
            return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EDITOR_AVAILABLE_FOR_A_S_M_CLONE_CELL_LABEL);
        }

    }

    /**
     * Category node for raw device mappings. It keeps the empty default tooltip.
     */
    private class RawDevicesNode
        extends LabelTreeNode
    {

        private List<MappingType> rawDevices;

        public RawDevicesNode(List<MappingType> rawDevices) {
            super(RAW_DEVICES_NODE_LABEL);
            this.rawDevices = rawDevices;
            buildNode();
        }

        @Override
        protected void buildNode() {
            for (MappingType rawDevice : rawDevices) {
                add(new RawDeviceNode(rawDevice));
            }
        }

    }

    /**
     * Mountpoint mapping node whose destination cell edits the MappingType's destination string in
     * place.
     */
    private class MountpointNode
        extends EditableTreeNode
    {

        private MappingType mountpoint;

        public MountpointNode(MappingType mountpoint) {
            super();
            this.mountpoint = mountpoint;

            // The plain source string is used here, without the HTML wrapping that label nodes
            // apply.
            setName(this.mountpoint.getSource());

            buildNode();
        }

        protected void buildNode() {
            // Looks up this mapping in the model's datafiles map and adds one FileMapNode leaf per
            // file name, in list order.
            for (String filename : (List<String>) (List) StorageTreeTableModel.this.getModel().getDatafilesMap()
                    .get(mountpoint)) {
                add(new FileMapNode(mountpoint, filename));
            }
        }

        @Override
        protected Object getValue() {
            return mountpoint.getDestination().getStringValue();
        }

        @Override
        protected void setValue(Object value) {
            // Writes into the shared MappingType, so the FileMapNode children, which read the same
            // mapping, pick up the new destination.
            mountpoint.getDestination().setStringValue((String) value);
            // Fires a change event for this node only; setValueAt's reload then refreshes the
            // subtree.
            StorageTreeTableModel.this.nodeChanged(this);
        }

        @Override
        public boolean isValid() {
            // Valid only when the destination string is non-empty, so a freshly built mapping with
            // no destination shows INVALID.
            return !Utils.isEmpty(mountpoint.getDestination().getStringValue());
        }

        @Override
        String getToolTipText() {
            return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EDITOR_AVAILABLE_FOR_CLONE_CELL_LABEL);
        }

    }

    /**
     * Read-only leaf for one data file. Its source and destination are the parent mapping's paths
     * joined with the file name.
     */
    private class FileMapNode
        extends StorageTreeNode
    {

        private MappingType mapping;

        private String filename;

        public FileMapNode(MappingType mapping, String filename) {
            super();
            this.mapping = mapping;
            this.filename = filename;

            setInvalidIcon(null);
            setValidIcon(null);
            // Example: source "/u01" and filename "a.dbf" give the name "/u01/a.dbf".
            setName(createAbsolutePath(this.mapping.getSource()));
        }

        @Override
        public boolean isCellEditable(int column) {
            return column == COL_NDX_SOURCE;
        }

        @Override
        public Object getValueAt(int col) {
            Object retVal = null;

            switch (col) {
                case COL_NDX_SOURCE:
                    retVal = getName();
                    break;
                case COL_NDX_DEST:
                    // Builds the path from the destination at read time. After an edit to "/c01",
                    // the leaf shows "/c01/a.dbf".
                    retVal =
                        isValid() ? createAbsolutePath(mapping.getDestination().getStringValue()) :
                            INVALID;
                    break;
                default:
                    break;
            }

            return retVal;
        }

        private String createAbsolutePath(String path) {
            // Joins with a single "/" without normalizing, so a path ending in "/", such as
            // "/u01/", gives "/u01//a.dbf".
            return path + "/" + filename;
        }

        @Override
        public boolean isValid() {
            // Takes validity from the enclosing mapping node, so every file of a mapping with an
            // empty destination shows INVALID.
            return ((StorageTreeNode) getParent()).isValid();
        }

    }

    /**
     * ASM disk group mapping node; it is built, edited and validated the same way as
     * MountpointNode, on its own MappingType.
     */
    private class AsmDiskGroupNode
        extends EditableTreeNode
    {

        private MappingType asmDiskGroup;

        public AsmDiskGroupNode(MappingType asmDiskGroup) {
            super();
            this.asmDiskGroup = asmDiskGroup;

            setName(this.asmDiskGroup.getSource());

            buildNode();
        }

        /**
         * Adds one FileMapNode per file listed for this disk group in the model's datafiles map.
         */
        protected void buildNode() {
            for (String filename : (List<String>) (List) StorageTreeTableModel.this.getModel().getDatafilesMap()
                    .get(asmDiskGroup)) {
                add(new FileMapNode(asmDiskGroup, filename));
            }
        }

        @Override
        protected Object getValue() {
            return asmDiskGroup.getDestination().getStringValue();
        }

        @Override
        protected void setValue(Object value) {
            asmDiskGroup.getDestination().setStringValue((String) value);
            StorageTreeTableModel.this.nodeChanged(this);
        }

        @Override
        public boolean isValid() {
            return !Utils.isEmpty(asmDiskGroup.getDestination().getStringValue());
        }

        @Override
        String getToolTipText() {
            return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_EDITOR_AVAILABLE_FOR_CLONE_CELL_LABEL);
        }

    }

    /**
     * Raw device mapping node; its destination cell is not editable through the table.
     */
    private class RawDeviceNode
        extends StorageTreeNode
    {

        private MappingType rawDevice;

        public RawDeviceNode(MappingType rawDevice) {
            super();
            this.rawDevice = rawDevice;

            setName(rawDevice.getSource());

            buildNode();
        }

        protected void buildNode() {
            for (String filename : (List<String>) (List) StorageTreeTableModel.this.getModel().getDatafilesMap()
                    .get(rawDevice)) {
                add(new RawDeviceFileMapNode(rawDevice, filename));
            }
        }

        @Override
        public boolean isCellEditable(int column) {
            return column == COL_NDX_SOURCE;
        }

        @Override
        public Object getValueAt(int col) {
            Object retVal = null;

            switch (col) {
                case COL_NDX_SOURCE:
                    retVal = getName();
                    break;
                case COL_NDX_DEST:
                    // When valid, the auto-generate flag is set, so getDestination returns
                    // AUTO_GENERATED_LABEL.
                    retVal = isValid() ? getDestination() : INVALID;
                    break;
                default:
                    break;
            }

            return retVal;
        }

        private String getDestination() {
            String retVal = null;

            // The auto-generate flag takes precedence over any stored destination string.
            if (rawDevice.getDestination().getAutoGenerate()) {
                retVal = AUTO_GENERATED_LABEL;
            } else {
                retVal = rawDevice.getDestination().getStringValue();
            }

            return retVal;
        }

        @Override
        public boolean isValid() {
            // Valid only when the auto-generate flag is set; a non-empty destination string alone
            // does not make this node valid.
            return rawDevice.getDestination().getAutoGenerate();
        }

    }

    private class RawDeviceFileMapNode
        extends StorageTreeNode
    {

        private MappingType mapping;

        private String filename;

        public RawDeviceFileMapNode(MappingType mapping, String filename) {
            super();
            this.mapping = mapping;
            this.filename = filename;

            setInvalidIcon(null);
            setValidIcon(null);
            setName(createAbsolutePath(this.mapping.getSource()));
        }

        @Override
        public boolean isCellEditable(int column) {
            return column == COL_NDX_SOURCE;
        }

        @Override
        public Object getValueAt(int col) {
            Object retVal = null;

            switch (col) {
                case COL_NDX_SOURCE:
                    retVal = getName();
                    break;
                case COL_NDX_DEST:
                    // Shows INVALID whenever the parent raw device lacks the auto-generate flag.
                    retVal = isValid() ? getDestination() : INVALID;
                    break;
                default:
                    break;
            }

            return retVal;
        }

        private String getDestination() {
            String retVal = null;

            if (mapping.getDestination().getAutoGenerate()) {
                retVal = AUTO_GENERATED_LABEL;
            } else {
                // Example: destination "/dev/x" and filename "f1" give "/dev/x/f1".
                retVal = createAbsolutePath(mapping.getDestination().getStringValue());
            }

            return retVal;
        }

        private String createAbsolutePath(String path) {
            return path + "/" + filename;
        }

        @Override
        public boolean isValid() {
            // The parent is always a RawDeviceNode, whose validity depends only on the
            // auto-generate flag.
            return ((StorageTreeNode) getParent()).isValid();
        }

    }

}
