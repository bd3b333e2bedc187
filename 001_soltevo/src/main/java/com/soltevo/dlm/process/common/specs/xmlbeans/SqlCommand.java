/*
 * Maps a complex schema type holding two optional string values, a label and a query, onto a Java
 * interface. Each value can be read as a Java String or as an XmlString, set in either form,
 * tested with isSet and removed with unset, so presence is tracked apart from content. The nested
 * Factory is how instances are obtained: it hands the resolved type to the thread's context type
 * loader to create an empty command or parse one from markup, and casts the result to SqlCommand.
 * Overloads without options are the same as passing null options.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

/**
 * The SqlCommand schema type.
 *
 * This is a complex type.
 */
public interface SqlCommand extends org.apache.xmlbeans.XmlObject {
	/**
	 * Initialized with the interface, by looking up the type system through this interface's class
	 * loader and resolving the handle for this complex type. The same type-system name is used by
	 * PortType, SidType and SizeType. A failing lookup makes class initialization fail, so the
	 * first use of this field or of the factory throws.
	 */
	public static final org.apache.xmlbeans.SchemaType	type	= (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
																		.typeSystemForClassLoader(
																				SqlCommand.class.getClassLoader(),
																				"schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029")
																		.resolveHandle("sqlcommand4746type");

	/**
	 * Gets the "label" value
	 *
	 * @return The label value.
	 */
	public java.lang.String getLabel();

	/**
	 * Gets (as xml) the "label" value
	 *
	 * @return the actual label value.
	 */
	public org.apache.xmlbeans.XmlString xgetLabel();

	/**
	 * True if "label" is set
	 *
	 * @return True if the label value exists, false otherwise.
	 */
	public boolean isSetLabel();

	/**
	 * Sets the "label" value
	 */
	public void setLabel(java.lang.String value);

	/**
	 * Sets (as xml) the "label" value
	 */
	public void xsetLabel(org.apache.xmlbeans.XmlString value);

	/**
	 * Unsets the "label" value
	 */
	public void unsetLabel();

	/**
	 * Gets the "query" value
	 *
	 * @return The query value.
	 */
	public java.lang.String getQuery();

	/**
	 * Gets (as xml) the "query" value
	 *
	 * @return the actual query value.
	 */
	public org.apache.xmlbeans.XmlString xgetQuery();

	/**
	 * True if "query" is set
	 *
	 * @return True if the query value exists, false otherwise.
	 */
	public boolean isSetQuery();

	/**
	 * Sets the "query" value
	 */
	public void setQuery(java.lang.String value);

	/**
	 * Sets (as xml) the "query" value
	 */
	public void xsetQuery(org.apache.xmlbeans.XmlString value);

	/**
	 * Unsets the "query" value
	 */
	public void unsetQuery();

	/**
	 * A factory class with static methods for creating instances of this type.
	 */
	public static final class Factory {
		/**
		 * Creates a SqlCommand with no content, so isSetLabel and isSetQuery both report false
		 * until setLabel or setQuery is called.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand newInstance() {
			// Passing this type makes the loader build an object with the label and query
			// accessors. Null means default options.
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							null);
		}

		/**
		 * Same as newInstance() but applies the caller's XmlOptions; null makes the two calls
		 * equal.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand newInstance(
				org.apache.xmlbeans.XmlOptions options) {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							options);
		}

		/**
		 * Parses XML text into a command. Afterwards isSetLabel and isSetQuery show which of the
		 * two values the markup actually contained. For example, markup carrying only a query
		 * leaves isSetLabel false.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(String xmlAsString)
				throws org.apache.xmlbeans.XmlException {
			// The loader returns a plain XmlObject, which is cast to SqlCommand. Markup that is
			// not well-formed raises XmlException.
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xmlAsString,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							null);
		}

		/**
		 * With null options this is parse(xmlAsString). Non-null options change how the text is
		 * loaded.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(String xmlAsString,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xmlAsString,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							options);
		}

		/**
		 * Reads and parses a whole file as a command. Errors opening or reading it are
		 * IOException, while bad markup is XmlException.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(java.io.File file)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							file,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							null);
		}

		/**
		 * File form with XmlOptions; null keeps defaults.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(java.io.File file,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							file,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							options);
		}

		/**
		 * Retrieves the document behind the URL and parses it. Access or transfer problems surface
		 * as IOException.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(java.net.URL u)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							u,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(java.net.URL u,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							u,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							options);
		}

		/**
		 * The parser decodes the raw bytes itself, taking the encoding from the byte-order mark or
		 * XML declaration. The query text is read correctly only if that encoding is right.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(java.io.InputStream is)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							is,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							null);
		}

		/**
		 * Byte-stream parsing with options; null equals the one-argument version.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(java.io.InputStream is,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							is,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							options);
		}

		/**
		 * For already decoded characters, where the encoding named in the XML declaration does not
		 * affect reading.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(java.io.Reader r)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							r,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							null);
		}

		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(java.io.Reader r,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							r,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							options);
		}

		/**
		 * Builds a command from a javax.xml.stream reader the caller already holds, so it can be
		 * pulled out of a larger document being read with StAX.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(
				javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							sr,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							null);
		}

		/**
		 * Reader form with options; null behaves as the one-argument version.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(
				javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							sr,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							options);
		}

		/**
		 * Converts a DOM node into a typed SqlCommand, so a command already present in a DOM tree
		 * needs no round trip through text.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(org.w3c.dom.Node node)
				throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							node,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							null);
		}

		/**
		 * DOM form with options; null means defaults.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(org.w3c.dom.Node node,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							node,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							options);
		}

		/**
		 * Reads XMLBeans' own XMLInputStream. Callers must handle XMLStreamException in addition
		 * to XmlException.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xis,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							null);
		}

		/**
		 * Options form for XMLInputStream; null equals the single-argument call.
		 */
		public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand parse(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().parse(
							xis,
							com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type,
							options);
		}

		/**
		 * Returns a wrapped stream instead of an object. Events read through it are checked
		 * against the SqlCommand type as they pass, so a command can be validated while it
		 * streams.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException,
				org.apache.xmlbeans.xml.stream.XMLStreamException {
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type, null);
		}

		/**
		 * Validating wrapper with XmlOptions; null gives the same behaviour as the single-argument
		 * form.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
				org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
				throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand.type, options);
		}

		private Factory() {
		} // No instance of this class allowed
	}
}
