/*
 * Holds a subject pattern as an ordered list of text and variable elements, so that a Swing list
 * can edit the pattern piece by piece. Pattern strings are parsed into elements with
 * SubstitutionPattern.compile, and the elements are compiled back into a string for
 * getSubjectFormat and getExample. originalSubjectPattern is the baseline that patternChanged
 * compares against: changesSaved moves the baseline to the current pattern, and resetSubjectFormat
 * reloads it. The element list and the listener list are each guarded by synchronizing on the list
 * itself, and edits notify listeners through fireDataChanged.
 */
package com.soltevo.dlm.ui.gui.profile.subject;

import com.soltevo.common.text.SubstitutionPattern;
import com.soltevo.common.text.SubstitutionPattern.SubstitutionPatternElement;
import com.soltevo.common.text.SubstitutionPattern.TextElement;
import com.soltevo.common.text.SubstitutionPattern.VariableElement;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.Subject;
import com.soltevo.dlm.process.operation.SubjectToken;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.ConfigManager.ConfigEnum;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

@SuppressWarnings("unchecked")
public class SubjectModel implements ListModel {
	private List<SubstitutionPatternElement> elements;
	private List<ListDataListener> listeners;
	/**
	 * Index into elements, or -1 for no selection, in which case getSelectedTextRange returns
	 * {-1,-1}.
	 */
	private int selectedElement = -1;
	private String profile, dbname, dbsid, dbhost, date, starttime, endtime, status;
	private JButton button;
	private String originalSubjectPattern;

	public SubjectModel(JButton button, String subjectPattern, String profile, String dbname, String dbsid, String dbhost) {
		this.listeners = new ArrayList<ListDataListener>();
		this.button = button;
		this.profile = profile;
		this.dbname = dbname;
		this.dbsid = dbsid;
		this.dbhost = dbhost;
		elements = new ArrayList<SubstitutionPatternElement>();
		// A null or empty pattern falls back to the configured initial format, and that format
		// also becomes the unsaved-changes baseline.
		if(Utils.isEmpty(subjectPattern)) {
			String format = ConfigManager.getConfigManager().getConfigAsString(ConfigEnum.SUBJECT_FORMAT_INITIAL);
            originalSubjectPattern = format;			
			loadSubjectFormat(format);
		}
		else {
		    originalSubjectPattern = subjectPattern;
			loadSubjectFormat(subjectPattern);
		}
	}

	/**
	 * Event marking the save of the current jobs profile subject params. this will trigger that views
	 * are marked as unchanged.
	 */
	public void changesSaved() {
        originalSubjectPattern = getSubjectFormat();
    }

