package com.soltevo.dlm.auth.persistence;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.UserCredentials;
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
 * Persists/restores credentials using YAML
 */
public class RawCredentialsPersister implements RawStreamPersister<UserCredentials> {

    private static final NALogger logger = NALogger.getLogger(RawCredentialsPersister.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public UserCredentials read(InputStream inputStream) throws IOException {
        YamlDecoder yamlDecoder = new YamlDecoder(new CipherInputStream(inputStream,
                Des.getApplicationCipher(Cipher.DECRYPT_MODE)));
        try {
            PersistentCredentials persistentCredentialsData =
                    yamlDecoder.readObjectOfType(PersistentCredentials.class);
            return persistentCredentialsData.getUserCredentials();
        } finally {
            yamlDecoder.close();
        }
    }

    /**
     * {@inheritDoc}
     *
     * @throws RuntimeException if {@code userCredentials} cannot be encoded to YAML
     */
    @Override
    public void write(OutputStream outputStream, UserCredentials userCredentials) throws IOException {
        if (isYamlEncodable(userCredentials)) {
            unsafeWrite(outputStream, userCredentials);
        } else {
            throw new RuntimeException(logger.error(MsgKey.AUTH_CREDENTIALS_CANNOT_BE_ENCODED));
        }
    }

    /**
     * Writes out {@code userCredentials} to the {@code outputStream} without ensuring that it can be decoded back from
     * YAML.
     *
     * @param outputStream    {@code OutputStream} to write to. It will be closed by this method
     * @param userCredentials {@code UserCredentials} to write
     * @throws IOException if the YAML can't be encoded for some reason
     */
    private void unsafeWrite(OutputStream outputStream, UserCredentials userCredentials) throws IOException {
        YamlEncoder yamlEncoder =
                new YamlEncoder(new CipherOutputStream(outputStream, Des.getApplicationCipher(Cipher.ENCRYPT_MODE)));
        try {
            yamlEncoder.setMinimalOutput(true);
            yamlEncoder.writeObject(new PersistentCredentials(userCredentials));
        } finally {
            yamlEncoder.close();
        }
    }

    /**
     * Determines whether {@code userCredentials} can be written to YAML and then decoded from YAML into an
     * {@code UserCredentials} object <i>without error</i>, which is the only way to be sure the credentials can be
     * reloaded on another JVM
     *
     * @param userCredentials {@code UserCredentials} to check
     * @return {@code true} if the credentials are YAML encodable
     */
    protected boolean isYamlEncodable(UserCredentials userCredentials) throws IOException {
        boolean yamlEncodable;
        File tempFile = File.createTempFile("SMO", "yaml");
        tempFile.deleteOnExit();
        try {
            unsafeWrite(new FileOutputStream(tempFile), userCredentials);
            yamlEncodable = userCredentials.equals(read(new FileInputStream(tempFile)));
        } catch (YamlException e) {
            logger.internal("UserCredentials object [%s] cannot be encoded/decoded to/from YAML",
                new Object[] {Utils.reflectiveToString(userCredentials), e});
            yamlEncodable = false;
        } finally {
            if (!tempFile.delete()) {
                logger.internal("Unable to delete temp file " + tempFile);
            }
        }
        return yamlEncodable;
    }
}
