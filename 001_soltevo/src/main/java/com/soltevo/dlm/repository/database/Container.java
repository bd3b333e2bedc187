/*
 * Base of a tree of repository containers, where each node keeps a set of children and a parent
 * pointer and calls the shared Repository's autoCommit after each change. setParent, addChildren
 * and removeChildren call one another when the repository reports isOkToBalance, and identity and
 * membership checks end that recursion. Getters give linked objects this repository before
 * returning them. File lookups walk the children, each supplying its own files, while credential
 * and enclosing-instance lookups climb the parent chain until a subclass answers them.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class Container implements RepositoryObject{
	private static final NALogger logger = NALogger.getLogger( Container.class);

protected Repository repository;
public Repository getRepository() {
assert(this.repository != null) : "Repository reference was null.";
return repository;
}
public void setRepository(Repository repository) {
this.repository = repository;
}
	/**
	 * Children are kept in a HashSet, so whether two children count as duplicates depends on their
	 * equals and hashCode.
	 */
	private Set<Container> children = new HashSet<Container>();

	private String name;

	private Long totalSize;

	private Container parent;
	public Container() {
	super();
}
	public Container(Repository repository) {
super();
this.setRepository(repository);
}
	public Long getTotalSize() {
		return this.totalSize;
	}

	public void setTotalSize(Long aTotalSize) {
		this.totalSize = aTotalSize;getRepository().autoCommit();

	}
	public String getName() {
		return this.name;
	}

	public void setName(String aName) {
		this.name = aName;getRepository().autoCommit();

	}
	/**
	 * Each child is given this container's repository, and the live set is returned rather than a
	 * copy.
	 */
	public Set<Container> getChildren() {
if(children != null){
		for (Iterator<Container> listIterator = children.iterator(); listIterator.hasNext();) {
		((RepositoryObject)listIterator.next()).setRepository(this.getRepository());
	}
	}
		return this.children;
	}
	/**
	 * The contains check makes a repeated add do nothing, which also ends the loop with setParent:
	 * p.addChildren(c) adds c and calls c.setParent(p), which calls p.addChildren(c) again and
	 * stops here because c is already present.
	 */
	public void addChildren(Container aChildren) {
		if(!this.children.contains(aChildren)){
	this.children.add(aChildren);
		if(getRepository().isOkToBalance())
		aChildren.setParent(this);
getRepository().autoCommit();
	}
	}
	/**
	 * The same pattern in reverse: c.setParent(null) calls back into removeChildren on this
	 * container, which finds c already gone and stops.
	 */
	public void removeChildren(Container aChildren) {
		if(this.children.contains(aChildren)){
	this.children.remove(aChildren);
		if(getRepository().isOkToBalance())
		aChildren.setParent(null);
getRepository().autoCommit();
	}
	}
/**
 * Replaces the whole set without updating any parent links and without committing.
 */
