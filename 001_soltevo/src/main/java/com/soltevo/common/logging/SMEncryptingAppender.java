/*
 * Encrypts each formatted log event as it writes it to the appender's file. append() opens the
 * cipher stream lazily and rolls over once the counted bytes pass the maximum size. rollOver()
 * closes the cipher stream, lets log4j rotate the files, then opens a new cipher stream on the
 * fresh file.
 */
package com.soltevo.common.logging;

import com.soltevo.dlm.common.encryption.Des;
import com.soltevo.dlm.ui.facade.SmoException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import org.apache.log4j.spi.LoggingEvent;

/**
 *
 * A customized rolling file appender that encrypts its data as it writes the logging
 * messages.
 */
public class SMEncryptingAppender extends SMRollingFileAppender
{

    /**
     * Null until the first event; append() opens it through rollOver().
     */
    private CipherOutputStream cipherOut;

    /**
     * Plaintext bytes given to the cipher stream since it was last opened, not the encrypted size
     * on disk.
     */
    private int numBytesWritten;

    @Override
    public void append(LoggingEvent event)
    {
        // The size is checked before writing, so a file can overshoot by up to one event: at a
        // maximum of 1000 with 990 counted, a 20-byte event makes 1010 and the next event rolls.
        if (this.cipherOut == null || this.numBytesWritten > this.getMaximumFileSize())
        {
            this.rollOver();
        }

        String msg = this.layout.format(event);
        byte[] bytes = msg.getBytes();
        try
        {
            this.cipherOut.write(bytes);
        } catch (IOException e)
        {
            throw new SmoException(e);
        }

        this.numBytesWritten += bytes.length;
    }

    @Override
    public void rollOver()
    {
        // Closing first flushes the cipher's final block into the old file before log4j rotates
        // it.
        this.closeCipherStream();
        super.rollOver();
        this.openNewCipherStream();
    }

    public void openNewCipherStream()
    {
        // Create a streamed output cipher
        File logFile = new File(this.getFile());
        FileOutputStream fileOut;
        try
        {
            fileOut = new FileOutputStream(logFile);
        } catch (FileNotFoundException e)
        {
            throw new SmoException(e);
        }

        this.cipherOut = new CipherOutputStream(fileOut, Des.getApplicationCipher(Cipher.ENCRYPT_MODE));
        this.numBytesWritten = 0;
    }

    @Override
    public synchronized void close()
    {
        try
        {
            this.closeCipherStream();
        } finally
        {
            super.close();
        }
    }

    private void closeCipherStream()
    {
        try
        {
            if (this.cipherOut != null)
            {
                this.cipherOut.close();
                this.cipherOut = null;
            }
        } catch (IOException e)
        {
            throw new SmoException(e);
        }
    }
}
