package com.soltevo.common.flow.soap;

import com.soltevo.common.flow.WorkflowEngine;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.cglib.proxy.Callback;
import org.springframework.cglib.proxy.CallbackFilter;
import org.springframework.cglib.proxy.Enhancer;
import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.MethodProxy;
import org.springframework.cglib.proxy.NoOp;

/**
 * Makes a concrete subclass of an abstract workflow service class (with Spring's CGLIB). Each
 * abstract method of the class becomes:
 * <ul>
 * <li>for a {@link WorkflowOperation} method: a run of its workflow, the parameters becoming the
 * variables named by their {@link WorkflowParam}s; it returns the {@link OperationStartResult};</li>
 * <li>for a method taking an operation id (String) and returning an {@link OperationResult} type,
 * e.g. <code>SnapPointGroupResult getAppendSnapPointResult(String operationId)</code>: the result
 * of that operation as that type.</li>
 * </ul>
 */
public final class WorkflowServiceGenerator
{
    private WorkflowServiceGenerator()
    {
    }

    /**
     * @return whether the class declares methods run by workflows
     */
    public static boolean hasWorkflowOperations(Class<?> type)
    {
        for (Method method : abstractMethods(type))
        {
            if (method.isAnnotationPresent(WorkflowOperation.class))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the concrete subclass of the abstract class, running its workflows with the engine
     */
    public static synchronized Class<?> generate(Class<?> abstractClass, final WorkflowEngine engine)
    {
        Enhancer enhancer = new Enhancer();
        enhancer.setSuperclass(abstractClass);
        enhancer.setUseFactory(false);
        enhancer.setUseCache(false);
        enhancer.setCallbackTypes(new Class[] { NoOp.class, MethodInterceptor.class });
        enhancer.setCallbackFilter(new CallbackFilter()
        {
            public int accept(Method method)
            {
                // default result lookups of the service interfaces too: they would return the plain result type
                return Modifier.isAbstract(method.getModifiers()) || method.isDefault() && isResultLookup(method) ? 1 : 0;
            }
        });
        Class<?> generated = enhancer.createClass();
        Enhancer.registerStaticCallbacks(generated, new Callback[] { NoOp.INSTANCE, new MethodInterceptor()
        {
            public Object intercept(Object service, Method method, Object[] args, MethodProxy proxy)
            {
                return dispatch(engine, method, args);
            }
        } });
        return generated;
    }

    private static Object dispatch(WorkflowEngine engine, Method method, Object[] args)
    {
        WorkflowOperation workflowOperation = method.getAnnotation(WorkflowOperation.class);
        if (workflowOperation != null)
        {
            Map<String, Object> parameters = new HashMap<String, Object>();
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();
            for (int i = 0; i < args.length; i++)
            {
                String name = "arg" + i;
                for (Annotation annotation : parameterAnnotations[i])
                {
                    if (annotation instanceof WorkflowParam)
                    {
                        name = ((WorkflowParam) annotation).value();
                    }
                }
                parameters.put(name, args[i]);
            }
            return engine.start(workflowOperation.value(), parameters);
        }
        if (isResultLookup(method))
        {
            return engine.getResult((String) args[0], method.getReturnType().asSubclass(OperationResult.class));
        }
        throw new UnsupportedOperationException(method + " is neither a workflow operation nor a result lookup");
    }

    private static boolean isResultLookup(Method method)
    {
        return Arrays.equals(method.getParameterTypes(), new Class<?>[] { String.class })
                && OperationResult.class.isAssignableFrom(method.getReturnType());
    }

    /**
     * @return the public and protected abstract methods the class leaves to implement, the
     *         declarations of the class itself before those of its interfaces
     */
    static List<Method> abstractMethods(Class<?> type)
    {
        List<Method> candidates = new ArrayList<Method>();
        for (Class<?> current = type; current != null; current = current.getSuperclass())
        {
            candidates.addAll(Arrays.asList(current.getDeclaredMethods()));
        }
        candidates.addAll(Arrays.asList(type.getMethods()));
        Map<String, Method> methods = new LinkedHashMap<String, Method>();
        for (Method method : candidates)
        {
            int modifiers = method.getModifiers();
            String key = method.getName() + Arrays.toString(method.getParameterTypes());
            if (Modifier.isAbstract(modifiers) && (Modifier.isPublic(modifiers) || Modifier.isProtected(modifiers))
                    && !method.isBridge() && !methods.containsKey(key) && !isImplemented(type, method))
            {
                methods.put(key, method);
            }
        }
        return new ArrayList<Method>(methods.values());
    }

    private static boolean isImplemented(Class<?> type, Method method)
    {
        for (Class<?> current = type; current != null; current = current.getSuperclass())
        {
            try
            {
                if (!Modifier.isAbstract(current.getDeclaredMethod(method.getName(), method.getParameterTypes())
                        .getModifiers()))
                {
                    return true;
                }
            }
            catch (NoSuchMethodException e)
            {
                // look further up
            }
        }
        return false;
    }
}
