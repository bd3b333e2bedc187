/*
 * Uses AspectJ to wrap both overloads of Hibernate's UniqueKey.sqlConstraintString. Each advice
 * first runs the intercepted method with its own arguments. When the dialect is an Oracle9Dialect,
 * it then appends a deferred-deferrable clause to the generated constraint SQL. Exceptions from
 * the intercepted method pass through unchanged via rethrow.
 */
package com.soltevo.dlm.repository.schema;

import net.sf.hibernate.dialect.Dialect;
import net.sf.hibernate.dialect.Oracle9Dialect;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;

@Aspect
public class DeferredUniqueConstraintAspect
{
	/**
	 * Oracle needs the INITIALLY DEFERRED DEFERRABLE clause for deferrable
	 * constraints.
	 */
	@Around(value = "(execution(public String net.sf.hibernate.mapping.UniqueKey.sqlConstraintString(Dialect)) && args(dialect))", argNames = "dialect,aroundClosure")
	public String sqlConstraintStringAround(final Dialect dialect, final AroundClosure aroundClosure)
	{
		String constraintString;
		try
		{
			// The intercepted method runs with the same dialect, so the result is Hibernate's
			// normal constraint text.
			constraintString = (String) aroundClosure.run(new Object[] { dialect });
		}
		catch (Throwable e)
		{
			// Whatever Throwable was raised propagates as-is, checked or not, instead of being
			// wrapped.
			throw DeferredUniqueConstraintAspect.<RuntimeException> rethrow(e);
		}
		// The instanceof test also matches subclasses of Oracle9Dialect. For example, "unique (A,
		// B)" becomes "unique (A, B) initially deferred deferrable ".
		if (dialect instanceof Oracle9Dialect)
		{
			constraintString += " initially deferred deferrable ";
		}
		return constraintString;
	}

	/**
	 * Oracle needs the INITIALLY DEFERRED DEFERRABLE clause for deferrable
	 * constraints.
	 */
	@Around(value = "(execution(public String net.sf.hibernate.mapping.UniqueKey.sqlConstraintString(Dialect, String, String)) && args(dialect, constraintName, defaultSchema))", argNames = "dialect,constraintName,defaultSchema,aroundClosure")
	public String sqlConstraintStringWithSchemaAround(final Dialect dialect, final String constraintName, final String defaultSchema, final AroundClosure aroundClosure)
	{
		String constraintString;
		try
		{
			// All three intercepted arguments are passed on unchanged, so the name and schema are
			// unaffected by the advice.
			constraintString = (String) aroundClosure.run(new Object[] { dialect, constraintName, defaultSchema });
		}
		catch (Throwable e)
		{
			throw DeferredUniqueConstraintAspect.<RuntimeException> rethrow(e);
		}
		if (dialect instanceof Oracle9Dialect)
		{
			constraintString += " initially deferred deferrable ";
		}
		return constraintString;
	}

	// Rethrows the original throwable unwrapped, even if it is checked.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is erased at runtime, so the original throwable is thrown unwrapped. The
		// RuntimeException return type is never produced; it only lets callers write throw to end
		// control flow.
		throw (T) thrown;
	}
}
