package com.soltevo.dlm.common;

import com.soltevo.dlm.common.encryption.OneWayHash;

import java.rmi.dgc.VMID;

import org.springframework.util.Assert;

/**
 * A static utility, allowing generation of unique IDs.
 * <p/>
 * Only use this when you do not need to keep the generated ids across re-starts of the
 * virtual machine since those will be regenerated and thus random ID collisions might occur.
 *
 */
public class IdGenerator {

    private static final OneWayHash ONE_WAY_HASH = new OneWayHash();

    /**
     * This class is not intended to be instantiated
     */
    private IdGenerator() {
        Assert.isTrue(false, "Shouldn't instantiate");
    }

    /**
     * Generates a "random" hex-encoded id. Only use this when you do not need to keep the generated
     * id across re-starts of the virtual machine since they will be regenerated and thus an id
     * collision might occur.
     *
     * @return a hex string
     */
    public static String generateHexId() {
        return ONE_WAY_HASH.hash(new VMID().toString());
    }

}
