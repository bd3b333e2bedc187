/*
 * Maps known Oracle error codes to localized user messages. The codes are listed in ERROR_CODES
 * and the texts come from the localized properties under "ui.gui.errorMessage.errorCode." plus the
 * code.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.utilities.GlobalContext;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public final class OracleErrorCodeHandler implements ErrorHandler {
    
    private static final ResourceBundle resources = GlobalContext
            .getSmoLocalizedProperties();

    public static final String ERROR_CODES[] = {"ORA-12505"};

    private static Map errorCodeMap = new HashMap();

    private static OracleErrorCodeHandler instance = new OracleErrorCodeHandler();

    private OracleErrorCodeHandler() {
        // For example, "ORA-12505" is looked up as ui.gui.errorMessage.errorCode.ORA-12505. A
        // missing entry makes getString throw while the instance is built.
        for (int i = 0; i < ERROR_CODES.length; i++) {
            errorCodeMap.put(ERROR_CODES[i], resources
                    .getString("ui.gui.errorMessage.errorCode." + ERROR_CODES[i]));
        }
    }

    public synchronized static OracleErrorCodeHandler getInstance() {
        if (instance == null) {
            instance = new OracleErrorCodeHandler();
        }

        return instance;
    }

    public String produceMessage(String errorCode) {
        // Codes not in ERROR_CODES return null, so callers need a fallback message.
        return (String) errorCodeMap.get(errorCode);
    }

}
