/*
 * Holds at most one of four volume restore choices, set through true CLI options or built by the
 * fromString and valueOf factories. Setting a second option throws, so the choices stay mutually
 * exclusive. getVolumeRestoreMode converts the choice to the restore library's mode, folding
 * OVERRIDE into REQUIRE; toString and fromString convert it to and from lower-case text.
 */
package com.soltevo.dlm.ui.facade;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;

import java.io.Serializable;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("SnVI")
public class SmVolumeRestoreMode implements Serializable
{
	private static final NALogger logger = NALogger.getLogger(SmVolumeRestoreMode.class);

	/**
	 * Null means no choice yet; isInitialized, toString and getVolumeRestoreMode all rely on that.
	 */
	private VolumeRestoreEnum myVolumeRestoreEnum;

	public enum VolumeRestoreEnum
	{
		REQUIRE,
		OVERRIDE,
		FALLBACK,
		OFF
	}


	public SmVolumeRestoreMode()
	{
	}

	public SmVolumeRestoreMode(final VolumeRestoreEnum myEnum)
	{
		myVolumeRestoreEnum = myEnum;
	}


	public boolean isRequire()
	{
		return myVolumeRestoreEnum == VolumeRestoreEnum.REQUIRE;
	}

	/**
	 * Passing false does nothing, so only options given as true count toward the one-choice rule;
	 * a second true option, even the same one, throws.
	 */
	@CliParameter(option = "require")
	public void setRequire(final boolean require)
	{
		if (require)
		{
			assertNotInitialized();
			myVolumeRestoreEnum = VolumeRestoreEnum.REQUIRE;
		}
	}

	public boolean isOverride()
	{
		return myVolumeRestoreEnum == VolumeRestoreEnum.OVERRIDE;
	}

	@CliParameter(option = "override")
	public void setOverride(final boolean override)
	{
		if (override)
		{
			assertNotInitialized();
			myVolumeRestoreEnum = VolumeRestoreEnum.OVERRIDE;
		}
	}


	public boolean isFallback()
	{
		return myVolumeRestoreEnum == VolumeRestoreEnum.FALLBACK;
	}

	@CliParameter(option = "fallback")
	public void setFallback(final boolean fallback)
	{
		if (fallback)
		{
			assertNotInitialized();

			myVolumeRestoreEnum = VolumeRestoreEnum.FALLBACK;
		}
	}


	public boolean isOff()
	{
		return myVolumeRestoreEnum == VolumeRestoreEnum.OFF;
	}

	@CliParameter(option = "off")
	public void setOff(final boolean off)
	{
		if (off)
		{
			assertNotInitialized();

			myVolumeRestoreEnum = VolumeRestoreEnum.OFF;
		}
	}


	@Override
	public String toString()
	{
		if (myVolumeRestoreEnum == null)
		{
			return "";
		}
		else
		{
			return myVolumeRestoreEnum.name().toLowerCase();
		}
	}

	/**
	 * OVERRIDE and REQUIRE both give REQUIRE, and an unset choice gives null.
	 */
	public VolumeRestoreMode getVolumeRestoreMode()
	{
		if (isOverride() || isRequire())
		{
			return VolumeRestoreMode.REQUIRE;
		}
		else if (isOff())
		{
			return VolumeRestoreMode.OFF;
		}
		else if (isFallback())
		{
			return VolumeRestoreMode.FALLBACK;
		}

		return null;
	}

	public boolean isInitialized()
	{
		return myVolumeRestoreEnum != null;
	}

	/**
	 * Logs the current value, then throws OperationException with the mutually exclusive options
	 * message when a choice is already set.
	 */
	public void assertNotInitialized()
	{
		if (isInitialized())
		{
			logger.internal("the current value is " + myVolumeRestoreEnum);

			final String error =
					logger.error(MsgKey.PROCESS_OPERATION_RESTORE_MUTUALLY_EXCLUSIVE_FAST_RESTORE_OPTIONS);
			throw new OperationException(error);
		}
	}


	/**
	 * Upper-cases the text before Enum.valueOf, so "fallback" gives FALLBACK and toString output
	 * reads back as the same choice. Unknown text throws IllegalArgumentException, and null throws
	 * NullPointerException.
	 */
	public static SmVolumeRestoreMode
		fromString(final String s)
	{
		final VolumeRestoreEnum myEnum =VolumeRestoreEnum.valueOf(s.toUpperCase());
		return new SmVolumeRestoreMode(myEnum);
	}

	/**
	 * Never yields OVERRIDE. A null argument throws NullPointerException in the switch, and any
	 * constant without a case returns null.
	 */
	public static SmVolumeRestoreMode
		valueOf(final VolumeRestoreMode volumeRestoreMode)
	{
		switch (volumeRestoreMode)
		{
			case FALLBACK:
				return new SmVolumeRestoreMode(VolumeRestoreEnum.FALLBACK);
			case REQUIRE:
				return new SmVolumeRestoreMode(VolumeRestoreEnum.REQUIRE);
			case OFF:
				return new SmVolumeRestoreMode(VolumeRestoreEnum.OFF);
		}

		return null;
	}

}
