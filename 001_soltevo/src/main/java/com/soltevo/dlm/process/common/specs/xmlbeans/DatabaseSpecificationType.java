package com.soltevo.dlm.process.common.specs.xmlbeans;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URL;
import java.util.List;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * XML schema type describing a database specification.
 */
public interface DatabaseSpecificationType extends XmlObject
{
    /**
     * Resolved once, when this interface is first initialized, from the named type system loaded
     * through this interface's own class loader. Every Factory method below passes this value, so
     * the schema metadata has to be reachable from the same loader as these classes.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(DatabaseSpecificationType.class.getClassLoader(), 
                                          "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("databasespecificationtype4299type");
    
    /**
     * Gets the "controlfiles" element
     */
    Controlfiles getControlfiles();
    
    /**
     * Sets the "controlfiles" element
     */
    void setControlfiles(Controlfiles controlfiles);
    
    /**
     * Appends and returns a new empty "controlfiles" element
     */
    Controlfiles addNewControlfiles();
    
    /**
     * Gets the "redologs" element
     */
    Redologs getRedologs();
    
    /**
     * Sets the "redologs" element
     */
    void setRedologs(Redologs redologs);
    
    /**
     * Appends and returns a new empty "redologs" element
     */
    Redologs addNewRedologs();
    
    /**
     * Gets the "parameters" element
     */
    Parameters getParameters();
    
    /**
     * Sets the "parameters" element
     */
    void setParameters(Parameters parameters);
    
    /**
     * Appends and returns a new empty "parameters" element
     */
    Parameters addNewParameters();
    
    /**
     * Gets the "OracleHome" element
     */
    OracleHomeType getOracleHome();
    
    /**
     * Returns true if has "OracleHome" element
     */
    boolean isSetOracleHome();
    
    /**
     * Sets the "OracleHome" element
     */
    void setOracleHome(OracleHomeType oracleHome);
    
    /**
     * Appends and returns a new empty "OracleHome" element
     */
    OracleHomeType addNewOracleHome();
    
    /**
     * Unsets the "OracleHome" element
     */
    void unsetOracleHome();
    
    /**
     * Gets the "OracleOSAccount" element
     */
    OracleOsAccount getOracleOsAccount();
    
    /**
     * Returns true if has "OracleOSAccount" element
     */
    boolean isSetOracleOsAccount();
    
    /**
     * Sets the "OracleOSAccount" element
     */
    void setOracleOsAccount(OracleOsAccount oracleOsAccount);
    
    /**
     * Appends and returns a new empty "OracleOSAccount" element
     */
    OracleOsAccount addNewOracleOsAccount();
    
    /**
     * Unsets the "OracleOSAccount" element
     */
    void unsetOracleOsAccount();
    
    /**
     * Gets the "ASMContainer" element
     */
    AsmContainer getAsmContainer();
    
    /**
     * Returns true if has "ASMContainer" element
     */
    boolean isSetAsmContainer();
    
    /**
     * Sets the "ASMContainer" element
     */
    void setAsmContainer(AsmContainer asmContainer);
    
    /**
     * Appends and returns a new empty "ASMContainer" element
     */
    AsmContainer addNewAsmContainer();
    
    /**
     * Unsets the "ASMContainer" element
     */
    void unsetAsmContainer();
    
    /**
     * Gets the "sqlStatements" element
     */
    SqlStatements getSqlStatements();
    
    /**
     * Returns true if has "sqlStatements" element
     */
    boolean isSetSqlStatements();
    
    /**
     * Sets the "sqlStatements" element
     */
    void setSqlStatements(SqlStatements sqlStatements);
    
    /**
     * Appends and returns a new empty "sqlStatements" element
     */
    SqlStatements addNewSqlStatements();
    
    /**
     * Unsets the "sqlStatements" element
     */
    void unsetSqlStatements();
    
