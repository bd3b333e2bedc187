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
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML zapicommandtype.
 *
 * This is a complex type.
 */
public interface ZapiCommandType extends XmlObject
  {
    /**
     * This uses the same type system name as ZapiCommandListType with a different handle, so both
     * types must be loaded from the same compiled schema. Resolution runs once, when this
     * interface is first initialized. Any failure there appears as an initialization error, not at
     * a parse call.
     */
    SchemaType type = (SchemaType)
      XmlBeans.typeSystemForClassLoader( ZapiCommandType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE72C7B7AA638EFBE1B8E2EA3737D1467" ).resolveHandle( "zapicommandtypeca1ctype" );

    /**
     * Gets the "executable" element
     */
    java.lang.String getExecutable();

    /**
     * Gets (as xml) the "executable" element
     */
    XmlString xgetExecutable();

    /**
     * Sets the "executable" element
     */
    void setExecutable( java.lang.String executable );

    /**
     * Sets (as xml) the "executable" element
     */
    void xsetExecutable( XmlString executable );

    /**
     * Gets a List of all "GetField" elements
     */
    List<String> getGetFieldList();

	/**
     * Gets array of all "GetField" elements
     */
    java.lang.String[] getGetFieldArray();

    /**
     * Gets ith "GetField" element
     */
    java.lang.String getGetFieldArray( int i );

    /**
     * Gets (as xml) a List of all "GetField" elements
     */
    List<XmlString> xgetGetFieldList();

  	/**
     * Gets (as xml) array of all "GetField" elements
     */
    XmlString[] xgetGetFieldArray();

    /**
     * Gets (as xml) ith "GetField" element
     */
    XmlString xgetGetFieldArray( int i );

    /**
     * Returns number of "GetField" element
     */
    int sizeOfGetFieldArray();

    /**
     * Sets array of all "GetField" element
     */
    void setGetFieldArray( java.lang.String[] array );

    /**
     * Sets ith "GetField" element
     */
    void setGetFieldArray( int i, java.lang.String value );

    /**
     * Sets (as xml) array of all "GetField" element
     */
    void xsetGetFieldArray( XmlString[] array );

    /**
     * Sets (as xml) ith "GetField" element
     */
    void xsetGetFieldArray( int i, XmlString value );

    /**
     * Inserts the value as the ith "GetField" element
     */
    void insertGetField( int i, java.lang.String value );

    /**
     * Appends the value as the last "GetField" element
     */
    void addGetField( java.lang.String value );

    /**
     * Inserts and returns a new empty value (as xml) as the ith "GetField" element
     */
    XmlString insertNewGetField( int i );

    /**
     * Appends and returns a new empty value (as xml) as the last "GetField" element
     */
    XmlString addNewGetField();

    /**
     * Removes the ith "GetField" element
     */
    void removeGetField( int i );

    /**
     * A factory class with utility methods for constructing ZapiCommandType instances.
     * For example:
     * <pre>
     *   ZapiCommandType zapicommandtypeInstance = ZapiCommandType.Factory.newInstance();
     * </pre>
     */
    public static final class Factory
    {
      /**
       * Builds an empty zapicommandtype. getExecutable() returns null until it is set, and
       * sizeOfGetFieldArray() returns 0.
       */
      public static ZapiCommandType newInstance() { return (ZapiCommandType) XmlBeans.getContextTypeLoader().newInstance( ZapiCommandType.type, null ); }
      /**
       * Passing ZapiCommandType.type to the context type loader is what makes the cast hold. The
       * loader resolves through the current thread's context class loader. Callers on threads with
       * a different context loader must still be able to see the same compiled schema.
       */
      public static ZapiCommandType newInstance( XmlOptions options ) { return (ZapiCommandType) XmlBeans.getContextTypeLoader().newInstance( ZapiCommandType.type, options ); }

      /** @param xmlAsString the string value to parse */
      public static ZapiCommandType parse( String xmlAsString ) throws XmlException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ZapiCommandType.type, null ); }
      /**
       * Throws XmlException for malformed XML. Schema validation is not implied, so an instance
       * may lack executable or hold unexpected GetField values until validate() is called.
       */
      public static ZapiCommandType parse( String xmlAsString, XmlOptions options ) throws XmlException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ZapiCommandType.type, options ); }

      /** @param file the file from which to load an xml document */
      public static ZapiCommandType parse( File file ) throws XmlException, IOException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( file, ZapiCommandType.type, null ); }
      /**
       * The File, URL, InputStream and Reader overloads add IOException for read failures, kept
       * apart from XmlException for content errors.
       */
      public static ZapiCommandType parse( File file, XmlOptions options ) throws XmlException, IOException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( file, ZapiCommandType.type, options ); }
      public static ZapiCommandType parse( URL u ) throws XmlException, IOException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( u, ZapiCommandType.type, null ); }
      public static ZapiCommandType parse( URL u, XmlOptions options ) throws XmlException, IOException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( u, ZapiCommandType.type, options ); }
      /**
       * The stream is read as bytes, so the encoding comes from the XML declaration. The Reader
       * overload skips that step because its characters are already decoded.
       */
      public static ZapiCommandType parse( InputStream is ) throws XmlException, IOException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( is, ZapiCommandType.type, null ); }
      public static ZapiCommandType parse( InputStream is, XmlOptions options ) throws XmlException, IOException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( is, ZapiCommandType.type, options ); }
      public static ZapiCommandType parse( Reader r ) throws XmlException, IOException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( r, ZapiCommandType.type, null ); }
      public static ZapiCommandType parse( Reader r, XmlOptions options ) throws XmlException, IOException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( r, ZapiCommandType.type, options ); }
      /**
       * Streaming and DOM sources are already open, so these overloads declare only XmlException.
       */
      public static ZapiCommandType parse( XMLStreamReader sr ) throws XmlException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( sr, ZapiCommandType.type, null ); }
      public static ZapiCommandType parse( XMLStreamReader sr, XmlOptions options ) throws XmlException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( sr, ZapiCommandType.type, options ); }
      public static ZapiCommandType parse( Node node ) throws XmlException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( node, ZapiCommandType.type, null ); }
      public static ZapiCommandType parse( Node node, XmlOptions options ) throws XmlException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( node, ZapiCommandType.type, options ); }

      /** @deprecated {@link XMLInputStream} */
      public static ZapiCommandType parse( XMLInputStream xis ) throws XmlException, XMLStreamException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( xis, ZapiCommandType.type, null ); }
      /** @deprecated {@link XMLInputStream} */
      public static ZapiCommandType parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException { return (ZapiCommandType) XmlBeans.getContextTypeLoader().parse( xis, ZapiCommandType.type, options ); }

      /** @deprecated {@link XMLInputStream} */
      public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ZapiCommandType.type, null ); }
      /** @deprecated {@link XMLInputStream} */
      public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ZapiCommandType.type, options ); }

      /**
       * This class holds only static delegating methods, so an instance would carry nothing.
       */
      private Factory() { } // No instance of this class allowed
    }
  }
