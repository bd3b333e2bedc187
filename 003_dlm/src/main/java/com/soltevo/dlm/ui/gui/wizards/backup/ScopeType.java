package com.soltevo.dlm.ui.gui.wizards.backup;

/**
 * The type of the scope of the backup.
 */
public enum ScopeType
{

    /** Control Files */
    CONTROLFILES("controlfiles"),

    /** Tablespaces */
    TABELSPACES("tablespaces"),

    /** Data Files */
    FILES("files");

    /** The type of the scope. */
    private String scopeType;

    /**
     * Indicates whether this is a scope for control files.
     * 
     * @return true if this is a control files scope
     */
    public boolean isControlFiles()
    {
        // Compares by identity, which is exact for enum constants.
        return this == CONTROLFILES;
    }

    /**
     * Indicates whether this is a scope for tablespaces.
     * 
     * @return true if this is a tablespace scope
     */
    public boolean isTabelspaces()
    {
        return this == TABELSPACES;
    }

    /**
     * Indicates whether this is a scope for data files.
     * 
     * @return true if this is a data files scope
     */
    public boolean isFiles()
    {
        return this == FILES;
    }

    /** The constructor. */
    private ScopeType(String scopeType)
    {
        this.scopeType = scopeType;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        // Returns the lower-case string, not the constant name, so ScopeType.valueOf(toString())
        // throws IllegalArgumentException.
        return scopeType;
    }
}
