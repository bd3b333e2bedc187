/*
 * Runs a cached workflow definition step by step in the calling thread, calling bean methods by
 * reflection and storing returned values as variables of the run. start registers a Run in a
 * bounded, insertion-ordered map before any step runs. It binds the run to a thread-local so a
 * static log listener can attach each logged message to it, and it restores the previous binding
 * afterwards. getResult later copies the run's state, messages and a snapshot of its variables
 * into a new result bean of the caller's chosen type.
 */
package com.soltevo.common.flow;

import com.soltevo.common.flow.soap.OperationResult;
import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.LogListener;
import com.soltevo.common.logging.LogMessage;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.MsgKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.SimpleTypeConverter;
import org.springframework.beans.TypeMismatchException;
import org.springframework.beans.factory.BeanFactory;

/**
 * Runs workflow operations ({@link WorkflowDefinition}) with the beans of a Spring bean factory.
 * An operation runs to its end in the thread that starts it; the keyed messages logged meanwhile
 * in that thread are kept with it. Its result is kept for later retrieval by its id (the latest
 * {@link #KEPT_OPERATIONS} operations).
 */
public class WorkflowEngine
{
    private static final NALogger logger = NALogger.getLogger(WorkflowEngine.class);

    static final int KEPT_OPERATIONS = 200;

    /**
     * Holds the current thread's run; start saves and restores the outer value, so a workflow
     * started from within a step nests and then hands back to its caller's run.
     */
    private static final ThreadLocal<Run> CURRENT_RUN = new ThreadLocal<Run>();

    static
    {
        // Registered once when the class loads and shared by all engines: each message the
        // listener receives in a thread that has a current run is added to that run.
        NALogger.addListener(new LogListener()
        {
            public void append(LogMessage logMsg)
            {
                Run run = CURRENT_RUN.get();
                if (run != null)
                {
                    run.addMessage(logMsg);
                }
            }
        });
    }

    private final BeanFactory beanFactory;

    /**
     * Parsed definitions keyed by resource; if two threads miss at once, both parse and the later
     * put replaces the earlier.
     */
    private final Map<String, WorkflowDefinition> definitions = new ConcurrentHashMap<String, WorkflowDefinition>();

