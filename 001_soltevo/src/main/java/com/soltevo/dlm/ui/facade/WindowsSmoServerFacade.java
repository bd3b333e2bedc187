package com.soltevo.dlm.ui.facade;

/**
 * Windows specific version of the <code>SmoServerFacade</code>.
 * <p>
 */
public class WindowsSmoServerFacade extends AbstractCLIFacade {
    /**
     * Always returns 0.
     */
    public int exitCode() {
        // This is fixed at 0, so the exit code never reports the server's state.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    String getExecutableName() {
        return "smo_server";
    }

}
