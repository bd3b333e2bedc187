package com.soltevo.dlm.ui.gui.common.column;

import netapp.sumo.toolkit.gui.SumoTableColumn;

/**
 * Represents a report column
 * 
 */
public class ReportColumn extends SumoTableColumn
{

  /**
   * toString, equals and hashCode all dereference this value, so it must be set before the column
   * is shown, compared or hashed.
   */
  private Object headerValue;
  
  /** {@inheritDoc} */
  public Object getHeaderValue()
  {
    return headerValue;
  }
  
  /**
   * Sets the header value.
   * 
   * @param headerValue Object
   */
  public void setHeaderValue(Object headerValue)
  {
    this.headerValue = headerValue;
  }
  
  /**
   * Returns <code>headerValue.toString()</code>.
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    return getHeaderValue().toString();
  }

  /**
   * The equals-method of this instance checks if the given object is an instance
   * of ReportColumn and if its header value is equal to the one of this instance.
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object o)
  {
    boolean retVal = false;
    if (o != null && o instanceof ReportColumn)
    {
      ReportColumn that = (ReportColumn) o;
      // Equality depends only on the header value, so two columns with equal headers are treated
      // as the same column in sets and maps.
      retVal = this.getHeaderValue().equals(that.getHeaderValue());
    }
    return retVal;
  }

  /**
   * Returns the hashcode of this ReportColumn instance.
   * <p>
   * This hashcode depends on the header value of this ReportColumn instance.
   * 
   * @return int
   */
  @Override
  public int hashCode() {
    // Consistent with equals: it uses the same header value.
    return getHeaderValue().hashCode();
  }
}
