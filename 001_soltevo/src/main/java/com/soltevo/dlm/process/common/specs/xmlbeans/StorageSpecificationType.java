package com.soltevo.dlm.process.common.specs.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Holds a single storageMapping child, exposed through get, set and addNew rather than through
 * list accessors. The device, diskgroup and mountpoint lists all live inside that child, so the
 * child must exist before any of them can be filled.
 */
public interface StorageSpecificationType extends XmlObject
{
    /**
     * Resolved from the same type system as the other types in this package. StorageMapping below
     * resolves its own handle from that system, so the outer type and the nested type must stay
     * consistent with each other.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader( StorageSpecificationType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029" ).resolveHandle( "storagespecificationtype11cbtype" );
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType newInstance() {
          // Null options means library defaults. A new instance has no storageMapping. Call
          // addNewStorageMapping, or setStorageMapping, before adding mountpoints, disk groups or
          // raw devices.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType newInstance( XmlOptions options ) {
          // The options apply to this instance only.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /**
         * @param xmlAsString the string value to parse
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( java.lang.String xmlAsString ) throws XmlException {
          // Parsing checks well-formedness and throws XmlException on malformed input. It does not
          // validate against the schema, so call validate() on the result when a correct
          // storageMapping structure matters.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( java.lang.String xmlAsString, XmlOptions options ) throws XmlException {
          // The same rules as the single-argument parse apply. The options only adjust how the XML
          // is read.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /**
         * @param file the file from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( java.io.File file ) throws XmlException, java.io.IOException {
          // Read failures surface as IOException, while malformed content surfaces as
          // XmlException.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( java.io.File file, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * @param u the url from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( java.net.URL u ) throws XmlException, java.io.IOException {
          // The loader opens the URL itself, so network or access failures surface as IOException.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( java.net.URL u, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * @param is the InputStream from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( java.io.InputStream is ) throws XmlException, java.io.IOException {
          // Bytes are decoded according to the XML prolog.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( java.io.InputStream is, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * @param r the Reader from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( java.io.Reader r ) throws XmlException, java.io.IOException {
          // Characters are taken as already decoded.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( java.io.Reader r, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * @param sr the XMLStreamReader from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( javax.xml.stream.XMLStreamReader sr ) throws XmlException {
          // Consumes events from the reader without schema validation.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * @param node the Node from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( org.w3c.dom.Node node ) throws XmlException {
          // Builds the instance from the DOM content of the given node.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( org.w3c.dom.Node node, XmlOptions options ) throws XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * @param xis an XMLInputStream from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps xis so that events are checked against this type as they are read. Errors appear
          // while the returned stream is consumed, not when this method returns.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Gets the "storageMapping" element
     */
    StorageSpecificationType.StorageMapping getStorageMapping();
    
    /**
     * Sets the "storageMapping" element
     */
    void setStorageMapping( StorageSpecificationType.StorageMapping storageMapping );
    
    /**
     * Appends and returns a new empty "storageMapping" element
     */
    StorageSpecificationType.StorageMapping addNewStorageMapping();
    
    /**
     * Groups three independent lists of MappingType: mountpoint, asmDiskgroup and rawDevice. Each
     * list has its own zero-based indices, from 0 to its own sizeOf...Array() - 1. Index 2 among
     * the mountpoints therefore says nothing about index 2 among the raw devices. An insertNew...
     * call also accepts the list's size, which appends the new element. With two raw devices,
     * insertNewRawDevice(0) moves both existing entries to positions 1 and 2, and the size becomes
     * 3. Each set...Array(array) form replaces only the list of its own kind and leaves the other
     * two lists untouched. An empty array clears that one list.
     */
    public interface StorageMapping extends org.apache.xmlbeans.XmlObject
    {
        /**
         * The handle is resolved in the same type system as the enclosing type. Every
         * StorageMapping created by the Factory below carries this type.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader( StorageMapping.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029" ).resolveHandle( "storagemapping36e3elemtype" );
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping newInstance() {
              // Only newInstance is offered here, with no parse methods. A StorageMapping is
              // therefore either built here and attached with setStorageMapping, or obtained from
              // addNewStorageMapping on a StorageSpecificationType. A new instance has all three
              // lists empty.
              return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping) XmlBeans.getContextTypeLoader().newInstance( type, null );
            }
            
            public static com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping newInstance( XmlOptions options ) {
              // The options apply to this instance only. Null options gives the same result as the
              // no-argument form.
              return (com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType.StorageMapping) XmlBeans.getContextTypeLoader().newInstance( type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
        
        /**
         * Gets a List of "mountpoint" elements
         */
        java.util.List<MappingType> getMountpointList();
        
        /**
         * Gets array of all "mountpoint" elements
         */
        MappingType[] getMountpointArray();
        
        /**
         * Gets ith "mountpoint" element
         */
        MappingType getMountpointArray( int i );
        
        /**
         * Returns number of "mountpoint" element
         */
        int sizeOfMountpointArray();
        
        /**
         * Sets array of all "mountpoint" element
         */
        void setMountpointArray( MappingType[] array );
        
        /**
         * Sets ith "mountpoint" element
         */
        void setMountpointArray( int i, MappingType value );
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "mountpoint" element
         */
        MappingType insertNewMountpoint( int i );
        
        /**
         * Appends and returns a new empty value (as xml) as the last "mountpoint" element
         */
        MappingType addNewMountpoint();
        
        /**
         * Removes the ith "mountpoint" element
         */
        void removeMountpoint( int i );
        
        /**
         * Gets a List of "asmDiskgroup" elements
         */
        java.util.List<MappingType> getAsmDiskgroupList();
        
        /**
         * Gets array of all "asmDiskgroup" elements
         */
        MappingType[] getAsmDiskgroupArray();
        
        /**
         * Gets ith "asmDiskgroup" element
         */
        MappingType getAsmDiskgroupArray( int i );
        
        /**
         * Returns number of "asmDiskgroup" element
         */
        int sizeOfAsmDiskgroupArray();
        
        /**
         * Sets array of all "asmDiskgroup" element
         */
        void setAsmDiskgroupArray( MappingType[] array );
        
        /**
         * Sets ith "asmDiskgroup" element
         */
        void setAsmDiskgroupArray( int i, MappingType value );
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "asmDiskgroup" element
         */
        MappingType insertNewAsmDiskgroup( int i );
        
        /**
         * Appends and returns a new empty value (as xml) as the last "asmDiskgroup" element
         */
        MappingType addNewAsmDiskgroup();
        
        /**
         * Removes the ith "asmDiskgroup" element
         */
        void removeAsmDiskgroup( int i );
        
        /**
         * Gets a List of "rawDevice" elements
         */
        java.util.List<MappingType> getRawDeviceList();
        
        /**
         * Gets array of all "rawDevice" elements
         */
        MappingType[] getRawDeviceArray();
        
        /**
         * Gets ith "rawDevice" element
         */
        MappingType getRawDeviceArray( int i );
        
        /**
         * Returns number of "rawDevice" element
         */
        int sizeOfRawDeviceArray();
        
        /**
         * Sets array of all "rawDevice" element
         */
        void setRawDeviceArray( MappingType[] array );
        
        /**
         * Sets ith "rawDevice" element
         */
        void setRawDeviceArray( int i, MappingType value );
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "rawDevice" element
         */
        MappingType insertNewRawDevice( int i );
        
        /**
         * Appends and returns a new empty value (as xml) as the last "rawDevice" element
         */
        MappingType addNewRawDevice();
        
        /**
         * Removes the ith "rawDevice" element
         */
        void removeRawDevice( int i );
        
    }
}
