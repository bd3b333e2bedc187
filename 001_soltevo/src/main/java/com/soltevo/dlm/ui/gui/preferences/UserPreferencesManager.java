/*
 * Saves and restores GUI layout state as string properties in the UserPreferencesConfigManager
 * singleton. That state is window bounds, the monitor table's column layout and sort state, and
 * the chosen report. Window bounds are stored as "x,y,width,height" under a key that includes the
 * screen count and maximum window size, so each display setup keeps its own entry. A bounds read
 * builds a centered default size, taken from config for the browser and fixed per wizard type. It
 * uses a saved rectangle instead only when window settings saving is on, and moves that rectangle
 * back onto the screen. Table data is written as comma-separated strings that the getters split
 * back into tokens.
 */
package com.soltevo.dlm.ui.gui.preferences;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.GUIPersistanceManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.monitor.MonitorView;
import com.soltevo.dlm.ui.gui.monitor.report.OperationReportNode;
import com.soltevo.dlm.ui.gui.snapmanager.SMBrowser;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.gui.defaultviewer.TableReport;

public class UserPreferencesManager {
	
	private static final NALogger	logger	= NALogger.getLogger(GUIPersistanceManager.class);
	/**
	 * Fallback browser size, used when the configured frame width or height parses neither as an
	 * int nor as a double.
	 */
	private static final int DEFAULT_BROWSER_WIDTH	= 900;
	private static final int DEFAULT_BROWSER_HEIGHT	= 650;
	
	public enum PanelBoundsName {
		BROWSER_SCREEN_BOUNDS,
		BACKUP_WIZARD_BOUNDS,
		CLONE_WIZARD_BOUNDS,
		CLONESPLIT_WIZARD_BOUNDS,
		RESTORE_WIZARD_BOUNDS,
		PROFILE_WIZARD_BOUNDS
	}

	public enum TableName {
		MONITOR_TABLE
	}
	
	/**
	 * Created lazily by the synchronized getInstance, so concurrent first calls still share one
	 * instance.
	 */
	private static UserPreferencesManager instance;
	private UserPreferencesConfigManager upcm;
	private BrowserPreferences browserPreferences;
	/**
	 * Holds one WizardPreferences per property key, created on first request. The key includes the
	 * screen layout, so one panel can have several entries. getWizardBounds locks on this map.
	 */
	private HashMap<String,WizardPreferences> wizardPreferencesHash;

	private static final String SORTING = "SORTING";
	private static final String REPORT = "REPORT";
		
	private UserPreferencesManager() {
		upcm = UserPreferencesConfigManager.getInstance();
		browserPreferences = new BrowserPreferences();
		wizardPreferencesHash = new HashMap<String, WizardPreferences>();
	}
	
	public static synchronized UserPreferencesManager getInstance() {
		if(instance == null) {
			instance = new UserPreferencesManager();
		}
		return instance;
	}
	
