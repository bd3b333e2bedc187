/*
 * Collects written bytes in memory and returns them as text decoded with the platform default
 * charset.
 */
package com.soltevo.dlm.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StringOutputStream extends OutputStream {
	
	private ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	
	public String getString() {
		return byteArrayOutputStream.toString();
	}
	
	@Override
	public String toString() {
		return getString();
	}
	
	@Override
	public void write(int b) throws IOException {
		// Array writes reach this method one byte at a time through OutputStream's default loop.
		byteArrayOutputStream.write(b);
	}
}
