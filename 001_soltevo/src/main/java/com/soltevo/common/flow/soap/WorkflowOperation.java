package com.soltevo.common.flow.soap;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an abstract service method run by a workflow: calling it runs the workflow whose
 * definition is the named class path resource, with the parameters of the call as its variables
 * (named by {@link WorkflowParam}), and returns an {@link OperationStartResult}.
 *
 * @see WorkflowServicePostProcessor
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WorkflowOperation
{
    /** The class path resource of the workflow definition, e.g. "com/x/flow/discover.xml". */
    String value();
}
