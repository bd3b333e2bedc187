/*
 * Lists the clone cycles of a profile one page at a time. The first doExecute call creates an
 * iterator from a repository query. Each call takes at most getMaxElementsToReturn entries from
 * that same iterator, so repeated calls on one instance continue where the last one stopped. The
 * result carries isMoreResults so the caller knows whether to call again. createBasicCloneInfo is
 * also reused by CloneShowOperation.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.CloneInfo;
import com.soltevo.dlm.api.soap.CloneListResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ListOperation;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.Assert;

/**
 * Used to list existing clone operations.
 */
public class CloneListOperation extends ListOperation<CloneListResult>
{
	/**
	 * isInitialized restricts initialize to a single run; cloneIterator is null until that run.
	 */
	protected boolean isInitialized;
	protected Iterator<CloneOperationCycle> cloneIterator;

	public CloneListOperation(final SnapManagerSession snapManagerSession, final String profileName,
			final int maxPerCall)
	{
		super(snapManagerSession, maxPerCall, profileName);
	}

	/**
	 * Valid only after initialize has set the iterator.
	 */
	public boolean isMoreResults()
	{
		return cloneIterator.hasNext();
	}

	@Override
	protected CloneListResult doExecute()
	{
		if (!isInitialized)
		{
			initialize();
		}
		List<CloneInfo> clonesForIteration = new ArrayList<CloneInfo>();

		// For example, with a page size of 10 and 23 clones, successive calls return 10, 10 and 3
		// entries, with more-results true, true and false.
		while (isMoreResults() && clonesForIteration.size() < getMaxElementsToReturn())
		{
			// Not sorting at this stage.
			CloneOperationCycle cloneOpCycle = cloneIterator.next();
			// Each cycle is bound to this operation's repository before its fields are read.
			cloneOpCycle.setRepository(getRepository());
			CloneInfo cloneInfo = createBasicCloneInfo(getOperationId(), cloneOpCycle);
			clonesForIteration.add(cloneInfo);
		}
		// isMoreResults is read after the loop, so it reports what remains for the next call.
		CloneListResult response = new CloneListResult(0, null, null, getOperationId(),
				isMoreResults(), clonesForIteration);
		return response;
	}

	/**
	 * Sets isInitialized to true & calls loadClonesFromRepo() to create the iterator for cloneOperationCycles
	 */
	protected void initialize()
	{
		// Spring's Assert.isTrue throws IllegalArgumentException, so a second call on the same
		// instance fails.
		Assert.isTrue(!isInitialized);

		isInitialized = true;

		// load any historic clones
		cloneIterator = loadClonesFromRepo();
	}

	protected static CloneInfo createBasicCloneInfo(OperationId oid, CloneOperationCycle cloneOperationCycle)
	{
		CloneInfo cloneInfo = new CloneInfo();
		// operationId carries the id of the listing or showing request, and the clone's own id
		// goes in cloneId.
		cloneInfo.setOperationId(oid);
		cloneInfo.setCloneId(new OperationId(cloneOperationCycle.getId()));
		cloneInfo.setOperationStatus(cloneOperationCycle.getOperationStatus());
		cloneInfo.setSid(cloneOperationCycle.getNewSID());
		cloneInfo.setLabel(cloneOperationCycle.getLabel());
		cloneInfo.setComment(cloneOperationCycle.getComments());
		cloneInfo.setStartDate(Utils.calendarFromDate(cloneOperationCycle.getStartDate()));
		cloneInfo.setEndDate(Utils.calendarFromDate(cloneOperationCycle.getEndDate()));
		cloneInfo.setHost(cloneOperationCycle.getHostRunUpon());
		return cloneInfo;
	}

	protected Iterator<CloneOperationCycle> loadClonesFromRepo()
	{
		// Queries the clone cycles that belong to this operation's profile.
		return getRepository().getRepositoryManager().processingQuery.queryCloneOperationCyclesByProfile(getProfile());
	}

	@Override
	public String getName()
	{
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_CLONE_LIST_OPERATION_NAME);
	}

	@Override
	protected boolean wantsRepository()
	{
		return true;
	}

	public void assertRunnableOnLocalhost() throws RemoteException
	{
		// Ok running on localhost.
	}
}
