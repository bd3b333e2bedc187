/*
 * Prints an operation's storage resources as indented text through the shared TextRenderer. With a
 * snap point group, groupFilesBySnapshot maps each snapshot to the sorted files on its volume. The
 * map is then reversed so that snapshots with identical file lists print together, and
 * renderRecursive walks each file list down its diskward chain. Without a group, the connection's
 * storage components are printed with no mount mappings. Every pushIndent here is matched by a
 * popIndent in the same method, so indentation is back at its starting level when each call
 * returns.
 */
package com.soltevo.dlm.ui.facade;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ASMStorageComponentType;
import com.soltevo.snapfile.api.ConnectionInfo;
import com.soltevo.snapfile.api.SnapPointGroupInfo;
import com.soltevo.snapfile.api.SnapPointInfo;
import com.soltevo.snapfile.api.SnapshotInfo;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.api.StorageComponentType;
import com.soltevo.snapfile.api.connect.mapping.Mapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourcesRenderer
{
    /**
     * Output sink used by every instance method; the indent level lives in it and is shared across
     * nested render calls.
     */
    protected TextRenderer textRenderer;

    
    public ResourcesRenderer(TextRenderer textRenderer)
    {
        this.textRenderer = textRenderer;
    }
    
    
    /**
     * Prints the snap point group or, without one, the connection's components. Prints a "no
     * resources in use" message only when neither branch reports resources.
     */
    public void renderResourcesFromOperationInfo(OperationInfo operationInfo)
    {
        boolean resourcesInUse = false;
        
        if (operationInfo.getSnapPointGroupInfo() == null)
        {
            // Without a SnapPointGroupInfo, fall back to the storage components of the connection info
            
            if (operationInfo.getConnectionInfo() != null && operationInfo.getConnectionInfo().getStorageComponentInfos() != null)
            {
                resourcesInUse = true;
                
                // Duplicate values in the map collapse in the HashSet, and the printing order of
                // these components is then unspecified.
                Set<StorageComponentInfo> storageComponentInfos = new HashSet<StorageComponentInfo>(
                                                                                   operationInfo.getConnectionInfo().getStorageComponentInfos().values());
                
                // With null mappings, findConnectMapping returns null before it reads the snapshot
                // set, so passing null snapshots is harmless and every component prints in the
                // unmounted form.
                render(storageComponentInfos, null, null);
            }
        }
        else // There is a SnapPointGroupInfo.  Render those
        {
            // The flag comes back true whenever the group has a non-null snap point list, even an
            // empty one.
            resourcesInUse = render(operationInfo.getSnapPointGroupInfo(),
                                    operationInfo.getConnectionInfo(),
                                    operationInfo.getConnectMappings());
        }
        
        if (resourcesInUse == false)
        {
            textRenderer.createAndRenderMessage(MsgKey.RENDER_CLI_OPERATION_NO_RESOURCES_IN_USE);
        }
    }

    
    /**
     * For each snap point, collects its ASM_FILE, FILE and RAW_DEVICE components and sorts them.
     * For each snapshot it then keeps the files whose VOLUME components contain that snapshot's
     * volume. Example: files a and b on volume V1 and c on V2, with snapshots s1 on V1 and s2 on
     * V2, gives {s1:[a,b], s2:[c]}. A snapshot found in several snap points keeps the list from
     * the last one, at the position where it was first inserted.
     */
    public static Map<SnapshotInfo, List<StorageComponentInfo>> groupFilesBySnapshot(SnapPointGroupInfo snapPointGroupInfo)
    {
        Map<SnapshotInfo, List<StorageComponentInfo>> snapshotToFilesMap =
                            /* We want to remember the order in which the snapshots are inserted!*/
                            new LinkedHashMap<SnapshotInfo, List<StorageComponentInfo>>();

        for (SnapPointInfo snapPointInfo : snapPointGroupInfo.getSnapPointInfos())
        {
            // Get all the files in this SnapPointInfo
            Map<StorageComponentType, Set<StorageComponentInfo>> storageComponentInfosByType =
                                    StorageComponentInfo.getStorageComponentInfosByType(
                                                                snapPointInfo.getStorageComponentInfos(),
                                                                Arrays.asList(new StorageComponentType[] {ASMStorageComponentType.ASM_FILE, StorageComponentType.FILE, StorageComponentType.RAW_DEVICE})
                                                        );

            List<StorageComponentInfo> filesInSnapPoint = new ArrayList<>();
            // All three type keys are read without a null check, so getStorageComponentInfosByType
            // must return a set for every type it was asked for.
            filesInSnapPoint.addAll(storageComponentInfosByType.get(ASMStorageComponentType.ASM_FILE));
            filesInSnapPoint.addAll(storageComponentInfosByType.get(StorageComponentType.FILE));
            filesInSnapPoint.addAll(storageComponentInfosByType.get(StorageComponentType.RAW_DEVICE));

            // Sorting by natural order turns equal file sets into equal lists, which lets the
            // reversal in render group snapshots that share exactly the same files.
            Collections.sort(filesInSnapPoint);
            
            // Now that we have all the files in the SnapPoint, for each Snapshot in the snapPoint
            for (SnapshotInfo snapshotInfo : snapPointInfo.getSnapshots())
            {
                List<StorageComponentInfo> filesInSnapshot = new ArrayList<StorageComponentInfo>();
                
                // Collect the files whose volumes include the snapshot's volume
                for (StorageComponentInfo fileInSnapPoint : filesInSnapPoint)
                {
                    // Look for volume components that match the volume in the snapshot
                    Set<StorageComponentInfo> volumes = fileInSnapPoint.findStorageComponentsByType(StorageComponentType.VOLUME);
                    
                    // A file whose volumes include several snapshots' volumes lands in the list of
                    // each of those snapshots.
                    if (volumes.contains(snapshotInfo.getVolume())) // The volumes were equal, according to equals()
                    {
                        filesInSnapshot.add(fileInSnapPoint);
                    }
                }
                
                // Add a mapping between the snapshot and all of the files on its volume
                snapshotToFilesMap.put(snapshotInfo, filesInSnapshot);
            }
        }
        
        return snapshotToFilesMap;
    }
    

    /**
     * Inverts diskward links in place. parents gets, for each lower component, the set of
     * components directly above it, and rootParents gets the components with no diskward
     * components. Example: file F on volume V on disk D yields parents {V:{F}, D:{V}} and
     * rootParents {D}. Both collections must be non-null and mutable. A component reached by
     * several paths is visited each time, and the sets absorb the duplicates.
     */
    public static void reverseStorageComponentRelationships(Collection<StorageComponentInfo> storageComponents,
                                                      Map<StorageComponentInfo, Set<StorageComponentInfo>> parents,
                                                      Set<StorageComponentInfo> rootParents)
    {
        for (StorageComponentInfo storageComponent : storageComponents)
        {
            if (storageComponent.getDiskwardComponents() != null && storageComponent.getDiskwardComponents().size() > 0)
            {
                for (StorageComponentInfo parent : storageComponent.getDiskwardComponents())
                {
                    Set<StorageComponentInfo> children = parents.get(parent);
                    
                    if (children == null)
                    {
                        children = new HashSet<StorageComponentInfo>();
                        parents.put(parent, children);
                    }
                    
                    children.add(storageComponent);
                }
                
                // Recurse:
                reverseStorageComponentRelationships(storageComponent.getDiskwardComponents(), parents, rootParents);
            }
            else
            {
                rootParents.add(storageComponent);
            }
        }
    }

    
    /**
     * Returns false only when the group or its snap point list is null. Each distinct file list
     * prints its snapshot paths first, then the component tree shared by those snapshots.
     */
    public boolean render(SnapPointGroupInfo snapPointGroupInfo,
                          ConnectionInfo connectionInfo,
                          List<Mapping> connectMappings)
    {
        boolean result = false;
        
        if (snapPointGroupInfo != null && snapPointGroupInfo.getSnapPointInfos() != null)
        {
            result = true;
            
            // snapshotToFilesMap is a LinkedHashMap: Remembers the same order that the snapshots were inserted into the map
            Map<SnapshotInfo, List<StorageComponentInfo>> snapshotToFilesMap = groupFilesBySnapshot(snapPointGroupInfo);
            
            // Reverse the map so that we have a mapping between lists of sorted files to a list of snapshots which share those exact files:
            Map<List<StorageComponentInfo>, Set<SnapshotInfo>> filesToSnapshotsMap = CollectionUtils.reverse(snapshotToFilesMap);
    
            // Render all the snapshots that all the files have in common
            for (Map.Entry<List<StorageComponentInfo>, Set<SnapshotInfo>> filesToSnapshotsEntry : filesToSnapshotsMap.entrySet())
            {
                // Render the snapshots first
                textRenderer.createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_SNAP_POINT_SNAPSHOTS);
                
                // Only the snapshot paths are indented; the indent is popped before the files are
                // printed, so their heading starts at the outer level.
                textRenderer.pushIndent();
                
                for (SnapshotInfo snapshot : filesToSnapshotsEntry.getValue())
                {
                    textRenderer.printLine(snapshot.getAbsolutePath());
                }

                textRenderer.popIndent();
                
                // Now render the files that all of these snapshots have in common:
                render(filesToSnapshotsEntry.getKey(), connectMappings, filesToSnapshotsEntry.getValue());
            }
        }
        
        return result;
    }
    
    
    /**
     * Prints the storage component heading, then the component tree one level deeper. The mappings
     * and snapshots decide only whether each component is shown with a mount destination.
     */
    public void render(Collection<StorageComponentInfo> storageComponentInfos,
                       List<Mapping> connectMappings,
                       Set<SnapshotInfo> snapshots)
    {
        textRenderer.createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_SNAP_POINT_STORAGE_COMPONENTS);
        renderRecursive(storageComponentInfos, connectMappings, snapshots);
    }
    
    
    // Renders the components one indent level deeper, grouped by their shared diskward components,
    // and then recurses into each group's diskward components.
    private boolean renderRecursive(Collection<StorageComponentInfo> sourceStorageComponents,
                                    List<Mapping> connectMappings,
                                    Set<SnapshotInfo> snapshots)
    {
        textRenderer.pushIndent();
        // Components with equal diskward collections share a group, so a lower layer they share
        // prints once beneath all of them instead of once per component.
        Collection<Collection<StorageComponentInfo>> storageComponentsGroupedByCommonDiskwardComponents =
                groupStorageComponentsByCommonDiskwardComponents(sourceStorageComponents);
        
        for (Collection<StorageComponentInfo> storageComponentsWithCommonDiskwardComponents :
             storageComponentsGroupedByCommonDiskwardComponents)
        {
            Collection<StorageComponentInfo> diskwardComponents = null;
            
            for (StorageComponentInfo sourceStorageComponent : storageComponentsWithCommonDiskwardComponents)
            {
                Mapping connectMapping = findConnectMapping(connectMappings, snapshots, sourceStorageComponent);
        
                if (connectMapping != null)
                {
                    // A mapping exists:
                    textRenderer.createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_SNAP_POINT_STORAGE_COMPONENT_MOUNTED,
                                            sourceStorageComponent.getRelativeIdentifier(),
                                            sourceStorageComponent.getType(),
                                            connectMapping.getDestination());
                }
                else
                {
                    // No mapping exists:
                    textRenderer.createAndRenderMessage(MsgKey.RENDER_CLI_BACKUP_SNAP_POINT_STORAGE_COMPONENT,
                                            sourceStorageComponent.getRelativeIdentifier(),
                                            sourceStorageComponent.getType());
                }
                
                // Every component in a group has an equal diskward collection, so the one taken
                // from the last component stands for the whole group.
                diskwardComponents = sourceStorageComponent.getDiskwardComponents();
            }

            // A null diskward collection ends the branch. An empty one still recurses, but prints
            // nothing between its push and pop.
            if (diskwardComponents != null)
            {
                // Recurse on the common diskward components:
                renderRecursive(diskwardComponents, connectMappings, snapshots);
            }
        }
        
        textRenderer.popIndent();
        return true;
    }


    /**
     * Buckets components by the value of getDiskwardComponents(), used as a HashMap key so that
     * the collections' own equals and hashCode decide the grouping. Null is a valid key and
     * gathers the components without diskward links. Each bucket is a LinkedHashSet in encounter
     * order; the order of the buckets follows the HashMap and is unspecified. Example: a and b
     * both on {V1} and c on {V2} gives {a,b} and {c}.
     */
    public static Collection<Collection<StorageComponentInfo>> groupStorageComponentsByCommonDiskwardComponents(
                                                                 Collection<StorageComponentInfo> storageComponents)
    {
        Map<Collection<StorageComponentInfo>, Collection<StorageComponentInfo>> storageComponentsGroupedByCommonDiskwardComponents =
                new HashMap<Collection<StorageComponentInfo>, Collection<StorageComponentInfo>>();
        
        for (StorageComponentInfo storageComponent : storageComponents)
        {
            Collection<StorageComponentInfo> storageComponentsWithCommonDiskwardComponents =
                    storageComponentsGroupedByCommonDiskwardComponents.get(storageComponent.getDiskwardComponents());
            
            if (storageComponentsWithCommonDiskwardComponents == null)
            {
                storageComponentsWithCommonDiskwardComponents = new LinkedHashSet<StorageComponentInfo>();
                storageComponentsGroupedByCommonDiskwardComponents.put(storageComponent.getDiskwardComponents(), storageComponentsWithCommonDiskwardComponents);
            }
            
            storageComponentsWithCommonDiskwardComponents.add(storageComponent);
        }
        
        return storageComponentsGroupedByCommonDiskwardComponents.values();
    }
    
    
    /**
     * Returns the first mapping, in list order, whose source equals the component's absolute
     * identifier and whose snapshot equals the name of any given snapshot. Returns null when the
     * list is null or nothing matches. snapshots must be non-null once a source matches.
     */
    public static Mapping findConnectMapping(List<Mapping> connectMappings, Set<SnapshotInfo> snapshots,
                                             StorageComponentInfo sourceStorageComponent)
    {
        if (connectMappings != null)
        {
            for (Mapping connectMapping : connectMappings)
            {
                if (connectMapping.getSource().equals(sourceStorageComponent.getAbsoluteIdentifier()))
                {
                    for (SnapshotInfo snapshotInfo: snapshots)
                    {
                        if (connectMapping.getSnapshot().equals(snapshotInfo.getName()))
                        {
                            // Found the connection mapping:
                            return connectMapping;
                        }
                    }
                }
            }
        }
        
        return null;
    }
}
