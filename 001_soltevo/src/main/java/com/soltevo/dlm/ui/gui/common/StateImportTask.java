/*
 * Copies saved GUI state beans from a previous application directory into the current one. For
 * each name in FILES_TO_IMPORT, which holds one configured logging-state file name, it reads the
 * file under the previous directory's configured state directory with XMLDecoder and saves the
 * decoded object under the same name through GUIPersistanceManager. A failure for a file is
 * logged, or ignored at end of input, and the loop moves on to the next name.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.user.UserDataImportTask;
import com.soltevo.dlm.ui.user.VersionedUserApplicationDirectory;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class StateImportTask implements UserDataImportTask {

    private static final NALogger logger = NALogger.getLogger(StateImportTask.class);
    private static final GUIConfigManager CONFIG_MANAGER = GlobalContext.getGUIConfigManager();
    /**
     * Names are taken from configuration once, when the class loads.
     */
    private static final String[] FILES_TO_IMPORT = {CONFIG_MANAGER.getConfigAsString(GUIConfigManager.ConfigEnum.PERSISTENCE_FILE_LOGGING_STATE) };
    public void performImport(VersionedUserApplicationDirectory previousUserApplicationDirectory, VersionedUserApplicationDirectory currentUserApplicationDirectory){
        String stateDir = CONFIG_MANAGER.getConfigAsString(GUIConfigManager.ConfigEnum.GUI_STATE_DIR);
        String previousPath = previousUserApplicationDirectory.getDirectory().getAbsolutePath();
        
        for(String fileToImport:FILES_TO_IMPORT){
            String oldFilePath = previousPath+File.separator+stateDir+File.separator+fileToImport;
            File oldFile = new File(oldFilePath);
            if(oldFile.exists()){
                logger.internal("Importing GUI state from '%s' into current application", new Object[]{oldFile.getAbsolutePath()});
                XMLDecoder d = null;
                try {
                    d = new XMLDecoder(new FileInputStream(oldFile));
                    
                    // Only the first object in the file is imported; any further ones are left
                    // unread.
                    Object bean = d.readObject();
                    
                    GUIPersistanceManager.saveBean(fileToImport, bean);
                    
                } catch (IOException e) {
                    //log an error - we were unsuccessful in attempting to load the old state file
                    logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_STATE_IMPORT_ERROR, new Object[]{com.soltevo.dlm.common.Utils.niceThrowableMessage(e)});                    
                } catch (ArrayIndexOutOfBoundsException e){
                    // Got to the end of the file sometime during the processing
                } catch(Exception e) {
                    logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_STATE_IMPORT_ERROR, new Object[]{com.soltevo.dlm.common.Utils.niceThrowableMessage(e)});                    
                }finally{
                    // Closing the decoder also closes the file stream it wraps.
                    if (d != null) {
                        d.close();
                    }
                }
            }
        }
    }

}
