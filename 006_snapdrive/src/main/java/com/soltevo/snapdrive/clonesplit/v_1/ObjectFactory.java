/*
 * Supplies JAXB with a no-argument create method for each request wrapper, response wrapper,
 * result-array type and single-result type used by the clone-split web service, plus the two
 * approval marker types and their nested classes. The service interface lists this class in
 * @XmlSeeAlso, which pulls these types into the same JAXB context as the common package's factory.
 * Every method returns a new, empty instance for the runtime or a caller to populate.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public XSDApprovedBy createXSDApprovedBy() {
        return new XSDApprovedBy();
    }

    public WSDLApprovedBy createWSDLApprovedBy() {
        return new WSDLApprovedBy();
    }

    public SDCloneSplitEstimate createSDCloneSplitEstimate() {
        return new SDCloneSplitEstimate();
    }

    public SDCloneSplitEstimateResponse createSDCloneSplitEstimateResponse() {
        return new SDCloneSplitEstimateResponse();
    }

    /**
     * The ArrayOf types hold a set of results, and the matching single-result types are created by
     * separate factories.
     */
    public ArrayOfSplitEstimateResult createArrayOfSplitEstimateResult() {
        return new ArrayOfSplitEstimateResult();
    }

    public SplitEstimateResult createSplitEstimateResult() {
        return new SplitEstimateResult();
    }

    public SDCloneSplitStart createSDCloneSplitStart() {
        return new SDCloneSplitStart();
    }

    public SDCloneSplitStartResponse createSDCloneSplitStartResponse() {
        return new SDCloneSplitStartResponse();
    }

    public ArrayOfSplitStartResult createArrayOfSplitStartResult() {
        return new ArrayOfSplitStartResult();
    }

    public SDCloneSplitStatus createSDCloneSplitStatus() {
        return new SDCloneSplitStatus();
    }

    public SDCloneSplitStatusResponse createSDCloneSplitStatusResponse() {
        return new SDCloneSplitStatusResponse();
    }

    public ArrayOfSplitStatusResult createArrayOfSplitStatusResult() {
        return new ArrayOfSplitStatusResult();
    }

    public SDCloneSplitStop createSDCloneSplitStop() {
        return new SDCloneSplitStop();
    }

    public SDCloneSplitStopResponse createSDCloneSplitStopResponse() {
        return new SDCloneSplitStopResponse();
    }

    public ArrayOfSplitStopResult createArrayOfSplitStopResult() {
        return new ArrayOfSplitStopResult();
    }

    /**
     * SDCloneSplitResult is the request wrapper of the result operation, not a result item. The
     * per-job items are SplitJobResult.
     */
    public SDCloneSplitResult createSDCloneSplitResult() {
        return new SDCloneSplitResult();
    }

    public SDCloneSplitResultResponse createSDCloneSplitResultResponse() {
        return new SDCloneSplitResultResponse();
    }

    public ArrayOfSplitJobResult createArrayOfSplitJobResult() {
        return new ArrayOfSplitJobResult();
    }

    public XSDApprovedBy.SnapDriveWindows createXSDApprovedBySnapDriveWindows() {
        return new XSDApprovedBy.SnapDriveWindows();
    }

    public XSDApprovedBy.SnapDriveUnix createXSDApprovedBySnapDriveUnix() {
        return new XSDApprovedBy.SnapDriveUnix();
    }

    public XSDApprovedBy.SnapManagerOracle createXSDApprovedBySnapManagerOracle() {
        return new XSDApprovedBy.SnapManagerOracle();
    }

    public WSDLApprovedBy.SnapDriveWindows createWSDLApprovedBySnapDriveWindows() {
        return new WSDLApprovedBy.SnapDriveWindows();
    }

    public WSDLApprovedBy.SnapDriveUnix createWSDLApprovedBySnapDriveUnix() {
        return new WSDLApprovedBy.SnapDriveUnix();
    }

    public WSDLApprovedBy.SnapManagerOracle createWSDLApprovedBySnapManagerOracle() {
        return new WSDLApprovedBy.SnapManagerOracle();
    }

    public SplitStartResult createSplitStartResult() {
        return new SplitStartResult();
    }

    public SplitStatusResult createSplitStatusResult() {
        return new SplitStatusResult();
    }

    public SplitStopResult createSplitStopResult() {
        return new SplitStopResult();
    }

    public SplitJobResult createSplitJobResult() {
        return new SplitJobResult();
    }

}
