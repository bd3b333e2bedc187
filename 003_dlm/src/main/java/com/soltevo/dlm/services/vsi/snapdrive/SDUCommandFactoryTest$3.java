/*
 * A LogicalStorageEntity whose file spec is constant, so each instance adds " -fs /a/path" to the
 * built commands.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;

class FixedSpecLogicalStorageEntity extends LogicalStorageEntity {
       
        FixedSpecLogicalStorageEntity(Repository repository) {
            super(repository);
        }

       public String getSnapDriveFileSpec() {
           return "-fs /a/path";
       }
       
   }
