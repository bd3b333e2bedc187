package com.soltevo.oracle.asm;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Where each copied source ended up; the destination may differ from the one requested when ASM
 * chose the name.
 */
public class ASMFileCopyResult {

	private final Map<ASMFile, ASMFile> sourceToDestinationMap;

	public ASMFileCopyResult(Map<ASMFile, ASMFile> sourceToDestinationMap) {
		this.sourceToDestinationMap = new HashMap<ASMFile, ASMFile>(sourceToDestinationMap);
	}

	public Map<ASMFile, ASMFile> getSourceToDestinationMap() {
		return Collections.unmodifiableMap(sourceToDestinationMap);
	}

	public ASMFile getDestination(ASMFile source) {
		return sourceToDestinationMap.get(source);
	}

	@Override
	public String toString() {
		return sourceToDestinationMap.toString();
	}
}
