package com.soltevo.dlm.process.common.specs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.DumpSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.VersionType;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Holds a parsed dump specification. Construction either leaves a schema-valid document in place
 * or throws OperationException.
 */
public class DumpSpecificationWrapper {
	private DumpSpecificationDocument dsd;
	private static final NALogger logger = NALogger.getLogger(DumpSpecificationWrapper.class);
	
	public DumpSpecificationWrapper(String fileName, InputStream is) {
		// parse the xml
        try {
			// Line numbers are loaded so that validate() can report a line and column for each
			// error.
			setDsd(DumpSpecificationDocument.Factory.parse(is,
														   (new XmlOptions()).setLoadLineNumbers()));
			
			// Do additional validation beyond validation done while parsing
	        validate();
        } catch (XmlException e) {
        	throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_SPECS_ERRORS_PARSING_DUMP_SPEC, e.getLocalizedMessage()));
        } catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so this catch must stay ahead of
			// the IOException one or it will not compile.
			throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_DUMP_CANNOT_FIND_XML_FILE, fileName));
        } catch (IOException e) {
        	throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_SPECS_ERRORS_PARSING_DUMP_SPEC, e.getLocalizedMessage()));
		}
	}
	
	/*
	 * Performs validations that cannot be done via .xsd alone and is used
	 * if the XML was successfully parsed.
	 */
	private void validate() {
		XmlOptions validateOptions = new XmlOptions();
        List<XmlError> errorList = new ArrayList<XmlError>();
        validateOptions.setErrorListener(errorList);
        
        boolean isValid = true;
		/* since we are only getting invoked here if the parse completes
		 * fully, the following validate call should only result in errors
		 * that COULD NOT be caught by XML and is therefore semantic in nature.
		 */
        List<String> smoFormattedErrors = new ArrayList<String>();
		// The boolean result only says whether errors occurred. The details arrive through the
		// error listener set on validateOptions.
		if (!dsd.validate(validateOptions)) {
			isValid = false;
			// there were errors
			Iterator iter = errorList.iterator();
			while (iter.hasNext()) {
				XmlError xmlError = (XmlError) iter.next();
				smoFormattedErrors.add(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_ERROR_PARSING_DUMP_SPEC_LINE_COLUMN, xmlError.toString(), xmlError.getLine(), xmlError.getColumn()));
			}
		}
		if (!isValid) {
        	// Every collected error goes into a single exception rather than failing on the first
        	// one.
        	throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_SPECS_ERRORS_PARSING_DUMP_SPEC, smoFormattedErrors));
		}
	}
	
	/**
	 * Returns the correct entry in the passed-in list given the os version that is specified.
	 * The logic works like this:
	 * - If there is a version specified, then that version must match the os version.
	 * - If there is no version specified for the entry, then we will take it as the default.
	 * - The first entry that qualifies is returned, or null if none does.
	 * Examples:
	 * specifying no version for entry
	 a<FILENAMECONV>
	 b<FILENAMECONV></FILENAMECONV> like above
	 
	 specifying a version for entry
	 a<BLKSIZE version="osName">262144</BLKSIZE>
	 b<BLKSIZE version="osName"></BLKSIZE> like above
	 */
	public String getCorrectEntryFromVersionList(String osVersion, List<VersionType> mylist) {
		// List order decides the result, because the first qualifying entry wins. For example,
		// with [unversioned "a", version="osName" "b"] and osVersion "osName", the result is "a".
		// A null osVersion matches no versioned entry. An empty list returns null.
		for (Iterator<VersionType> entries = mylist.iterator(); entries.hasNext(); ) {
			VersionType entry = entries.next();
			// is there a version for this one?
			if ( Utils.isEmpty(entry.getVersion()) ) {
				// there is no version for this one so take it as the default
				return entry.getStringValue();
			} else {
				// is it what we're looking for?
				if (entry.getVersion().equals(osVersion)) {
					// yes, this is the correct entry from the list
					return entry.getStringValue();
				}
			}
		}
		return null;
	}
	
	// getters&setters
	public DumpSpecificationDocument getDsd() {
		return dsd;
	}

	protected void setDsd(DumpSpecificationDocument dsd) {
		this.dsd = dsd;
	}
	
}
