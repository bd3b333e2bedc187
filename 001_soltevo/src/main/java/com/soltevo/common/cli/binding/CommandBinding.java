/*
 * Binds a parsed command, its optional subcommand and a reflective method, then runs that method
 * on a target object. execute first fills the target's global fields through GlobalBindings when
 * one is set. It then hydrates each ParameterBinding in list order and passes the results as the
 * method's arguments. ParameterBinding is an inner class that adds itself to the enclosing list
 * when constructed, so creation order is argument order. The command line must be set before
 * execute or setGlobalFields is called.
 */
package com.soltevo.common.cli.binding;

import com.soltevo.common.cli.validator.ValidationException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli2.CommandLine;
import org.apache.commons.cli2.option.Command;

public class CommandBinding implements BindingContainer {
	private Method method;
	private Command baseCommand;
	private Command subCommand;
	private CommandLine commandLine;
	/**
	 * Filled by each ParameterBinding as it is constructed; list order becomes the order of the
	 * method's arguments.
	 */
	private List<ParameterBinding> parameterBindings = 
		new ArrayList<ParameterBinding>();
	/**
	 * When null, no target fields are filled before the method runs.
	 */
	private GlobalBindings globalBindings;

	public CommandBinding() {
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public Method getMethod() {
		return method;
	}

	public void setCommandLine(CommandLine commandLine) {
		this.commandLine = commandLine;
	}

	public CommandLine getCommandLine() {
		return commandLine;
	}

	public void setBaseCommand(Command baseCommand) {
		this.baseCommand = baseCommand;
	}
	
	public Command getBaseCommand() {
		return baseCommand;
	}

	public void setSubCommand(Command subCommand) {
		this.subCommand = subCommand;
	}
	
	public Command getSubCommand() {
		return subCommand;
	}
	
	public List<ParameterBinding> getParameterBindings() {
		return parameterBindings;
	}

	@Override
	public String toString() {
		return "Command[" + baseCommand.getPreferredName() + "(" +
				(subCommand == null ? "no subcommand" :
					subCommand.getPreferredName()) +")]" +
				" Method[" + method.getName() + "] Params" +
				parameterBindings;
	}
	
	public class ParameterBinding {
	
		private int parameterNumber;
		private ObjectBinding objectBinding;
	
		public ParameterBinding(int parameterNumber, 
								ObjectBinding objectBinding) {
			this.parameterNumber = parameterNumber;
			this.objectBinding = objectBinding;
			// Each construction appends one argument, so building two bindings for one parameter
			// passes two values.
			parameterBindings.add(this);
		}
	
		/**
		 * Changes only the number shown by toString; the binding's position in the argument list
		 * stays where construction put it.
		 */
		public void setParameterNumber(int paramNum) {
			parameterNumber = paramNum;
		}
	
		public Object hydrate(CommandLine commandLine) throws ValidationException {
			return objectBinding.hydrate(commandLine);
		}
	
		@Override
		public String toString() {
			return parameterNumber + "=" + objectBinding;
		}
	}

	public void setGlobalFields(Object target) throws ValidationException {
		if (globalBindings != null) {
			globalBindings.hydrate(target, commandLine);
		}
	}

	public Object execute(Object target) throws InvocationTargetException, ValidationException {
		try {
			if (globalBindings != null) {
				globalBindings.hydrate(target, commandLine);
			}
			List<Object> arguments = new ArrayList<Object>();
			for (ParameterBinding binding : parameterBindings) {
				arguments.add(binding.hydrate(commandLine));
			}
			// A ValidationException from the global fields or any argument stops before this call,
			// so the method runs only once every argument is validated and converted.
			return method.invoke(target, arguments.toArray());
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T convertToType(Class<T> objectClass, String value) {
		if (objectClass.equals(Integer.class) || objectClass.equals(int.class)) {
			return (T) Integer.valueOf(value);
		}
		else if (objectClass.equals(Boolean.class) || objectClass.equals(boolean.class)) {
			// Any non-null value gives true, so the string "false" yields true; only null yields
			// false.
			return (T) Boolean.valueOf(value != null);
		}
		else {
			// Any other type receives the string itself through an unchecked cast.
			return (T) value;
		}
	}

	public void setGlobalBindings(GlobalBindings globalBindings) {
		this.globalBindings = globalBindings;
	}

}
