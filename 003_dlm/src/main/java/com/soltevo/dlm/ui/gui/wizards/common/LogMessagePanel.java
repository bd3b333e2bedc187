/*
 * Shows incoming log messages in a Swing panel that keeps one read-only, scrolling text area per
 * log level and lets a slider pick which area is visible. Each message given to notify, directly
 * or through handleLogMessage, is appended on the Swing event thread to every area whose level it
 * passes. Moving the slider therefore changes the filter without losing earlier text. A CardLayout
 * with an optional blank card and a details toggle hides or shows the whole display. The toggle
 * state and slider position are read back from a persisted bean at construction and written by
 * saveBean, and each text area follows new text until the user touches its scroll bar, while Enter
 * resumes following.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.LogMessage;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.LogMessageListener;
import com.soltevo.dlm.ui.gui.common.GUIPersistanceManager;
import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultEditorKit;

import netapp.sumo.toolkit.actions.EditActions;

/**
 * This class's purpose is to display log messages in a Swing panel.
 * 
 * Each log level has its own text area; a slider selects which
 * level's text area is shown, and an optional toggle hides or shows
 * the message display.
 */
public class LogMessagePanel extends JPanel implements LogMessageListener {

	// localized strings
	private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

	// card panel that either shows blank panel with no logging, 
	// or a panel containing a slider, log label, and logging panel
	private JPanel cardPanel;

	// slider to select logging level
	private JSlider slider;

	// toggle that displays card panel with slider and logging panel
	private AbstractButton detailsToggle;

	// card panel that holds message ares for each log level
	private JPanel messageAreaCardPanel;

	// maps logging levels as selected via slider to log levels
	private Hashtable<Integer,LogLevel> logLevelMap;

	// maps log levels to message areas
	private Hashtable<LogLevel,MessageArea> messageAreaMap;

	// constants //
	private static final int MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL = LogLevel.getLogLevelOrder().size()-1;
	/**
	 * Slider positions are keys of logLevelMap, counted down from MAXIMUM, which is one less than
	 * the size of LogLevel's order list; a list of six levels gives MAXIMUM 5, so positions 5 to 0
	 * map to DEBUG, INFO, WARNING, ERROR, FATAL and OUTPUT.
	 */
	private static final int MINIMUM_VERBOSE_LOG_DISPLAY_LEVEL = 0;
	/**
	 * Position used when no saved state exists; in the six-level example it selects INFO.
	 */
	private static final int INITIAL_LOG_DISPLAY_LEVEL = 4;
	private static final int MOST_VERBOSE_LOG_DISPLAY_LEVEL = 4;
	private static final int LEAST_VERBOSE_LOG_DISPLAY_LEVEL = 1;

	/**
	 * Prefix written before every message line by notify.
	 */
	private static final String LINE_START = "--";
	private static final String LINE_BREAK = "\n";
	/**
	 * Card names used by cardPanel's CardLayout; the blank card is added only when hiding is
	 * allowed.
	 */
	private static final String BLANK_PANEL = "BLANK_PANEL",
	MESSAGE_PANEL = "MESSAGE_PANEL";

    private static final String SLIDER_LABEL = resources.getString("ui.gui.wizards.verbosityLabel");
    private static final String SLIDER_TOOLTIP = resources.getString("ui.gui.wizards.verbosityToolTip");
	/**
	 * File that holds the saved slider and toggle state, taken from the config property with
	 * loggingState.xml as the fallback name.
	 */
	private static final String LOGGING_STATE_FILENAME =
		GlobalContext.getConfigManager()
			.getProperties()
			.getProperty("persistance.file.loggingState", "loggingState.xml");

	public LogMessagePanel() {
		this(true);
	}

	public LogMessagePanel(String title) {
		this(title, true, true, true);
	}

	public LogMessagePanel(boolean lineWrap) {
		this(null, lineWrap, true, true);
	}

