/*
 * Reads and writes a PersistentRepositoryInfo as YAML passed through a cipher stream from Des,
 * wrapping it in PersistentRepositoryInfoWrapper on the way out and unwrapping it on the way in.
 * Before any real write, write round-trips the object through a temporary file using the same
 * encode and decode path. It writes to the caller's stream only if the object read back equals the
 * original. Otherwise it throws a RuntimeException built from the logged message.
 */
package com.soltevo.dlm.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.common.encryption.Des;
import com.soltevo.dlm.common.persistence.RawStreamPersister;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

import org.ho.yaml.YamlDecoder;
import org.ho.yaml.YamlEncoder;
import org.ho.yaml.exception.YamlException;

/**
 * Provides for encrypted YAML serialization/deserialization of repository info objects
 */
public class RawRepositoryInfoPersister implements RawStreamPersister<PersistentRepositoryInfo> {

    private static final NALogger logger = NALogger.getLogger(RawRepositoryInfoPersister.class);

    public PersistentRepositoryInfo read(InputStream inputStream) throws IOException {
        // Bytes are decrypted as the CipherInputStream is read, so the decoder parses plain YAML;
        // the result is read as a wrapper and unwrapped before returning.
        final YamlDecoder yamlDecoder = new YamlDecoder(new CipherInputStream(inputStream, Des.getApplicationCipher(Cipher.DECRYPT_MODE)));
        try {
            final PersistentRepositoryInfoWrapper persistentRepositoryInfoWrapper =
                yamlDecoder.readObjectOfType(PersistentRepositoryInfoWrapper.class);
            return persistentRepositoryInfoWrapper.getPersistentRepositoryInfo();
        } finally {
            // The decoder is closed in finally, on a successful decode and on a failed one alike.
            yamlDecoder.close();
        }
    }

    public void write(OutputStream outputStream, PersistentRepositoryInfo persistentRepositoryInfo) throws IOException {
        // The check does a full encrypted write and read to a temp file, so each write costs two
        // encodings and one decoding.
        if(isYamlEncodable(persistentRepositoryInfo)) {
            unsafeWrite(outputStream, persistentRepositoryInfo);
        } else {
            throw new RuntimeException(logger.error(MsgKey.AUTH_CREDENTIALS_CANNOT_BE_ENCODED));
        }
    }

    /**
     * Writes without the round-trip check, so callers must have verified the object first, as
     * write does.
     */
    private void unsafeWrite(OutputStream outputStream, PersistentRepositoryInfo persistentRepositoryInfo) throws IOException {
        final YamlEncoder yamlEncoder = new YamlEncoder(new CipherOutputStream(outputStream, Des.getApplicationCipher(Cipher.ENCRYPT_MODE)));
        try {
            yamlEncoder.setMinimalOutput(true);
            yamlEncoder.writeObject(new PersistentRepositoryInfoWrapper(persistentRepositoryInfo));
        } finally {
            // Closing in finally releases the stream chain even when writeObject fails; a
            // CipherOutputStream emits its final block only when closed.
            yamlEncoder.close();
        }
    }

    /**
     * Determines whether the {@link PersistentRepositoryInfo} object can be persisted by writing
     * it to a temporary file and attempting to read it back.
     *
     * @param persistentRepositoryInfo the {@link PersistentRepositoryInfo} object
     * @return true if it can be successfully de/serialized, else false
     */
    protected boolean isYamlEncodable(PersistentRepositoryInfo persistentRepositoryInfo) throws IOException {
        // No dot is added between prefix and suffix; deleteOnExit backs up the explicit delete in
        // the finally block.
        File tempFile = File.createTempFile("SMO", "yaml");
        tempFile.deleteOnExit();
        try {
            unsafeWrite(
                new FileOutputStream(tempFile),
                persistentRepositoryInfo
            );
            // Reads back from a fresh stream on the file just written; the result rests on
            // PersistentRepositoryInfo.equals, so a field lost or altered in YAML gives false
            // rather than an exception.
            final PersistentRepositoryInfo pri = read(new FileInputStream(tempFile));
            return persistentRepositoryInfo.equals(pri);
        } catch(YamlException e) {
            logger.internal(
                "RepositoryConnectionInfo object [%s] cannot be encoded/decoded to/from YAML",
                new Object[]{Utils.reflectiveToString(persistentRepositoryInfo), e}
            );
            return false;
        } finally {
            // A failed delete is only logged; the deleteOnExit registration may still remove the
            // file when the JVM exits.
            if(!tempFile.delete()) {
                logger.internal("Unable to delete temp file " + tempFile);
            }
        }
    }
}
