package com.soltevo.dlm.services.execution;

import java.util.List;

/**
 * Test to make sure we can identify when an error occurs
 */
class DFResultTest$1 extends DFResult {

    final DFResultTest this$0;

    DFResultTest$1(DFResultTest test, List fileList, int filesStartIndex, int linesPerFile)
    {
        super(fileList, filesStartIndex, linesPerFile);
        this$0 = test;
    }

    @Override
    public boolean hasErrors()
    {
        return true;
    }
}
