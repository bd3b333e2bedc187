/*
 * Exposes the SMO port's default endpoint address and returns SMO proxies for that address or for
 * a caller-supplied URL.
 */
package com.soltevo.dlm.api.soap;

public interface SMOService extends javax.xml.rpc.Service {

    public java.lang.String getSMOAddress();

    public com.soltevo.dlm.api.soap.SMO getSMO() throws javax.xml.rpc.ServiceException;

    public com.soltevo.dlm.api.soap.SMO getSMO(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
