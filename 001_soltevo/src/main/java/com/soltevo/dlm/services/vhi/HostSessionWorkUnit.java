package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationResult;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.Transformer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.snapfile.api.SnapFile;

/**
 * Abstract class for doing synchronous work.
 * Subclasses are instantiated and then "executed" by calling
 * (begin();) and (end();) from the Session
 * responsible for that work unit.
 * 
 * @param OperationResultType  subclasses must provide the type of results they return.
 *
 */
public abstract class HostSessionWorkUnit<OperationResultType extends OperationResult> extends WorkUnit {

	/**
	 * Injected lazily; subclasses reach it through getSnapFile().
	 */
	@LazilyAutowired
	private SnapFile snapFile;
	
	
	//Transforms a FileContainer into its name:
	protected final static Transformer<FileContainer, String> FILE_CONTAINER_TO_STRING_TRANSFORMER = new Transformer<FileContainer, String>(){
		public String transform(FileContainer fileContainer) {
			return fileContainer.getName();
		}};



	/**Protected constructor -- control access to instantiation, only through subclasses.*/
	protected HostSessionWorkUnit(){
	}
	
	
	
	protected SnapFile getSnapFile(){
		return snapFile;
	}
	

	/**
	 * Final and empty: subclasses do all their work in processBegin, so end() adds no work of its
	 * own.
	 */
	@Override
	protected final void processEnd() {

	}
	
	@Override
	protected final void processClose() {	
		//Do nothing, single usage workUnits cannot be reopened.
	}
	
	
	

}
