package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.TaskSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.PreposttaskSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.JOptionPane;

/**
 * Keeps two pre/post task specifications: the initial one and the built one that the form edits.
 * Build and reset fill the built spec from the pre- and post-task collections of the initial one.
 */
public class SpecificationModel
{

    private final static NALogger logger = NALogger.getLogger(SpecificationModel.class);

    /** This is the wrapper maintained by this object */
    private TaskSpecificationWrapper builtTaskSpecification;
    private TaskSpecificationWrapper initialTaskSpecification;

    private boolean loaded;

    public static final String NEWLINE = "\n";

    /**
     * Both wrappers start as trivial documents, so the getters can walk the document, spec and
     * task spec chain before anything is loaded.
     */
    public SpecificationModel()
    {
        builtTaskSpecification = new TaskSpecificationWrapper();
        builtTaskSpecification.setTaskSpecificationDocument(createTrivialDocument());
        initialTaskSpecification = new TaskSpecificationWrapper();
        initialTaskSpecification.setTaskSpecificationDocument(createTrivialDocument());
    }

    /**
     * @param wrapper the wrapper holding the document
     * @return the pre/post task specification document of the wrapper
     */
    private PreposttaskSpecificationDocument getDocument(TaskSpecificationWrapper wrapper)
    {
        return wrapper.getTaskSpecificationDocument();
    }

    /**
     * @return a new document holding an empty pre/post task specification
     */
    private PreposttaskSpecificationDocument createTrivialDocument()
    {
        PreposttaskSpecificationDocument taskSpecificationDocument = PreposttaskSpecificationDocument.Factory.newInstance();

        taskSpecificationDocument.setPreposttaskSpecification(createTrivialPrePostTaskSpec());

        return taskSpecificationDocument;
    }

    /**
     * @return a new pre/post task specification holding an empty task specification
     */
    private PreposttaskSpecificationDocument.PreposttaskSpecification createTrivialPrePostTaskSpec()
    {

        PreposttaskSpecificationDocument.PreposttaskSpecification prePostTaskSpec = PreposttaskSpecificationDocument.PreposttaskSpecification.Factory.newInstance();

        prePostTaskSpec.setTaskSpecification(createTrivialTaskSpec());

        return prePostTaskSpec;
    }

    /**
     * @return a new task specification with empty pre- and post-task collections
     */
    private TaskSpecificationType createTrivialTaskSpec()
    {
        // The empty collections are added so that getPreTasks and getPostTasks on a fresh spec
        // return an element to add tasks to.
        TaskSpecificationType taskSpec = TaskSpecificationType.Factory.newInstance();
        taskSpec.addNewPreTasks();
        taskSpec.addNewPostTasks();
        return taskSpec;
    }

    /**
     * fill in an empty task specification with a template. The template has no pre- or post-tasks,
     * but blank TaskCollectionTypes are filled in a place to put them.
     * 
     * @param wrapper the wrapper to clear
     */
    private void clearTaskSpecificationDestination(TaskSpecificationWrapper wrapper)
    {
        getDocument(wrapper).getPreposttaskSpecification().setTaskSpecification(
                createTrivialTaskSpec());
    }

    /**
     * remove the pre-tasks from the task specification of the wrapper.
     * 
     * @param wrapper the wrapper to clear
     */
    private void clearPreTaskSpecificationDestination(TaskSpecificationWrapper wrapper)
    {
        // This replaces the pre-tasks element with an empty one, so it stays present if the
        // initial spec has no pre-tasks to copy back.
        getDocument(wrapper).getPreposttaskSpecification().getTaskSpecification().unsetPreTasks();
        getDocument(wrapper).getPreposttaskSpecification().getTaskSpecification().addNewPreTasks();
    }

    /**
     * remove the post-tasks from the task specification of the wrapper.
     * 
     * @param wrapper the wrapper to clear
     */
    private void clearPostTaskSpecificationDestination(TaskSpecificationWrapper wrapper)
    {
        getDocument(wrapper).getPreposttaskSpecification().getTaskSpecification().unsetPostTasks();
        getDocument(wrapper).getPreposttaskSpecification().getTaskSpecification().addNewPostTasks();
    }

    /**
     * get the pre-task collection type. The document must already be bound to.
     */
    public TaskCollectionType getPreTasks()
    {
        return getPreTasks(builtTaskSpecification);
    }

    /**
     * get the pre-task collection type. The document must already be bound to.
     */
    public TaskCollectionType getPreTasks(TaskSpecificationWrapper wrapper)
    {
        return wrapper.getTaskSpecificationDocument().getPreposttaskSpecification().getTaskSpecification().getPreTasks();
    }

    /**
     * get the post-task collection type. The document must already be bound to.
     */
    public TaskCollectionType getPostTasks()
    {
        return getPostTasks(builtTaskSpecification);
    }

