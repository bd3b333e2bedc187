package com.soltevo.common.cli;

import com.soltevo.common.MsgKey;
import com.soltevo.common.cli.binding.ArrayObjectBinding;
import com.soltevo.common.cli.binding.BeanObjectBinding;
import com.soltevo.common.cli.binding.BindingContainer;
import com.soltevo.common.cli.binding.CommandBinding;
import com.soltevo.common.cli.binding.FieldBinding;
import com.soltevo.common.cli.binding.GlobalBindings;
import com.soltevo.common.cli.binding.ObjectBinding;
import com.soltevo.common.cli.binding.PrimitiveObjectBinding;
import com.soltevo.common.logging.MessageBundle;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.cli2.Argument;
import org.apache.commons.cli2.CommandLine;
import org.apache.commons.cli2.DisplaySetting;
import org.apache.commons.cli2.Group;
import org.apache.commons.cli2.Option;
import org.apache.commons.cli2.OptionException;
import org.apache.commons.cli2.builder.ArgumentBuilder;
import org.apache.commons.cli2.builder.CommandBuilder;
import org.apache.commons.cli2.builder.DefaultOptionBuilder;
import org.apache.commons.cli2.builder.GroupBuilder;
import org.apache.commons.cli2.commandline.Parser;
import org.apache.commons.cli2.option.GroupImpl;

/**
 * A wrapper around the Commons CLI library that provides a user-friendlier interface.
 * It allows for multiple top-level options
 * 
 * It also provides nested command-line parsing support
 * 
 * For usage information, see:
 * {@link com.soltevo.common.cli.CliParameter}
 * which is an annotation for specifying command line bindings
 * org.apache.commons.cli2 classes/packages in general (e.g., Option, Argument, Command and so on)
 * 
 * @see com.soltevo.common.cli.CliCommand
 * @see com.soltevo.common.cli.CliParameter
 */
public class CliParser {

    /**
     * The CLI parser
     */
    private Parser parser;
    /**
     * The top-level CLI group
     */
    private Group commandGroup;
    /**
     * The map of command to the (commons-cli) Command objects for convenience, in command name order
     */
    private Map<Command,org.apache.commons.cli2.option.Command> commandCodeMap = new LinkedHashMap<Command,org.apache.commons.cli2.option.Command>();
    /**
     * The bindings for all the commands specified
     */
    private Set<CommandBinding> commandBindings = new LinkedHashSet<CommandBinding>();
    /**
     * Whether the annotations of bean setters are read from the template classes (".soap.templates.")
     * rather than from the beans themselves
     */
    private final boolean useTemplates;
    /**
     * Global options bindings
     */
    private GlobalBindings globalBindings;

    /**
     * Create a new CliParser that reads the annotations of bean setters from the beans themselves
     * @param annotatedClass the class with annotations
     * @see com.soltevo.common.cli.CliParameter and {@link com.soltevo.common.cli.CliCommand} 
     *  which provide the necessary inputs
     */
    public CliParser(Class<?> annotatedClass) {
        this(annotatedClass, false);
    }

