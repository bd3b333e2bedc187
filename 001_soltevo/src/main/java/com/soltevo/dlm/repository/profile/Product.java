/*
 * Defines two product identifiers as persistent string enum constants, each built from a name and
 * a lowercase enum code, and lets callers test an instance against either constant through equals.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

/** Product identifiers. */
public class Product extends PersistentStringEnum
{
	private static final NALogger logger = NALogger.getLogger(Product.class);

	public static final Product SMO = new Product("SMO", "smo");
	public static final Product SMSAP = new Product("SMSAP", "smsap");

	public boolean isSmo()
	{
		return equals(SMO);
	}

	public boolean isSmsap()
	{
		return equals(SMSAP);
	}

	public Product()
	{
		super();
	}

	public Product(String name, String enumCode)
	{
		super(name, enumCode);
	}
}
