/*
 * Converts one JAXB type to and from XML strings for its subclasses. Reads and writes share a
 * JAXBContext that is built on first use, while each call makes a fresh unmarshaller or
 * marshaller. A JAXB failure becomes an XMLParseException whose localized message comes from the
 * subclass's read or write key and the cause's text.
 */
package com.soltevo.snapfile.serialization;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.snapfile.logging.MsgKey;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.bind.Marshaller;

/**
 * Reads and writes one JAXB root type as plain XML text.
 */
abstract class JAXBSerializer<T> {

	private final Class<T> type;
	private final MsgKey readErrorKey;
	private final MsgKey writeErrorKey;
	/**
	 * Volatile, so a context built by one thread is seen by others. Two threads may still both
	 * build one on first use, and the last assignment is kept.
	 */
	private volatile JAXBContext context;

	JAXBSerializer(Class<T> type, MsgKey readErrorKey, MsgKey writeErrorKey) {
		this.type = type;
		this.readErrorKey = readErrorKey;
		this.writeErrorKey = writeErrorKey;
	}

	private JAXBContext getContext() throws JAXBException {
		if (context == null) {
			// Built from the package name, so the context covers that package's generated classes
			// and ObjectFactory, not only the one type.
			context = JAXBContext.newInstance(type.getPackage().getName(), type.getClassLoader());
		}
		return context;
	}

	public Object read(String xml) {
		try {
			// getValue unwraps a JAXBElement or returns a root-element object as it is. A document
			// of another type then fails the cast with ClassCastException, not XMLParseException.
			return type.cast(JAXBIntrospector.getValue(getContext().createUnmarshaller().unmarshal(new StringReader(xml))));
		} catch (JAXBException e) {
			throw new XMLParseException(MessageBundle.localizeMessage(readErrorKey, describe(e)), e);
		}
	}

	public String write(T object) {
		try {
			Marshaller marshaller = getContext().createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			StringWriter writer = new StringWriter();
			marshaller.marshal(wrap(object), writer);
			return writer.toString();
		} catch (JAXBException e) {
			throw new XMLParseException(MessageBundle.localizeMessage(writeErrorKey, describe(e)), e);
		}
	}

	/** The object to marshal: the object itself, or its element when its type has no root element. */
	protected Object wrap(T object) {
		return object;
	}

	private static String describe(JAXBException e) {
		// The linked exception is used when present. toString stands in when the message is null,
		// so the text passed to the message is never null.
		Throwable cause = e.getLinkedException() != null ? e.getLinkedException() : e;
		return cause.getLocalizedMessage() != null ? cause.getLocalizedMessage() : cause.toString();
	}
}
