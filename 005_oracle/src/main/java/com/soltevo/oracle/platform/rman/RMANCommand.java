package com.soltevo.dlm.services.execution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An RMAN script built one statement at a time. RMANExecutor writes the statements one per line to
 * a file and fills in the command text.
 */
public class RMANCommand extends LocalCommand {

    protected List statements = new ArrayList();

    public RMANCommand(){
        // The command text stays null until RMANExecutor sets it.
        super(null,null);
    }

    public RMANCommand(String statement){
        this();
        statements.add(statement);
    }

    public void addStatement(String statement){
        statements.add(statement);
    }

    public Iterator statementsIterator(){
        return statements.iterator();
    }

    public String toString(){
        return statements.toString();
    }

    protected LocalResult createResult() {
        return new RMANResult();        
    }

}