public void setChildren(Set<Container> aChildren) {
		this.children = aChildren;
	}

	public Container getParent() {
		if(this.parent != null && this.parent instanceof RepositoryObject)
		((RepositoryObject)this.parent).setRepository(this.getRepository());
		return this.parent;
	}

	/**
	 * The old parent is saved before the field is overwritten, so it can be told to drop this
	 * child once the new parent is in place.
	 */
	public void setParent(Container aParent) {

		if(this.parent != aParent){
Container tmpParent = this.getParent();
this.parent = aParent;
if(getRepository().isOkToBalance()){
if(tmpParent != null)
tmpParent.removeChildren(this);
if(aParent != null){
aParent.addChildren(this);
}
}
getRepository().autoCommit();
}
	}

    private String id;

	public String getId() {
		return id;
	}
	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}
	public abstract boolean isCloneable();
	
	public Iterator<FileContainer> filesIterator(){ 

	    return filesSet().iterator();
	}
	/**
	 * Only direct children are asked for files, through their own filesIterator. With the base
	 * filesIterator the recursion bottoms out at childless nodes, which yield an empty set, so
	 * files only appear where a subclass supplies them. Each file found is given this repository.
	 */
	@SuppressWarnings("unchecked")
	public <J extends FileContainer> Set<J> filesSet(){ 
		// Using generics to simplify common case code.
	    Set files = new HashSet<J>();
	    for(Iterator<Container> i = childrenIterator();i.hasNext();){
	    	Container container = i.next();
	        for(Iterator<FileContainer> j = container.filesIterator();j.hasNext();){
	            FileContainer file = j.next();
	            file.setRepository(getRepository());
	            files.add(file);
	        }
	    }
	    return files;
	}
    public Iterator<FileContainer> filesIterator(FileContainerType type){ 

        return filesSet(type).iterator();
    }

    /**
     * The same walk as filesSet(), keeping only files whose getType equals the given type.
     */
    @SuppressWarnings("unchecked")
    public <J extends FileContainer> Set<J> filesSet(FileContainerType type){ 
        // Using generics to simplify common case code.
        Set files = new HashSet<J>();
        for(Iterator<Container> i = childrenIterator();i.hasNext();){
            Container container = i.next();
            for(Iterator<FileContainer> j = container.filesIterator();j.hasNext();){
                FileContainer file = j.next();
                if(file.getType().equals(type)){
                    file.setRepository(getRepository());
                    files.add(file);
                }
            }
        }
        return files;
    }
    
	/**
	 * Each element goes through the single-child addChildren, so duplicates are skipped and each
	 * add commits on its own.
	 */
	public void addChildren(Set<Container> children) {
	    for(Iterator<Container> i = children.iterator();i.hasNext();){
	        addChildren(i.next());
	    }
	}
    public abstract String printableName();
	public String toString() {
		return getName();
	}
	/**
	 * The call is passed up the parent chain, so the parent must not be null unless a subclass
	 * overrides this method; the same holds for the lookups below.
	 */
	public TargetDatabaseCredential getTargetDatabaseCredential() {
		return getParent().getTargetDatabaseCredential();
	}
	public TargetDatabaseCredential getCurrentTargetDatabaseCredential() {
		return getParent().getCurrentTargetDatabaseCredential();
	}
	public HostCredential getHostCredential() {
		return getParent().getHostCredential();
	}
	public HostCredential getCurrentHostCredential() {
		return getParent().getCurrentHostCredential();
	}
	public DatabaseInstanceContainer getEnclosingDatabaseInstance() {
		return getParent().getEnclosingDatabaseInstance();
	}
	public void print() {
		System.out.println(toString());
	    for(Iterator<Container> i = childrenIterator();i.hasNext();){
	        i.next().print();
	    }
	}
	public  Iterator<Container> childrenIterator(){
	    return getChildren().iterator();
	}
	/**
	 * The parent field is set directly, bypassing setParent, so the parent's children set is not
	 * updated and nothing commits; like the name-only constructor, it leaves the repository unset.
	 */
	public Container(String name, Container parent) {
	    this(name);
	    this.parent = parent;
	}
	public Container(String name) {
	    super();
	    this.name = name;
	    children = new HashSet<Container>();
	}
	public boolean hasNoChildren() {
		return getChildren().isEmpty();
	}
	/**
	 * Autocommit is switched off for the whole walk and restored in finally, so the removals are
	 * grouped and the previous setting comes back even on failure. The target is removed from this
	 * container and then searched for in every child. Children left childless are collected first
	 * and removed after the loop, so the children set is not changed while it is being iterated.
	 */
	public void removeChildRecursive(Container toRemove) {
	    getRepository().setAutoCommit(false);
	    try {
	        removeChildren(toRemove);
	        Set<Container> myChildlessChildren = new HashSet<Container>();
	        for(Iterator<Container> i = childrenIterator();i.hasNext();){
	            Container child = i.next();
	            child.removeChildRecursive(toRemove);
	            if(child.getChildren().isEmpty()){
	                myChildlessChildren.add(child);
	            }
	        }
	        // Tablespaces left without data files are removed and deleted.
	        for(Iterator<Container> i = myChildlessChildren.iterator();i.hasNext();){
	            Container childlessChild = i.next();
	            // Only tablespace children are removed and deleted here; childless containers of
	            // other kinds are kept.
	            if(childlessChild instanceof TablespaceContainer){
	                removeChildren(childlessChild);
	                GlobalContext.getRepositoryManager().delete(childlessChild);
	            }
	        }
	    } finally {
	        getRepository().restorePreviousAutoCommit();
	    }
	}



}
