/*
 * Gives typed access to an XML complex type made of an optional Description text, an ordered
 * sequence of Task elements of PlatformDependentTaskType, and an optional boolean jarOnly
 * attribute. Each value has a plain accessor and an x-prefixed twin that reads or writes the
 * XmlString or XmlBoolean wrapper instead of the Java value. Tasks can be read as a list or array,
 * or one at a time by zero-based index, and can be inserted, appended or removed by position.
 * Because jarOnly is optional, isSetJarOnly tells an absent attribute apart from one set to false,
 * and unsetJarOnly removes it. The static type field and the Factory tie the interface to its
 * schema type for creation and parsing.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.List;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/** An XML CommandBlockType.
 * 
 * This is a complex type. */
public interface CommandBlockType extends XmlObject {
    /**
     * Comes from the same type system as the clone specification types, under a different handle;
     * every Factory method below passes this type so that its result can be cast to
     * CommandBlockType.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(CommandBlockType.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sE72C7B7AA638EFBE1B8E2EA3737D1467").resolveHandle("commandblocktype3405type");

    /**
     * Gets the "Description" element
     */
    String getDescription();

    /**
     * Gets (as xml) the "Description" element
     */
    XmlString xgetDescription();

    /**
     * Sets the "Description" element
     */
    void setDescription(String description);

    /**
     * Sets (as xml) the "Description" element
     */
    void xsetDescription(XmlString description);

    /**
     * Gets a List of "Task" elements
     */
    List<PlatformDependentTaskType> getTaskList();

    /**
     * Gets array of all "Task" elements
     */
    PlatformDependentTaskType[] getTaskArray();

    /**
     * Gets ith "Task" element
     */
    PlatformDependentTaskType getTaskArray(int i);

    /**
     * Returns number of "Task" element
     */
    int sizeOfTaskArray();

    /**
     * Sets array of all "Task" element
     */
    void setTaskArray(PlatformDependentTaskType[] taskArray);

    /**
     * Sets ith "Task" element
     */
    void setTaskArray(int i,
            PlatformDependentTaskType task);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Task" element
     */
    PlatformDependentTaskType insertNewTask(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "Task" element
     */
    PlatformDependentTaskType addNewTask();

    /**
     * Removes the ith "Task" element
     */
    void removeTask(int i);

    /**
     * Gets the "jarOnly" attribute
     */
    boolean getJarOnly();

    /**
     * Gets (as xml) the "jarOnly" attribute
     */
    XmlBoolean xgetJarOnly();

    /**
     * True if has "jarOnly" attribute
     */
    boolean isSetJarOnly();

    /**
     * Sets the "jarOnly" attribute
     */
    void setJarOnly(boolean jarOnly);

    /**
     * Sets (as xml) the "jarOnly" attribute
     */
    void xsetJarOnly(XmlBoolean jarOnly);

    /**
     * Unsets the "jarOnly" attribute
     */
    void unsetJarOnly();

    /**
     * A factory class with static methods for creating instances of this type.
     */
    public static final class Factory {
        /**
         * Creates an empty block with no description, no tasks and no jarOnly attribute, so
         * isSetJarOnly starts false.
         */
        public static CommandBlockType newInstance() {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().newInstance(
                    CommandBlockType.type, null);
        }

        /**
         * Options given here apply to the new instance; passing null, as the no-argument form
         * does, means default options.
         */
        public static CommandBlockType newInstance(XmlOptions options) {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().newInstance(
                    CommandBlockType.type, options);
        }

        /**
         * Parses the argument as XML text, not as a file name, and returns it viewed as this type;
         * malformed XML raises XmlException.
         */
        public static CommandBlockType parse(String xmlAsString) throws XmlException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(
                    xmlAsString, CommandBlockType.type, null);
        }

        public static CommandBlockType parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(
                    xmlAsString,
                    CommandBlockType.type,
                    options);
        }

        /**
         * File form, in which read errors surface as IOException, separate from the XmlException
         * raised for bad XML.
         */
        public static CommandBlockType parse(File file) throws XmlException,
                IOException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(file,
                    CommandBlockType.type, null);
        }

        public static CommandBlockType parse(File file,
                XmlOptions options)
                throws XmlException,
                IOException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(
                    file,
                    CommandBlockType.type,
                    options);
        }

        /**
         * Opens and reads the URL itself, so any access failure comes back from this call as an
         * IOException.
         */
        public static CommandBlockType parse(URL u) throws XmlException,
                IOException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(u,
                    CommandBlockType.type, null);
        }

        public static CommandBlockType parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(
                    u,
                    CommandBlockType.type,
                    options);
        }

        /**
         * Byte-stream form; the Reader form below instead takes characters the caller has already
         * decoded.
         */
        public static CommandBlockType parse(InputStream is) throws XmlException,
                IOException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(is,
                    CommandBlockType.type, null);
        }

        public static CommandBlockType parse(InputStream is,
                XmlOptions options)
                throws XmlException,
                IOException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(
                    is,
                    CommandBlockType.type,
                    options);
        }

        public static CommandBlockType parse(Reader r) throws XmlException,
                IOException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(r,
                    CommandBlockType.type, null);
        }

        public static CommandBlockType parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(
                    r,
                    CommandBlockType.type,
                    options);
        }

        /**
         * StAX form, in which the caller supplies an XMLStreamReader and no IOException is
         * declared.
         */
        public static CommandBlockType parse(XMLStreamReader sr) throws XmlException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(sr,
                    CommandBlockType.type, null);
        }

        public static CommandBlockType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(sr,
                    CommandBlockType.type, options);
        }

        /**
         * Reads from an in-memory DOM node rather than from text.
         */
        public static CommandBlockType parse(Node node) throws XmlException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(
                    node,
                    CommandBlockType.type, null);
        }

        public static CommandBlockType parse(Node node, XmlOptions options) throws XmlException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(
                    node,
                    CommandBlockType.type, options);
        }

        /**
         * Form for the XmlBeans XMLInputStream, which adds XMLStreamException to the declared
         * failures.
         */
        public static CommandBlockType parse(XMLInputStream xis) throws XmlException,
                XMLStreamException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(
                    xis,
                    CommandBlockType.type, null);
        }

        public static CommandBlockType parse(XMLInputStream xis,
                XmlOptions options)
                throws XmlException,
                XMLStreamException {
            return (CommandBlockType) XmlBeans.getContextTypeLoader().parse(
                    xis,
                    CommandBlockType.type,
                    options);
        }

        /**
         * Returns a wrapped stream rather than an object, so reading through it checks the content
         * against this type as it goes.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis,
                    CommandBlockType.type,
                    null);
        }

        /**
         * The options twin of the wrapper; as with every options overload here, the plain form
         * makes the same call with null options.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis,
                XmlOptions options)
                throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis,
                    CommandBlockType.type,
                    options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
