package com.soltevo.common.flow.soap;

import com.soltevo.common.flow.WorkflowEngine;

import java.lang.reflect.Modifier;

import org.springframework.beans.BeansException;
import org.springframework.beans.FatalBeanException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.util.ClassUtils;

/**
 * Lets a Spring context hold workflow services: a bean whose class is abstract and has
 * {@link WorkflowOperation} methods (e.g. <code>&lt;bean id="snapFile"
 * class="com.soltevo.snapfile.SnapFileImpl"/&gt;</code>) gets the concrete subclass made by
 * {@link WorkflowServiceGenerator}, and is then created and autowired like any other bean. The
 * {@link WorkflowEngine} running the workflows is registered as the bean "workflowEngine"; it
 * finds the beans the steps call in the same context.
 */
public class WorkflowServicePostProcessor implements BeanFactoryPostProcessor
{
    public static final String WORKFLOW_ENGINE_BEAN_NAME = "workflowEngine";

    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException
    {
        WorkflowEngine engine;
        if (beanFactory.containsBean(WORKFLOW_ENGINE_BEAN_NAME))
        {
            engine = beanFactory.getBean(WORKFLOW_ENGINE_BEAN_NAME, WorkflowEngine.class);
        }
        else
        {
            engine = new WorkflowEngine(beanFactory);
            beanFactory.registerSingleton(WORKFLOW_ENGINE_BEAN_NAME, engine);
        }
        for (String beanName : beanFactory.getBeanDefinitionNames())
        {
            BeanDefinition beanDefinition = beanFactory.getBeanDefinition(beanName);
            String className = beanDefinition.getBeanClassName();
            if (beanDefinition.isAbstract() || className == null || !(beanDefinition instanceof AbstractBeanDefinition))
            {
                continue;
            }
            Class<?> beanClass;
            try
            {
                beanClass = ClassUtils.forName(className, beanFactory.getBeanClassLoader());
            }
            catch (ClassNotFoundException e)
            {
                throw new FatalBeanException("Class of bean " + beanName + " not found: " + className, e);
            }
            if (Modifier.isAbstract(beanClass.getModifiers()) && !beanClass.isInterface()
                    && WorkflowServiceGenerator.hasWorkflowOperations(beanClass))
            {
                ((AbstractBeanDefinition) beanDefinition).setBeanClass(WorkflowServiceGenerator.generate(beanClass, engine));
            }
        }
    }
}
