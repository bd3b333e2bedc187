package com.soltevo.dlm.process.common.specs.xmlbeans;

import org.apache.xmlbeans.XmlObject;

/**
 * An XML command block.
 *
 * This is a complex type.
 */
public interface CommandBlockType extends XmlObject
{
    /**
     * Uses the same type system name as the other types in this package, so a schema change must
     * update all of their resources together. A mismatch fails when this interface is first
     * initialized.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(CommandBlockType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("commandblocktype3405type");
    
    /**
     * Gets the description
     */
    java.lang.String getDescription();
    
    /**
     * Gets (as xml) the description
     */
    org.apache.xmlbeans.XmlString xgetDescription();
    
    /**
     * Sets the description
     */
    void setDescription(java.lang.String description);
    
    /**
     * Sets (as xml) the description
     */
    void xsetDescription(org.apache.xmlbeans.XmlString description);
    
    /**
     * Gets the label
     */
    java.lang.String getLabel();
    
    /**
     * Gets (as xml) the label
     */
    org.apache.xmlbeans.XmlString xgetLabel();
    
    /**
     * True if has label
     */
    boolean isSetLabel();
    
    /**
     * Sets the label
     */
    void setLabel(java.lang.String label);
    
    /**
     * Sets (as xml) the label
     */
    void xsetLabel(org.apache.xmlbeans.XmlString label);
    
    /**
     * Unsets the label
     */
    void unsetLabel();
    
    /**
     * Gets the error message
     */
    java.lang.String getErrorMessage();
    
    /**
     * Gets (as xml) the error message
     */
    org.apache.xmlbeans.XmlString xgetErrorMessage();
    
    /**
     * True if has error message
     */
    boolean isSetErrorMessage();
    
    /**
     * Sets the error message
     */
    void setErrorMessage(java.lang.String errorMessage);
    
    /**
     * Sets (as xml) the error message
     */
    void xsetErrorMessage(org.apache.xmlbeans.XmlString errorMessage);
    
    /**
     * Unsets the error message
     */
    void unsetErrorMessage();
    
    /**
     * Gets a List of task elements
     */
    java.util.List<PlatformDependentTaskType> getTaskList();
    
    /**
     * Gets array of all task elements
     */
    com.soltevo.dlm.process.common.specs.xmlbeans.PlatformDependentTaskType[] getTaskArray();
    
    /**
     * Gets ith task element
     */
    com.soltevo.dlm.process.common.specs.xmlbeans.PlatformDependentTaskType getTaskArray(int i);
    
    /**
     * Returns number of task elements
     */
    int sizeOfTaskArray();
    
    /**
     * Sets array of all task elements
     */
    void setTaskArray(com.soltevo.dlm.process.common.specs.xmlbeans.PlatformDependentTaskType[] taskArray);
    
