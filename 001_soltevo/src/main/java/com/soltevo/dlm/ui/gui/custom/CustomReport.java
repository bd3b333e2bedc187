/*
 * Shows a panel where the user picks one of the XML-defined reports loaded from the configured
 * reports directory, edits its parameter values in a two-column table, and runs its SQL against
 * the repository node that encloses this panel in the tree. Each .xml file name is passed to
 * ReportBuilder, whose SAX callbacks build an XMLReport holding a name, SQL text and an ordered
 * list of XMLParameter objects. The reports are kept in a map keyed by name and offered in a combo
 * box. Choosing a report or editing a value clears earlier results and redraws an HTML preview of
 * the SQL with the values substituted. Running substitutes the values with MessageFormat, executes
 * the statement, and copies the rows as strings into ResultSetTableModel before the result set,
 * statement and repository are closed.
 */
package com.soltevo.dlm.ui.gui.custom;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.ReadOnlyRepository;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.SMModel;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.AbstractConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.CharArrayWriter;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreeNode;
import javax.xml.parsers.SAXParser;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.border.LoweredBorder;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;
import netapp.sumo.toolkit.gui.pane.DividedPane;
import netapp.sumo.toolkit.gui.report.Report;
import netapp.sumo.toolkit.gui.table.SortedTable;
import netapp.sumo.toolkit.gui.util.GlassPane;

import org.apache.commons.lang.StringEscapeUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * CustomReport.java
 *
 * Enables report generation based off of .xml files placed in the configured reports
 * directory.  The user selects a report, edits its parameters and runs the report's
 * sql against the enclosing repository.  Results are then written back to a table with
 * column headers taken from the result set's column labels.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("serial")
public class CustomReport extends STreeComponent implements Report {

	/** Static logger that can be accessed from the nested inner classes. */
    private static final NALogger logger = NALogger.getLogger(CustomReport.class);

    /**
     * Node this panel belongs to, set once in the constructor and returned by getReportNode.
     */
    private ReportNode reportNode;
    // maps the string name of each report to the report itself
    private Map<String,XMLReport> reports = new HashMap<String,XMLReport>();
    // combo box listing the loaded reports
    private JComboBox reportsBox;
    /**
     * The constructor replaces these initial instances with new ones before it builds the panels,
     * so the panels and listeners use the constructor's instances.
     */
    private ResultsTable  resultsTable = new ResultsTable();
    private XMLReportTable  reportTable = new XMLReportTable();
    private transient ReportBuilder builder = new ReportBuilder();
    /**
     * A JLabel that renders the HTML preview from createQueryForDisplay, or NO_QUERY_SELECTED when
     * no report is chosen.
     */
    private JLabel queryTextArea;
    /**
     * Scroll pane around the results table. Its column header view is set after a successful query
     * and reset to null wherever the results are cleared.
     */
    private JScrollPane resultsSP;

