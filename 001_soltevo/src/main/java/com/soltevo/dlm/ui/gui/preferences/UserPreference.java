/*
 * Gives read access to one preference, identified by its field name. The stored value comes from
 * the UserPreferencesConfigManager singleton, while metadata such as type, default, display flag
 * and min/max bounds comes from GlobalContext properties keyed "<field>.<key>". Label and
 * description text are localized from message keys built from the field name. getValue turns the
 * raw string into an OpenOnStartup or a Boolean, so the table editor and renderer can choose a
 * widget by the value's class.
 */
package com.soltevo.dlm.ui.gui.preferences;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class UserPreference {

    protected String fieldName;

    public UserPreference(String fieldName) {
        this.fieldName = fieldName;
    }

    public static UserPreference getPreference(String fieldName){
        return new UserPreference(fieldName);
    }

    public String getDefaultValue(){
        return getValueForProperty("defaultValue");
    }

    public String getType(){
        return getValueForProperty("type");
    }

    public Object getValue(){
        String valueAsString = UserPreferencesConfigManager.getInstance().getProperties().getProperty(getFieldName());
        Object valueAsObject = valueAsString;
        // The openOnStartup field is checked first, so it becomes an enum whatever its type
        // metadata says. Other fields typed "boolean" become Boolean, and everything else stays a
        // String. For fields other than openOnStartup, getType() must not return null, since
        // equalsIgnoreCase is called on it.
        if( getFieldName().equals("openOnStartup") )
            valueAsObject = OpenOnStartup.getByText(valueAsString);
        else if( getType().equalsIgnoreCase("boolean") )
            valueAsObject = Boolean.parseBoolean(valueAsString);
        return valueAsObject;
    }

    public boolean getDisplay(){
        return getValueForPropertyAsBoolean("display");
    }

    public String getLabel(){
        GuiMsgKey guiMsgKey = GuiMsgKey.parseKey("ui.gui.preferences.setting." + fieldName + ".label");
        return MessageBundle.localizeMessage(guiMsgKey);
    }

    public String getDescription() {
        GuiMsgKey guiMsgKey = GuiMsgKey.parseKey("ui.gui.preferences.setting." + fieldName + ".description");
        return MessageBundle.localizeMessage(guiMsgKey);
    }

    public Integer getMinValue(){
        return getValueForPropertyAsInteger("minValue");
    }

    public Integer getMaxValue(){
        return getValueForPropertyAsInteger("maxValue");
    }

    public String getFieldName(){
        return fieldName;
    }

    protected String getValueForProperty( String key ){
        // For field "refreshRate" and key "minValue" this reads the property
        // "refreshRate.minValue".
        String propertyName = getFieldName() + "." + key;
        return GlobalContext.getProperties().getProperty(propertyName);
    }

    protected boolean getValueForPropertyAsBoolean( String key ){
        String value = getValueForProperty(key);
        // Missing or empty metadata means false; otherwise only "true", in any letter case, gives
        // true.
        if( Utils.isEmpty(value) )
            return false;
        else
            return value.equalsIgnoreCase(Boolean.TRUE.toString());
    }

    protected Integer getValueForPropertyAsInteger( String key ){
        String stringValue = getValueForProperty(key);
        String trimmedValue = com.soltevo.dlm.ui.gui.common.Utils.getTrimmedNonNullText(stringValue);
        // An empty result from the trimming helper yields null; non-numeric text makes
        // Integer.valueOf throw NumberFormatException.
        if( trimmedValue.length() == 0 )
            return null;
        else
            return Integer.valueOf( trimmedValue );
    }
}