    /**
     * Create a new CliParser
     * @param annotatedClass the class with annotations
     * @param useTemplates true to read the annotations of bean setters from the template classes
     *  (see {@link #translateToTemplate(Class)}), false to read them from the beans themselves
     */
    public CliParser(Class<?> annotatedClass, boolean useTemplates) {
        this.useTemplates = useTemplates;
        // We take the methods of annotatedClass and build the command, subcommand hierarchy.
        // At most one method per top-level command may have no subcommand.

        CommandBuilder commandBuilder = new CommandBuilder();
        // Each command (at the top level) needs a sub-command group
        GroupBuilder commandGroupBuilder = new GroupBuilder();
        // Exactly one top-level command must appear on a command line. With none or several,
        // parsing fails with an OptionException.
        commandGroupBuilder.withMinimum(1).withMaximum(1); // only want one -profile, -backup etc
        // command -> sub-command mappings (only for top-level CLI command)
        Map<Command,Set<Method>> methodMap = new LinkedHashMap<Command,Set<Method>>();
        // Map the commands to the methods implementing this (overloaded). Sorted by command and
        // subcommand, so the usage lists them in that order.
        Method[] methods = annotatedClass.getMethods();
        Arrays.sort(methods, new Comparator<Method>() {
            public int compare(Method m1, Method m2) {
                return sortKey(m1).compareTo(sortKey(m2));
            }
        });
        for(Method method : methods){
            CliCommand cliCommand = method.getAnnotation(CliCommand.class);
            if(cliCommand != null){
                // Methods are grouped by command code, because one command may be implemented by
                // several methods, one per subcommand.
                Command commandCode = new Command(cliCommand.command());
                Set<Method> methodSet = methodMap.get(commandCode);
                if(methodSet == null){
                    methodSet = new LinkedHashSet<Method>();
                    methodMap.put(commandCode, methodSet);
                }
                methodSet.add(method);
            }
        }
        // Build each top-level command one-by-one now
        for (Map.Entry<Command,Set<Method>> entry : methodMap.entrySet()){
            Set<Method> methodSet = entry.getValue();
            Command commandCode = entry.getKey();
            // Build a sub-command for each method, but we need to do some stuff to the top-level command
            Set<CommandBinding> bindingsForCommand = new HashSet<CommandBinding>();
            // Each command (e.g., -profile in dlmadmin) may have more than one subcommand
            GroupBuilder subCommandGroupBuilder = new GroupBuilder();
            // Holds the options of the single method without a subcommand. The assertion below
            // enforces this only when assertions are enabled.
            Group rootCommandChildren = null; 
            for (Method method : methodSet){
                // Binding for this command -- saved for later, combined to the top-level key there
                CommandBinding commandBinding = new CommandBinding();
                commandBinding.setMethod(method);
                this.commandBindings.add(commandBinding);
                bindingsForCommand.add(commandBinding);
                // Each sub-command has a row of options that make up its groupings
                // Build this now, then aggregate later
                CliCommand cliCommand = method.getAnnotation(CliCommand.class);
                GroupBuilder methodCommandGroupBuilder = new GroupBuilder();
                int parameterNumber = 0;
                for (Annotation[] parameterAnnotations : method.getParameterAnnotations()){
                    // The counter is incremented before it is passed on. The first parameter is
                    // therefore reported as 1, the second as 2.
                    Class parameterClass = method.getParameterTypes()[parameterNumber++];
                    for (Annotation parameterAnnotation : parameterAnnotations){
                        if(parameterAnnotation instanceof CliParameter){
                            CliParameter cliParameter = (CliParameter) parameterAnnotation;
                            // At the top level the option name also serves as description and
                            // (unless the annotation names one) argument name, and there is no
                            // inherited prefix.
                            Option option = this.optionFromParameter(commandBinding,cliParameter.option(),cliParameter.option(),argumentName(cliParameter,cliParameter.option()),"",cliParameter,parameterClass,parameterNumber,null);
                            methodCommandGroupBuilder.withOption(option);
                        }
                    }
                }
                Group subCommandChildren = methodCommandGroupBuilder.create();
                // At this point subCommandChildren are the keys for the field for this sub field
                // Check -- if subCommand is 'none' make this the op on the root command child of the command
                if(cliCommand.subCommand().length() == 0){
                    // With assertions disabled, a second NONE method overwrites this variable, but
                    // its options are still added to the group.
                    assert rootCommandChildren == null : "Can only have one method without a SubCommand per top-level Command";
                    rootCommandChildren = subCommandChildren;
                    // The @CliParameter arguments in uncategorized parameters will be made as per-command arguments
                    subCommandGroupBuilder.withOption(rootCommandChildren);
                    continue;
                }
                org.apache.commons.cli2.option.Command subCommand = commandBuilder.withName(cliCommand.subCommand()).withChildren(subCommandChildren).create();
                // and aggregate to the sub-command group
                subCommandGroupBuilder.withOption(subCommand);
                // parse() matches this subcommand against the command line to pick the binding.
                commandBinding.setSubCommand(subCommand);
            }

            // Finally combine the registered sub-commands to the top-level command, and also register this
            Group commandChildren = subCommandGroupBuilder.create();
            org.apache.commons.cli2.option.Command command = commandBuilder.withName(commandCode.getName()).withDescription("Command").withChildren(commandChildren).create();
            for(CommandBinding commandBinding : bindingsForCommand){
                // The base command exists only after all subcommands are collected, so it is set
                // on the bindings afterwards. All bindings of one command share it.
                commandBinding.setBaseCommand(command);
            }
            commandGroupBuilder.withOption(command);
            this.commandCodeMap.put(commandCode,command);
        }
        // Built before the global options, because it is nested inside the root group below.
        this.commandGroup = commandGroupBuilder.create();
        // and also do it globally (on @CliParameter annotated setFOO methods directly)
        GroupBuilder groupBuilder = new GroupBuilder();
        this.globalBindings = new GlobalBindings();
        for(CommandBinding commandBinding : this.commandBindings){
            // Every command binding shares one GlobalBindings, so global options are available
            // whichever command is resolved.
            commandBinding.setGlobalBindings(this.globalBindings);
        }
        for(Method method : methods){
            CliParameter cliParameter = method.getAnnotation(CliParameter.class);
            if(cliParameter != null){
                assert method.getName().startsWith("set") : "Should only apply @CliParameter annotation to a set method";
                // An annotated method without parameters fails here with
                // ArrayIndexOutOfBoundsException.
                Class parameterClass = method.getParameterTypes()[0];
                String optionName = cliParameter.option();
                // Global options carry parameter number -1 and bind through the setter itself.
                Option option = this.optionFromParameter(this.globalBindings,optionName,optionName,argumentName(cliParameter,optionName),"",cliParameter,parameterClass,-1,method);
                groupBuilder.withOption(option);
            }
        }
        // Finalize everything just like we did per-command
        groupBuilder.withOption(this.commandGroup);
        this.parser = new Parser();
        parser.setGroup(groupBuilder.create());
    }

