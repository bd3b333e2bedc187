/*
 * Abstract base for restore requirements: each subclass reports a type string, whether it is
 * overridable, the mechanism it demands and a localized description.
 */
package com.soltevo.snapfile.api.restore;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Registers the concrete subclasses so JAXB can bind a requirement as its actual class.
 */
@XmlSeeAlso({
  AltLocationRestoreMechanismRequirement.class, 
  ForeignFileRestoreMechanismRequirement.class, 
  ForeignFileSystemRestoreMechanismRequirement.class, 
  ForeignHostVolumeRestoreMechanismRequirement.class, 
  VolumeRestoreDisabledRestoreMechanismRequirement.class, 
  VolumeRestoreMechanismRequirement.class, 
  VolumeRestoreNotAvailableRestoreMechanismRequirement.class,
  FileSystemRestoreNotAvailableRestoreMechanismRequirement.class,
  StorageSideFileRestoreNotAvailableRestoreMechanismRequirement.class})
public abstract class RestoreMechanismRequirement implements Serializable {

    public abstract String getType();
	
	public abstract boolean isOverridable();
	
	public abstract RestoreMechanism getRequiredBy();
	
	public abstract String getDescription();
}
