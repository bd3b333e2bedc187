/*
 * Chooses and caches the host agents for one host session: at most one ASM agent and one OS-level
 * agent, each built on its first request and reused afterwards. Every getHostAgent overload
 * reduces its argument to SMOFile objects, picks the ASM agent if any of them is an ASM file and
 * the OS agent otherwise. getHostAgentSet reports only the agents created so far. The profile and
 * host passed on later calls are ignored once an agent exists.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.platform.OperatingSystem;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.host.Host;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.vhi.asm.ASMHostAgent;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds references to the host agents lazily created on behalf of a host session.
 */

final class HostAgentManager {

   /** The SMOLogger instance. */
   private static SMOLogger logger = GlobalContext.getLogger(HostAgentManager.class);

   /**
    * Null until the first request involving an ASM file; afterwards the same instance is returned.
    */
   private ASMHostAgent asmHostAgent;

   private HostAgent osHostAgent;

   private HostSession hostSession;

   protected HostAgentManager(HostSession hostSession) {
      this.hostSession = hostSession;
   }

   /**
    * Returns at the first ASM file found, so a set mixing ASM and ordinary files gets the ASM
    * agent; an empty set gets the OS agent.
    */
   protected HostAgent getHostAgent(Profile profile, Host host, Set<SMOFile> smoFiles) {
      for (SMOFile smoFile : smoFiles) {
         if (smoFile.isAsmFile()) {
            return getASMHostAgent(profile, host);
         }
      }
      OperatingSystem os = GlobalContext.getOperatingSystem();
      return getOSHostAgent(os, profile, host);
   }

   protected HostAgent getHostAgent(Profile profile, Host host, SMOFile smoFile) {
      if (smoFile.isAsmFile()) {
         return getASMHostAgent(profile, host);
      }
      OperatingSystem os = GlobalContext.getOperatingSystem();
      return getOSHostAgent(os, profile, host);
   }

   /**
    * Resolves through the entity's SMOFile, so the choice follows the same ASM test as for plain
    * files.
    */
   protected HostAgent getHostAgent(Profile profile, Host host, LogicalStorageEntity lse) {
      return getHostAgent(profile, host, lse.toSMOFile());
   }

   protected HostAgent getHostAgent(Profile profile, Host host, FileContainer fileContainer) {
      return getHostAgent(profile, host, fileContainer.toSMOFile());
   }

   /**
    * Builds a new set on each call; it is empty if no agent has been requested yet and holds two
    * agents only after both kinds were used.
    */
   protected Set<HostAgent> getHostAgentSet() {
      Set<HostAgent> set = new HashSet<HostAgent>();
      if (asmHostAgent != null) {
         set.add(asmHostAgent);
      }
      if (osHostAgent != null) {
         set.add(osHostAgent);
      }
      return set;
   }

   /**
    * The operating system argument does not affect the choice here; a UNIX agent is built on first
    * use and cached.
    */
   private HostAgent getOSHostAgent(OperatingSystem os, Profile profile, Host host) {
      if (osHostAgent == null) {
         osHostAgent = new UNIXHostAgent(profile, host, hostSession);
      }
      return osHostAgent;
   }

   private HostAgent getASMHostAgent(Profile profile, Host host) {
      if (asmHostAgent == null) {
         asmHostAgent = createASMHostAgent(profile, host);
      }
      return asmHostAgent;

   }

   private ASMHostAgent createASMHostAgent(Profile profile, Host host) {
      return new ASMHostAgent(profile, host, hostSession);
   }

   /**
    * Resolves the agent class from the property "HostAgent.class." followed by the platform name
    * and builds it reflectively; a missing property raises a HostSessionException for an
    * unsupported OS.
    */
   private HostAgent createOSHostAgent(OperatingSystem os, Profile profile, Host host) {
      String platform = os.getPlatform();
      os.getVersion();

      String className = GlobalContext.getProperties().getProperty("HostAgent.class." + platform);
      if (className == null) {
         String error = logger.error("services.vhi.unsupportedOS", platform);
         throw new HostSessionException(error);
      }
      Exception exception;
      try {
         // The named class needs a public constructor taking exactly Profile, Host and HostSession
         // in that order, or NoSuchMethodException is caught below.
         Class hostAgentClass = Class.forName(className);
         Class[] params = { Profile.class, Host.class, HostSession.class };
         Constructor constructor = hostAgentClass.getConstructor(params);
         Object[] args = { profile, host, hostSession };
         HostAgent hostAgent = (HostAgent)constructor.newInstance(args);
         return hostAgent;
      }
      catch (ClassNotFoundException e) {
         exception = e;
      }
      catch (SecurityException e) {
         exception = e;
      }
      catch (NoSuchMethodException e) {
         exception = e;
      }
      catch (IllegalArgumentException e) {
         exception = e;
      }
      catch (InstantiationException e) {
         exception = e;
      }
      catch (IllegalAccessException e) {
         exception = e;
      }
      catch (InvocationTargetException e) {
         exception = e;
      }

      // if we hit this point, we couldn't instantiate the host agent
      String error = logger.error("services.vhi.cannotInstantiateHostAgent", platform);
      // Any reflection failure caught above is kept as the cause of this exception.
      throw new HostSessionException(error, exception);
   }
}
