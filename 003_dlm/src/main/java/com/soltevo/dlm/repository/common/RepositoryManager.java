package com.soltevo.dlm.repository.common;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.repository.hibernate.QueryWrapper;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.RepositoryProperty;
import com.soltevo.dlm.repository.profile.Profile;

import java.util.List;

/**
 * Facade over a Repository. Every object it returns, alone or in a list, first gets
 * setRepository(repository), so callers can use results without attaching them. Unique-result
 * queries return null when nothing matches, and list queries pass on whatever the repository
 * returns, null included.
 */
public class RepositoryManager
{
    // *********************************************************************
    // CONSTRUCTORS
    // *********************************************************************

    /**
     * Creates a new instance of RepositoryManager
     */
    public RepositoryManager(Repository aRepository)
    {
        // The inner query objects read this field at each call rather than capturing it, so they
        // see the value stored here, or any later reassignment of the public field.
        repository = aRepository;
    }

    // *********************************************************************
    // PUBLIC METHODS
    // *********************************************************************

    public void delete(Object obj)
    {
        repository.delete(obj);
    }

    /**
     * Looks up any RepositoryObject type by id. The entity name is the class's fully qualified
     * name, e.g. "com.soltevo.dlm.repository.profile.Profile", so the class must be a mapped
     * entity.
     */
    public <T extends RepositoryObject> T queryRepositoryObjectById(Class<T> repObjectClass, String id)
    {
        final String queryString = "from " + repObjectClass.getName() + " ro where ro.id = :id";

        QueryWrapper query = repository.createQuery(queryString);
        query.setString("id", id);

        // Class.cast passes null through, so no match yields null. A non-null result of another
        // type throws ClassCastException here.
        T repObject = repObjectClass.cast(repository.executeQueryReturningUniqueResult(query));
        if (repObject != null)
        {
            repObject.setRepository(repository);
        }
        return repObject;
    }

    // *********************************************************************
    // INNER CLASSES
    // *********************************************************************

    /**
     * An inner class to hold queries related to the processing.
     */
    public class ProcessingQuery
    {
        /**
         * @return List of every RepositoryProperty in the repository
         */
        public List<RepositoryProperty> queryRepositoryProperties()
        {
            final String queryString = "from RepositoryProperty rp";
            QueryWrapper query = repository.createQuery(queryString);

            List<RepositoryProperty> propertyList = repository.executeQueryReturningList(query);
            // The repository may hand back null instead of an empty list, so the null is returned
            // unchanged rather than iterated.
            if (propertyList != null)
            {
                for (RepositoryProperty property : propertyList)
                {
                    property.setRepository(repository);
                }
            }

            return propertyList;
        }

        /**
         * @param <S> The subclass of OperationCycle class type param.
         * @param subcycleClass The subclass of OperationCycle
         * @param profile Profile
         * @param label Operation cycle label
         * @return Returns the specified OperationCycle for the given profile.
         */
        public <S extends OperationCycle> S queryOperationCycle(Class<S> subcycleClass, Profile profile, String label)
        {
            // Generic form of queryBackupOperationCycleByProfileAndLabel. The cycle is linked to
            // the profile only through its input ProfileVersion, so a label reused under another
            // profile never matches.
            final String queryString = "select oc from " + subcycleClass.getName() +
                                       " oc, ProfileVersion pv" +
                                       " where oc.inputProfileVersion = pv.id" +
                                       " AND pv.forProfile = :id" +
                                       " AND oc.label = :label";
            QueryWrapper query = repository.createQuery(queryString);
            query.setString("id", profile.getId());
            query.setString("label", label);

            // Unchecked cast. A result of another type is not detected here, only where the caller
            // uses it as S.
            S operationCycle = (S) repository.executeQueryReturningUniqueResult(query);
            
            if (operationCycle != null)
            {
                operationCycle.setRepository(repository);
            }

            return operationCycle;
        }

