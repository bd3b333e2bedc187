/*
 * Shared property keys and values for the JavaMail session that EMailDispatcher builds, plus text
 * formatting strings and the prefix and suffix strings for operation display names.
 */
package com.soltevo.dlm.notification;

public interface NotificationConstants {
	String	MAIL_SMTP_HOST					= "mail.smtp.host";
	String	MAIL_SMTP_PORT					= "mail.smtp.port";
	String	MAIL_TRANSPORT_PROTOCOL			= "mail.transport.protocol";
	String	SMTP							= "smtp";
	String	MAIL_AUTH						= "mail.auth";
	String	TRUE							= "true";
	String	MAIL_SOKETFACTORY_PORT			= "mail.socketFactory.port";
	String	MAIL_SOCKETFACTORY_CLASS		= "mail.socketFactory.class";
	String	JAVA_NET_SSL_SSLSOCKETFACTORY	= "javax.net.ssl.SSLSocketFactory";
	String	MAIL_DEBUG				= "mail.debug";
	/**
	 * Both formatting strings keep a space after the tab or newline.
	 */
	String	TAB_SPACE				= "\t ";
	String	NEW_LINE				= "\n ";
	String	OPERATION_NAME_PREFIX	= "com.soltevo.dlm.repository.processing.";
	String	OPERATION_NAME_SUFFIX	= ".displayName";
	
}
