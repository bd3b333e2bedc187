package com.soltevo.dlm.ui.gui;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A PrintStream that discards everything written to it, for renderers whose output goes to
 * listeners only.
 */
public class NullPrintStream extends PrintStream {

	public NullPrintStream() {
		super(new OutputStream() {
			@Override
			public void write(int b) {
			}

			@Override
			public void write(byte[] b, int off, int len) {
			}
		});
	}
}
