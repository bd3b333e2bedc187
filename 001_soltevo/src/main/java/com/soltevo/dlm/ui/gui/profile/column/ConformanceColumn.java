/*
 * Report column that shows the conformance status of each profile row's dataset, converted to
 * camel case.
 */
package com.soltevo.dlm.ui.gui.profile.column;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.profile.Dataset;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;

public class ConformanceColumn extends ReportColumn {
    public ConformanceColumn() {
        super();
        setPreferredWidth(60);
        setHeaderValue("Conformance Status");
    }

    public Object getValueObject(Object row) {
        // Every row must be a ProfileNode, otherwise the cast fails. A profile without a dataset
        // shows the literal "NONE", which is camel-cased but not localized.
        Dataset dataset = ((ProfileNode) row).getObject().getDataset();
        String conformanceStatus = "NONE";
        if (dataset != null) {
            conformanceStatus = dataset.getConformanceStatus().toLocalizedString();
        }
        return Utils.getCamelCase(conformanceStatus);
    }
}
