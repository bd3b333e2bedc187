/*
 * Carries one backup profile's settings over the SOAP API, on top of the status fields it inherits
 * from SMOResult. Those settings are connection details for the target, repository and ASM
 * databases, RMAN connection details, an OS account name, a retention count and the profile name.
 * A static Axis TypeDesc maps every field to an unqualified, nillable XML element. getSerializer
 * and getDeserializer hand that one descriptor to Axis bean serializers, which move values through
 * the getters and setters, so the fields, the accessors and the descriptor have to change
 * together. equals and hashCode combine the superclass result with all seven fields and guard
 * against reentrant calls.
 */
package com.soltevo.dlm.api.soap;

/**
 * Extending SMOResult means a profile reply also carries the error code, error string, log
 * messages and operation id given to the full constructor.
 */
public class ProfileInfo extends com.soltevo.dlm.api.soap.SMOResult  implements java.io.Serializable {
    private com.soltevo.dlm.api.soap.DatabaseConnectionInfo asmDbInfo;

    /**
     * Held as Integer rather than int so the value can be absent; the descriptor marks it
     * nillable, and equals and hashCode treat null as its own state.
     */
    private java.lang.Integer backupsToRetain;

    private java.lang.String oracleOsAccount;

    private java.lang.String profileName;

    private com.soltevo.dlm.api.soap.DatabaseConnectionInfo repositoryInfo;

    private com.soltevo.dlm.api.soap.RMANConnectionInfo rmanInfo;

    private com.soltevo.dlm.api.soap.DatabaseConnectionInfo targetDbInfo;

    /**
     * The Axis bean deserializer needs a public no-argument constructor; every field starts null
     * and is filled in later through the setters.
     */
    public ProfileInfo() {
    }

    /**
     * The first four arguments belong to SMOResult and are passed straight up; the remaining seven
     * are stored on this object.
     */
    public ProfileInfo(
           int errorCode,
           java.lang.String errorString,
           com.soltevo.dlm.api.soap.LogMessage[] logMsg,
           com.soltevo.dlm.api.soap.OperationId operationId,
           com.soltevo.dlm.api.soap.DatabaseConnectionInfo asmDbInfo,
           java.lang.Integer backupsToRetain,
           java.lang.String oracleOsAccount,
           java.lang.String profileName,
           com.soltevo.dlm.api.soap.DatabaseConnectionInfo repositoryInfo,
           com.soltevo.dlm.api.soap.RMANConnectionInfo rmanInfo,
           com.soltevo.dlm.api.soap.DatabaseConnectionInfo targetDbInfo) {
        super(
            errorCode,
            errorString,
            logMsg,
            operationId);
        // References are stored as passed, so the connection-info objects stay shared with whoever
        // built them.
        this.asmDbInfo = asmDbInfo;
        this.backupsToRetain = backupsToRetain;
        this.oracleOsAccount = oracleOsAccount;
        this.profileName = profileName;
        this.repositoryInfo = repositoryInfo;
        this.rmanInfo = rmanInfo;
        this.targetDbInfo = targetDbInfo;
    }


    /**
     * Gets the asmDbInfo value for this ProfileInfo.
     * 
     * @return asmDbInfo
     */
    public com.soltevo.dlm.api.soap.DatabaseConnectionInfo getAsmDbInfo() {
        return asmDbInfo;
    }


    /**
     * Sets the asmDbInfo value for this ProfileInfo.
     * 
     * @param asmDbInfo
     */
    public void setAsmDbInfo(com.soltevo.dlm.api.soap.DatabaseConnectionInfo asmDbInfo) {
        this.asmDbInfo = asmDbInfo;
    }


    /**
     * Gets the backupsToRetain value for this ProfileInfo.
     * 
     * @return backupsToRetain
     */
    public java.lang.Integer getBackupsToRetain() {
        return backupsToRetain;
    }


