/*
 * Sends one HTML email, described by a MailInfo, over SMTP and retries on failure.
 * sendEmailNotification first builds session properties, adding auth and an SSL socket factory
 * when authentication is on. It then assembles the MimeMessage once and loops through connect,
 * send and close until a send succeeds or the retries run out. Every failure is logged rather than
 * thrown, so the caller cannot tell from the method whether the mail was delivered.
 */
package com.soltevo.dlm.notification;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.Arrays;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EMailDispatcher {

	private static final NALogger	logger	= NALogger.getLogger(EMailDispatcher.class);
	private MailInfo				notificationInfo;

	public EMailDispatcher(MailInfo notificationInfo) {
		this.notificationInfo = notificationInfo;
	}

	public void sendEmailNotification() {
		logger.info(MsgKey.NOTIFICATION_PROFILE_NOTIFY_ENTRY);
		Properties properties = new Properties();
		properties.put(NotificationConstants.MAIL_SMTP_HOST, notificationInfo.getMailServer());
		properties.put(NotificationConstants.MAIL_SMTP_PORT, notificationInfo.getPort());
		properties.setProperty(NotificationConstants.MAIL_TRANSPORT_PROTOCOL, NotificationConstants.SMTP);

		Session session;
		// With authentication on, the socket factory settings make the connection use SSL from the
		// start on the configured port, and the MailAuthenticator gives the session the
		// credentials.
		if (notificationInfo.isAuthentication()) {
			properties.put(NotificationConstants.MAIL_AUTH, NotificationConstants.TRUE);
			properties.put(NotificationConstants.MAIL_SOKETFACTORY_PORT, notificationInfo.getPort());
			properties.put(NotificationConstants.MAIL_SOCKETFACTORY_CLASS, NotificationConstants.JAVA_NET_SSL_SSLSOCKETFACTORY);
			properties.put(NotificationConstants.MAIL_DEBUG, NotificationConstants.TRUE);

			session = Session.getInstance(properties, new MailAuthenticator(notificationInfo.getUsername(), notificationInfo.getPassword()));
		} else {
			session = Session.getInstance(properties, null);
		}
		// Session debugging is switched on in both branches, not only when authenticating.
		session.setDebug(true);

		try {
			Message message = new MimeMessage(session);

			// Each recipient string becomes an InternetAddress; one malformed address throws
			// AddressException to the outer catch, so nothing is sent to anyone.
			InternetAddress[] address = new InternetAddress[notificationInfo.getToEmailAddress().length];
			String[] toAddress = notificationInfo.getToEmailAddress();
			for (int count = 0; count < notificationInfo.getToEmailAddress().length; count++) {
				address[count] = new InternetAddress(toAddress[count]);
			}
			message.setFrom(new InternetAddress(notificationInfo.getFromEmailAddress()));
			message.setRecipients(Message.RecipientType.TO, address);
			message.setSubject(notificationInfo.getMailSubject());
			message.setContent(notificationInfo.getMailContent(), "text/html");

			// The sender, recipients, host, port and protocol are logged at internal level once,
			// before any attempt.
			logger.internal("From : " + Arrays.toString(message.getFrom()) + "\n" + "To : " + Arrays.toString(message.getRecipients(Message.RecipientType.TO)) + "\n"
					+ "SMTP Host : " + session.getProperties().getProperty("mail.smtp.host") + "\n" + "SMTP Port : "
					+ session.getProperties().getProperty("mail.smtp.port") + "\n" + "Transport Protocol : "
					+ session.getProperties().getProperty("mail.transport.protocol"));

			message.getRecipients(Message.RecipientType.TO);
			
			int emailRetryCount = notificationInfo.getRetryCount();
			int emailRetryInterval = notificationInfo.getRetryInterval();
			int retry = 0;
			// one initial attempt plus up to emailRetryCount retries, waiting emailRetryInterval minutes between them
			while (retry <= emailRetryCount) {
				Transport transport = null;
				try {
					// A new transport is obtained on every attempt, so a failed connection is
					// never reused.
					transport = session.getTransport(session.getProperties().getProperty(NotificationConstants.MAIL_TRANSPORT_PROTOCOL));
					if (notificationInfo.isAuthentication()) {
						transport.connect(session.getProperties().getProperty(NotificationConstants.MAIL_SMTP_HOST), Integer.parseInt(session.getProperties().getProperty(NotificationConstants.MAIL_SMTP_PORT)),
								notificationInfo.getUsername(), notificationInfo.getPassword());
					} else {
						transport.connect(session.getProperties().getProperty(NotificationConstants.MAIL_SMTP_HOST), Integer.parseInt(session.getProperties().getProperty(NotificationConstants.MAIL_SMTP_PORT)),
								null, null);
					}
					// saveChanges updates the message headers before each send.
					message.saveChanges();
					transport.sendMessage(message, message.getAllRecipients());
					transport.close();
					logger.info(MsgKey.NOTIFICATION_PROFILE_MAIL_SENT_SUCCESSFULLY);
					break;
				} catch (MessagingException messageingException) {
					logger.error(MsgKey.NOTIFICATION_PROFILE_NOTIFY_ERROR, messageingException.getMessage());
					// A failed attempt still closes its transport; a failure while closing is
					// logged and does not stop the retry logic.
					if (transport != null) {
						try {
							transport.close();
						} catch (MessagingException closeException) {
							logger.error(MsgKey.NOTIFICATION_PROFILE_NOTIFY_ERROR, closeException.getMessage());
						}
					}
					// The comparison uses retry before the increment. With a retry count of 2:
					// failures at retry 0 and 1 compare false and wait, and the failure at retry 2
					// compares true and stops, giving three attempts. A count of 0 gives one
					// attempt with no wait. A negative count never enters the loop, so nothing is
					// sent and nothing is logged.
					if (emailRetryCount == retry++)
						break;
					logger.info(MsgKey.NOTIFICATION_PROFILE_MAIL_RETRY, retry);
					// The interval is in minutes, so an interval of 5 sleeps 300000 ms and an
					// interval of 0 retries at once.
					Thread.sleep(60 * 1000 * emailRetryInterval);
				}
			}
		} catch (AddressException addressException) {
			logger.error(MsgKey.NOTIFICATION_PROFILE_NOTIFY_ERROR, addressException.getMessage());
		} catch (MessagingException messageingException) {
			// This catch handles failures while building the message, such as setFrom or
			// setContent, which happen before the retry loop.
			logger.error(MsgKey.NOTIFICATION_PROFILE_NOTIFY_ERROR, messageingException.getMessage());
		} catch (Exception exception) {
			// Anything else is logged; an interrupt during the wait also keeps the thread's interrupt flag set.
			if (exception instanceof InterruptedException)
				Thread.currentThread().interrupt();
			logger.error(MsgKey.NOTIFICATION_PROFILE_NOTIFY_ERROR, exception.getMessage());
		}
	}
}
