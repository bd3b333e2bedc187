package com.soltevo.dlm.services.execution;

import java.util.Arrays;
import java.util.List;

/**
 * Result without errors whose output holds a header and a single line
 */
class DFResultTest$3 extends DFResult {

    final DFResultTest this$0;

    DFResultTest$3(DFResultTest test, List fileList, int filesStartIndex, int linesPerFile)
    {
        super(fileList, filesStartIndex, linesPerFile);
        this$0 = test;
    }

    @Override
    public boolean hasErrors()
    {
        return false;
    }

    @Override
    public List<String> getStdOutput()
    {
        return Arrays.asList(new String[] {
            "header", "file 1"
        });
    }
}
