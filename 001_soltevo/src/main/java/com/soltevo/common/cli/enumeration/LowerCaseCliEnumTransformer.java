package com.soltevo.common.cli.enumeration;

import java.util.Locale;

/**
 * Command line values are the constant names in lower case ("-reserve yes" for YES). Any case is
 * accepted on input.
 */
public class LowerCaseCliEnumTransformer implements CliEnumTransformer {

    public <E extends Enum<E>> E toEnum(Class<E> enumClass, String value) {
        return Enum.valueOf(enumClass, value.toUpperCase(Locale.ENGLISH));
    }

    public String toCli(Enum<?> constant) {
        return constant.name().toLowerCase(Locale.ENGLISH);
    }
}
