/*
 * Declares the clone-split SOAP service as a JAX-WS endpoint interface with five operations:
 * estimate, start, status, stop and result. Each call sends its plain parameters inside a request
 * wrapper element and gets its outputs back through Holder parameters marked OUT. The runtime
 * fills these from the response wrapper when the call returns. Start returns a JobId through a
 * Holder, and status, stop and result each take a JobId plus the storage resources as input. Every
 * operation except start also returns an SDMessage through a Message holder.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", name = "SDCloneSplit_v1.0")
@XmlSeeAlso({
    // Listing this package's ObjectFactory alongside the common package's factory makes JAXB load
    // the classes that both factories reference. This gives the context the clone-split wrapper
    // and result types together with shared types from the common package, such as the
    // storage-resource array and SDMessage used by the parameters and faults.
    ObjectFactory.class,
    com.soltevo.snapdrive.common.v_1.ObjectFactory.class
})
public interface SDCloneSplitV10 {


    /**
     * 
     * @param storageResources
     * @param snapshotName
     * @param cloneType
     * @param verbose
     * @throws SDCloneSplitEstimateFault
     * @param message
     * @param splitEstimateResults
     * @param overallEstimate
     * @param availabilityStatus
     */
    @WebMethod(operationName = "SDCloneSplitEstimate", action = "urn:#SDCloneSplitEstimate")
    @Action(input = "urn:#SDCloneSplitEstimate", output = "urn:#SDCloneSplitEstimateResponse", fault = {})
    @RequestWrapper(localName = "SDCloneSplitEstimate", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", className = "com.soltevo.snapdrive.clonesplit.v_1.SDCloneSplitEstimate")
    @ResponseWrapper(localName = "SDCloneSplitEstimateResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", className = "com.soltevo.snapdrive.clonesplit.v_1.SDCloneSplitEstimateResponse")
    public void sdCloneSplitEstimate(
        @WebParam(name = "StorageResources", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        ArrayOfSDStorageResource storageResources,
        @WebParam(name = "SnapshotName", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        String snapshotName,
        @WebParam(name = "CloneType", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        Boolean cloneType,
        @WebParam(name = "Verbose", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        long verbose,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "SplitEstimateResults", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSplitEstimateResult> splitEstimateResults,
        @WebParam(name = "OverallEstimate", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SplitEstimateResult> overallEstimate,
        @WebParam(name = "AvailabilityStatus", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Boolean> availabilityStatus)
        throws SDCloneSplitEstimateFault
    ;

    /**
     * 
     * @param storageResources
     * @param splitMode
     * @param force
     * @param noPrompt
     * @throws SDCloneSplitStartFault
     * @param splitStartResults
     * @param jobId
     */
    @WebMethod(operationName = "SDCloneSplitStart", action = "urn:#SDCloneSplitStart")
    @Action(input = "urn:#SDCloneSplitStart", output = "urn:#SDCloneSplitStartResponse", fault = {})
    @RequestWrapper(localName = "SDCloneSplitStart", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", className = "com.soltevo.snapdrive.clonesplit.v_1.SDCloneSplitStart")
    @ResponseWrapper(localName = "SDCloneSplitStartResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", className = "com.soltevo.snapdrive.clonesplit.v_1.SDCloneSplitStartResponse")
    public void sdCloneSplitStart(
        @WebParam(name = "StorageResources", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        ArrayOfSDStorageResource storageResources,
        @WebParam(name = "SplitMode", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        SplitMode splitMode,
        @WebParam(name = "Force", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        Boolean force,
        @WebParam(name = "NoPrompt", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        Boolean noPrompt,
        @WebParam(name = "SplitStartResults", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSplitStartResult> splitStartResults,
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<String> jobId)
        throws SDCloneSplitStartFault
    ;

    /**
     * 
     * @param storageResources
     * @param jobId
     * @throws SDCloneSplitStatusFault
     * @param message
     * @param splitStatusResults
     * @param overallPercentComplete
     */
    @WebMethod(operationName = "SDCloneSplitStatus", action = "urn:#SDCloneSplitStatus")
    @Action(input = "urn:#SDCloneSplitStatus", output = "urn:#SDCloneSplitStatusResponse", fault = {})
    @RequestWrapper(localName = "SDCloneSplitStatus", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", className = "com.soltevo.snapdrive.clonesplit.v_1.SDCloneSplitStatus")
    @ResponseWrapper(localName = "SDCloneSplitStatusResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", className = "com.soltevo.snapdrive.clonesplit.v_1.SDCloneSplitStatusResponse")
    public void sdCloneSplitStatus(
        @WebParam(name = "StorageResources", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        ArrayOfSDStorageResource storageResources,
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        String jobId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "SplitStatusResults", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSplitStatusResult> splitStatusResults,
        @WebParam(name = "OverallPercentComplete", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> overallPercentComplete)
        throws SDCloneSplitStatusFault
    ;

    /**
     * 
     * @param storageResources
     * @param jobId
     * @throws SDCloneSplitStopFault
     * @param message
     * @param splitStopResults
     * @param overallStopStatus
     */
    @WebMethod(operationName = "SDCloneSplitStop", action = "urn:#SDCloneSplitStop")
    @Action(input = "urn:#SDCloneSplitStop", output = "urn:#SDCloneSplitStopResponse", fault = {})
    @RequestWrapper(localName = "SDCloneSplitStop", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", className = "com.soltevo.snapdrive.clonesplit.v_1.SDCloneSplitStop")
    @ResponseWrapper(localName = "SDCloneSplitStopResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", className = "com.soltevo.snapdrive.clonesplit.v_1.SDCloneSplitStopResponse")
    public void sdCloneSplitStop(
        @WebParam(name = "StorageResources", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        ArrayOfSDStorageResource storageResources,
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        String jobId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "SplitStopResults", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSplitStopResult> splitStopResults,
        @WebParam(name = "OverallStopStatus", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Boolean> overallStopStatus)
        throws SDCloneSplitStopFault
    ;

    /**
     * 
     * @param storageResources
     * @param jobId
     * @throws SDCloneSplitStopFault
     * @param message
     * @param splitJobResults
     * @param overallResult
     */
    @WebMethod(operationName = "SDCloneSplitResult", action = "urn:#SDCloneSplitResult")
    @Action(input = "urn:#SDCloneSplitResult", output = "urn:#SDCloneSplitResultResponse", fault = {})
    @RequestWrapper(localName = "SDCloneSplitResult", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", className = "com.soltevo.snapdrive.clonesplit.v_1.SDCloneSplitResult")
    @ResponseWrapper(localName = "SDCloneSplitResultResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", className = "com.soltevo.snapdrive.clonesplit.v_1.SDCloneSplitResultResponse")
    public void sdCloneSplitResult(
        @WebParam(name = "StorageResources", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        ArrayOfSDStorageResource storageResources,
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
        String jobId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "SplitJobResults", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSplitJobResult> splitJobResults,
        @WebParam(name = "OverallResult", targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Boolean> overallResult)
        throws SDCloneSplitStopFault
    ;

}
