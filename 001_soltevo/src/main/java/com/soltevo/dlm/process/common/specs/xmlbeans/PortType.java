/*
 * Ties an integer-valued schema type, resolved from a compiled XMLBeans type system, to a Java
 * interface, and offers the nested Factory as the way to obtain instances of it. Each factory
 * method asks the thread's context type loader to create or parse an object of the resolved type,
 * then casts the result back to PortType. Values read from strings, files, URLs, streams, readers,
 * DOM nodes or pull-parser streams therefore all arrive typed, with XmlInteger's number accessors.
 * Each method without options behaves like its twin called with null options.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

/**
 * The PortType schema type, an integer value.
 */
public interface PortType extends org.apache.xmlbeans.XmlInteger {
	/**
	 * Resolved once, when the interface is initialized. The type system is looked up by name
	 * through this interface's own class loader, and the handle picks this one type out of it.
	 * SidType, SizeType and SqlCommand name the same type system and differ only in the handle, so
	 * all four depend on that system being reachable from their loader. If the lookup throws, the
	 * failure happens during class initialization, so the first use of this field or of any
	 * factory method fails.
	 */
	public static final org.apache.xmlbeans.SchemaType	type	= (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
																		.typeSystemForClassLoader(
																				PortType.class.getClassLoader(),
																				"schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029")
																		.resolveHandle("porttype08c4type");

	/**
	 * A factory class with static methods for creating instances of this type.
	 */
	public static final class Factory {
		/**
		 * Creates a PortType with no content that is not yet tied to any document. Give it a
		 * number through an XmlInteger setter, such as setBigIntegerValue, before serializing or
		 * comparing it.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType newInstance() {
			// The type is passed explicitly, so the loader builds exactly this schema type instead
			// of inferring one from content. Null options means default settings.
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type, null);
		}

		/**
		 * Same as the no-argument form, but lets the caller's XmlOptions settings shape the new
		 * object. Passing null gives the same result as newInstance().
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType newInstance(
				org.apache.xmlbeans.XmlOptions options) {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type, options);
		}

		/**
		 * Takes XML text, not a bare number. A string such as 8080 on its own has no element and
		 * is not well-formed markup, so to build a port value from a plain integer, use
		 * newInstance and a setter instead.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(String xmlAsString)
				throws org.apache.xmlbeans.XmlException {
			// The loader's parse returns a plain XmlObject, which is why the result is cast to
			// this interface. Malformed markup is reported as XmlException.
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xmlAsString,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							null);
		}

		/**
		 * Identical to parse(xmlAsString) when options is null. A non-null XmlOptions changes how
		 * the text is loaded.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(String xmlAsString,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xmlAsString,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							options);
		}

		/**
		 * Reads and parses the whole file. Failure to open or read the file comes out as
		 * IOException, kept apart from XmlException for bad markup.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(java.io.File file)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							file,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(java.io.File file,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							file,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							options);
		}

		/**
		 * Opens the URL and parses what it delivers, so access or transfer errors appear as
		 * IOException rather than XmlException.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(java.net.URL u)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							u,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(java.net.URL u,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							u,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							options);
		}

		/**
		 * Bytes from the stream are decoded by the parser itself, so the byte-order mark or XML
		 * declaration decides the encoding. Use the Reader form when the text is already decoded.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(java.io.InputStream is)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							is,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(java.io.InputStream is,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							is,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							options);
		}

		/**
		 * Characters from the reader are already decoded, so an encoding named in the XML
		 * declaration does not change how they are read.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(java.io.Reader r)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							r,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(java.io.Reader r,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							r,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							options);
		}

		/**
		 * Builds the value from a javax.xml.stream reader supplied by the caller. Only
		 * XmlException is declared for this source.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(
				javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							sr,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(
				javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							sr,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							options);
		}

		/**
		 * Loads from an existing DOM node instead of raw text, so markup already held in a DOM
		 * tree can become a typed value directly.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(org.w3c.dom.Node node)
				throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							node,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(org.w3c.dom.Node node,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							node,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							options);
		}

		/**
		 * Reads from XMLBeans' own XMLInputStream interface, which adds XMLStreamException to the
		 * failures a caller must handle.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xis,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.PortType parse(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.PortType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xis,
							com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type,
							options);
		}

		/**
		 * Returns a stream, not an object. It wraps xis so that events read through the result are
		 * checked against this type, letting a caller validate while streaming.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type, null);
		}

		/**
		 * The options form of the validating wrapper; null options gives the same behaviour as the
		 * single-argument version.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					com.soltevo.dlm.process.common.specs.xmlbeans.PortType.type, options);
		}

		private Factory() {
		} // No instance of this class allowed
	}
}