    /**
     * Insertion order makes the eldest entry the first run started; the put that brings the size
     * to 201 drops it, so at most 200 runs are kept. The map has no locking of its own, so every
     * access synchronizes on it.
     */
    private final Map<String, Run> runs = new LinkedHashMap<String, Run>()
    {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Run> eldest)
        {
            return size() > KEPT_OPERATIONS;
        }
    };

    /**
     * @param beanFactory where the beans the steps call are looked up
     */
    public WorkflowEngine(BeanFactory beanFactory)
    {
        this.beanFactory = beanFactory;
    }

    static OperationId currentOperationId()
    {
        Run run = CURRENT_RUN.get();
        return run == null ? null : run.operationId;
    }

    /**
     * Runs a workflow operation.
     *
     * @param definitionResource the class path resource of the definition
     * @param parameters the variables the run starts with
     * @return the id of the operation, or the error that kept it from starting
     */
    public OperationStartResult start(String definitionResource, Map<String, Object> parameters)
    {
        OperationStartResult startResult = new OperationStartResult();
        WorkflowDefinition definition;
        try
        {
            definition = getDefinition(definitionResource);
        }
        catch (IllegalArgumentException e)
        {
            startResult.setError(logger.error(MsgKey.FLOW_DEFINITION_ERROR, e, definitionResource, e.getMessage()));
            return startResult;
        }
        // The run is registered before its steps execute, so another thread's getResult can
        // already see it as RUNNING.
        Run run = new Run(OperationId.newOperationId(), parameters);
        synchronized (runs)
        {
            runs.put(run.operationId.getId(), run);
        }
        startResult.setId(run.operationId.getId());
        // Saving the outer run lets a nested start put it back in finally instead of clearing the
        // thread-local.
        Run outerRun = CURRENT_RUN.get();
        CURRENT_RUN.set(run);
        try
        {
            logger.internal("Operation %s runs workflow %s", run.operationId, definition.getName());
            for (WorkflowDefinition.Step step : definition.getSteps())
            {
                try
                {
                    // Steps read the variables without the run lock; this thread is the only
                    // writer, and its puts take the lock so getResult's copy never overlaps them.
                    Object value = runStep(step, run.variables);
                    if (step.getResult() != null)
                    {
                        synchronized (run)
                        {
                            run.variables.put(step.getResult(), value);
                        }
                    }
                }
                catch (Throwable t)
                {
                    // A failed step stops the run: later steps are skipped, and the start result
                    // still carries the id and no error, so failure shows only in the state and
                    // messages from getResult.
                    Throwable cause = t instanceof InvocationTargetException && t.getCause() != null ? t.getCause() : t;
                    logger.error(MsgKey.FLOW_STEP_FAILED, cause, step, definition.getName(), cause.getLocalizedMessage());
                    run.state = OperationState.FAILED;
                    return startResult;
                }
            }
            run.state = OperationState.COMPLETE;
            logger.internal("Operation %s completed", run.operationId);
            return startResult;
        }
        finally
        {
            CURRENT_RUN.set(outerRun);
        }
    }

    /**
     * @return the result of the operation as the given type, its properties filled from the
     *         variables of the same name; a FAILED result if the operation is not known
     */
    public <T extends OperationResult> T getResult(String operationId, Class<T> resultType)
    {
        // A new result is made on each call through the no-arg constructor.
        T result = BeanUtils.instantiateClass(resultType);
        Run run;
        synchronized (runs)
        {
            // A null id is taken as unknown.
            run = operationId == null ? null : runs.get(operationId);
        }
        if (run == null)
        {
            // Reached for ids never started here or evicted after 200 later runs; the message is
            // built directly because no run collects it.
            String message = MessageBundle.localizeMessage(MsgKey.FLOW_UNKNOWN_OPERATION, operationId);
            List<LogMessage> messages = new ArrayList<LogMessage>();
            messages.add(new LogMessage(LogLevel.ERROR, MsgKey.FLOW_UNKNOWN_OPERATION, message, null));
            result.setState(OperationState.FAILED);
            result.setMessages(messages);
            return result;
        }
        result.setState(run.state);
        result.setMessages(run.getMessages());
        BeanWrapper beanWrapper = new BeanWrapperImpl(result);
        Map<String, Object> variables;
        synchronized (run)
        {
            variables = new HashMap<String, Object>(run.variables);
        }
        for (Map.Entry<String, Object> variable : variables.entrySet())
        {
            // Variables with no writable property of that name are skipped, such as parameters
            // that only feed steps; a value the property cannot take is logged internally and
            // skipped rather than failing the lookup.
            if (beanWrapper.isWritableProperty(variable.getKey()))
            {
                try
                {
                    beanWrapper.setPropertyValue(variable.getKey(), variable.getValue());
                }
                catch (BeansException e)
                {
                    logger.internal("Variable %s does not fit %s: %s", variable.getKey(), resultType.getName(), e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Uses the thread's context class loader when set, else the engine's own. A load failure
     * throws IllegalArgumentException, which start turns into the start error, and nothing is
     * cached, so a later call tries again.
     */
    private WorkflowDefinition getDefinition(String resource)
    {
        WorkflowDefinition definition = definitions.get(resource);
        if (definition == null)
        {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            definition = WorkflowDefinition.load(resource, classLoader == null ? getClass().getClassLoader() : classLoader);
            definitions.put(resource, definition);
        }
        return definition;
    }

    /**
     * Calls the first public method of the bean with the step's name whose parameters take the
     * arguments.
     */
    private Object runStep(WorkflowDefinition.Step step, Map<String, Object> variables) throws Exception
    {
        Object bean = beanFactory.getBean(step.getBean());
        List<WorkflowDefinition.Argument> arguments = step.getArguments();
        SimpleTypeConverter converter = new SimpleTypeConverter();
        // Static methods and those of another arity are passed over; among overloads of the same
        // arity, the first in getMethods order that takes the arguments is called.
        for (Method method : bean.getClass().getMethods())
        {
            if (!method.getName().equals(step.getMethod()) || method.getParameterTypes().length != arguments.size()
                    || Modifier.isStatic(method.getModifiers()))
            {
                continue;
            }
            Object[] values = new Object[arguments.size()];
            try
            {
                for (int i = 0; i < values.length; i++)
                {
                    WorkflowDefinition.Argument argument = arguments.get(i);
                    Object value = argument.isVariable() ? variables.get(argument.getText()) : argument.getText();
                    Class<?> parameterType = method.getParameterTypes()[i];
                    // A variable bound for a non-simple parameter must already be an instance of
                    // its type, or this candidate is rejected. Simple types go through the
                    // converter, so the literal "true" becomes a boolean for a boolean parameter.
                    if (value != null && argument.isVariable() && !BeanUtils.isSimpleProperty(parameterType)
                            && !parameterType.isInstance(value))
                    {
                        throw new TypeMismatchException(value, parameterType);
                    }
                    values[i] = converter.convertIfNecessary(value, parameterType);
                }
            }
            catch (TypeMismatchException e)
            {
                // A mismatch rejects only this candidate; the search goes on with the next method.
                continue;
            }
            return method.invoke(bean, values);
        }
        // start catches this like any step failure and marks the run FAILED.
        throw new NoSuchMethodException(step + " taking " + arguments.size() + " arguments");
    }

    /**
     * One run of a workflow.
     */
    private static class Run
    {
        final OperationId operationId;

        /**
         * A copy of the parameters, so the caller's map is never changed; reads from other threads
         * lock the run.
         */
        final Map<String, Object> variables;

        final List<LogMessage> messages = new ArrayList<LogMessage>();

        /**
         * Volatile so getResult in another thread sees the state start last wrote without taking a
         * lock.
         */
        volatile OperationState state = OperationState.RUNNING;

        Run(OperationId operationId, Map<String, Object> parameters)
        {
            this.operationId = operationId;
            this.variables = parameters == null ? new HashMap<String, Object>() : new HashMap<String, Object>(parameters);
        }

        synchronized void addMessage(LogMessage message)
        {
            messages.add(message);
        }

        synchronized List<LogMessage> getMessages()
        {
            // Returns a copy, so callers can iterate it while the run keeps adding messages.
            return new ArrayList<LogMessage>(messages);
        }
    }
}
