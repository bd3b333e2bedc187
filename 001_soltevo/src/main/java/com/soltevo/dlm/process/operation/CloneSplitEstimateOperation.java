/*
 * Estimates the space a clone split would need for one clone, named by label or by operation id.
 * validate checks the label and id, then doExecute loads the clone's operation cycle and refuses a
 * clone whose id is in the shared set of clones being split. It then opens a host session and
 * confirms through type discovery that the clone is a FlexClone. Next it asks the host for a split
 * estimate and turns the consolidated figures into a SplitEstimateResult. The cloneOperationCycle
 * field is written by both assertRunnableOnLocalhost and doExecute, and doExecute looks the cycle
 * up again rather than relying on the earlier call.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.api.soap.SplitEstimateResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.common.CloneType;
import com.soltevo.snapfile.result.CloneSplitEstimateResult;
import com.soltevo.snapfile.result.CloneTypeResult;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;

public class CloneSplitEstimateOperation extends NonOpCycleOperation<SplitEstimateResult>
{
    private static final NALogger logger = NALogger.getLogger(CloneSplitEstimateOperation.class);

    /**
     * The clone may be given by id or by label; both are passed to the lookup, which resolves
     * whichever one identifies the cycle.
     */
    private OperationId cloneId;
    private CloneOperationCycle cloneOperationCycle;
    private String cloneLabel;
    /**
     * Raw set of ids of clones whose split is under way, held by reference from the caller; this
     * class only reads it through contains and never adds or removes entries.
     */
    private HashSet cloneIdsBeingSplit;

    public CloneSplitEstimateOperation( SnapManagerSession snapManagerSession,
                                        String profileName,
                                        HashSet<String> cloneIdsBeingSplit,
                                        String cloneLabel,
                                        OperationId cloneId )
    {
        super( snapManagerSession, profileName );

        this.cloneIdsBeingSplit = cloneIdsBeingSplit;
        this.cloneLabel = cloneLabel;
        this.cloneId = cloneId;
    }

    public void validate()
    {
        // validate the arguments
        ValidationUtils.validateLabelOrId(MsgKey.PROCESS_COMMON_ID_OR_LABEL, cloneLabel, cloneId);
        // Two separate checks on the same pair of arguments, each reporting under its own message
        // key, so either problem gets its own error text.
        ValidationUtils.validateNotLabelAndId(MsgKey.PROCESS_COMMON_ID_AND_LABEL, cloneLabel, cloneId);
    }

    protected SplitEstimateResult doExecute()
    {
        // Clone to split must be specified
        // Get the clone operation cycle from the repository
        cloneOperationCycle = lookupRequiredOperationCycle(CloneOperationCycle.class, cloneId, cloneLabel);
        validateRequiredOperationCycle(cloneOperationCycle);

        // An estimate is refused while the same clone is being split. The error is logged with id
        // then label but localized with label then id, following each message's own argument
        // order.
        if(cloneIdsBeingSplit.contains(cloneOperationCycle.getId()))
        {
            logger.error(MsgKey.PROCESS_OPERATION_CLONE_SPLIT_ALREADY_RUNNING,
                    cloneOperationCycle.getId(), cloneOperationCycle.getLabel());
            throw new OperationException(MessageBundle.localizeMessage( MsgKey.PROCESS_OPERATION_CLONE_SPLIT_ALREADY_RUNNING,
                    cloneOperationCycle.getLabel(), cloneOperationCycle.getId() ));
        }

        // Retrieve the HostSession
        HostSession hostSession = getSessionManager().openHostSession( this.getProfile());
        // Type discovery runs before the estimate, so a clone that is not a FlexClone fails here
        // before any estimate is requested from the host.
        validateCloneIsSplittable(cloneOperationCycle, hostSession);

        // Get the connection artifact for the clone
        ConnectionArtifact connectionArtifact = cloneOperationCycle.getConnection().getTypedArtifact();
        CloneSplitEstimateResult estimateResult = hostSession.performCloneSplitEstimate(connectionArtifact);
        // A missing estimate output is the failure signal; the host's messages are joined into a
        // single string for the logged and thrown error.
        if (null == estimateResult.getCloneSplitEstimateOutput())
        {
            String error = logger.error(MsgKey.PROCESS_OPERATION_CLONE_SPLIT_ESTIMATE_FAILED, CollectionUtils.collectionToString(estimateResult.getMessages()));
            throw new OperationException(error);
        }

        // Form the result
        com.soltevo.snapdrive.clonesplit.v_1.SplitEstimateResult consolidatedEstimate = estimateResult.getCloneSplitEstimateOutput().getConsolidatedSplitEstimateResult();
        // The creation date comes from the cycle's start date, wrapped in a GregorianCalendar for
        // the result.
        Calendar cloneCreatedOn = new GregorianCalendar();
        cloneCreatedOn.setTime(cloneOperationCycle.getStartDate());
        // The age is the day count that Utils.getDiffInDays derives from the cycle's end date,
        // boxed as BigInteger to sit beside the space figures.
        BigInteger cloneAge = BigInteger.valueOf(Utils.getDiffInDays(cloneOperationCycle.getEndDate()));
        BigInteger totalFreeSpace = consolidatedEstimate.getAvailableSpace();
        BigInteger spaceSharedWithParent = consolidatedEstimate.getSharedSpace();
        BigInteger spaceOwnedByClone = consolidatedEstimate.getOwnedSpace();
        // Code 0 with a null message and an empty message list marks success; the space values are
        // passed through unchanged from the consolidated estimate.
        return new SplitEstimateResult(0, null, new ArrayList(), getOperationId(), cloneCreatedOn, cloneAge, totalFreeSpace, spaceSharedWithParent, spaceOwnedByClone);
    }

    /**
     * Throws with the host's joined messages when discovery returns no type, and with a localized
     * error for any type other than FLEX_CLONE. The returned result is ignored by doExecute.
     */
    private CloneTypeResult validateCloneIsSplittable(CloneOperationCycle cloneOperationCycle, HostSession hostSession)
    {
        // Get the connection artifact for the clone
        ConnectionArtifact connectionArtifact = cloneOperationCycle.getConnection().getTypedArtifact();

        CloneTypeResult cloneTypeResult = hostSession.performCloneTypeDiscovery(connectionArtifact);
        if (null == cloneTypeResult.getCloneType())
        {
            throw new OperationException(CollectionUtils.collectionToString(cloneTypeResult.getMessages()));
        }
        else if (CloneType.FLEX_CLONE != cloneTypeResult.getCloneType())
        {
            throw new OperationException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_CLONE_SPLIT_SUPPORTS_ONLY_FLEX_CLONE));
        }

        return cloneTypeResult;
    }

    public String getName()
    {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_CLONE_SPLIT_ESTIMATE_OPERATION_NAME);
    }

    /**
     * Loads the clone cycle and compares the host it ran on with this machine. The error names the
     * local host first and the expected target second.
     */
    public void assertRunnableOnLocalhost( )
    {
        cloneOperationCycle = lookupRequiredOperationCycle(CloneOperationCycle.class, cloneId, cloneLabel);
        String targetHostName = cloneOperationCycle.getHostRunUpon();

        // If snapManager is not running on the target host, throw an exception
        if ( !com.soltevo.common.util.Utils.isLocalhost( targetHostName ) )
        {
            throw new OperationException( logger.error(
                MsgKey.PROCESS_COMMON_OPERATION_NOT_RUNNABLE_ON_HOST_EXPECTED_HOST, com.soltevo.common.util.Utils.getLocalHostName(),
                targetHostName ) );
        }
    }

    /**
     * Returning true gives the operation repository access, which the operation-cycle lookups in
     * this class need.
     */
    protected boolean wantsRepository()
    {
        return true;
    }
}
