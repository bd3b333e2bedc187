/*
 * Holds parsed storage-show output (volume manager, protocol, disk group and a list of DiskInfo
 * entries) and looks disks up by device name or by filer and LUN path. Nothing here fills the
 * protected fields, and subclasses supply doGetDiskByDeviceName, whose null the public lookup
 * turns into a HostSessionException.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.StorageProtocol;
import com.soltevo.dlm.services.vhi.VolumeManagerType;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StorageShowResult extends SnapDriveResult {
	private final static SMOLogger logger = GlobalContext.getLogger(StorageShowResult.class);

	protected VolumeManagerType volumeManagerType;
	protected StorageProtocol storageProtocol;
	protected String diskGroup;
	/**
	 * Raw list; each element is cast to DiskInfo when searched.
	 */
	protected List disks = new ArrayList();
	
	public VolumeManagerType getVolumeManagerType() {
		return volumeManagerType;
	}
	
	public StorageProtocol getStorageProtocol() {
		return storageProtocol;
	}
	
	public String getDiskGroup() {
		return diskGroup;
	}
	
	public List getDisks() {
		return disks;
	}
	
	public DiskInfo getDiskByDeviceName(String deviceName) {
		DiskInfo diskInfo = doGetDiskByDeviceName(deviceName);
		if (diskInfo == null)
			throw new HostSessionException(logger.error("services.vhi.cannotFindDeviceInStorageShow", deviceName));
		return diskInfo;
	}

	protected abstract DiskInfo doGetDiskByDeviceName(String deviceName);

	/**
	 * Linear scan returning the first match: the filer is compared through Utils.hostEquals, the
	 * LUN path must match exactly, and no match throws instead of returning null.
	 */
	public DiskInfo getDiskByFilerAndLunPath(String filer, String lunPath) {
		for (Iterator i = disks.iterator(); i.hasNext(); ) {
			DiskInfo diskInfo = (DiskInfo) i.next();
			if (Utils.hostEquals(filer, diskInfo.getFiler()) && diskInfo.getLUNPath().equals(lunPath))
				return diskInfo;
		}
		throw new HostSessionException(logger.error("services.vhi.cannotFindLunInStorageShow", filer + ":" + lunPath));
	}

	public static class DiskInfo {
		protected String filer;
		protected String lunPath;
		protected String device;
		protected String disk;
		
		public String getDevice() {
			return device;
		}
		
		public String getDisk() {
			return disk;
		}
		
		public String getFiler() {
			return filer;
		}
		
		public String getLUNPath() {
			return lunPath;
		}
	}

}
