/*
 * Names one database and lists its tablespaces. The array is stored and returned by reference, and
 * both fields stay null until their setters run.
 */
package com.soltevo.dlm.api.soap.templates;

import com.soltevo.dlm.api.soap.TablespaceInfo;

public class DatabaseInfo {

    private String name;

    private TablespaceInfo[] tablespaces;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TablespaceInfo[] getTablespaces() {
        return tablespaces;
    }

    public void setTablespaces(TablespaceInfo[] tablespaces) {
        this.tablespaces = tablespaces;
    }

}
