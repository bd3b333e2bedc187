/*
 * A FileContainer with a fixed canonical path, so a restore command built through
 * getSnapRestoreCommandForFileContainers always carries the predictable argument "-file
 * /a/canonical/path".
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.services.vhi.MockSMOFile;
import com.soltevo.dlm.services.vhi.SMOFile;

class FixedPathFileContainer extends FileContainer {   
        
       FixedPathFileContainer(Repository repository) {
           super(repository);
       } 
                  
       public FileContainer doDuplicate(Container copy, LogicalStorageEntity hostMount) {
           return null;
       }

       /**
        * Each call hands back a new MockSMOFile.
        */
       public SMOFile toSMOFile() {
           return new MockSMOFile();
       }

       /**
        * Already absolute, so wrapping it in a File and calling getAbsolutePath leaves it
        * unchanged on a Unix-style system.
        */
       public String getCanonicalPath() {
           return "/a/canonical/path";
       }
   }