    /**
     * Sets ith task element
     */
    void setTaskArray(int i, com.soltevo.dlm.process.common.specs.xmlbeans.PlatformDependentTaskType task);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith task element
     */
    com.soltevo.dlm.process.common.specs.xmlbeans.PlatformDependentTaskType insertNewTask(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last task element
     */
    com.soltevo.dlm.process.common.specs.xmlbeans.PlatformDependentTaskType addNewTask();
    
    /**
     * Removes the ith task element
     */
    void removeTask(int i);
    
    /**
     * Gets the jar-only flag
     */
    boolean getJarOnly();
    
    /**
     * Gets (as xml) the jar-only flag
     */
    org.apache.xmlbeans.XmlBoolean xgetJarOnly();
    
    /**
     * True if has jar-only flag
     */
    boolean isSetJarOnly();
    
    /**
     * Sets the jar-only flag
     */
    void setJarOnly(boolean jarOnly);
    
    /**
     * Sets (as xml) the jar-only flag
     */
    void xsetJarOnly(org.apache.xmlbeans.XmlBoolean jarOnly);
    
    /**
     * Unsets the jar-only flag
     */
    void unsetJarOnly();
    
    /**
     * Gets the "task-on-execute" attribute
     */
    boolean getTaskOnExecute();
    
    /**
     * Gets (as xml) the "task-on-execute" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetTaskOnExecute();
    
    /**
     * True if has "task-on-execute" attribute
     */
    boolean isSetTaskOnExecute();
    
    /**
     * Sets the "task-on-execute" attribute
     */
    void setTaskOnExecute(boolean taskOnExecute);
    
    /**
     * Sets (as xml) the "task-on-execute" attribute
     */
    void xsetTaskOnExecute(org.apache.xmlbeans.XmlBoolean taskOnExecute);
    
    /**
     * Unsets the "task-on-execute" attribute
     */
    void unsetTaskOnExecute();
    
    /**
     * Gets the "operation-dump" attribute
     */
    boolean getOperationDump();
    
    /**
     * Gets (as xml) the "operation-dump" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetOperationDump();
    
    /**
     * True if has "operation-dump" attribute
     */
    boolean isSetOperationDump();
    
    /**
     * Sets the "operation-dump" attribute
     */
    void setOperationDump(boolean operationDump);
    
    /**
     * Sets (as xml) the "operation-dump" attribute
     */
    void xsetOperationDump(org.apache.xmlbeans.XmlBoolean operationDump);
    
    /**
     * Unsets the "operation-dump" attribute
     */
    void unsetOperationDump();
    
    /**
     * Gets the "all-dump" attribute
     */
    boolean getAllDump();
    
    /**
     * Gets (as xml) the "all-dump" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetAllDump();
    
    /**
     * True if has "all-dump" attribute
     */
    boolean isSetAllDump();
    
    /**
     * Sets the "all-dump" attribute
     */
    void setAllDump(boolean allDump);
    
    /**
     * Sets (as xml) the "all-dump" attribute
     */
    void xsetAllDump(org.apache.xmlbeans.XmlBoolean allDump);
    
    /**
     * Unsets the "all-dump" attribute
     */
    void unsetAllDump();
    
    /**
     * Gets the timeout
     */
    int getTimeout();
    
    /**
     * Gets (as xml) the timeout
     */
    org.apache.xmlbeans.XmlInt xgetTimeout();
    
    /**
     * True if has timeout
     */
    boolean isSetTimeout();
    
    /**
     * Sets the timeout
     */
    void setTimeout(int timeout);
    
    /**
     * Sets (as xml) the timeout
     */
    void xsetTimeout(org.apache.xmlbeans.XmlInt timeout);
    
    /**
     * Unsets the timeout
     */
    void unsetTimeout();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns an empty block with no description and no tasks. Label, error message, jar-only
         * and timeout are unset, and the primitive getters cannot show that, so check isSetJarOnly
         * and isSetTimeout before trusting getJarOnly or getTimeout.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType newInstance() {
          // The instance comes from the thread's context loader, while type was resolved through
          // this interface's class loader. Both must see the same schema resources, or the cast
          // throws ClassCastException.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType newInstance(org.apache.xmlbeans.XmlOptions options) {
          // A null options argument behaves the same as the no-argument form.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Malformed XML or content that does not match this type is rejected with XmlException.
          // Full schema checks, such as a required description, need validate() on the result.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /**
         * Options only adjust how parsing is done. Passing null is the same as calling the
         * single-argument form.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // IOException reports failures reading the file, while XmlException reports content that
          // cannot be read as this type.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The URL is opened and read here, so access failures arrive as IOException.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // This overload throws no IOException; read errors from the stream reader surface as
          // XmlException.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // The node's content is read as this type. A mismatch is reported as XmlException rather
          // than as a failed cast.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The deprecated XMLInputStream overloads can throw XMLStreamException besides
          // XmlException, so callers must handle both.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so that content is checked against this type while it is read. Errors
          // therefore appear during reading, not only after a complete parse.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // A null options argument is the same as the single-argument form.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * The class is final and this constructor is private, so only the static methods are
         * usable.
         */
        private Factory() { } // No instance of this class allowed
    }
}
