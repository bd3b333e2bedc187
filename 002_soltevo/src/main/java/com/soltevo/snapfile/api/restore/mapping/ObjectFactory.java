/*
 * Registry JAXB uses to build the restore-mapping classes. Each create method returns a new, empty
 * instance, with no state kept here.
 */
package com.soltevo.snapfile.api.restore.mapping;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    /**
     * The returned specification's mapping lists stay null until their getters first create them.
     */
    public RestoreSpecification createRestoreSpecification() {
        return new RestoreSpecification();
    }

    public FileMappingType createFileMappingType() {
        return new FileMappingType();
    }

    public MountpointMappingType createMountpointMappingType() {
        return new MountpointMappingType();
    }

    /**
     * RawMappingType extends FileMappingType but gets its own method so the subtype can be created
     * directly.
     */
    public RawMappingType createRawMappingType() {
        return new RawMappingType();
    }

    public SnapnameType createSnapnameType() {
        return new SnapnameType();
    }

    public OriginalLocationType createOriginalLocationType() {
        return new OriginalLocationType();
    }

    public AlternateLocationType createAlternateLocationType() {
        return new AlternateLocationType();
    }

}