    /**
     * Parse out a list of arguments and determine the commands contained.
     * @param args the command line arguments
     * @return the {@link CommandBinding} that is resolved
     * @throws OptionException
     * @throws BindingException if no command binding matches the command line
     */
    @SuppressWarnings("unchecked")
    public CommandBinding parse(String[] args) throws OptionException, BindingException {
        // Any syntactic error surfaces as an OptionException before any binding is matched.
        CommandLine commandLine = this.parseIntoCommandLine(args);
        Set<String> subCommands = new HashSet<String>();
        // First pass: only bindings with a subcommand. The iteration order of a HashSet is
        // unspecified.
        for(CommandBinding commandBinding : this.commandBindings){
            org.apache.commons.cli2.option.Command command = commandBinding.getBaseCommand();
            org.apache.commons.cli2.option.Command subCommand = commandBinding.getSubCommand();
            if(subCommand == null) continue;
            if(!commandLine.hasOption(command)) continue;
            if(!commandLine.hasOption(subCommand)){
                // we may not find this subcommand; collect the legal subcommands so that we can give a prettier error message
                subCommands.add(subCommand.getPreferredName());
                continue;
            }
            // If we got here, we have a command/sub-command combo and the setFOO are mappable to the annotations
            // Don't forget to add the command line -- this is what the binding code accesses
            commandBinding.setCommandLine(commandLine);
            return commandBinding;
        }
        // Second pass: a method without a subcommand is chosen only when no subcommand binding
        // matched.
        Iterator<CommandBinding> iter = this.commandBindings.iterator();
        // But before we throw a binding exception, check non-sub-command groups (we may be doing a top-level command here)
        while(iter.hasNext()){
            CommandBinding commandBinding = iter.next();
            org.apache.commons.cli2.option.Command command = commandBinding.getBaseCommand();
            org.apache.commons.cli2.option.Command subCommand = commandBinding.getSubCommand();
            if(subCommand != null) continue;
            if(!commandLine.hasOption(command)) continue;
            commandBinding.setCommandLine(commandLine);
            return commandBinding;
        }
        // All done, we didn't find a command
        throw new BindingException(MessageBundle.localizeMessage(MsgKey.CLI_REQUIRES_SUBCOMMAND, args[0], subCommands.toString()));
    }

