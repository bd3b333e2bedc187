/*
 * Stand-in for the storage agent's SOAP services other than clone split (the storage system and
 * its agent cannot be had here): publishes each service the program or the 006 sample clients
 * reach, at http://127.0.0.1:<port>/snapdrive/<name>, with the service and port names of the
 * agent's WSDLs:
 *   Dataset      SDDatasetV11   (DatasetService: datasets, protection policies, protected backups)
 *   Snapshot     SDSnapshotV11  (SnapshotService: volume restore)
 *   Admin        SDAdminV10     (sdAdminSendAutosupport writes <root>/autosupport.log)
 *   AdminInfo    SDAdmin, SnapshotV10 SDSnapshotV10, Discovery SDDiscoveryV10
 * An operation that its service class here does not hold answers with the service's own
 * SDNotSupportedFault. Jobs finish at once; their status and result are kept in this process.
 */
package snapdrivehost;

import com.soltevo.snapdrive.admin.v_1.SDAdmin;
import com.soltevo.snapdrive.admin.v_1.SDAdminV10;
import com.soltevo.snapdrive.common.ESDAPIErrors;
import com.soltevo.snapdrive.common.v_1.AutosupportMessage;
import com.soltevo.snapdrive.common.v_1.JobResult;
import com.soltevo.snapdrive.common.v_1.JobStatus;
import com.soltevo.snapdrive.common.v_1.ObjectFactory;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapdrive.dataset.v_1_1.SDDatasetV11;
import com.soltevo.snapdrive.discovery.v_1.SDDiscoveryV10;
import com.soltevo.snapdrive.snapshot.v_1.SDSnapshotV10;
import com.soltevo.snapdrive.snapshot.v_1_1.SDSnapshotV11;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.namespace.QName;
import javax.xml.ws.Holder;

import org.apache.cxf.Bus;
import org.apache.cxf.message.Exchange;
import org.apache.cxf.message.Message;
import org.apache.cxf.message.MessageContentsList;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;
import org.apache.cxf.service.invoker.MethodDispatcher;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;

public class AgentServices {

    private static final String NS = "http://www.soltevo.com/SnapDrive/";

    /** Publishes the services on the bus of the agent's servlet. */
    static void publish(Bus bus) {
        publish(bus, "/Dataset", SDDatasetV11.class, new DatasetService(), "Dataset/v_1_1", "SnapDriveDatasetService_1_1",
                "SDDatasetHttp_1_1");
        publish(bus, "/Snapshot", SDSnapshotV11.class, new SnapshotService(), "Snapshot/v_1_1", "SnapDriveSnapshotService_1_1",
                "SDSnapshotHttp_1_1");
        publish(bus, "/Admin", SDAdminV10.class, new Admin(), "Admin/v_1.0", "SnapDriveAdminService", "SDAdminHttp");
        publish(bus, "/AdminInfo", SDAdmin.class, new Object(), "Admin/v_1.0", "SnapDriveAdminService", "SDAdmin");
        publish(bus, "/SnapshotV10", SDSnapshotV10.class, new Object(), "Snapshot/v_1.0", "SnapDriveSnapshotService",
                "SDSnapshotHttp");
        publish(bus, "/Discovery", SDDiscoveryV10.class, new Object(), "Discovery/v_1.0", "SnapDriveDiscoveryService",
                "SDDiscoveryHttp");
    }

