/*
 * Report column that shows the Date a subclass supplies for each row as text. The date-time
 * pattern is read from the GUI config when each instance is built.
 */
package com.soltevo.dlm.ui.gui.common.column;

import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateColumn extends ReportColumn {
    
    /**
     * SimpleDateFormat holds mutable state, so getValueObject is synchronized to serialize use of
     * this per-instance formatter.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(GlobalContext.getGUIConfigManager().getConfigAsString(GUIConfigManager.ConfigEnum.DATE_TIME_FORMAT));
    
    
    public DateColumn(){
        setPreferredWidth(110);
    }
    

    /**
     * Return the date value for the passed row, or null if there is none.
     */
    protected abstract Date getDate(Object node);
    
    
    @Override
    public synchronized Object getValueObject(Object row) {
        Date date = getDate(row);
        Object retVal = date == null? getNullString() : dateFormat.format(date);
        return retVal;
    }
    
    
    /**
     * Text shown for a row with no date; empty by default, and subclasses may override it.
     */
    protected String getNullString(){
        return "";
    }

}