    /**
     * Parse the commandLine, but don't interpret it.
     * @see #parse(String[])
     * @param args the args to parse
     * @return the commandline 
     * @throws OptionException on any parsing problem
     */
    protected CommandLine parseIntoCommandLine(String[] args) throws OptionException {
       return this.parser.parse(args);
    }

    /**
     * Build an option group from a Cli Parameter. This is a recursive method (when we need to handle ObjectBindings)
     * This method handles this in BeanObjectBindings (their groups)
     * @param bindingContainer The command (or bean objectbinding) this parameter belongs to. This is what describes
     *               how to interpret the arguments (e.g., if UseFoo is specified)
     * @param optionName The name of the option (short or long)
     * @param optionDescription A description for the option (for help)
     * @param argumentName The name
     * @param prefix The prefix for this argument (for @CliParameter(type=BEAN))
     * @param cliParameter The CLI parameter
     * @param parameterClass The (reflected) type of this parameter
     * @param parameterNumber The number for this parameter (for use with a method signature) or -1 if not
     * @param fieldSetter A method with a single argument to setFOO
     * @return the newly-created CLI option
     */
    @SuppressWarnings("unchecked")
    private Option optionFromParameter(BindingContainer bindingContainer,
                                       String optionName,
                                       String optionDescription,
                                       String argumentName,
                                       String prefix,
                                       CliParameter cliParameter,
                                       Class parameterClass,
                                       int parameterNumber,
                                       Method fieldSetter){
        DefaultOptionBuilder defaultOptionBuilder = new DefaultOptionBuilder();
        ArgumentBuilder argumentBuilder = new ArgumentBuilder();
        // Every option built here has only a short name.
        defaultOptionBuilder.withShortName(optionName).withDescription(optionDescription);
        Option option = null;
        // An array type takes one or more values, whatever the declared type.
        CliParameter.Type type = parameterClass.isArray() ? CliParameter.Type.ARRAY : cliParameter.type();
        switch(type){
            case BEAN:
                // A BEAN parameter is registered according to the kind of its container: by
                // parameter number for a command, or by setter for a bean or the global bindings.
                BeanObjectBinding beanObjectBinding = new BeanObjectBinding(parameterClass,cliParameter);
                if(bindingContainer instanceof CommandBinding){
                    ((CommandBinding) bindingContainer).new ParameterBinding(parameterNumber,beanObjectBinding);
                }else if (bindingContainer instanceof BeanObjectBinding){
                    ((BeanObjectBinding) bindingContainer).getFieldBindings().add(new FieldBinding(fieldSetter,beanObjectBinding));
                }else {
                    assert(bindingContainer instanceof GlobalBindings);
                    ((GlobalBindings) bindingContainer).getFieldBindings().add(new FieldBinding(fieldSetter,beanObjectBinding));
                }
                // The annotation's prefix goes after the inherited one. At the top level,
                // prefix="options" gives "options" for the bean's fields; nested under it,
                // prefix="daily_" gives "optionsdaily_".
                Group optionGroup = this.groupFromBean(beanObjectBinding,prefix+cliParameter.prefix(),parameterClass);
                // A bean option takes no argument of its own; its children are the bean's setter
                // options.
                option = defaultOptionBuilder.withChildren(optionGroup).withRequired(false).create();
                beanObjectBinding.setOption(option);

                break;
            case PRIMITIVE:
                // Only booleans (primitive or not) are flags; everything else takes one argument.
                if (!parameterClass.equals(boolean.class) && !parameterClass.equals(Boolean.class)) {
                    Argument argument = argumentBuilder.withName(argumentName).withMaximum(1).withMinimum(1).create();
                    option = defaultOptionBuilder.withArgument(argument).withRequired(false).create();
                } else {
                    // No argument, just an option
                    option = defaultOptionBuilder.withRequired(false).create();
                }
                break;
            case ARRAY:
                // No maximum is set, so any number of values of at least one is accepted.
                Argument argument = argumentBuilder.withName(argumentName).withMinimum(1).create(); // == +
                option = defaultOptionBuilder.withArgument(argument).withRequired(false).create();
                break;
            default: assert(false);
        }
        // Handle the ObjectBinding within here
        if (type == CliParameter.Type.BEAN) return option; // Bean is special, and handled in its own binding
        ObjectBinding objectBinding;
        if(type == CliParameter.Type.ARRAY){
            objectBinding = new ArrayObjectBinding(parameterClass,cliParameter,option);
        }else {
            objectBinding = new PrimitiveObjectBinding(parameterClass,cliParameter,option);
        }
        if(bindingContainer instanceof CommandBinding){
            ((CommandBinding) bindingContainer).new ParameterBinding(parameterNumber,objectBinding);
        }else if (bindingContainer instanceof BeanObjectBinding){
            ((BeanObjectBinding) bindingContainer).getFieldBindings().add(new FieldBinding(fieldSetter,objectBinding));
        }else {
            assert(bindingContainer instanceof GlobalBindings);
            ((GlobalBindings) bindingContainer).getFieldBindings().add(new FieldBinding(fieldSetter,objectBinding));
        }
        return option;
    }