	public void updateProfileSettings(String profile, String dbname, String dbsid, String dbhost) {
		this.profile = profile;
		this.dbname = dbname;
		this.dbsid = dbsid;
		this.dbhost = dbhost;
		// Reports the whole list as changed so that views can re-render with the new profile
		// values; for an empty list the range is 0 to -1.
		fireDataChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, elements.size() - 1));
	}
	public void setOriginalSubjectPattern(String originalSubjectPattern) {
        this.originalSubjectPattern = originalSubjectPattern;
    }
	
	/**
	 * returns true if the current pattern has changed from the original known one. This is used to
	 * identify of there is unsaved data
	 */
	public boolean patternChanged() {
	    // The baseline is compared with the recompiled element string, so edits that recompile to
	    // the same text do not count as changes.
	    return !originalSubjectPattern.equals(getSubjectFormat());
	}
	/**
	 * Creates the UI from a subject pattern. Every time this is called it will eraser any previous edits
	 * @param subjectPattern th subject pattern to load.
	 */
	public void loadSubjectFormat(String subjectPattern) {
		refreshElementsFromPatternString(subjectPattern);
		fireDataChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, elements.size() - 1));
	}

	
	/**
	 * Clearing and refilling happen under one lock, so other synchronized readers never see a
	 * half-filled list.
	 */
	private void refreshElementsFromPatternString(String subjectPattern) {
		synchronized(elements) {
			elements.clear();
			elements.addAll(SubstitutionPattern.compile(subjectPattern, null, null).getElements());
		}
	}
	public void defaultSubjectFormat() {
	    String subjectPattern = ConfigManager.getConfigManager().getConfigAsString(ConfigEnum.SUBJECT_FORMAT_INITIAL);
		loadSubjectFormat(subjectPattern);
	}

    public void resetSubjectFormat() {
        loadSubjectFormat(originalSubjectPattern);
    }

	
	/**
	 * pos is a character offset in the pattern text, and idx becomes the first element whose
	 * cumulative length reaches pos. For example, with element lengths 3 and 4 and pos 5, the
	 * count is 3 after the first element, so idx becomes 1; it reaches 7 at the second, so the
	 * loop stops at idx 1. An offset beyond the total text gives idx equal to the size.
	 */
	public void loadSubjectFormatWithChar(String subjectFormat, int pos) {
		//refresh variables
		refreshElementsFromPatternString(subjectFormat);
		//determine selected element
		int idx = 0;
		int count = 0;
		synchronized(elements) {
			for(SubstitutionPatternElement el : elements) {
				String str = el.toString();
				count += str.length();
				if(count >= pos)
					break;
				idx++;
			}
		}
		fireDataChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, idx, idx));
	}
	@Override
	public String getElementAt(int pos) {
		synchronized(elements) {
			return elements.get(pos).toString();
		}
	}

	public void addVariable(SubjectToken variable) {
		insertVariable(variable, getSize());
	}
	public void addText(String text) {
		insertText(text, getSize());
	}
	public void remove(int pos) {
		synchronized(elements) {
			elements.remove(pos);
			// The event is reported at the index before the removed one, clamped to 0.
			pos = Math.max(0,pos-1);
		}
		//TODO handle the selected elements
		fireDataChanged(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, pos, pos));
	}

	public void move(int startPos, int endPos) {
		synchronized(elements) {
			// endPos is an index into the list after the removal; insert re-locks the same
			// monitor, which Java allows, and fires INTERVAL_ADDED at endPos.
			SubstitutionPatternElement element = elements.remove(startPos);
			insert(element,endPos);
		}
		
	}
	
	public void insertVariable(SubjectToken variable, int pos) {
		insert(new VariableElement(variable.getVariableName()), pos);
	}
	
	public void insertText(String text, int pos) {
		insert(new TextElement(makeUserTextValid(text)), pos);
	}
	private String makeUserTextValid(String text) {
		// For example, "a $b c" becomes "a b c" and then "a_b_c".
		return text.replace("$", "").replace(' ', '_');
	}
	private void insert(SubstitutionPatternElement element, int pos) {
		synchronized(elements) {
			elements.add(pos,element);
		}
		fireDataChanged(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, pos, pos));
	}
	
	
	public String getExample() {
		SubstitutionPattern pattern = compileSubjectPatternFromElements();
		return Subject.getExampleFromSubjectPattern(button, pattern,profile, dbname, dbsid, dbhost, date, starttime, endtime, status);
	}
	public String getSubjectFormat() {
		return compileSubjectPatternFromElements().toString();
	}
	
	private SubstitutionPattern compileSubjectPatternFromElements() {
		return SubstitutionPattern.compile(elements, null, null);
	}
	@Override
	public void addListDataListener(ListDataListener l) {
		synchronized(listeners) {
			listeners.add(l);
		}
	}

	@Override
	public int getSize() {
		synchronized(elements) {
			return elements.size();
		}
	}

	@Override
	public void removeListDataListener(ListDataListener l) {
		synchronized(listeners) {
			listeners.remove(l);
		}
	}
	public void fireDataChanged(ListDataEvent e) {
		synchronized(listeners) {
			// Every event, whatever its type, is delivered as contentsChanged, and listeners run
			// while the listener lock is held.
			for(ListDataListener l : listeners)
				l.contentsChanged(e);
		}
	}
	
	public int getSelectedElement() {
		return selectedElement;
	}
	public void setSelectedElement(int selectedElement) {
		this.selectedElement = selectedElement;
	}
	/**
	 * Returns the data used to render the selected range in the text area
	 */
	public int[] getSelectedTextRange() {
		// Produces start and end character offsets of the selected element within the concatenated
		// element text, with the end exclusive. For example, with lengths 3 and 4 and selection 1,
		// the first element sets both to 2, the second sets the end to 6, and the final increments
		// give {3,7}.
		int[] range = new int[]{-1,-1};
		if(selectedElement > -1) {
			synchronized(elements) {
				int idx = 0;
				for(SubstitutionPatternElement element : elements) {
					String text = element.toString();
					if(idx == selectedElement) {
						range[1] += text.length();
						break;
					}
					else
						range[0] = range[1] += text.length();
					idx++;
				}
			}
			//add one since we don't start a -1
			range[0]++;
			range[1]++;
		}
		return range;
	}
}
