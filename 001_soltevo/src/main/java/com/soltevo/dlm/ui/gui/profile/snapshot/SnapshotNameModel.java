/*
 * Holds a snapshot name pattern as an editable list of parsed elements (text and variables) and
 * exposes it through Swing's ListModel, with each row shown as the element's string form. Edits
 * insert, remove or move elements and then notify listeners. getSnapshotNameFormat joins the
 * elements back into one pattern string, and getExample renders that pattern with the stored
 * profile, database and host values. originalSnapnamePattern is the baseline that patternChanged
 * compares against and resetSnapshotFormat restores. selectedElement is kept here so
 * getSelectedTextRange can turn it into character offsets in the joined text.
 */
package com.soltevo.dlm.ui.gui.profile.snapshot;

import com.soltevo.common.text.SubstitutionPattern;
import com.soltevo.common.text.SubstitutionPattern.SubstitutionPatternElement;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.SnapshotName;
import com.soltevo.dlm.process.operation.SnapshotNameToken;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.ConfigManager.ConfigEnum;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class SnapshotNameModel implements ListModel {

  private List<SubstitutionPatternElement> elements;
  private String profile, dbname, dbsid, dbhost;
  private String originalSnapnamePattern;
  /**
   * -1 means no element is selected; getSelectedTextRange returns [-1, -1] in that case.
   */
  private int selectedElement = -1;
  /**
   * Guarded by its own lock, separate from the lock on elements.
   */
  private List<ListDataListener> listeners = new ArrayList<>();

  public SnapshotNameModel(String snapnamePattern, String profile, String dbname, String dbsid, String dbhost) {
    this.profile = profile;
    this.dbname = dbname;
    this.dbsid = dbsid;
    this.dbhost = dbhost;

    elements = new ArrayList<SubstitutionPatternElement>();
    // An empty pattern falls back to the configured initial format, which also becomes the
    // baseline, so patternChanged starts out false.
    if (Utils.isEmpty(snapnamePattern)) {
      String format = ConfigManager.getConfigManager().getConfigAsString(ConfigEnum.SNAPSHOT_FORMAT_INITIAL);
      originalSnapnamePattern = format;
      this.loadSnapshotFormat(format);
    } else {
      originalSnapnamePattern = snapnamePattern;
      this.loadSnapshotFormat(snapnamePattern);
    }
  }

  public void changesSaved() {
    // After this call patternChanged returns false until the elements change again.
    originalSnapnamePattern = getSnapshotNameFormat();
  }

  public void updateProfileSettings(String profile, String dbname, String dbsid, String dbhost) {
    this.profile = profile;
    this.dbname = dbname;
    this.dbsid = dbsid;
    this.dbhost = dbhost;

    // The event covers the whole list even though no element changed, so listeners recompute the
    // example from the new settings; with no elements the range is 0 to -1.
    this.fireDataChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, elements.size() - 1));
  }

  public void setOriginalSnapnamePattern(String originalSnapnamePattern) {
    this.originalSnapnamePattern = originalSnapnamePattern;
  }

  public boolean patternChanged() {
    return !originalSnapnamePattern.equals(getSnapshotNameFormat());
  }

  public void loadSnapshotFormat(String snapshotFormat) {
    refreshElementsFromPatternString(snapshotFormat);
    this.fireDataChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, elements.size() - 1));
  }

  private void refreshElementsFromPatternString(String snapshotFormat) {
    synchronized (elements) {
      // The list is cleared and refilled under the elements lock, so readers holding that lock
      // never see a half-built list.
      elements.clear();
      elements.addAll(SubstitutionPattern.compile(snapshotFormat, null, null).getElements());
    }
  }

  public void defaultSnapshotFormat() {
    String snapshotFormat = ConfigManager.getConfigManager().getConfigAsString(ConfigEnum.SNAPSHOT_FORMAT_INITIAL);
    loadSnapshotFormat(snapshotFormat);
  }

  public void resetSnapshotFormat() {
    loadSnapshotFormat(originalSnapnamePattern);
  }

  public void loadSnapshotFormatWithChar(String snapshotFormat, int pos) {
    refreshElementsFromPatternString(snapshotFormat);

    // Finds the element that holds character position pos by summing element lengths until the
    // total reaches pos. With "snap", "_" and "$Host" and pos 5, the total is 4 after the first
    // element, which is below 5, and 5 after the second, so index is 1. A pos past the end leaves
    // index equal to the element count.
    int index = 0;
    int length = 0;
    synchronized (elements) {
      for (SubstitutionPatternElement element : this.elements) {
        length += element.toString().length();
        if (length >= pos)
          break;
        index++;
      }
    }
    this.fireDataChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, index, index));
  }

  @Override
  public String getElementAt(int i) {
    synchronized (elements) {
      return elements.get(i).toString();
    }
  }

  public void addVariable(SnapshotNameToken token) {
    insertVariable(token, getSize());
  }

  public void addText(String text) {
    insertText(text, getSize());
  }

  public void remove(int index) {
    synchronized (elements) {
      this.elements.remove(index);
      // The event then points at the element before the removed one, or at 0 when the first
      // element was removed.
      index = Math.max(0, index - 1);
    }
    this.fireDataChanged(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index, index));
  }

  public void move(int fromIndex, int toIndex) {
    synchronized (elements) {
      // toIndex counts positions after the element has been taken out: moving index 1 to 2 in [a,
      // b, c] gives [a, c, b].
      SubstitutionPatternElement value = this.elements.remove(fromIndex);
      insert(value, toIndex);
    }
  }

  public void insertVariable(SnapshotNameToken token, int i) {
    insert(new SubstitutionPattern.VariableElement(token.getVariableName()), i);
  }

  public void insertText(String text, int i) {
    insert(new SubstitutionPattern.TextElement(makeUserTextValid(text)), i);
  }

  /**
   * Make the given text valid, but don't throw or signal an error
   */
  private String makeUserTextValid(String text) {
    // Nothing is rejected: every dollar sign is dropped and every space becomes an underscore, so
    // "my snap$" becomes "my_snap".
    text = text.replace("$", "");
    text = text.replace(' ', '_');
    return text;
  }

  private void insert(SubstitutionPatternElement element, int i) {
    synchronized (elements) {
      this.elements.add(i, element);
    }
    this.fireDataChanged(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, i, i));
  }

  public String getExample() {
    return SnapshotName.getExampleFromSnapnamePattern(compileSnapshotNamePatternFromElements(), profile, dbname,
        dbsid, dbhost);
  }

  /**
   * return snapshot name format compiled into a compounded string with all elements
   */
  public String getSnapshotNameFormat() {
    return compileSnapshotNamePatternFromElements().toString();
  }

  private SubstitutionPattern compileSnapshotNamePatternFromElements() {
    // The pattern is rebuilt from the live element list on each call, so the format and the
    // example reflect the latest edit.
    return SubstitutionPattern.compile(elements, null, null);
  }

  @Override
  public void addListDataListener(ListDataListener l) {
    synchronized (listeners) {
      this.listeners.add(l);
    }
  }

  @Override
  public int getSize() {
    synchronized (elements) {
      return elements.size();
    }
  }

  @Override
  public void removeListDataListener(ListDataListener l) {
    synchronized (listeners) {
      this.listeners.remove(l);
    }
  }

  public void fireDataChanged(ListDataEvent e) {
    synchronized (listeners) {
      // Every event, whatever its type, is delivered through contentsChanged, and each listener is
      // called while the listener lock is held.
      for (ListDataListener listener : listeners) {
        listener.contentsChanged(e);
      }
    }
  }

  public int getSelectedElement() {
    return selectedElement;
  }

  public void setSelectedElement(int selectedElement) {
    this.selectedElement = selectedElement;
  }

  /**
   * @return the start {@code [0]} and end {@code [1]} positions in the snapshot format text field of the selected element, or {@code [-1, -1]} if
   *         no element in the snapshot format text field is selected.
   */
  public int[] getSelectedTextRange() {

    int[] range = new int[] { -1, -1 };

    if (selectedElement > -1) {

      synchronized (elements) {

        // Offsets start at -1 and get 1 added at the end. For each element before the selected
        // one, both ends move past its text; the end then moves across the selected text. With
        // "snap", "_", "$Host" and selection 1, the range goes from [3, 3] to [3, 4] and ends as
        // [4, 5], the offsets of "_". A selection past the last element gives an empty range at
        // the end of the text.
        int index = 0;
        for (SubstitutionPatternElement element : elements) {

          String elementText = element.toString();
          if (index == selectedElement) {

            range[1] += elementText.length();
            break;

          } else {

            range[0] = range[1] += elementText.length();
            index++;
          }
        }
      }

      range[0] += 1;
      range[1] += 1;
    }

    return range;
  }
}
