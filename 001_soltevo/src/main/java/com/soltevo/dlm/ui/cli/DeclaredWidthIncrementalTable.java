package com.soltevo.dlm.ui.cli;

import com.soltevo.dlm.common.Utils;

import java.io.PrintStream;
import java.util.Formatter;

/**Print rows for which the column widths are declared or computed apriori (before writing the first row)*/
@edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
public class DeclaredWidthIncrementalTable implements IncrementalTable
{
    protected PrintStream printStream;
    protected Integer[] columnLengths;
    protected Formatter formatter;
    protected String formatString;
    
    /**
     * Widths are fixed here, before any row is printed, so longer later values cannot widen a
     * column. The array is kept as passed, not copied.
     */
    public DeclaredWidthIncrementalTable(PrintStream ps, Integer... columnLengths)
    {
        printStream = ps;
        this.columnLengths = columnLengths;
        formatter = new Formatter(printStream);
        formatString = Utils.createFormatStringForColumns(columnLengths);
    }

    public void printHeading(String... headings)
    {
        formatter.format(formatString, (Object[]) headings);
        // print dash line under the headings, too
        String[] underlines = Utils.getHeadingSeparator(columnLengths);
        formatter.format(formatString, (Object[]) underlines);        
    }

    public void printRow(String... columns)
    {
        formatter.format(formatString, (Object[]) columns);
    }    
}
