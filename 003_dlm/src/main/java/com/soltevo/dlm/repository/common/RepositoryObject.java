/*
 * Entities that expose an id and hold the repository they belong to.
 */
package com.soltevo.dlm.repository.common;

public interface RepositoryObject
{
    String getId();
    Repository getRepository();
    void setRepository(Repository repository);
}
