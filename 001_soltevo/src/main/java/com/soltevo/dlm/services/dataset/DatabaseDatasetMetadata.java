/*
 * Edits one dataset's metadata map in place, keeping under the smo_hosts key a comma-separated set
 * of host:PROFILE entries, and pushes each effective change to the dataset through a
 * DatasetSetMetadataWorkUnit. Each public edit runs a change object whose performChange snapshots
 * the map, applies the edit, snapshots again, and starts the work unit only when the two snapshots
 * differ. The host changes parse the entries into a set before the edit and write the set back
 * into the map before the comparison. The constructor keeps the caller's map, and that map is the
 * one modified.
 */
package com.soltevo.dlm.services.dataset;

import com.soltevo.common.util.CollectionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class DatabaseDatasetMetadata
{
    private final static String   HOSTS_KEY              = "smo_hosts";

    private final static String   HOSTS_ENTRY_DELIMETER  = ",";

    private final String          datasetName;

    private abstract class MetadataChange
    {
        private Map<String, String> oldDatasetMetadata;
        private Map<String, String> newDatasetMetadata;

        public void performChange()
        {
            preChange();
            doChange();
            postChange();
        }

        protected void preChange()
        {
            // Copies the map so later writes into datasetMetadata do not alter the snapshot that
            // the comparison and the work unit's restore data rely on.
            oldDatasetMetadata = new HashMap<String, String>(datasetMetadata);
        }

        protected abstract void doChange();

        protected void postChange()
        {
            newDatasetMetadata = new HashMap<String, String>(datasetMetadata);
            // The work unit runs only if the map changed. Because the hosts value is rebuilt from
            // a HashSet, the order of entries in the string can differ from the stored one even
            // when the set is the same.
            if (!oldDatasetMetadata.equals(newDatasetMetadata))
            {
                final DatasetSetMetadataWorkUnit workUnit = new DatasetSetMetadataWorkUnit(datasetName, oldDatasetMetadata, newDatasetMetadata);
                workUnit.complete();
            }
        }
    }

    private abstract class HostsChange extends MetadataChange
    {
        protected Set<String>     hostEntries;
        protected final String    hostName;
        protected final String    profileName;

        public HostsChange(final String hostName, final String profileName)
        {
            this.hostName = hostName;
            this.profileName = profileName;
        }

        @Override
        protected void preChange()
        {
            super.preChange();
            hostEntries = getHostEntries();
        }

        @Override
        protected void postChange()
        {
            // Must run before super.postChange so the rewritten hosts value is already in the map
            // when the second snapshot is taken. The key is written even if it was absent before,
            // and that alone makes the maps differ.
            setHostEntries(hostEntries);
            super.postChange();
        }

        protected String formatEntry()
        {
            // Normalizes case: host "DbHost01" and profile "orcl" give "dbhost01:ORCL". A removal
            // matches only an entry stored in exactly this form.
            return hostName.toLowerCase() + ":" + profileName.toUpperCase();
        }
    }

    public class AddHost extends HostsChange
    {
        public AddHost(final String hostName, final String profileName)
        {
            super(hostName, profileName);
        }

        @Override
        protected void doChange()
        {
            hostEntries.add(formatEntry());
        }
    }

    public class RemoveHost extends HostsChange
    {
        public RemoveHost(final String hostName, final String profileName)
        {
            super(hostName, profileName);
        }

        @Override
        protected void doChange()
        {
            hostEntries.remove(formatEntry());
        }
    }

    private final Map<String, String> datasetMetadata;

    public DatabaseDatasetMetadata(final String datasetName, final Map<String, String> datasetMetadata)
    {
        this.datasetName = datasetName;
        this.datasetMetadata = datasetMetadata;
    }

    public void addHostEntry(final String hostName, final String profileName)
    {
        performChange(new AddHost(hostName, profileName));
    }

    public void removeHostEntry(final String hostName, final String profileName)
    {
        performChange(new RemoveHost(hostName, profileName));
    }

    private void performChange(final MetadataChange change)
    {
        change.performChange();
    }

    public Set<String> getHostEntries()
    {
        final String hostsValue = datasetMetadata.get(HOSTS_KEY);

        final Set<String> hostEntries = new HashSet<String>();

        // A missing key gives an empty set. StringTokenizer skips empty tokens, so "a:X,,b:Y"
        // yields two entries, and a repeated entry is kept once; each call returns a new set.
        if (hostsValue != null)
        {
            final StringTokenizer tokenizer = new StringTokenizer(hostsValue, HOSTS_ENTRY_DELIMETER);
            while (tokenizer.hasMoreTokens())
                hostEntries.add(tokenizer.nextToken());
        }

        return hostEntries;
    }

    private void setHostEntries(final Set<String> hostEntries)
    {
        final String newHostsValue = CollectionUtils.collectionToString(hostEntries, HOSTS_ENTRY_DELIMETER);
        datasetMetadata.put(HOSTS_KEY, newHostsValue);
    }
}
