package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton utility/factory that looks up messages based on error codes. 
 * Sometimes there are vendor-specific errors that are difficult
 * to map.  This class allows error messages to be looked up based on some
 * strand of data held by the particular exception.  Initially, some
 * exceptions that may be encountered when browsing a storage device for content
 * may have special messages.  These are kept in a properties bundle and looked
 * up with the following logic:  <br/>
 * Optionally looks at values in the Exception
 * body to look for some data (e.g., error code) If not, tries to search the
 * SOAP message based on the following logic: Search for the message text key by
 * the error number or code (or some other distinguishing value that can
 * uniquely identify the message type)
 * 
 */
public final class OracleErrorCodeHandler implements ErrorHandler
{
    /**
     * The full key is this prefix plus the code with '-' replaced by '_'. For example, "ORA-12505"
     * becomes "ui.gui.errorMessage.errorCode.ORA_12505".
     */
    private static final String UI_GUI_ERROR_MESSAGE_ERROR_CODE_PREFIX = "ui.gui.errorMessage.errorCode.";

    // include all known Oracle error codes here
    private static final String[] ERROR_CODES = {  
        "ORA-12505"
    };

    /**
     * This map is static but filled by the constructor, so every construction rewrites the same
     * shared entries.
     */
    private static Map<String,String> errorCodeMap = new HashMap<String,String>();

    /**
     * Created when the class loads, so the message lookups for every code in ERROR_CODES happen
     * then.
     */
    private static OracleErrorCodeHandler instance = new OracleErrorCodeHandler();

    private OracleErrorCodeHandler()
    {
        for (int i = 0; i < ERROR_CODES.length; i++)
        {
            // A code added to ERROR_CODES needs a matching message key, or its localized lookup is
            // what gets stored.
            errorCodeMap.put(ERROR_CODES[i], 
                    MessageBundle.localizeMessage(
                            GuiMsgKey.parseKey(UI_GUI_ERROR_MESSAGE_ERROR_CODE_PREFIX +
                                    ERROR_CODES[i].replace('-', '_'))));
        }
    }

    public static synchronized OracleErrorCodeHandler getInstance()
    {
        if(instance == null)
        {
            instance = new OracleErrorCodeHandler();
        }       
        return instance;
    }

    /**
     * Returns null for any code not listed in ERROR_CODES. Matching is exact and case-sensitive.
     */
    public String produceMessage(String aErrorCode)
    {
        return errorCodeMap.get(aErrorCode);
    }
}
