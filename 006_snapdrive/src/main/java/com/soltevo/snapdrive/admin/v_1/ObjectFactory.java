package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfName;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry that JAXB reads to learn the element declarations of this package. It is listed in the
 * XmlSeeAlso of SDAdmin, so these declarations apply to that service. Each QName here must match,
 * in namespace and local name, the XmlElementRef on the field it feeds. Otherwise that element is
 * not bound when unmarshalling.
 */
@XmlRegistry
public class ObjectFactory
{

    /**
     * All five names sit in the Admin namespace, even where the value type comes from the Common
     * package. The element itself is declared by the Admin schema.
     */
    private static final QName _SDAdminAPIProxyUsername_QNAME = new QName(
                                                                          "http://www.soltevo.com/SnapDrive/Admin/v_1.0",
                                                                          "Username");
    /**
     * Shared by two factory methods. "Message" occurs both in SDAdminAPIProxyResponse and in
     * SDIsServiceLicensedOnStorageSystemResponse, and the scope in each XmlElementDecl tells them
     * apart. Changing this constant affects both.
     */
    private static final QName _SDAdminAPIProxyResponseMessage_QNAME = new QName(
                                                                                 "http://www.soltevo.com/SnapDrive/Admin/v_1.0",
                                                                                 "Message");
    private static final QName _SDAdminProductListInfoProductNames_QNAME = new QName(
                                                                                     "http://www.soltevo.com/SnapDrive/Admin/v_1.0",
                                                                                     "ProductNames");
    private static final QName _SDAdminSendAutosupportStorageSystemName_QNAME = new QName(
                                                                                         "http://www.soltevo.com/SnapDrive/Admin/v_1.0",
                                                                                         "StorageSystemName");
    private static final QName _SDAdminSendAutosupportStorageResource_QNAME = new QName(
                                                                                        "http://www.soltevo.com/SnapDrive/Admin/v_1.0",
                                                                                        "StorageResource");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.soltevo.snapdrive.admin.v_1
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link XSDApprovedBy }
     * 
     */
    public XSDApprovedBy createXSDApprovedBy()
    {
        // Plain factories like this one only call the no-argument constructor. JAXB may use them
        // to build objects while unmarshalling, so those constructors must stay callable without
        // arguments.
        return new XSDApprovedBy();
    }

    /**
     * Create an instance of {@link SDAdminAPIProxy }
     * 
     */
    public SDAdminAPIProxy createSDAdminAPIProxy()
    {
        return new SDAdminAPIProxy();
    }

    /**
     * Create an instance of {@link APIProxyRequest }
     * 
     */
    public APIProxyRequest createAPIProxyRequest()
    {
        return new APIProxyRequest();
    }

    /**
     * Create an instance of {@link SDAdminAPIProxyResponse }
     * 
     */
    public SDAdminAPIProxyResponse createSDAdminAPIProxyResponse()
    {
        return new SDAdminAPIProxyResponse();
    }

    /**
     * Create an instance of {@link APIProxyResponse }
     * 
     */
    public APIProxyResponse createAPIProxyResponse()
    {
        return new APIProxyResponse();
    }

    /**
     * Create an instance of {@link SDAdminCancelOperation }
     * 
     */
    public SDAdminCancelOperation createSDAdminCancelOperation()
    {
        return new SDAdminCancelOperation();
    }

    /**
     * Create an instance of {@link SDAdminCancelOperationResponse }
     * 
     */
    public SDAdminCancelOperationResponse createSDAdminCancelOperationResponse()
    {
        return new SDAdminCancelOperationResponse();
    }

    /**
     * Create an instance of {@link SDAdminGetWebServicesInfo }
     * 
     */
    public SDAdminGetWebServicesInfo createSDAdminGetWebServicesInfo()
    {
        return new SDAdminGetWebServicesInfo();
    }

    /**
     * Create an instance of {@link SDAdminGetWebServicesInfoResponse }
     * 
     */
    public SDAdminGetWebServicesInfoResponse createSDAdminGetWebServicesInfoResponse()
    {
        return new SDAdminGetWebServicesInfoResponse();
    }

    /**
     * Create an instance of {@link ArrayOfWebServiceInfo }
     * 
     */
    public ArrayOfWebServiceInfo createArrayOfWebServiceInfo()
    {
        return new ArrayOfWebServiceInfo();
    }

    /**
     * Create an instance of {@link SDAdminLicenseListInfo }
     * 
     */
    public SDAdminLicenseListInfo createSDAdminLicenseListInfo()
    {
        return new SDAdminLicenseListInfo();
    }

    /**
     * Create an instance of {@link SDAdminLicenseListInfoResponse }
     * 
     */
    public SDAdminLicenseListInfoResponse createSDAdminLicenseListInfoResponse()
    {
        return new SDAdminLicenseListInfoResponse();
    }

    /**
     * Create an instance of {@link SDAdminLicenseSet }
     * 
     */
    public SDAdminLicenseSet createSDAdminLicenseSet()
    {
        return new SDAdminLicenseSet();
    }

    /**
     * Create an instance of {@link SDAdminLicenseSetResponse }
     * 
     */
    public SDAdminLicenseSetResponse createSDAdminLicenseSetResponse()
    {
        return new SDAdminLicenseSetResponse();
    }

    /**
     * Create an instance of {@link SDAdminNotification }
     * 
     */
    public SDAdminNotification createSDAdminNotification()
    {
        return new SDAdminNotification();
    }

    /**
     * Create an instance of {@link SDAdminProductListInfo }
     * 
     */
    public SDAdminProductListInfo createSDAdminProductListInfo()
    {
        return new SDAdminProductListInfo();
    }

    /**
     * Create an instance of {@link SDAdminProductListInfoResponse }
     * 
     */
    public SDAdminProductListInfoResponse createSDAdminProductListInfoResponse()
    {
        return new SDAdminProductListInfoResponse();
    }

    /**
     * Create an instance of {@link SDAdminProductSetConfig }
     * 
     */
    public SDAdminProductSetConfig createSDAdminProductSetConfig()
    {
        return new SDAdminProductSetConfig();
    }

    /**
     * Create an instance of {@link SDAdminProductSetConfigResponse }
     * 
     */
    public SDAdminProductSetConfigResponse createSDAdminProductSetConfigResponse()
    {
        return new SDAdminProductSetConfigResponse();
    }

    /**
     * Create an instance of {@link SDAdminSendAutosupport }
     * 
     */
    public SDAdminSendAutosupport createSDAdminSendAutosupport()
    {
        return new SDAdminSendAutosupport();
    }

    /**
     * Create an instance of {@link SDAdminSendAutosupportResponse }
     * 
     */
    public SDAdminSendAutosupportResponse createSDAdminSendAutosupportResponse()
    {
        return new SDAdminSendAutosupportResponse();
    }

    /**
     * Create an instance of {@link SDAdminSetStorageSystemCredentials }
     * 
     */
    public SDAdminSetStorageSystemCredentials createSDAdminSetStorageSystemCredentials()
    {
        return new SDAdminSetStorageSystemCredentials();
    }

    /**
     * Create an instance of {@link SDAdminSetStorageSystemCredentialsResponse }
     * 
     */
    public SDAdminSetStorageSystemCredentialsResponse createSDAdminSetStorageSystemCredentialsResponse()
    {
        return new SDAdminSetStorageSystemCredentialsResponse();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.SnapDriveWindows }
     * 
     */
    public XSDApprovedBy.SnapDriveWindows createXSDApprovedBySnapDriveWindows()
    {
        return new XSDApprovedBy.SnapDriveWindows();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.SnapDriveUnix }
     * 
     */
    public XSDApprovedBy.SnapDriveUnix createXSDApprovedBySnapDriveUnix()
    {
        return new XSDApprovedBy.SnapDriveUnix();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.ApplicationIntegration }
     * 
     */
    public XSDApprovedBy.ApplicationIntegration createXSDApprovedByApplicationIntegration()
    {
        return new XSDApprovedBy.ApplicationIntegration();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.SnapManagerOracle }
     * 
     */
    public XSDApprovedBy.SnapManagerOracle createXSDApprovedBySnapManagerOracle()
    {
        return new XSDApprovedBy.SnapManagerOracle();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.SnapManagerSAP }
     * 
     */
    public XSDApprovedBy.SnapManagerSAP createXSDApprovedBySnapManagerSAP()
    {
        return new XSDApprovedBy.SnapManagerSAP();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.SnapManagerExchange }
     * 
     */
    public XSDApprovedBy.SnapManagerExchange createXSDApprovedBySnapManagerExchange()
    {
        return new XSDApprovedBy.SnapManagerExchange();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.StorageManagement }
     * 
     */
    public XSDApprovedBy.StorageManagement createXSDApprovedByStorageManagement()
    {
        return new XSDApprovedBy.StorageManagement();
    }

    /**
     * Create an instance of {@link SDIsServiceLicensedOnStorageSystem }
     * 
     */
    public SDIsServiceLicensedOnStorageSystem createSDIsServiceLicensedOnStorageSystem()
    {
        return new SDIsServiceLicensedOnStorageSystem();
    }

    /**
     * Create an instance of {@link StorageSystemIdentity }
     * 
     */
    public StorageSystemIdentity createStorageSystemIdentity()
    {
        return new StorageSystemIdentity();
    }

    /**
     * Create an instance of {@link SDIsServiceLicensedOnStorageSystemResponse }
     * 
     */
    public SDIsServiceLicensedOnStorageSystemResponse createSDIsServiceLicensedOnStorageSystemResponse()
    {
        return new SDIsServiceLicensedOnStorageSystemResponse();
    }

    /**
     * Create an instance of {@link ArrayOfInterfaceInfo }
     * 
     */
    public ArrayOfInterfaceInfo createArrayOfInterfaceInfo()
    {
        return new ArrayOfInterfaceInfo();
    }

    /**
     * Create an instance of {@link InterfaceInfo }
     * 
     */
    public InterfaceInfo createInterfaceInfo()
    {
        return new InterfaceInfo();
    }

    /**
     * Create an instance of {@link WebServiceInfo }
     * 
     */
    public WebServiceInfo createWebServiceInfo()
    {
        return new WebServiceInfo();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", name = "Username", scope = SDAdminAPIProxy.class)
    public JAXBElement<String> createSDAdminAPIProxyUsername(String value)
    {
        // The scope ties this declaration to the Username field of SDAdminAPIProxy. A null field
        // omits the element. A wrapper built here with a null value is written as a nil element
        // instead, so the two mean different things on the wire.
        return new JAXBElement<String>(_SDAdminAPIProxyUsername_QNAME,
                                       String.class, SDAdminAPIProxy.class,
                                       value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", name = "Message", scope = SDAdminAPIProxyResponse.class)
    public JAXBElement<SDMessage> createSDAdminAPIProxyResponseMessage(SDMessage value)
    {
        // This and the last factory both produce an element named Message. They differ only in the
        // scope class recorded in the declaration and the wrapper, which should be the class whose
        // field receives it.
        return new JAXBElement<SDMessage>(_SDAdminAPIProxyResponseMessage_QNAME,
                                          SDMessage.class,
                                          SDAdminAPIProxyResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArrayOfName }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", name = "ProductNames", scope = SDAdminProductListInfo.class)
    public JAXBElement<ArrayOfName> createSDAdminProductListInfoProductNames(ArrayOfName value)
    {
        // Passing null here yields an explicit nil ProductNames. To leave the element out
        // entirely, keep the field null and do not call this.
        return new JAXBElement<ArrayOfName>(_SDAdminProductListInfoProductNames_QNAME,
                                            ArrayOfName.class,
                                            SDAdminProductListInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", name = "StorageSystemName", scope = SDAdminSendAutosupport.class)
    public JAXBElement<String> createSDAdminSendAutosupportStorageSystemName(String value)
    {
        // StorageSystemName and StorageResource below both belong to SDAdminSendAutosupport and
        // are both optional. Whichever is left null in that class is simply not written.
        return new JAXBElement<String>(_SDAdminSendAutosupportStorageSystemName_QNAME,
                                       String.class,
                                       SDAdminSendAutosupport.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SDStorageResource }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", name = "StorageResource", scope = SDAdminSendAutosupport.class)
    public JAXBElement<SDStorageResource> createSDAdminSendAutosupportStorageResource(SDStorageResource value)
    {
        return new JAXBElement<SDStorageResource>(_SDAdminSendAutosupportStorageResource_QNAME,
                                                  SDStorageResource.class,
                                                  SDAdminSendAutosupport.class,
                                                  value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", name = "Message", scope = SDIsServiceLicensedOnStorageSystemResponse.class)
    public JAXBElement<SDMessage> createSDIsServiceLicensedOnStorageSystemResponseMessage(SDMessage value)
    {
        // Reuses the Message QName declared for SDAdminAPIProxyResponse; only the scope class
        // differs.
        return new JAXBElement<SDMessage>(_SDAdminAPIProxyResponseMessage_QNAME,
                                          SDMessage.class,
                                          SDIsServiceLicensedOnStorageSystemResponse.class,
                                          value);
    }

}
