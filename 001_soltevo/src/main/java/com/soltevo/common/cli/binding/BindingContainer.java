/*
 * Empty marker interface, implemented by BeanObjectBinding and CommandBinding, which hold further
 * bindings.
 */
package com.soltevo.common.cli.binding;

public interface BindingContainer {

}
