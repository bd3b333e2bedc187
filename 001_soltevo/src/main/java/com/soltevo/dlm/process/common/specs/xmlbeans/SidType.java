/*
 * Binds a string-valued schema type from the shared XMLBeans type system to a Java interface, with
 * a nested Factory as the entry point for instances. Every factory method passes the resolved type
 * to the thread's context type loader, either creating an empty value or parsing one from a
 * string, file, URL, byte stream, reader, DOM node or pull-parser stream. It then casts the
 * XmlObject it gets back to SidType. Overloads without options are the same as passing null
 * options.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

/**
 * The SidType schema type, a string value.
 */
public interface SidType extends org.apache.xmlbeans.XmlString {
	/**
	 * Looked up when the interface is initialized, through this interface's class loader. The
	 * type-system name is the one PortType, SizeType and SqlCommand use, and only the handle
	 * differs. A failed lookup surfaces during class initialization, so it breaks the first access
	 * to this field or to any Factory method.
	 */
	public static final org.apache.xmlbeans.SchemaType	type	= (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
																		.typeSystemForClassLoader(
																				SidType.class.getClassLoader(),
																				"schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029")
																		.resolveHandle("sidtype245ftype");

	/**
	 * A factory class with static methods for creating instances of this type.
	 */
	public static final class Factory {
		/**
		 * Gives a SidType with no text yet and no owning document. Set its content with
		 * XmlString's setStringValue before writing it out.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType newInstance() {
			// Passing the type to the loader fixes the schema type of the new object. The null
			// argument selects default options.
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							null);
		}

		/**
		 * Variant of newInstance() that applies the caller's XmlOptions. With null it acts exactly
		 * like the no-argument form.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType newInstance(
				org.apache.xmlbeans.XmlOptions options) {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							options);
		}

		/**
		 * The argument is XML markup whose content becomes the string value, not the value itself.
		 * To wrap an arbitrary Java string, use newInstance and setStringValue instead of parsing
		 * it.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(String xmlAsString)
				throws org.apache.xmlbeans.XmlException {
			// The raw XmlObject from the loader is cast to SidType. Text that is not well-formed
			// XML raises XmlException.
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xmlAsString,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							null);
		}

		/**
		 * With null options this is the same call as parse(xmlAsString). Otherwise the options
		 * steer how the text is loaded.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(String xmlAsString,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xmlAsString,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							options);
		}

		/**
		 * Parses the file's contents. Errors opening or reading it are IOException, while bad
		 * markup is XmlException.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(java.io.File file)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							file,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							null);
		}

		/**
		 * File parsing with caller-supplied XmlOptions; null keeps the defaults.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(java.io.File file,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							file,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							options);
		}

		/**
		 * Fetches the resource behind the URL and parses it. Problems reaching or reading the
		 * resource are reported as IOException.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(java.net.URL u)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							u,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(java.net.URL u,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							u,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							options);
		}

		/**
		 * The parser decodes the raw bytes itself, taking the encoding from the byte-order mark or
		 * XML declaration.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(java.io.InputStream is)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							is,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(java.io.InputStream is,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							is,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							options);
		}

		/**
		 * Use this form when the text is already decoded into characters. The declared encoding
		 * then plays no part in how they are read.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(java.io.Reader r)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							r,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(java.io.Reader r,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							r,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							options);
		}

		/**
		 * Accepts a javax.xml.stream reader the caller already holds, so a value can be read out
		 * of a larger pull-parsing session.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(
				javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							sr,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(
				javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							sr,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							options);
		}

		/**
		 * Turns a node from an existing DOM tree into a typed SidType without first writing it
		 * back to text.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(org.w3c.dom.Node node)
				throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							node,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(org.w3c.dom.Node node,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							node,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							options);
		}

		/**
		 * Reads XMLBeans' XMLInputStream. Besides XmlException, callers must handle
		 * XMLStreamException from the stream.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xis,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.SidType parse(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SidType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xis,
							com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type,
							options);
		}

		/**
		 * Wraps xis so that reading through the returned stream checks its events against this
		 * string type. Nothing is parsed into an object here.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type, null);
		}

		/**
		 * Same validating wrapper with XmlOptions; null behaves like the one-argument form.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					com.soltevo.dlm.process.common.specs.xmlbeans.SidType.type, options);
		}

		private Factory() {
		} // No instance of this class allowed
	}
}
