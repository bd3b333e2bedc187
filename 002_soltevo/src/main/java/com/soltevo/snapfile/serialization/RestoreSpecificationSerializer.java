package com.soltevo.snapfile.serialization;

import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;
import com.soltevo.snapfile.logging.MsgKey;

/**
 * Reads and writes restore specifications as XML (root element "restore-specification").
 */
public class RestoreSpecificationSerializer extends JAXBSerializer<RestoreSpecification> {

	public RestoreSpecificationSerializer() {
		super(RestoreSpecification.class, MsgKey.RESTORE_RESTORE_SPEC_PARSE_ERROR_READ,
				MsgKey.RESTORE_RESTORE_SPEC_PARSE_ERROR_WRITE);
	}
}
