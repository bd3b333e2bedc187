package com.soltevo.dlm.ui.gui.wizards.clone.print;

import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;

/**
 * Renders a whole clone specification model as one display string.
 */
public interface ClonePrettyPrinter {
	
	/**
	 * Pretty prints the cloning model as text.
	 * @param cloneSpecificationModel
	 * @return pretty printed clone specification.
	 */
	String prettyPrint(CloneSpecificationModel cloneSpecificationModel);
	/**
	 * Pretty prints the pre and post tasks of a task specification model as text.
	 * @param taskSpecificationModel
	 * @return pretty printed task specification.
	 */
	String prettyPrint(SpecificationModel taskSpecificationModel);

}