    /**
     * Sets the backupsToRetain value for this ProfileInfo.
     * 
     * @param backupsToRetain
     */
    public void setBackupsToRetain(java.lang.Integer backupsToRetain) {
        this.backupsToRetain = backupsToRetain;
    }


    /**
     * Gets the oracleOsAccount value for this ProfileInfo.
     * 
     * @return oracleOsAccount
     */
    public java.lang.String getOracleOsAccount() {
        return oracleOsAccount;
    }


    /**
     * Sets the oracleOsAccount value for this ProfileInfo.
     * 
     * @param oracleOsAccount
     */
    public void setOracleOsAccount(java.lang.String oracleOsAccount) {
        this.oracleOsAccount = oracleOsAccount;
    }


    /**
     * Gets the profileName value for this ProfileInfo.
     * 
     * @return profileName
     */
    public java.lang.String getProfileName() {
        return profileName;
    }


    /**
     * Sets the profileName value for this ProfileInfo.
     * 
     * @param profileName
     */
    public void setProfileName(java.lang.String profileName) {
        this.profileName = profileName;
    }


    /**
     * Gets the repositoryInfo value for this ProfileInfo.
     * 
     * @return repositoryInfo
     */
    public com.soltevo.dlm.api.soap.DatabaseConnectionInfo getRepositoryInfo() {
        return repositoryInfo;
    }


    /**
     * Sets the repositoryInfo value for this ProfileInfo.
     * 
     * @param repositoryInfo
     */
    public void setRepositoryInfo(com.soltevo.dlm.api.soap.DatabaseConnectionInfo repositoryInfo) {
        this.repositoryInfo = repositoryInfo;
    }


    /**
     * Gets the rmanInfo value for this ProfileInfo.
     * 
     * @return rmanInfo
     */
    public com.soltevo.dlm.api.soap.RMANConnectionInfo getRmanInfo() {
        return rmanInfo;
    }


    /**
     * Sets the rmanInfo value for this ProfileInfo.
     * 
     * @param rmanInfo
     */
    public void setRmanInfo(com.soltevo.dlm.api.soap.RMANConnectionInfo rmanInfo) {
        this.rmanInfo = rmanInfo;
    }


    /**
     * Gets the targetDbInfo value for this ProfileInfo.
     * 
     * @return targetDbInfo
     */
    public com.soltevo.dlm.api.soap.DatabaseConnectionInfo getTargetDbInfo() {
        return targetDbInfo;
    }


    /**
     * Sets the targetDbInfo value for this ProfileInfo.
     * 
     * @param targetDbInfo
     */
    public void setTargetDbInfo(com.soltevo.dlm.api.soap.DatabaseConnectionInfo targetDbInfo) {
        this.targetDbInfo = targetDbInfo;
    }

