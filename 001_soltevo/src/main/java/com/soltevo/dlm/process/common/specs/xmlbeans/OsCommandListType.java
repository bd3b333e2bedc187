/*
 * XML Type:  osCommandListType
 * Namespace: http://www.soltevo.com
 * Java type: com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType
 *
 * Automatically generated - do not modify.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;


/**
 * An XML osCommandListType(@http://www.soltevo.com).
 *
 * This is a complex type.
 */
public interface OsCommandListType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Holds the oracleHomeType...
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(OsCommandListType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("oscommandlisttype71cetype");
    
    /**
     * Gets a List of "command" elements
     */
    java.util.List<com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType> getCommandList();
    
    /**
     * Gets array of all "command" elements
     */
    com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType[] getCommandArray();
    
    /**
     * Gets ith "command" element
     */
    com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType getCommandArray(int i);
    
    /**
     * Returns number of "command" element
     */
    int sizeOfCommandArray();
    
    /**
     * Sets array of all "command" element
     */
    void setCommandArray(com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType[] commandArray);
    
    /**
     * Sets ith "command" element
     */
    void setCommandArray(int i, com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType command);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "command" element
     */
    com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType insertNewCommand(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "command" element
     */
    com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType addNewCommand();
    
    /**
     * Removes the ith "command" element
     */
    void removeCommand(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an OsCommandListType with no command children, so sizeOfCommandArray starts at
         * 0. Commands are then added with addNewCommand, which appends, or insertNewCommand, which
         * places one at an index. The loader is looked up from the calling thread on every call,
         * and null options mean defaults.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType newInstance() {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same empty list, built with the caller's XmlOptions handed to the loader unchanged.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /**
         * Parses the string against osCommandListType. Each command element found becomes one
         * entry that getCommandArray and getCommandList expose in document order. Unparsable XML
         * raises XmlException, and the cast expects the loader to return this interface.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /**
         * String form with caller options; null behaves like the single-argument overload.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /**
         * Reads the file itself, so an unreadable file raises IOException, while bad content
         * raises XmlException.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        /**
         * File form with caller options.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /**
         * Opens and reads the URL. Problems reaching or reading it appear as IOException rather
         * than XmlException.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        /**
         * URL form with options passed through unchanged.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /**
         * Accepts undecoded bytes, so the parser works out the character encoding from the XML
         * itself.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        /**
         * Byte-stream form with caller options.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /**
         * Accepts decoded characters. Any encoding stated in the XML declaration therefore has no
         * effect on how the text is decoded.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        /**
         * Reader form with caller options.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /**
         * Reads from a StAX XMLStreamReader. Only XmlException is declared here, with no
         * IOException.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        /**
         * StAX form with caller options.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /**
         * Builds the command list from a DOM node, so DOM content can be used directly instead of
         * being turned back into text.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        /**
         * DOM form with caller options.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /**
         * Reads from an XMLBeans XMLInputStream, which is why XMLStreamException joins
         * XmlException in the throws clause.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /**
         * XMLInputStream form with caller options.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /**
         * Returns a stream, not a command list. The given stream is wrapped so that events read
         * through it are validated against osCommandListType, including its command elements, as
         * they pass.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /**
         * Validating wrapper with caller options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * As a final class with only a private constructor, Factory can be neither instantiated
         * nor subclassed; callers use only its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
