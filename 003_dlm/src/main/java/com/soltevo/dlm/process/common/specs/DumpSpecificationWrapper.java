/*
 * Loads a dump specification from a stream and checks it against its schema; the constructor fails
 * on unreadable, unparsable or invalid input. Valid documents are then read through getDsd.
 * getCorrectEntryFromVersionList picks the entry that applies to a given OS version.
 */
package com.soltevo.dlm.process.common.specs;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.DumpSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.VersionType;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class DumpSpecificationWrapper {
	private static final SMOLogger logger = GlobalContext.getLogger(DumpSpecificationWrapper.class);
	private DumpSpecificationDocument dsd;
	
	/**
	 * fileName is used only in the not-found message; the document itself is read from the stream.
	 */
	public DumpSpecificationWrapper(String fileName, InputStream is) {
		super();
		try {
			setDsd(DumpSpecificationDocument.Factory.parse(is, new XmlOptions().setLoadLineNumbers()));
			validate();
		} catch (XmlException e) {
			throw new OperationException(logger.error(
						MsgKey.PROCESS_COMMON_SPECS_ERRORS_PARSING_DUMP_SPEC,
						e.getLocalizedMessage()));
		} catch (FileNotFoundException e) {
			throw new OperationException(logger.error(
					MsgKey.PROCESS_OPERATION_DUMP_CANNOT_FIND_XML_FILE,
					new Object[] {fileName}));
		} catch (IOException e) {
			throw new OperationException(logger.error(
						MsgKey.PROCESS_COMMON_SPECS_ERRORS_PARSING_DUMP_SPEC,
						e.getLocalizedMessage()));
		}	
	}
	
	/**
	 * All schema errors are turned into messages carrying their line and column, then thrown
	 * together.
	 */
	private void validate() {
		XmlOptions validateOptions = new XmlOptions();
		List<XmlError> errorList = new ArrayList<XmlError>();
		validateOptions.setErrorListener(errorList);
		List<String> smoFormattedErrors = new ArrayList<String>();
		boolean isValid = true;
		
		if (!dsd.validate(validateOptions)) {
			isValid = false;
		    for (XmlError xmlError : errorList) {
		    	smoFormattedErrors.add(logger.localizeMessage(MsgKey.PROCESS_COMMON_SPECS_ERROR_PARSING_DUMP_SPEC_LINE_COLUMN,
		    			xmlError.toString(), xmlError.getLine(), xmlError.getColumn()));
		    }
		}
		if (!isValid) {
			throw new OperationException(logger.error(
						MsgKey.PROCESS_COMMON_SPECS_ERRORS_PARSING_DUMP_SPEC,
						smoFormattedErrors));			
		}						
	}
	
	/**
	 * Returns the first entry in list order whose version is empty or equal to osVersion, so an
	 * earlier versionless entry wins: for [("", A), ("5.10", B)] and "5.10" the result is A.
	 * Returns null when nothing matches; a null osVersion matches only versionless entries.
	 */
	public String getCorrectEntryFromVersionList(String osVersion, List<VersionType> mylist) {
		for (VersionType entry:mylist) {
			if (Utils.isEmpty(entry.getVersion())) {
				return entry.getStringValue();
			} else if (entry.getVersion().equals(osVersion)) {
				return entry.getStringValue();
			}
		}		
		return null;
	}
	
	public DumpSpecificationDocument getDsd() {
		return dsd;
	}
	
	protected void setDsd(DumpSpecificationDocument dsd) {
		this.dsd = dsd;
	}
	
}
