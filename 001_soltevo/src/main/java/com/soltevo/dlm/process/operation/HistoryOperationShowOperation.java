/*
 * Looks up the history records of one profile that match a given operation id or label through the
 * repository's history query. It converts each record into a HistoryOpsInfo and returns them all
 * in a single HistoryListResult. That result reports no further results and carries no
 * operation-name filter, since there is no paging here.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.HistoryListResult;
import com.soltevo.dlm.api.soap.HistoryOpsInfo;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.history.OperationHistory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class HistoryOperationShowOperation extends NonOpCycleOperation<HistoryListResult>
{
    static final NALogger                          logger         = NALogger.getLogger(HistoryOperationShowOperation.class);

    private String                                 operationLabel;

    private OperationId                            operationId;

    public HistoryOperationShowOperation(SnapManagerSession snapManagerSession, String profileName, String operationLabel,
                                         OperationId operationId)
    {
        super(snapManagerSession, profileName);

        this.operationLabel = operationLabel;
        this.operationId = operationId;
    }

    @Override
    public void validate()
    {
    }

    /**
     * Validation and the repository query happen in the lookup helper; this method maps each
     * returned record field by field.
     */
    @Override
    protected HistoryListResult doExecute()
    {
        List<OperationHistory> operationHistories = lookupRequiredOperationHistories(operationId, operationLabel);

        List<HistoryOpsInfo> historyOpsInfo = new ArrayList<HistoryOpsInfo>();

        for (OperationHistory operationHistory : operationHistories)
        {
            HistoryOpsInfo hoi = new HistoryOpsInfo();
            hoi.setClientUser((operationHistory.getClientUser()));
            hoi.setDbSID(operationHistory.getDbSID());
            hoi.setEffectiveUser(operationHistory.getEffectiveUser());
            hoi.setEndDate(Utils.calendarFromDate(operationHistory.getEndTime()));
            hoi.setOriginalOperationId((operationHistory.getOperationId()));
            hoi.setOperationName(operationHistory.getOperationName());
            hoi.setProfileRunAgainst((operationHistory.getProfileRunAgainst()));
            hoi.setRepoConnection((operationHistory.getRepoConnection()));
            hoi.setRepoVersion((operationHistory.getRepoVersion()));
            hoi.setSmoVersion(operationHistory.getSmoVersion());
            hoi.setStartDate(Utils.calendarFromDate(operationHistory.getStartTime()));
            hoi.setStatus(operationHistory.getStatus());
            hoi.setOperationSpecificData(HistoryArtifactCreateOrUpdateOperation.getOperationSpecificData(operationHistory
                    .getOperationSpecificValues()));
            historyOpsInfo.add(hoi);
        }

        // The list is created above and never null, so this logs its size, which is 0 when nothing
        // matched.
        logger.internal("No of records found: " + (historyOpsInfo == null ? "0" : "" + historyOpsInfo.size()));

        // The more-results flag is false because every matching record is returned in this one
        // result.
        return new HistoryListResult(0, null, new ArrayList<>(), getOperationId(), null, false,
                historyOpsInfo);
    }

    /**
     * Both label/id checks run before the repository query, so a bad combination is rejected
     * before the repository is queried. The query is scoped to the current profile.
     */
    private List<OperationHistory> lookupRequiredOperationHistories(OperationId operationId, String operationLabel)
    {
        ValidationUtils.validateNotLabelAndId(operationLabel, operationId);
        ValidationUtils.validateLabelOrId(operationLabel, operationId);

        List<OperationHistory> operationHistories = getRepository().getRepositoryManager().historyQuery
                .queryOperationHistoryList(getProfile(), operationId, operationLabel);

        return operationHistories;

    }

    @Override
    protected boolean wantsRepository()
    {
        // Unlike the paged listing, this operation relies on the base class to provide the
        // repository, which the lookup reads through getRepository.
        return true;
    }

    @Override
    public void assertRunnableOnLocalhost() throws RemoteException
    {
        // ok to call from the same host SnapManager for Oracle is installed on
    }

    @Override
    public String getName()
    {
        return "History Operation Show";
    }
}