    /**
     * get the post-task collection type. The document must already be bound to.
     */
    public TaskCollectionType getPostTasks(TaskSpecificationWrapper wrapper)
    {
        return wrapper.getTaskSpecificationDocument().getPreposttaskSpecification().getTaskSpecification().getPostTasks();
    }

    /*
     * -- Misc Task Specification handling *
     */

    /**
     * Create the task specification object from the initial pre and post tasks.
     * 
     */
    public void buildTaskSpecification()
    {
        try {
            // The built spec is always cleared first. The initial spec is also cleared unless
            // loaded is set, so an unloaded model builds from empty collections.
            clearTaskSpecificationDestination(builtTaskSpecification);
            if (!loaded)
                clearTaskSpecificationDestination(initialTaskSpecification);
            createBuiltTasks(initialTaskSpecification);
        }
        catch (Exception e) {
            // Errors are logged and shown in a dialog but not rethrown, so the built spec keeps
            // whatever state it had reached.
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_TASK_CREATION_ERROR, e,new Object[]{e});

            JOptionPane.showMessageDialog(SnapManager.getCurrentApp().getParentFrame(), com.soltevo.dlm.ui.gui.common.Utils.wrapString(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_TASK_CREATION_ERROR, new Object[] { Utils.niceThrowableMessage(e)}),
                    LAFProperties.ERROR_DIALOG_TEXT_WIDTH), MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_TASK_CREATION_ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Clears the built spec and fills it again from the initial spec
     */
    public void resetTaskSpecification()
    {

        // Unlike buildTaskSpecification, this never clears the initial spec and shows no dialog;
        // exceptions reach the caller.
        clearTaskSpecificationDestination(builtTaskSpecification);
        createBuiltTasks(initialTaskSpecification);

    }

    /**
     * Rebuilds the pre-tasks of the built spec from the initial spec
     * 
     */
    public void resetPreTaskSpecification()
    {

        clearPreTaskSpecificationDestination(builtTaskSpecification);
        createBuiltPreTasks(initialTaskSpecification);

    }

    /**
     * Rebuilds the post-tasks of the built spec from the initial spec
     * 
     */
    public void resetPostTaskSpecification()
    {

        clearPostTaskSpecificationDestination(builtTaskSpecification);
        createBuiltPostTasks(initialTaskSpecification);

    }

    /**
     * @param wrapper the wrapper to copy the pre- and post-tasks from
     */
    private void createBuiltTasks(TaskSpecificationWrapper wrapper)
    {
        createBuiltPreTasks(wrapper);
        createBuiltPostTasks(wrapper);
    }

    /**
     * @param wrapper the wrapper to copy the pre-tasks from
     */
    private void createBuiltPreTasks(TaskSpecificationWrapper wrapper)
    {

        TaskSpecificationType tst = getDocument(builtTaskSpecification).getPreposttaskSpecification().getTaskSpecification();

        TaskSpecificationType taskSpecification = wrapper.getTaskSpecificationDocument().getPreposttaskSpecification().getTaskSpecification();
        // If the source has no task spec or no collection, the built spec keeps its own
        // collection, which is empty after a clear.
        if (taskSpecification != null) {
            TaskCollectionType preTask = taskSpecification.getPreTasks();
            if (preTask != null)
                tst.setPreTasks(preTask);
        }
    }

    /**
     * @param wrapper the wrapper to copy the post-tasks from
     */
    private void createBuiltPostTasks(TaskSpecificationWrapper wrapper)
    {

        TaskSpecificationType tst = getDocument(builtTaskSpecification).getPreposttaskSpecification().getTaskSpecification();
        TaskSpecificationType taskSpecification = wrapper.getTaskSpecificationDocument().getPreposttaskSpecification().getTaskSpecification();
        if (taskSpecification != null) {
            TaskCollectionType postTask = taskSpecification.getPostTasks();
            if (postTask != null)
                tst.setPostTasks(postTask);
        }
    }

    public String stringify()
    {
        // Text form of the built document only; the initial spec is not included.
        return getDocument(builtTaskSpecification).toString();
    }

    public TaskSpecificationWrapper getWrapper()
    {
        // Returns the built wrapper itself, so changes made through it change this model.
        return builtTaskSpecification;
    }

    public TaskSpecificationWrapper getInitialTaskSpecification()
    {
        return initialTaskSpecification;
    }

    public void setInitialTaskSpecification(TaskSpecificationWrapper initialTaskSpecification)
    {
        this.initialTaskSpecification = initialTaskSpecification;
    }

    /**
     * Replaces the built wrapper outright; later builds and resets write into the new one.
     */
    public void setBuiltTaskSpecification(TaskSpecificationWrapper builtTaskSpecification)
    {
        this.builtTaskSpecification = builtTaskSpecification;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    /**
     * Decides whether buildTaskSpecification keeps the initial spec or clears it first.
     */
    public void setLoaded(boolean loaded)
    {
        this.loaded = loaded;
    }
}
