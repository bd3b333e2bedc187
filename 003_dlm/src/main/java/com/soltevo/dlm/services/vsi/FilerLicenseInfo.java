/*
 * Turns one license element from a ZAPI reply into typed fields, read once through initialize when
 * the object is constructed. The helpers getStringValue, getBooleanValue, getIntValue and
 * getLongValue look up a named child of the stored element, so a missing child becomes null, false
 * or 0 instead of an error. Getters return the parsed fields and setters overwrite them without
 * touching the element, which toString still uses to list the child names the server sent.
 */
package com.soltevo.dlm.services.vsi;

import com.soltevo.dlm.common.Utils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import netapp.manage.NaElement;

public class FilerLicenseInfo
{
	protected String code;
	protected int count;
	protected boolean demoLicense;
	protected NaElement element;
	protected long expirationTimestampInSeconds;
	protected boolean expired;
	protected long installationTimestampInSeconds;
	protected int length;
	protected boolean licensed;
	protected int nodeCount;
	protected String platform;
	protected String serviceName;
	protected boolean siteLicense;

	/**
	 * A null element makes initialize fail with a NullPointerException on the first child lookup.
	 */
	public FilerLicenseInfo(NaElement licenseElement)
	{
		this.initialize(licenseElement);
	}
	
	/**
	 * Only content equal to "true", ignoring case, gives true; a missing child, null content or
	 * any other text such as "yes" gives false.
	 */
	protected boolean getBooleanValue(String elementName)
	{
		NaElement e = this.element.getChildByName(elementName);
		String val = (e != null) ? e.getContent() : null;
		return "true".equalsIgnoreCase(val);
	}

	public String getCode()
	{
		return this.code;
	}

	public int getCount()
	{
		return this.count;
	}
	
	/**
	 * Zero means the timestamp was absent and maps to null; other values are seconds, multiplied
	 * by 1000 for the millisecond Date constructor, so 86400 gives one day after the epoch.
	 */
	public Date getExpirationDate()
	{
		if (this.expirationTimestampInSeconds == 0)
		{
			return null;
		}
		else
		{
			return new Date(this.expirationTimestampInSeconds * 1000);
		}
	}

	public long getExpirationTimestampInSeconds()
	{
		return this.expirationTimestampInSeconds;
	}
	
	public Date getInstallationDate()
	{
		if (this.installationTimestampInSeconds == 0)
		{
			return null;
		}
		else
		{
			return new Date(this.installationTimestampInSeconds * 1000);
		}
	}

	public long getInstallationTimestampInSeconds()
	{
		return this.installationTimestampInSeconds;
	}

	/**
	 * Content that Utils.isEmpty treats as empty gives 0; anything else goes to Integer.parseInt,
	 * which throws NumberFormatException for text such as "abc" or for numbers beyond the int
	 * range.
	 */
	protected int getIntValue(String elementName)
	{
		int i = 0;
		NaElement e = this.element.getChildByName(elementName);
		String val = (e != null) ? e.getContent() : null;
		if (!Utils.isEmpty(val))
		{
			i = Integer.parseInt(val);
		}
		return i;
	}
	
	/**
	 * Parsing to long keeps second counts that exceed the int range; as in getIntValue,
	 * non-numeric content throws NumberFormatException.
	 */
	private long getLongValue(String elementName)
	{
		String val = getStringValue(elementName);
		return Utils.isEmpty(val) ? 0 : Long.parseLong(val);
	}

	public int getLength()
	{
		return this.length;
	}
	
	public int getNodeCount()
	{
		return this.nodeCount;
	}

	public String getPlatform()
	{
		return this.platform;
	}

	public String getServiceName()
	{
		return this.serviceName;
	}
	
	protected String getStringValue(String elementName)
	{
		NaElement e = this.element.getChildByName(elementName);
		String val = (e != null) ? e.getContent() : null;
		return val;
	}
	
