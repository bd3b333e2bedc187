package com.soltevo.dlm.api.soap.templates;

public class OperationId {

    public String getRawId() {
        return rawId;
    }

    public void setRawId(String id) {
        this.rawId = id;
    }

    /**
     * Same value as getRawId(). Instances compare by identity, since equals is not overridden.
     */
    public String rawId;

}
