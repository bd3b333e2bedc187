/*
 * Gives JAXB one no-argument factory method per class in this package, covering the outer approval
 * type and each of its nested types. Unmarshalling can then create empty instances and fill them
 * from XML.
 */
package com.soltevo.snapdrive.admin.v_1_0.imports;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    /**
     * Each method returns a new, unpopulated instance and takes no input.
     */
    public WSDLApprovedBy createWSDLApprovedBy() {
        return new WSDLApprovedBy();
    }

    public WSDLApprovedBy.SnapDriveWindows createWSDLApprovedBySnapDriveWindows() {
        return new WSDLApprovedBy.SnapDriveWindows();
    }

    public WSDLApprovedBy.SnapDriveUnix createWSDLApprovedBySnapDriveUnix() {
        return new WSDLApprovedBy.SnapDriveUnix();
    }

    public WSDLApprovedBy.ApplicationIntegration createWSDLApprovedByApplicationIntegration() {
        return new WSDLApprovedBy.ApplicationIntegration();
    }

    public WSDLApprovedBy.SnapManagerOracle createWSDLApprovedBySnapManagerOracle() {
        return new WSDLApprovedBy.SnapManagerOracle();
    }

    public WSDLApprovedBy.SnapManagerSAP createWSDLApprovedBySnapManagerSAP() {
        return new WSDLApprovedBy.SnapManagerSAP();
    }

    public WSDLApprovedBy.SnapManagerExchange createWSDLApprovedBySnapManagerExchange() {
        return new WSDLApprovedBy.SnapManagerExchange();
    }

    public WSDLApprovedBy.StorageManagement createWSDLApprovedByStorageManagement() {
        return new WSDLApprovedBy.StorageManagement();
    }

}
