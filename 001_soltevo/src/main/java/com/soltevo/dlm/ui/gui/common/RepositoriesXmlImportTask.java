/*
 * Carries repository connection entries from a previous application directory's XML file into the
 * current credential store. The file path joins the previous directory with the configured
 * directory and file name, each Repository bean is decoded with XMLDecoder, and its database,
 * host, user name and port are registered through GUICredentialManager. A missing file is skipped
 * silently, read errors are logged, and decoding problems inside the XML go to the decoder's
 * exception listener.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.user.UserDataImportTask;
import com.soltevo.dlm.ui.user.VersionedUserApplicationDirectory;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PushbackInputStream;

public class RepositoriesXmlImportTask implements UserDataImportTask {

    private static final NALogger logger = NALogger.getLogger(RepositoriesXmlImportTask.class);
    private static final GUIConfigManager CONFIG_MANAGER = GlobalContext.getGUIConfigManager();
    
    public void performImport(VersionedUserApplicationDirectory previousUserApplicationDirectory, VersionedUserApplicationDirectory currentUserApplicationDirectory){
        String guiDir = CONFIG_MANAGER.getConfigAsString(GUIConfigManager.ConfigEnum.REPOSITORIES_XML_DIR);
        String repositoriesFileName = CONFIG_MANAGER.getConfigAsString(GUIConfigManager.ConfigEnum.REPOSITORIES_XML_FILENAME);
        // Example: previous directory "/p", configured directory "gui" and file "r.xml" give
        // "/p/gui/r.xml".
        String repositoriesFilePath = previousUserApplicationDirectory.getDirectory().getAbsolutePath()+File.separator+guiDir+
                                        File.separator+repositoriesFileName;
        File oldRepositoriesFile = new File(repositoriesFilePath);
        if(oldRepositoriesFile.exists()){
            logger.internal("Importing repositories from '%s' into current credentials file", new Object[]{oldRepositoriesFile.getAbsolutePath()});
            XMLDecoder d = null;
            PushbackInputStream fs = null;
            try {
                fs = new PushbackInputStream(new FileInputStream(oldRepositoriesFile));
                // Peeks one byte to spot an empty file, which closes the stream; otherwise the
                // byte is pushed back so the decoder sees the whole file.
                int test = fs.read();
                if (test == -1) {
                    fs.close();
                } else {
                    fs.unread(test);
                }
                
                d = new XMLDecoder(fs);
                // Problems the decoder recovers from are only logged here and parsing continues.
                d.setExceptionListener(new ExceptionListener() {
                    public void exceptionThrown(Exception e) {
                        logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ENCODE_ERROR, new Object[]{com.soltevo.dlm.common.Utils.niceThrowableMessage(e)});
                    }
                });
                Object temp = d.readObject();
                // XMLDecoder.readObject throws ArrayIndexOutOfBoundsException when no objects are
                // left, so the loop normally ends through the catch below rather than a null.
                while (temp != null) {
                    // Objects other than Repository are skipped.
                    if (temp instanceof Repository) {
                        Repository repo = (Repository) temp;
                        PasswordlessConnectionInfo plci = repo.getRepoInfo();
                        // Only connection details and the user name are carried over; the first
                        // LoginCredentials argument is null.
                        RepositoryConnectionInfo rci = new RepositoryConnectionInfo(plci.getDbName(), plci.getHostName(), new LoginCredentials(null, plci.getUserName()), plci.getPort());
                        GUICredentialManager.getInstance().setRepositoryCredential(rci);
                    }
                    temp = d.readObject();
                }
            } catch (IOException e) {
                logger.warn(GuiMsgKey.UI_GUI_CANNOT_READ_REPOS, new Object[]{com.soltevo.dlm.common.Utils.niceThrowableMessage(e)});
            } catch (ArrayIndexOutOfBoundsException e) {
                // The usual exit once every object is read; the finally block still closes the
                // decoder.
                return; // Got to the end of the file sometime during the processing
            }finally{
                // Closing the decoder also closes its stream; the raw stream is closed only if no
                // decoder was built.
                if (d != null) {
                    d.close();
                } else if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        // nothing more can be done here
                    }
                }
            }
        }
    }

}
