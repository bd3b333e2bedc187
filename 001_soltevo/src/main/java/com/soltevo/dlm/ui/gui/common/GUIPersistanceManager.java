/*
 * Stores GUI state as XML beans under a per-user state directory and reads it back. createFile
 * builds every path from the user application directory plus the configured state subdirectory, so
 * a save and a load with the same name use the same file. Saves write with java.beans.XMLEncoder
 * and loads read with XMLDecoder; saveBeans and loadBeans form a pair that keeps list order.
 * Failures are logged and swallowed: saves just return, and loads return null or the items read so
 * far.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GUIPersistanceManager {

    private static final NALogger logger = NALogger.getLogger(GUIPersistanceManager.class);
    /**
     * Fetched once when the class initializes, so GlobalContext must already hold the GUI config
     * manager before any method here is first called.
     */
    private static final GUIConfigManager CONFIG_MANAGER = GlobalContext.getGUIConfigManager();

    private GUIPersistanceManager() {
    };

    public static void saveBean(String fileName, Object bean) {
        FileOutputStream fs = null;
        File f = createFile(fileName);
        XMLEncoder e;
        try {
            // The directory is created only when the target file is missing. mkdirs also returns
            // false when the directory already exists, so the logged error does not stop the save;
            // opening the stream below decides whether the save goes ahead.
            if (!f.exists()) {
                File dir = new File(getStateDirectory());
                if (!dir.mkdirs())
                    logger.error(MsgKey.COMMON_CANNOT_CREATE_DIRECTORY, new Object[] { dir });
            }
            fs = new FileOutputStream(f);
            e = null;
        } catch (IOException ex) {
            logger.error(GuiMsgKey.UI_GUI_CANNOT_STORE_STATE, ex);
            // Quit if we don't have persistence.
            return;
        }
        try {
            e = new XMLEncoder(fs);
            // Errors on single properties reach this listener and are logged as warnings instead
            // of being thrown, so the encoder keeps writing the rest of the bean.
            e.setExceptionListener(new ExceptionListener() {

                public void exceptionThrown(Exception ex) {
                    logger.warn(MsgKey.UI_CLI_ENCODE_ERROR, ex);
                }
            });
            e.writeObject(bean);
        } catch (Exception ex) {
            logger.error(GuiMsgKey.UI_GUI_CANNOT_STORE_STATE, ex);
            return;
        } finally {
            // Closing the encoder flushes the XML, writes its closing tags and closes the file
            // stream.
            if (e != null)
                e.close();
        }

    }

    public static void saveBeans(String fileName, List beans) {
        FileOutputStream fs = null;
        File f = createFile(fileName);
        XMLEncoder e;
        try {
            if (!f.exists()) {
                File dir = new File(getStateDirectory());
                if (!dir.mkdirs())
                    logger.error(MsgKey.COMMON_CANNOT_CREATE_DIRECTORY, new Object[] { dir });
            }
            fs = new FileOutputStream(f);
            e = null;
        } catch (IOException ex) {
            logger.error(GuiMsgKey.UI_GUI_CANNOT_STORE_STATE, ex);
            // Quit if we don't have persistence.
            return;
        }
        try {
            e = new XMLEncoder(fs);
            e.setExceptionListener(new ExceptionListener() {

                public void exceptionThrown(Exception ex) {
                    logger.warn(MsgKey.UI_CLI_ENCODE_ERROR, ex);
                }
            });
            // Each element becomes its own top-level object in the file, in list order, and
            // loadBeans returns them in that same order. A null list throws inside this try and is
            // logged below.
            for (Object object : beans) {
                e.writeObject(object);
            }
        } catch (Exception ex) {
            logger.error(GuiMsgKey.UI_GUI_CANNOT_STORE_STATE, ex);
            return;
        } finally {
            if (e != null)
                e.close();
        }

    }

    public static Object loadBean(String fileName) {
        File f = createFile(fileName);
        Object bean = null;
        boolean saveNow = false;
        // A missing file means no saved state yet and yields null, the same result as an
        // unreadable file.
        if (!f.exists()) {
            return null;
        }

        XMLDecoder d = null;
        try {
            d = new XMLDecoder(new FileInputStream(f));
            // Only the first object in the file is read.
            bean = d.readObject();
        } catch (IOException ex) {
            logger.error(GuiMsgKey.UI_GUI_CANNOT_LOAD_STATE, ex);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Garbage XML file: the stored state is silently discarded.
        } finally {
            if (d != null)
                d.close();
        }
        if (saveNow) {
            saveBean(fileName, bean);
        }
        return bean;
    }

    public static List loadBeans(String fileName) {
        File f = createFile(fileName);
        List list = new ArrayList();
        if (!f.exists()) {
            return list;
        }
        XMLDecoder d = null;
        try {
            d = new XMLDecoder(new FileInputStream(f));
            Object o = d.readObject();
            // XMLDecoder signals that no objects remain by throwing
            // ArrayIndexOutOfBoundsException, which is handled below, so this loop normally ends
            // there rather than on null.
            while (o != null) {
                list.add(o);
                o = d.readObject();
            }
        } catch (IOException ex) {
            logger.error(GuiMsgKey.UI_GUI_CANNOT_LOAD_STATE, ex);
            return list;
        } catch (ArrayIndexOutOfBoundsException e) {
            // Garbage XML file or end of stream: return what was read so far.
            return list;
        } finally {
            if (d != null)
                d.close();
        }
        return list;
    }

    private static File createFile(String fileName) {
        String applicationPath = getStateDirectory();
        return new File(applicationPath + File.separator + fileName);
    }

    private static String getStateDirectory() {

        // With an application directory A and a configured state directory S this gives A/S, and
        // createFile then appends the file name to give A/S/name.
        String appDir = UserPersistenceManager.getInstance().getUserApplicationDirectory().getDirectory()
                .getAbsolutePath();
        String filePath = appDir + File.separator
                + CONFIG_MANAGER.getConfigAsString(GUIConfigManager.ConfigEnum.GUI_STATE_DIR);

        return filePath;
    }

}
