/*
 * Binds the storage-specification XML type to Java: the outer class reads, replaces or appends its
 * storage-mapping child, and the nested StorageMappingImpl manages three repeated children,
 * mountpoint, asm-diskgroup and raw-device, each holding MappingType content. Every accessor locks
 * the object's shared monitor, checks that the object is still attached to its document, and then
 * works directly on the XML store. Nothing is cached in fields, so each call sees the current
 * tree. For each repeated child, the array getter returns a snapshot, while the list getter
 * returns a live view whose operations call back into the indexed get, set, insert, remove and
 * size methods.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;

import java.util.AbstractList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * This is a complex type.
 */
public class StorageSpecificationTypeImpl extends XmlComplexContentImpl implements StorageSpecificationType
{
    /**
     * Receives the schema type describing this element and passes it straight to the superclass;
     * there is no other state to set up, because all content lives in the XML store.
     */
    public StorageSpecificationTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Namespace-qualified name of the storage-mapping child; store lookups match on both namespace
     * and local name, so an unqualified storage-mapping element would not be found.
     */
    private static final QName STORAGEMAPPING$0 = 
        new QName("http://www.soltevo.com", "storage-mapping");
    
    
    /**
     * Gets the "storage-mapping" element
     */
    public StorageSpecificationType.StorageMapping getStorageMapping()
    {
        // Every accessor synchronizes on monitor(), the lock shared across the document, so edits
        // made through other objects in the same tree cannot interleave with this lookup.
        synchronized (monitor())
        {
            // check_orphaned throws if this object has been detached from its document, so a stale
            // reference fails here instead of reading detached data.
            check_orphaned();
            StorageSpecificationType.StorageMapping target = null;
            // Index 0 picks the first storage-mapping child; the store returns null when there is
            // none.
            target = (StorageSpecificationType.StorageMapping)get_store().find_element_user(STORAGEMAPPING$0, 0);
            if (target == null)
            {
                // An absent element yields null rather than an exception, so callers must test the
                // result before use.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "storage-mapping" element
     */
    public void setStorageMapping(StorageSpecificationType.StorageMapping storageMapping)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StorageSpecificationType.StorageMapping target = null;
            // Reuses the existing first child when present, so repeated calls overwrite the same
            // element instead of adding more.
            target = (StorageSpecificationType.StorageMapping)get_store().find_element_user(STORAGEMAPPING$0, 0);
            if (target == null)
            {
                // A new empty child is appended only when none exists, which gives the copy below
                // a target.
                target = (StorageSpecificationType.StorageMapping)get_store().add_element_user(STORAGEMAPPING$0);
            }
            // set copies the given value's content into the element held by this document.
            target.set(storageMapping);
        }
    }
    
    /**
     * Appends and returns a new empty "storage-mapping" element
     */
    public StorageSpecificationType.StorageMapping addNewStorageMapping()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StorageSpecificationType.StorageMapping target = null;
            // Appends unconditionally, even if a storage-mapping already exists; the getter and
            // setter above always act on index 0, which is the first one.
            target = (StorageSpecificationType.StorageMapping)get_store().add_element_user(STORAGEMAPPING$0);
            return target;
        }
    }
    /**
     * The "storage-mapping" element.
     *
     * This is a complex type.
     */
    public static class StorageMappingImpl extends XmlComplexContentImpl implements StorageSpecificationType.StorageMapping
    {
        /**
         * Like the outer constructor, only forwards the schema type; the three child collections
         * live in the store, not in fields.
         */
        public StorageMappingImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Each repeated child kind has its own name, and the store counts and indexes per name.
         * For example, index 1 of raw-device is the second raw-device, however many mountpoint
         * elements come before it.
         */
        private static final QName MOUNTPOINT$0 = 
            new QName("http://www.soltevo.com", "mountpoint");
        private static final QName ASMDISKGROUP$2 = 
            new QName("http://www.soltevo.com", "asm-diskgroup");
        private static final QName RAWDEVICE$4 = 
            new QName("http://www.soltevo.com", "raw-device");
        
        
        /**
         * Gets a live list of all "mountpoint" elements
         */
        public List<MappingType> getMountpointList()
        {
            // The view holds no elements of its own: each method delegates to the enclosing
            // StorageMappingImpl, so it reflects the current XML, and changes made through it edit
            // the document.
            final class MountpointList extends AbstractList<MappingType>
            {
                public MappingType get(int i)
                {
                    // An out-of-range index surfaces as IndexOutOfBoundsException from
                    // getMountpointArray(int), which matches the List contract.
                    return StorageMappingImpl.this.getMountpointArray(i);
                }
                
                public MappingType set(int i, final MappingType o)
                {
                    // The current element is fetched before overwriting so that it can be
                    // returned, as List.set requires.
                    MappingType old = StorageMappingImpl.this.getMountpointArray(i);
                    StorageMappingImpl.this.setMountpointArray(i, o);
                    return old;
                }
                
                public void add(int i, final MappingType o)
                {
                    // Inserts a new empty element at position i and then copies o into it;
                    // AbstractList.add(o) routes here with i equal to size(). Example: with two
                    // mountpoints, add(1, m) places m between them and size() becomes 3.
                    StorageMappingImpl.this.insertNewMountpoint(i).set(o);
                }
                
                public MappingType remove(int i)
                {
                    // Captured before removal so that the List.remove contract of returning the
                    // removed element is kept.
                    MappingType old = StorageMappingImpl.this.getMountpointArray(i);
                    StorageMappingImpl.this.removeMountpoint(i);
                    return old;
                }
                
                public int size()
                {
                    // Counted from the store on every call rather than cached, so loops over the
                    // view see elements added or removed in the meantime.
                    return StorageMappingImpl.this.sizeOfMountpointArray();
                }
                
            }
            
            // Only the creation of the view is locked here; each later call on the view takes the
            // lock again through the delegated methods.
            synchronized (monitor())
            {
                check_orphaned();
                return new MountpointList();
            }
        }
        
        /**
         * Gets array of all "mountpoint" elements
         */
        public MappingType[] getMountpointArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // A raw list is used because find_all_element_users fills a plain List with every
                // matching child.
                List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(MOUNTPOINT$0, targetList);
                // Sizing the array exactly lets toArray fill it in place; with no mountpoint
                // children the result is an empty array, not null. Later additions do not appear
                // in the array, though its entries are the document's own element objects.
                MappingType[] result = new MappingType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "mountpoint" element
         */
        public MappingType getMountpointArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                MappingType target = null;
                // The store returns null for a missing index, for example i = 2 when there are two
                // mountpoints.
                target = (MappingType)get_store().find_element_user(MOUNTPOINT$0, i);
                if (target == null)
                {
                    // Unlike the single storage-mapping getter, a missing indexed element throws
                    // instead of returning null.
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
                // Recounted on each call; 0 when no mountpoint exists.
                return get_store().count_elements(MOUNTPOINT$0);
            }
        }
        
        /**
         * Sets array of all "mountpoint" element
         */
        public void setMountpointArray(MappingType[] mountpointArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // arraySetterHelper makes the mountpoint children match the array, so their count
                // equals the array length and each holds the corresponding entry's content;
                // asm-diskgroup and raw-device children are untouched.
                arraySetterHelper(mountpointArray, MOUNTPOINT$0);
            }
        }
        
        /**
         * Sets ith "mountpoint" element
         */
        public void setMountpointArray(int i, MappingType mountpoint)
        {
            synchronized (monitor())
            {
                check_orphaned();
                MappingType target = null;
                // Replaces content in place: the element must already exist, so this cannot grow
                // the collection; insertNewMountpoint or addNewMountpoint do that.
                target = (MappingType)get_store().find_element_user(MOUNTPOINT$0, i);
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
        public MappingType insertNewMountpoint(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                MappingType target = null;
                // The new element becomes the i-th mountpoint, and later mountpoints move up one
                // index; it starts empty and is returned for the caller to fill.
                target = (MappingType)get_store().insert_element_user(MOUNTPOINT$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "mountpoint" element
         */
        public MappingType addNewMountpoint()
        {
            synchronized (monitor())
            {
                check_orphaned();
                MappingType target = null;
                // Appends as the last mountpoint and returns it empty for the caller to fill.
                target = (MappingType)get_store().add_element_user(MOUNTPOINT$0);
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
                // After removal, the later mountpoints move down one index, so removing in a
                // forward loop skips elements unless the index is adjusted.
                get_store().remove_element(MOUNTPOINT$0, i);
            }
        }
        
        /**
         * Gets a live list of all "asm-diskgroup" elements
         */
        public List<MappingType> getAsmDiskgroupList()
        {
            // The same delegating view as the mountpoint list, bound to the asm-diskgroup
            // accessors, so its reads and writes go straight to the document.
            final class AsmDiskgroupList extends AbstractList<MappingType>
            {
                public MappingType get(int i)
                {
                    return StorageMappingImpl.this.getAsmDiskgroupArray(i);
                }
                
                public MappingType set(int i, final MappingType o)
                {
                    MappingType old = StorageMappingImpl.this.getAsmDiskgroupArray(i);
                    StorageMappingImpl.this.setAsmDiskgroupArray(i, o);
                    return old;
                }
                
                public void add(int i, final MappingType o)
                {
                    // Inserts an empty asm-diskgroup at i, then copies o into it.
                    StorageMappingImpl.this.insertNewAsmDiskgroup(i).set(o);
                }
                
                public MappingType remove(int i)
                {
                    MappingType old = StorageMappingImpl.this.getAsmDiskgroupArray(i);
                    StorageMappingImpl.this.removeAsmDiskgroup(i);
                    return old;
                }
                
                public int size()
                {
                    return StorageMappingImpl.this.sizeOfAsmDiskgroupArray();
                }
                
            }
            
            synchronized (monitor())
            {
                check_orphaned();
                return new AsmDiskgroupList();
            }
        }
        
        /**
         * Gets array of all "asm-diskgroup" elements
         */
        public MappingType[] getAsmDiskgroupArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new java.util.ArrayList();
                // Gathers only asm-diskgroup children; the resulting array is empty, never null,
                // when there are none.
                get_store().find_all_element_users(ASMDISKGROUP$2, targetList);
                MappingType[] result = new MappingType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "asm-diskgroup" element
         */
        public MappingType getAsmDiskgroupArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                MappingType target = null;
                target = (MappingType)get_store().find_element_user(ASMDISKGROUP$2, i);
                if (target == null)
                {
                    // A missing index throws rather than returning null, keeping the live list's
                    // get within the List contract.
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
                return get_store().count_elements(ASMDISKGROUP$2);
            }
        }
        
        /**
         * Sets array of all "asm-diskgroup" element
         */
        public void setAsmDiskgroupArray(MappingType[] asmDiskgroupArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Replaces the whole set of asm-diskgroup children with the array's contents; the
                // other child kinds keep their elements.
                arraySetterHelper(asmDiskgroupArray, ASMDISKGROUP$2);
            }
        }
        
        /**
         * Sets ith "asm-diskgroup" element
         */
        public void setAsmDiskgroupArray(int i, MappingType asmDiskgroup)
        {
            synchronized (monitor())
            {
                check_orphaned();
                MappingType target = null;
                // Must find an existing element; this setter never appends.
                target = (MappingType)get_store().find_element_user(ASMDISKGROUP$2, i);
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
        public MappingType insertNewAsmDiskgroup(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                MappingType target = null;
                // Positions the new element as the i-th asm-diskgroup and shifts later ones up by
                // one.
                target = (MappingType)get_store().insert_element_user(ASMDISKGROUP$2, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "asm-diskgroup" element
         */
        public MappingType addNewAsmDiskgroup()
        {
            synchronized (monitor())
            {
                check_orphaned();
                MappingType target = null;
                target = (MappingType)get_store().add_element_user(ASMDISKGROUP$2);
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
                // Later asm-diskgroup elements shift down one index after this removal.
                get_store().remove_element(ASMDISKGROUP$2, i);
            }
        }
        
        /**
         * Gets a live list of all "raw-device" elements
         */
        public List<MappingType> getRawDeviceList()
        {
            // The same delegating view again, bound to the raw-device accessors.
            final class RawDeviceList extends AbstractList<MappingType>
            {
                public MappingType get(int i)
                {
                    return StorageMappingImpl.this.getRawDeviceArray(i);
                }
                
                public MappingType set(int i, final MappingType o)
                {
                    MappingType old = StorageMappingImpl.this.getRawDeviceArray(i);
                    StorageMappingImpl.this.setRawDeviceArray(i, o);
                    return old;
                }
                
                public void add(int i, final MappingType o)
                {
                    // Inserts an empty raw-device at i, then copies o into it.
                    StorageMappingImpl.this.insertNewRawDevice(i).set(o);
                }
                
                public MappingType remove(int i)
                {
                    MappingType old = StorageMappingImpl.this.getRawDeviceArray(i);
                    StorageMappingImpl.this.removeRawDevice(i);
                    return old;
                }
                
                public int size()
                {
                    return StorageMappingImpl.this.sizeOfRawDeviceArray();
                }
                
            }
            
            synchronized (monitor())
            {
                check_orphaned();
                return new RawDeviceList();
            }
        }
        
        /**
         * Gets array of all "raw-device" elements
         */
        public MappingType[] getRawDeviceArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new java.util.ArrayList();
                // Only raw-device children are collected, and the result is a fixed snapshot
                // array.
                get_store().find_all_element_users(RAWDEVICE$4, targetList);
                MappingType[] result = new MappingType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "raw-device" element
         */
        public MappingType getRawDeviceArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                MappingType target = null;
                target = (MappingType)get_store().find_element_user(RAWDEVICE$4, i);
                if (target == null)
                {
                    // A missing index throws, as for the other two child kinds.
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
                return get_store().count_elements(RAWDEVICE$4);
            }
        }
        
        /**
         * Sets array of all "raw-device" element
         */
        public void setRawDeviceArray(MappingType[] rawDeviceArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Makes the raw-device children match the array exactly, without touching
                // mountpoint or asm-diskgroup.
                arraySetterHelper(rawDeviceArray, RAWDEVICE$4);
            }
        }
        
        /**
         * Sets ith "raw-device" element
         */
        public void setRawDeviceArray(int i, MappingType rawDevice)
        {
            synchronized (monitor())
            {
                check_orphaned();
                MappingType target = null;
                // The element at i must already exist; otherwise IndexOutOfBoundsException is
                // thrown and nothing is added.
                target = (MappingType)get_store().find_element_user(RAWDEVICE$4, i);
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
        public MappingType insertNewRawDevice(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                MappingType target = null;
                // The new empty raw-device becomes the i-th one, and later ones shift up.
                target = (MappingType)get_store().insert_element_user(RAWDEVICE$4, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "raw-device" element
         */
        public MappingType addNewRawDevice()
        {
            synchronized (monitor())
            {
                check_orphaned();
                MappingType target = null;
                target = (MappingType)get_store().add_element_user(RAWDEVICE$4);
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
                // After removal, the later raw-device elements move down one index.
                get_store().remove_element(RAWDEVICE$4, i);
            }
        }
    }
}
