package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.LogMessageListener;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.GUIPersistanceManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import foxtrot.Job;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
 * This class is a GUI Utility class that displays log messages of various levels to the user.
 */
@SuppressWarnings("serial")
public class LogMessagePanel extends JPanel implements LogMessageListener {
    
    private static final NALogger logger = NALogger.getLogger(LogMessagePanel.class); 
    // A list of instance members, for easy reference.
    
    // The panel that controls what message area can be visible at any given time.
    private JPanel cardPanel;
    // The slider that controls what log level messages are displayed. 
    private JSlider slider;
    // The button that controls the visibility of the log messages;
    private AbstractButton detailsToggle;
    
    // Controls whether the log level is explicitly output for each line
    private boolean displayLogLevel = true;
    
    // Controls whether there should be a line start or just a space at the start of each line.  
    private boolean displayLineStart = true;
    
    // A special panel in the card panel that controls which MessageArea is displayed.
    private JPanel messageAreaCardPanel;
    
    // A map that allows you to look up a log level by the slider.
    private Hashtable<Integer, LogLevel> logLevelMap;
    
    // A map that allows you to look up a message area by a specific log level.
    private Hashtable<LogLevel, MessageArea> messageAreaMap; 
    
    // Various configuration constants.
    
    // The highest log display level, one less than the number of log levels.
    private static final int MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL = LogLevel.getLogLevelOrder().size() - 1;
    
    // The lowest slider position allowed.
    private static final int MINIMUM_VERBOSE_LOG_DISPLAY_LEVEL = 0;
    
    // The slider position used when no persisted state exists.
    private static final int INITIAL_LOG_DISPLAY_LEVEL = 4;
    
    // Upper and lower bounds for the slider positions.
    private static final int MOST_VERBOSE_LOG_DISPLAY_LEVEL = 4;
    private static final int LEAST_VERBOSE_LOG_DISPLAY_LEVEL = 1;
    
    // Prefix for each line; replaced by a space when setDisplayLineStart(false) is used.
    private static final String LINE_START = "--";   
    
    // A constant line break ("\n")
    private static final String LINE_BREAK = "\n";
    
    // String constants that allow us to refer to a panel in a card layout by name. 
    private static final String BLANK_PANEL = "BLANK_PANEL";
    private static final String MESSAGE_PANEL = "MESSAGE_PANEL";
    
