/*
 * Holds a profile's success and failure notification settings, each an email address plus a
 * subject pattern, as a serializable bean. Both the outer class and the nested one bind to XML
 * through their fields. The setter annotations declare how command-line options fill the bean,
 * with each notification read as a nested bean under its own option prefix.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Field access makes JAXB read and write the private fields directly rather than going through the
 * getters and setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileNotificationCliInfo
    implements Serializable {
	private OpStatusNotificationInfo successNotification;
	private OpStatusNotificationInfo failureNotification;

	@CliParameter(option = "success", argumentName="successNotification", prefix="success_", type = CliParameter.Type.BEAN)
	public void setSuccessNotification(OpStatusNotificationInfo successNotification) {
		this.successNotification = successNotification;
	}

	public OpStatusNotificationInfo getSuccessNotification() {
		return successNotification;
	}


	@CliParameter(option = "failure", argumentName="failureNotification", prefix="failure_", type = CliParameter.Type.BEAN)
	public void setFailureNotification(OpStatusNotificationInfo failureNotification) {
		this.failureNotification = failureNotification;
	}

	public OpStatusNotificationInfo getFailureNotification() {
		return failureNotification;
	}
	
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class OpStatusNotificationInfo
		implements Serializable {

		private String emailAddress;
		private String subjectPattern;

		
		public String getEmailAddress() {
			return emailAddress;
		}

		/**
		 * The NOT_NULL validator is attached only to the command-line setter.
		 */
		@CliParameter(option = "email", argumentName="emailAddress", validators = {ValidatorType.NOT_NULL})
		public void setEmailAddress(String emailAddress) {
			this.emailAddress = emailAddress;
		}

		
		public String getSubjectPattern() {
			return subjectPattern;
		}

		@CliParameter(option = "subject", argumentName="subjectPattern", validators = {ValidatorType.NOT_NULL})
		public void setSubjectPattern(String subjectPattern) {
			this.subjectPattern = subjectPattern;
		}


		/**
		 * JAXB needs this no-argument constructor to create instances while unmarshalling.
		 */
		public OpStatusNotificationInfo() {
		}
		
		/**
		 * Neither argument is checked here, so null values can be stored.
		 */
		public OpStatusNotificationInfo(String emailAddress, String subjectPattern) {
			this.emailAddress = emailAddress;
			this.subjectPattern = subjectPattern;
		}
	}
}
