package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.HistoryOpsInfo.OpSpecificParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the operation-specific values stored with an operation history record.
 * <p>
 * The values are kept in one text column as lines of the form <code>name=value</code>; the name ends at the first
 * '=', so a value may itself contain '='. Lines without '=' are names without a value.
 */
public class HistoryArtifactCreateOrUpdateOperation {

    private static final String LINE_SEPARATOR = "\n";

    private static final char NAME_VALUE_SEPARATOR = '=';

    private HistoryArtifactCreateOrUpdateOperation() {
    }

    /**
     * @param operationSpecificValues
     *            the stored text; null or empty gives an empty array
     * @return one entry per non-empty line, in stored order
     */
    public static OpSpecificParameters[] getOperationSpecificData(String operationSpecificValues) {
        List<OpSpecificParameters> result = new ArrayList<OpSpecificParameters>();
        if (operationSpecificValues != null) {
            for (String line : operationSpecificValues.split(LINE_SEPARATOR)) {
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                int separator = line.indexOf(NAME_VALUE_SEPARATOR);
                if (separator < 0) {
                    result.add(new OpSpecificParameters(line, null));
                } else {
                    result.add(new OpSpecificParameters(line.substring(0, separator), line.substring(separator + 1)));
                }
            }
        }
        return result.toArray(new OpSpecificParameters[result.size()]);
    }
}
