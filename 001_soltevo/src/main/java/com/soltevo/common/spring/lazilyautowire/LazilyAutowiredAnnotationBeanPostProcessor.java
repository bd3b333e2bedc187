package com.soltevo.common.spring.lazilyautowire;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.springframework.aop.framework.ProxyFactory;
import org.springframework.aop.target.AbstractLazyCreationTargetSource;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.util.ReflectionUtils;

/**
 * Sets each {@link LazilyAutowired} field that is still null to a proxy of the field's type. The
 * proxy looks up the bean of that type in the bean factory on its first call and passes every call
 * to it. Interface types get a JDK proxy; class types a subclass proxy (which needs a no-argument
 * constructor).
 */
public class LazilyAutowiredAnnotationBeanPostProcessor implements BeanPostProcessor, BeanFactoryAware {

    private BeanFactory beanFactory;

    public void setBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    public Object postProcessBeforeInitialization(final Object bean, String beanName) throws BeansException {
        ReflectionUtils.doWithFields(bean.getClass(), new ReflectionUtils.FieldCallback() {
            public void doWith(Field field) throws IllegalAccessException {
                if (!field.isAnnotationPresent(LazilyAutowired.class) || Modifier.isStatic(field.getModifiers())) {
                    return;
                }
                ReflectionUtils.makeAccessible(field);
                if (field.get(bean) == null) {
                    field.set(bean, createLazyProxy(field.getType()));
                }
            }
        });
        return bean;
    }

    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        return bean;
    }

    private Object createLazyProxy(final Class<?> type) {
        ProxyFactory proxyFactory = new ProxyFactory();
        proxyFactory.setTargetSource(new AbstractLazyCreationTargetSource() {
            @Override
            public synchronized Class<?> getTargetClass() {
                return type;
            }

            @Override
            protected Object createObject() {
                return beanFactory.getBean(type);
            }
        });
        if (type.isInterface()) {
            proxyFactory.addInterface(type);
        } else {
            proxyFactory.setProxyTargetClass(true);
        }
        return proxyFactory.getProxy(type.getClassLoader());
    }
}
