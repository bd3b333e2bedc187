/*
 * Helpers that tie objects to a Spring context under a name derived from the simple class name, so
 * an object registered by registerSingleton can be fetched by createBean with the same class.
 */
package com.soltevo.dlm.utilities;

import com.soltevo.common.util.StringUtils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

public class SpringUtils {

    private SpringUtils() {

    }

    public static void autowireBean(ApplicationContext applicationContext, Object bean) {
        String beanName = beanNameFromClass(bean.getClass());
        // configureBean applies the bean definition stored under this name to the existing object,
        // including autowiring and init callbacks, and fails if no such definition exists.
        applicationContext.getAutowireCapableBeanFactory().configureBean(bean, beanName);
    }

    public static void registerSingleton(ConfigurableApplicationContext applicationContext, Object bean) {
        applicationContext.getBeanFactory().registerSingleton(beanNameFromClass(bean.getClass()), bean);
    }

    public static <T> T createBean(ApplicationContext applicationContext, Class<T> clazz) {
        String beanName = beanNameFromClass(clazz);
        return applicationContext.getBean(beanName, clazz);
    }

    // Bean names keep the simple class name when it starts with an acronym, otherwise lower-case the first letter
    private static String beanNameFromClass(Class<?> clazz) {
        String simpleClassName = clazz.getSimpleName();
        if (StringUtils.countInitialUpperCaseChars(simpleClassName) > 1) {
            return simpleClassName;
        }
        return StringUtils.initialLowerCase(simpleClassName);
    }

}
