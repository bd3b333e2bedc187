/*
 * A LogicalStorageEntity that can be ordered by its path, letting a collection of entities be
 * sorted into a predictable order.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;

class ComparableLogicalStorageEntity extends LogicalStorageEntity implements Comparable {

        public ComparableLogicalStorageEntity(Repository mockRepository) {
            super(mockRepository);
        }

        /**
         * Null or non-entity arguments throw, and the same object gives 0. Otherwise the result is
         * the String comparison of the paths, so "/a" against "/b" is negative.
         */
        public int compareTo(final Object o) {
            if (o == null) {
                throw new RuntimeException("Cannot be compared with a null object.");
            } else if (!(o instanceof LogicalStorageEntity) && !(o instanceof ComparableLogicalStorageEntity)) {
                throw new RuntimeException("Can only be compared with LogicalStorageEntity objects.");
            } else if (o == this) {
                // equalities
                return 0;
            } else {
                // Do a straight compare of the path to another entity
                return getPath().compareTo(((LogicalStorageEntity) o).getPath());
            }
        }

    }
