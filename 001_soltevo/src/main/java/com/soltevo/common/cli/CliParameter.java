package com.soltevo.common.cli;

import com.soltevo.common.cli.enumeration.CliEnumTransformer;
import com.soltevo.common.cli.enumeration.DefaultCliEnumTransformer;
import com.soltevo.common.cli.validator.ValidatorType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation used to denote a binding between a command line parameter and a Bean. To use it,
 * you annotate setFOO methods or command method parameters as in this example:
 * <pre>
 * &#064;CliParameter(option="o", type=Type.BEAN, prefix="options")
 * public void setFOO(FOOBean fooBean)
 * </pre>
 * For the setters of a BEAN typed parameter, the annotations are read from the Bean's own setters (or, for a
 * parser built to use templates, from the method with the same name in a template class, whose name is the
 * Bean's class name with ".soap." replaced by ".soap.templates.").
 * In the annotations:
 * <ul>
 * <li>option="o" says that the short-option name is "o", so you can type foo -o to trigger this setter.
 * <li>type=Type.BEAN says that FOOBean is itself a JavaBean and its setters should be scanned for @CliParameter annotations.
 * <li>prefix="options" is prepended to the descriptions and argument names of the sub-options of FOOBean.
 * <li>In the example, we can use any of the {@link ValidatorType} options to perform some basic command line validation.
 * </ul>
 * <p>
 * The CliParser does all the other binding work from there.
 * <p>
 * There are a few assumptions made in this system:
 * <ul>
 * <li>All setFOO methods have one argument
 * <li>All options have distinct names (eg -d in various classes do not override each other)
 * <li>All @CliParameter annotations are either on setter methods or the parameters for a CliCommand annotation.
 * </ul>
 * 
 * @see CliParser
 * @see CliParser#parse(String[])
 * @see ValidatorType
 * 
 */
@Target({ElementType.PARAMETER,ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CliParameter {

    // PRIMITIVE takes exactly one value, none for a boolean, or one or more for an array type.
    // BEAN nests an option group built from the annotated setters of the bean. ARRAY takes one or
    // more values. CliParser handles only these three kinds, and its switch asserts on anything else.
    public static enum Type { PRIMITIVE,BEAN,ARRAY};

    /**
     * The short-option name for this CLI parameter.
     */
    String option();
    /**
     * A prefix for all sub-options of this CLI parameter. Does nothing if the binding is not a BEAN.
     */
     String prefix() default "";
     /**
     * This is the CliParser Type for the option.
     */
    Type type() default Type.PRIMITIVE;

    /**
     * Validation to perform for the CLI parameter.
     */
    ValidatorType[] validators() default {};

    /**
     * The name of the option's argument in the usage, e.g. "user_id" for "-u &lt;user_id&gt;". Empty means the
     * option name.
     */
    String argumentName() default "";

    /**
     * Maps the command line value to a constant when the bound type is an enum.
     */
    Class<? extends CliEnumTransformer> enumTransformer() default DefaultCliEnumTransformer.class;
}
