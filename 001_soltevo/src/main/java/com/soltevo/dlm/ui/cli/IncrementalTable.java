package com.soltevo.dlm.ui.cli;

/**Print a heading, followed by various rows, using possibly varying widths*/
public interface IncrementalTable
{
    /**
     * Headings are printed as they come, before any row is seen.
     */
    public void printHeading(String... headings);
    public void printRow(String... columns);
}
