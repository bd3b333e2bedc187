/*
 * Holds a heading row and a list of data rows for CLI output; rows may differ in length, and
 * getColumnCount reports the widest.
 */
package com.soltevo.dlm.ui.cli;

import java.util.LinkedList;
import java.util.List;

public class Table {

    private String[] headings;
    private List<String[]> rows;

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
    public Table(String... headings) {
        // The arrays are kept as passed, and the getters hand back these stored objects
        // themselves.
        this.headings = headings;
        this.rows = new LinkedList<String[]>();
    }

    public void addRow(String... columns) {
        rows.add(columns);
    }

    public List<String[]> getRows() {
        return rows;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
    public String[] getHeadings() {
        return headings;
    }

    public int getColumnCount() {
        // Null headings count as zero columns; e.g. two headings with rows of three and one
        // columns give 3.
        int columnCount = 0;
        if (headings != null) {
            columnCount = headings.length;
        }
        for (String[] row : rows) {
            columnCount = Math.max(columnCount, row.length);
        }
        return columnCount;
    }
}
