package com.soltevo.snapfile.connect.mapping;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;
import com.soltevo.snapfile.api.connect.mapping.Mapping;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.ASMDiskGroup;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.model.StorageComponent;

import org.springframework.stereotype.Component;

/**
 * Chooses the name a component gets when connected from a snapshot. A mapping for the source (and,
 * if it names one, the snapshot) wins. Otherwise the name is generated from the source name and the
 * snapshot name, e.g. disk group "+DATA" from snapshot "nightly" becomes "+DATA_NIGHTLY".
 */
@Component
public class ConnectionNameMapper {

	private static final NALogger logger = NALogger.getLogger(ConnectionNameMapper.class);

	public String mapConnectionName(ConnectMappings connectMappings, StorageComponent source, Snapshot snapshot) {
		String sourceName = source.getAbsoluteIdentifier();
		if (connectMappings != null) {
			for (Mapping mapping : connectMappings.getMapping()) {
				if (sourceName.equals(mapping.getSource())
						&& (mapping.getSnapshot() == null || snapshot == null || mapping.getSnapshot().equals(snapshot.getName()))) {
					return mapping.getDestination();
				}
			}
		}
		if (snapshot == null) {
			throw new IllegalStateException(MessageBundle.localizeMessage(MsgKey.CONNECTION_UNABLE_TO_GENERATE_NAME, sourceName));
		}
		String suffix = snapshot.getName().replaceAll("[^A-Za-z0-9_]", "_");
		String generated = source instanceof ASMDiskGroup ? (sourceName + "_" + suffix).toUpperCase() : sourceName + "_" + suffix;
		logger.info(MsgKey.CONNECTION_AUTO_GENERATED_NAME, sourceName, generated);
		return generated;
	}
}
