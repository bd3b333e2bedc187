/*
 * Builds a Swing view that lets the user pick an SQL report defined in an XML file, edit its
 * parameters, and run it against the repository that owns this view's tree node. At construction,
 * ReportBuilder parses each .xml file in the configured reports directory into an XMLReport,
 * validating it against a schema, and stores the results by name to fill the combo box. Picking a
 * report loads its ordered XMLParameter list into the parameter table. Any change to that table
 * redraws an HTML preview of the query with the values filled in. Running a report formats its SQL
 * with MessageFormat, executes it through a JDBC executor built from the parent RepositoryNode's
 * connection details, and copies every row as strings into the results table.
 */
package com.soltevo.dlm.ui.gui.custom;

import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.ReadOnlyRepository;
import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.JDBCQueryCommand;
import com.soltevo.dlm.services.execution.JDBCQueryResult;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.ui.gui.smo.SMOModel;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.border.LoweredBorder;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;
import netapp.sumo.toolkit.gui.pane.DividedPane;
import netapp.sumo.toolkit.gui.report.Report;
import netapp.sumo.toolkit.gui.table.SortedTable;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class CustomReport extends STreeComponent implements Report {

	private static final long serialVersionUID = 5022071549974906189L;

	private static SMOLogger logger = GlobalContext.getLogger(CustomReport.class);
	private static final ResourceBundle resources = logger.getSmoLocalizedProperties();

	private ReportNode reportNode;
	/**
	 * Parsed reports keyed by the report's name attribute; a later file with the same name
	 * replaces the earlier entry. This map is read only once, when the combo box is built.
	 */
	private Map reports = new HashMap();

	private JComboBox reportsBox;
	private ResultsTable resultsTable = new ResultsTable();
	private XMLReportTable reportTable = new XMLReportTable();
	private ReportBuilder builder = new ReportBuilder();

	/**
	 * Despite its name this is a JLabel, so it renders the HTML produced by createQueryForDisplay
	 * rather than editable text.
	 */
	private JLabel queryTextArea;
	/**
	 * Kept as a field so the results column header can be attached only while a result set is
	 * shown, and removed (set to null) whenever results are cleared.
	 */
	private JScrollPane resultsSP;

	private static final String NO_QUERY_SELECTED = "<html><b>" + resources.getString("ui.gui.custom.noReportSelected") + "</b></html>";
	private static final int QUERY_TEXT_AREA_BORDER = 5;

	private static final String NAME = resources.getString("ui.gui.custom.report");
	private static final String REPORT_SCHEMA = resources.getString("ui.gui.custom.reportsSchema");

	/**
	 * Packed RGB values given to java.awt.Color; they set the background and text colours that
	 * highlight parameter values in the query preview.
	 */
	private static final int BACKGOUND = 0xFFFF99;
	private static final int TEXT = 0xFF;

	private static final Color BACKGROUND_COLOR = new Color(BACKGOUND);
	private static final Color TEXT_COLOR = new Color(TEXT);

	private static final String QUERY_TITLE = resources.getString("ui.gui.custom.title.query");

	private static final String RESULTS_TITLE = resources.getString("ui.gui.custom.title.results");

	private static final String PARAMS_TITLE = resources.getString("ui.gui.custom.title.params");

	private static final String NO_SELECTED_REPORT_MESSAGE = resources.getString("ui.gui.custom.dialogMessage.noReportSelected");

	/**
	 * SAX feature and Xerces feature and property URIs applied one at a time in
	 * ReportBuilder.initParser.
	 */
	private static final String PARSER_FEATURE_NAMESPACE = "http://xml.org/sax/features/namespaces";
	private static final String PARSER_FEATURE_VALIDATION = "http://xml.org/sax/features/validation";
	private static final String PARSER_FEATURE_VALIDATION_SCHEMA = "http://apache.org/xml/features/validation/schema";
	private static final String PARSER_FEATURE_VALIDATION_SCHEMA_FULL_CHECKING = "http://apache.org/xml/features/validation/schema-full-checking";
	private static final String PARSER_FEATURE_VALIDATION_DYNAMIC = "http://apache.org/xml/features/validation/dynamic";
	private static final String PARSER_FEATURE_VALIDATION_EXTERNAL_NO_NAMESPACE = "http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation";
	private static final String PARSER_FEATURE_EXTERNAL_GENERAL_ENTITIES = "http://xml.org/sax/features/external-general-entities";
	private static final String PARSER_FEATURE_EXTERNAL_PARAMETER_ENTITIES = "http://xml.org/sax/features/external-parameter-entities";

	/**
	 * Runs the selected report. Index 0 of the combo box holds a prompt string rather than an
	 * XMLReport, so the instanceof check is what tells "nothing chosen" apart from a real report.
	 */
	private Action runSQLAction = new AbstractAction(resources.getString("ui.gui.custom.run")) {
		public void actionPerformed(ActionEvent e) {
			Object selectedItem = reportsBox.getSelectedItem();
			if (selectedItem instanceof XMLReport) {
				runSql((XMLReport) selectedItem);
			} else {
				JOptionPane.showMessageDialog(CustomReport.this, NO_SELECTED_REPORT_MESSAGE);
			}
		}
	};
	
	private ReportsBoxAction reportsBoxAction = new ReportsBoxAction();

	/**
	 * The steps must run in this order. loadReports fills the reports map that createTopPanel
	 * reads to build the combo box. createMainPane creates reportsBox and resultsSP, which the
	 * listener registered last dereferences.
	 */
	public CustomReport(ReportNode reportNode) {
		this.reportNode = reportNode;
		builder = new ReportBuilder();
		resultsTable = new ResultsTable();
		reportTable = new XMLReportTable();
		queryTextArea = new JLabel();
		queryTextArea.setVerticalAlignment(JLabel.TOP);
		queryTextArea.setBorder(new EmptyBorder(QUERY_TEXT_AREA_BORDER, QUERY_TEXT_AREA_BORDER, QUERY_TEXT_AREA_BORDER,
				QUERY_TEXT_AREA_BORDER));
		queryTextArea.setOpaque(true);
		queryTextArea.setBackground(Color.WHITE);
		queryTextArea.setText(NO_QUERY_SELECTED);
		
		ConfigManager prefMgr = GlobalContext.getConfigManager(); 
		File reportsDir = (File) prefMgr.getConfig(ConfigManager.ConfigEnum.REPORTS_DIR);
		loadReports(builder, reportsDir);

		if (LookAndFeel.isPrettyWindows())
			setBorder(new LoweredBorder());

		setLayout(new BorderLayout());

		setViewComponent(this);
		add(createMainPane(), BorderLayout.CENTER);

		// Fires on setReport, clear and each parameter edit (setValueAt calls
		// fireTableDataChanged). It drops stale results and redraws the preview with the current
		// values, but only while a real report is selected.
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
	 * Stacks four sections vertically. The top, query and parameter sections get fixed fractions
	 * of 0.09, 0.31 and 0.29 of the pane; the results section is given its own size setting
	 * instead of a fraction.
	 */
	private DividedPane createMainPane() {

		final double QUERY_SIZE_PERCENT = 0.31; 
		final double PARAM_SIZE_PERCENT = 0.29;
		final double TOP_SIZE_PERCENT = 0.09;
		
		JPanel topPanel = createTopPanel();
		JPanel queryPanel = createQueryPanel();
		JPanel paramPanel = createParamPanel();
		JPanel resultsPanel = createResultsPanel();

		DividedPane mainPane = new DividedPane(0);

		mainPane.addSection(topPanel);
		mainPane.setSectionSize(topPanel, TOP_SIZE_PERCENT);

		mainPane.addSection(queryPanel);
		mainPane.setSectionSize(queryPanel, QUERY_SIZE_PERCENT);

		mainPane.addSection(paramPanel);
		mainPane.setSectionSize(paramPanel, PARAM_SIZE_PERCENT);

		mainPane.addSection(resultsPanel);
		mainPane.setSectionSize(resultsPanel, -2.0);

		return mainPane;
	}

	private JPanel createTopPanel() {
		JPanel topPanel = new JPanel();

		topPanel.add(new JLabel(resources.getString("ui.gui.custom.reportName")));
		// The map's values come out in HashMap order, so the report order in the list is
		// unspecified. XMLReport.toString returns the name, which is the text the combo box shows.
		reportsBox = new JComboBox(reports.values().toArray());
		reportsBox.insertItemAt(resources.getString("ui.gui.custom.selectReport"), 0);
		// The prompt is selected before the action is attached, so this initial selection does not
		// run handleNewReport.
		reportsBox.setSelectedIndex(0);
		reportsBox.setAction(reportsBoxAction);
		topPanel.add(reportsBox);

		topPanel.add(new JButton(runSQLAction));

		return topPanel;
	}

	private JPanel createQueryPanel() {
		JPanel queryPanel = new JPanel(new BorderLayout());
		queryPanel.setBorder(new TitledBorder(QUERY_TITLE));

		queryPanel.add(new JScrollPane(queryTextArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
		return queryPanel;
	}

	private JPanel createParamPanel() {
		JPanel paramPanel = new JPanel(new BorderLayout());
		paramPanel.setBorder(new TitledBorder(PARAMS_TITLE));

		// The model must be set here, before the listener in the constructor calls getModel, and
		// before ReportsBoxAction calls getReportModel.
		reportTable.setReportModel(new XMLReportTableModel());
		JScrollPane reportSP = new JScrollPane(reportTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The header is added explicitly because the table is passed as a constructor argument and
		// not through setViewportView.
		reportSP.setColumnHeaderView(reportTable.getTableHeader());
		paramPanel.add(reportSP);

		return paramPanel;
	}

	private JPanel createResultsPanel() {
		JPanel resultsPanel = new JPanel(new BorderLayout());
		resultsPanel.setBorder(new TitledBorder(RESULTS_TITLE));

		// The results table starts with no columns. resultsSP gets no column header here; runSql
		// attaches one only after a query succeeds.
		resultsTable.setResultsModel(new ResultSetTableModel());
		resultsSP = new JScrollPane(resultsTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		resultsPanel.add(resultsSP, BorderLayout.CENTER);

		return resultsPanel;
	}

	/**
	 * Returns a tree node that builds its CustomReport lazily, on the first getReport call, and
	 * then returns that same instance on every later call.
	 */
	public static ReportNode createReportNode() {
		ReportNode node = new ReportNode(NAME) {

			private CustomReport comp;

			public JComponent getReport() {
				if (comp == null)
					comp = new CustomReport(this);
				return comp;
			}
		};

		return (node);
	}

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
	 * Loads the report's parameters into the parameter table; setReport's structure-change event
	 * also triggers the constructor's listener. Then it tells the shared tree model that the root
	 * node changed.
	 */
	private void updateReportTable(XMLReport report) {
		reportTable.getReportModel().setReport(report);
		SMOModel.getTreeModel().nodeChanged(getRootNode());
	}

	/**
	 * Reuses one ReportBuilder for every file; parse resets its state, so the report must be read
	 * before the next file is parsed. The endsWith check is case-sensitive, so a file ending in
	 * ".XML" is skipped.
	 */
	private void loadReports(ReportBuilder reportBuilder, File reportsDir) {
		File[] files = reportsDir.listFiles();
		// File.listFiles returns null when the path is not a directory or cannot be read, so a
		// missing reports directory just leaves the combo box with only its prompt.
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				String filename = files[i].getAbsolutePath();
				if (filename.endsWith(".xml")) {
					reportBuilder.parse(filename);
					if (reportBuilder.wasParseSuccessful())
						reports.put(reportBuilder.getReport().getName(), reportBuilder.getReport());
				}
			}
		}
	}

	/**
	 * getParamsValues returns a newly built array, so overwriting its entries with HTML never
	 * changes the report's parameters. Example: a value a<b becomes a&lt;b, then <b>a&lt;b</b>,
	 * then that text wrapped in a span carrying the two rgb() colours.
	 */
	private static String createQueryForDisplay(XMLReport report) {
		String[] params = report.getParamsValues();
		for (int i = 0; i < params.length; i++) {
			params[i] = wrapColor(wrapWithStyling(StringEscapeUtils.escapeHtml(params[i])), BACKGROUND_COLOR, TEXT_COLOR);
		}
		// The SQL is HTML-escaped before its quotes are doubled, so MessageFormat keeps quoted
		// literals as written while inserting the already-escaped parameter markup at {0}, {1} and
		// so on.
		String queryString = "<html>" + MessageFormat.format(StringEscapeUtils.escapeHtml(report.getSql()).replace("'", "''"), (Object[]) params) + "</html>";
		// The label's HTML ignores raw line breaks and tabs, so newlines become <br> and each tab
		// becomes four non-breaking spaces to keep the query's layout.
		queryString = queryString.replace("\n", "<br>");
		queryString = queryString.replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;");
		return queryString;
	}

	private static String wrapColor(String value, Color bgcolor, Color text) {
		return "<span bgcolor=\"" + createRGBString(bgcolor) + "\" text=\"" + createRGBString(text) + "\">" + value + "</span>";
	}

	private static String wrapWithStyling(String value) {
		return "<b>" + value + "</b>";
	}

	/**
	 * Formats the colour's components in decimal; for example, new Color(1, 2, 3) gives
	 * "rgb(1,2,3)".
	 */
	private static String createRGBString(Color color) {
		return "rgb(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")";
	}

	/**
	 * Parameter i replaces placeholder {i}. For example, SQL "where n = '{0}'" with the value abc
	 * gives "where n = 'abc'".
	 */
	private static String createQuery(XMLReport report) {
		// Quotes are doubled, as MessageFormat would drop them, so the SQL's string literals stay as written.
		return MessageFormat.format(report.getSql().replace("'", "''"), (Object[]) report.getParamsValues());
	}

	/**
	 * The preview is refreshed before execution, so it shows the values being run even if the
	 * query then fails.
	 */
	private void runSql(XMLReport report) {
		String query = createQuery(report);

		queryTextArea.setText(createQueryForDisplay(report));
		// Assumes this view's root node is a ProfileNode whose parent is a RepositoryNode; it
		// takes the connection details from that parent's Repository.
		ProfileNode node = (ProfileNode)getRootNode();
		
		Repository repos = ((RepositoryNode)node.getParent()).getObject();
		
		RepositoryDescriptor desc = new RepositoryDescriptor( repos.getSid(), repos.getUserName(), repos.getPassword(), repos.getHost(), repos.getPort() );
		// The read-only repository comes from the cache manager keyed by the same connection
		// details; it is only passed to the credential constructor. The descriptor supplies the
		// user name and password set on the credential.
		ReadOnlyRepository repository = ReadOnlyRepositoryCacheManager.getInstance().openRepository( repos.getSid(), repos.getUserName(), repos.getPassword(), repos.getHost(), repos.getPort());
	
		DatabaseCredential cred = new TargetDatabaseCredential( repository );
		cred.setUsername( desc.getUsername() );
		cred.setPassword( desc.getPassword() );
		cred.setDatabaseName( repos.getSid() );
		cred.setSid( repos.getSid() );
		cred.setHostName( repos.getHost());
		cred.setPortNumber( repos.getPort() );
		
		JDBCExecutor executor = ExecutorFactory.getInstance().createJDBCExecutor( cred );
		JDBCQueryCommand queryCommand = new JDBCQueryCommand( query );
		ResultSet rs = null;
		try {

			rs = ((JDBCQueryResult)executor.execute( queryCommand )).getResultSet();
			// setResultSet copies every row into the model as strings, so the data stays after the
			// result set is closed in the finally block.
			resultsTable.getResultsModel().setResultSet(rs);
			resultsSP.setColumnHeaderView(resultsTable.getTableHeader());
			
		} catch (SQLException sqlex) {
			// On failure, the results and header are cleared so no earlier results stay on screen
			// beside the error dialog.
			logger.error("ui.gui.errorExecutingQuery", new String[] {report.getSql(), report.getName()}, sqlex);
			resultsTable.getResultsModel().clear();
			resultsSP.setColumnHeaderView(null);
			JOptionPane.showMessageDialog(this, sqlex.getMessage(), NAME, JOptionPane.ERROR_MESSAGE);
		}
		finally {
			try {
				 // Errors while closing are swallowed so they cannot hide the outcome of the
				 // query.
				 if( rs != null )
					 rs.close();
			}catch( SQLException rex ) {}
		}
	}
	
	/**
	 * Each of these three methods returns a new, empty list on every call; this view adds no task,
	 * popup or dynamic actions.
	 */
	public List getTaskActions() {
		return( new ArrayList() );
	}

	public List getPopupActions() {
		return( new ArrayList() );
	}

	public List getDynamicActions() {
		return( new ArrayList() );
	}

	/**
	 * A SortedTable that keeps a typed reference to its ResultSetTableModel; setResultsModel both
	 * stores the model and installs it on the table.
	 */
	class ResultsTable extends SortedTable {

		private ResultSetTableModel resultsModel;

		public ResultsTable() {
		}

		public ResultSetTableModel getResultsModel() {
			return resultsModel;
		}

		public void setResultsModel(ResultSetTableModel resultsModel) {
			this.resultsModel = resultsModel;
			setModel(resultsModel);
		}
	}

	class XMLReportTable extends SortedTable {

		private XMLReportTableModel reportModel;

		public XMLReportTable() {
		}

		public XMLReportTableModel getReportModel() {
			return reportModel;
		}

		public void setReportModel(XMLReportTableModel reportModel) {
			this.reportModel = reportModel;
			setModel(reportModel);
		}
	}

	/**
	 * Bound to the combo box through setAction, so it runs whenever the selection changes.
	 */
	class ReportsBoxAction extends AbstractAction {

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source instanceof JComboBox) {
				handleNewReport((JComboBox) source);
			}
		}

		/**
		 * A report selection shows that report's parameters, clears old results and previews its
		 * query. The prompt entry instead empties both tables and puts the "no report selected"
		 * text back.
		 */
		public void handleNewReport(JComboBox box) {
			Object item = box.getSelectedItem();
			if (item instanceof XMLReport) {
				XMLReport report = (XMLReport) item;
				CustomReport cr = CustomReport.this;
				cr.updateReportTable(report);
				cr.resultsTable.getResultsModel().clear();
				cr.resultsSP.setColumnHeaderView(null);
				cr.queryTextArea.setText(createQueryForDisplay(report));
					
			} else {
				CustomReport cr = CustomReport.this;				
				cr.resultsTable.getResultsModel().clear();
				cr.resultsSP.setColumnHeaderView(null);
				cr.reportTable.getReportModel().clear();
				cr.queryTextArea.setText(NO_QUERY_SELECTED);
			}
		}
	}

	/**
	 * Keeps results in memory as String rows. The column count and names are replaced on each
	 * load, so every load fires a structure change and the JTable rebuilds its columns.
	 */
	class ResultSetTableModel extends AbstractTableModel {

		private int colCount;
		private String[] columnNames = new String[0];
		private ArrayList rows = new ArrayList(0);

		/**
		 * JDBC columns are numbered from 1, so column i goes to array slot i-1. For example, a
		 * query returning id and name gives columnNames {"id","name"}, and each row holds
		 * {getString(1), getString(2)}.
		 */
		private void readRows( ResultSet resultSet ) throws SQLException {
			colCount = resultSet.getMetaData().getColumnCount();
			columnNames = new String[colCount];
			
			for (int i = 1; i <= colCount; i++)
				columnNames[i-1] = resultSet.getMetaData().getColumnLabel(i);

			while (resultSet.next()) {
				Row row = new Row(colCount);
				rows.add(row);
				for (int i = 1; i <= colCount; i++)
					row.values[i-1] = resultSet.getString(i);
			}
		}
		
		/**
		 * Rows are cleared first because readRows appends. If readRows throws part way through,
		 * the rows read so far stay until the caller calls clear().
		 */
		public void setResultSet(ResultSet resultSet) throws SQLException {
			rows.clear();
			readRows(resultSet);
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
		 * Relies on the JTable asking only for indexes below getRowCount and getColumnCount; there
		 * is no bounds check here.
		 */
		public Object getValueAt(int row, int col) {
			return ((Row) rows.get(row)).values[col];
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Class getColumnClass(int col) {
			return String.class; // yes everything is being returned as a string
		}

		public boolean isCellEditable(int row, int col) {
			return (false);
		}

		class Row {
			String[] values = new String[0];

			public Row(int size) {
				values = new String[size];
			}
		}
	}

	/**
	 * Shows one row per report parameter, with a name column and a value column, and zero rows
	 * when no report is set.
	 */
	class XMLReportTableModel extends AbstractTableModel {

		private XMLReport report;

		private static final int COL_NDX_NAME = 0;
		private static final int COL_NDX_VALUE = 1;
		private static final int NUM_COLS = 2;

		private final String colNameName = resources.getString("ui.gui.custom.paramName");
		private final String colNameValue = resources.getString("ui.gui.custom.paramValue");

		private final String[] colNames = new String[] { colNameName, colNameValue };

		public XMLReportTableModel() {

		}

		public void setReport(XMLReport report) {
			this.report = report;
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

			if (report != null)
				retVal = report.getParamCount();

			return retVal;
		}

		/**
		 * The column index selects the field; any index other than the two known columns yields
		 * null.
		 */
		public Object getValueAt(int row, int col) {
			Object retVal = null;

			if (report != null) {
				XMLParameter param = report.getParam(row);

				switch (col) {
				case COL_NDX_NAME:
					retVal = param.getName();
					break;
				case COL_NDX_VALUE:
					retVal = param.getValue();
					break;
				}
			}

			return (retVal);
		}

		public String getColumnName(int column) {
			return (colNames[column]);
		}

		public Class getColumnClass(int col) {
			return String.class; // yes everything is being returned as a string
		}

		/**
		 * Only the value column accepts edits; parameter names stay read-only.
		 */
		public boolean isCellEditable(int row, int col) {
			return col == COL_NDX_VALUE;
		}

		/**
		 * Writes straight into the report's own XMLParameter, so the edit changes the value runSql
		 * will use. fireTableDataChanged then triggers the preview refresh registered in the
		 * constructor.
		 */
		public void setValueAt(Object val, int row, int col) {
			if (report != null) {
				XMLParameter param = report.getParam(row);
				switch (col) {
				case COL_NDX_VALUE:
					param.setValue((String) val);
					fireTableDataChanged();
					break;
				}
			}
		}
	}

	/**
	 * SAX handler that turns one report file into an XMLReport. It is reusable: parse resets all
	 * state before each file. Once an error has been recorded, the content callbacks stop changing
	 * state.
	 */
	class ReportBuilder extends DefaultHandler {

		private SAXParser parser;
		private XMLReport report;
		private String filename;
		private XMLParameter currentParameter;
		private CharArrayWriter text = new CharArrayWriter();
		private SAXParseException exception;

		private static final String REPORT_ELEMENT = "report";
		private static final String PARAM_ELEMENT = "param";
		private static final String SQL_ELEMENT = "sql";
		private static final String NAME_ATTRIBUTE = "name";
		private static final String DEFAULT_VALUE_ELEMENT = "default-value";
		private static final String INPUT_TYPE_ATTRIBUTE = "input-type";

		public ReportBuilder() {
			parser = initParser();
		}

		/**
		 * Each setting is tried on its own, so a parser that lacks one feature only logs a warning
		 * and keeps the rest. The last property points schema validation at the REPORT_SCHEMA path
		 * as a file: URL.
		 */
		private SAXParser initParser() {
			SAXParser p = new SAXParser();

			try {
				p.setFeature(PARSER_FEATURE_NAMESPACE, true);
			} catch (SAXException e) {
				logger.warning("ui.gui.unsupportedParserFeature", PARSER_FEATURE_NAMESPACE);
			}

			try {
				p.setFeature(PARSER_FEATURE_VALIDATION, true);
			} catch (SAXException e) {
				logger.warning("ui.gui.unsupportedParserFeature", PARSER_FEATURE_VALIDATION);
			}

			try {
				p.setFeature(PARSER_FEATURE_VALIDATION_SCHEMA, true);
			} catch (SAXException e) {

				logger.warning("ui.gui.unsupportedParserFeature", PARSER_FEATURE_VALIDATION_SCHEMA);
			}

			try {
				p.setFeature(PARSER_FEATURE_VALIDATION_SCHEMA_FULL_CHECKING, true);
			} catch (SAXException e) {
				logger.warning("ui.gui.unsupportedParserFeature", PARSER_FEATURE_VALIDATION_SCHEMA_FULL_CHECKING);
			}

			try {
				p.setFeature(PARSER_FEATURE_VALIDATION_DYNAMIC, true);
			} catch (SAXException e) {
				logger.warning("ui.gui.unsupportedParserFeature", PARSER_FEATURE_VALIDATION_DYNAMIC);
			}

			// report files must not pull in external entities
			try {
				p.setFeature(PARSER_FEATURE_EXTERNAL_GENERAL_ENTITIES, false);
			} catch (SAXException e) {
				logger.warning("ui.gui.unsupportedParserFeature", PARSER_FEATURE_EXTERNAL_GENERAL_ENTITIES);
			}

			try {
				p.setFeature(PARSER_FEATURE_EXTERNAL_PARAMETER_ENTITIES, false);
			} catch (SAXException e) {
				logger.warning("ui.gui.unsupportedParserFeature", PARSER_FEATURE_EXTERNAL_PARAMETER_ENTITIES);
			}

			try {
				p.setProperty(PARSER_FEATURE_VALIDATION_EXTERNAL_NO_NAMESPACE, "file:" + REPORT_SCHEMA);
			} catch (SAXException e) {
				logger.warning("ui.gui.unsupportedParserFeature", PARSER_FEATURE_VALIDATION_EXTERNAL_NO_NAMESPACE);
			}

			// The builder is both content handler and error handler, so validation errors reach
			// error() and mark the parse as failed instead of being ignored.
			p.setContentHandler(this);
			p.setErrorHandler(this);

			return p;
		}

		public XMLReport getReport() {
			return report;
		}

		public boolean wasParseSuccessful() {
			return exception == null;
		}

		public SAXParseException getException() {
			return exception;
		}

		/**
		 * The text buffer is reset at every opening tag, so at a closing tag it holds only the
		 * text since the most recent opening tag. For example, <default-value>5</default-value>
		 * leaves "5".
		 */
		public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {

			if (exception == null) {
				text.reset();
				if (qName.equals(REPORT_ELEMENT)) {
					// The SQL starts as an empty string and is set when the sql element closes.
					report = new XMLReport(atts.getValue(NAME_ATTRIBUTE), "");
				} else if (qName.equals(PARAM_ELEMENT)) {
					currentParameter = new XMLParameter();
					currentParameter.setType(atts.getValue(INPUT_TYPE_ATTRIBUTE));
				}
			}
		}

		/**
		 * Each closing tag assigns the collected text to one target. sql sets the report's SQL,
		 * param appends the current parameter to the report's ordered list, an element named name
		 * sets the parameter's name, and default-value sets its starting value.
		 */
		public void endElement(String namespaceURI, String localName, String qName) {

			if (exception == null) {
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
		 * SAX may deliver one element's text in several chunks, so chunks are appended rather than
		 * replacing the buffer.
		 */
		public void characters(char[] ch, int start, int length) {
			if (exception == null) {
				text.write(ch, start, length);
			}
		}

		private void reset() {
			text.reset();
			report = null;
			currentParameter = null;
			exception = null;
		}

		/**
		 * Recoverable validation errors are recorded, so a file that is well formed but breaks the
		 * schema is still reported as unsuccessful.
		 */
		public void error(SAXParseException e) throws SAXException {
			logger.error("ui.gui.parseError", new Object[] { filename, e.getMessage() });
			exception = e;
		}

		public void fatalError(SAXParseException e) throws SAXException {
			logger.error("ui.gui.parseError", new Object[] { filename, e.getMessage() });
			exception = e;
		}

		/**
		 * If the error handler already recorded a SAXParseException, that first exception is kept.
		 * Otherwise the SAXException is wrapped in a new one. I/O failures always replace any
		 * recorded exception.
		 */
		public void parse(String filename) {
			this.filename = filename;
			reset();
			try {
				parser.parse(filename);
			} catch (SAXException e) {
				logger.error("ui.gui.parseError", new Object[] { filename, e.getMessage() });
				if (exception == null)
					exception = new SAXParseException(e.getMessage(), null);
			} catch (IOException e) {
				logger.error("ui.gui.parseError", new Object[] { filename, e.getMessage() });
				exception = new SAXParseException(e.getMessage(), null);
			}
		}
	}

	/**
	 * The parameter list keeps document order, which is the order of the MessageFormat
	 * placeholders {0}, {1} and so on.
	 */
	class XMLReport {
		private String sql;
		private List params;
		private String name;

		public XMLReport(String name, String sql) {
			this.name = name;
			this.sql = sql;
			params = new ArrayList();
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
			return (XMLParameter) params.get(ndx);
		}

		/**
		 * Builds a new array on each call, so callers may overwrite its entries without affecting
		 * the parameters.
		 */
		public String[] getParamsValues() {
			String[] paramValues = new String[getParamCount()];
			for (int i = 0; i < paramValues.length; i++) {
				paramValues[i] = ((XMLParameter) params.get(i)).getValue();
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
		 * The combo box displays this, so each entry appears under the report's name.
		 */
		public String toString() {
			return getName();
		}
	}

	/**
	 * Fields start as empty strings rather than null, so a parameter with no default-value element
	 * is substituted as an empty string.
	 */
	class XMLParameter {

		private String type = "";
		private String value = "";
		private String name = "";

		public XMLParameter() {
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