    /**
     * Holds the object this instance is currently being compared with, or null when no comparison
     * is running; it exists only to detect reentrant equals calls.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized because the in-progress marker is per-instance state, and two threads comparing
     * the same object at once would otherwise see each other's marker.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ProfileInfo)) return false;
        ProfileInfo other = (ProfileInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A non-null marker means equals was reentered during a field comparison, for example
        // through objects that point back at this one; answering by identity stops the recursion
        // instead of looping until the stack overflows.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before any field comparison so that a reentrant call finds it.
        __equalsCalc = obj;
        boolean _equals;
        // Each field pair counts as equal when both are null, or when this side is non-null and
        // its equals accepts the other side. For example, profileName null here and "p1" there
        // gives false, and so does "p1" here and null there.
        _equals = super.equals(obj) && 
            ((this.asmDbInfo==null && other.getAsmDbInfo()==null) || 
             (this.asmDbInfo!=null &&
              this.asmDbInfo.equals(other.getAsmDbInfo()))) &&
            ((this.backupsToRetain==null && other.getBackupsToRetain()==null) || 
             (this.backupsToRetain!=null &&
              this.backupsToRetain.equals(other.getBackupsToRetain()))) &&
            ((this.oracleOsAccount==null && other.getOracleOsAccount()==null) || 
             (this.oracleOsAccount!=null &&
              this.oracleOsAccount.equals(other.getOracleOsAccount()))) &&
            ((this.profileName==null && other.getProfileName()==null) || 
             (this.profileName!=null &&
              this.profileName.equals(other.getProfileName()))) &&
            ((this.repositoryInfo==null && other.getRepositoryInfo()==null) || 
             (this.repositoryInfo!=null &&
              this.repositoryInfo.equals(other.getRepositoryInfo()))) &&
            ((this.rmanInfo==null && other.getRmanInfo()==null) || 
             (this.rmanInfo!=null &&
              this.rmanInfo.equals(other.getRmanInfo()))) &&
            ((this.targetDbInfo==null && other.getTargetDbInfo()==null) || 
             (this.targetDbInfo!=null &&
              this.targetDbInfo.equals(other.getTargetDbInfo())));
        // Cleared so that the next, unrelated comparison does not take the identity shortcut.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode is running on this instance; a reentrant call sees it and returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Returning 0 on reentry keeps cyclic object graphs from recursing without end, while
            // the outer call still adds up the real field hashes.
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash and adds the hash of every non-null field; null fields
        // add nothing and int overflow simply wraps. For example, a superclass hash of 10 plus a
        // profileName hash of 5, with all other fields null, yields 15. Equal objects give equal
        // sums because equals compares the same fields.
        int _hashCode = super.hashCode();
        if (getAsmDbInfo() != null) {
            _hashCode += getAsmDbInfo().hashCode();
        }
        if (getBackupsToRetain() != null) {
            _hashCode += getBackupsToRetain().hashCode();
        }
        if (getOracleOsAccount() != null) {
            _hashCode += getOracleOsAccount().hashCode();
        }
        if (getProfileName() != null) {
            _hashCode += getProfileName().hashCode();
        }
        if (getRepositoryInfo() != null) {
            _hashCode += getRepositoryInfo().hashCode();
        }
        if (getRmanInfo() != null) {
            _hashCode += getRmanInfo().hashCode();
        }
        if (getTargetDbInfo() != null) {
            _hashCode += getTargetDbInfo().hashCode();
        }
        // Reset so that later calls compute the hash again instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ProfileInfo.class, true);

    static {
        // The XML type this bean is bound to, in the same service namespace used for the nested
        // DatabaseConnectionInfo and RMANConnectionInfo types.
        typeDesc.setXmlType(new javax.xml.namespace.QName("urn:soap.api.dlm.soltevo.com", "ProfileInfo"));
        // Each ElementDesc ties a Java field name to an element with an empty namespace and to its
        // XML type; nillable allows a nil element, matching fields that may be null.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("asmDbInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "asmDbInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("urn:soap.api.dlm.soltevo.com", "DatabaseConnectionInfo"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("backupsToRetain");
        elemField.setXmlName(new javax.xml.namespace.QName("", "backupsToRetain"));
        // Integer maps to xsd:int, and because the element is nillable the wrapper type is needed
        // to hold a nil value.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("oracleOsAccount");
        elemField.setXmlName(new javax.xml.namespace.QName("", "oracleOsAccount"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("profileName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "profileName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("repositoryInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "repositoryInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("urn:soap.api.dlm.soltevo.com", "DatabaseConnectionInfo"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("rmanInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "rmanInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("urn:soap.api.dlm.soltevo.com", "RMANConnectionInfo"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("targetDbInfo");
        elemField.setXmlName(new javax.xml.namespace.QName("", "targetDbInfo"));
        elemField.setXmlType(new javax.xml.namespace.QName("urn:soap.api.dlm.soltevo.com", "DatabaseConnectionInfo"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // One descriptor is shared by every instance and by every serializer this class hands out.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new bean serializer on each call from the shared descriptor; the mechanism type
        // argument is not consulted.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Same pattern for reading: the bean deserializer uses the descriptor to map incoming
        // elements onto the fields through the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
