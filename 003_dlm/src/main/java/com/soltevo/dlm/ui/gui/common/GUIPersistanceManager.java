/*
 * Saves and loads JavaBeans as XML files under the GUI state directory. That directory is the
 * output directory plus the configured "gui.state.dir" subdirectory. Save methods create the
 * directory and the file when missing, and log storage failures instead of throwing them. Load
 * methods return null or an empty list when the file is absent. saveBeans and loadBeans pair up:
 * objects are written in list order as separate top-level entries and read back in the same order.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.SMO;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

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
    private static final SMOLogger logger = GlobalContext
            .getLogger(GUIPersistanceManager.class);
    
    private GUIPersistanceManager() { }
    
    public static void saveBean(String fileName, Object bean) {
        FileOutputStream fs = null;        
        // Any existing file is overwritten by the output stream opened below.
        File f = createFile(fileName);
        
        try {
            if (!f.exists()) {
                // The directory is built the same way as in createFile, so the new file's parent
                // exists before createNewFile.
                File dir = new File(SMO.getSMO().getOutputDir() + "/" + GlobalContext.getConfigManager().getProperties().getProperty("gui.state.dir"));
                dir.mkdirs();

                f.createNewFile();
            }

            fs = new FileOutputStream(f);
        } catch (IOException ex) {
            logger.error("ui.gui.cannotStoreState", null, ex);
            // Nothing is written if the file cannot be created or opened.
            return;
        }
        
        XMLEncoder e = null;
        
        try {
            e = new XMLEncoder(fs);
            // Encoding problems with single properties are logged as warnings, and the encoder
            // carries on with the rest of the bean.
            e.setExceptionListener(new ExceptionListener() {
                public void exceptionThrown(Exception ex) {
                    logger.warning("ui.cli.encodeError", null, ex);
                }
            });
            e.writeObject(bean);
        } catch (Exception ex) {
            logger.error("ui.gui.cannotStoreState", null, ex);
            return;
        } finally {
            if (e != null) {
                // Closing writes the end of the XML document and closes the file stream.
                e.close();
            }
        }
    } 
    
    public static void saveBeans(String fileName, List beans) {
        FileOutputStream fs = null;        
        File f = createFile(fileName);
        
        try {
            if (!f.exists()) {
                File dir = new File(SMO.getSMO().getOutputDir() + "/" + GlobalContext.getConfigManager().getProperties().getProperty("gui.state.dir"));
                dir.mkdirs();

                f.createNewFile();
            }

            fs = new FileOutputStream(f);
        } catch (IOException ex) {
            logger.error("ui.gui.cannotStoreState", null, ex);
            return;
        }
        
        XMLEncoder e = null;
        
        try {
            e = new XMLEncoder(fs);
            e.setExceptionListener(new ExceptionListener() {
                public void exceptionThrown(Exception ex) {
                    logger.warning("ui.cli.encodeError", null, ex);
                }
            });
            
            // Each element becomes its own top-level object, so loadBeans can read them back one
            // at a time.
            for (Object object : beans) {
                e.writeObject(object);
            }
        } catch (Exception ex) {
            logger.error("ui.gui.cannotStoreState", null, ex);
            return;
        } finally {
            if (e != null) {
                e.close();
            }
        }
    }
    
    /**
     * Returns only the first object in the file, or null when the file is missing or holds no
     * object.
     */
    public static Object loadBean(String fileName) {
        File f = createFile(fileName);
        
        Object bean = null;
        
        if (!f.exists()) {
            return bean;
        }
        
        XMLDecoder d = null;
        
        try {
            d = new XMLDecoder(new FileInputStream(f));
            bean = d.readObject();
        } catch (IOException ex) {
            ex.printStackTrace();
            return bean;
        } catch (ArrayIndexOutOfBoundsException e) { 
            // no object in the file
        } finally {
            if (d != null) {
                d.close();
            }
        }
        
        return bean;
    }
    
    /**
     * Reads objects until the decoder runs out. A stored null element also ends the loop, so
     * elements after it are not returned.
     */
    public static List loadBeans(String fileName) {
        File f = createFile(fileName);
        
        List l = new ArrayList();        
        
        if (!f.exists()) {
            return l;
        }
        
        XMLDecoder d = null;
        
        try {
            d = new XMLDecoder(new FileInputStream(f));
            Object o = d.readObject();
            
            while (o != null) {
                l.add(o);
                o = d.readObject();
            }
        } catch (IOException ex) {
            // Objects read before the failure stay in the returned list.
            logger.warning("ui.gui.cannotLoadState", null, ex);
        } catch (ArrayIndexOutOfBoundsException e) {
            // the decoder signals the end of the file this way
        } finally {
            if (d != null) {
                d.close();
            }
        }
        
        return l;
    }
    
    /**
     * For example, output directory "out", state directory "state" and "win.xml" give
     * out/state/win.xml.
     */
    private static File createFile(String fileName) {
        return new File(SMO.getSMO().getOutputDir() + "/" + 
                GlobalContext.getConfigManager().getProperties().getProperty("gui.state.dir")  + "/" + 
                fileName);
    }

}
