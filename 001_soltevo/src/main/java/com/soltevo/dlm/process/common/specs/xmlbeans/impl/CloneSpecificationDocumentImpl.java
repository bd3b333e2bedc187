package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType;

public class CloneSpecificationDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl
    implements CloneSpecificationDocument {
  public CloneSpecificationDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
    super(sType);
  }

  /**
   * Qualified name of the document's root child. Every accessor in the outer class looks the child
   * up by this name.
   */
  private static final javax.xml.namespace.QName CLONESPECIFICATION$0 =
      new javax.xml.namespace.QName("http://www.soltevo.com", "clone-specification");

  /**
   * Gets the "clone-specification" element
   */
  public CloneSpecificationDocument.CloneSpecification getCloneSpecification() {
    // Store access runs under the shared monitor, so threads using the same tree see consistent
    // contents. check_orphaned throws if this object has been detached from its tree, which stops
    // stale references from reading a removed node.
    synchronized (monitor()) {
      check_orphaned();
      CloneSpecificationDocument.CloneSpecification target = null;
      target = (CloneSpecificationDocument.CloneSpecification) get_store()
          .find_element_user(CLONESPECIFICATION$0, 0);
      // find_element_user returns null when no such child exists, so null means the document has
      // no clone-specification yet.
      if (target == null) {
        return null;
      }
      return target;
    }
  }

  /**
   * Sets the "clone-specification" element
   */
  public void setCloneSpecification(final CloneSpecificationDocument.CloneSpecification cloneSpecification) {
    synchronized (monitor()) {
      check_orphaned();
      CloneSpecificationDocument.CloneSpecification target = null;
      target = (CloneSpecificationDocument.CloneSpecification) get_store()
          .find_element_user(CLONESPECIFICATION$0, 0);
      // Find-then-append means a repeated set overwrites the first element instead of adding
      // another.
      if (target == null) {
        target = (CloneSpecificationDocument.CloneSpecification) get_store()
            .add_element_user(CLONESPECIFICATION$0);
      }
      // Writes the given value into the element found or created above.
      target.set(cloneSpecification);
    }
  }

  /**
   * Appends and returns a new empty "clone-specification" element
   */
  public CloneSpecificationDocument.CloneSpecification addNewCloneSpecification() {
    synchronized (monitor()) {
      check_orphaned();
      CloneSpecificationDocument.CloneSpecification target = null;
      // Appends without checking for an existing child. Calling this when one already exists
      // leaves two, and getCloneSpecification still returns the first.
      target = (CloneSpecificationDocument.CloneSpecification) get_store()
          .add_element_user(CLONESPECIFICATION$0);
      return target;
    }
  }

  /**
   * An XML clone-specification element.
   *
   * This is a complex type.
   */
  public static class CloneSpecificationImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl
      implements CloneSpecificationDocument.CloneSpecification {
    public CloneSpecificationImpl(org.apache.xmlbeans.SchemaType sType) {
      super(sType);
    }

    /**
     * Names of the three child elements. They are looked up the same way as the document's root
     * element.
     */
    private static final javax.xml.namespace.QName STORAGESPECIFICATION$0 =
        new javax.xml.namespace.QName("http://www.soltevo.com", "storage-specification");
    private static final javax.xml.namespace.QName DATABASESPECIFICATION$2 =
        new javax.xml.namespace.QName("http://www.soltevo.com", "database-specification");
    private static final javax.xml.namespace.QName TASKSPECIFICATION$4 =
        new javax.xml.namespace.QName("http://www.soltevo.com", "task-specification");

    /**
     * Gets the "storage-specification" element
     */
    public StorageSpecificationType getStorageSpecification() {
      synchronized (monitor()) {
        check_orphaned();
        StorageSpecificationType target = null;
        // Returns the first storage-specification child, or null when there is none.
        target = (StorageSpecificationType) get_store()
            .find_element_user(STORAGESPECIFICATION$0, 0);
        if (target == null) {
          return null;
        }
        return target;
      }
    }

    /**
     * Sets the "storage-specification" element
     */
    public void setStorageSpecification(final StorageSpecificationType storageSpecification) {
      synchronized (monitor()) {
        check_orphaned();
        StorageSpecificationType target = null;
        target = (StorageSpecificationType) get_store()
            .find_element_user(STORAGESPECIFICATION$0, 0);
        // Appends only when no child exists, so setting twice updates one element.
        if (target == null) {
          target = (StorageSpecificationType) get_store().add_element_user(STORAGESPECIFICATION$0);
        }
        target.set(storageSpecification);
      }
    }

    /**
     * Appends and returns a new empty "storage-specification" element
     */
    public StorageSpecificationType addNewStorageSpecification() {
      synchronized (monitor()) {
        check_orphaned();
        StorageSpecificationType target = null;
        // Always appends, even when a storage-specification already exists.
        target = (StorageSpecificationType) get_store().add_element_user(STORAGESPECIFICATION$0);
        return target;
      }
    }

    /**
     * Gets the "database-specification" element
     */
    public DatabaseSpecificationType getDatabaseSpecification() {
      synchronized (monitor()) {
        check_orphaned();
        DatabaseSpecificationType target = null;
        target = (DatabaseSpecificationType) get_store()
            .find_element_user(DATABASESPECIFICATION$2, 0);
        if (target == null) {
          return null;
        }
        return target;
      }
    }

    /**
     * Sets the "database-specification" element
     */
    public void setDatabaseSpecification(final DatabaseSpecificationType databaseSpecification) {
      synchronized (monitor()) {
        check_orphaned();
        DatabaseSpecificationType target = null;
        target = (DatabaseSpecificationType) get_store()
            .find_element_user(DATABASESPECIFICATION$2, 0);
        if (target == null) {
          // Uses the same find-or-append step as storage-specification, keyed by the
          // database-specification name.
          target = (DatabaseSpecificationType) get_store()
              .add_element_user(DATABASESPECIFICATION$2);
        }
        target.set(databaseSpecification);
      }
    }

    /**
     * Appends and returns a new empty "database-specification" element
     */
    public DatabaseSpecificationType addNewDatabaseSpecification() {
      synchronized (monitor()) {
        check_orphaned();
        DatabaseSpecificationType target = null;
        target = (DatabaseSpecificationType) get_store().add_element_user(DATABASESPECIFICATION$2);
        return target;
      }
    }

    /**
     * Gets the "task-specification" element
     */
    public TaskSpecificationType getTaskSpecification() {
      synchronized (monitor()) {
        check_orphaned();
        TaskSpecificationType target = null;
        target = (TaskSpecificationType) get_store().find_element_user(TASKSPECIFICATION$4, 0);
        if (target == null) {
          return null;
        }
        return target;
      }
    }

    /**
     * True iff has "task-specification" element
     */
    public boolean isSetTaskSpecification() {
      synchronized (monitor()) {
        check_orphaned();
        // Counts every task-specification child, so this is true for one or more.
        // getTaskSpecification then returns the first of them.
        return get_store().count_elements(TASKSPECIFICATION$4) != 0;
      }
    }

    /**
     * Sets the "task-specification" element
     */
    public void setTaskSpecification(final TaskSpecificationType taskSpecification) {
      synchronized (monitor()) {
        check_orphaned();
        TaskSpecificationType target = null;
        target = (TaskSpecificationType) get_store().find_element_user(TASKSPECIFICATION$4, 0);
        if (target == null) {
          // Appends only when missing, so later sets reuse the first task-specification.
          target = (TaskSpecificationType) get_store().add_element_user(TASKSPECIFICATION$4);
        }
        target.set(taskSpecification);
      }
    }

    /**
     * Appends and returns a new empty "task-specification" element
     */
    public TaskSpecificationType addNewTaskSpecification() {
      synchronized (monitor()) {
        check_orphaned();
        TaskSpecificationType target = null;
        // Always appends, so repeated calls leave several task-specification children.
        target = (TaskSpecificationType) get_store().add_element_user(TASKSPECIFICATION$4);
        return target;
      }
    }

    /**
     * Unsets the "task-specification" element
     */
    public void unsetTaskSpecification() {
      synchronized (monitor()) {
        check_orphaned();
        // Removes only the first task-specification child. Any later ones added by
        // addNewTaskSpecification stay, so isSetTaskSpecification can still be true afterwards.
        get_store().remove_element(TASKSPECIFICATION$4, 0);
      }
    }
  }
}
