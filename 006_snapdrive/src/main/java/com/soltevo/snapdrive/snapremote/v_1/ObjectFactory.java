/*
 * JAXB registry for this package: each method returns a fresh, empty instance of one bound type,
 * which lets a JAXBContext built on the package find its classes.
 */
package com.soltevo.snapdrive.snapremote.v_1;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * Public no-argument constructor, which JAXB needs in order to instantiate the registry.
     */
    public ObjectFactory() {
    }

    public ArrayOfSnapMirrorRelationshipStatus createArrayOfSnapMirrorRelationshipStatus() {
        return new ArrayOfSnapMirrorRelationshipStatus();
    }

    public ArrayOfSnapVaultRelationshipStatus createArrayOfSnapVaultRelationshipStatus() {
        return new ArrayOfSnapVaultRelationshipStatus();
    }

    public SnapMirrorRelationshipStatus createSnapMirrorRelationshipStatus() {
        return new SnapMirrorRelationshipStatus();
    }

    public SnapVaultRelationshipStatus createSnapVaultRelationshipStatus() {
        return new SnapVaultRelationshipStatus();
    }
}