	/**
	 * The element must be stored first, because every helper below reads this.element. Since this
	 * is protected and called from the constructor, an override runs before a subclass's own field
	 * initializers.
	 */
	protected void initialize(NaElement licenseElement)
	{
		this.element = licenseElement;
		this.serviceName = getStringValue("service");
		this.licensed = getBooleanValue("is-licensed");
		this.expired = getBooleanValue("is-expired");
		this.demoLicense = getBooleanValue("is-demo");
		this.siteLicense = getBooleanValue("is-site");
		this.code = getStringValue("code");
		this.count = getIntValue("count");
		// Timestamps are parsed as long.
		this.installationTimestampInSeconds = getLongValue("installation-timestamp");
		this.expirationTimestampInSeconds = getLongValue("expiration-timestamp");
		this.length = getIntValue("length");
		this.nodeCount = getIntValue("node-count");
		this.platform = getStringValue("platform");
	}
	
	public boolean isDemoLicense()
	{
		return this.demoLicense;
	}
	
	public boolean isExpired()
	{
		return this.expired;
	}
	
	public boolean isLicensed()
	{
		return this.licensed;
	}
	
	public boolean isSiteLicense()
	{
		return this.siteLicense;
	}
	
	/**
	 * Setters change only the parsed field; the element and the names listed by toString stay as
	 * received.
	 */
	public void setCode(String code)
	{
		this.code = code;
	}
	
	public void setCount(int count)
	{
		this.count = count;
	}
	
	public void setDemoLicense(boolean demoLicense)
	{
		this.demoLicense = demoLicense;
	}
	
	public void setExpirationTimestampInSeconds(long expirationTimestamp)
	{
		this.expirationTimestampInSeconds = expirationTimestamp;
	}
	
	public void setExpired(boolean expired)
	{
		this.expired = expired;
	}

	public void setInstallationTimestampInSeconds(long installationTimestamp)
	{
		this.installationTimestampInSeconds = installationTimestamp;
	}
	
	public void setLength(int length)
	{
		this.length = length;
	}

	public void setLicensed(boolean licensed)
	{
		this.licensed = licensed;
	}

	public void setNodeCount(int nodeCount)
	{
		this.nodeCount = nodeCount;
	}

	public void setPlatform(String platform)
	{
		this.platform = platform;
	}

	public void setServiceName(String serviceName)
	{
		this.serviceName = serviceName;
	}

	public void setSiteLicense(boolean siteLicense)
	{
		this.siteLicense = siteLicense;
	}
	
	/**
	 * Lists the element names from the server and the parsed values.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Elements from server\n");
		// Only the child names are printed here; their contents appear only through the parsed
		// values below.
		List children = this.element.getChildren();
		Iterator iter = children.iterator();
		while (iter.hasNext())
		{
			NaElement e = (NaElement)iter.next();
			sb.append(e.getName() + "\n");
		}
		sb.append("\n\n");
		sb.append("Parsed into the following:\n");
		sb.append("service ::= '" + getServiceName() + "'\n");
		sb.append("is-licensed ::= '" + isLicensed() + "'\n");
		sb.append("is-expired ::= '" + isExpired() + "'\n");
		sb.append("is-demo ::= '" + isDemoLicense() + "'\n");
		sb.append("is-site ::= '" + isSiteLicense() + "'\n");
		sb.append("code ::= '" + getCode() + "'\n");
		sb.append("count ::= '" + getCount() + "'\n");
		sb.append("installation-timestamp ::= '" + 
			getInstallationTimestampInSeconds() + "'\n");
		sb.append("\tdate ::= '" + getInstallationDate() + "'\n");
		sb.append("expiration-timestamp ::= '" + 
			getExpirationTimestampInSeconds() + "'\n");
		sb.append("\tdate ::= '" + getExpirationDate() + "'\n");
		sb.append("length ::= '" + getLength() + "'\n");
		sb.append("node-count ::= '" + getNodeCount() + "'\n");
		sb.append("platform ::= '" + getPlatform() + "'\n");
		return sb.toString();
	}
}