	public LogMessagePanel(boolean lineWrap, boolean allowHide, boolean displaySlider) {
		this(null, lineWrap, allowHide, displaySlider);
	}
	
	/**
	 * Build order matters: initMaps fills messageAreaMap before createMessageAreaCardPanel
	 * iterates it, createMessagePanel creates the slider that setState then positions, and
	 * detailsAction, a field initializer, already exists when createTopPanel hands it to the
	 * toggle.
	 */
	public LogMessagePanel(String title, boolean lineWrap, boolean allowHide, boolean displaySlider) {
		setLayout(new BorderLayout());
		setOpaque(false);

		initMaps(lineWrap);

		// Without allowHide no toggle is built and detailsToggle stays null, which setState and
		// saveBean both check for.
		if (allowHide) {
			add(createTopPanel(), BorderLayout.NORTH);
		}

		// card panel to show message area when details needed
		cardPanel = new JPanel(new CardLayout());
		cardPanel.setOpaque(false);
		if (allowHide) {
			// Added first, so when hiding is allowed the blank card is the one CardLayout shows
			// until setState picks a card.
			cardPanel.add(createBlankPanel(), BLANK_PANEL);
		}

		// add slider and message area card panel to the message panel
		messageAreaCardPanel = createMessageAreaCardPanel();
		JPanel panel = createMessagePanel(title);
		panel.add(messageAreaCardPanel, BorderLayout.CENTER);
		
		cardPanel.add(panel, MESSAGE_PANEL);
		add(cardPanel, BorderLayout.CENTER);

		setState();
	}

	/**
	 * A bean whose showLogging is false shows the blank card and deselects the toggle; a missing
	 * bean, or one with logging shown, shows the message card. When hiding is not allowed there is
	 * no blank card, CardLayout.show ignores the unknown name, and the message panel stays in
	 * view.
	 */
	protected void setState() {
		LogMessagePanelBean bean = loadBean();
		
		CardLayout layout = (CardLayout)cardPanel.getLayout();
		// the details toggle only exists when hiding is allowed
		if (bean != null && bean.getShowLogging() == false) {
			layout.show(cardPanel, BLANK_PANEL);
			if (detailsToggle != null) {
				detailsToggle.setSelected(false);
			}
		} else {
			layout.show(cardPanel, MESSAGE_PANEL);
			if (detailsToggle != null) {
				detailsToggle.setSelected(true);
			}
		}
		
		if (bean == null) {
			// A value change here fires LogLevelSliderChangeListener, which brings the matching
			// level's text area to the front.
			slider.setValue(INITIAL_LOG_DISPLAY_LEVEL);
		} else {
			slider.setValue(bean.getLogLevel());
		}
	}
	