    /**
     * Make a group from a Bean by scanning this bean's JavaBean setters and inspecting the @CliParameter annotations
     * of the corresponding template class.
     * The group is based on the keys of the @CliParameter annotations
     * @param bindingContainer The binding for the bean that we need to build a group for
     * @param prefix The prefix that we need to prepend for the arguments or names of sub-arguments as well as the option name for this bean
     * @param beanClass The class of the Bean
     * @return a group representing that bean
     */
    @SuppressWarnings("unchecked")
    private Group groupFromBean(BindingContainer bindingContainer, String prefix, Class beanClass){
        GroupBuilder groupBuilder = new GroupBuilder();
        Method[] methods = beanClass.getMethods();
        // Sorted by name, so the usage lists the bean's options in a fixed order.
        Arrays.sort(methods, new Comparator<Method>() {
            public int compare(Method m1, Method m2) {
                return m1.getName().compareTo(m2.getName());
            }
        });
        for (Method method : methods) {
            String methodName = method.getName();
            // Public one-argument set* methods, including inherited ones, with a @CliParameter
            // annotation (on the bean itself, or on the template class) are taken.
            if (!methodName.startsWith("set") || method.getParameterTypes().length != 1) continue;
            Class parameterClass = method.getParameterTypes()[0];
            CliParameter cliParameter = this.useTemplates ? this.getAnnotationFromTemplate(method) : method.getAnnotation(CliParameter.class);
            if (cliParameter == null) continue;
            String optionName = cliParameter.option();
            // For example, prefix "options" and option "d" give the description and argument name
            // "optionsd".
            String optionDescription = prefix + optionName;
            // The inherited prefix is passed on as is; a BEAN adds its own prefix to it.
            Option option = this.optionFromParameter(bindingContainer,optionName,optionDescription,argumentName(cliParameter,optionDescription),prefix,cliParameter,parameterClass,-1,method);
            groupBuilder.withOption(option);
        }
        return groupBuilder.create();
    }

    /**
     * Get the annotation on the method with the same name in the corresponding template class
     * @param setterMethod the setter method of the bean
     * @return the @CliParameter (or null if its not there)
     */
    @SuppressWarnings("unchecked")
    protected CliParameter getAnnotationFromTemplate(Method setterMethod){
        // Throws RuntimeException if no template class exists.
        Class templateClass = this.translateToTemplate(setterMethod.getDeclaringClass());
        Method[] methods = templateClass.getMethods();
        for(Method method : methods){
            // Matches by name only. For overloaded setters, the first one returned by getMethods()
            // wins, and that order is unspecified.
            if(method.getName().equals(setterMethod.getName())){
                return method.getAnnotation(CliParameter.class);
            }
        }
        return null;
    }

