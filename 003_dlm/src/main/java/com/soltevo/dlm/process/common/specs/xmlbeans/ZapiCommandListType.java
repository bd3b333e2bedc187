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
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML zapicommandlisttype.
 *
 * This is a complex type.
 */
public interface ZapiCommandListType extends XmlObject
  {
    /**
     * Resolved once, when this interface is first initialized, from the compiled schema type
     * system visible to its class loader. ZapiCommandType uses the same type system name, so both
     * types must come from one schema compilation. A missing or mismatched type system makes first
     * use of this interface fail with an initialization error, not at the call site.
     */
    SchemaType type = (SchemaType)
      XmlBeans.typeSystemForClassLoader( ZapiCommandListType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE72C7B7AA638EFBE1B8E2EA3737D1467" ).resolveHandle( "zapicommandlisttypeec5atype" );

    /**
     * Gets a List of all "zapicommand" elements
     */
    List<ZapiCommandType> getZapiCommandList();

	/**
     * Gets array of all "zapicommand" elements
     */
    ZapiCommandType[] getZapiCommandArray();

    /**
     * Gets ith "zapicommand" element
     */
    ZapiCommandType getZapiCommandArray( int i );

    /**
     * Returns number of "zapicommand" element
     */
    int sizeOfZapiCommandArray();

    /**
     * Sets array of all "zapicommand" element
     */
    void setZapiCommandArray( ZapiCommandType[] array );

    /**
     * Sets ith "zapicommand" element
     */
    void setZapiCommandArray( int i, ZapiCommandType value );

    /**
     * Inserts and returns a new empty value (as xml) as the ith "zapicommand" element
     */
    ZapiCommandType insertNewZapiCommand( int i );

    /**
     * Appends and returns a new empty value (as xml) as the last "zapicommand" element
     */
    ZapiCommandType addNewZapiCommand();

    /**
     * Removes the ith "zapicommand" element
     */
    void removeZapiCommand( int i );

    /**
     * A factory class with utility methods for constructing ZapiCommandListType instances.
     * For example:
     * <pre>
     *   ZapiCommandListType zapicommandlisttypeInstance = ZapiCommandListType.Factory.newInstance();
     * </pre>
     */
    public static final class Factory
    {
      /**
       * Every factory method goes through the context type loader, which resolves types through
       * the current thread's context class loader. Each passes ZapiCommandListType.type, so the
       * result is always cast-compatible. A null options argument means library defaults.
       */
      public static ZapiCommandListType newInstance() { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().newInstance( ZapiCommandListType.type, null ); }
      /**
       * The new instance has no zapicommand children, so sizeOfZapiCommandArray() returns 0 until
       * commands are added.
       */
      public static ZapiCommandListType newInstance( XmlOptions options ) { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().newInstance( ZapiCommandListType.type, options ); }

      /** @param xmlAsString the string value to parse */
      public static ZapiCommandListType parse( String xmlAsString ) throws XmlException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ZapiCommandListType.type, null ); }
      /**
       * Parsing throws XmlException on malformed input but does not run schema validation. Call
       * validate() on the result before relying on the shape of the command list.
       */
      public static ZapiCommandListType parse( String xmlAsString, XmlOptions options ) throws XmlException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ZapiCommandListType.type, options ); }

      /** @param file the file from which to load an xml document */
      public static ZapiCommandListType parse( File file ) throws XmlException, IOException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( file, ZapiCommandListType.type, null ); }
      public static ZapiCommandListType parse( File file, XmlOptions options ) throws XmlException, IOException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( file, ZapiCommandListType.type, options ); }
      /**
       * The URL and File overloads read the source themselves. Read failures surface as
       * IOException, kept apart from XmlException for bad XML.
       */
      public static ZapiCommandListType parse( URL u ) throws XmlException, IOException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( u, ZapiCommandListType.type, null ); }
      public static ZapiCommandListType parse( URL u, XmlOptions options ) throws XmlException, IOException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( u, ZapiCommandListType.type, options ); }
      public static ZapiCommandListType parse( InputStream is ) throws XmlException, IOException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( is, ZapiCommandListType.type, null ); }
      public static ZapiCommandListType parse( InputStream is, XmlOptions options ) throws XmlException, IOException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( is, ZapiCommandListType.type, options ); }
      public static ZapiCommandListType parse( Reader r ) throws XmlException, IOException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( r, ZapiCommandListType.type, null ); }
      public static ZapiCommandListType parse( Reader r, XmlOptions options ) throws XmlException, IOException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( r, ZapiCommandListType.type, options ); }
      /**
       * The XMLStreamReader and Node overloads take sources that are already open, so only
       * XmlException can arise.
       */
      public static ZapiCommandListType parse( XMLStreamReader sr ) throws XmlException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( sr, ZapiCommandListType.type, null ); }
      public static ZapiCommandListType parse( XMLStreamReader sr, XmlOptions options ) throws XmlException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( sr, ZapiCommandListType.type, options ); }
      public static ZapiCommandListType parse( Node node ) throws XmlException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( node, ZapiCommandListType.type, null ); }
      public static ZapiCommandListType parse( Node node, XmlOptions options ) throws XmlException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( node, ZapiCommandListType.type, options ); }

      /** @deprecated {@link XMLInputStream} */
      public static ZapiCommandListType parse( XMLInputStream xis ) throws XmlException, XMLStreamException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( xis, ZapiCommandListType.type, null ); }
      /** @deprecated {@link XMLInputStream} */
      public static ZapiCommandListType parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException { return (ZapiCommandListType) XmlBeans.getContextTypeLoader().parse( xis, ZapiCommandListType.type, options ); }

      /** @deprecated {@link XMLInputStream} */
      public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ZapiCommandListType.type, null ); }
      /** @deprecated {@link XMLInputStream} */
      public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException { return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ZapiCommandListType.type, options ); }

      /**
       * All members are static and only delegate to the context loader, so an instance would hold
       * no state.
       */
      private Factory() { } // No instance of this class allowed
    }
  }
