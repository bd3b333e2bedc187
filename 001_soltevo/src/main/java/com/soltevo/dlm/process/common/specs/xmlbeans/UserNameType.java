/*
 * Declares an XMLBeans string type with no enumerated values, plus a Factory that creates, parses
 * and validates values of it. The static type handle is resolved once from the schema type system
 * and passed to the thread's context type loader in every Factory method, which casts the result
 * back to UserNameType. Each input form has two overloads: one passes null options and the other
 * forwards the caller's options. The input forms are string, file, URL, byte stream, character
 * reader, StAX reader, DOM node and XMLInputStream.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

public interface UserNameType extends org.apache.xmlbeans.XmlString {
  /**
   * Resolved through the class loader that loaded UserNameType, from the same type system name
   * that UnitType uses.
   */
  public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
      org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(UserNameType.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle(
          "usernametype9879type");

  /**
   * Unlike UnitType's Factory, this one has no newValue method. To build a value from a plain
   * string, call newInstance and then set the string on the result.
   */
  public static final class Factory {
    public static UserNameType newInstance() {
      // The new value is empty until a string is set. Null options means the loader's defaults
      // apply.
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(type,
          null);
    }

    public static UserNameType newInstance(final org.apache.xmlbeans.XmlOptions options) {
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(type,
          options);
    }

    public static UserNameType parse(final java.lang.String xmlAsString)
        throws org.apache.xmlbeans.XmlException {
      // Expects XML markup in the string, not a bare name, and reads its content as this type.
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString,
          type, null);
    }

    public static UserNameType parse(final java.lang.String xmlAsString,
        final org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString,
          type, options);
    }

    public static UserNameType parse(final java.io.File file)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Reading the file can fail with IOException, and malformed XML fails with XmlException.
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, type,
          null);
    }

    public static UserNameType parse(final java.io.File file,
        final org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, type,
          options);
    }

    public static UserNameType parse(final java.net.URL u)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Opens the URL and parses the content it returns.
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, type, null);
    }

    public static UserNameType parse(final java.net.URL u,
        final org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, type,
          options);
    }

    public static UserNameType parse(final java.io.InputStream is)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Reads raw bytes, so the XML decides the character encoding. The Reader overloads below
      // take characters that are already decoded.
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, type,
          null);
    }

    public static UserNameType parse(final java.io.InputStream is,
        final org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, type,
          options);
    }

    public static UserNameType parse(final java.io.Reader r)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, type, null);
    }

    public static UserNameType parse(final java.io.Reader r,
        final org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, type,
          options);
    }

    public static UserNameType parse(final javax.xml.stream.XMLStreamReader sr)
        throws org.apache.xmlbeans.XmlException {
      // Parses from a StAX reader. Only XmlException is declared, because no XMLBeans stream is
      // involved.
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, type,
          null);
    }

    public static UserNameType parse(final javax.xml.stream.XMLStreamReader sr,
        final org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, type,
          options);
    }

    public static UserNameType parse(final org.w3c.dom.Node node)
        throws org.apache.xmlbeans.XmlException {
      // Builds the value from an existing DOM node instead of from text.
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, type,
          null);
    }

    public static UserNameType parse(final org.w3c.dom.Node node,
        final org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, type,
          options);
    }

    public static UserNameType parse(final org.apache.xmlbeans.xml.stream.XMLInputStream xis)
        throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      // Takes the XMLBeans stream type rather than StAX, which is why XMLStreamException is also
      // declared.
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, type,
          null);
    }

    public static UserNameType parse(final org.apache.xmlbeans.xml.stream.XMLInputStream xis,
        final org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
            org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (UserNameType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, type,
          options);
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        final org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      // Returns a wrapping stream that validates events against this type as they are read, rather
      // than producing a UserNameType.
      return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
          .newValidatingXMLInputStream(xis, type, null);
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        final org.apache.xmlbeans.xml.stream.XMLInputStream xis,
        final org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
            org.apache.xmlbeans.xml.stream.XMLStreamException {
      return org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
          .newValidatingXMLInputStream(xis, type, options);
    }

    /**
     * The private constructor keeps Factory a holder of static methods only.
     */
    private Factory() {} // No instance of this class allowed
  }
}
