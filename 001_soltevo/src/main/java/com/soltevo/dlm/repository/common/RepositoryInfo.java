/*
 * Holds the details of one repository: its descriptor, sets of profile and host names, running
 * operations as a list of string lists, and an integer version. Every field is set by the
 * constructor and can be replaced through its setter, and each getter returns the stored object
 * itself.
 */
package com.soltevo.dlm.repository.common;

import com.soltevo.dlm.process.common.RepositoryDescriptor;

import java.util.List;
import java.util.Set;

public class RepositoryInfo {

    private RepositoryDescriptor repositoryDescriptor;

    private Set<String> profiles;

    private Set<String> hosts;

    private List<List<String>> runningOperations;

    private int version;

    
    /**
     * Keeps the given references without copying or null checks, so a null collection stays null
     * and later changes to the passed sets or lists show through here.
     */
    public RepositoryInfo(RepositoryDescriptor repositoryDescriptor,
                          Set<String> profiles,
                          Set<String> hosts,
                          List<List<String>> runningOperations,
                          int version) {
        super();
        this.repositoryDescriptor = repositoryDescriptor;
        this.profiles = profiles;
        this.hosts = hosts;
        this.runningOperations = runningOperations;
        this.version = version;
    }
    
   
    
    public Set<String> getHosts() {
        return hosts;
    }

    public void setHosts(Set<String> hosts) {
        this.hosts = hosts;
    }

    public List<List<String>> getRunningOperations() {
        return runningOperations;
    }

    /**
     * Replaces the same list that getRunningOperations returns.
     */
    public void setIncompleteOperations(List<List<String>> incompleteOperations) {
        this.runningOperations = incompleteOperations;
    }

    public Set<String> getProfiles() {
        return profiles;
    }

    public void setProfiles(Set<String> profiles) {
        this.profiles = profiles;
    }

    public RepositoryDescriptor getRepositoryDescriptor() {
        return repositoryDescriptor;
    }

    public void setRepositoryDescriptor(RepositoryDescriptor repositoryDescriptor) {
        this.repositoryDescriptor = repositoryDescriptor;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
