/*
 * Binds an integer schema type that also carries a unit attribute to a Java interface. The value
 * itself comes from XmlInteger, while the unit is read and written through UnitType, either as its
 * enumeration or as an XML object. A nested Factory creates or parses instances by handing the
 * resolved type to the thread's context type loader and casting the result back to SizeType. A
 * parsed instance therefore exposes both the number and the unit found in the markup. Every
 * overload without options equals its options form called with null.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

/**
 * The SizeType schema type, an integer value with a unit.
 */
public interface SizeType extends org.apache.xmlbeans.XmlInteger {
	/**
	 * Resolved through this interface's class loader when the interface is initialized. It uses
	 * the same type-system name as PortType, SidType and SqlCommand, selecting this type by its
	 * own handle. If resolution throws, it does so inside class initialization, and every later
	 * use of this field or of the factory fails.
	 */
	public static final org.apache.xmlbeans.SchemaType	type	= (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
																		.typeSystemForClassLoader(
																				SizeType.class.getClassLoader(),
																				"schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029")
																		.resolveHandle("sizetypef044type");

	/**
	 * Gets the "unit" attribute
	 *
	 * @return An enumeration value representing the attribute's state.
	 */
	public com.soltevo.dlm.process.common.specs.xmlbeans.UnitType.Enum getUnit();

	/**
	 * Gets (as xml) the "unit" attribute
	 *
	 * @return the actual attribute value.
	 */
	public com.soltevo.dlm.process.common.specs.xmlbeans.UnitType xgetUnit();

	/**
	 * Sets the "unit" attribute
	 */
	public void setUnit(com.soltevo.dlm.process.common.specs.xmlbeans.UnitType.Enum value);

	/**
	 * Sets (as xml) the "unit" attribute
	 */
	public void xsetUnit(com.soltevo.dlm.process.common.specs.xmlbeans.UnitType value);

	/**
	 * A factory class with static methods for creating instances of this type.
	 */
	public static final class Factory {
		/**
		 * Returns a SizeType with neither a number nor a unit set, and not attached to any
		 * document. Fill in the number with an XmlInteger setter and the unit with setUnit or
		 * xsetUnit.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType newInstance() {
			// The explicit type argument makes the loader build a SizeType, including its unit
			// attribute, rather than a plain integer. Null selects default options.
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							null);
		}

		/**
		 * Applies the caller's XmlOptions to the new object. With null it matches newInstance().
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType newInstance(
				org.apache.xmlbeans.XmlOptions options) {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							options);
		}

		/**
		 * Expects XML markup, from which both the integer content and the unit attribute are read.
		 * A bare number string is not well-formed XML and is rejected.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(String xmlAsString)
				throws org.apache.xmlbeans.XmlException {
			// The loader hands back a plain XmlObject, which is cast to SizeType. Markup that is
			// not well-formed raises XmlException.
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xmlAsString,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							null);
		}

		/**
		 * Options-taking form of parse(xmlAsString); null options makes the two identical.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(String xmlAsString,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xmlAsString,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							options);
		}

		/**
		 * Parses a file's contents as a SizeType. Trouble opening or reading the file surfaces as
		 * IOException, separate from XmlException for bad markup.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(java.io.File file)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							file,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							null);
		}

		/**
		 * File parsing with XmlOptions; null keeps default loading behaviour.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(java.io.File file,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							file,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							options);
		}

		/**
		 * Reads the resource the URL points to and parses it. Retrieval failures come back as
		 * IOException.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(java.net.URL u)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							u,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(java.net.URL u,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							u,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							options);
		}

		/**
		 * The byte stream is decoded by the parser, which takes the encoding from the byte-order
		 * mark or XML declaration.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(java.io.InputStream is)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							is,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							null);
		}

		/**
		 * Byte-stream parsing with options; null is the same as the one-argument call.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(java.io.InputStream is,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							is,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							options);
		}

		/**
		 * For text already decoded into characters. Any encoding named in the declaration does not
		 * affect how it is read.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(java.io.Reader r)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							r,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(java.io.Reader r,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							r,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							options);
		}

		/**
		 * Builds the value from a javax.xml.stream reader already held by the caller. XmlException
		 * is the only declared failure.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(
				javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							sr,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(
				javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							sr,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							options);
		}

		/**
		 * Converts a node from an existing DOM tree, so a size element already in memory, together
		 * with its unit attribute, becomes a typed SizeType.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(org.w3c.dom.Node node)
				throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							node,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(org.w3c.dom.Node node,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							node,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							options);
		}

		/**
		 * Reads XMLBeans' own XMLInputStream, so XMLStreamException joins XmlException among the
		 * failures to handle.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xis,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.SizeType parse(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SizeType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xis,
							com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type,
							options);
		}

		/**
		 * Produces a wrapped stream, not an object. Events read through the result are checked
		 * against SizeType, including its unit attribute, as they pass.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type, null);
		}

		/**
		 * Validating wrapper with XmlOptions; null gives the single-argument behaviour.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					com.soltevo.dlm.process.common.specs.xmlbeans.SizeType.type, options);
		}

		private Factory() {
		} // No instance of this class allowed
	}
}
