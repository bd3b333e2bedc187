package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.LogMessageListener;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * A Singleton class that maps operation IDs to the
 * GuiResultRenderers showing their logs
 *
 */
public class ResultRendererManager {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ResultRendererManager instance;
    private Map<String, GuiResultRenderer> opIdToRendererMap;

    private ResultRendererManager() {
        opIdToRendererMap = new HashMap<String, GuiResultRenderer>();
    }

    /**
     * Initalizes *this* if it has not yet been initialized, otherwise simply
     * returns *this*
     *
     * @return A newly initialized, or existing, ResultRendererManager
     */
    public static synchronized ResultRendererManager getInstance() {
        if (instance == null) {
            instance = new ResultRendererManager();
        }

        return instance;
    }

    /**
     * Sets the GuiResultRenderer to the provided map
     *
     * @param operationID The operation id to be mapped to the GuiResultRenderer
     * @param renderer The GuiResultRenderer to be mapped to the operation ID
     */
    public void put(String operationID, GuiResultRenderer renderer) {
        // Every map access synchronizes on the map itself. The call from addLogMessageListener
        // re-enters the lock it already holds.
        synchronized (opIdToRendererMap) {
            opIdToRendererMap.put(operationID, renderer);
        }
    }

    /**
     * Attempts to add the LogMessageListener to the GuiResultRenderer of the
     * provided operation
     *
     * @param operation The operation to add the LogMesageListener to
     * @param lml The LogMessageListener to add to the GuiResultRenderer
     * @return True if the listener was successfully added, false otherwise
     */
    public boolean addLogMessageListener(Operation operation, LogMessageListener lml) {
        return addLogMessageListener(operation, lml, 0);
    }

    /**
     * Attempts to add the LogMessageListener to the GuiResultRenderer of the
     * provided operation
     *
     * @param operation The operation to add the LogMesageListener to
     * @param lml The LogMessageListener to add to the GuiResultRenderer
     * @param startSequence The sequence number to start from
     * @return True if the listener was successfully added, false otherwise
     */
    public boolean addLogMessageListener(Operation operation, LogMessageListener lml,
            int startSequence) {
        // Returns true in every shown path. Either an existing renderer takes the listener, or a
        // new one is created for it.
        boolean retVal = false;
        
        synchronized (opIdToRendererMap) {
            final String operationId = operation.getId();
            GuiResultRenderer resultRenderer = opIdToRendererMap.get(operationId);

            if (resultRenderer != null) {
                resultRenderer.addLogMessageListener(lml);
                retVal = true;
            } else {
                // No renderer yet: create one and tail the operation's log in the background
                ReadOnlyRepositoryCacheManager rocm = 
                    ReadOnlyRepositoryCacheManager.getInstance();

                resultRenderer = new GuiResultRenderer();

                final SMGUIFacade facade = SnapManager.createFacade(resultRenderer, 
                         rocm.openRepository(operation.getRepositoryDescriptor()));

                // The renderer is mapped before the tail thread starts. Later calls for the same
                // operation then reuse it instead of starting a second tail.
                put(operationId, resultRenderer);
                // Added before tailing begins, so the listener gets the first messages too.
                resultRenderer.addLogMessageListener(lml);
                retVal = true;
                
                // Started while the map lock is held but runs outside it. Tailing begins at
                // startSequence, which is 0 from the two-argument overload.
                new Thread(new Runnable(){ public void run(){                
                    facade.tailLog(
                            operation.getCycle().getInputProfileVersion().getForProfile().getName(), 
                            operationId, 
                            startSequence);
               
                }}
                ).start();
            }
        }

        return retVal;
    }

    /**
     * Attempts to remove the LogMesageListener to the GuiResultRenderer mapped
     * to the provided operation ID
     *
     * @param operationID The operation ID of the GuiResultRenderer to remove
     *            the LogMessageListener from
     * @param lml The LogMessageListener to remove from the GuiResultRenderer
     * @return True if the remover was successful, false otherwise
     */
    public boolean removeLogMessageListener(String operationID, LogMessageListener lml) {
        // False only when no renderer is mapped for the ID. The renderer stays mapped after its
        // listener is removed.
        boolean retVal = false;

        synchronized (opIdToRendererMap) {
            GuiResultRenderer resultRenderer = opIdToRendererMap.get(operationID);

            if (resultRenderer != null) {
                resultRenderer.removeLogMessageListener(lml);
                retVal = true;
            } else {
                retVal = false;
            }
        }

        return retVal;
    }
}
