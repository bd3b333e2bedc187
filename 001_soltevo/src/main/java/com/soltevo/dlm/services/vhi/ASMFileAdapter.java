/*
 * Wraps an ASM path as an SMOFile so ASM disk groups, directories and files can be handled
 * alongside host files. Existence, type and child lookups read one ASMFileSystemState snapshot
 * that all instances share through a static field; it is loaded lazily from the local ASM instance
 * and reloaded whenever a single-file or disk-group lookup misses. Adapters for related paths
 * (disk group, parent, child, intermediate directories) are built through the injected
 * FileFactory, so an instance needs that factory and the ASM instance set before those methods
 * run. Owner and group settings have no effect on ASM entries.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.asm.ASMDiskGroupInfo;
import com.soltevo.oracle.asm.ASMFile;
import com.soltevo.oracle.asm.ASMFileInfo;
import com.soltevo.oracle.asm.ASMFileSystemState;
import com.soltevo.oracle.asm.LocalASMInstance;
import com.soltevo.oracle.common.OracleException;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * Represents an asm file/directory/space
 * 
 * 
 */
@Component
@Scope("prototype")
public class ASMFileAdapter implements SMOFile<ASMFileAdapter>, Comparable<ASMFileAdapter>{

    private static final NALogger logger = NALogger.getLogger();
    
    /**
     * The wrapped path; equality and hashing delegate to it, and ordering uses its absolute path.
     */
    private ASMFile     asmFile;    
    
    @LazilyAutowired
    private LocalASMInstance localASMInstance;
    
    @Autowired
    private FileFactory fileFactory;
    
    /**
     * Snapshot shared by every adapter; writes happen under the ASMFileAdapter.class lock, and it
     * can lag behind ASM until a lookup miss forces a reload.
     */
    private static ASMFileSystemState asmFileSystemState;
    
    
    /**
     * Package-private; these constructors set only the path, so fileFactory and localASMInstance
     * must be injected or set before use.
     */
    ASMFileAdapter(String absolutePath){
        this(new ASMFile(absolutePath));
    }
    
    ASMFileAdapter(ASMFile asmFile){
        this.asmFile = asmFile;
    }
    
    public ASMFile getASMFile(){
        return asmFile;
    }
    
    private LocalASMInstance getLocalASMInstance(){
        return localASMInstance;
    }
    
    /**
     * Disk groups are rejected by the assertion; a missing file also yields true because nothing
     * is left to delete, and false comes only from an OracleException.
     */
    public boolean delete() {
        Assert.isTrue( !isDiskGroup() );
        try{
            ASMFileInfo asmFileInfo = getASMFileInfo();
            if(asmFileInfo != null){
                getLocalASMInstance().deleteFile(asmFileInfo);
            }
            return true;
        } catch(OracleException e){
            logger.internal("Error trying to delete ASMFile %s.", e, asmFile.getAbsolutePath());
            return false;
        }
    }

    /**
     * A first miss reloads the snapshot before answering, so entries created after the last load
     * are still found.
     */
    public boolean exists() {
        return isDiskGroup() ? (getASMDiskGroupInfo() != null) : (getASMFileInfo() != null);
    }

    public String getAbsolutePath() {
        return asmFile.getAbsolutePath();
    }

    public String getCanonicalPath() {
        // symbolic links are not resolved for ASM files
        return getAbsolutePath();
    }

    /**
     * For a file in disk group DATA this asks the factory for "+DATA".
     */
    public ASMFileAdapter getDiskGroupFile() {
        return (ASMFileAdapter)fileFactory.createFileInstance("+" + getASMFile().getDiskGroupName());
    }

    /**
     * Missing paths are never directories; an existing disk group always counts as one.
     */
    public boolean isDirectory() {
        if(exists()){
            return  isDiskGroup() || getASMFileInfo().isDirectory();
        }
        return false;
    }

