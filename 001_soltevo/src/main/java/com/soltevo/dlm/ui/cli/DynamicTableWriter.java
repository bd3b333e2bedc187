/*
 * Prints a whole Table in two passes: it first scans the headings and every row to find the widest
 * value in each column, then builds one format string from those widths and prints the headings, a
 * separator line and the rows with it. The table must be complete before write is called, since
 * every row is read to size the columns.
 */
package com.soltevo.dlm.ui.cli;

import com.soltevo.dlm.common.Utils;

import java.io.PrintStream;
import java.util.Formatter;

/**We use this class to write an entire table to the given stream, sizing each column to its widest value.*/
public class DynamicTableWriter
{
    private PrintStream printStream;
    
    public DynamicTableWriter(PrintStream printStream)
    {
        this.printStream = printStream;
    }
    
    public void write(Table table)
    {
        // A new Formatter is made for each write call, wrapping the same stream.
        Formatter formatter = new Formatter(printStream);
        // Widths are fixed before any output, so a long value in the last row also widens the
        // heading and every earlier row.
        Integer[] columnWidths = getColumnWidths(table);
        String formatString = Utils.createFormatStringForColumns(columnWidths);
        printHeading(table, formatter, formatString, columnWidths);
        printRows(table, formatter, formatString);
    }

    private void printRows(Table table, Formatter formatter, String formatString)
    {
        for (String[] row : table.getRows())
        {
            formatter.format(formatString, (Object[]) row);
        }
    }

    private void printHeading(Table table, Formatter formatter, String formatString, Integer[] columnWidths)
    {
        // Tables with null or empty headings print neither the heading nor its separator line;
        // rows still use the computed widths.
        if (table.getHeadings() != null && table.getHeadings().length > 0)
        {
            formatter.format(formatString, (Object[]) table.getHeadings());
            String[] headingSeparator = Utils.getHeadingSeparator(columnWidths);
            formatter.format(formatString, (Object[]) headingSeparator);
        }
    }
    
    private Integer[] getColumnWidths(Table table)
    {
        int numColumns = table.getColumnCount();
        // Sized from getColumnCount, so no heading or row may hold more values than that count, or
        // the index in updateColumnWidths runs out of range.
        Integer[] columnWidths = new Integer[numColumns];
        updateColumnWidths(columnWidths, table.getHeadings());
        for (String[] row : table.getRows())
        {
            updateColumnWidths(columnWidths, row);
        }
        return columnWidths;
    }
    
    private void updateColumnWidths(Integer[] columnWidths, String[] values)
    {
        if (values != null)
        {
            for (int i = 0; i < values.length; i++)
            {
                // A null value counts as width 0; for headings {"Name", "Id"} and one row
                // {"alpha", "7"} the widths come out as 5 and 2.
                int valueWidth = values[i] == null ? 0 : values[i].length();
                int currentWidth = columnWidths[i] == null ? 0 : columnWidths[i];
                columnWidths[i] = Math.max(currentWidth, valueWidth);
            }
        }
    }
}
