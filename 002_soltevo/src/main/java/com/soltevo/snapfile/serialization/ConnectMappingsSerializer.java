/*
 * Reads and writes ConnectMappings through the shared JAXB serializer. It supplies the type and
 * the message keys for read and write failures.
 */
package com.soltevo.snapfile.serialization;

import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;
import com.soltevo.snapfile.api.connect.mapping.ObjectFactory;
import com.soltevo.snapfile.logging.MsgKey;

import org.springframework.stereotype.Component;

/**
 * Reads and writes connect mappings as XML.
 */
@Component
public class ConnectMappingsSerializer extends JAXBSerializer<ConnectMappings> {

	public ConnectMappingsSerializer() {
		super(ConnectMappings.class, MsgKey.CONNECTION_CONNECT_MAPPINGS_PARSE_ERROR_READ,
				MsgKey.CONNECTION_CONNECT_MAPPINGS_PARSE_ERROR_WRITE);
	}

	/**
	 * Marshals an element made by the generated ObjectFactory in place of the bare object, which
	 * the base class needs for a type with no root element.
	 */
	@Override
	protected Object wrap(ConnectMappings connectMappings) {
		return new ObjectFactory().createConnectMappings(connectMappings);
	}
}
