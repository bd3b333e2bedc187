/*
 * Stand-in for the storage agent's SOAP services (the storage system and its agent cannot be had
 * here). Serves, on 127.0.0.1 only, the clone split service v1.0 (006 SDCloneSplitV10: estimate,
 * start, status, result, stop), the one agent service a job of the program calls (002
 * UnixSnapDriveCloneSplitController), over the folders of StandInStorage. A split makes a volume
 * clone a volume of its own once it has gone through the clone's data, a second for each
 * SNAPDRIVE_STANDIN_SPLIT_RATE (or -Dsnapdrive.standin.split.rate) bytes, default 1 MB; a stop
 * ends it before that, and its status is then the agent's "already stopped" error. Jobs are kept
 * in this process. The agent's other services are published beside it (AgentServices).
 *
 * Address: http://127.0.0.1:<port>/snapdrive/CloneSplit (WSDL at ...?wsdl), port from
 * SNAPDRIVE_STANDIN_PORT or -Dsnapdrive.standin.port (default 4094).
 */
package snapdrivehost;

import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitEstimateResult;
import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitJobResult;
import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitStartResult;
import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitStatusResult;
import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitStopResult;
import com.soltevo.snapdrive.clonesplit.v_1.SDCloneSplitV10;
import com.soltevo.snapdrive.clonesplit.v_1.SplitEstimateResult;
import com.soltevo.snapdrive.clonesplit.v_1.SplitJobResult;
import com.soltevo.snapdrive.clonesplit.v_1.SplitMode;
import com.soltevo.snapdrive.clonesplit.v_1.SplitStartResult;
import com.soltevo.snapdrive.clonesplit.v_1.SplitStatusResult;
import com.soltevo.snapdrive.clonesplit.v_1.SplitStopResult;
import com.soltevo.snapdrive.common.ESDAPIErrors;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.ResourceType;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jws.WebService;
import javax.servlet.ServletConfig;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Holder;

import org.apache.cxf.BusFactory;
import org.apache.cxf.transport.servlet.CXFNonSpringServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import snapdrivehost.StandInStorage.StorageException;
import snapdrivehost.StandInStorage.Volume;

public class SnapDriveServices {

    public static void main(String[] args) throws Exception {
        Server server = start(StandInStorage.port());
        System.out.println("storage agent stand-in services at http://127.0.0.1:" + StandInStorage.port()
                + "/snapdrive/CloneSplit, storage under " + new StandInStorage().getRoot());
        server.join();
    }

    /** Starts the services on 127.0.0.1 at the port. */
    public static Server start(int port) throws Exception {
        Server server = new Server();
        SelectChannelConnector connector = new SelectChannelConnector();
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        context.addServlet(new ServletHolder(new CXFNonSpringServlet() {
            private static final long serialVersionUID = 1L;

            @Override
            protected void loadBus(ServletConfig servletConfig) {
                super.loadBus(servletConfig);
                BusFactory.setDefaultBus(getBus());
                BusFactory.setThreadDefaultBus(getBus());
                Endpoint.publish("/CloneSplit", new CloneSplit());
                AgentServices.publish(getBus());
            }
        }), "/snapdrive/*");
        server.setHandler(context);
        server.start();
        return server;
    }

    static SDMessage message(ESDAPIErrors error, String text) {
        SDMessage message = new SDMessage();
        message.setSDError(error.getCode());
        message.setID(error.getCode());
        message.setCategory(error == ESDAPIErrors.SDAPI_SUCCESS ? "Information" : "Error");
        message.setSource("snapdrive");
        message.setMessage(text);
        return message;
    }

    /** A split job: the volume clones it splits, one after the other. */
    static class Job implements Runnable {
        final List<String> resources = new ArrayList<String>();
        final List<Volume> volumes = new ArrayList<Volume>();
        final List<SDMessage> results = new ArrayList<SDMessage>();
        volatile boolean stopRequested;
        volatile boolean finished;
        volatile long size = 1;
        volatile long copied;

