/*
 * Spring scope that keeps a separate map of bean instances for each operation id reported by
 * TaskUtils for the current operation. get and remove are synchronized on the scope, and both go
 * through lookupOperationContext, which adds an empty context the first time an id is seen. As a
 * result, get calls the factory once per name per operation and returns the stored instance on
 * later calls.
 */
package com.soltevo.common.spring;

import com.soltevo.common.flow.OperationId;
import com.soltevo.common.flow.TaskUtils;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.config.Scope;

/**
 * Custom scope for object instances or properties for an object that are 
 * scoped to the currently executing operation.
 */
public class OperationScope implements Scope {
	/**
	 * Shared by every operation; it is read and written only from inside the synchronized get and
	 * remove.
	 */
	private Map<OperationId, OperationContext> operationContexts;
	
	public OperationScope() {
		operationContexts = new HashMap<OperationId, OperationContext>();
	}

	public synchronized Object get(String name, ObjectFactory objectFactory) {
		OperationContext operationContext = lookupOperationContext();
		Object object = operationContext.get(name);
		// A null stored value looks the same as an absent one, so a factory that returns null is
		// called again on every get.
		if(object == null) {
			object = objectFactory.getObject();
			operationContext.put(name, object);
		}
		return object;
	}
	
	private OperationContext lookupOperationContext() {
		OperationContext operationContext = operationContexts.get(TaskUtils.currentOperationId());
		if(operationContext == null) {
			operationContext = new OperationContext();
			operationContexts.put(TaskUtils.currentOperationId(), operationContext);
		}
		return operationContext;
	}

	public String getConversationId() {
		return TaskUtils.currentOperationId().getId();
	}

	public void registerDestructionCallback(String name, Runnable callback) {
	}

	public Object resolveContextualObject(String key) {
		return null;
	}

	public synchronized Object remove(String name) {
		return lookupOperationContext().remove(name);	
	}

	private static class OperationContext {
		private Map<String, Object> objectMap;
		
		OperationContext() {
			objectMap = new HashMap<String, Object>();
		}
		
		Object get(String name) {
			return objectMap.get(name);
		}
		
		Object remove(String name) {
			return objectMap.remove(name);
		}
		
		void put(String name, Object object) {
			objectMap.put(name, object);
		}
	}
}