        /**
         * @param operationId OperationId object identifying the desired operation cycle
         * @return Returns the specified OperationCycle uniquely identified by the OperationId.
         */
        public OperationCycle queryOperationCycle(final OperationId operationId)
        {
            // Queries the base OperationCycle type, so any subclass with this id is returned. A
            // null operationId throws NullPointerException at getRawId().
            final String queryString = "select oc from OperationCycle oc where oc.id = :operationId";
            QueryWrapper query = repository.createQuery(queryString);
            query.setString("operationId", operationId.getRawId());

            OperationCycle operationCycle = (OperationCycle) repository.executeQueryReturningUniqueResult(query);

            if (operationCycle != null)
            {
                operationCycle.setRepository(repository);
            }

            return operationCycle;
        }

        /**
         * @param profile Profile
         * @param operationId OperationId object identifying the desired operation cycle
         * @return Returns the specified OperationCycle for the given profile.
         */
        public OperationCycle queryOperationCycle(Profile profile, final OperationId operationId)
        {
            // Same lookup by id, but returns null when the cycle exists and belongs to a different
            // profile.
            final String queryString = "select oc from OperationCycle oc, ProfileVersion pv where oc.inputProfileVersion = pv.id AND pv.forProfile = :profileId AND oc.id = :operationId";
            QueryWrapper query = repository.createQuery(queryString);
            query.setString("profileId", profile.getId());
            query.setString("operationId", operationId.getRawId());

            OperationCycle operationCycle = (OperationCycle) repository.executeQueryReturningUniqueResult(query);

            if (operationCycle != null)
            {
                operationCycle.setRepository(repository);
            }

            return operationCycle;
        }

        /**
         * @param profile Profile
         * @param label The backup operation label
         * @return Returns the specified BackupOperationCycle for the given profile and label.
         */
        public BackupOperationCycle queryBackupOperationCycleByProfileAndLabel(Profile profile, String label)
        {
            // Behaves like queryOperationCycle(BackupOperationCycle.class, profile, label) with a
            // checked cast.
            final String queryString = "select oc from BackupOperationCycle oc, ProfileVersion pv where oc.inputProfileVersion = pv.id AND pv.forProfile = :id AND oc.label = :label";
            QueryWrapper query = repository.createQuery(queryString);
            query.setString("id", profile.getId());
            query.setString("label", label);

            BackupOperationCycle backupOperationCycle = (BackupOperationCycle) repository.executeQueryReturningUniqueResult(query);

            if (backupOperationCycle != null)
            {
                backupOperationCycle.setRepository(repository);
            }

            return backupOperationCycle;
        }

        /**
         * @param profile Profile
         * @return All the backups for the specified profile
         */
        public List<BackupOperationCycle> queryBackupOperationCyclesByProfile(Profile profile)
        {
            // Newest first: ordered by startDate descending.
            final String queryString = "select oc from BackupOperationCycle oc, ProfileVersion pv where oc.inputProfileVersion = pv.id  AND pv.forProfile = :id ORDER BY oc.startDate DESC";
            QueryWrapper query = repository.createQuery(queryString);
            query.setString("id", profile.getId());

            List<BackupOperationCycle> backupOperationCycleList = repository.executeQueryReturningList(query);

            if (backupOperationCycleList != null)
            {
                for (BackupOperationCycle operationCycle : backupOperationCycleList)
                {
                    operationCycle.setRepository(repository);
                }
            }

            return backupOperationCycleList;
        }

        /**
         * Query the backups with the specified status for a profile.
         *
         * @param profile Profile
         * @param status OperationCycleStatus
         * @return All the backups with the specified status for the specified profile
         */
        public List<BackupOperationCycle> queryBackupOperationCyclesByProfileAndStatus(Profile profile,
                                                                                       OperationCycleStatus status)
        {
            // Only the status is written into the query text, through toString(), so a null status
            // throws NullPointerException before any query is created. Results are newest first.
            final String queryString = "select oc from BackupOperationCycle oc, ProfileVersion " +
                                       "pv where oc.inputProfileVersion = pv.id  " +
                                       "AND pv.forProfile = :id " +
                                       "AND oc.status = '" +
                                       status.toString() + "'" +
                                       " ORDER BY oc.startDate DESC";
            QueryWrapper query = repository.createQuery(queryString);
            query.setString("id", profile.getId());

            List<BackupOperationCycle> backupOperationCycleList = repository.executeQueryReturningList(query);

            if (backupOperationCycleList != null)
            {
                for (BackupOperationCycle operationCycle : backupOperationCycleList)
                {
                    operationCycle.setRepository(repository);
                }
            }

            return backupOperationCycleList;
        }

