/*
 * Client-side factory for SMO proxies, built on Axis's Service class. It keeps a mutable endpoint
 * address and port name that getSMO, getPort and the setEndpointAddress methods read or change, so
 * an address change only affects proxies created afterwards. Each proxy is a new SMOStub bound to
 * this service and tagged with the current port name. Only one port, named SMO, is known.
 */
package com.soltevo.dlm.api.soap;

public class SMOServiceLocator extends org.apache.axis.client.Service implements SMOService {

    public SMOServiceLocator() {
    }


    public SMOServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public SMOServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for SMO
    private java.lang.String SMO_address = "http://smo-server.example:8090/axis/services/SMO";


    /**
     * Returns the address currently in effect, which setSMOEndpointAddress or setEndpointAddress
     * may have replaced since construction.
     */
    public java.lang.String getSMOAddress() {
        return SMO_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String SMOWSDDServiceName = "SMO";

    /**
     * The name set on every stub this locator creates; changing it affects only stubs created
     * afterwards.
     */
    public java.lang.String getSMOWSDDServiceName() {
        return SMOWSDDServiceName;
    }

    public void setSMOWSDDServiceName(java.lang.String name) {
        SMOWSDDServiceName = name;
    }

    /**
     * The address string is parsed on every call, and a malformed string surfaces as a
     * ServiceException wrapping the MalformedURLException.
     */
    public com.soltevo.dlm.api.soap.SMO getSMO() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(SMO_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getSMO(endpoint);
    }

    /**
     * An AxisFault while building the stub is swallowed and null is returned, so callers must
     * check for null; the no-argument getSMO passes that null through.
     */
    public com.soltevo.dlm.api.soap.SMO getSMO(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.soltevo.dlm.api.soap.SMOStub _stub = new com.soltevo.dlm.api.soap.SMOStub(portAddress, this);
            _stub.setPortName(getSMOWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * Stubs already handed out keep their old address; only later getSMO or getPort calls use the
     * new one.
     */
    public void setSMOEndpointAddress(java.lang.String address) {
        SMO_address = address;
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Any interface assignable to SMO gets a stub for the current address. Every failure
        // inside is wrapped in ServiceException, including a malformed address or a null interface
        // that makes isAssignableFrom throw.
        try {
            if (com.soltevo.dlm.api.soap.SMO.class.isAssignableFrom(serviceEndpointInterface)) {
                com.soltevo.dlm.api.soap.SMOStub _stub = new com.soltevo.dlm.api.soap.SMOStub(new java.net.URL(SMO_address), this);
                _stub.setPortName(getSMOWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only for a non-null interface that is not assignable to SMO.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName named SMO in any namespace gets the plain
        // SMO proxy, and serviceEndpointInterface is ignored on this branch.
        if ("SMO".equals(inputPortName)) {
            return getSMO();
        }
        else  {
            // For any other port name, a stub is still built from the interface and then given
            // that port name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("urn:soap.api.dlm.soltevo.com", "SMOService");
    }

    private java.util.HashSet ports = null;

    /**
     * The port set is built on the first call and holds a single QName; later calls reuse it.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("urn:soap.api.dlm.soltevo.com", "SMO"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Only the port name SMO is accepted; any other name, null included, raises ServiceException.
if ("SMO".equals(portName)) {
            setSMOEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Delegates using only the local part of the QName, so its namespace does not matter.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