    private static void publish(Bus bus, String address, final Class<?> type, final Object service, String namespace,
            String serviceName, String portName) {
        JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
        factory.setBus(bus);
        factory.setServiceClass(type);
        factory.setAddress(address);
        factory.setServiceName(new QName(NS + namespace, serviceName));
        factory.setEndpointName(new QName(NS + namespace, portName));
        factory.setServiceBean(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(service, args);
                }
                Method own;
                try {
                    own = service.getClass().getMethod(method.getName(), method.getParameterTypes());
                } catch (NoSuchMethodException e) {
                    throw notSupported(method);
                }
                try {
                    return own.invoke(service, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }));
        factory.getInInterceptors().add(new AbstractPhaseInterceptor<Message>(Phase.PRE_INVOKE) {
            public void handleMessage(Message message) {
                // an operation without input parts (its parameters are all out holders) comes
                // with no parameter list: give it its holders
                if (message.getContent(List.class) == null) {
                    Exchange exchange = message.getExchange();
                    Method method = ((MethodDispatcher) exchange.getService().get(MethodDispatcher.class.getName()))
                            .getMethod(exchange.getBindingOperationInfo());
                    MessageContentsList holders = new MessageContentsList();
                    for (int i = 0; i < method.getParameterTypes().length; i++) {
                        holders.add(new Holder<Object>());
                    }
                    message.setContent(List.class, holders);
                }
            }
        });
        factory.create();
    }

    /** The SDNotSupportedFault the operation declares. */
    private static Throwable notSupported(Method method) throws Exception {
        for (Class<?> fault : method.getExceptionTypes()) {
            if (fault.getSimpleName().equals("SDNotSupportedFault")) {
                String text = method.getName() + " is not supported by the storage agent stand-in";
                return (Throwable) fault.getConstructor(String.class, SDMessage.class).newInstance(text,
                        SnapDriveServices.message(ESDAPIErrors.SDAPI_DFM_NOT_SUPPORTED, text));
            }
        }
        return new UnsupportedOperationException(method.getName());
    }

    // ------------------------------------------------------------------------ jobs

    private static final Map<String, JobResult> JOBS = new ConcurrentHashMap<String, JobResult>();
    private static final AtomicInteger JOB_NUMBER = new AtomicInteger();

    /** Records a finished job with its result (its message set to the given one); returns its id. */
    static String finished(JobResult result, SDMessage message) {
        result.setMessage(new ObjectFactory().createJobResultMessage(message));
        String id = "job-" + JOB_NUMBER.incrementAndGet();
        JOBS.put(id, result);
        return id;
    }

    static SDMessage jobMessage(String jobId) {
        JobResult result = jobId == null ? null : JOBS.get(jobId);
        return result == null ? SnapDriveServices.message(ESDAPIErrors.SDAPI_INVALID_INPUT, "no job " + jobId)
                : result.getMessage().getValue();
    }

    static void jobStatus(String jobId, Holder<SDMessage> message, Holder<JobStatus> status) {
        message.value = jobMessage(jobId);
        status.value = message.value.getSDError() == 0 ? JobStatus.COMPLETED : JobStatus.FAILED;
    }

    static void jobResult(String jobId, Holder<SDMessage> message, Holder<JobResult> result) {
        message.value = jobMessage(jobId);
        result.value = jobId == null ? null : JOBS.get(jobId);
    }

    /** The admin service: AutoSupport messages go to the support log of the storage system. */
    public static class Admin {
        public SDMessage sdAdminSendAutosupport(AutosupportMessage message, String storageSystemName,
                SDStorageResource storageResource) {
            StandInStorage storage = new StandInStorage();
            if (storageSystemName == null || !new File(storage.getRoot(), storageSystemName).isDirectory()) {
                return SnapDriveServices.message(ESDAPIErrors.SDAPI_OBJECT_DOES_NOT_EXIST, "storage system "
                        + storageSystemName + " does not exist");
            }
            String line = String.format("%tFT%<tT %s %s %s %s event %d level %d: %s%n", new Date(), storageSystemName,
                    message.getEventSource(), message.getAppVersion(), message.getCategory(), message.getEventID(),
                    message.getLogLevel(), message.getEventDesc());
            try {
                Files.write(new File(storage.getRoot(), "autosupport.log").toPath(), line.getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                return SnapDriveServices.message(ESDAPIErrors.SDAPI_INTERNAL_ERROR, e.toString());
            }
            return SnapDriveServices.message(ESDAPIErrors.SDAPI_SUCCESS, null);
        }
    }
}