    /**
     * Element type holding the control files.
     * 
     * This is a complex type.
     */
    public interface Controlfiles extends XmlObject
    {
        /**
         * Each nested element type resolves its own handle from the same type system name as the
         * enclosing type, so the two names have to stay in step.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Controlfiles.class.getClassLoader(), 
                                              "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("controlfiles6cefelemtype");
        
        /**
         * Gets a List of all "file" elements
         */
        List<FileType> getFileList();
        
        /**
         * Gets array of all "file" element
         */
        FileType[] getFileArray();
        
        /**
         * Gets ith "file" element
         */
        FileType getFileArray(int i);
        
        /**
         * Returns number of "file" element
         */
        int sizeOfFileArray();
        
        /**
         * Sets array of all "file" element
         */
        void setFileArray(FileType[] fileArray);
        
        /**
         * Sets ith "file" element
         */
        void setFileArray(int i, FileType file);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "file" element
         */
        FileType insertNewFile(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "file" element
         */
        FileType addNewFile();
        
        /**
         * Removes the ith "file" element
         */
        void removeFile(int i);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * Objects are created through the context type loader, not the class loader used to
             * resolve the type. Null options apply the library defaults. The new instance starts
             * with no "file" elements.
             */
            public static Controlfiles newInstance() {
              return (Controlfiles) XmlBeans.getContextTypeLoader().newInstance( Controlfiles.type, null );
            }
            
            /**
             * Passing null options here does exactly what the no-argument form does.
             */
            public static Controlfiles newInstance(XmlOptions options) {
              return (Controlfiles) XmlBeans.getContextTypeLoader().newInstance( Controlfiles.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * Element type holding the redo log groups.
     * 
     * This is a complex type.
     */
    public interface Redologs extends XmlObject
    {
        /**
         * Holds only "redogroup" children. Each group carries its own file list, so files are not
         * shared across groups through this type.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Redologs.class.getClassLoader(), 
                                              "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("redologs5fa2elemtype");
        
        /**
         * Gets a List of all "redogroup" elements
         */
        List<Redogroup> getRedogroupList();
        
        /**
         * Gets array of all "redogroup" element
         */
        Redogroup[] getRedogroupArray();
        
        /**
         * Gets ith "redogroup" element
         */
        Redogroup getRedogroupArray(int i);
        
        /**
         * Returns number of "redogroup" element
         */
        int sizeOfRedogroupArray();
        
        /**
         * Sets array of all "redogroup" element
         */
        void setRedogroupArray(Redogroup[] redogroupArray);
        
        /**
         * Sets ith "redogroup" element
         */
        void setRedogroupArray(int i, Redogroup redogroup);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "redogroup" element
         */
        Redogroup insertNewRedogroup(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "redogroup" element
         */
        Redogroup addNewRedogroup();
        
        /**
         * Removes the ith "redogroup" element
         */
        void removeRedogroup(int i);
        
        /**
         * Element type describing one redo log group.
         * 
         * This is a complex type.
         */
        public interface Redogroup extends XmlObject
        {
            /**
             * Resolved from the same type system as the enclosing types. A group combines a
             * repeated "file" list with a single "number" and "size".
             */
            public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(Redogroup.class.getClassLoader(), 
                                                  "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("redogroupa115elemtype");
            
            /**
             * Gets a List of all "file" elements
             */
            List<FileType> getFileList();
            
            /**
             * Gets array of all "file" element
             */
            FileType[] getFileArray();
            
            /**
             * Gets ith "file" element
             */
            FileType getFileArray(int i);
            
            /**
             * Returns number of "file" element
             */
            int sizeOfFileArray();
            
            /**
             * Sets array of all "file" element
             */
            void setFileArray(FileType[] fileArray);
            
            /**
             * Sets ith "file" element
             */
            void setFileArray(int i, FileType file);
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "file" element
             */
            FileType insertNewFile(int i);
            
            /**
             * Appends and returns a new empty value (as xml) as the last "file" element
             */
            FileType addNewFile();
            
            /**
             * Removes the ith "file" element
             */
            void removeFile(int i);
            
            /**
             * Gets the "number" value
             */
            BigInteger getNumber();
            
            /**
             * Gets (as xml) the "number" value
             */
            XmlInteger xgetNumber();
            
            /**
             * Sets the "number" value
             */
            void setNumber(BigInteger number);
            
            /**
             * Sets (as xml) the "number" value
             */
            void xsetNumber(XmlInteger number);
            
            /**
             * Gets the "size" value
             */
            SizeType getSize();
            
            /**
             * Sets the "size" value
             */
            void setSize(SizeType size);
            
            /**
             * Appends and returns a new empty "size" value
             */
            SizeType addNewSize();
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                /**
                 * The new group starts empty, with no files, number or size added yet.
                 */
                public static Redogroup newInstance() {
                  return (Redogroup) XmlBeans.getContextTypeLoader().newInstance( Redogroup.type, null );
                }
                
                /**
                 * Null options behave the same as the no-argument form.
                 */
                public static Redogroup newInstance(XmlOptions options) {
                  return (Redogroup) XmlBeans.getContextTypeLoader().newInstance( Redogroup.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * The new instance starts with no "redogroup" elements.
             */
            public static Redologs newInstance() {
              return (Redologs) XmlBeans.getContextTypeLoader().newInstance( Redologs.type, null );
            }
            
            /**
             * Null options behave the same as the no-argument form.
             */
            public static Redologs newInstance(XmlOptions options) {
              return (Redologs) XmlBeans.getContextTypeLoader().newInstance( Redologs.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * Element type holding the database parameters.
     * 
     * This is a complex type.
     */
    public interface Parameters extends XmlObject
    {
        /**
         * Holds only "parameter" children, kept in document order. The index-based accessors below
         * address that order.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Parameters.class.getClassLoader(), 
                                              "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("parametersc19felemtype");
        
        /**
         * Gets a List of all "parameter" elements
         */
        List<Parameter> getParameterList();
        
        /**
         * Gets array of all "parameter" element
         */
        Parameter[] getParameterArray();
        
        /**
         * Gets ith "parameter" element
         */
        Parameter getParameterArray(int i);
        
        /**
         * Returns number of "parameter" element
         */
        int sizeOfParameterArray();
        
        /**
         * Sets array of all "parameter" element
         */
        void setParameterArray(Parameter[] parameterArray);
        
        /**
         * Sets ith "parameter" element
         */
        void setParameterArray(int i, Parameter parameter);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "parameter" element
         */
        Parameter insertNewParameter(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "parameter" element
         */
        Parameter addNewParameter();
        
        /**
         * Removes the ith "parameter" element
         */
        void removeParameter(int i);
        
        /**
         * Element type describing one database parameter.
         * 
         * This is a complex type.
         */
        public interface Parameter extends XmlObject
        {
            /**
             * A parameter always has a "name". Its "value" and "default" are optional and can be
             * tested and removed separately.
             */
            public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(Parameter.class.getClassLoader(), 
                                                  "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("parameter7ceaelemtype");
            
            /**
             * Gets the "name" value
             */
            String getName();
            
            /**
             * Gets (as xml) the "name" value
             */
            XmlString xgetName();
            
            /**
             * Sets the "name" value
             */
            void setName(String name);
            
            /**
             * Sets (as xml) the "name" value
             */
            void xsetName(XmlString name);
            
            /**
             * Gets the "value" value
             */
            String getValue();
            
            /**
             * Gets (as xml) the "value" value
             */
            XmlString xgetValue();
            
            /**
             * True if has "value" value
             */
            boolean isSetValue();
            
            /**
             * Sets the "value" value
             */
            void setValue(String value);
            
            /**
             * Sets (as xml) the "value" value
             */
            void xsetValue(XmlString value);
            
            /**
             * Unsets the "value" value
             */
            void unsetValue();
            
            /**
             * Gets the "default" element
             */
            Default getDefault();
            
            /**
             * True if has "default" element
             */
            boolean isSetDefault();
            
            /**
             * Sets the "default" element
             */
            void setDefault(Default defaultValue);
            
            /**
             * Appends and returns a new empty "default" element
             */
            Default addNewDefault();
            
            /**
             * Unsets the "default" element
             */
            void unsetDefault();
            
            /**
             * Element type marking a parameter's default.
             */
            public interface Default extends XmlObject
            {
                /**
                 * Default declares no accessors of its own. On a Parameter, the only thing visible
                 * through this interface is whether it is present, checked with isSetDefault.
                 */
                public static final SchemaType type = (SchemaType)
                    XmlBeans.typeSystemForClassLoader(Default.class.getClassLoader(), 
                                                      "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("default741delemtype");
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                public static final class Factory
                {
                    /**
                     * Creates a detached Default. It only affects a Parameter once it is passed to
                     * setDefault, or when one is created there with addNewDefault.
                     */
                    public static Default newInstance() {
                      return (Default) XmlBeans.getContextTypeLoader().newInstance( Default.type, null );
                    }
                    
                    /**
                     * Null options behave the same as the no-argument form.
                     */
                    public static Default newInstance(XmlOptions options) {
                      return (Default) XmlBeans.getContextTypeLoader().newInstance( Default.type, options );
                    }
                    
                    private Factory() { } // No instance of this class allowed
                }
            }
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                /**
                 * The new parameter starts without a name, value or default.
                 */
                public static Parameter newInstance() {
                  return (Parameter) XmlBeans.getContextTypeLoader().newInstance( Parameter.type, null );
                }
                
                /**
                 * Null options behave the same as the no-argument form.
                 */
                public static Parameter newInstance(XmlOptions options) {
                  return (Parameter) XmlBeans.getContextTypeLoader().newInstance( Parameter.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * The new instance starts with no "parameter" elements.
             */
            public static Parameters newInstance() {
              return (Parameters) XmlBeans.getContextTypeLoader().newInstance( Parameters.type, null );
            }
            
            /**
             * Null options behave the same as the no-argument form.
             */
            public static Parameters newInstance(XmlOptions options) {
              return (Parameters) XmlBeans.getContextTypeLoader().newInstance( Parameters.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * Element type holding the OS account Oracle runs under.
     * 
     * This is a complex type.
     */
    public interface OracleOsAccount extends XmlObject
    {
        /**
         * Both "username" and "group" have only get, set and addNew accessors, with no isSet or
         * unset. Neither can be removed through this interface once added.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(OracleOsAccount.class.getClassLoader(), 
                                              "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("oracleosaccount5238elemtype");
        
        /**
         * Gets the "username" element
         */
        UserNameType getUsername();
        
        /**
         * Sets the "username" element
         */
        void setUsername(UserNameType username);
        
        /**
         * Appends and returns a new empty "username" element
         */
        UserNameType addNewUsername();
        
        /**
         * Gets the "group" element
         */
        GroupNameType getGroup();
        
        /**
         * Sets the "group" element
         */
        void setGroup(GroupNameType group);
        
        /**
         * Appends and returns a new empty "group" element
         */
        GroupNameType addNewGroup();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * The new account starts with neither username nor group.
             */
            public static OracleOsAccount newInstance() {
              return (OracleOsAccount) XmlBeans.getContextTypeLoader().newInstance( OracleOsAccount.type, null );
            }
            
            /**
             * Null options behave the same as the no-argument form.
             */
            public static OracleOsAccount newInstance(XmlOptions options) {
              return (OracleOsAccount) XmlBeans.getContextTypeLoader().newInstance( OracleOsAccount.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * Element type describing the ASM container.
     * 
     * This is a complex type.
     */
    public interface AsmContainer extends XmlObject
    {
        /**
         * Only "SID" lacks isSet and unset accessors. Port, username and password are optional and
         * can each be removed separately.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(AsmContainer.class.getClassLoader(), 
                                              "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("asmcontainer9ff4elemtype");
        
        /**
         * Gets the "SID" element
         */
        SidType getSid();
        
        /**
         * Sets the "SID" element
         */
        void setSid(SidType sid);
        
        /**
         * Appends and returns a new empty "SID" element
         */
        SidType addNewSid();
        
        /**
         * Gets the "port" element
         */
        PortType getPort();
        
        /**
         * True if has "port" element
         */
        boolean isSetPort();
        
        /**
         * Sets the "port" element
         */
        void setPort(PortType port);
        
        /**
         * Appends and returns a new empty "port" element
         */
        PortType addNewPort();
        
        /**
         * Unsets the "port" element
         */
        void unsetPort();
        
        /**
         * Gets the "username" element
         */
        UserNameType getUsername();
        
        /**
         * True if has "username" element
         */
        boolean isSetUsername();
        
        /**
         * Sets the "username" element
         */
        void setUsername(UserNameType username);
        
        /**
         * Appends and returns a new empty "username" element
         */
        UserNameType addNewUsername();
        
        /**
         * Unsets the "username" element
         */
        void unsetUsername();
        
        /**
         * Gets the "password" element
         */
        PasswordType getPassword();
        
        /**
         * True if has "password" element
         */
        boolean isSetPassword();
        
        /**
         * Sets the "password" element
         */
        void setPassword(PasswordType password);
        
        /**
         * Appends and returns a new empty "password" element
         */
        PasswordType addNewPassword();
        
        /**
         * Unsets the "password" element
         */
        void unsetPassword();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * The new container starts with no SID, port, username or password.
             */
            public static AsmContainer newInstance() {
              return (AsmContainer) XmlBeans.getContextTypeLoader().newInstance( AsmContainer.type, null );
            }
            
            /**
             * Null options behave the same as the no-argument form.
             */
            public static AsmContainer newInstance(XmlOptions options) {
              return (AsmContainer) XmlBeans.getContextTypeLoader().newInstance( AsmContainer.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * Element type holding the SQL statements.
     * 
     * This is a complex type.
     */
    public interface SqlStatements extends XmlObject
    {
        /**
         * Holds only "sqlStatement" children, kept in document order. The index-based accessors
         * below address that order.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(SqlStatements.class.getClassLoader(), 
                                              "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("sqlstatementsf1b8elemtype");
        
        /**
         * Gets a List of all "sqlStatement" elements
         */
        List<SqlStatementType> getSqlStatementList();
        
        /**
         * Gets array of all "sqlStatement" element
         */
        SqlStatementType[] getSqlStatementArray();
        
        /**
         * Gets ith "sqlStatement" element
         */
        SqlStatementType getSqlStatementArray(int i);
        
        /**
         * Returns number of "sqlStatement" element
         */
        int sizeOfSqlStatementArray();
        
        /**
         * Sets array of all "sqlStatement" element
         */
        void setSqlStatementArray(SqlStatementType[] sqlStatementArray);
        
        /**
         * Sets ith "sqlStatement" element
         */
        void setSqlStatementArray(int i, SqlStatementType sqlStatement);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "sqlStatement" element
         */
        SqlStatementType insertNewSqlStatement(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "sqlStatement" element
         */
        SqlStatementType addNewSqlStatement();
        
        /**
         * Removes the ith "sqlStatement" element
         */
        void removeSqlStatement(int i);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * The new instance starts with no "sqlStatement" elements.
             */
            public static SqlStatements newInstance() {
              return (SqlStatements) XmlBeans.getContextTypeLoader().newInstance( SqlStatements.type, null );
            }
            
            /**
             * Null options behave the same as the no-argument form.
             */
            public static SqlStatements newInstance(XmlOptions options) {
              return (SqlStatements) XmlBeans.getContextTypeLoader().newInstance( SqlStatements.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty specification through the context type loader. Controlfiles, redologs
         * and parameters have no isSet or unset accessors, so callers add them with the addNew
         * methods.
         */
        public static DatabaseSpecificationType newInstance() {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().newInstance( DatabaseSpecificationType.type, null );
        }
        
        /**
         * Null options behave the same as the no-argument form.
         */
        public static DatabaseSpecificationType newInstance(XmlOptions options) {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().newInstance( DatabaseSpecificationType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static DatabaseSpecificationType parse(String xmlAsString) throws XmlException {
          // Malformed XML raises XmlException. If the loader returns an object that does not
          // implement this interface, the cast fails with ClassCastException.
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( xmlAsString, DatabaseSpecificationType.type, null );
        }
        
        /**
         * Options passed here control parsing for this call only. Null behaves like the
         * one-argument form.
         */
        public static DatabaseSpecificationType parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( xmlAsString, DatabaseSpecificationType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static DatabaseSpecificationType parse(File file) throws XmlException, IOException {
          // Read failures on the file surface as IOException, kept separate from XmlException for
          // content that does not parse.
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( file, DatabaseSpecificationType.type, null );
        }
        
        public static DatabaseSpecificationType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( file, DatabaseSpecificationType.type, options );
        }
        
        /**
         * The loader opens and reads the URL itself, so lookup or transfer failures arrive as
         * IOException.
         */
        public static DatabaseSpecificationType parse(URL u) throws XmlException, IOException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( u, DatabaseSpecificationType.type, null );
        }
        
        public static DatabaseSpecificationType parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( u, DatabaseSpecificationType.type, options );
        }
        
        /**
         * Bytes are decoded by the XML parser, so the document's own encoding declaration governs
         * the characters.
         */
        public static DatabaseSpecificationType parse(InputStream is) throws XmlException, IOException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( is, DatabaseSpecificationType.type, null );
        }
        
        public static DatabaseSpecificationType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( is, DatabaseSpecificationType.type, options );
        }
        
        /**
         * The Reader already supplies characters, so any encoding declared inside the document is
         * not used to decode it.
         */
        public static DatabaseSpecificationType parse(Reader r) throws XmlException, IOException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( r, DatabaseSpecificationType.type, null );
        }
        
        public static DatabaseSpecificationType parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( r, DatabaseSpecificationType.type, options );
        }
        
        /**
         * Unlike the byte and character sources, no IOException is declared. Read problems from
         * the stream reader come back as XmlException.
         */
        public static DatabaseSpecificationType parse(XMLStreamReader sr) throws XmlException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( sr, DatabaseSpecificationType.type, null );
        }
        
        public static DatabaseSpecificationType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( sr, DatabaseSpecificationType.type, options );
        }
        
        /**
         * Builds a typed object from an existing DOM node instead of text, so no I/O exception is
         * declared.
         */
        public static DatabaseSpecificationType parse(Node node) throws XmlException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( node, DatabaseSpecificationType.type, null );
        }
        
        public static DatabaseSpecificationType parse(Node node, XmlOptions options) throws XmlException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( node, DatabaseSpecificationType.type, options );
        }
        
        /**
         * Errors raised by the stream itself come back as XMLStreamException, distinct from
         * XmlException for content that does not parse.
         */
        public static DatabaseSpecificationType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( xis, DatabaseSpecificationType.type, null );
        }
        
        public static DatabaseSpecificationType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (DatabaseSpecificationType) XmlBeans.getContextTypeLoader().parse( xis, DatabaseSpecificationType.type, options );
        }
        
        /**
         * Returns a wrapped stream, not a parsed object. Events are checked against this type as
         * the caller reads them.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, DatabaseSpecificationType.type, null );
        }
        
        /**
         * Null options behave the same as the one-argument form.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, DatabaseSpecificationType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
