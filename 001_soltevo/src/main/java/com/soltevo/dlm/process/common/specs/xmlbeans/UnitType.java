/*
 * Declares an XMLBeans string type whose values are limited to the four strings B, K, M and G,
 * each paired with an int code from 1 to 4. The static type handle is looked up once from the
 * schema type system and passed to every Factory method, so created or parsed values are typed as
 * UnitType. The nested Enum holds one shared table of the four instances. The interface constants,
 * forString, forInt and readResolve all resolve values through that same table, so equal values
 * are the same object.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

public interface UnitType extends org.apache.xmlbeans.XmlString {
  /**
   * Shared schema type used by every Factory method below. It is resolved through the class loader
   * that loaded UnitType, so the type system resources must be visible to that loader.
   */
  public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
      org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(UnitType.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle(
          "unittype3c07type");

  /**
   * Returns the current string value as one of the shared Enum instances, which can be compared
   * directly with B, K, M or G.
   */
  org.apache.xmlbeans.StringEnumAbstractBase enumValue();

  /**
   * Stores the value from an enum instance. Passing B, K, M or G writes that constant's string.
   */
  void set(org.apache.xmlbeans.StringEnumAbstractBase e);

  /**
   * Each constant is the table instance for its string, so Enum.forString("B") returns this same
   * object.
   */
  static final Enum B = Enum.forString("B");

  static final Enum K = Enum.forString("K");

  static final Enum M = Enum.forString("M");

  static final Enum G = Enum.forString("G");

  /**
   * Copies Enum.INT_B so callers can switch on intValue() without naming the nested class. The
   * four codes run from 1 to 4 in table order.
   */
  static final int INT_B = Enum.INT_B;

  static final int INT_K = Enum.INT_K;

  static final int INT_M = Enum.INT_M;

  static final int INT_G = Enum.INT_G;

  /**
   * Typed wrapper over the library's string-enum base. Each instance carries a string and an int.
   * Because the constructor is private, instances are created only in the table initializer below.
   */
  public static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase {

    public static Enum forString(final java.lang.String s) {
      // Looks the string up in the shared table and casts the result. The cast holds because the
      // table is built only from Enum instances.
      return (Enum) table.forString(s);
    }

    public static Enum forInt(final int i) {
      // Looks up by int code. For example, forInt(3) returns the instance whose string is M.
      return (Enum) table.forInt(i);
    }

    private Enum(final java.lang.String s, final int i) {
      super(s, i);
    }

    /**
     * Codes must stay distinct, because forInt and readResolve find instances by them.
     */
    static final int INT_B = 1;

    static final int INT_K = 2;

    static final int INT_M = 3;

    static final int INT_G = 4;

    /**
     * Single registry of the four instances. The interface constants B, K, M and G call forString,
     * which first triggers Enum class initialization, so this table is built before any constant
     * reads it.
     */
    public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
        new org.apache.xmlbeans.StringEnumAbstractBase.Table(new Enum[] {new Enum("B", INT_B),
            new Enum("K", INT_K), new Enum("M", INT_M), new Enum("G", INT_G),});
    private static final long serialVersionUID = 1L;

    /**
     * Java serialization calls this after an Enum is deserialized. It swaps the new copy for the
     * table instance with the same int code, so identity comparisons with B, K, M and G still
     * hold. For example, a deserialized value whose intValue is 2 resolves to K.
     */
    private java.lang.Object readResolve() {
      return forInt(this.intValue());
    }

  }

  /**
   * Static entry points for building UnitType values. Each method hands the shared type to the
   * calling thread's context type loader and casts the result to UnitType.
   */
  public static final class Factory {
    public static UnitType newValue(final java.lang.Object obj) {
      // Converts a plain object into a UnitType through the schema type itself, not the context
      // loader.
      return (UnitType) type.newValue(obj);
    }

    public static UnitType newInstance() {
      // Null options means the loader's defaults apply. The overload below takes explicit options.
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(type, null);
    }

    public static UnitType newInstance(final org.apache.xmlbeans.XmlOptions options) {
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(type,
          options);
    }

    public static UnitType parse(final java.lang.String xmlAsString)
        throws org.apache.xmlbeans.XmlException {
      // Parses a string containing XML markup and reads its content as this type.
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, type,
          null);
    }

    public static UnitType parse(final java.lang.String xmlAsString,
        final org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, type,
          options);
    }

    public static UnitType parse(final java.io.File file)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Reading the file can fail with IOException, and malformed content fails with XmlException.
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, type, null);
    }

    public static UnitType parse(final java.io.File file,
        final org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, type,
          options);
    }

    public static UnitType parse(final java.net.URL u)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, type, null);
    }

    public static UnitType parse(final java.net.URL u,
        final org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, type, options);
    }

    public static UnitType parse(final java.io.InputStream is)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      // Reads raw bytes, so the character encoding comes from the XML itself. The Reader overloads
      // below receive characters that are already decoded.
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, type, null);
    }

    public static UnitType parse(final java.io.InputStream is,
        final org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, type,
          options);
    }

    public static UnitType parse(final java.io.Reader r)
        throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, type, null);
    }

    public static UnitType parse(final java.io.Reader r,
        final org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, type, options);
    }

    public static UnitType parse(final javax.xml.stream.XMLStreamReader sr)
        throws org.apache.xmlbeans.XmlException {
      // Parses from a StAX reader. Only XmlException is declared here, unlike the XMLInputStream
      // forms.
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, type, null);
    }

    public static UnitType parse(final javax.xml.stream.XMLStreamReader sr,
        final org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, type,
          options);
    }

    public static UnitType parse(final org.w3c.dom.Node node)
        throws org.apache.xmlbeans.XmlException {
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, type, null);
    }

    public static UnitType parse(final org.w3c.dom.Node node,
        final org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, type,
          options);
    }

    public static UnitType parse(final org.apache.xmlbeans.xml.stream.XMLInputStream xis)
        throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      // Uses the XMLBeans stream type rather than StAX, which is why it also declares
      // XMLStreamException.
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, type, null);
    }

    public static UnitType parse(final org.apache.xmlbeans.xml.stream.XMLInputStream xis,
        final org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
            org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (UnitType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, type,
          options);
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        final org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      // Returns a wrapping stream that checks events against this type as they are read, rather
      // than building a value.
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
