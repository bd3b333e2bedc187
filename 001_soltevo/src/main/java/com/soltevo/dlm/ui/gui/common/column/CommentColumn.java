/*
 * Report column, 100 wide, that shows a comment supplied by the subclass for each row.
 */
package com.soltevo.dlm.ui.gui.common.column;

public abstract class CommentColumn extends ReportColumn {
    
    public CommentColumn() {
        setPreferredWidth(100);
    }

    public abstract String getComment(Object row);
    
    @Override
    public Object getValueObject(Object row) {
        String comment = getComment(row);
        // A null comment becomes an empty string so ReportColumn.getValue can call toString on the
        // value.
        if (comment == null){
            comment = "";
        }
        
        return comment;
    }

}
