package com.soltevo.common.cli.enumeration;

/**
 * Command line values are the constant names, exactly as declared.
 */
public class DefaultCliEnumTransformer implements CliEnumTransformer {

    public <E extends Enum<E>> E toEnum(Class<E> enumClass, String value) {
        return Enum.valueOf(enumClass, value);
    }

    public String toCli(Enum<?> constant) {
        return constant.name();
    }
}
