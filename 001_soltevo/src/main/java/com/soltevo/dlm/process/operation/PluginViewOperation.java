/*
 * Reads a whole text file, named by the path given at construction, and returns its content inside
 * a PluginContentResult as the result of the "View Script" operation. doExecute calls
 * getFileReaderContent, which builds the text in the sb field and then closes the reader. A
 * missing file surfaces as OperationException, and other read failures as RuntimeException.
 * Validation and the localhost check do nothing, and wantsRepository returns false.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.PluginContentResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.NonOpCycleOperation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;

public class PluginViewOperation extends NonOpCycleOperation<PluginContentResult>
{
    private static final NALogger logger = NALogger.getLogger( PluginViewOperation.class );

    private static final String SCRIPT_VIEW_OPERATION_NAME = "View Script";

    private String filePath;
    private FileReader fileReader;
    private StringBuffer sb;

    public PluginViewOperation(final SnapManagerSession snapManagerSession, final String filePath)
    {
        super(snapManagerSession, null);
        this.setFilePath(filePath);
    }

    @Override public PluginContentResult doExecute()
    {
        PluginContentResult result = null;
        try
        {
            // The file is read before the result is built, so a failed read produces no result
            // object; the 0, null and empty list are fixed for every call.
            result = new PluginContentResult(0, null, new ArrayList(), this.getOperationId(), this.getFileReaderContent(this.getFilePath()));
        }
        catch (FileNotFoundException e)
        {
            Utils.niceThrowableMessage(e);
            throw new OperationException(e);
        }
        return result;
    }

    private String getFileReaderContent(String filePath) throws FileNotFoundException
    {
        try
        {
            // A fresh buffer on each call keeps text from an earlier read out of this one.
            sb = new StringBuffer();
            final File file = new File(filePath);
            this.fileReader = new FileReader(file);

            BufferedReader bufferReader = new BufferedReader(fileReader);
            String eachLine = bufferReader.readLine();
            while(eachLine != null)
            {
                sb.append(eachLine);
                // Every line, the last included, ends with a newline, so a file holding "a\r\nb"
                // yields "a\nb\n", and an empty file yields an empty string.
                sb.append("\n");
                eachLine = bufferReader.readLine();
            }
        }
        catch(Exception e)
        {
            Utils.niceThrowableMessage(e);
            // FileNotFoundException keeps its type so doExecute can wrap it in OperationException;
            // any other failure, such as an IOException mid-read, becomes unchecked.
            if (e instanceof FileNotFoundException)
            {
                throw (FileNotFoundException) e;
            }
            throw new RuntimeException(e);
        }
        finally
        {
            try
            {
                // The reader is closed even when reading stops early, and a close failure is only
                // reported, so it never replaces the returned content.
                if (null != fileReader)
                {
                    fileReader.close();
                }
            }
            catch (IOException e)
            {
                Utils.niceThrowableMessage(e);
            }
        }
        // The content is returned only when reading completed
        return sb.toString();
    }


    @Override public void validate()
    {
    }

    @Override public String getName()
    {
        return SCRIPT_VIEW_OPERATION_NAME;
    }

    @Override public void assertRunnableOnLocalhost() throws RemoteException
    {
    }

    @Override protected boolean wantsRepository()
    {
        return false;
    }

    /*
     * Setters and Getters
     */

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public String getFilePath()
    {
        return filePath;
    }

}
