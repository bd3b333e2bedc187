package com.soltevo.snapfile.serialization;

/**
 * The serializer the repository upgrade uses to write artifacts; same format as
 * ObjectSerializer, so upgraded artifacts read back through it.
 */
public class XStreamSerializer extends ObjectSerializer {
}
