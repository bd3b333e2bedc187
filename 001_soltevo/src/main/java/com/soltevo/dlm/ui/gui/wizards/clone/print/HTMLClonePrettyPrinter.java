package com.soltevo.dlm.ui.gui.wizards.clone.print;

import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;

/**
 * A pretty printer that will use HTML elements for formatting the output.
 */
public class HTMLClonePrettyPrinter extends BasicClonePrettyPrinter {
	
	/**
	 * Created eagerly, so getInstance returns this same printer on every call.
	 */
	private static HTMLClonePrettyPrinter instance = new HTMLClonePrettyPrinter();

	public static synchronized ClonePrettyPrinter getInstance() {
		if (instance == null) {
			instance = new HTMLClonePrettyPrinter();
		}
		return instance;
	}

	/** Right double arrow entity. */
	public static final String RIGHT_DOUBLE_ARROW_ENTITY = "<b>&#8658;</b>";

	/** The indentation to represent a level in the cloning tree. */
	public static final String INDENTATION = "&nbsp;&nbsp;&nbsp;&nbsp;";

	/** A new line. */
	public static final String NEWLINE = "<br>";

	@Override
	public String prettyPrint(CloneSpecificationModel cloneSpecificationModel) {
		// The base class builds plain text using its own constants. The HTML constants here only
		// hide them and are not used by the base code, so the HTML comes solely from
		// transformString.
		String cloneString = super.prettyPrint(cloneSpecificationModel);
		return transformString(cloneString);
	}
	
	@Override
	public String prettyPrint(SpecificationModel taskSpecificationModel) {
		return transformString(super.prettyPrint(taskSpecificationModel));
	}

	/**
	 * Transform the cloning string to HTML format.
	 * @param cloneString
	 * @return transformed string
	 */
	protected String transformString(String cloneString) {
		// transform NEWLINES
		cloneString = cloneString.replace(BasicClonePrettyPrinter.NEWLINE,
				NEWLINE);
		// transform indentation
		cloneString = cloneString.replace(BasicClonePrettyPrinter.INDENTATION,
				INDENTATION);
		// transform right arrows
		cloneString = cloneString.replace(BasicClonePrettyPrinter.RIGHT_ARROW,
				RIGHT_DOUBLE_ARROW_ENTITY);
		// Every occurrence is replaced, including any inside file names or values. For example, "
		// a-->b\n" becomes "&nbsp;&nbsp;&nbsp;&nbsp;a<b>&#8658;</b>b<br>".
		return cloneString;
	}

}
