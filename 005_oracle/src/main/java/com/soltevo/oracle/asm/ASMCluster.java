package com.soltevo.oracle.asm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The ASM instances serving this host; file work goes through the local one.
 */
@Component
public class ASMCluster {

	@Autowired
	private LocalASMInstance localASMInstance;

	public LocalASMInstance getLocalASMInstance() {
		return localASMInstance;
	}
}
