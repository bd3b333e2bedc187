package com.soltevo.common.spring.lazilyautowire;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field to be autowired by type when it is first used rather than when its bean is
 * configured: the field gets a proxy that looks the bean up on the first call. This breaks cycles
 * and defers costly beans. Needs a {@link LazilyAutowiredAnnotationBeanPostProcessor} in the
 * application context.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LazilyAutowired {
}
