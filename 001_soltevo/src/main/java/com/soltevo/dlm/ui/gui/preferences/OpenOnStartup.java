/*
 * Names the four choices for what the preferences GUI opens at startup, with a test for each value
 * and a case-insensitive lookup from stored text.
 */
package com.soltevo.dlm.ui.gui.preferences;

public enum OpenOnStartup {
    NONE, REPOSITORY, HOST, PROFILE;

    public boolean isNone() {
        return this.equals(NONE);
    }

    public boolean isRepository() {
        return this.equals(REPOSITORY);
    }

    public boolean isHost() {
        return this.equals(HOST);
    }

    public boolean isProfile() {
        return this.equals(PROFILE);
    }

    /**
     * Compares the text with REPOSITORY, HOST and PROFILE, ignoring case; null or any other text,
     * including "none", falls back to NONE.
     */
    public static OpenOnStartup getByText( String text ) {
        OpenOnStartup retVal = OpenOnStartup.NONE;
        if( OpenOnStartup.REPOSITORY.name().equalsIgnoreCase(text) )
            retVal = OpenOnStartup.REPOSITORY;
        else if( OpenOnStartup.HOST.name().equalsIgnoreCase(text) )
            retVal = OpenOnStartup.HOST;
        else if( OpenOnStartup.PROFILE.name().equalsIgnoreCase(text) )
            retVal = OpenOnStartup.PROFILE;
        return retVal;
    }
}
