/*
 * Static helpers with no instances: one merges a storage mapping's three mapping lists into a
 * single new list, the other walks a DOM subtree depth-first and trims the text of each text node.
 */
package com.soltevo.dlm.process.common.specs;

import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SpecificationUtils {
	
	private SpecificationUtils() {
	}
	
	/**
	 * Result order is mount points, then ASM disk groups, then raw devices.
	 */
	public static List<MappingType> getMappingsList(StorageSpecificationType.StorageMapping storageMapping) {
		List<MappingType> mappings = new ArrayList<MappingType>();
		mappings.addAll(storageMapping.getMountpointList());
		mappings.addAll(storageMapping.getAsmDiskgroupList());
		mappings.addAll(storageMapping.getRawDeviceList());
		return mappings;
	}
	
    public static void trimWhitespace(Node node) {
        NodeList children = node.getChildNodes();
        if (children.getLength() != 0) {
            // copy the children first, then recurse into each one
            Node[] nodes = new Node[children.getLength()];
            // Children are copied into an array first so the recursion walks a fixed snapshot
            // rather than the live NodeList.
            for (int i = 0; i < nodes.length; ++i)
                nodes[i] = children.item(i);
            for (int i = 0; i < nodes.length; ++i)
                trimWhitespace(nodes[i]);
        }
        if (node.getNodeType() == Node.TEXT_NODE)
            node.setNodeValue(node.getNodeValue().trim());
    }
}
