package com.soltevo.common.flow.soap;

import com.soltevo.common.flow.WorkflowEngine;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Makes a concrete subclass of an abstract workflow service class (with ASM). Each abstract
 * method of the class becomes:
 * <ul>
 * <li>for a {@link WorkflowOperation} method: a run of its workflow, the parameters becoming the
 * variables named by their {@link WorkflowParam}s; it returns the {@link OperationStartResult};</li>
 * <li>for a method taking an operation id (String) and returning an {@link OperationResult} type,
 * e.g. <code>SnapPointGroupResult getAppendSnapPointResult(String operationId)</code>: the result
 * of that operation as that type.</li>
 * </ul>
 */
public final class WorkflowServiceGenerator implements Opcodes
{
    private static final String GENERATED_SUFFIX = "$$Workflow";

    private static final Map<Class<?>, Binding> BINDINGS = new ConcurrentHashMap<Class<?>, Binding>();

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
    public static synchronized Class<?> generate(Class<?> abstractClass, WorkflowEngine engine)
    {
        List<Method> methods = abstractMethods(abstractClass);
        String className = abstractClass.getName() + GENERATED_SUFFIX;
        String internalName = className.replace('.', '/');
        String superName = Type.getInternalName(abstractClass);
        ClassWriter classWriter = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classWriter.visit(V1_8, ACC_PUBLIC | ACC_SUPER, internalName, null, superName, null);
        for (Constructor<?> constructor : abstractClass.getDeclaredConstructors())
        {
            if (Modifier.isPublic(constructor.getModifiers()) || Modifier.isProtected(constructor.getModifiers()))
            {
                writeConstructor(classWriter, superName, constructor);
            }
        }
        for (int i = 0; i < methods.size(); i++)
        {
            writeMethod(classWriter, methods.get(i), i);
        }
        classWriter.visitEnd();
        Class<?> generated = new GeneratedClassLoader(abstractClass.getClassLoader()).define(className,
                classWriter.toByteArray());
        BINDINGS.put(generated, new Binding(methods, engine));
        return generated;
    }

    /**
     * Called by the generated methods.
     */
    public static Object dispatch(Object service, int methodIndex, Object[] args)
    {
        Binding binding = null;
        for (Class<?> type = service.getClass(); binding == null && type != null; type = type.getSuperclass())
        {
            binding = BINDINGS.get(type);
        }
        if (binding == null)
        {
            throw new IllegalStateException(service.getClass() + " is no generated workflow service");
        }
        Method method = binding.methods.get(methodIndex);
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
            return binding.engine.start(workflowOperation.value(), parameters);
        }
        if (args.length == 1 && (args[0] == null || args[0] instanceof String)
                && OperationResult.class.isAssignableFrom(method.getReturnType()))
        {
            return binding.engine.getResult((String) args[0], method.getReturnType().asSubclass(OperationResult.class));
        }
        throw new UnsupportedOperationException(method + " is neither a workflow operation nor a result lookup");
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

    private static void writeConstructor(ClassWriter classWriter, String superName, Constructor<?> constructor)
    {
        String descriptor = Type.getConstructorDescriptor(constructor);
        MethodVisitor visitor = classWriter.visitMethod(ACC_PUBLIC, "<init>", descriptor, null,
                internalNames(constructor.getExceptionTypes()));
        visitor.visitCode();
        visitor.visitVarInsn(ALOAD, 0);
        int slot = 1;
        for (Type argumentType : Type.getArgumentTypes(descriptor))
        {
            visitor.visitVarInsn(argumentType.getOpcode(ILOAD), slot);
            slot += argumentType.getSize();
        }
        visitor.visitMethodInsn(INVOKESPECIAL, superName, "<init>", descriptor, false);
        visitor.visitInsn(RETURN);
        visitor.visitMaxs(0, 0);
        visitor.visitEnd();
    }

