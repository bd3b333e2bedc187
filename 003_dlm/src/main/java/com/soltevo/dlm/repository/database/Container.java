/*
 * Models database containers as a tree whose parent and children links can be changed from either
 * end: setParent, addChildren and removeChildren update the other side when the repository reports
 * isOkToBalance, and each change ends in autoCommit. Getters give the containers and files they
 * reach this container's repository, so those objects' setters can commit. Files are gathered
 * downward through the children, while credential and instance lookups are passed upward to the
 * parent. removeChildRecursive prunes a node at every level below this one.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Superclass for all database containers, forming a parent/children tree.
 */
public abstract class Container implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger.getLogger(Container.class);

	// Member variables

	/**
	 * Object relational mapper repository reference, used to autocommit changes
	 * back into the data store
	 */
	protected Repository repository;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private Container parent;

	private Set<Container> children = new HashSet<Container>();
	private String name;
	private Long totalSize;
	private String id;

	// Constructors

	
	public Container() {
		super();
	}

	public Container(Repository repository) {
		this();
		setRepository(repository);
	}

	// Getters/setters

	public Long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(Long aTotalSize) {
		this.totalSize = aTotalSize;
		this.getRepository().autoCommit();
	}

	public String getName() {
		return name;
	}

	public void setName(String aName) {
		this.name = aName;
		this.getRepository().autoCommit();
	}

	public Set<Container> getChildren() {
		// Each child gets this repository on every call, so code that walks the tree through this
		// getter can call setters at any depth.
		if (children != null) {
			Iterator<Container> i = children.iterator();
			while (i.hasNext()) {
				Container listElement = i.next();
				listElement.setRepository(this.getRepository());		
			}	
		}
		return this.children;
	}

	public void addChildren(Container aChildren) {
		// The contains check also stops the re-entry from setParent, which calls back into
		// addChildren on the new parent.
		if (!children.contains(aChildren)) {
			children.add(aChildren);
			if ( this.getRepository().isOkToBalance()) {
				aChildren.setParent(this);
			}
			this.getRepository().autoCommit();
		}
	}

	public void removeChildren(Container aChildren) {
		if (children.contains(aChildren)) {
			children.remove(aChildren);
			if ( this.getRepository().isOkToBalance()) {
				aChildren.setParent(null);
			}
			this.getRepository().autoCommit();
		}
	}


	/**
	 * Replaces the set as given: no parent links are updated and autoCommit does not run.
	 */
	public void setChildren(Set<Container> aChildren) {
		this.children = aChildren;
	}

	public Container getParent() {
		if (this.parent != null && this.parent instanceof RepositoryObject) {
			((RepositoryObject)parent).setRepository(this.getRepository());
		}
		return parent;
	}
	
	
	/**
	 * Moving a child from A to B: the field becomes B, then A's removeChildren calls back and sets
	 * it to null, then B's addChildren calls back last and sets it to B again. In that last call B
	 * already holds the child, so the recursion stops. With balancing off, only this field
	 * changes.
	 */
	public void setParent(Container aParent) {
		if (this.parent != aParent) {
			Container tmpParent = this.getParent();
			this.parent = aParent;
			if ( this.getRepository().isOkToBalance()) {
				if (tmpParent != null) {
					tmpParent.removeChildren(this);
				}
				if (aParent != null) {
					aParent.addChildren(this);
				}
			}
			this.getRepository().autoCommit();
		}
	}	


	public String getId() {
		return this.id;
	}

	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}

	public Iterator<FileContainer> filesIterator() {
		return filesSet().iterator();
	}

	/**
	 * Each child is asked for its files through filesIterator, so the result depends on what each
	 * child type returns. A new set is built on every call, and a file reached twice appears once.
	 */
	public Set<FileContainer> filesSet() {
		Set<FileContainer> files = new HashSet<FileContainer>();
		Iterator<Container> i = this.childrenIterator();
		while (i.hasNext()) {
			Container c = i.next();
			for (Iterator<FileContainer> j = c.filesIterator(); j.hasNext();) {
				FileContainer f = j.next();
				f.setRepository(this.getRepository());
				files.add(f);
			}
		}
		return files;
	}

	public Iterator<FileContainer> filesIterator(FileContainerType type) {
		return filesSet(type).iterator();
	}

	public Set<FileContainer> filesSet(FileContainerType type) {
		Set<FileContainer> files = new HashSet<FileContainer>();
		Iterator<Container> i = this.childrenIterator();
		while (i.hasNext()) {
			Container c = i.next();
			for (Iterator<FileContainer> j = c.filesIterator(); j.hasNext();) {
				FileContainer f = j.next();
				// A file whose type is null makes this equals call throw NullPointerException.
				if (f.getType().equals(type)) {
					f.setRepository(this.getRepository());
					files.add(f);
				}
			}
		}
		return files;
	}

	public void addChildren(Set<Container> children) {
		for (Iterator<Container> i = children.iterator(); i.hasNext();) {
			addChildren(i.next());
		}
	}

	public String toString() {
		return getName();
	}

	/**
	 * Each level passes the request to its parent. At a container with no parent this throws
	 * NullPointerException unless a subclass overrides the method, and the same holds for the
	 * three lookups below.
	 */
	public TargetDatabaseCredential getTargetDatabaseCredential() {
		return this.getParent().getTargetDatabaseCredential();
	}

	public TargetDatabaseCredential getCurrentTargetDatabaseCredential() {
		return this.getParent().getCurrentTargetDatabaseCredential();
	}

	public HostCredential getHostCredential() {
		return this.getParent().getHostCredential();
	}

	public HostCredential getCurrentHostCredential() {
		return this.getParent().getCurrentHostCredential();
	}

	public DatabaseInstanceContainer getEnclosingDatabaseInstance() {
		return this.getParent().getEnclosingDatabaseInstance();
	}

	public Container databaseClone(Container newParent,
			CloneSpecificationWrapper cloneSpecification) {
		throw new RuntimeException("Method not implemented");
	}

	/**
	 * Prints the tree depth first, each name before its children, with siblings in HashSet order.
	 */
	public void print() {
		System.out.println(this.toString());
		Iterator<Container> i = childrenIterator();
		while (i.hasNext()) {
			Container c = i.next();
			c.print();
		}
	}

	public Iterator<Container> childrenIterator() {
		return getChildren().iterator();
	}

	/**
	 * Only the field is set: the parent's children set does not gain this container, nothing is
	 * committed, and no repository is attached.
	 */
	public Container( String name, Container parent ) {
		this( name );
		this.parent = parent;
	}

	public Container( String name ) {
		this.name = name;
		children = new HashSet<Container>( );
	}

	public boolean hasNoChildren() {
		return getChildren().isEmpty();
	}

	public abstract boolean isCloneable();

	public void removeChildRecursive(Container toRemove) {

		// First, remove the node itself from my children, then iterate
		this.removeChildren(toRemove);

		// Childless children are collected and removed only after the loop, because removing them
		// from the set while its iterator is open would throw ConcurrentModificationException.
		Set<Container> myChildlessChildren = new HashSet<Container>();
			
		Iterator<Container> i = childrenIterator();
		while (i.hasNext()) {
			Container child = i.next();
			child.removeChildRecursive(toRemove);
			if (child.getChildren().isEmpty()) {
				// This child is now childless
				myChildlessChildren.add(child);
			}
		}
		
		// Now, remove all of the childless children
		Iterator<Container> childlessIterator = myChildlessChildren.iterator();
		while (childlessIterator.hasNext()) {
			Container childlessChild = childlessIterator.next();
			// Only tablespaces are removed and deleted, whether this call emptied them or they
			// were already empty. Other childless containers, such as files, stay. Example:
			// removing datafile F from a database whose tablespace T held only F takes F out of T,
			// then removes T and deletes it.
			if (childlessChild instanceof TablespaceContainer) {
				removeChildren(childlessChild);
				GlobalContext.getRepositoryManager().delete(childlessChild);
			}
		}
	}
	
}

// End Container class