    /**
     * Bold HTML message shown in the preview label at start-up and whenever the placeholder combo
     * entry is chosen.
     */
    private static final String NO_QUERY_SELECTED = "<html><b>" + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CUSTOM_NO_REPORT_SELECTED) + "</b></html>";

    /**
     * Padding on every side of the preview label.
     */
    private static final int QUERY_TEXT_AREA_BORDER = 5;
    private static final String NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CUSTOM_REPORT);
    private static final String REPORT_SCHEMA = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CUSTOM_REPORTS_SCHEMA);

    private static final int BACKGOUND = 0xFFFF99;    // light yellow
    private static final int TEXT = 0xFF;         // blue
    
    /**
     * Background and text colors that wrapColor uses to highlight each substituted parameter value
     * in the SQL preview.
     */
    private static final Color BACKGROUND_COLOR = new Color(BACKGOUND);    // light yellow
    private static final Color TEXT_COLOR = new Color(TEXT);         // blue

    private static final String QUERY_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CUSTOM_TITLE_QUERY);
    private static final String RESULTS_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CUSTOM_TITLE_RESULTS);
    private static final String PARAMS_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CUSTOM_TITLE_PARAMS);

    private static final String NO_SELECTED_REPORT_MESSAGE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CUSTOM_DIALOG_MESSAGE_NO_REPORT_SELECTED);
    
	/** Feature id for setting namespace-aware parsing features. */
    private static final String PARSER_FEATURE_NAMESPACE = "http://xml.org/sax/features/namespaces";
    /** Feature id for setting schema-validation parsing features. */
    private static final String PARSER_FEATURE_VALIDATION = "http://xml.org/sax/features/validation";
    /** Feature id for setting Schema support parsing features. */
    private static final String PARSER_FEATURE_VALIDATION_SCHEMA = "http://apache.org/xml/features/validation/schema";
    /** Feature id for setting full Schema constraint checking parsing features. */
    private static final String PARSER_FEATURE_VALIDATION_SCHEMA_FULL_CHECKING = "http://apache.org/xml/features/validation/schema-full-checking";
    /** Feature id for setting Schema scheme's dynamic validation feature. */
    private static final String PARSER_FEATURE_VALIDATION_DYNAMIC = "http://apache.org/xml/features/validation/dynamic";
    
    private static final String PARSER_FEATURE_VALIDATION_EXTERNAL_NO_NAMESPACE = "http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation";

    // action for executing the selected report's sql
    private Action runSQLAction = new AbstractAction(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CUSTOM_RUN)) {
        // Runs only when a real report is selected. Index 0 holds a plain String placeholder,
        // which falls through to the dialog branch.
        public void actionPerformed(ActionEvent e) {
            Object selectedItem = reportsBox.getSelectedItem();

            if (selectedItem instanceof XMLReport)
            {
                runSql((XMLReport) selectedItem);
            }
            else
            {
            	JOptionPane.showMessageDialog(CustomReport.this, NO_SELECTED_REPORT_MESSAGE);
            }
        }
    };

    // handles new report selection from the reports combo box
    private ReportsBoxAction reportsBoxAction = new ReportsBoxAction();

    /**
     * Order matters here. Reports are loaded before createMainPane because createTopPanel fills
     * the combo box from the reports map. The model listener is attached last because
     * createParamPanel installs the XMLReportTableModel it listens to, and createResultsPanel
     * assigns resultsSP, which the listener uses.
     */
    public CustomReport(ReportNode reportNode) {
        this.reportNode = reportNode;
        builder = new ReportBuilder();
        resultsTable = new ResultsTable();
        reportTable = new XMLReportTable();
        queryTextArea = new JLabel();
        queryTextArea.setVerticalAlignment(SwingConstants.TOP);
        queryTextArea.setBorder(new EmptyBorder(QUERY_TEXT_AREA_BORDER, QUERY_TEXT_AREA_BORDER, QUERY_TEXT_AREA_BORDER, QUERY_TEXT_AREA_BORDER));
        queryTextArea.setOpaque(true);
        queryTextArea.setBackground(Color.WHITE);
        queryTextArea.setText(NO_QUERY_SELECTED);

        AbstractConfigManager prefMgr = GlobalContext.getGUIConfigManager();
        // The reports directory comes from the GUI configuration as a File. It must not be null,
        // since loadReports calls listFiles on it.
        File reportsDir = (File) prefMgr.getConfig(GUIConfigManager.ConfigEnum.REPORTS_DIR);

        loadReports(builder, reportsDir);

        if (LookAndFeel.isPrettyWindows()) {
            setBorder(new LoweredBorder());
        }

        this.setLayout(new BorderLayout());
        setViewComponent(this);
        this.add(createMainPane(), BorderLayout.CENTER);

        // Fires on every change to the parameter model: a report set by updateReportTable, a
        // clear, or an edited value via setValueAt. For a real selection it discards old results
        // and redraws the preview, so the preview follows the current values. After a clear the
        // selection is the placeholder, so nothing happens.
        reportTable.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                Object item = reportsBox.getSelectedItem();
                if (item instanceof XMLReport) {
                    resultsTable.getResultsModel().clear();
                    resultsSP.setColumnHeaderView(null);
                    queryTextArea.setText(createQueryForDisplay((XMLReport) item));
                }
            }
        });
    }

    /**
     * Builds the child panels first and stacks them in this order in a DividedPane. createTopPanel
     * also creates reportsBox and createResultsPanel creates resultsSP, so both exist once this
     * returns.
     */
    private DividedPane createMainPane() {
        // create individual panels for later composition
        JPanel topPanel = createTopPanel();
        JPanel queryPanel = createQueryPanel();
        JPanel paramPanel = createParamPanel();
        JPanel resultsPanel = createResultsPanel();

        DividedPane mainPane = new DividedPane(0);
        mainPane.addSection(topPanel);
        mainPane.setSectionSize(topPanel, 0.09);
        mainPane.addSection(queryPanel);
        mainPane.setSectionSize(queryPanel, 0.31);
        mainPane.addSection(paramPanel);
        mainPane.setSectionSize(paramPanel, 0.29);
        mainPane.addSection(resultsPanel);
        mainPane.setSectionSize(resultsPanel, -2.0);
        return mainPane;
    }

    private JPanel createTopPanel() {
        JPanel topPanel = new JPanel();
        topPanel.add(new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CUSTOM_REPORT_NAME)));

        // Items are the loaded XMLReport objects, displayed through their toString name, in the
        // map's iteration order, which HashMap leaves undefined.
        reportsBox = new JComboBox(reports.values().toArray());

        // A localized String placeholder is inserted at index 0 and selected first. Every handler
        // treats a selection that is not an XMLReport as no report.
        reportsBox.insertItemAt(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CUSTOM_SELECT_REPORT), 0);
        reportsBox.setSelectedIndex(0);
        // The action is attached after the initial selection, so selecting the placeholder does
        // not run handleNewReport during construction.
        reportsBox.setAction(reportsBoxAction);
        topPanel.add(reportsBox);
        topPanel.add(new JButton(runSQLAction));

        return topPanel;
    }

    private JPanel createQueryPanel() {
        JPanel queryPanel = new JPanel(new BorderLayout());
        queryPanel.setBorder(new TitledBorder(QUERY_TITLE));
        queryPanel.add(new JScrollPane(queryTextArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
        return queryPanel;
    }

    private JPanel createParamPanel() {
        JPanel paramPanel = new JPanel(new BorderLayout());
        paramPanel.setBorder(new TitledBorder(PARAMS_TITLE));
        // Installs the parameter model that updateReportTable, handleNewReport and the
        // constructor's listener reach through getReportModel.
        reportTable.setReportModel(new XMLReportTableModel());
        JScrollPane reportSP = new JScrollPane(reportTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        reportSP.setColumnHeaderView(reportTable.getTableHeader());
        paramPanel.add(reportSP);
        return paramPanel;
    }

    private JPanel createResultsPanel() {
        JPanel resultsPanel = new JPanel(new BorderLayout());
        resultsPanel.setBorder(new TitledBorder(RESULTS_TITLE));
        // Installs the results model that runSql and the clearing code reach through
        // getResultsModel.
        resultsTable.setResultsModel(new ResultSetTableModel());
        resultsSP = new JScrollPane(resultsTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        resultsPanel.add(resultsSP, BorderLayout.CENTER);
        return resultsPanel;
    }

    /**
     * Creates a report node whose report component is created lazily.
     *
     * @return the new report node
     */
    public static ReportNode createReportNode() {
        // Anonymous node that builds its CustomReport on the first getReport call, passing itself
        // as the owning node, and returns that same instance on later calls.
        ReportNode node = new ReportNode(NAME) {
            private CustomReport comp;

            public JComponent getReport() {
                if (comp == null) {
                    comp = new CustomReport(this);
                }
                return comp;
            }
        };
        return node;
    }


    /**
     * @return <b>ReportNode</b> this node's report
     */
    public ReportNode getReportNode() {
        return reportNode;
    }

    public PresentationNode getNodeAt(Point point) {
        return null;
    }

    public JComponent getTitle() {
        return null;
    }

    /**
     * Pointing the parameter model at the chosen report fires the model listener, which clears
     * results and redraws the preview. The shared tree model is then told that the root node
     * changed.
     */
    private void updateReportTable(XMLReport report) {
        reportTable.getReportModel().setReport(report);
        // The node changed so tell the model to update what it is representing.
        SMModel.getInstance().getTreeModel().nodeChanged(getRootNode());
    }

    /**
     * Loads every .xml file of the reports directory as a report.
     *
     * @param reportBuilder
     * @param reportsDir
     */
    private void loadReports(final ReportBuilder reportBuilder, final File reportsDir) {
        // listFiles returns null when the path is not a readable directory; in that case no
        // reports are loaded.
        File[] files = reportsDir.listFiles();
        if ( files != null )
        {
	        for (int i = 0; i < files.length; i++) {
	            String filename = files[i].getAbsolutePath();
	            // Only paths ending exactly in lower-case .xml are considered, because the suffix
	            // check is case-sensitive.
	            if (filename.endsWith(".xml")) {
	                // parse records the file name for error messages and resets the builder, so
	                // state left over from the previous file does not carry into this one.
	                reportBuilder.parse(filename);
	                // A report is kept only when no parse error was recorded and a report element
	                // produced an XMLReport. Reports that share a name overwrite each other, and
	                // the file handled later wins.
	                if (reportBuilder.wasParseSuccessful() && reportBuilder.getReport() != null) {
	                    reports.put(reportBuilder.getReport().getName(), reportBuilder.getReport());
	                }
	            }
	        }
        }
    }

    /**
     * create HTML representation of the report's sql with report parameters substituted.
     *
     * @param report
     * @return
     */
    private static String createQueryForDisplay(XMLReport report) {

        // getParamsValues returns a fresh array, so the HTML decoration below changes only this
        // copy and not the stored values that createQuery substitutes.
        String[] params = report.getParamsValues();

        for (int i = 0; i < params.length; i++)
        {
            // Each value is HTML-escaped, made bold and wrapped in a colored span. Characters such
            // as < in a value therefore show literally, and the value stands out from the
            // surrounding SQL.
            params[i] = wrapColor(wrapWithStyling(StringEscapeUtils.escapeHtml(params[i])), BACKGROUND_COLOR, TEXT_COLOR);
        }

        // The SQL is escaped and its single quotes are doubled before MessageFormat runs, for the
        // same reason as in createQuery; placeholder {i} takes the decorated value of parameter i.
        // For WHERE id = '{0}' with value 7, the text becomes WHERE id = ''{0}'', and formatting
        // yields WHERE id = '<span ...><b>7</b></span>'.
        String queryString = "<html>" + MessageFormat.format(StringEscapeUtils.escapeHtml(report.getSql()).replace("'", "''"), (Object[])params) + "</html>";

        // Line breaks and tabs would collapse in HTML, so they become <br> and four non-breaking
        // spaces.
        queryString = queryString.replace("\n", "<br>");
        queryString = queryString.replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;");

        return queryString;
    }

    /** Wrap original with a span element with custom color styling as defined by bgcolor and text parameters. */
    private static String wrapColor(String value, Color bgcolor, Color text) {
        return "<span bgcolor=\"" + createRGBString(bgcolor) + "\" text=\"" + createRGBString(text) + "\">" + value + "</span>";
    }
    
    /** Wrap original with bold HTML tags. */
    private static String wrapWithStyling(String value) {
        return "<b>" + value + "</b>";
    }

    /** Construct rgb HTML string from color. */
    private static String createRGBString(Color color) {
        // For example, Color(0xFF) gives rgb(0,0,255).
        return "rgb(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")";
    }
    
    /**
     * Returns the report's sql with the report parameters substituted.
     * @param report
     * @return
     */
    private static String createQuery(XMLReport report) {
        // Quotes are doubled, as MessageFormat would drop them, so the SQL's string literals stay as written.
        return MessageFormat.format(report.getSql().replace("'", "''"), (Object[])report.getParamsValues());
    }

    /**
     * Builds the SQL and shows its preview, then walks up from the root node to the nearest
     * RepositoryNode ancestor. If there is none, the query is not run and no message appears. The
     * wait cursor covers the whole call and is hidden in the outer finally, even when the query
     * fails.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("DLS")
    private void runSql(XMLReport report) {
        try {
            GlassPane.setWaitCursorVisible(this, true);
            String query = createQuery(report);
            queryTextArea.setText(createQueryForDisplay(report));

            TreeNode node = this.getRootNode();
            // descend parent hierarchy until we find the enclosing RepositoryNode
            while (!(node instanceof RepositoryNode) && node.getParent() != null) {
                node = node.getParent();
            }

            if (node instanceof RepositoryNode) {
                RepositoryNode repositoryNode = (RepositoryNode)node;
                Repository repository = repositoryNode.getObject();

                RepositoryDescriptor desc = repository.getRepositoryDescriptorWithAuthentication();

                // Opens a read-only repository through the shared cache manager using the
                // repository's authenticated descriptor. The RawRepository wrapper supplies the
                // JDBC connection and is closed in the finally block.
                ReadOnlyRepository roRepository = ReadOnlyRepositoryCacheManager.getInstance().openRepository(desc);
                RawRepository rawRepository = new RawRepository(roRepository);
                PreparedStatement preparedStatement = null;
                ResultSet rs = null;

                // issue query
                try {
                    preparedStatement = rawRepository.getConnection().prepareStatement(query);
                    rs = preparedStatement.executeQuery();
                    // setResultSet copies every row into memory as strings, so the result set can
                    // be closed in the finally block while the table keeps showing the data.
                    resultsTable.getResultsModel().setResultSet(rs);
                    // The header is attached only after the rows have loaded.
                    resultsSP.setColumnHeaderView(resultsTable.getTableHeader());
                } catch (Exception e) {
                    // A failure while preparing, executing or reading rows is logged with the
                    // quoted query, the report name and the cause. The logged text, wrapped to the
                    // error-dialog width, is then shown in an error dialog over the application
                    // frame.
                    JOptionPane.showMessageDialog(SnapManager.getCurrentApp().getParentFrame(),
                            com.soltevo.dlm.ui.gui.common.Utils.wrapString(logger.error(GuiMsgKey.UI_GUI_ERROR_EXECUTING_QUERY,
                                    e,
                                    new Object[]{"'" + query + "'",
                                                 "'" + report.getName() + "'",
                                                 Utils.niceThrowableMessage(e)}), LAFProperties.ERROR_DIALOG_TEXT_WIDTH),
                            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_CUSTOM_QUERY_ERROR_TITLE),
                            JOptionPane.ERROR_MESSAGE);
                } finally {
                    // Each resource is closed in its own try, so a failure closing the result set
                    // still lets the statement and repository close. Close errors are ignored.
                    try {
                        if (rs != null) {
                            rs.close();
                        }
                    } catch (SQLException rex) {
                    }
                    try {
                        if (preparedStatement != null) {
                            preparedStatement.close();
                        }
                    } catch (SQLException rex) {
                    }
                    if (rawRepository != null) {
                        rawRepository.close();
                    }
                }
            }
        } finally {
            GlassPane.setWaitCursorVisible(this, false);
        }
    }

    /**
     * Each call returns a new empty list: this report contributes no task, popup or dynamic
     * actions.
     */
    public List getTaskActions() {
        return new ArrayList();
    }

    public List getPopupActions() {
        return new ArrayList();
    }

    public List getDynamicActions() {
        return new ArrayList();
    }

    /**
     * A table showing the rows of a query result.
     */
    static class ResultsTable extends SortedTable {

        private ResultSetTableModel resultsModel;

        public ResultSetTableModel getResultsModel() {
            return resultsModel;
        }


        /**
         * Keeps a typed reference beside the JTable model, so callers reach clear and setResultSet
         * without casting.
         */
        public void setResultsModel(ResultSetTableModel resultsModel) {
            this.resultsModel = resultsModel;
            setModel(resultsModel);
        }
    }


    /**
     * A table showing the parameters of an XML report.
     */
    static class XMLReportTable extends SortedTable {

        private XMLReportTableModel reportModel;

        public XMLReportTableModel getReportModel() {
            return reportModel;
        }

        /**
         * Keeps a typed reference beside the JTable model, so callers reach setReport and clear
         * without casting.
         */
        public void setReportModel(XMLReportTableModel reportModel) {
            this.reportModel = reportModel;
            setModel(reportModel);
        }
    }

    /**
     *  ReportsBoxAction is responsible for updating the state of the CustomReport pane upon
     *  report selection changes.
     */
    class ReportsBoxAction extends AbstractAction {
        /**
         * Method actionPerformed.
         *
         * @param e ActionEvent
         */
        public void actionPerformed(ActionEvent e) {
            // Only combo box events are handled, and the selection is read from the source box.
            Object source = e.getSource();

            if (source instanceof JComboBox) {
              handleNewReport((JComboBox)source);
            }
        }

        /**
         * Method handleNewReport.
         *
         * @param sourceBox the combo box whose selection changed
         */
        public void handleNewReport(JComboBox sourceBox) {
            Object item = sourceBox.getSelectedItem();

            // A real report: point the parameter table at it, drop old results and their header,
            // and preview its SQL with the current values. The listener fired by updateReportTable
            // has already cleared and redrawn, so the lines that follow repeat that work.
            if ( item instanceof XMLReport ) {
                XMLReport report = (XMLReport) item;
                CustomReport cr = CustomReport.this;
                cr.updateReportTable(report);
                cr.resultsTable.getResultsModel().clear();
                cr.resultsSP.setColumnHeaderView(null);
                cr.queryTextArea.setText(createQueryForDisplay(report));
            } else {
                // 'Select Report' selected from dropdown
                CustomReport cr = CustomReport.this;
                cr.resultsTable.getResultsModel().clear();
                cr.resultsSP.setColumnHeaderView(null);
                // Clearing the parameter model fires the model listener, which does nothing here
                // because the selection is not an XMLReport.
                cr.reportTable.getReportModel().clear();
                cr.queryTextArea.setText(NO_QUERY_SELECTED);
            }
        }
    }

    /**
     * Table model holding the rows of a result set as strings.
     */
    static class ResultSetTableModel extends AbstractTableModel {

        /**
         * Column count and labels of the last loaded result. clear resets them to zero and an
         * empty array.
         */
        private int colCount;
        private String[] columnNames = new String[0];
        private ArrayList<Row> rows = new ArrayList<Row>(0);

        /**
         * JDBC columns are numbered from 1, so column i goes to array slot i-1. For a query
         * returning id and name, columnNames becomes {id, name} and each Row holds a two-element
         * array. getString yields null for SQL NULL values.
         */
        private void readRows(ResultSet rs) throws SQLException {
            colCount =  rs.getMetaData().getColumnCount();

            columnNames  = new String[colCount];

            for(int i = 1; i <= colCount; i++) {
                columnNames[i-1] = rs.getMetaData().getColumnLabel(i);
            }

            // All rows are read eagerly, so the whole result is held in memory.
            while (rs.next()) {
                Row row = new Row(colCount);
                rows.add(row);
                for (int i = 1; i <= colCount; i++) {
                    row.values[i-1] = rs.getString(i);
                }
            }
        }

        /**
         * Drops the old rows before reading, then fires a structure change so the JTable rebuilds
         * its columns from the new count and labels.
         */
        public void setResultSet(ResultSet rs) throws SQLException {
            rows.clear();
            readRows(rs);

            fireTableStructureChanged();
        }

        public void clear() {
            colCount = 0;
            columnNames = new String[0];
            rows.clear();
            fireTableStructureChanged();
        }

        public int getColumnCount() {
            return colCount;
        }

        public int getRowCount() {
            return rows.size();
        }

        /**
         * Indexes must be in range; the table asks only within getRowCount and getColumnCount.
         */
        public Object getValueAt(int row, int col) {
            return rows.get(row).values[col];
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        @edu.umd.cs.findbugs.annotations.SuppressWarnings("unchecked")
        public Class getColumnClass(int col) {
            // Every column is reported as String because readRows stores getString results.
            return String.class;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        static class Row {
            String[] values = new String[0];
            /**
             * @param r number of columns
             */
            public Row(int r) {
                values = new String[r];
            }
        }
    }

    /**
     * Table model showing the name and editable value of each report parameter.
     */
    static class XMLReportTableModel extends AbstractTableModel {
        /**
         * Report whose parameters are shown; null means no rows. The XMLParameter objects are the
         * report's own, so edits here change what createQuery substitutes.
         */
        private XMLReport report;

        /**
         * Column 0 shows the parameter name and column 1 its editable value.
         */
        private static final int COL_NDX_NAME = 0;
        private static final int COL_NDX_VALUE = 1;
        private static final int NUM_COLS = 2;

        private final String colNameName = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CUSTOM_PARAM_NAME);
        private final String colNameValue = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CUSTOM_PARAM_VALUE);
        private final String[] colNames = { colNameName, colNameValue };

        public XMLReportTableModel() {
        }

        public void setReport(XMLReport r) {
            report = r;
            fireTableStructureChanged();
        }

        public void clear() {
            report = null;
            fireTableStructureChanged();
        }

        public int getColumnCount() {
            return NUM_COLS;
        }

        public int getRowCount() {
            int retVal = 0;
            if ( report != null ) {
                retVal = report.getParamCount();
            }
            return retVal;
        }

        /**
         * The row index follows the report's parameter order, which is also the MessageFormat
         * placeholder index, so row 0 edits the value for {0}.
         */
        public Object getValueAt(int row, int col) {
            Object retVal = null;
            if ( report != null ) {
                XMLParameter param = report.getParam(row);
                switch(col) {
                    case COL_NDX_NAME:
                        retVal =  param.getName();
                        break;
                    case COL_NDX_VALUE:
                        retVal =  param.getValue();
                        break;
                    default:
                        break;
                }
            }

            return retVal;
        }

        public String getColumnName(int column) {
            return colNames[column];
        }

        @edu.umd.cs.findbugs.annotations.SuppressWarnings("unchecked")
        public Class getColumnClass(int col) {
            return String.class;
        }

        public boolean isCellEditable(int row, int col) {
            return col == COL_NDX_VALUE;
        }

        /**
         * The new string is stored directly on the report's parameter. fireTableDataChanged then
         * reaches the CustomReport listener, which clears old results and redraws the preview.
         * Edits to other columns are ignored.
         */
        public void setValueAt(Object val, int row, int col) {
            if ( report != null ) {
                XMLParameter param = report.getParam(row);

                switch ( col ) {
                    case COL_NDX_VALUE:
                        param.setValue( (String) val);
                        fireTableDataChanged();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * ReportBuilder is responsible for building the xml report representation.  It
     * maintains stateful internals as it receives the SAX callbacks for the xml content.
     */
    static class ReportBuilder extends DefaultHandler {

        /**
         * Report being built. It is created by a report start tag and filled by later callbacks.
         */
        private XMLReport report;
        private String filename;
        /**
         * Parameter between its param start and end tags. name and default-value elements write
         * into it, and its end tag appends it to the report.
         */
        private XMLParameter currentParameter;

        // our internal data buffer
        private CharArrayWriter text = new CharArrayWriter();
        /**
         * Parse error recorded for the current file, or null. While it is set, the element and
         * character callbacks ignore further events.
         */
        private SAXParseException exception;

        /**
         * Names the callbacks match against qName. NAME_ATTRIBUTE is read as an attribute of
         * report and is also matched as a name element inside param.
         */
        private static final String REPORT_ELEMENT  = "report";
        private static final String PARAM_ELEMENT   = "param";
        private static final String SQL_ELEMENT     = "sql";
        private static final String NAME_ATTRIBUTE  = "name";
        private static final String DEFAULT_VALUE_ELEMENT   = "default-value";
        private static final String INPUT_TYPE_ATTRIBUTE   = "input-type";

        public ReportBuilder() {
        }

        private SAXParser initParser() {
            return null;
        }

        /**
         * Returns the report.
         *
         * @return XMLReport
         */
        public XMLReport getReport() {
            return report;
        }


        /**
         * Returns if parsing was successful
         *
         * @return <b>true</b> if no parse error was reported
         */
        public boolean wasParseSuccessful() {
            // True until error or fatalError records an exception; parse resets it.
            return exception == null;
        }

        /**
         * Returns the exception if parsing resulted in errors.
         * Will return <b>null</b> if the parsing was successful.
         *
         * @return <b>SAXParseException</b> the thrown exception during parse
         */
        public SAXParseException getException() {
            return exception;
        }

        /**
         * SAX callback starting a report or a parameter.
         *
         * @param namespaceURI
         * @param localName
         * @param qName
         * @param atts
         */
        public void startElement(final String namespaceURI,
                                 final String localName,
                                 final String qName,
                                 final Attributes atts) {
            // Every start tag empties the text buffer, so at an end tag the buffer holds only the
            // text since the most recent start tag. A report tag begins an XMLReport with empty
            // SQL. A param tag begins a parameter whose type comes from its input-type attribute,
            // which is null if the attribute is absent.
            if ( exception == null ) {
                text.reset();
                if (qName.equals(REPORT_ELEMENT)) {
                    report = new XMLReport(atts.getValue(NAME_ATTRIBUTE), "");
                } else if (qName.equals(PARAM_ELEMENT)) {
                    currentParameter = new XMLParameter();
                    currentParameter.setType(atts.getValue(INPUT_TYPE_ATTRIBUTE));
                }
            }
        }

        /**
         * SAX callback storing the collected text into the report or the current parameter.
         *
         * @param namespaceURI
         * @param localName
         * @param qName
         */
        public void endElement(final String namespaceURI,
                               final String localName,
                               final String qName) {
            // Expects sql and param inside report, and name and default-value inside param. For
            // <param><name>limit</name><default-value>10</default-value></param> this gives a
            // parameter named limit with value 10, appended at </param>. SQL text is kept
            // verbatim, whitespace and line breaks included.
            if ( exception == null ) {
                if (qName.equals(SQL_ELEMENT)) {
                    report.setSql(text.toString());
                } else if (qName.equals(PARAM_ELEMENT)) {
                    report.addParam(currentParameter);
                } else if (qName.equals(NAME_ATTRIBUTE)) {
                    currentParameter.setName(text.toString());
                } else if (qName.equals(DEFAULT_VALUE_ELEMENT)) {
                    currentParameter.setValue(text.toString());
                }
            }
        }

        /**
         * Method characters.
         *
         * @param ch
         * @param start
         * @param length
         */
        public void characters(final char[] ch,
                               final int start,
                               final int length) {
            // SAX may deliver one element's text in several chunks, so chunks are appended rather
            // than replacing each other.
            if ( exception == null ) {
                // text pointer reset by startElement
                text.write(ch, start, length);
            }
        }


        /**
         * Clears everything from the previous file, including any recorded error, so getReport
         * returns null until a report start tag arrives.
         */
        private void reset() {
            text.reset();
            report = null;
            currentParameter = null;
            exception = null;
        }

        /**
         * Method error.
         *
         * @param e
         * @throws SAXException
         */
        public void error(final SAXParseException e) throws SAXException {
            // The error is logged with the file name and recorded instead of thrown. The builder
            // then stops collecting content, and wasParseSuccessful turns false.
            logger.error(GuiMsgKey.UI_GUI_PARSE_ERROR, new Object[]{filename, e.getMessage()});
            exception = e;
        }


        /**
         * Method fatalError.
         *
         * @param e
         * @throws SAXException
         */
        public void fatalError(final SAXParseException e) throws SAXException {
            // Fatal errors are logged and recorded the same way as recoverable ones.
            logger.error(GuiMsgKey.UI_GUI_PARSE_ERROR, new Object[]{filename, e.getMessage()});
            exception = e;
        }


        /**
         * Remembers the file name and resets the builder state.
         *
         */
        public void parse(final String filename) {
            // The file name is kept only for the parse error log messages.
            this.filename = filename;
            reset();
        }
    }


    /**
     * This class is intended to serve as a pure representation of our xml-based reports.
     */
    static class XMLReport {

        /**
         * SQL text with MessageFormat placeholders {0}, {1}, … that are matched to params by
         * position.
         */
        private String sql;
        private List<XMLParameter> params;
        private String name;

        public XMLReport(String name, String sql) {
            this.name = name;
            this.sql = sql;
            params = new ArrayList<XMLParameter>();
        }

        public String getName() {
            return name;
        }


        public void setName(String name) {
            this.name = name;
        }

        public int getParamCount() {
            return params.size();
        }


        public void addParam(XMLParameter param) {
            params.add(param);
        }


        public XMLParameter getParam(int ndx) {
            return params.get(ndx);
        }

        /**
         * Returns a new array on each call, with values in parameter order. With parameters
         * limit=10 and owner=x, the result is {10, x}, filling {0} and {1}.
         */
        public String[] getParamsValues() {
            String[] paramValues = new String[getParamCount()];
            for (int i = 0; i < paramValues.length; i++) {
                paramValues[i] = params.get(i).getValue();
            }

            return paramValues;
        }


        public String getSql() {
            return sql;
        }

        public void setSql(String sql) {
            this.sql = sql;
        }

        /**
         * The combo box shows each report by this name.
         */
        public String toString() {
            return getName();
        }
    }


    /**
     * A parameter within an XMLReport.  Maintains its name, value and type.
     */
    static class XMLParameter {

        private String type;
        private String value;
        private String name;

        /**
         * Fields start empty rather than null, so a parameter without a name or default-value
         * element shows blank and substitutes an empty string.
         */
        public XMLParameter() {
            type = "";
            value = "";
            name = "";
        }


        public String getValue() {
            return value;
        }


        public void setValue(String value) {
            this.value = value;
        }


        public String getName() {
            return name;
        }


        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
