/*
 * Collects the parameters of an archivelog prune request: which destinations, whether to prune
 * all, an SCN or sequence limit, a duration or date cutoff, and a force flag. The CLI binds
 * options through the annotated setters. Two setters keep derived state in step:
 * setPruneDestinations fills pruneDestinationsList, and setUntilDate copies its date into the
 * nested ArchivelogPruneDurationInfo.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ArchivelogPruneInfo implements Serializable {

    /**
     * Holds the comma-separated text as entered; pruneDestinationsList holds its split parts.
     */
    private String pruneDestinations;

    private String[] pruneDestinationsList;

    private boolean isAll;

    private Long untilSCN;

    private Long untilSequence;

    private ArchivelogPruneDurationInfo archivelogPruneDurationInfo;

    private boolean forcePrune;

    private String untilDate;

    public ArchivelogPruneInfo() {
    }

    /**
     * Assigns pruneDestinations without splitting it, so pruneDestinationsList stays null until
     * setPruneDestinations or setPruneDestinationsList is called.
     */
    public ArchivelogPruneInfo(String pruneDestinations, boolean isAll, Long untilSCN,
            ArchivelogPruneDurationInfo pruneBeforeDurationInfo) {
        this.pruneDestinations = pruneDestinations;
        this.isAll = isAll;
        this.untilSCN = untilSCN;
        this.archivelogPruneDurationInfo = pruneBeforeDurationInfo;
    }

    public String getPruneDestinations() {
        return pruneDestinations;
    }

    @CliParameter(option = "prune-dest", argumentName = "pruneDestinations",
                type = CliParameter.Type.PRIMITIVE, validators = ValidatorType.NOT_NULL)
    public void setPruneDestinations(String pruneDestinations) {
        this.pruneDestinations = pruneDestinations;
        // String.split drops trailing empty parts but keeps inner ones, so "a,,b," gives [a, "",
        // b]. It does not trim, so "a, b" keeps the leading space in " b". A null argument throws
        // NullPointerException here.
        this.setPruneDestinationsList(pruneDestinations.split(","));
    }

    public String[] getPruneDestinationsList() {
        return pruneDestinationsList;
    }

    public void setPruneDestinationsList(String[] pruneDestinationsList) {
        this.pruneDestinationsList = pruneDestinationsList;
    }

    public boolean isAll() {
        return isAll;
    }

    @CliParameter(option = "all", argumentName = "isAll")
    public void setAll(boolean all) {
        this.isAll = all;
    }

    public Long getUntilSCN() {
        return untilSCN;
    }

    @CliParameter(option = "until-scn", argumentName = "untilSCN")
    public void setUntilSCN(Long untilSCN) {
        this.untilSCN = untilSCN;
    }

    public Long getUntilSequence() {
        return untilSequence;
    }

    /**
     * untilSequence has no CLI option and is set only through this setter or JAXB.
     */
    public void setUntilSequence(Long untilSequence) {
        this.untilSequence = untilSequence;
    }

    public ArchivelogPruneDurationInfo getPruneBeforeDurationInfo() {
        return archivelogPruneDurationInfo;
    }

    @CliParameter(option = "before",
                argumentName = "archivelogPruneDurationInfo",
                type = CliParameter.Type.BEAN)
    public void setPruneBeforeDurationInfo(
            ArchivelogPruneDurationInfo pruneBeforeDurationInfo) {
        this.archivelogPruneDurationInfo = pruneBeforeDurationInfo;
    }

    public boolean isForcePrune() {
        return forcePrune;
    }

    @CliParameter(option="force-prune", argumentName="forcePrune")
    public void setForcePrune(boolean forcePrune) {
        this.forcePrune = forcePrune;
    }

    public String getUntilDate() {
        return untilDate;
    }

    @CliParameter(option = "until-date", argumentName = "untilDate")
    public void setUntilDate(String untilDate) {
        // Creates the duration bean only when it is absent, so counts already bound through the
        // "before" option are kept. If setPruneBeforeDurationInfo runs afterwards, it replaces the
        // bean and the copied date is lost.
        if (null == this.archivelogPruneDurationInfo) {
            this.archivelogPruneDurationInfo = new ArchivelogPruneDurationInfo();
        }
        this.archivelogPruneDurationInfo.setBeforeDate(untilDate);
        this.untilDate = untilDate;
    }
}