    /**
     * Gives the containing directory of a plain file by cutting at the last slash, e.g.
     * "+DATA/db/f1" becomes "+DATA/db"; directories and disk groups get null.
     */
    public ASMFileAdapter getDirectory() {
        if(isDirectory() || isDiskGroup()) return null;
        int lastSlash = asmFile.getAbsolutePath().lastIndexOf('/');
        return (ASMFileAdapter)fileFactory.createFileInstance(asmFile.getAbsolutePath().substring(0, lastSlash));
    }

    /**
     * Only for directories and disk groups; "+DATA/db" yields "+DATA", while a path without a
     * slash such as "+DATA" yields null.
     */
    public ASMFileAdapter getParentDirectory() {
        if(!isDirectory() && !isDiskGroup()) return null;
        int lastSlash = asmFile.getAbsolutePath().lastIndexOf('/');
        if(lastSlash < 0) return null;
        return (ASMFileAdapter)fileFactory.createFileInstance(asmFile.getAbsolutePath().substring(0, lastSlash));
    }

    public ASMFileAdapter createChild(String relativefilename) {
        return (ASMFileAdapter)fileFactory.createFileInstance(new ASMFile(asmFile, relativefilename).getAbsolutePath());
    }
    
    /**
     * Keeps one file per disk group, the first the input set yields, e.g. {+DATA/a, +DATA/b,
     * +FRA/c} gives one DATA file plus +FRA/c; the receiver itself is not consulted.
     */
    public Set<ASMFileAdapter> mergeDownToFilesWithDistinctParentDirectories(Set<ASMFileAdapter> files) { 
        HashSet<ASMFileAdapter> result = new HashSet<ASMFileAdapter>();
        HashSet<String> existingDiskGroups = new HashSet<String>();
        for(ASMFileAdapter asmFileFromSet : files) {
            ASMFileAdapter diskGroup = asmFileFromSet.getDiskGroupFile();
            String diskGroupName = diskGroup.getAbsolutePath();
            if (!existingDiskGroups.contains(diskGroupName)) {
                existingDiskGroups.add(diskGroupName);
                result.add(asmFileFromSet);
            }
        }
        
        return result;
    }

    /**
     * Children are found by parent reference index: a disk group uses its group number shifted
     * left 24 bits (group 2 gives 33554432), a directory its own reference index. Plain files and
     * missing paths give an empty list, and the child query does not reload the snapshot.
     */
    public List<ASMFileAdapter> listSMOFiles() {
        List<ASMFileAdapter> childrenASMFileAdapters = new LinkedList<ASMFileAdapter>();
        if(isDiskGroup() || isDirectory()){
            long referenceIndex;
            if(isDiskGroup()){
                referenceIndex = getASMDiskGroupInfo().getGroupNumber() << 24;
            } else {
                referenceIndex = getASMFileInfo().getReferenceIndex();
            }
            Set<ASMFileInfo> childrenASMFileInfos = getASMFileSystemState().getAllASMFileInfosWithParentIndex(referenceIndex);
            for(ASMFileInfo childASMFileInfo : childrenASMFileInfos){
                childrenASMFileAdapters.add((ASMFileAdapter)fileFactory.createFileInstance(childASMFileInfo.getASMFile().getAbsolutePath()));
            }
        }
        return childrenASMFileAdapters;
    }

    public boolean isAsmFile() {
        return true;
    }

    public boolean isHostFile() {
        return false;
    }

    public boolean isRawDevice() {
        return false;
    }
    
    private boolean isDiskGroup(){
        return asmFile.isDiskGroup();
    }
    
