// Stand-in for the installer host's API (the real one ships with the installer host and no registry serves it).
package com.zerog.ia.api.pub;

import java.util.Map;
import java.util.Properties;

public class UninstallerProxy extends IAProxy {
	public UninstallerProxy(Map<String, Object> variables, Properties texts) {
		super(variables, texts);
	}
}
