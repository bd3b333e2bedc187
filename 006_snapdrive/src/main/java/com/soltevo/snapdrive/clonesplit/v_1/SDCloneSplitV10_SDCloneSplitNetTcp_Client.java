/*
 * Runs the same five-operation smoke test against the clone-split service, but through its NetTcp
 * port instead of HTTP. A WSDL location is chosen from the first argument or the service class
 * default, and one proxy is obtained from it. Estimate, start, status, stop and result are then
 * invoked in that order, each with placeholder inputs, and every output the proxy places in a
 * JAX-WS Holder is printed. No value returned by one call is passed to a later one, and a caught
 * fault only ends that one call.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Holder;

/**
 * Non-instantiable holder of the main method, since the constructor is private.
 */
public final class SDCloneSplitV10_SDCloneSplitNetTcp_Client {

    /**
     * Names the service element to look up in whichever WSDL is loaded; a WSDL without this
     * service and namespace cannot be used.
     */
    private static final QName SERVICE_NAME = new QName("http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", "SnapDriveCloneSplitService");

    private SDCloneSplitV10_SDCloneSplitNetTcp_Client() {
    }

    /**
     * The first argument, if given, is the only input. Exceptions other than the caught fault
     * types propagate out of main and skip the rest of the calls.
     */
    public static void main(String args[]) throws java.lang.Exception {
        URL wsdlURL = SnapDriveCloneSplitService.WSDL_LOCATION;
        // A null or empty first argument counts as absent.
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) { 
            File wsdlFile = new File(args[0]);
            try {
                // A path that exists on disk becomes a file URL; otherwise the text must parse as
                // a URL on its own.
                if (wsdlFile.exists()) {
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
              // On a parse failure the stack trace is printed and the default location, already
              // held in wsdlURL, is used.
              e.printStackTrace();
            }
        }
      
        // Creating the service reads the WSDL at wsdlURL, so a location that cannot be read fails
        // here, before any call.
        SnapDriveCloneSplitService ss = new SnapDriveCloneSplitService(wsdlURL, SERVICE_NAME);
        // The only difference from the HTTP client is the port chosen here; the operation
        // interface is the same.
        SDCloneSplitV10 port = ss.getSDCloneSplitNetTcp();  
        
        System.out.println("Invoking sdCloneSplitEstimate...");
        // Placeholder request values: empty resource list and snapshot name, null clone type, zero
        // verbosity.
        ArrayOfSDStorageResource _sdCloneSplitEstimate_storageResources = new ArrayOfSDStorageResource();
        java.lang.String _sdCloneSplitEstimate_snapshotName = "";
        Boolean _sdCloneSplitEstimate_cloneType = null;
        long _sdCloneSplitEstimate_verbose = 0l;
        // The output holders start empty, and the proxy writes each response part into its value
        // during the call.
        javax.xml.ws.Holder<SDMessage> _sdCloneSplitEstimate_message = new Holder<SDMessage>();
        javax.xml.ws.Holder<ArrayOfSplitEstimateResult> _sdCloneSplitEstimate_splitEstimateResults = new Holder<ArrayOfSplitEstimateResult>();
        javax.xml.ws.Holder<SplitEstimateResult> _sdCloneSplitEstimate_overallEstimate = new Holder<SplitEstimateResult>();
        javax.xml.ws.Holder<Boolean> _sdCloneSplitEstimate_availabilityStatus = new Holder<Boolean>();
        try {
            port.sdCloneSplitEstimate(_sdCloneSplitEstimate_storageResources, _sdCloneSplitEstimate_snapshotName, _sdCloneSplitEstimate_cloneType, _sdCloneSplitEstimate_verbose, _sdCloneSplitEstimate_message, _sdCloneSplitEstimate_splitEstimateResults, _sdCloneSplitEstimate_overallEstimate, _sdCloneSplitEstimate_availabilityStatus);

            // Outputs the response did not fill print as null because of string concatenation.
            java.lang.System.out.println("sdCloneSplitEstimate._sdCloneSplitEstimate_message=" + _sdCloneSplitEstimate_message.value);
            java.lang.System.out.println("sdCloneSplitEstimate._sdCloneSplitEstimate_splitEstimateResults=" + _sdCloneSplitEstimate_splitEstimateResults.value);
            java.lang.System.out.println("sdCloneSplitEstimate._sdCloneSplitEstimate_overallEstimate=" + _sdCloneSplitEstimate_overallEstimate.value);
            java.lang.System.out.println("sdCloneSplitEstimate._sdCloneSplitEstimate_availabilityStatus=" + _sdCloneSplitEstimate_availabilityStatus.value);


        } catch (SDCloneSplitEstimateFault e) { 
            // Handles only the declared fault of this operation; printing it lets the run continue
            // with start.
            System.out.println("Expected exception: SDCloneSplitEstimateFault has occurred.");
            System.out.println(e.toString());
        }
        System.out.println("Invoking sdCloneSplitStart...");
        ArrayOfSDStorageResource _sdCloneSplitStart_storageResources = new ArrayOfSDStorageResource();
        // The mode and both flags are sent as null.
        SplitMode _sdCloneSplitStart_splitMode = null;
        Boolean _sdCloneSplitStart_force = null;
        Boolean _sdCloneSplitStart_noPrompt = null;
        javax.xml.ws.Holder<ArrayOfSplitStartResult> _sdCloneSplitStart_splitStartResults = new Holder<ArrayOfSplitStartResult>();
        // Filled with the job id the service returns; the later calls do not reuse it and send an
        // empty job id of their own.
        javax.xml.ws.Holder<String> _sdCloneSplitStart_jobId = new Holder<String>();
        try {
            port.sdCloneSplitStart(_sdCloneSplitStart_storageResources, _sdCloneSplitStart_splitMode, _sdCloneSplitStart_force, _sdCloneSplitStart_noPrompt, _sdCloneSplitStart_splitStartResults, _sdCloneSplitStart_jobId);

            java.lang.System.out.println("sdCloneSplitStart._sdCloneSplitStart_splitStartResults=" + _sdCloneSplitStart_splitStartResults.value);
            java.lang.System.out.println("sdCloneSplitStart._sdCloneSplitStart_jobId=" + _sdCloneSplitStart_jobId.value);


        } catch (SDCloneSplitStartFault e) { 
            System.out.println("Expected exception: SDCloneSplitStartFault has occurred.");
            System.out.println(e.toString());
        }
        System.out.println("Invoking sdCloneSplitStatus...");
        ArrayOfSDStorageResource _sdCloneSplitStatus_storageResources = new ArrayOfSDStorageResource();
        java.lang.String _sdCloneSplitStatus_jobId = "";
        javax.xml.ws.Holder<SDMessage> _sdCloneSplitStatus_message = new Holder<SDMessage>();
        javax.xml.ws.Holder<ArrayOfSplitStatusResult> _sdCloneSplitStatus_splitStatusResults = new Holder<ArrayOfSplitStatusResult>();
        // Boxed progress value, null if absent from the response.
        javax.xml.ws.Holder<Integer> _sdCloneSplitStatus_overallPercentComplete = new Holder<Integer>();
        try {
            port.sdCloneSplitStatus(_sdCloneSplitStatus_storageResources, _sdCloneSplitStatus_jobId, _sdCloneSplitStatus_message, _sdCloneSplitStatus_splitStatusResults, _sdCloneSplitStatus_overallPercentComplete);

            java.lang.System.out.println("sdCloneSplitStatus._sdCloneSplitStatus_message=" + _sdCloneSplitStatus_message.value);
            java.lang.System.out.println("sdCloneSplitStatus._sdCloneSplitStatus_splitStatusResults=" + _sdCloneSplitStatus_splitStatusResults.value);
            java.lang.System.out.println("sdCloneSplitStatus._sdCloneSplitStatus_overallPercentComplete=" + _sdCloneSplitStatus_overallPercentComplete.value);


        } catch (SDCloneSplitStatusFault e) { 
            System.out.println("Expected exception: SDCloneSplitStatusFault has occurred.");
            System.out.println(e.toString());
        }
        System.out.println("Invoking sdCloneSplitStop...");
        ArrayOfSDStorageResource _sdCloneSplitStop_storageResources = new ArrayOfSDStorageResource();
        java.lang.String _sdCloneSplitStop_jobId = "";
        javax.xml.ws.Holder<SDMessage> _sdCloneSplitStop_message = new Holder<SDMessage>();
        javax.xml.ws.Holder<ArrayOfSplitStopResult> _sdCloneSplitStop_splitStopResults = new Holder<ArrayOfSplitStopResult>();
        // One overall Boolean accompanies the per-resource stop results.
        javax.xml.ws.Holder<Boolean> _sdCloneSplitStop_overallStopStatus = new Holder<Boolean>();
        try {
            port.sdCloneSplitStop(_sdCloneSplitStop_storageResources, _sdCloneSplitStop_jobId, _sdCloneSplitStop_message, _sdCloneSplitStop_splitStopResults, _sdCloneSplitStop_overallStopStatus);

            java.lang.System.out.println("sdCloneSplitStop._sdCloneSplitStop_message=" + _sdCloneSplitStop_message.value);
            java.lang.System.out.println("sdCloneSplitStop._sdCloneSplitStop_splitStopResults=" + _sdCloneSplitStop_splitStopResults.value);
            java.lang.System.out.println("sdCloneSplitStop._sdCloneSplitStop_overallStopStatus=" + _sdCloneSplitStop_overallStopStatus.value);


        } catch (SDCloneSplitStopFault e) { 
            System.out.println("Expected exception: SDCloneSplitStopFault has occurred.");
            System.out.println(e.toString());
        }
        System.out.println("Invoking sdCloneSplitResult...");
        ArrayOfSDStorageResource _sdCloneSplitResult_storageResources = new ArrayOfSDStorageResource();
        java.lang.String _sdCloneSplitResult_jobId = "";
        javax.xml.ws.Holder<SDMessage> _sdCloneSplitResult_message = new Holder<SDMessage>();
        javax.xml.ws.Holder<ArrayOfSplitJobResult> _sdCloneSplitResult_splitJobResults = new Holder<ArrayOfSplitJobResult>();
        javax.xml.ws.Holder<Boolean> _sdCloneSplitResult_overallResult = new Holder<Boolean>();
        try {
            // Same inputs as stop: an empty resource list and job id, with the message, per-job
            // results and overall Boolean written into the holders.
            port.sdCloneSplitResult(_sdCloneSplitResult_storageResources, _sdCloneSplitResult_jobId, _sdCloneSplitResult_message, _sdCloneSplitResult_splitJobResults, _sdCloneSplitResult_overallResult);

            java.lang.System.out.println("sdCloneSplitResult._sdCloneSplitResult_message=" + _sdCloneSplitResult_message.value);
            java.lang.System.out.println("sdCloneSplitResult._sdCloneSplitResult_splitJobResults=" + _sdCloneSplitResult_splitJobResults.value);
            java.lang.System.out.println("sdCloneSplitResult._sdCloneSplitResult_overallResult=" + _sdCloneSplitResult_overallResult.value);


        } catch (SDCloneSplitStopFault e) { 
            System.out.println("Expected exception: SDCloneSplitStopFault has occurred.");
            System.out.println(e.toString());
        }

        // Status 0 is returned once the last call finishes, and any remaining non-daemon threads
        // are ended with the JVM.
        System.exit(0);
    }

}
