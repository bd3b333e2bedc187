package com.soltevo.snapfile.api.connect.mapping;

import java.io.Serializable;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory implements Serializable
{

	private final static QName _ConnectMappings_QNAME = new QName("http://www.soltevo.com/snapfile/api/connect/mapping", "connectMappings");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.soltevo.snapfile.api.connect.mapping
     */
    public ObjectFactory() {
        super();
    }

    /**
     * Create an instance of {@link ConnectMappings }
     * 
     */
    public ConnectMappings createConnectMappings() {
        return new ConnectMappings();
    }

    /**
     * Create an instance of {@link Mapping }
     * 
     */
    public Mapping createMapping() {
        return new Mapping();
    }

    /**
     * Create an instance of {@link UserGroupConnectInfo }
     * 
     */
	public UserGroupConnectInfo createUserGroupConnectInfo() {
		return new UserGroupConnectInfo();
	}
    
    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConnectMappings }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/snapfile/api/connect/mapping", name = "connectMappings")
    public JAXBElement<ConnectMappings> createConnectMappings(ConnectMappings value) {
        // ConnectMappings has no @XmlRootElement, so wrapping it here is what lets it be
        // marshalled as a top-level connectMappings element. A null scope makes the declaration
        // global.
        return new JAXBElement<ConnectMappings>(_ConnectMappings_QNAME, ConnectMappings.class, null, value);
    }

}
