/*
 * An ASMFile built from a path alone, with empty credentials and no file factory, so that
 * path-based methods such as getName, isAlias or equals can be used. Its stream and transfer
 * methods throw, and its owner is empty.
 */
package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.repository.profile.ASMInstanceCredential;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class MockASMFile extends ASMFile {

    public MockASMFile(String fileName) {
        super(new ASMInstanceCredential(), null, fileName);
    }

    public InputStream getInputStream() throws IOException {
        throw new RuntimeException("Method not implemented!");
    }

    public OutputStream getOutputStream() throws IOException {
        throw new RuntimeException("Method not implemented!");
    }

    public void completePendingCommand() {
        throw new RuntimeException("Method not implemented!");
    }

    public String getOwner() {
        return "";
    }

}