    /**
     * Walks the path from the disk group down, creating each missing level in order, e.g.
     * "+DATA/a/b" checks "+DATA/a" then "+DATA/a/b"; empty parts from doubled slashes are skipped.
     * An existing non-directory at any level aborts with HostSessionException, and the first part
     * must start with "+".
     */
    public void makeDirectories(){
        String[] dirs = asmFile.getAbsolutePath().split("/");
        Assert.isTrue(dirs[0].startsWith("+"));
        StringBuilder dirAbsolutePath = new StringBuilder(dirs[0]);
        for(int i = 1; i < dirs.length ; i++){
            String dir = dirs[i];
            if(dir.length() > 0){
                dirAbsolutePath.append("/" + dir);
                ASMFile dirToCreate = new ASMFile(dirAbsolutePath.toString());
                SMOFile<?> dirToCreateAdapter = fileFactory.createFileInstance(dirToCreate.getAbsolutePath());
                if(dirToCreateAdapter.exists()){
                    if(!dirToCreateAdapter.isDirectory()){
                        throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_ASM_FILE_ALIAS_EXISTS_AT_DIRECTORY_PATH, dirToCreate));
                    }
                    // else intention of creating directory has been fulfilled
                } else {
                    getLocalASMInstance().makeDirectory(dirToCreate);
                }
            }
        }
    }

    public void makeDirectories(String owner, String group) {
        // owner and group are not applied to ASM directories
        makeDirectories();
    }

    /**
     * Left empty, since ASM entries take no owner or group here.
     */
    public void changeOwnerAndParents(String ownerName, String groupName, SMOFile<?> rootSmoFile) {
        // owner and group are not applied to ASM files
    }
    
    /**
     * Two adapters are equal exactly when their wrapped ASMFile objects are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ASMFileAdapter) {
            return asmFile.equals(((ASMFileAdapter) obj).asmFile);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        return asmFile.hashCode();
    }
    
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ST")
    private ASMDiskGroupInfo getASMDiskGroupInfo(){
        // Callers must hold a disk-group path, otherwise the assertion throws.
        Assert.isTrue(isDiskGroup());
        ASMDiskGroupInfo asmDiskGroupInfo = getASMFileSystemState().getASMDiskGroupInfo(asmFile);
        if(asmDiskGroupInfo == null){
            synchronized(ASMFileAdapter.class){
                asmFileSystemState = getLocalASMInstance().queryFileSystemState();
            }
            asmDiskGroupInfo = getASMFileSystemState().getASMDiskGroupInfo(asmFile);
        }
        return asmDiskGroupInfo;
    }
    
    /**
     * Looks the file up in the shared snapshot; on a miss the whole snapshot is requeried once
     * under the class lock and the lookup retried, returning null if the file is still absent.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ST")
    ASMFileInfo getASMFileInfo(){
        Assert.isTrue( !isDiskGroup() );
        ASMFileInfo asmFileInfo = getASMFileSystemState().getASMFileInfo(asmFile);
        if(asmFileInfo == null){
            synchronized(ASMFileAdapter.class){
                asmFileSystemState = getLocalASMInstance().queryFileSystemState();
            }
            asmFileInfo = getASMFileSystemState().getASMFileInfo(asmFile);
        }
        return asmFileInfo;
    }

    /**
     * Lazy first load under the class lock, so concurrent first callers trigger one query.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ST")
    private ASMFileSystemState getASMFileSystemState(){
        synchronized(ASMFileAdapter.class){
            if(asmFileSystemState == null){
                asmFileSystemState = getLocalASMInstance().queryFileSystemState();
            }
        }
        return asmFileSystemState;
    }
    
    /**
     * Ordering is by absolute path ignoring case, so "+data/x" and "+DATA/x" sort as equal.
     */
    public int compareTo(ASMFileAdapter asmFileAdapter) {
        return getAbsolutePath().compareToIgnoreCase(asmFileAdapter.getAbsolutePath());
    }
    
    void setFileFactory(FileFactory fileFactory){
        this.fileFactory = fileFactory;
    }
    
    FileFactory getFileFactory(){
        return this.fileFactory;
    }
    
    public boolean isInvalidSymbolicLink() {
        return false;
    }
    
    /**
     * True when ASMFile recognises the absolute path as ASM form.
     */
    public boolean isAbsolute() {
        return ASMFile.isASMFile( getAbsolutePath() );
    }
}
