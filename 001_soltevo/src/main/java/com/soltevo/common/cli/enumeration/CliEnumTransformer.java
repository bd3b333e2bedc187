package com.soltevo.common.cli.enumeration;

/**
 * Maps between the constants of an enum and the values typed for them on the command line.
 * Implementations need a public no-argument constructor, as the parser creates them from
 * {@link com.soltevo.common.cli.CliParameter#enumTransformer()}.
 */
public interface CliEnumTransformer {

    /**
     * @return the constant of enumClass typed as value
     * @throws IllegalArgumentException if value names no constant
     */
    <E extends Enum<E>> E toEnum(Class<E> enumClass, String value);

    /**
     * @return the value to type on the command line for the constant
     */
    String toCli(Enum<?> constant);
}
