/*
 * XML Type:  passwordType
 * Namespace: http://www.soltevo.com
 * Java type: com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType
 *
 * Automatically generated - do not modify.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;


/**
 * An XML passwordType(@http://www.soltevo.com).
 *
 * This is a complex type.
 */
public interface PasswordType extends org.apache.xmlbeans.XmlString
{
    /**
     * Resolves the schema type for passwordType once, at interface initialisation, from the type
     * system with this identifier, loaded through this interface's class loader. Because the
     * interface extends XmlString and adds no accessors of its own, its text is read and written
     * with the inherited string-value methods.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PasswordType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("paqafehpjkbj7x40drrw");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty passwordType instance through the context type loader, which uses the
         * current thread's context class loader; null means default options. Its text content is
         * empty until a string value is set on it.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType newInstance() {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same as the no-argument form, but the caller's options go to the loader unchanged; null
         * gives the same result as the overload above.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /**
         * Parses the string as XML and returns it typed as passwordType, so the text inside is
         * then available as a string value. Malformed text raises XmlException.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /**
         * String form that forwards options, which control loading details such as whitespace
         * handling or where errors are collected.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /**
         * Reads and parses the file; an unreadable file gives IOException and bad XML gives
         * XmlException.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        /**
         * File form with options passed through unchanged.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /**
         * Fetches the resource behind the URL and parses it; fetch errors appear as IOException.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        /**
         * URL form with options passed through unchanged.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /**
         * Parses raw bytes, leaving it to the XML parser to find the character encoding from the
         * XML content.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        /**
         * Byte-stream form with options passed through unchanged.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /**
         * Parses characters that the Reader has already decoded, so any encoding named in the XML
         * has no effect on the text.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        /**
         * Reader form with options passed through unchanged.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /**
         * Builds the object from a StAX reader and declares only XmlException, with no IOException
         * as in the file, URL and stream forms.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        /**
         * StAX form with options passed through unchanged.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /**
         * Builds the object from an existing DOM node, avoiding a round trip through serialised
         * text.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        /**
         * DOM form with options passed through unchanged.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /**
         * Reads from the XMLBeans XMLInputStream interface and therefore also declares its
         * XMLStreamException.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /**
         * XMLInputStream form with options passed through unchanged.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /**
         * Returns a wrapper around the given stream that checks the events passing through it
         * against passwordType, instead of building an object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /**
         * Validating wrapper that also forwards the caller's options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * The private constructor blocks instances of Factory; all of its methods are static and
         * are called as PasswordType.Factory.
         */
        private Factory() { } // No instance of this class allowed
    }
}
