package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class CloneSpecificationDocumentImpl extends XmlComplexContentImpl implements CloneSpecificationDocument {

    public CloneSpecificationDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * The namespace URI and local name must match the schema, or the find and add calls look up a
     * different element than the one in the document.
     */
    private static final QName CLONESPECIFICATION$0 = new QName("http://www.soltevo.com", "clone-specification");

    /**
     * Reads only the first clone-specification child (index 0) and returns null when the document
     * has none yet; it never adds an element.
     */
    public CloneSpecification getCloneSpecification() {
        synchronized (monitor()) {
            check_orphaned();
            CloneSpecification target = null;
            target = (CloneSpecification) get_store().find_element_user(CLONESPECIFICATION$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Uses find-or-add and then set, so repeated calls overwrite the single root child rather than
     * adding another one; the argument's content is written into the element the store owns.
     */
    public void setCloneSpecification(CloneSpecification cloneSpecification) {
        synchronized (monitor()) {
            check_orphaned();
            CloneSpecification target = null;
            target = (CloneSpecification) get_store().find_element_user(CLONESPECIFICATION$0, 0);
            if (target == null) {
                target = (CloneSpecification) get_store().add_element_user(CLONESPECIFICATION$0);
            }
            target.set(cloneSpecification);
        }
    }

    /**
     * Appends without checking for an existing child, so calling it after setCloneSpecification
     * leaves two root children, and getCloneSpecification still returns only the first.
     */
    public CloneSpecification addNewCloneSpecification() {
        synchronized (monitor()) {
            check_orphaned();
            CloneSpecification target = null;
            target = (CloneSpecification) get_store().add_element_user(CLONESPECIFICATION$0);
            return target;
        }
    }
    /**
     * An XML CloneSpecification(@http://www.soltevo.com).
     *
     * This is a complex type.
     */
    public static class CloneSpecificationImpl extends XmlComplexContentImpl implements CloneSpecification {

        /**
         * Receives the schema type the store binds to this instance and only hands it to the base
         * class.
         */
        public CloneSpecificationImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Child element names in the soltevo namespace; each one is used by one getter, setter and
         * addNew method below.
         */
        private static final QName STORAGESPECIFICATION$0 = new QName("http://www.soltevo.com", "storage-specification");
        private static final QName DATABASESPECIFICATION$2 = new QName("http://www.soltevo.com", "database-specification");


        /**
         * Returns the first storage-specification child, or null when there is none; reading never
         * creates the element.
         */
        public StorageSpecificationType getStorageSpecification() {
            synchronized (monitor()) {
                check_orphaned();
                StorageSpecificationType target = null;
                target = (StorageSpecificationType) get_store().find_element_user(STORAGESPECIFICATION$0, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Follows the same find-or-add-then-set sequence as setCloneSpecification, so a second
         * call replaces the content of the existing storage-specification element.
         */
        public void setStorageSpecification(StorageSpecificationType storageSpecification) {
            synchronized (monitor()) {
                check_orphaned();
                StorageSpecificationType target = null;
                target = (StorageSpecificationType) get_store().find_element_user(STORAGESPECIFICATION$0, 0);
                if (target == null) {
                    target = (StorageSpecificationType) get_store().add_element_user(STORAGESPECIFICATION$0);
                }
                target.set(storageSpecification);
            }
        }

        /**
         * Always appends a new empty storage-specification element, even when one already exists,
         * and returns it for the caller to fill.
         */
        public StorageSpecificationType addNewStorageSpecification() {
            synchronized (monitor()) {
                check_orphaned();
                StorageSpecificationType target = null;
                target = (StorageSpecificationType) get_store().add_element_user(STORAGESPECIFICATION$0);
                return target;
            }
        }

        /**
         * Returns the first database-specification child, or null when it is absent.
         */
        public DatabaseSpecificationType getDatabaseSpecification() {
            synchronized (monitor()) {
                check_orphaned();
                DatabaseSpecificationType target = null;
                target = (DatabaseSpecificationType) get_store().find_element_user(DATABASESPECIFICATION$2, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }

        /**
         * Finds or adds the database-specification element, then writes the argument's content
         * into it.
         */
        public void setDatabaseSpecification(DatabaseSpecificationType databaseSpecification) {
            synchronized (monitor()) {
                check_orphaned();
                DatabaseSpecificationType target = null;
                target = (DatabaseSpecificationType) get_store().find_element_user(DATABASESPECIFICATION$2, 0);
                if (target == null) {
                    target = (DatabaseSpecificationType) get_store().add_element_user(DATABASESPECIFICATION$2);
                }
                target.set(databaseSpecification);
            }
        }

        /**
         * Appends an empty database-specification element regardless of existing ones and returns
         * it for the caller to fill.
         */
        public DatabaseSpecificationType addNewDatabaseSpecification() {
            synchronized (monitor()) {
                check_orphaned();
                DatabaseSpecificationType target = null;
                target = (DatabaseSpecificationType) get_store().add_element_user(DATABASESPECIFICATION$2);
                return target;
            }
        }
    }
}
