/*
 * Persistent string constants for the scope of a partial operation: tablespaces, files,
 * controlfiles, or either of the first two combined with controlfiles. fromString maps text to a
 * constant, and the contains* methods treat each combined scope as including both of its parts.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.dlm.repository.common.PersistentStringEnum;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("SnVI")
public class PartialScopeType extends PersistentStringEnum {
    public static final PartialScopeType TABLESPACES = new PartialScopeType("TABLESPACES");
    public static final PartialScopeType FILES = new PartialScopeType("FILES");
    public static final PartialScopeType CONTROLFILES = new PartialScopeType("CONTROLFILES");
    public static final PartialScopeType TABLESPACES_AND_CONTROLFILES = new PartialScopeType("TABLESPACES_AND_CONTROLFILES");
    public static final PartialScopeType FILES_AND_CONTROLFILES = new PartialScopeType("FILES_AND_CONTROLFILES");
    
    private PartialScopeType(String name) {
        super(name);
    }
    
    public static PartialScopeType fromString(String scopeType) {
        // Matching ignores case, so "files" returns FILES; unknown text or null returns null,
        // because equalsIgnoreCase(null) is false.
        if (TABLESPACES.name.equalsIgnoreCase(scopeType)) {
            return TABLESPACES;
        }
        if (FILES.name.equalsIgnoreCase(scopeType)) {
            return FILES;
        }
        if (CONTROLFILES.name.equalsIgnoreCase(scopeType)) {
            return CONTROLFILES;
        }
        if (TABLESPACES_AND_CONTROLFILES.name.equalsIgnoreCase(scopeType)) {
            return TABLESPACES_AND_CONTROLFILES;
        }
        if (FILES_AND_CONTROLFILES.name.equalsIgnoreCase(scopeType)) {
            return FILES_AND_CONTROLFILES;
        }
        return null;        
    }

    /**
     * Each is* method matches exactly one constant through equals, so isControlfiles() is false
     * for the combined scopes.
     */
    public boolean isControlfiles() {
        return equals(CONTROLFILES);
    }
    
    public boolean isTablespaces() {
        return equals(TABLESPACES);
    }

    public boolean isFiles() {
        return equals(FILES);
    }

    public boolean isTablespacesAndControlfiles() {
        return equals(TABLESPACES_AND_CONTROLFILES);
    }

    public boolean isFilesAndControlfiles() {
        return equals(FILES_AND_CONTROLFILES);
    }
    
    /**
     * True for FILES and FILES_AND_CONTROLFILES only.
     */
    public boolean containsFiles() {
        return isFiles() || isFilesAndControlfiles();
    }
    
    public boolean containsTablespaces() {
        return isTablespaces() || isTablespacesAndControlfiles();
    }
    
    /**
     * Example: TABLESPACES_AND_CONTROLFILES gives true here and from containsTablespaces(), but
     * false from containsFiles().
     */
    public boolean containsControlfiles() {
        return isControlfiles() || isTablespacesAndControlfiles() || isFilesAndControlfiles();
    }
}
