/*
 * Test double for StatusOperation that replaces the repository read with a status built from a
 * given cycle status string and target result. This lets doExecute's running-status and
 * placeholder-error logic run without a database.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.OperationStatus;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.server.OperationManager;

class TestStatusOperation extends StatusOperation {
  private String opCycleStatus;
  private SMOResult targetOpResult;

  // operationManager is the owning test's operation manager
  public TestStatusOperation(OperationManager operationManager,
                             String opCycleStatus,
                             String profileName,
                             OperationId targetOpId,
                             SMOResult targetOpResult)
  {
    super(profileName, targetOpId, operationManager);
    this.opCycleStatus = opCycleStatus;
    this.targetOpResult = targetOpResult;
  }

  @Override
  protected OperationStatus loadOperationStatusFromRepo(String profileName, OperationId operationId) {
    // The string goes through OperationCycleStatus.fromString and toSoapStatus as in the real
    // load, but the operation's own id is left null here.
    return new OperationStatus(0, null, null, null,
        OperationCycleStatus.fromString(opCycleStatus).toSoapStatus(),
        targetOpResult);
  }
}
