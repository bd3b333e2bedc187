/*
 * Writes a table line by line, with columns joined by a fixed delimiter and no padding, so column
 * widths never have to be known ahead of time.
 */
package com.soltevo.dlm.ui.cli;

import java.io.PrintStream;

public class CharacterDelimitedIncrementalTable implements IncrementalTable
{
    protected String delimiter;
    protected PrintStream printStream;

    public CharacterDelimitedIncrementalTable(String delimiter, PrintStream ps)
    {
        this.delimiter = delimiter;
        printStream = ps;
    }
    
    public void printHeading(String... headings)
    {
        printStrings(headings);
    }
    
    public void printRow(String... columns)
    {
        printStrings(columns);
    }
    
    protected void printStrings(String... strings)
    {
        // The delimiter goes only between values: with "," and {"a", "b", "c"} the line is
        // "a,b,c"; an empty array prints only the line break.
        for (int i = 0; i < strings.length; i++)
        {
            printStream.print(strings[i]);
            if (i < strings.length - 1)
            {
                printStream.print(delimiter);
            }
        }
        printStream.println();
    }
}
