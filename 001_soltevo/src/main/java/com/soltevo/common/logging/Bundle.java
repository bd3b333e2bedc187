package com.soltevo.common.logging;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the resource bundle (base name on the class path) that holds the messages of a
 * {@link MessageKey} type.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Bundle
{
    /** The base name of the resource bundle, e.g. "properties/smgui". */
    String value();
}