	/**
	 * Text areas are only touched on the event thread, so clearing is queued with invokeLater and
	 * may run after this method returns.
	 */
	public void clearMessages() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (MessageArea messageArea : messageAreaMap.values()) {
					messageArea.setText("");
				}
			}
		});
	}

	private JPanel createTopPanel() {
		JPanel topPanel = new JPanel(new GridBagLayout());
		topPanel.setOpaque(false);

		// The toggle runs detailsAction on each click, switching cardPanel between the message and
		// blank cards.
		detailsToggle = new DetailsToggleButton(detailsAction,
				resources.getString("ui.gui.wizards.messageDisplay.showDetails"),
				resources.getString("ui.gui.wizards.messageDisplay.hideDetails"));
		detailsToggle.setOpaque(false);
		topPanel.add(detailsToggle, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		return topPanel;
	}

	private JPanel createMessagePanel(String title) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		// Starts hidden; CardLayout makes it visible when setState or detailsAction shows
		// MESSAGE_PANEL.
		panel.setVisible(false);

		panel.add(createLogLevelSliderPanel(), BorderLayout.SOUTH);

		if (title != null) {
			panel.setBorder(new TitledBorder(title));
		}
		return panel;
	}

	private JPanel createMessageAreaCardPanel() {
		JPanel panel = new JPanel(new CardLayout());
		for (LogLevel logLevel : messageAreaMap.keySet()) {
			// Each card is named by the level's toString, the same key
			// LogLevelSliderChangeListener passes to CardLayout.show.
			panel.add(messageAreaMap.get(logLevel).getComponent(), logLevel.toString());
		}
		return panel;
	}

	private JPanel createLogLevelSliderPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0.5;
		gbc.gridwidth = 1;
		gbc.gridheight = 2;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;		
		JLabel blank = new JLabel();
		blank.setOpaque(false);
		blank.setFocusable(false);
		panel.add(blank, gbc);
		
		JLabel verbosityLabel = new JLabel(SLIDER_LABEL);
		verbosityLabel.setHorizontalAlignment(SwingConstants.CENTER);
		verbosityLabel.setFocusable(false);
		verbosityLabel.setOpaque(false);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 0.0;
		gbc.gridheight = 1;
		panel.add(verbosityLabel, gbc);
		
		// create the slider
		int most = Math.min(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL, MOST_VERBOSE_LOG_DISPLAY_LEVEL);
		// Clamps the range into mapped positions: most is the lower of MAXIMUM and 4, and least is
		// 1 unless most is smaller, never below 0; with MAXIMUM 5 the range is 1 to 4, FATAL to
		// INFO.
		int least = Math.min(LEAST_VERBOSE_LOG_DISPLAY_LEVEL, most);
		least = Math.max(least, MINIMUM_VERBOSE_LOG_DISPLAY_LEVEL);
		// The custom model pins the minimum, the maximum and a zero extent, so later calls from
		// JSlider cannot widen the range.
		slider = new JSlider(new LogLevelSliderModel(least,
				most, MINIMUM_VERBOSE_LOG_DISPLAY_LEVEL));
		
		// The tooltip is applied only when the localized string is non-empty.
		if (!Utils.isEmpty(SLIDER_TOOLTIP)) {
			verbosityLabel.setToolTipText(SLIDER_TOOLTIP);
			slider.setToolTipText(SLIDER_TOOLTIP);
		}

		slider.setOrientation(JSlider.HORIZONTAL);
		slider.setOpaque(false);

		// Snapping to one-step ticks keeps the value on whole positions, each with an entry in
		// logLevelMap.
		slider.setSnapToTicks(true);
		slider.setMinorTickSpacing(1);
		slider.setPaintTicks(true);

		slider.setInverted(false);
		slider.setBorder(null);

		slider.addChangeListener(new LogLevelSliderChangeListener());
		slider.setPreferredSize(new Dimension(200, 28));
		
		gbc.gridx = 1;
		gbc.gridy = 1;
		panel.add(slider, gbc);
		
		return panel;
	}

	private void initMaps(boolean lineWrap) {
		logLevelMap = new Hashtable<Integer,LogLevel>();
		// Positions run down from MAXIMUM one level per step, from DEBUG at the top to OUTPUT at
		// MAXIMUM minus 5.
		logLevelMap.put(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL, LogLevel.DEBUG);
		logLevelMap.put(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL - 1, LogLevel.INFO);
		logLevelMap.put(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL - 2, LogLevel.WARNING);
		logLevelMap.put(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL - 3, LogLevel.ERROR);
		logLevelMap.put(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL - 4, LogLevel.FATAL);
		logLevelMap.put(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL - 5, LogLevel.OUTPUT);

		messageAreaMap = new Hashtable<LogLevel,MessageArea>();
		// One area per level; notify may write the same message to several of them.
		messageAreaMap.put(LogLevel.DEBUG, new MessageArea(lineWrap));
		messageAreaMap.put(LogLevel.INFO, new MessageArea(lineWrap));
        messageAreaMap.put(LogLevel.WARNING, new MessageArea(lineWrap));
		messageAreaMap.put(LogLevel.ERROR, new MessageArea(lineWrap));
        messageAreaMap.put(LogLevel.FATAL, new MessageArea(lineWrap));
		messageAreaMap.put(LogLevel.OUTPUT, new MessageArea(lineWrap));
	}

	private JPanel createBlankPanel() {
		JPanel blankPanel = new JPanel();
		blankPanel.setOpaque(false);
		return blankPanel;
	}

	public void handleLogMessage(LogMessage logMessage) {
		// Converts the message to display text with GuiResultRenderer and passes its level string
		// on to notify.
		notify(GuiResultRenderer.formatLogMessage(logMessage), logMessage.getLogLevel());
	}

	/**
	 * Appends the message to the message area of every log level
	 * that the message's level passes.
	 *     
	 * @param message
	 * @param stringLevel
	 */
	public void notify(String message, String stringLevel) {

		// Parsing goes through the overridable getLogLevel, so subclasses can map their own level
		// names.
		LogLevel messageLevel = getLogLevel(stringLevel);

		for (LogLevel logLevel : messageAreaMap.keySet()) {
			// compare(message, area) >= 0 selects every area whose level is not above the
			// message's level in the comparator's order, so one message can land in several areas
			// and each area holds a cumulative view.
			if (LogLevel.getComparator().compare(messageLevel, logLevel) >= 0) {
				// The line text is built on the calling thread and captured by the Runnable; only
				// the append runs later on the event thread, which lets worker threads call
				// notify, as main does.
				final StringBuffer sb = new StringBuffer();
				sb.append(LINE_START);
				sb.append(message);				
				final MessageArea messageArea = messageAreaMap.get(logLevel);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						messageArea.append(sb.toString());
						messageArea.append(LINE_BREAK);
					}
				});
			}
		}
	}

	/**
	 * Subclasses that need to map string log levels to <code>LogLevel</code>s
	 * to work with this panel should override this method.
	 * @param string string representation of the <code>LogLevel</code>
	 * @return <code>LogLevel</code> associated with <code>string</code>
	 * 
	 * @see com.soltevo.dlm.repository.processing.LogLevel#parseLogLevel(java.lang.String)
	 */
	protected LogLevel getLogLevel(String string) {
		return LogLevel.parseLogLevel(string);
	}

	/**
	 * Being a field initializer, this exists before the constructor body hands it to the toggle;
	 * it reads cardPanel only when clicked, after construction has assigned it.
	 */
	private Action detailsAction = new AbstractAction(resources.getString("ui.gui.wizards.messageDisplay.showDetails")) {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source instanceof AbstractButton) {
				JPanel cp = cardPanel;
				CardLayout layout = (CardLayout)cp.getLayout();
				// The button's new selected state picks the card: selected shows messages, cleared
				// shows the blank card.
				if (((AbstractButton)source).isSelected()) {
					layout.show(cp, MESSAGE_PANEL);
				} else {
					layout.show(cp, BLANK_PANEL);
				}
				updateUI();
			}
		}
	};

	// listener classes //

	private class MessageAreaKeyHandler implements KeyListener {

		public void keyPressed(KeyEvent e) {

		}

		public void keyReleased(KeyEvent e) {
			switch (e.getKeyCode()) {
			case KeyEvent.VK_ENTER:
			{
				// The source is cast to ScrollingTextArea, the only type this handler is added to;
				// Enter turns following back on after scroll-bar use turned it off.
				ScrollingTextArea messageArea = (ScrollingTextArea)e.getSource();
				messageArea.setScrollWithText(true);
			}
			break;
			default:
				break;
			}
		}

		public void keyTyped(KeyEvent e) {

		}
	}

	private class MessageAreaPopupHandler extends MouseAdapter {
		private JPopupMenu popupMenu;
		private JMenuItem copyMenuItem;

		MessageAreaPopupHandler() {
			popupMenu = new JPopupMenu();
			copyMenuItem = new JMenuItem(new DefaultEditorKit.CopyAction());
			copyMenuItem.setText(EditActions.createCopyAction().getName());
			popupMenu.add(copyMenuItem);
		}

		public void mouseClicked(MouseEvent e) {
			// The popup trigger is checked on click, press and release because platforms differ in
			// which mouse event reports it.
			if (e.isPopupTrigger()) {
				handlePopup(e);
			}
		}

		public void mouseReleased(MouseEvent e)
		{
			if (e.isPopupTrigger()) {
				handlePopup(e);
			}
		}

		public void mousePressed(MouseEvent e)
		{
			if (e.isPopupTrigger()) {
				handlePopup(e);
			}
		}

		private void handlePopup(MouseEvent e) {
			if (e.getSource() instanceof JTextArea) {
				JTextArea messageArea = (JTextArea) e.getSource();
				updatePopupMenu(messageArea);
				popupMenu.show(messageArea, e.getX(), e.getY());
			}
		}

		private void updatePopupMenu(JTextArea messageArea) {
			int selLength = messageArea.getSelectionEnd() - messageArea.getSelectionStart();
			// Copy is enabled only when the selection is non-empty.
			copyMenuItem.setEnabled(selLength > 0);
		}
	}

	class LogLevelSliderChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (e.getSource() instanceof JSlider) {
				// The slider value is looked up in logLevelMap and the card named after that level
				// is shown; the snapped, clamped range keeps the value on a mapped key.
				LogLevel logLevel = logLevelMap.get(((JSlider)e.getSource()).getValue());
				JPanel cp = messageAreaCardPanel;
				CardLayout layout = (CardLayout)cp.getLayout();
				layout.show(cp, logLevel.toString());
				updateUI();
			}
		}
	}

	private class LogLevelSliderModel extends DefaultBoundedRangeModel {
		private int min;
		private int max;
		private int ext;

		public LogLevelSliderModel(int min, int max, int extent) {
			this.min = min;
			this.max = max;
			this.ext = extent;
		}

		public void setRangeProperties(int newValue, int newExtent, int newMin, int newMax, boolean adjusting) {
			// Ignores the requested extent, minimum and maximum and reapplies the values fixed at
			// construction, so only the value and the adjusting flag can change.
			super.setRangeProperties(newValue, ext, min, max, adjusting);
		}

		public int getExtent() {
			return ext;
		}
		public int getMaximum() {
			return max;
		}
		public int getMinimum() {
			return min;
		}
	}

	/**
	 * Wraps one level's text area in a scroll pane and tracks whether the view should follow new
	 * text.
	 */
	class MessageArea {
		private ScrollingTextArea textArea;
		private JScrollPane scrollPane;
		private MouseListener popupHandler = new MessageAreaPopupHandler();
		private KeyListener keyHandler = new MessageAreaKeyHandler();
		private ScrollChangeListener changeListener;
		/**
		 * True while the view should stay at the end of the text; scroll-bar use clears it and
		 * Enter sets it again.
		 */
		private boolean scrollWithText = true;
		private boolean receivedText;

		public MessageArea(boolean lineWrap) {
			textArea = new ScrollingTextArea(this);
			initTextArea(textArea, lineWrap);
			initScrollPane(lineWrap);
		}

		private void initTextArea(JTextArea textArea, boolean lineWrap) {
			textArea.setEditable(false);

			// line wrap is set based on whether user
			// specifically disabled wrapping.
			textArea.setLineWrap(lineWrap);
			textArea.addMouseListener(popupHandler);
			textArea.addKeyListener(keyHandler);
		}

		private void initScrollPane(boolean lineWrap) {
			if (lineWrap) {
				scrollPane = new JScrollPane(textArea,
                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			} else {
				scrollPane = new JScrollPane(textArea,
                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			}
			// Dragging, clicking, pressing or releasing on the scroll bar, or using its arrow
			// buttons, stops following so the user's scroll position is kept.
			JScrollBar vScrollBar = scrollPane.getVerticalScrollBar();
			vScrollBar.addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseDragged(MouseEvent e) {
					stopScroll();
				}
			});
			vScrollBar.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					stopScroll();
				}
				public void mousePressed(MouseEvent e) {
					stopScroll();
				}
				public void mouseReleased(MouseEvent e) {
					stopScroll();
				}
			});
			changeListener = new ScrollChangeListener();
			vScrollBar.getModel().addChangeListener(changeListener);

			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					stopScroll();
				}
			};
			// The arrow buttons are child components of the scroll bar, found here as
			// AbstractButtons.
			for (Component component : vScrollBar.getComponents()) {
				if (component instanceof AbstractButton) {
					((AbstractButton)component).addActionListener(al);
				}
			}
		}

		private void stopScroll() {
			setScrollWithText(false);
		}

		public void setText(String text) {
			textArea.setText(text);
		}

		public void append(String text) {
			textArea.append(text);
		}

		public Component getComponent() {
			return scrollPane;
		}

		public void setScrollWithText(boolean scrollWithText) {
			this.scrollWithText = scrollWithText;
		}

		// keeps the view scrolled to the end as text is added
		class ScrollChangeListener implements ChangeListener {
			private int max;

			public void stateChanged(ChangeEvent e) {
				if (scrollWithText != true) {
					return;
				}
				BoundedRangeModel brm = (BoundedRangeModel) e.getSource();
				// Nothing moves while the user is dragging; only a change in maximum, meaning the
				// content grew, jumps the view to the end.
				if (!brm.getValueIsAdjusting()) {
					if (brm.getMaximum() != max) {
						// Recording max before setValue means the change event that setValue fires
						// sees an unchanged maximum and returns without recursing.
						max = brm.getMaximum();
						brm.setValue(max);
					}
				}
			}
		}
	}
	
	/**
	 * A text area that can reach its owning MessageArea, so key events whose source is this
	 * component can switch following back on.
	 */
	public class ScrollingTextArea extends JTextArea {
		private MessageArea messageArea;
		
		public ScrollingTextArea(MessageArea messageArea) {
			super();
			this.messageArea = messageArea;
			requestFocus();
		}

		public void setScrollWithText(boolean scrollWithText) {
			messageArea.setScrollWithText(scrollWithText);
		}
	}
	
	public LogMessagePanelBean loadBean() {
		// Returns whatever GUIPersistanceManager loads from the state file, cast to the bean type;
		// setState treats null as no saved state.
		return (LogMessagePanelBean)GUIPersistanceManager.loadBean(LOGGING_STATE_FILENAME);
	}
	
	public void saveBean() {
		// Stores the slider position and whether logging is shown, counting logging as shown when
		// there is no toggle; this class never calls it, so state is written only when an owner
		// does.
		LogMessagePanelBean bean = new LogMessagePanelBean();
		bean.setLogLevel(slider.getValue());
		bean.setShowLogging(detailsToggle == null || detailsToggle.isSelected());
		GUIPersistanceManager.saveBean(LOGGING_STATE_FILENAME, bean);
	}

    // main for testing panel
    public static void main(String[] args) {
        final LogMessagePanel panel = new LogMessagePanel(true, true, true);
        panel.setPreferredSize(new Dimension(400, 300));
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(panel);
        frame.pack();
        frame.setVisible(true);
        // A background thread posts an INFO message every 200 ms, exercising the off-thread path
        // through notify.
        new Thread(new Runnable() {
            public void run() {
                int count = 0;
                while (true) {
                    panel.notify("message #" + ++count, LogLevel.INFO.toString());
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {
					}
				}
            }
        }).start();
    }
}
