package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.GuiMsgKey;

/** Conformance level. */
public class ConformanceStatus extends PersistentStringEnum
{
	private static final NALogger logger = NALogger.getLogger(ConformanceStatus.class);

	/**
	 * None of the current data in the profile is protected or being protected by
	 * the other profiles.
	 */
	public static final ConformanceStatus NONCONFORMANT = new ConformanceStatus("NONCONFORMANT", "NONCONFORMANT");

	/**
	 * Some of the current data in the profile is being protected by other
	 * profile(s) but not all.
	 */
	public static final ConformanceStatus CONFORMING = new ConformanceStatus("CONFORMING", "CONFORMING");

	/** All current data in the profile is protected by all other profile(s). */
	public static final ConformanceStatus CONFORMANT = new ConformanceStatus("CONFORMANT", "CONFORMANT");

	public boolean isNonconformant()
	{
		return equals(NONCONFORMANT);
	}

	public boolean isConforming()
	{
		return equals(CONFORMING);
	}

	public boolean isConformant()
	{
		return equals(CONFORMANT);
	}

	public ConformanceStatus()
	{
		super();
	}

	public ConformanceStatus(String name, String enumCode)
	{
		super(name, enumCode);
	}

	public static ConformanceStatus fromString(String s)
	{
		return fromString(s, ConformanceStatus.class);
	}

	@Override
    public String toLocalizedString()
    {
        return MessageBundle.localizeMessage(GuiMsgKey.parseKey("ui.gui.conformanceStatus." + getEnumCode()));
    }
}
