/*
 * Declares the GUI's configuration keys with their defaults and passes three property file paths
 * to the AbstractConfigManager constructor. Each ConfigEnum constant pairs a property name with a
 * default value. The default's runtime class fixes the key's type, and convertString2Object turns
 * a string value into that type. getConfigEnums hands the base class every constant.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.utilities.AbstractConfigManager;
import com.soltevo.dlm.utilities.ConfigEnumInterface;

import java.io.File;

public class GUIConfigManager extends AbstractConfigManager {

    private static final String SMOGUI_CONFIG = "properties/smogui.config";
    private static final String OVERRIDE_CONFIG = "properties/override.config";
    private static final String BUILDTIME_CONFIG = "properties/buildtime.config";

    public enum ConfigEnum implements ConfigEnumInterface {
        /**
         * The default is the String "750", so this width is handled as a String, not an Integer,
         * unlike SUBJECT_WINDOW_WIDTH below.
         */
        GUI_FRAME_WIDTH("gui.mainFrame.width", "750"),
        GUI_FRAME_HEIGHT("gui.mainFrame.height", "450"),
        SUBJECT_WINDOW_WIDTH("subject.window.width", 500),
        SUBJECT_WINDOW_HEIGHT("subject.window.height", 400),
        HELP_FRAME_WIDTH("help.frame.width", 650),
        HELP_FRAME_HEIGHT("help.frame.height", 650),
        DB_PORT("database.port", "1521"),
        PROFILE_HOST_USER("profile.hostUserAccount", "oracle"),
        PROFILE_HOST_GROUP("profile.hostGroupAccount", "dba"),
        PROGRESS_FONT_NAME("progress.font.name", "Lucida Sans Typewriter Regular"),
        PROGRESS_FONT_SIZE("progress.font.size", "10"),
        BACKUP_VERIFY_FONT_NAME("backupverify.font.name", "Lucida Sans Typewriter Regular"),
        BACKUP_VERIFY_FONT_SIZE("backupverify.font.size", "10"),
        TIME_FORMAT("time.format", "HH:mm zzz"),
        DATE_FORMAT("date.format", "yyyy-MM-dd"),
        DATE_TIME_FORMAT("date.time.format", "yyyy-MM-dd HH:mm zzz"),
        GUI_STATE_DIR("gui.state.dir", "gui/state"),
        PERSISTENCE_FILE_LOGGING_STATE("persistance.file.loggingState", "loggingState.xml"),
        REGEX_ALPHANUMERIC("reg.ex.alphaNumeric", "[0-9a-zA-Z]*"),
        REGEX_NUMERIC("reg.ex.numeric", "[0-9]*"),
        /**
         * A File default makes a read value become a File, so "gui/reports" is kept as a path
         * object.
         */
        REPORTS_DIR("reports.dir", new File("gui/reports")),
        REPORTS_SHOW("reports.show", false),
        
        // XML files
        REPOSITORIES_XML_DIR("gui.repositories.relativeDir", "gui"),
        REPOSITORIES_XML_FILENAME("gui.repositories.fileName", "repositories.xml"),
        
        // Log files
        SNAPMANAGER_GUI_LOG("gui.snapmanager.log", "sm_gui.log"),
        SNAPMANAGER_GUI_CXF_LOG("gui.snapmanager.cxf.log", "sm_gui_cxf.log"),
        SUMO_GUI_LOG("gui.sumo.log", "sumo_gui.log"),
        
        // Help
        USE_HELP("help.useHelp", true),
        
        HELP_SET_NAME("help.helpSetName", "JavaHelp.hs"),
        HELP_TOPIC_PREFIX("help.topic.prefix", "help.topic"),
        HELP_HOME("help.topic.home", "GUID-D066C3A3-A283-4F01-94BF-73299FBD4F2F"),
        
        // Images
        IMAGES_DIR("images.dir", "/images"),
        
        DEBUG("gui.debug", false),
        
        NOTIFICATION_MAIL_ID_REGEX("notification.attribute.eMailID.regex", 
                "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"), 
        ;


        /**
         * Property name returned by getName; defaultValue must not be null, since getType calls
         * getClass on it.
         */
        String name;
        Object defaultValue;

        ConfigEnum(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
        
        /* (non-Javadoc)
         * @see com.soltevo.dlm.utilities.ConfigEnumInterface#getName()
         */
        public String getName() {
            return this.name;
        }

        /* (non-Javadoc)
         * @see com.soltevo.dlm.utilities.ConfigEnumInterface#getDefaultValue()
         */
        public Object getDefaultValue() {
            return this.defaultValue;
        }
        
        /* (non-Javadoc)
         * @see com.soltevo.dlm.utilities.ConfigEnumInterface#getType()
         */
        public Class getType() {
            // The type comes from the default; for example, 500 autoboxes to Integer and false to
            // Boolean.
            return defaultValue.getClass();
        }

        /* (non-Javadoc)
         * @see com.soltevo.dlm.utilities.ConfigEnumInterface#convertString2Object(java.lang.String)
         */
        public Object convertString2Object(String value) {
            // For SUBJECT_WINDOW_HEIGHT, "300" becomes Integer 300, while non-numeric text makes
            // new Integer throw NumberFormatException. For USE_HELP, any text other than "true",
            // in any letter case, gives false. A default of any other class makes every call
            // throw.
            Object retVal = null;
            if (getType().equals(String.class)) {
                retVal = value; 
            } else if (getType().equals(Integer.class)) {
                retVal = new Integer(value);
            } else if (getType().equals(File.class)) {
                retVal = new File(value);
            } else if (getType().equals(Boolean.class)) {
                retVal = Boolean.parseBoolean(value);
            } else {
                throw new RuntimeException("Unsupported type '" + getType() + "' for a configuration.");
            }
            return retVal;
        } 
    }
    

    @Override
    protected ConfigEnumInterface[] getConfigEnums() {
        // values() returns a new array on each call, with the constants in declaration order.
        return ConfigEnum.values();
    }

    public GUIConfigManager() {
        // Passes the files in the order smogui, buildtime, override, and that order is kept as
        // given to the superclass.
        this(new String[] {SMOGUI_CONFIG, BUILDTIME_CONFIG, OVERRIDE_CONFIG});
    }
    
    public GUIConfigManager(String[] configFiles) {
        super(configFiles);
    }

}