    /**
     * Translate a class in a ".soap." package to the class of the same name in the ".soap.templates." package
     * @param skeletonClass the base class
     * @return the template class
     * @throws RuntimeException if the template class cannot be found
     */
    @SuppressWarnings("unchecked")
    protected Class translateToTemplate(Class skeletonClass){
        try{
            // Every ".soap." is replaced, so "x.soap.FooBean" becomes "x.soap.templates.FooBean".
            // A name without ".soap." is unchanged, and the class is then its own template.
            return Class.forName(skeletonClass.getName().replace(".soap.",".soap.templates."));
        }catch(ClassNotFoundException e){
            // The checked exception is wrapped, keeping the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Get the parser for the options for this command.
     * @return the parser, filled with all the commands as options.
     */
    public Parser getParser(){
        return this.parser;
    }

 
    /**
     * Get command group
     * @return the command group
     */
    public Group getCommandGroup(){
        return this.commandGroup;
    }

    /**
     * Get a convenience map from command code to the Command Option
     * @return the map
     */
    public Map<Command,org.apache.commons.cli2.option.Command> getCommandCodeMap(){
        return commandCodeMap;
    }


    /**
     * Get the command bindings for this (so you can print out the types of the underlying command)
     * @return the command bindings
     */
    @SuppressWarnings("unchecked")
    protected Set<CommandBinding> getCommandBindings(){
        return this.commandBindings;
    }

    /**
     * Get the usage information for all the top-level commands of this CLI parser
     * @param shellCommand The beginning of the shell command (generally dlmadmin)
     * @return the usage
     */
    public String getUsage(String shellCommand){
        StringBuffer usage = new StringBuffer();
        usage.append(shellCommand + " ");
        Set<DisplaySetting> displaySettings = new HashSet<DisplaySetting>();
        this.commandGroup.appendUsage(usage,displaySettings,null);
        return usage.toString();
    }

    /**
     * @param command a command
     * @return whether this parser knows the command
     */
    public boolean isCommandValid(Command command){
        return this.commandCodeMap.containsKey(command);
    }

    /**
     * Get the usage for a particular command, one line per subcommand.
     * @param shellCommand the shell command
     * @param commandCode the command that is specified
     * @return the usage (multiline) for this command
     * @throws IllegalArgumentException if the command is not one of this parser's commands
     */
    public String getUsage(String shellCommand,Command commandCode){
        org.apache.commons.cli2.option.Command cliCommand = this.commandCodeMap.get(commandCode);
        if (cliCommand == null) {
            throw new IllegalArgumentException(MessageBundle.localizeMessage(MsgKey.CLI_UNKNOWN_COMMAND, commandCode));
        }
        // The cast relies on GroupBuilder producing a GroupImpl.
        GroupImpl groupImpl = (GroupImpl) cliCommand.getChildren();
        StringBuffer usage = new StringBuffer();
        // Set up display settings
        Set<DisplaySetting> displaySettings = new HashSet<DisplaySetting>();
        displaySettings.add(DisplaySetting.DISPLAY_PARENT_CHILDREN);
        displaySettings.add(DisplaySetting.DISPLAY_ARGUMENT_BRACKETED); 
        displaySettings.add(DisplaySetting.DISPLAY_GROUP_EXPANDED);
        displaySettings.add(DisplaySetting.DISPLAY_PARENT_ARGUMENT);
        // Each option is displayed on its own line
        List<Option> options = groupImpl.getOptions();
        // Each child is either a subcommand or the option group of the method without a
        // subcommand, giving one line each.
        for(Option option : options){     
            usage.append((shellCommand.length() == 0 ? "" : shellCommand + " ") + cliCommand.getPreferredName() + " ");
            option.appendUsage(usage,displaySettings,null);
            usage.append('\n');
        }
        // Replace the alternative separators with spaces
        return usage.toString().replace('|',' ');
    }

    /**
     * @return the argument name for the usage: the one the annotation names, else the default
     */
    private static String argumentName(CliParameter cliParameter, String defaultName){
        return cliParameter.argumentName().length() == 0 ? defaultName : cliParameter.argumentName();
    }

    /**
     * @return "command subcommand" for an annotated command method, "" for any other method
     */
    private static String sortKey(Method method){
        CliCommand cliCommand = method.getAnnotation(CliCommand.class);
        return cliCommand == null ? "" : cliCommand.command() + " " + cliCommand.subCommand();
    }
}
