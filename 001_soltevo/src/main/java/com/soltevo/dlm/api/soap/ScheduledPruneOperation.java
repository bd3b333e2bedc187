package com.soltevo.dlm.api.soap;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Prune Operation for Scheduled prune profiles
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ScheduledPruneOperation implements Serializable
{

	/**
	 * No-argument constructor for JAXB binding and deserialization; every criterion stays null and
	 * isAll stays false.
	 */
	public ScheduledPruneOperation()
	{
		super();
	}

	/**
	 * Weeks come before months in the parameter list; swapping two Long arguments at a call site
	 * still compiles, so check the order when calling.
	 */
	public ScheduledPruneOperation(final boolean all, final Long untilSCN, final Long untilSequence, final Date untilDate,
			final Long beforeHours, final Long beforeDays, final Long beforeWeeks, final Long beforeMonths,
			final String[] archivelogDestinations)
	{
		// With FIELD access, JAXB reads and writes the fields directly, so field names, not these
		// accessors, set the XML element names.
		super();
		this.isAll = all;
		this.untilSCN = untilSCN;
		this.untilSequence = untilSequence;
		this.untilDate = untilDate;
		this.beforeHours = beforeHours;
		this.beforeDays = beforeDays;
		this.beforeMonths = beforeMonths;
		this.beforeWeeks = beforeWeeks;
		// The array is stored by reference through the setter, so later changes to the caller's
		// array show through here.
		setArchivelogDestinations(archivelogDestinations);
	}

	/**
	 * Prune all archivelogs until a specific SCN number
	 */
	private Long untilSCN;

	/**
	 * Prune all archivelog until a specific log sequence number
	 */
	private Long untilSequence;

	/**
	 * Prune all archivelog until a specific date
	 */
	private Date untilDate;

	/**
	 *  Prune all archivelog generated before this many hours from the current time
	 */
	private Long beforeHours;

	/**
	 *  Prune all archivelog generated before this many days from the current time
	 */
	private Long beforeDays;

	/**
	 * Prune all archivelog generated before this many weeks from the current time
	 */
	private Long beforeWeeks;

	/**
	 * Prune all archivelog generated before this many months from the current time
	 */
	private Long beforeMonths;

	/** Prune all archive logs  */
	private boolean isAll;

	/** 
	 * Archive log destinations of the prune operation.
	 */
	private String[] archivelogDestinations;

	/**
	 * @return the untilSCN
	 */
	public Long getUntilSCN()
	{
		return untilSCN;
	}

	/**
	 * @param untilSCN the untilSCN to set
	 */
	public void setUntilSCN(final Long untilSCN)
	{
		this.untilSCN = untilSCN;
	}

	/**
	 * @return the untilSequence
	 */
	public Long getUntilSequence()
	{
		return untilSequence;
	}

	/**
	 * @param untilSequence the untilSequence to set
	 */
	public void setUntilSequence(final Long untilSequence)
	{
		this.untilSequence = untilSequence;
	}

	/**
	 * @return the untilDate
	 */
	public Date getUntilDate()
	{
		return untilDate;
	}

	/**
	 * @param untilDate the untilDate to set
	 */
	public void setUntilDate(final Date untilDate)
	{
		this.untilDate = untilDate;
	}

	/**
	 * @return the beforeHours
	 */
	public Long getBeforeHours()
	{
		return beforeHours;
	}

	/**
	 * @param beforeHours the beforeHours to set
	 */
	public void setBeforeHours(final Long beforeHours)
	{
		this.beforeHours = beforeHours;
	}

	/**
	 * @return the beforeDays
	 */
	public Long getBeforeDays()
	{
		return beforeDays;
	}

	/**
	 * @param beforeDays the beforeDays to set
	 */
	public void setBeforeDays(final Long beforeDays)
	{
		this.beforeDays = beforeDays;
	}

	/**
	 * @return the beforeWeeks
	 */
	public Long getBeforeWeeks()
	{
		return beforeWeeks;
	}

	/**
	 * @param beforeWeeks the beforeWeeks to set
	 */
	public void setBeforeWeeks(final Long beforeWeeks)
	{
		this.beforeWeeks = beforeWeeks;
	}

	/**
	 * @return the beforeMonths
	 */
	public Long getBeforeMonths()
	{
		return beforeMonths;
	}

	/**
	 * @param beforeMonths the beforeMonths to set
	 */
	public void setBeforeMonths(final Long beforeMonths)
	{
		this.beforeMonths = beforeMonths;
	}

	/**
	 * @return the all
	 */
	public boolean isAll()
	{
		// Primitive, so it is false when never set, unlike the Long criteria, which stay null when
		// unset.
		return isAll;
	}

	/**
	 * @param all the all to set
	 */
	public void setAll(final boolean all)
	{
		this.isAll = all;
	}

	/**
	 * @return the archivelogDestinations
	 */
	public String[] getArchivelogDestinations()
	{
		// Returns the stored array itself; changing its elements changes this operation.
		return archivelogDestinations;
	}

	/**
	 * @param archivelogDestinations the archivelogDestinations to set
	 */
	public void setArchivelogDestinations(final String[] archivelogDestinations)
	{
		this.archivelogDestinations = archivelogDestinations;
	}
}
