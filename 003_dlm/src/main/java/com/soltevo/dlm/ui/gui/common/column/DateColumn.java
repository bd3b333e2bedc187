package com.soltevo.dlm.ui.gui.common.column;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Represents an abstract date column in a report.  This class manages formatting
 * of the date in a consistent manner, using <code>FORMAT</code>.
 * 
 */
public abstract class DateColumn extends ReportColumn
{  
  /**
   * SimpleDateFormat is not thread-safe, and this one instance is shared by every subclass, so it
   * must be used from one thread at a time.
   */
  protected static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  
  public DateColumn()
  {
    setPreferredWidth(110);
  }
  
  protected abstract Date getDate(Object row);
  
  /** {@inheritDoc} */
  public Object getValue(Object row)
  {
    Date date = getDate(row);
    // A null date gives an empty cell rather than an error.
    return date == null ? "" : FORMAT.format(date);
  }
  
}
