/*
 * A second FileContainer with a different fixed canonical path from FixedPathFileContainer, so one
 * set holding both yields two separate "-file" arguments.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.services.vhi.MockSMOFile;
import com.soltevo.dlm.services.vhi.SMOFile;

class OtherPathFileContainer extends FileContainer {
        OtherPathFileContainer(Repository repository) {
           super(repository);
       } 
        
       public FileContainer doDuplicate(Container copy, LogicalStorageEntity hostMount) {
           return null;
       }

       public SMOFile toSMOFile() {
           return new MockSMOFile();
       }

       /**
        * The restore command reads files from a HashSet, so with two paths their order in the
        * command is not fixed.
        */
       public String getCanonicalPath() {
           return "/another/canonical/path";
       }
   }
