/*
 * One page of profiles for the paging calls. The isMore flag and the error fields come from
 * ListResult, and the profiles array is stored by reference.
 */
package com.soltevo.dlm.api.soap.templates;

import com.soltevo.dlm.api.soap.ProfileListInfo;
import com.soltevo.dlm.api.soap.common.ListResult;

import java.io.Serializable;

public class ProfileListResult extends ListResult implements Serializable {

    private ProfileListInfo[] profiles;

    public ProfileListInfo[] getProfiles() {
        return profiles;
    }

    public void setProfiles(ProfileListInfo[] profileListArray) {
        this.profiles = profileListArray;
    }

}
