/*
 * XML Type:  mappingType
 * Namespace: http://www.soltevo.com
 * Java type: com.soltevo.dlm.process.common.specs.xmlbeans.MappingType
 *
 * Automatically generated - do not modify.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;


/**
 * An XML mappingType(@http://www.soltevo.com).
 *
 * This is a complex type.
 */
public interface MappingType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolves the schema type once, when the interface is first initialized. The named type
     * system is loaded through this interface's own class loader, and the handle selects the
     * mappingType definition. Every Factory method below passes this value on, so a failure here
     * stops all creation and parsing of MappingType.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MappingType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("mappingtype1025type");
    
    /**
     * Gets the "source" element
     */
    java.lang.String getSource();
    
    /**
     * Gets (as xml) the "source" element
     */
    org.apache.xmlbeans.XmlString xgetSource();
    
    /**
     * Sets the "source" element
     */
    void setSource(java.lang.String source);
    
    /**
     * Sets (as xml) the "source" element
     */
    void xsetSource(org.apache.xmlbeans.XmlString source);
    
    /**
     * Gets the "destination" element
     */
    com.soltevo.dlm.process.common.specs.xmlbeans.DestinationType getDestination();
    
    /**
     * Sets the "destination" element
     */
    void setDestination(com.soltevo.dlm.process.common.specs.xmlbeans.DestinationType destination);
    
    /**
     * Appends and returns a new empty "destination" element
     */
    com.soltevo.dlm.process.common.specs.xmlbeans.DestinationType addNewDestination();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds a new, empty MappingType with neither a source nor a destination child; the
         * caller fills it through setSource and addNewDestination. The loader is fetched on each
         * call, so the thread's context class loader at that moment decides which loader is used,
         * and null options mean library defaults.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType newInstance() {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same as the no-argument form, but the given XmlOptions reach the context type loader
         * unchanged, so creation follows whatever those options request.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /**
         * Parses the whole string against the mappingType schema type. Malformed XML raises
         * XmlException. The result is cast to MappingType, so this relies on the loader returning
         * an object of that type.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /**
         * Options let the caller tune this one parse without affecting other calls; passing null
         * behaves like the one-argument form.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /**
         * Reads the file itself, so there are two kinds of failure: IOException when the file
         * cannot be read, and XmlException when its content does not parse as XML for this type.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        /**
         * File form with caller options; the exceptions are the same as for the plain file form.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /**
         * The loader opens and reads the URL, so resource or network problems surface as
         * IOException, separate from XML errors.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        /**
         * URL form with caller options passed straight through.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /**
         * Takes raw bytes, so the character encoding is worked out from the XML content rather
         * than supplied by the caller.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        /**
         * Byte-stream form with caller options.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /**
         * A Reader supplies characters that are already decoded, so any encoding named in the XML
         * declaration plays no part in decoding here.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        /**
         * Reader form with caller options.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /**
         * Parses from a StAX XMLStreamReader. Unlike the file, URL, byte and Reader forms, it
         * declares only XmlException, with no IOException.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        /**
         * StAX form with caller options.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /**
         * Builds a MappingType from an existing DOM node, so XML that is already held as DOM needs
         * no text round trip first.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        /**
         * DOM form with caller options.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /**
         * Accepts the XMLBeans XMLInputStream API, which is why XMLStreamException is declared
         * alongside XmlException.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /**
         * XMLInputStream form with caller options.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.MappingType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.MappingType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /**
         * Returns a stream instead of an object. It wraps the given stream so that events read
         * through it are checked against the mappingType schema type.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /**
         * Validating wrapper with caller options, which can shape how the checking is done.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * Together with the final modifier, the private constructor means Factory can be neither
         * instantiated nor subclassed.
         */
        private Factory() { } // No instance of this class allowed
    }
}
