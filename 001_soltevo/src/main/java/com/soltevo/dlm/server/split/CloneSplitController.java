/*
 * Keeps a registry of the clone split operations that are running, each one a
 * CloneSplitSequenceThread, so that other callers can find one, stop it, or ask whether a clone is
 * busy. A split is registered under a CloneSplitTrackingKey built from its split label, split GUID
 * and clone GUID. One map goes from the clone GUID to that key, and the other goes from the key to
 * the thread. Lookups and removals scan the second map for the first key whose label or GUID
 * matches. Every method that reads or changes the maps is synchronized on the controller.
 */
package com.soltevo.dlm.server.split;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.server.soap.SMOImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CloneSplitController {
	
	public static final NALogger logger = NALogger.getLogger(CloneSplitController.class);
	
	private SMOImpl smoimpl;
	
	/**
	 * Maps a clone GUID to its latest key, so a second split of the same clone overwrites the
	 * entry and isCloneBeingSplit answers per clone, not per split.
	 */
	private Map<String, CloneSplitTrackingKey> cloneTrackingMap;
	/**
	 * Maps each key to its running thread; the key type does not override equals or hashCode, so
	 * HashMap compares keys by identity and two keys with the same three strings are separate
	 * entries.
	 */
	private Map<CloneSplitTrackingKey, CloneSplitSequenceThread> cloneSplitsInProgress;
	
	public CloneSplitController() {
		cloneTrackingMap = new HashMap<String, CloneSplitTrackingKey>();
		cloneSplitsInProgress = new HashMap<CloneSplitTrackingKey, CloneSplitSequenceThread>();
	}
		
	/**
	 * @param smoimpl the smoimpl to set
	 */
	public void setSMOInstance(SMOImpl smoimpl) {
		this.smoimpl = smoimpl;
	}



	/**
	 * Registers ct under a fresh key and returns ct unchanged. Nothing checks for duplicates: the
	 * same split label given twice creates two entries, and later lookups return whichever the
	 * scan reaches first.
	 */
	public synchronized CloneSplitSequenceThread createCloneSplitOperation(
			String cloneGUID,
			String splitLabel, String splitGUID, CloneSplitSequenceThread ct) {
		
		logger.internal("splitLabel: "+ splitLabel + " splitGUID: " + splitGUID + " cloneGUID: " + cloneGUID);
		CloneSplitTrackingKey cstk = new CloneSplitTrackingKey(splitLabel, splitGUID, cloneGUID);
		
		logger.internal("Before putting the thread in map => cloneTrackingMap.size() : " + cloneTrackingMap.size() + " cloneSplitsInProgress.size : " + cloneSplitsInProgress.size());
		logger.internal("this.cloneTrackingMap : " + cloneTrackingMap);
		logger.internal("this.cloneSplitsInProgress : " + cloneSplitsInProgress);
		
		cloneTrackingMap.put(cloneGUID, cstk);
		cloneSplitsInProgress.put(cstk, ct);
				
		logger.internal("this.cloneTrackingMap : " + cloneTrackingMap);
		logger.internal("this.cloneSplitsInProgress : " + cloneSplitsInProgress);
		logger.internal("After putting the thread in map => cloneTrackingMap.size() : " + cloneTrackingMap.size() + " cloneSplitsInProgress.size : " + cloneSplitsInProgress.size());
					
		return ct;
	}
	
	public synchronized CloneSplitSequenceThread getCloneSplitOperationByGUIDorLabel(String splitLabel, String splitGUID) {
		
		logger.internal("in getCloneSplitOperationByGUIDorLabel() => splitLabel : " + splitLabel + "splitGUID : " + splitGUID);
		logger.internal("Called from stop Split for stopping thread  => cloneTrackingMap.size() : " + cloneTrackingMap.size() + " cloneSplitsInProgress.size : " + cloneSplitsInProgress.size());
		
		logger.internal("this.cloneTrackingMap : " + cloneTrackingMap);
		logger.internal("this.cloneSplitsInProgress : " + cloneSplitsInProgress);
		
		CloneSplitTrackingKey cstk;
		
		
		// This is a linear scan, and HashMap iteration order is unspecified, so when several keys
		// match, which thread is returned is not fixed.
		Set<CloneSplitTrackingKey> CSInProgress = cloneSplitsInProgress.keySet();
		Iterator<CloneSplitTrackingKey> iterator = CSInProgress.iterator();
		CloneSplitSequenceThread cloneSplitSequenceThread = null; 
		
		while(iterator.hasNext()) {
			cstk = iterator.next();
			if (cstk.equateLabelorGUID(splitLabel, splitGUID)) {
				cloneSplitSequenceThread =  cloneSplitsInProgress.get(cstk);
				break;
			}
		}
		
		logger.internal("Called from stop Split for stopping thread  => cloneTrackingMap.size() : " + cloneTrackingMap.size() + " cloneSplitsInProgress.size : " + cloneSplitsInProgress.size());
		logger.internal("cloneSplitSequenceThread returns from getThread() : " + cloneSplitSequenceThread);

		return cloneSplitSequenceThread;
	}
	
	public CloneSplitSequenceThread getCloneSplitOperationByGUID(String splitGUID) {
		// Passes an empty label, so the key's label-or-GUID test is decided by the GUID unless a
		// stored label is itself empty.
		return getCloneSplitOperationByGUIDorLabel("", splitGUID);
	}
	
	public CloneSplitSequenceThread getCloneSplitOperationByLabel(String splitLabel) {
		return getCloneSplitOperationByGUIDorLabel(splitLabel, "");
	}
	
	public synchronized boolean removeCloneSplitOperationByGUIDorLabel(String splitLabel, String splitGUID) {
		
		logger.internal("Before removing the thread in map => cloneTrackingMap.size() : " + cloneTrackingMap.size() + " cloneSplitsInProgress.size : " + cloneSplitsInProgress.size());
		logger.internal("this.cloneTrackingMap : " + cloneTrackingMap);
		logger.internal("this.cloneSplitsInProgress : " + cloneSplitsInProgress);
		
		CloneSplitTrackingKey cstk;
		Set<CloneSplitTrackingKey> CSInProgress = cloneSplitsInProgress.keySet();
		Iterator<CloneSplitTrackingKey> iterator = CSInProgress.iterator();
		String cloneGUID;
		while(iterator.hasNext()) {
			cstk = iterator.next();
			if (cstk.equateLabelorGUID(splitLabel, splitGUID)) {
				// Removing through the map while iterating its keySet works here because the
				// method returns before the iterator is advanced again.
				cloneSplitsInProgress.remove(cstk);
				cloneGUID = cstk.getCloneGUID();
				// This reference check drops the clone entry only if it still points at this key.
				// For example, splits A then B of clone C leave C mapped to B's key, so removing A
				// keeps C marked as being split.
				if (cloneTrackingMap.get(cloneGUID) == cstk) {
					cloneTrackingMap.remove(cloneGUID);
				}
				logger.internal("After removing the thread in map => cloneTrackingMap.size() : " + cloneTrackingMap.size() + " cloneSplitsInProgress.size : " + cloneSplitsInProgress.size());
				logger.internal("this.cloneTrackingMap : " + cloneTrackingMap);
				logger.internal("this.cloneSplitsInProgress : " + cloneSplitsInProgress);
				return true;
			}
		}
			
		return false;
	}
	
	public boolean removeCloneSplitOperationByGUID(String splitGUID) {
		return removeCloneSplitOperationByGUIDorLabel("", splitGUID);
	}
	
	public boolean removeCloneSplitOperationByLabel(String splitLabel) {
		return removeCloneSplitOperationByGUIDorLabel(splitLabel, "");		
	}
	
	public synchronized boolean isCloneBeingSplit(String cloneGUID) {
		return cloneTrackingMap.containsKey(cloneGUID);
	}
	
	public synchronized HashSet<String> getCloneIdsBeingSplit() {
		// Returns a copy, so callers can iterate or change it without holding the controller's
		// lock.
		return new HashSet<String>(cloneTrackingMap.keySet());
	}

	public synchronized boolean isOkToShutDown() {
		// True only when no thread is registered; a thread stays registered until it deregisters
		// itself at the end of its run.
		return cloneSplitsInProgress.isEmpty();
	}

	public synchronized int noOfSplitsRunning() {
		return cloneSplitsInProgress.size();
	}

}
