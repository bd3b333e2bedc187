// Stand-in for the installer host's API (the real one ships with the installer host and no registry serves it).
package com.zerog.ia.api.pub;

/** A console panel of the installer: the host hands it its proxy, then runs it. */
public abstract class CustomCodeConsoleAction {
	protected CustomCodeConsoleProxy consoleProxy;

	public void setConsoleProxy(CustomCodeConsoleProxy consoleProxy) {
		this.consoleProxy = consoleProxy;
	}

	public abstract boolean setup();

	public abstract void executeConsoleAction() throws PreviousRequestException;

	/** Short text the host shows while the action runs. */
	public abstract String getTitle();
}