	/**
	 * Nothing is written when SAVE_WINDOW_SETTINGS is false. For example, Rectangle(10,20,900,650)
	 * is stored as "10,20,900,650".
	 */
	public void saveWindowBounds(Rectangle currentBounds, PanelBoundsName panelBoundsName) {
		if(upcm.getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.SAVE_WINDOW_SETTINGS)) {
			String boundsString = convertToString(currentBounds);
			String key = convertPanelNameToPropertyName(panelBoundsName); 
			setProperty(key, boundsString);
		}
	}
	
	/**
	 * Example: BACKUP_WIZARD_BOUNDS on two screens with maximum window bounds 1920x1040 gives
	 * "BACKUP_WIZARD_BOUNDS.2.1040.1920". Height comes before width. A change of monitors or
	 * resolution therefore reads a different key.
	 */
	private String convertPanelNameToPropertyName(PanelBoundsName panelBoundsName) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Rectangle r = ge.getMaximumWindowBounds();
		int displayScreens = ge.getScreenDevices().length;
		return panelBoundsName.toString() + "." + displayScreens + "." + r.height + "." + r.width;
	}

	// asks the monitor view to store its current settings
	public void updateMonitorSettings() {
		SMBrowser browser = SnapManager.getCurrentApp().getBrowser();
		// Runs only when monitor settings saving is on and a browser exists. The first view is
		// cast to MonitorView, so it must be one.
		if(UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.SAVE_MONITOR_VIEW_SETTINGS) &&
				browser != null) {
			((MonitorView) browser.getViews().get(0)).updateMonitorSettings();
		}
	}
	
	/**
	 * Writes header,width pairs with no config check. For example, "Name" at 120 and "Status" at
	 * 80 give "Name,120,Status,80" under "MONITOR_TABLE". The trailing comma is removed before
	 * storing.
	 */
	public void saveTableColumnInformation(List<TableColumn> columns, TableName tableName) {
		StringBuilder columnOrderBuilder = new StringBuilder();
		for(TableColumn column : columns) {
			columnOrderBuilder.append(column.getHeaderValue());
			columnOrderBuilder.append(",");
			columnOrderBuilder.append(column.getWidth());
			columnOrderBuilder.append(",");
		}
		String columnOrder = columnOrderBuilder.toString();
		if(columnOrder.endsWith(",")) {
			columnOrder = columnOrder.substring(0, columnOrder.length()-1);
		}
		setProperty(tableName.toString(), columnOrder);
		
	}
	
	/**
	 * Returns a flat list that alternates header and width, in saved column order. It is empty
	 * when nothing has been saved.
	 */
	public List<String> getTableColumnInformation(TableName tableName) {
		List<String> result = new ArrayList<String>();
	
		String tableColumnOrder = getProperty(tableName.toString());
		if(tableColumnOrder != null) {
			StringTokenizer st = new StringTokenizer(tableColumnOrder, ",");
			while(st.hasMoreTokens()) {
				String nextColumn = st.nextToken();
				result.add(nextColumn);
			}
 		}
		return result;
	}
	

	/**
	 * columns must be indexed like the table's columns. Only the first column with a nonzero
	 * sorting status is recorded, as "header,status". If no column is sorted, an empty string is
	 * stored, which replaces any earlier sort.
	 */
	public void saveTableSortingInformation(TableReport report, List<SumoTableColumn> columns, TableName tableName) {
		StringBuilder sb = new StringBuilder();
		
		for(int i = 0;i < report.getTable().getColumnCount(); i++) {
			int sortingStatus = report.getTable().getSortingStatus(i);
			if(sortingStatus != 0) {
				sb.append(columns.get(i).getHeaderValue());
				sb.append(",");
				sb.append(sortingStatus);
				break;
			}
		}
		
		setProperty(tableName.toString() + "_" + SORTING, sb.toString());
	}
	

	
	/**
	 * Returns [header, status] from the "MONITOR_TABLE_SORTING" entry. The list is empty when the
	 * entry is absent or empty, because the tokenizer yields no tokens for an empty string.
	 */
	public List<String> getTableSortingInformation(TableName tableName) {
		List<String> result = new ArrayList<String>();
	
		String tableSortingInformation = getProperty(tableName.toString() + "_" + SORTING);
		if(tableSortingInformation != null) {
			StringTokenizer st = new StringTokenizer(tableSortingInformation, ",");
			while(st.hasMoreTokens()) {
				result.add(st.nextToken());
			}
 		}
		return result;
	}

	/**
	 * Stored under "<table>_REPORT", for example "MONITOR_TABLE_REPORT".
	 */
	public void saveTableReportInformation(OperationReportNode reportNode, TableName tableName) {
		setProperty(tableName.toString() + "_" + REPORT, reportNode.getSavedName());
	}


	public String getTableReportInformation(TableName tableName) {
		return getProperty(tableName.toString() + "_" + REPORT);
	}

	/**
	 * Returns null when the key has never been set.
	 */
	private String getProperty(String key) {
		return upcm.getProperties().getProperty(key);
	}
	
	private void setProperty(String key, String value) {
		upcm.setProperty(key, value, true);
	}
	
	public Rectangle getBrowserBounds() {
		return browserPreferences.getBounds();
	}
	
	/**
	 * The per-key entry is created under the map lock, so two threads cannot each create one.
	 */
	public Rectangle getWizardBounds(PanelBoundsName panelBoundsName) {
		synchronized(wizardPreferencesHash) {
			String key = convertPanelNameToPropertyName(panelBoundsName);
			WizardPreferences wizardPreferences = wizardPreferencesHash.get(key);
			if (wizardPreferences == null) {
				wizardPreferences = new WizardPreferences();
				wizardPreferencesHash.put(key, wizardPreferences);
			}
			return wizardPreferences.getBounds(panelBoundsName);
		}
	}
	
	/**
	 * When window settings saving is off, the computed default is returned unchanged.
	 */
	private Rectangle getWindowBounds(Rectangle currentBounds, PanelBoundsName panelBoundsName) {
		if(!upcm.getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.SAVE_WINDOW_SETTINGS)) {
			return currentBounds;
		}
		Rectangle result = currentBounds;
		String key = convertPanelNameToPropertyName(panelBoundsName);
		String bounds = getProperty(key);
		if(!Utils.isEmpty(bounds)) {
			Rectangle newBounds = convertToRectangle(bounds);
			// newBounds is null when the saved string fails to parse, and then the default is
			// kept.
			if(newBounds != null) {
				// keep the newBounds on screen.  they can be off screen
				// after a change of resolution/monitor 
				Rectangle maximumWindowBounds = com.soltevo.dlm.ui.gui.common.Utils.getScreenBounds();
				int screenWidth = maximumWindowBounds.width;
				int screenHeight = maximumWindowBounds.height;
	
				// Make sure that Frame size never exceeds screen size
				int frameWidth = Math.min(newBounds.width, screenWidth);
				int frameHeight = Math.min(newBounds.height, screenHeight);
				
				int frameXLoc = newBounds.x;
				int frameYLoc = newBounds.y;
				if(frameXLoc < 0){
					frameXLoc = 0;
				} else if (frameXLoc > screenWidth){
					frameXLoc =  screenWidth - frameWidth;
				}
				if(frameYLoc < 0){
					frameYLoc = 0;
				} else if (frameYLoc > screenHeight){
					frameYLoc =  screenHeight - frameHeight;
				}
				result = new Rectangle(frameXLoc, frameYLoc, frameWidth, frameHeight);
			}
		}
		return result;
	}
	
	private String convertToString(Rectangle bounds) {
		String result = bounds.x + "," + bounds.y + "," + bounds.width + "," + bounds.height;
		return result;
	}
	
	/**
	 * Only NumberFormatException is caught and turned into null. A string with fewer than four
	 * tokens makes nextToken throw NoSuchElementException to the caller.
	 */
	private Rectangle convertToRectangle(String bounds) {
		Rectangle result = null;
		StringTokenizer st = new StringTokenizer(bounds, ",");
		try {
			int x = Integer.parseInt(st.nextToken());
			int y = Integer.parseInt(st.nextToken());
			int width = Integer.parseInt(st.nextToken());
			int height = Integer.parseInt(st.nextToken());
			result = new Rectangle(x, y, width, height);
		} catch (NumberFormatException e) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Centers the configured default frame on the screen, then lets getWindowBounds replace it
	 * with the saved browser bounds.
	 */
	private class BrowserPreferences {
		public Rectangle getBounds() {
			Dimension defaultSize = getDefaultPreferredSize();
			Rectangle maximumWindowBounds = com.soltevo.dlm.ui.gui.common.Utils.getScreenBounds();
			int screenWidth = maximumWindowBounds.width;
			int frameWidth = defaultSize.width;
			int screenHeight = maximumWindowBounds.height;
			int frameHeight = defaultSize.height;
			// Example: on a 1920x1080 screen with a 900x650 frame, x=510 and y=215. A frame larger
			// than the screen gives a negative offset, which is raised to 0.
			int xLoc = (screenWidth - frameWidth) / 2;
			int yLoc = (screenHeight - frameHeight) / 2;
			if(xLoc < 0){
				xLoc = 0;
			}
			if(yLoc < 0){
				yLoc = 0;
			}
			Rectangle defaultBounds = new Rectangle(xLoc, yLoc, defaultSize.width, defaultSize.height);
			return getWindowBounds(defaultBounds, PanelBoundsName.BROWSER_SCREEN_BOUNDS);
		}

		/**
		 * Tries the configured values as pixel counts first. If either is not an int, both are
		 * read as fractions of the screen size, so "0.8" on a 1920-wide screen gives 1536. If that
		 * also fails, 900x650 is used.
		 */
		private Dimension getDefaultPreferredSize() {

			Dimension retVal = null;
			GUIConfigManager configManager = GlobalContext.getGUIConfigManager();
	
			String width  =  configManager.getConfigAsString(GUIConfigManager.ConfigEnum.GUI_FRAME_WIDTH);
			String height =  configManager.getConfigAsString(GUIConfigManager.ConfigEnum.GUI_FRAME_HEIGHT);
	
			try {
				int w = Integer.parseInt(width);
				int h = Integer.parseInt(height);
				logger.info(GuiMsgKey.UI_GUI_DIMENSIONS_SUCCESS_MESSAGE, new Object[] { width ,  height });
				retVal = new Dimension(w,h);
				
			} catch (NumberFormatException intParseException) {
				logger.info(GuiMsgKey.UI_GUI_DIMENSIONS_INTEGER_PARSE_ERROR_MESSAGE, new Object[] { width , height });
				try {
					Rectangle screenSize = com.soltevo.dlm.ui.gui.common.Utils.getScreenBounds();
					int w = (int) (screenSize.width  * Double.parseDouble(width));
					int h = (int) (screenSize.height * Double.parseDouble(height));
					logger.info(GuiMsgKey.UI_GUI_DIMENSIONS_SUCCESS_MESSAGE, new Object[] { width ,  height });
					retVal = new Dimension(w,h);
				} catch (NumberFormatException doubleParseException) {
					logger.info(GuiMsgKey.UI_GUI_DIMENSIONS_DOUBLE_PARSE_ERROR_MESSAGE, new Object[] { width , height });
					logger.info(GuiMsgKey.UI_GUI_DIMENSIONS_USING_DEFAULT_MESSAGE, new Object[] { Integer.toString(DEFAULT_BROWSER_WIDTH), Integer.toString(DEFAULT_BROWSER_HEIGHT) });					
					retVal = new Dimension(DEFAULT_BROWSER_WIDTH, DEFAULT_BROWSER_HEIGHT);
				}

			}
			return retVal;
		}
		
	} 
	
	
	/**
	 * Same centering as the browser, but with a fixed size per wizard type, and the saved bounds
	 * are looked up under the given panel name.
	 */
	private class WizardPreferences {
		public Rectangle getBounds(PanelBoundsName panelBoundsName) {
			Dimension defaultSize = getDefaultPreferredSize(panelBoundsName);
			Rectangle maximumWindowBounds = com.soltevo.dlm.ui.gui.common.Utils.getScreenBounds();
			int screenWidth = maximumWindowBounds.width;
			int frameWidth = defaultSize.width;
			int screenHeight = maximumWindowBounds.height;
			int frameHeight = defaultSize.height;
			int xLoc = (screenWidth - frameWidth) / 2;
			int yLoc = (screenHeight - frameHeight) / 2;
			if(xLoc < 0){
				xLoc = 0;
			}
			if(yLoc < 0){
				yLoc = 0;
			}
			Rectangle defaultBounds = new Rectangle(xLoc, yLoc, defaultSize.width, defaultSize.height);
			return getWindowBounds(defaultBounds, panelBoundsName);
		}

		/**
		 * RESTORE, CLONE, BACKUP and PROFILE have their own sizes. Every other name, including
		 * CLONESPLIT_WIZARD_BOUNDS and BROWSER_SCREEN_BOUNDS, gets the generic wizard size.
		 */
		@edu.umd.cs.findbugs.annotations.SuppressWarnings("DB")
		private Dimension getDefaultPreferredSize(PanelBoundsName panelBoundsName) {
			Dimension dimension = null;
			if(panelBoundsName.equals(PanelBoundsName.RESTORE_WIZARD_BOUNDS)) {
				dimension = new Dimension(LAFProperties.RESTORE_WIZARD_WINDOW_WIDTH, LAFProperties.RESTORE_WIZARD_WINDOW_HEIGHT);
			} else if(panelBoundsName.equals(PanelBoundsName.CLONE_WIZARD_BOUNDS)) {
				dimension = new Dimension(LAFProperties.CLONE_WIZARD_WINDOW_WIDTH, LAFProperties.CLONE_WIZARD_WINDOW_HEIGHT);
			} else if(panelBoundsName.equals(PanelBoundsName.BACKUP_WIZARD_BOUNDS)) {
				dimension = new Dimension(LAFProperties.BACKUP_WIZARD_WINDOW_WIDTH, LAFProperties.BACKUP_WIZARD_WINDOW_HEIGHT);
			} else if(panelBoundsName.equals(PanelBoundsName.PROFILE_WIZARD_BOUNDS)) {
				dimension = new Dimension(LAFProperties.PROFILE_WIZARD_WINDOW_WIDTH, LAFProperties.PROFILE_WIZARD_WINDOW_HEIGHT);
			} else {
				dimension = new Dimension(LAFProperties.WIZARD_WINDOW_WIDTH, LAFProperties.WIZARD_WINDOW_HEIGHT);			}
			return dimension;
		}
		
	}

	/**
	 * Prints a sample text wrapped at 50 characters with Utils.wrapString and touches no
	 * preference state.
	 */
	public static void main(String[] args) {
		String testString = "I installed the GUI on a W2K3 lab system using the " +
				"remote desktop from my laptop. \nEverything looks fine in the " +
				"remote desktop window. So whatever the setting is, it affects " +
				"the browser, but not the remote desktop.";
		
		System.out.println(com.soltevo.dlm.ui.gui.common.Utils.wrapString(testString, 50));
}
}