        public void run() {
            String rate = System.getProperty("snapdrive.standin.split.rate", System.getenv("SNAPDRIVE_STANDIN_SPLIT_RATE"));
            long bytesPerTenth = Math.max(1, (rate == null || rate.trim().isEmpty() ? 1 << 20 : Long.parseLong(rate.trim())) / 10);
            for (int i = 0; i < volumes.size(); i++) {
                for (long left = volumes.get(i).usedBytes(); left > 0 && !stopRequested; left -= bytesPerTenth) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        stopRequested = true;
                    }
                    copied += Math.min(left, bytesPerTenth);
                }
                if (stopRequested) {
                    results.add(message(ESDAPIErrors.SDAPI_CLONE_SPLIT_ALREADY_STOPPED, "split of " + resources.get(i)
                            + " was stopped"));
                    continue;
                }
                try {
                    volumes.get(i).split();
                    results.add(message(ESDAPIErrors.SDAPI_SUCCESS, null));
                } catch (StorageException e) {
                    results.add(message(ESDAPIErrors.SDAPI_CLONE_SPLIT_START_FAILED, e.getMessage()));
                }
            }
            finished = true;
        }

        int percentComplete() {
            return finished && !stopRequested ? 100 : (int) Math.min(99, copied * 100 / size);
        }
    }

    @WebService(endpointInterface = "com.soltevo.snapdrive.clonesplit.v_1.SDCloneSplitV10",
            serviceName = "SnapDriveCloneSplitService", portName = "SDCloneSplitHttp",
            targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0")
    public static class CloneSplit implements SDCloneSplitV10 {

        private final StandInStorage storage = new StandInStorage();
        private final Map<String, Job> jobs = new ConcurrentHashMap<String, Job>();
        private final AtomicInteger jobNumber = new AtomicInteger();

        /** The volume clone mounted at the resource, or an error message. */
        private Object cloneFor(SDStorageResource resource) {
            Volume volume = resource.getResourceType() == ResourceType.SD_FILE_SYSTEM
                    ? storage.findByMountpoint(resource.getResourceName()) : null;
            if (volume == null) {
                return message(ESDAPIErrors.SDAPI_CLONE_SPLIT_INVALID_FILESPEC, resource.getResourceName()
                        + " is not a file system on a storage system");
            }
            if (volume.getCloneOf() == null) {
                return message(ESDAPIErrors.SDAPI_CLONE_SPLIT_CLONE_NOT_VALID, resource.getResourceName()
                        + " is not on a volume clone");
            }
            return volume;
        }

        private static List<SDStorageResource> list(ArrayOfSDStorageResource resources) {
            return resources == null ? new ArrayList<SDStorageResource>() : resources.getSDStorageResource();
        }

        public void sdCloneSplitEstimate(ArrayOfSDStorageResource storageResources, String snapshotName,
                Boolean cloneType, long verbose, Holder<SDMessage> message,
                Holder<ArrayOfSplitEstimateResult> splitEstimateResults, Holder<SplitEstimateResult> overallEstimate,
                Holder<Boolean> availabilityStatus) {
            BigInteger available = BigInteger.valueOf(storage.getRoot().getUsableSpace());
            ArrayOfSplitEstimateResult results = new ArrayOfSplitEstimateResult();
            BigInteger required = BigInteger.ZERO;
            BigInteger owned = BigInteger.ZERO;
            for (SDStorageResource resource : list(storageResources)) {
                SplitEstimateResult result = new SplitEstimateResult();
                result.setResourceName(resource.getResourceName());
                result.setAvailableSpace(available);
                result.setRequiredSpace(BigInteger.ZERO);
                Object clone = cloneFor(resource);
                if (clone instanceof SDMessage) {
                    result.setMessage((SDMessage) clone);
                } else {
                    Volume volume = (Volume) clone;
                    long shared = volume.sharedBytes();
                    result.setMessage(message(ESDAPIErrors.SDAPI_SUCCESS, null));
                    result.setSharedSpace(BigInteger.valueOf(shared));
                    result.setOwnedSpace(BigInteger.valueOf(volume.usedBytes() - shared));
                    result.setRequiredSpace(BigInteger.valueOf(shared));
                    required = required.add(result.getRequiredSpace());
                    owned = owned.add(result.getOwnedSpace());
                }
                results.getSplitEstimateResult().add(result);
            }
            SplitEstimateResult overall = new SplitEstimateResult();
            overall.setMessage(message(ESDAPIErrors.SDAPI_SUCCESS, null));
            overall.setRequiredSpace(required);
            overall.setSharedSpace(required);
            overall.setOwnedSpace(owned);
            overall.setAvailableSpace(available);
            message.value = message(ESDAPIErrors.SDAPI_SUCCESS, null);
            splitEstimateResults.value = results;
            overallEstimate.value = overall;
            availabilityStatus.value = required.compareTo(available) <= 0;
        }

        public void sdCloneSplitStart(ArrayOfSDStorageResource storageResources, SplitMode splitMode, Boolean force,
                Boolean noPrompt, Holder<ArrayOfSplitStartResult> splitStartResults, Holder<String> jobId) {
            Job job = new Job();
            ArrayOfSplitStartResult results = new ArrayOfSplitStartResult();
            for (SDStorageResource resource : list(storageResources)) {
                SplitStartResult result = new SplitStartResult();
                Object clone = cloneFor(resource);
                if (clone instanceof SDMessage) {
                    result.setMessage((SDMessage) clone);
                } else {
                    result.setMessage(message(ESDAPIErrors.SDAPI_SUCCESS, "split of " + resource.getResourceName()
                            + " started"));
                    job.resources.add(resource.getResourceName());
                    job.volumes.add((Volume) clone);
                    job.size += ((Volume) clone).usedBytes();
                }
                results.getSplitStartResult().add(result);
            }
            splitStartResults.value = results;
            if (job.volumes.isEmpty()) {
                jobId.value = null;
                return;
            }
            String id = "split-" + jobNumber.incrementAndGet();
            jobs.put(id, job);
            new Thread(job, id).start();
            jobId.value = id;
        }

        public void sdCloneSplitStatus(ArrayOfSDStorageResource storageResources, String jobId,
                Holder<SDMessage> message, Holder<ArrayOfSplitStatusResult> splitStatusResults,
                Holder<Integer> overallPercentComplete) {
            Job job = jobs.get(jobId);
            splitStatusResults.value = new ArrayOfSplitStatusResult();
            if (job == null) {
                message.value = message(ESDAPIErrors.SDAPI_CLONE_SPLIT_INVALID_JOB, "no split job " + jobId);
                overallPercentComplete.value = 0;
                return;
            }
            for (int i = 0; i < job.volumes.size(); i++) {
                splitStatusResults.value.getSplitStatusResult().add(new SplitStatusResult());
            }
            message.value = job.stopRequested ? message(ESDAPIErrors.SDAPI_CLONE_SPLIT_ALREADY_STOPPED, "split job " + jobId
                    + " was stopped") : message(ESDAPIErrors.SDAPI_SUCCESS, null);
            overallPercentComplete.value = job.percentComplete();
        }

        public void sdCloneSplitStop(ArrayOfSDStorageResource storageResources, String jobId,
                Holder<SDMessage> message, Holder<ArrayOfSplitStopResult> splitStopResults,
                Holder<Boolean> overallStopStatus) {
            Job job = jobs.get(jobId);
            splitStopResults.value = new ArrayOfSplitStopResult();
            if (job == null) {
                message.value = message(ESDAPIErrors.SDAPI_CLONE_SPLIT_INVALID_JOB, "no split job " + jobId);
                overallStopStatus.value = false;
                return;
            }
            boolean finished = job.finished;
            job.stopRequested = true;
            for (String resource : job.resources) {
                SplitStopResult result = new SplitStopResult();
                result.setMessage(finished ? message(ESDAPIErrors.SDAPI_CLONE_SPLIT_ALREADY_COMPLETED, "split of "
                        + resource + " has already completed") : message(ESDAPIErrors.SDAPI_SUCCESS, null));
                splitStopResults.value.getSplitStopResult().add(result);
            }
            message.value = message(ESDAPIErrors.SDAPI_SUCCESS, null);
            overallStopStatus.value = !finished;
        }

        public void sdCloneSplitResult(ArrayOfSDStorageResource storageResources, String jobId,
                Holder<SDMessage> message, Holder<ArrayOfSplitJobResult> splitJobResults,
                Holder<Boolean> overallResult) {
            Job job = jobs.get(jobId);
            splitJobResults.value = new ArrayOfSplitJobResult();
            overallResult.value = false;
            if (job == null) {
                message.value = message(ESDAPIErrors.SDAPI_CLONE_SPLIT_INVALID_JOB, "no split job " + jobId);
                return;
            }
            if (!job.finished) {
                message.value = message(ESDAPIErrors.SDAPI_CLONE_SPLIT_IN_PROGRESS, "split job " + jobId
                        + " is still running");
                return;
            }
            boolean allSplit = true;
            for (SDMessage result : job.results) {
                splitJobResults.value.getSplitJobResult().add(new SplitJobResult());
                allSplit &= result.getSDError() == ESDAPIErrors.SDAPI_SUCCESS.getCode();
            }
            message.value = message(ESDAPIErrors.SDAPI_SUCCESS, null);
            overallResult.value = allSplit;
        }
    }
}