    // String constants loaded from MessageBundle.
    private static final String SLIDER_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_VERBOSITY_LABEL);
    private static final String SLIDER_TOOLTIP = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_VERBOSITY_TOOL_TIP);
    
    // the filename for persisting the logging information
    private static final String LOGGING_STATE_FILENAME = 
        GlobalContext.getGUIConfigManager().getConfigAsString(GUIConfigManager.ConfigEnum.PERSISTENCE_FILE_LOGGING_STATE);

    /**
     * Constructor that builds a complete panel without a title.
     */
    public LogMessagePanel() {
        this(true);
    }
    
    /**
     * Constructor that builds a complete panel with a title.
     * @param title pass the title to be displayed, or send null for no title.
     */
    public LogMessagePanel(String title) {        
        this(title, true, true, true, true);
    }
    
    /**
     * Constructor that builds a complete panel without a title, and with the option of line wrapping.
     * @param lineWrap passes true if line wrapping is desired, false if it should default off.
     */
    public LogMessagePanel(boolean lineWrap) {        
        this(null, lineWrap, true, true, true);
    }
    
    /**
     * Builds a panel with no title whose message areas follow appended text.
     */
    public LogMessagePanel(boolean lineWrap, boolean allowHide, boolean displaySlider) { 
        this(null, lineWrap, allowHide, displaySlider, true);
    }
    
    /**
     * Constructor that allows you more control over the components displayed.
     * @param title pass the title to be displayed, or null for no title.
     * @param lineWrap passes true if line wrapping is desired, false if it should default off.
     * @param allowHide passes true if you want to allow the user to be able to hide the panel.
     * @param displaySlider pass true if you want the user to have the ability to adjust the verbosity of log messages.
     * @param scrollWithText pass true if the message areas should initially follow appended text.
     */
    public LogMessagePanel(String title, boolean lineWrap, boolean allowHide, boolean displaySlider, 
                           boolean scrollWithText) {
        
        setLayout(new BorderLayout());
        setOpaque(false);
        
        // Must run before createMessageAreaCardPanel, which builds one card per entry of
        // messageAreaMap, and before setState, which reads logLevelMap.
        initMaps(lineWrap, scrollWithText);
        
        if (allowHide) {
            // Builds detailsToggle; setState and saveBean use it, so it exists only when allowHide
            // is true. detailsAction is an instance field initializer and has already run by this
            // point.
            add(createTopPanel(), BorderLayout.NORTH);
        }
        
        cardPanel = new JPanel(new CardLayout());
        cardPanel.setOpaque(false);
        
        // The blank card is only needed when the user can hide the messages; without it the
        // message panel is the only card.
        if (allowHide) {
            cardPanel.add(createBlankPanel(), BLANK_PANEL);
        }
                
        // We are going to have several panels, and only show one at a time.
        messageAreaCardPanel = createMessageAreaCardPanel();
        
        // Create the top level message panel
        JPanel panel = createMessagePanel(title, displaySlider);
        panel.add(messageAreaCardPanel, BorderLayout.CENTER);
        
        // Add the message panel to the card panel
        cardPanel.add(panel, MESSAGE_PANEL);
        // Add the card panel to the current panel.
        add(cardPanel, BorderLayout.CENTER);
        
        // Must come after the slider and toggle are built, since it sets their values.
        setState(allowHide);
    }
    
    
    /**
     * Sets the state of the GUI according to a bean that was previously persisted.
     * 
     * @param allowHide whether the panel can be hidden by the user
     */
    protected void setState(boolean allowHide) {
        LogMessagePanelBean bean = loadBean();
        if (allowHide) {
            CardLayout layout = (CardLayout)cardPanel.getLayout();
            if (bean == null || bean.getShowLogging()) {
                layout.show(cardPanel, MESSAGE_PANEL);
                detailsToggle.setSelected(true);
            } else {
                layout.show(cardPanel, BLANK_PANEL);
                detailsToggle.setSelected(false);
            }
        }
        // Setting the slider value fires LogLevelSliderChangeListener, which shows the matching
        // message area. Without a slider nothing fires, so the card is chosen directly.
        if (slider != null) {
            if (bean == null) {
                slider.setValue(INITIAL_LOG_DISPLAY_LEVEL);
            } else {
                slider.setValue(bean.getLogLevel());
            }
        } else {
            // must set the log level here as well
            LogLevel logLevel = logLevelMap.get(INITIAL_LOG_DISPLAY_LEVEL);
            setLogLevel(logLevel);
        }
        
    }
    
    /**
     * Clears the messages currently being displayed.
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
    
    /**
     * Clears all the messages.
     */
    public void clearMessagesNow() {
        for (MessageArea messageArea: messageAreaMap.values()) {
            messageArea.setText("");
        }
    }
    
    /**
     * Every message area, at every level, gets the same text, so switching the slider afterwards
     * shows the same content.
     */
    public void setText(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (MessageArea messageArea : messageAreaMap.values()) {
                    messageArea.setText("");
                    messageArea.setText(text);
                }
            }
        });
    }
    
    /**
     * Same as setText but runs immediately, so call it on the event dispatch thread.
     */
    public void setTextNow(final String text) {
        for (MessageArea messageArea: messageAreaMap.values()) {
            messageArea.setText("");
            messageArea.setText(text);
        }
    }
    
    // Private utility methods for building the panel

    /**
     * Create the top panel, the panel with the toggle button on it.
     */
    private JPanel createTopPanel() {
        JPanel topPanel = new JPanel(new GridBagLayout());
        topPanel.setOpaque(false);
        
        detailsToggle = new DetailsToggleButton(detailsAction, 
                                                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_MESSAGE_DISPLAY_SHOW_DETAILS), 
                                                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_MESSAGE_DISPLAY_HIDE_DETAILS));
        detailsToggle.setOpaque(false);
        topPanel.add(detailsToggle, 
                     new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
                                            GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                                            new Insets(5, 0, 0, 0), 0, 0));
        
        return topPanel;
    }
    
    private JPanel createMessagePanel(String title, boolean displaySlider) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        // Starts hidden; CardLayout controls its visibility from then on.
        panel.setVisible(false);
        
        if (displaySlider) {
            panel.add(createLogLevelSliderPanel(), BorderLayout.SOUTH);
        }
        
        if (title != null) {
            panel.setBorder(new TitledBorder(title));
        }
        
        return panel;
    }
    
    private JPanel createMessageAreaCardPanel() {
        JPanel panel = new JPanel(new CardLayout());
        
        // Hashtable order is unspecified, so the card shown before setLogLevel runs is not fixed.
        // Card names are LogLevel.toString(), and setLogLevel looks cards up by that same name.
        for (LogLevel logLevel : messageAreaMap.keySet()) {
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
        
        // An empty filler in column 0 with the only non-zero weightx takes all extra width. This
        // keeps the label and slider in column 1 at their preferred width.
        JLabel l = new JLabel();
        l.setOpaque(false);
        l.setFocusable(false);
        panel.add(l, gbc);
        
        JLabel label = new JLabel(SLIDER_LABEL);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setFocusable(false);
        label.setOpaque(false);
        
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.gridheight = 1;
        
        panel.add(label, gbc);
        
        // The slider range is clamped to [MINIMUM, MAXIMUM] and to 1..4. For example, with six log
        // levels MAXIMUM is 5, so the range is 1..4, which logLevelMap maps to FATAL..INFO.
        int mostVerbose = Math.min(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL, MOST_VERBOSE_LOG_DISPLAY_LEVEL);
        int leastVerbose = Math.min(LEAST_VERBOSE_LOG_DISPLAY_LEVEL, mostVerbose);
        leastVerbose = Math.max(leastVerbose, MINIMUM_VERBOSE_LOG_DISPLAY_LEVEL);

        // The third argument is the extent (0), not the starting value; setState sets the value
        // later.
        slider = new JSlider(new LogLevelSliderModel(leastVerbose, 
                                                     mostVerbose, 
                                                     0));
        
        // seed the tooltips on the slider and label if we have a tooltip string
        if (!Utils.isEmpty(SLIDER_TOOLTIP)) {
            label.setToolTipText(SLIDER_TOOLTIP);
            slider.setToolTipText(SLIDER_TOOLTIP);
        }
        
        slider.setOrientation(SwingConstants.HORIZONTAL);
        slider.setOpaque(false);
        slider.setPaintLabels(true);
        
        Hashtable<Integer, JLabel> labelMap = new Hashtable<Integer, JLabel>();
        
        // The label keys are fixed at 1..5. They line up with logLevelMap only when
        // MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL is 5, that is, when there are six log levels.
        labelMap.put(1, new JLabel(Utils.getCamelCase(LogLevel.FATAL.toString())));
        labelMap.put(2, new JLabel(Utils.getCamelCase(LogLevel.ERROR.toString())));
        labelMap.put(3, new JLabel(Utils.getCamelCase(LogLevel.WARNING.toString())));
        labelMap.put(4, new JLabel(Utils.getCamelCase(LogLevel.INFO.toString())));
        labelMap.put(5, new JLabel(Utils.getCamelCase(LogLevel.DEBUG.toString())));
        
        slider.setLabelTable(labelMap);
        
        slider.setSnapToTicks(true);
        slider.setMinorTickSpacing(1);
        slider.setPaintTicks(true);
        slider.setInverted(false);
        slider.setBorder(null);
        
        slider.addChangeListener(new LogLevelSliderChangeListener());
        slider.setPreferredSize(new Dimension(200, 42));
        
        gbc.gridx = 1;
        gbc.gridy = 1;
        
        panel.add(slider, gbc);
        
        return panel;
    }
    
    private void initMaps(boolean lineWrap, boolean scrollWithText) {
        logLevelMap = new Hashtable<Integer, LogLevel>();
        
        // Slider positions count down from the most verbose level. For example, with MAXIMUM = 5:
        // DEBUG=5, INFO=4, WARNING=3, ERROR=2, FATAL=1, OUTPUT=0. INITIAL_LOG_DISPLAY_LEVEL 4 then
        // selects INFO.
        logLevelMap.put(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL, LogLevel.DEBUG);
        logLevelMap.put(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL - 1, LogLevel.INFO);
        logLevelMap.put(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL - 2, LogLevel.WARNING);
        logLevelMap.put(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL - 3, LogLevel.ERROR);
        logLevelMap.put(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL - 4, LogLevel.FATAL);
        logLevelMap.put(MAXIMUM_VERBOSE_LOG_DISPLAY_LEVEL - 5, LogLevel.OUTPUT);
        
        // There is one message area per level, and each keeps its own filtered copy of the log.
        // Moving the slider therefore only switches cards; it never re-filters old text.
        messageAreaMap = new Hashtable<LogLevel, MessageArea>();
        
        messageAreaMap.put(LogLevel.DEBUG, new MessageArea(lineWrap, scrollWithText));
        messageAreaMap.put(LogLevel.INFO, new MessageArea(lineWrap, scrollWithText));
        messageAreaMap.put(LogLevel.WARNING, new MessageArea(lineWrap, scrollWithText));
        messageAreaMap.put(LogLevel.ERROR, new MessageArea(lineWrap, scrollWithText));
        messageAreaMap.put(LogLevel.FATAL, new MessageArea(lineWrap, scrollWithText));
        messageAreaMap.put(LogLevel.OUTPUT, new MessageArea(lineWrap, scrollWithText));
    }
    
    private JPanel createBlankPanel() {
        JPanel blankPanel = new JPanel();
        blankPanel.setOpaque(false);
        return blankPanel;
    }

    /**
     * Set up the handler so the repository can send us log messages to display to the user.
     */
    public void handleLogMessage(LogMessage logMessage) {
        // The formatted text is routed by the message's own level string.
        notify(GuiResultRenderer.formatLogMessage(logMessage), logMessage.getLogLevel());
    }

    /**
     * Accepts a log message
     * Appends it to the end of the list of message areas at the log level or above.
     * @param message the log text to display.
     * @param stringLevel the log level for the message.
     */
    public void notify(String message, String stringLevel) {
        if (!displayLogLevel) {
            // strip the level from the message
            message = stripLogLevel(message);
        }
        LogLevel messageLevel = getLogLevel(stringLevel);
        // A single message can be appended to several areas: every area whose level it compares at
        // or above under LogLevel.getComparator().
        for (LogLevel logLevel : messageAreaMap.keySet()) {
            // If it's a message for this (or a more verbose) log level:
            if (LogLevel.getComparator().compare(messageLevel, logLevel) >= 0) {
                StringBuffer sb = new StringBuffer();
                if (displayLineStart) {
                    sb.append(LINE_START);
                } else {
                    sb.append(" ");
                }
                sb.append(message);
                // Append it to the appropriate text area.
                final MessageArea messageArea = messageAreaMap.get(logLevel);                
                // Each area gets its own job holding that area's buffer, so areas never share
                // text.
                SwingRunnableHandler.runJob(new Job() {
                    public Object run() {
                        messageArea.append(sb.toString());
                        messageArea.append(LINE_BREAK);
                        return null;
                    }
                });
            }
        }
        
    }
    
    /**
     * Drops everything up to and including the first ']' and then trims. For example, "[INFO]
     * copied 3 files" becomes "copied 3 files". Any ']' counts, even one that is not a level tag.
     * With no ']' the message is only trimmed.
     */
    private String stripLogLevel(String message) {
        String retVal = message;
        int indexOfCloseBracket = message.indexOf(']');
        if (indexOfCloseBracket >= 0) {
            retVal = message.substring(indexOfCloseBracket+1);
        }
        return retVal.trim();
    }
    
    protected LogLevel getLogLevel(String string) {
        return LogLevel.parseLogLevel(string);
    }
    
    /**
     * this is the action we will use to display or hide the progress pane
     */
    private Action detailsAction = new AbstractAction(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_MESSAGE_DISPLAY_SHOW_DETAILS)) {
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source instanceof AbstractButton) {
                JPanel cp = cardPanel;
                CardLayout layout = (CardLayout)cp.getLayout();
                // Reads the button's selection after it has toggled: selected shows the messages,
                // deselected shows the blank card.
                if (((AbstractButton)source).isSelected()) {
                    layout.show(cp, MESSAGE_PANEL);
                } else {
                    layout.show(cp, BLANK_PANEL);
                }
                updateUI();
            }
        }        
    };

    // This class adds functionality to the standard Swing message area.
    // It stops auto-scrolling when appropriate and restarts if the user returns it.
    static class MessageArea {
        private ScrollingTextArea textArea;
        private JScrollPane scrollPane;
        
        private MouseListener popupHandler = new MessageAreaPopupHandler();
        
        private KeyListener keyHandler = new MessageAreaKeyHandler();
        
        private ScrollChangeListener changeListener;
        
        private boolean scrollWithText = true;
        
        public MessageArea(boolean lineWrap, boolean scrollWithText) {
            textArea = new ScrollingTextArea(this);
            this.scrollWithText = scrollWithText;
            GUIConfigManager configManager = GlobalContext.getGUIConfigManager();
            String name = configManager.getConfigAsString(GUIConfigManager.ConfigEnum.PROGRESS_FONT_NAME);
            String size = configManager.getConfigAsString(GUIConfigManager.ConfigEnum.PROGRESS_FONT_SIZE);
            // Used when the configured size is missing or not a number; Integer.parseInt throws
            // NumberFormatException for both.
            int sizeInt = 10;
            try {
                sizeInt = Integer.parseInt(size);
            } catch (NumberFormatException e) {
                logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_SETTING_FONT, new Object[] {size});
            }
            textArea.setFont(new Font(name, Font.PLAIN, sizeInt));
            initTextArea(textArea, lineWrap);
            initScrollPane(lineWrap);
        }

        private void initTextArea(JTextArea textArea, boolean lineWrap) {
            textArea.setEditable(false);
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
                                             JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                             JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            }
            // Any drag, click, press or release on the vertical scroll bar stops auto-scrolling.
            // Pressing Enter in the text area turns it back on (see MessageAreaKeyHandler).
            JScrollBar vScrollBar = scrollPane.getVerticalScrollBar();
            
            vScrollBar.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseDragged(MouseEvent e) {
                    stopScroll();
                }
            });
            
            // Add a listener on any click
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
            
            // Covers the scroll bar's arrow buttons. Only buttons present at this moment get the
            // listener; buttons created later by a UI change do not.
            for (Component component : vScrollBar.getComponents()) {
                if (component instanceof AbstractButton) {
                    ((AbstractButton)component).addActionListener(al);
                }
            }
        }
        
        private void stopScroll() {
            // Stop scrolling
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
        
        /**
         * While following text, jumps to the bottom each time the scroll range grows, so new lines
         * stay visible.
         */
        class ScrollChangeListener implements ChangeListener {
            
            /**
             * Updated only while following, so after re-enabling, the next change in maximum
             * scrolls to the bottom.
             */
            private int max;

            public void stateChanged(ChangeEvent e) {
                // Skipped while the user is dragging (valueIsAdjusting), so the user is not fought
                // for the thumb.
                if (scrollWithText) {
                    BoundedRangeModel brm = (BoundedRangeModel)e.getSource();
                    // An optimization
                    if (! brm.getValueIsAdjusting()) {
                        // It's changed - we can stop it or scroll with it
                        if (brm.getMaximum() != max) {
                            max = brm.getMaximum();
                            brm.setValue(max);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fixes min, max and extent at construction. The slider cannot widen the range, for example
     * through setMinimum or setMaximum.
     */
    private static class LogLevelSliderModel extends DefaultBoundedRangeModel {
        private int min;
        private int max;
        private int ext;
        
        public LogLevelSliderModel(int min, int max, int extent) {
            this.min = min;
            this.max = max;
            this.ext = extent;
        }
        
        public void setRangeProperties(int newValue,
                                       int newExtent,
                                       int newMin,
                                       int newMax,
                                       boolean adjusting) {
            // Requested extent, min and max are ignored; only the value and the adjusting flag
            // pass through.
            super.setRangeProperties(newValue,
                                     this.ext,
                                     this.min,
                                     this.max,
                                     adjusting);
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
    
    class LogLevelSliderChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (e.getSource() instanceof JSlider) {
                // Position-to-level lookup; positions outside logLevelMap give null.
                LogLevel logLevel = logLevelMap.get(((JSlider)e.getSource()).getValue());
                setLogLevel(logLevel);
                LogMessagePanel.this.updateUI();
            }
        }
    }

    private void setLogLevel(LogLevel logLevel) {
        JPanel cp = messageAreaCardPanel;
        CardLayout layout = (CardLayout)cp.getLayout();
        // The name must match a card added in createMessageAreaCardPanel, that is,
        // LogLevel.toString().
        layout.show(cp, logLevel.toString());
    }

    /**
     * Popup triggers are checked on press, release and click because platforms differ on which
     * mouse event is the popup trigger.
     */
    private static class MessageAreaPopupHandler extends MouseAdapter { 
        private JPopupMenu popupMenu;
        private JMenuItem copyMenuItem;
        
        MessageAreaPopupHandler() {
            popupMenu = new JPopupMenu();
            
            copyMenuItem = new JMenuItem(new DefaultEditorKit.CopyAction());
            copyMenuItem.setText(EditActions.createCopyAction().getName());
            
            popupMenu.add(copyMenuItem);

        }
        
        public void mouseClicked(MouseEvent e) {
            if (e.isPopupTrigger()) {
                handlePopup(e);
            }
        }

        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                handlePopup(e);
            }
        }

        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) {
                handlePopup(e);
            }
        }
        
        private void handlePopup(MouseEvent e) {
            if (e.getSource() instanceof JTextArea) {
                JTextArea messageArea = (JTextArea)e.getSource();
                updatePopupMenu(messageArea);
                popupMenu.show(messageArea, e.getX(), e.getY());
            }
        }

        private void updatePopupMenu(JTextArea messageArea) {
            // update the menu items depending on what is selected.
            int selLength = messageArea.getSelectionEnd() - messageArea.getSelectionStart();
            // Copy is enabled only when the selection is non-empty.
            copyMenuItem.setEnabled(selLength > 0);
        }
        
    }
    
    /**
     * Lets the key handler reach the owning MessageArea from the event source.
     */
    public static class ScrollingTextArea extends JTextArea {
        private MessageArea messageArea;
        
        public ScrollingTextArea(MessageArea messageArea) {
            this.messageArea = messageArea;
            requestFocus();
        }
        
        public void setScrollWithText(boolean scrollWithText) {
            messageArea.setScrollWithText(scrollWithText);
        }
    }
    
    private static class MessageAreaKeyHandler implements KeyListener {

        
        public void keyPressed(KeyEvent e) {
        }

        
        public void keyReleased(KeyEvent e) {
            switch(e.getKeyCode()) {
                case KeyEvent.VK_ENTER:
                    // This cast holds because the handler is only registered on ScrollingTextArea
                    // instances in initTextArea.
                    ScrollingTextArea messageArea = (ScrollingTextArea)e.getSource();
                    messageArea.setScrollWithText(true);
                    break;
            }
        }

        
        public void keyTyped(KeyEvent e) {
        }
        
    }

    public LogMessagePanelBean loadBean() {
        return (LogMessagePanelBean) GUIPersistanceManager.loadBean(LOGGING_STATE_FILENAME);
    }
    
    /**
     * Needs both the slider and the toggle, so the panel must have been built with allowHide and
     * displaySlider set to true.
     */
    public void saveBean() {
        LogMessagePanelBean bean = new LogMessagePanelBean();
        bean.setLogLevel(slider.getValue());
        bean.setShowLogging(detailsToggle.isSelected());
        GUIPersistanceManager.saveBean(LOGGING_STATE_FILENAME, bean);
    }
    
    /**
     * This main method is for testing purposes.
     * It brings up a log message panel, and runs a thread to add messages to it at a fairly constant rate.
     * 
     * @param args not used at all
     */
    public static void main(String[] args) {
        final LogMessagePanel panel = new LogMessagePanel(true, true, true);
        
        panel.setPreferredSize(new Dimension(400, 300));
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(panel);
        frame.pack();
        frame.setVisible(true);
        
        // Posts an INFO message every 200 ms from outside the event dispatch thread, which
        // exercises notify's hand-off. The thread never ends and is not a daemon, so closing the
        // frame exits the program.
        Thread t = new Thread(new Runnable() {
            public void run() {
                int count = 0;
                while (true) {
                    panel.notify("message #" + ++count, LogLevel.INFO.toString());
                    try{Thread.sleep(200);}catch(InterruptedException e){}
                }
            }
        });
        
        t.start();
    }

    public void setDisplayLogLevel(boolean displayLogLevel) {
        this.displayLogLevel = displayLogLevel;
    }

    public void setDisplayLineStart(boolean displayLineStart) {
        this.displayLineStart = displayLineStart;
    }
}
