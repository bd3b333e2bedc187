/*
 * Builds a Spring context holding a plain Greeter bean and the abstract GreetingService, and lets
 * WorkflowServicePostProcessor supply working versions of the service's annotated abstract
 * methods. Each @WorkflowOperation names a workflow XML on the classpath, and each @WorkflowParam
 * names the key under which the argument is passed. Calling an operation returns an
 * OperationStartResult whose id is handed to getGreetResult, which only the Greetings interface
 * declares; that call returns the operation's state, errors and greeting. JUnit makes a new
 * instance for each test, so every test gets a fresh context that is closed after it.
 */
package com.soltevo.common.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.soltevo.common.flow.soap.OperationResult;
import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.flow.soap.WorkflowOperation;
import com.soltevo.common.flow.soap.WorkflowParam;
import com.soltevo.common.flow.soap.WorkflowServicePostProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.support.GenericApplicationContext;

/** A workflow service in a Spring context: operations started, their results fetched by id. */
public class WorkflowServiceTest {
	/** The result lookup is declared by the service's interface, as SnapFile declares its own. */
	public interface Greetings {
		/**
		 * The tests read both the state and the greeting from the object this returns.
		 */
		GreetingResult getGreetResult(String operationId);
	}

	public abstract static class GreetingService implements Greetings {
		@WorkflowOperation("com/soltevo/common/flow/greet.xml")
		public abstract OperationStartResult greet(@WorkflowParam("name") String name);

		@WorkflowOperation("com/soltevo/common/flow/greetAndFail.xml")
		public abstract OperationStartResult greetAndFail(@WorkflowParam("name") String name);
	}

	/**
	 * OperationResult supplies the state and errors; the greeting property holds the text the
	 * workflow produced.
	 */
	public static class GreetingResult extends OperationResult {
		private String greeting;

		public String getGreeting() {
			return greeting;
		}

		public void setGreeting(String greeting) {
			this.greeting = greeting;
		}
	}

	public static class Greeter {
		/**
		 * Appends the name once per count after Hello, so the expected Hello Ann Ann is this
		 * method with times 2; a times of 0 gives just Hello.
		 */
		public String greet(String name, int times) {
			StringBuilder text = new StringBuilder("Hello");
			for (int i = 0; i < times; i++) {
				text.append(' ').append(name);
			}
			return text.toString();
		}

		/**
		 * Always throws. The test finds no answer to Hello Bob Bob in the first error, so the
		 * failing workflow passes in the greeting made before it.
		 */
		public void fail(String greeting) {
			throw new IllegalStateException("no answer to " + greeting);
		}
	}

	private final GenericApplicationContext context = new GenericApplicationContext();

	private GreetingService service;

	@Before
	public void startContext() {
		context.registerBeanDefinition("greeter", new RootBeanDefinition(Greeter.class));
		context.registerBeanDefinition("greetingService", new RootBeanDefinition(GreetingService.class));
		// Bean factory post-processors run during refresh, so this one must be added before
		// refresh is called; otherwise nothing would supply the abstract methods of
		// GreetingService.
		context.addBeanFactoryPostProcessor(new WorkflowServicePostProcessor());
		context.refresh();
		// The bean is looked up by its abstract type, and it answers both the annotated operations
		// and getGreetResult.
		service = context.getBean(GreetingService.class);
	}

	@After
	public void close() {
		context.close();
	}

	@Test
	public void operationRunsItsStepsAndItsResultIsFetchedById() {
		// greet returns a start result carrying an id; the next lines check that it has no error
		// before the id is used.
		OperationStartResult started = service.greet("Ann");
		assertFalse(started.toString(), started.hasError());
		assertNotNull(started.getId());
		GreetingResult result = service.getGreetResult(started.getId());
		assertEquals(OperationState.COMPLETE, result.getState());
		assertEquals("Hello Ann Ann", result.getGreeting());
	}

	@Test
	public void failingStepGivesFailedResultWithItsError() {
		// The greeting step has already stored its text when the failing step throws, so the
		// failed result still carries Hello Bob Bob beside the exception message.
		GreetingResult result = service.getGreetResult(service.greetAndFail("Bob").getId());
		assertEquals(OperationState.FAILED, result.getState());
		assertEquals("Hello Bob Bob", result.getGreeting());
		assertTrue(result.getFirstError(), result.getFirstError().contains("no answer to Hello Bob Bob"));

		// An id that was never started also yields a result rather than an exception, with the
		// state FAILED.
		assertEquals(OperationState.FAILED, service.getGreetResult("no-such-operation").getState());
	}
}
