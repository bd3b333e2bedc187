package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.List;

/**
 * Names are updated in djp, repository and snapfile artifact xml
 */
public abstract class NameUpdateOperation {

    private static final NALogger logger = NALogger.getLogger(NameUpdateOperation.class);

    private static final String LT = "<";
    private static final String GT = ">";
    private static final String LT_SLASH = "</";

    protected Repository repository;
    protected Profile profile;
    protected String findString;
    protected String replaceString;

    /**
     * Constructor that sets Repository and Profile
     * 
     * @param repository
     *            the repository holding the artifacts
     * @param profile
     *            the profile being updated
     */
    public NameUpdateOperation(Repository repository, Profile profile) {
        this.repository = repository;
        this.profile = profile;
    }

    public void validateProfileOperations(String profileUpdateId) {
        // The update's own cycle is among the incomplete ones. It is removed by id, and any other
        // remaining id blocks the update, with all of them listed in the message. A null or
        // unmatched id removes nothing.
        List<String> incomplete = repository.getRepositoryManager().processingQuery.queryIncompleteOperationCycleIdList(profile);
        // Incompletes will have update operation under consideration here. Remove it.
        incomplete.remove(profileUpdateId);
        if (incomplete.size() != 0) {
            throw new OperationException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_UPDATE_INCOMPLETE_OPERATIONS, profile.getName(),
                                                                       incomplete.toString()));
        }
    }

    abstract boolean updateSnapFileArtifact();

    /**
     * Initializes the find and replace strings that are needed in replacing the name under searchtag
     * 
     * @param searchTag
     *            the tag based upon which replacement has to be made
     * @param subTag
     *            The tag inside search tag based upon which actual search has to be made
     * @param newName
     *            The name that replaces the existing one
     * @param oldName
     *            The name that is present and has to appear in find string
     */

    public void initializeFindAndReplaceStrings(String searchTag, String subTag, String newName, String oldName) {
        // Example: with tag "name", no subTag, old "a" and new "b", the find string is
        // "<name>a</name>" and the replacement is "<name>b</name>". With subTag "v", the find
        // string is "<name><v>a</v></name>".
        if (StringUtils.isEmpty(subTag)) {
            findString = constructReplaceString(searchTag, oldName);
            replaceString = constructReplaceString(searchTag, newName);
        } else {
            findString = constructReplaceString(searchTag, constructReplaceString(subTag, oldName));
            replaceString = constructReplaceString(searchTag, constructReplaceString(subTag, newName));
        }
    }

    /**
     * This method actually replaces the name in the given string
     * 
     * @param artifact
     *            artifact content supposed to be present in the xml file
     * @return String with required name replacements
     */
    public String replaceName(String artifact) {
        // find and replace the first occurrence
        StringBuilder artifactBuilder = new StringBuilder(artifact);
        // This must be preceded by initializeFindAndReplaceStrings. Each call replaces the first
        // match and then recurses, so the recursion depth grows with the number of occurrences.
        int index = artifactBuilder.indexOf(findString);
        if (index >= 0) {
            artifactBuilder.replace(index, index + findString.length(), replaceString);
        }
        String artifactNew = artifactBuilder.toString();
        // Recursively finding the occurrence and do find and replace as there may be multiple occurrence
        if (StringUtils.containsAny(artifactNew, new String[]{findString})) {
            artifactNew = replaceName(artifactNew);
        }
        return artifactNew;
    }

    /**
     * This method check whether given name is present in given repository artifact
     * 
     * @param artifact
     *            The actual artifact
     * @return true,if found and match the input string
     */
    public boolean isNameAvailableInArtifact(String artifact) {
        // This is a plain substring test on the raw text, and it also needs the find string to be
        // initialized first.
        return StringUtils.containsAny(artifact, new String[]{findString});
    }

    /**
     * @param searchTag
     *            The tag enclosing the name.
     * @param name
     *            The name that will change
     * @return the name wrapped in the start and end tags of searchTag
     */
    public String constructReplaceString(String searchTag, String name) {
        // The name is inserted verbatim with no XML escaping, so matches depend on exactly how the
        // artifact text is written.
        return (LT + searchTag + GT + name + LT_SLASH + searchTag + GT);
    }

    /**
     * Returns the start tag for the searchTag
     * 
     * @param searchTag
     *            the tag name
     * @return the start tag
     */

    public String getStartTag(String searchTag) {
        return LT + searchTag + GT;
    }

    /**
     * Returns the end tag for the searchTag
     * 
     * @param searchTag
     *            the tag name
     * @return the end tag
     */

    public String getEndTag(String searchTag) {
        return LT_SLASH + searchTag + GT;
    }

}