    /**
     * Writes: return (R) WorkflowServiceGenerator.dispatch(this, index, new Object[] { args });
     */
    private static void writeMethod(ClassWriter classWriter, Method method, int index)
    {
        String descriptor = Type.getMethodDescriptor(method);
        MethodVisitor visitor = classWriter.visitMethod(ACC_PUBLIC, method.getName(), descriptor, null,
                internalNames(method.getExceptionTypes()));
        visitor.visitCode();
        visitor.visitVarInsn(ALOAD, 0);
        visitor.visitLdcInsn(Integer.valueOf(index));
        Type[] argumentTypes = Type.getArgumentTypes(descriptor);
        visitor.visitLdcInsn(Integer.valueOf(argumentTypes.length));
        visitor.visitTypeInsn(ANEWARRAY, "java/lang/Object");
        int slot = 1;
        for (int i = 0; i < argumentTypes.length; i++)
        {
            visitor.visitInsn(DUP);
            visitor.visitLdcInsn(Integer.valueOf(i));
            visitor.visitVarInsn(argumentTypes[i].getOpcode(ILOAD), slot);
            box(visitor, argumentTypes[i]);
            visitor.visitInsn(AASTORE);
            slot += argumentTypes[i].getSize();
        }
        visitor.visitMethodInsn(INVOKESTATIC, Type.getInternalName(WorkflowServiceGenerator.class), "dispatch",
                "(Ljava/lang/Object;I[Ljava/lang/Object;)Ljava/lang/Object;", false);
        Type returnType = Type.getReturnType(descriptor);
        if (returnType.getSort() == Type.VOID)
        {
            visitor.visitInsn(POP);
            visitor.visitInsn(RETURN);
        }
        else if (returnType.getSort() == Type.OBJECT || returnType.getSort() == Type.ARRAY)
        {
            visitor.visitTypeInsn(CHECKCAST, returnType.getInternalName());
            visitor.visitInsn(ARETURN);
        }
        else
        {
            Type wrapper = wrapperType(returnType);
            visitor.visitTypeInsn(CHECKCAST, wrapper.getInternalName());
            visitor.visitMethodInsn(INVOKEVIRTUAL, wrapper.getInternalName(), returnType.getClassName() + "Value", "()"
                    + returnType.getDescriptor(), false);
            visitor.visitInsn(returnType.getOpcode(IRETURN));
        }
        visitor.visitMaxs(0, 0);
        visitor.visitEnd();
    }

    private static void box(MethodVisitor visitor, Type type)
    {
        if (type.getSort() != Type.OBJECT && type.getSort() != Type.ARRAY)
        {
            Type wrapper = wrapperType(type);
            visitor.visitMethodInsn(INVOKESTATIC, wrapper.getInternalName(), "valueOf", "(" + type.getDescriptor() + ")"
                    + wrapper.getDescriptor(), false);
        }
    }

    private static Type wrapperType(Type primitive)
    {
        switch (primitive.getSort())
        {
        case Type.BOOLEAN:
            return Type.getType(Boolean.class);
        case Type.CHAR:
            return Type.getType(Character.class);
        case Type.BYTE:
            return Type.getType(Byte.class);
        case Type.SHORT:
            return Type.getType(Short.class);
        case Type.INT:
            return Type.getType(Integer.class);
        case Type.FLOAT:
            return Type.getType(Float.class);
        case Type.LONG:
            return Type.getType(Long.class);
        default:
            return Type.getType(Double.class);
        }
    }

    private static String[] internalNames(Class<?>[] types)
    {
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++)
        {
            names[i] = Type.getInternalName(types[i]);
        }
        return names;
    }

    /**
     * The methods of a generated class and the engine running them.
     */
    private static class Binding
    {
        final List<Method> methods;

        final WorkflowEngine engine;

        Binding(List<Method> methods, WorkflowEngine engine)
        {
            this.methods = methods;
            this.engine = engine;
        }
    }

    /**
     * Defines the generated classes next to their abstract classes.
     */
    private static class GeneratedClassLoader extends ClassLoader
    {
        GeneratedClassLoader(ClassLoader parent)
        {
            super(parent);
        }

        Class<?> define(String name, byte[] bytes)
        {
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