        /**
         * @param backupOperationCycle BackupOperationCycle
         * @return All the clone operations for the specified backup operation
         */
        public List<CloneOperationCycle> queryCloneOperationCyclesByBackup(BackupOperationCycle backupOperationCycle)
        {
            // Clones are matched by the id of the backup they were cloned from. They are ordered
            // newest first.
            final String queryString = "select oc from CloneOperationCycle oc where oc.clonedFrom = :bkupId ORDER BY oc.startDate DESC";
            QueryWrapper query = repository.createQuery(queryString);
            query.setString("bkupId", backupOperationCycle.getId());

            List<CloneOperationCycle> cloneOperationCycleList = repository.executeQueryReturningList(query);

            if (cloneOperationCycleList != null)
            {
                for (CloneOperationCycle operationCycle : cloneOperationCycleList)
                {
                    operationCycle.setRepository(repository);
                }
            }

            return cloneOperationCycleList;
        }

        /**
         * @param operationCycle OperationCycle
         * @param lowSequence Low sequence number
         * @return Returns all the LogMessages higher than lowSequence
         */
        public List<LogMessage> queryLogMessagesByOpCycleAndSequence(OperationCycle operationCycle,
                                                                     int lowSequence)
        {
            // Strictly greater than lowSequence, in ascending order. Passing the last sequence
            // already seen returns only newer messages. For example, 5 returns 6, 7 and so on, and
            // never 5 itself.
            final String queryString = "select lm from LogMessage lm WHERE lm.forCycle = :id AND lm.sequence > :seq ORDER BY lm.sequence ASC";
            QueryWrapper query = repository.createQuery(queryString);
            query.setString("id", operationCycle.getId());
            query.setInteger("seq", lowSequence);

            List<LogMessage> logMessagesList = repository.executeQueryReturningList(query);

            if (logMessagesList != null)
            {
                for (LogMessage logMessage : logMessagesList)
                {
                    logMessage.setRepository(repository);
                }
            }

            return logMessagesList;
        }
    }

    /**
     * An inner class to hold queries related to the profile.
     */
    public class ProfileQuery
    {
        /**
         * @param name The "logical" name of the profile
         * @return Returns the Profile with the specified name
         */
        public Profile queryProfileByName(String name)
        {
            // Unique-result lookup. Returns null when no profile has this name.
            final String queryString = "from Profile profile where profile.name = :name";
            QueryWrapper query = repository.createQuery(queryString);
            query.setString("name", name);

            Profile profile = (Profile) repository.executeQueryReturningUniqueResult(query);
            if (profile != null)
            {
                profile.setRepository(repository);
            }

            return profile;
        }

        /**
         * @return A list of all Profile objects
         */
        public List<Profile> queryAllProfiles()
        {
            // Unordered. Use queryAllProfilesSorted when order matters.
            final String queryString = "from Profile";
            QueryWrapper query = repository.createQuery(queryString);

            List<Profile> profileList = repository.executeQueryReturningList(query);
            if (profileList != null)
            {
                for (Profile profile : profileList)
                {
                    profile.setRepository(repository);
                }
            }

            return profileList;
        }

        /**
         * @return A list of all Profile objects sorted by name
         */
        public List<Profile> queryAllProfilesSorted()
        {
            // Sorted by the profile's name property, ascending.
            final String queryString = "from Profile order by name";
            QueryWrapper query = repository.createQuery(queryString);

            List<Profile> profileList = repository.executeQueryReturningList(query);
            if (profileList != null)
            {
                for (Profile profile : profileList)
                {
                    profile.setRepository(repository);
                }
            }

            return profileList;
        }
    }

    // *********************************************************************
    // DATA
    // *********************************************************************

    public Repository repository;

    /** This object contains queries related to the processing. */
    public ProcessingQuery processingQuery = new ProcessingQuery();
    
    /** This object contains queries related to profiles. */
    public ProfileQuery profileQuery = new ProfileQuery();
}
