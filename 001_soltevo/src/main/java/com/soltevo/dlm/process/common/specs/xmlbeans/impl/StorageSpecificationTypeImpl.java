/*
 * Binds a complex XML type that holds one optional "storage-mapping" child, whose own type holds
 * three repeatable child lists named "mountpoint", "asm-diskgroup" and "raw-device", each holding
 * MappingType values. Every accessor first takes the lock from monitor(), then calls
 * check_orphaned, then reads or edits the XMLBeans store from get_store() by the element's
 * qualified name. The Java objects are therefore views over the XML tree and keep no element data
 * of their own. For each repeated element, the live List view, the array getters and setters, the
 * insert, add and remove methods and the size count all reach the same children through one QName
 * field. The List view does its work by calling the indexed methods.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

/**
 * This is a complex type.
 */
public class StorageSpecificationTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType
{
    
    /**
     * Receives the schema type that describes this element's content model. The constructor sets
     * no fields of its own, and all element data is read later through get_store().
     */
    public StorageSpecificationTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Every storage-mapping accessor looks up, adds or replaces children by this exact namespace
     * and local name, so changing the QName changes which XML elements are read and written.
     */
    private static final javax.xml.namespace.QName STORAGE_MAPPING$0 = 
        new javax.xml.namespace.QName("http://www.soltevo.com", "storage-mapping");
    
    
    /**
     * Gets the "storage-mapping" element
     */
    public com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping getStorageMapping()
    {
        // Holding the shared monitor means this lookup cannot interleave with another thread
        // editing the same document.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its document, before any store access
            // takes place.
            check_orphaned();
            com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping target = null;
            // Index 0 selects the first matching child, and find_element_user yields null when
            // there is none.
            target = (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping)get_store().find_element_user(STORAGE_MAPPING$0, 0);
            // A missing element becomes a null return, so callers must test for null rather than
            // expect an empty object.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "storage-mapping" element
     */
    public void setStorageMapping(com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping storageMapping)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping target = null;
            // An existing child is reused, so repeated calls overwrite one element instead of
            // appending more.
            target = (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping)get_store().find_element_user(STORAGE_MAPPING$0, 0);
            if (target == null)
            {
                // A child is appended only when none exists yet.
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping)get_store().add_element_user(STORAGE_MAPPING$0);
            }
            // Copies the argument's content into the child that lives in this document. The
            // argument object itself is not inserted into the tree.
            target.set(storageMapping);
        }
    }
    
    /**
     * Appends and returns a new empty "storage-mapping" element
     */
    public com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping addNewStorageMapping()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping target = null;
            // Unlike setStorageMapping, this always appends. Calling it when a storage-mapping
            // already exists leaves two of them, and getStorageMapping still returns the first.
            target = (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping)get_store().add_element_user(STORAGE_MAPPING$0);
            return target;
        }
    }
    /**
     * This is a complex type.
     */
    public static class StorageMappingImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping
    {
        
        /**
         * Only hands the schema type to the superclass. The three child lists are kept in the
         * store, not in fields.
         */
        public StorageMappingImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The three QNames below separate the three child lists. Each method family uses exactly
         * one of them, so a list's methods never touch the other two lists' elements.
         */
        private static final javax.xml.namespace.QName MOUNTPOINT$0 = 
            new javax.xml.namespace.QName("http://www.soltevo.com", "mountpoint");
        private static final javax.xml.namespace.QName ASMDISKGROUP$2 = 
            new javax.xml.namespace.QName("http://www.soltevo.com", "asm-diskgroup");
        private static final javax.xml.namespace.QName RAWDEVICE$4 = 
            new javax.xml.namespace.QName("http://www.soltevo.com", "raw-device");
        
        
        /**
         * Gets a live list of all "mountpoint" elements
         */
        public java.util.List<com.soltevo.dlm.process.common.specs.xmlbeans.MappingType> getMountpointList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Declared locally so each list is bound to this instance. It keeps no elements of
                // its own, and each operation goes back to the store through the indexed methods.
                // The list therefore tracks the current XML, and each call takes the lock
                // separately.
                final class MountpointList extends java.util.AbstractList<com.soltevo.dlm.process.common.specs.xmlbeans.MappingType>
                {
                    /**
                     * An index with no element throws IndexOutOfBoundsException through
                     * getMountpointArray(i), as the List contract expects.
                     */
                    @Override
                    public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType get(int i)
                        { return getMountpointArray(i); }
                    @Override
                    public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType set(int i, com.soltevo.dlm.process.common.specs.xmlbeans.MappingType o)
                    {
                        // Reading the element at i first means a bad index throws before any
                        // change is made.
                        com.soltevo.dlm.process.common.specs.xmlbeans.MappingType old = getMountpointArray(i);
                        setMountpointArray(i, o);
                        return old;
                    }
                    @Override
                    public void add(int i, com.soltevo.dlm.process.common.specs.xmlbeans.MappingType o)
                        {
                            // Inserts an empty child at i, which moves the later children up by
                            // one, then copies o's content into the new child. AbstractList sends
                            // add(o) here with i equal to size().
                            insertNewMountpoint(i).set(o);
                        }
                    @Override
                    public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType remove(int i)
                    {
                        // Fetching before removing means an invalid index throws with nothing
                        // removed, and gives the value to return.
                        com.soltevo.dlm.process.common.specs.xmlbeans.MappingType old = getMountpointArray(i);
                        removeMountpoint(i);
                        return old;
                    }
                    /**
                     * Counts the children on each call, so both the iterator and the index checks
                     * use the count as it stands at that moment.
                     */
                    @Override
                    public int size()
                        { return sizeOfMountpointArray(); }
                    
                }
                
                // Each call returns a new view object. Views from separate calls all reach the
                // same mountpoint children.
                return new MountpointList();
            }
        }
        
        /**
         * Gets array of all "mountpoint" elements
         */
        public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType[] getMountpointArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The store fills this raw list with every matching child in document order. Its
                // contents are then copied into a typed array of the same length.
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(MOUNTPOINT$0, targetList);
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType[] result = new com.soltevo.dlm.process.common.specs.xmlbeans.MappingType[targetList.size()];
                // The array is a snapshot: replacing entries in it does not edit the document.
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "mountpoint" element
         */
        public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType getMountpointArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType target = null;
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType)get_store().find_element_user(MOUNTPOINT$0, i);
                // A null lookup means i has no child. For example, with three mountpoints index 3
                // throws, while index 2 returns the last one.
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "mountpoint" element
         */
        public int sizeOfMountpointArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The count comes straight from the store, so it equals the length
                // getMountpointArray() would return under the same lock.
                return get_store().count_elements(MOUNTPOINT$0);
            }
        }
        
        /**
         * Sets array of all "mountpoint" element
         */
        public void setMountpointArray(com.soltevo.dlm.process.common.specs.xmlbeans.MappingType[] mountpointArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // arraySetterHelper makes the mountpoint children match the given array, so
                // afterwards their count equals the array's length.
                arraySetterHelper(mountpointArray, MOUNTPOINT$0);
            }
        }
        
        /**
         * Sets ith "mountpoint" element
         */
        public void setMountpointArray(int i, com.soltevo.dlm.process.common.specs.xmlbeans.MappingType mountpoint)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType target = null;
                // Only an existing child can be overwritten. Unlike setStorageMapping this never
                // appends, so i must be below sizeOfMountpointArray().
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType)get_store().find_element_user(MOUNTPOINT$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(mountpoint);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "mountpoint" element
         */
        public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType insertNewMountpoint(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType target = null;
                // Returns the new empty element for the caller to fill in. Children that were at
                // position i or later move up by one: inserting at 1 among three moves the old
                // indices 1 and 2 to 2 and 3.
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType)get_store().insert_element_user(MOUNTPOINT$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "mountpoint" element
         */
        public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType addNewMountpoint()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType target = null;
                // The new empty mountpoint is returned, so the caller builds its content by
                // editing that object.
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType)get_store().add_element_user(MOUNTPOINT$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "mountpoint" element
         */
        public void removeMountpoint(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The children after position i move down by one. Unlike the indexed getters and
                // setters, no lookup or null check runs before this call.
                get_store().remove_element(MOUNTPOINT$0, i);
            }
        }
        
        /**
         * Gets a live list of all "asm-diskgroup" elements
         */
        public java.util.List<com.soltevo.dlm.process.common.specs.xmlbeans.MappingType> getAsmDiskgroupList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Works the same way as the mountpoint view but is bound to the asm-diskgroup
                // QName, so its edits never reach mountpoint or raw-device children.
                final class AsmDiskgroupList extends java.util.AbstractList<com.soltevo.dlm.process.common.specs.xmlbeans.MappingType>
                {
                    @Override
                    public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType get(int i)
                        { return getAsmDiskgroupArray(i); }
                    @Override
                    public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType set(int i, com.soltevo.dlm.process.common.specs.xmlbeans.MappingType o)
                    {
                        com.soltevo.dlm.process.common.specs.xmlbeans.MappingType old = getAsmDiskgroupArray(i);
                        setAsmDiskgroupArray(i, o);
                        return old;
                    }
                    @Override
                    public void add(int i, com.soltevo.dlm.process.common.specs.xmlbeans.MappingType o)
                        {
                            // insertNewAsmDiskgroup places an empty element at i, and set then
                            // copies o's content into it. For example, add(0, o) on a list of two
                            // makes o's copy the first of three.
                            insertNewAsmDiskgroup(i).set(o);
                        }
                    @Override
                    public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType remove(int i)
                    {
                        // getAsmDiskgroupArray(i) runs first, so an index beyond the end throws
                        // before any removal.
                        com.soltevo.dlm.process.common.specs.xmlbeans.MappingType old = getAsmDiskgroupArray(i);
                        removeAsmDiskgroup(i);
                        return old;
                    }
                    @Override
                    public int size()
                        { return sizeOfAsmDiskgroupArray(); }
                    
                }
                
                return new AsmDiskgroupList();
            }
        }
        
        /**
         * Gets array of all "asm-diskgroup" elements
         */
        public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType[] getAsmDiskgroupArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // Collects only children named asm-diskgroup. Other children of this element are
                // ignored, even when they sit between asm-diskgroup children.
                get_store().find_all_element_users(ASMDISKGROUP$2, targetList);
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType[] result = new com.soltevo.dlm.process.common.specs.xmlbeans.MappingType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "asm-diskgroup" element
         */
        public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType getAsmDiskgroupArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType target = null;
                // A null result here means the index is past the last asm-diskgroup, so the method
                // throws rather than returning null the way getStorageMapping does.
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType)get_store().find_element_user(ASMDISKGROUP$2, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "asm-diskgroup" element
         */
        public int sizeOfAsmDiskgroupArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Gives zero when no asm-diskgroup children exist, and the list view then reports
                // itself as empty.
                return get_store().count_elements(ASMDISKGROUP$2);
            }
        }
        
        /**
         * Sets array of all "asm-diskgroup" element
         */
        public void setAsmDiskgroupArray(com.soltevo.dlm.process.common.specs.xmlbeans.MappingType[] asmDiskgroupArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Replaces the whole asm-diskgroup sequence with the array's contents. An empty
                // array leaves no asm-diskgroup children.
                arraySetterHelper(asmDiskgroupArray, ASMDISKGROUP$2);
            }
        }
        
        /**
         * Sets ith "asm-diskgroup" element
         */
        public void setAsmDiskgroupArray(int i, com.soltevo.dlm.process.common.specs.xmlbeans.MappingType asmDiskgroup)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType target = null;
                // Overwrites the content of the existing child at i in place. If i has no child it
                // throws instead of growing the list.
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType)get_store().find_element_user(ASMDISKGROUP$2, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(asmDiskgroup);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "asm-diskgroup" element
         */
        public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType insertNewAsmDiskgroup(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType target = null;
                // Other asm-diskgroup children at i or later shift up by one. The new element is
                // returned empty for the caller to fill.
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType)get_store().insert_element_user(ASMDISKGROUP$2, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "asm-diskgroup" element
         */
        public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType addNewAsmDiskgroup()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType target = null;
                // Each call adds one more element. Calling it twice without editing the results
                // leaves two empty asm-diskgroup children.
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType)get_store().add_element_user(ASMDISKGROUP$2);
                return target;
            }
        }
        
        /**
         * Removes the ith "asm-diskgroup" element
         */
        public void removeAsmDiskgroup(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes by position, so after removing index 0 the former index 1 becomes index
                // 0.
                get_store().remove_element(ASMDISKGROUP$2, i);
            }
        }
        
        /**
         * Gets a live list of all "raw-device" elements
         */
        public java.util.List<com.soltevo.dlm.process.common.specs.xmlbeans.MappingType> getRawDeviceList()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The same live-view pattern, bound to the raw-device QName. Each method the view
                // calls takes the lock on its own.
                final class RawDeviceList extends java.util.AbstractList<com.soltevo.dlm.process.common.specs.xmlbeans.MappingType>
                {
                    @Override
                    public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType get(int i)
                        { return getRawDeviceArray(i); }
                    @Override
                    public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType set(int i, com.soltevo.dlm.process.common.specs.xmlbeans.MappingType o)
                    {
                        com.soltevo.dlm.process.common.specs.xmlbeans.MappingType old = getRawDeviceArray(i);
                        setRawDeviceArray(i, o);
                        return old;
                    }
                    @Override
                    public void add(int i, com.soltevo.dlm.process.common.specs.xmlbeans.MappingType o)
                        {
                            // An empty raw-device is inserted at i and o's content is copied into
                            // it, so the list ends up holding a new element rather than o itself.
                            insertNewRawDevice(i).set(o);
                        }
                    @Override
                    public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType remove(int i)
                    {
                        // The lookup runs before removeRawDevice, so a missing index throws and
                        // leaves the document unchanged.
                        com.soltevo.dlm.process.common.specs.xmlbeans.MappingType old = getRawDeviceArray(i);
                        removeRawDevice(i);
                        return old;
                    }
                    @Override
                    public int size()
                        { return sizeOfRawDeviceArray(); }
                    
                }
                
                return new RawDeviceList();
            }
        }
        
        /**
         * Gets array of all "raw-device" elements
         */
        public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType[] getRawDeviceArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // Gathers every raw-device child in order. With none present, the result is an
                // empty array, not null.
                get_store().find_all_element_users(RAWDEVICE$4, targetList);
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType[] result = new com.soltevo.dlm.process.common.specs.xmlbeans.MappingType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "raw-device" element
         */
        public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType getRawDeviceArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType target = null;
                // Throws IndexOutOfBoundsException for an index with no child. For example, with
                // one raw-device, index 1 throws.
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType)get_store().find_element_user(RAWDEVICE$4, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "raw-device" element
         */
        public int sizeOfRawDeviceArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Gives the number of raw-device children only, regardless of how many mountpoint
                // or asm-diskgroup children exist.
                return get_store().count_elements(RAWDEVICE$4);
            }
        }
        
        /**
         * Sets array of all "raw-device" element
         */
        public void setRawDeviceArray(com.soltevo.dlm.process.common.specs.xmlbeans.MappingType[] rawDeviceArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Makes the raw-device children match the array. For example, an array of two
                // leaves exactly two raw-device elements.
                arraySetterHelper(rawDeviceArray, RAWDEVICE$4);
            }
        }
        
        /**
         * Sets ith "raw-device" element
         */
        public void setRawDeviceArray(int i, com.soltevo.dlm.process.common.specs.xmlbeans.MappingType rawDevice)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType target = null;
                // Reuses the child already at i and never appends, so callers add elements first
                // through addNewRawDevice or insertNewRawDevice.
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType)get_store().find_element_user(RAWDEVICE$4, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(rawDevice);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "raw-device" element
         */
        public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType insertNewRawDevice(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType target = null;
                // The new element goes before the child that was previously at i, and that child
                // and the ones after it move up by one.
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType)get_store().insert_element_user(RAWDEVICE$4, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "raw-device" element
         */
        public com.soltevo.dlm.process.common.specs.xmlbeans.MappingType addNewRawDevice()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.soltevo.dlm.process.common.specs.xmlbeans.MappingType target = null;
                // Appends after the existing raw-device children and returns the new empty element
                // for the caller to fill in.
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType)get_store().add_element_user(RAWDEVICE$4);
                return target;
            }
        }
        
        /**
         * Removes the ith "raw-device" element
         */
        public void removeRawDevice(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Deletes the child at position i. The children after it move down, so indices
                // obtained earlier may now refer to different elements.
                get_store().remove_element(RAWDEVICE$4, i);
            }
        }
    }
}
