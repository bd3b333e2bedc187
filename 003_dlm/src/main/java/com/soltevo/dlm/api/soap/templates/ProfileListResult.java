package com.soltevo.dlm.api.soap.templates;

import java.io.Serializable;

public class ProfileListResult extends ListResult implements Serializable {

    /**
     * Set only through setProfiles; no constructor fills this page.
     */
    private ProfileListInfo[] profiles;

    public ProfileListInfo[] getProfiles() {
        return profiles;
    }

    public void setProfiles(ProfileListInfo[] profileListArray) {
        this.profiles = profileListArray;
    }

}
