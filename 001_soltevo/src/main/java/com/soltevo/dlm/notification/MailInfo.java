package com.soltevo.dlm.notification;

/**
 * Everything needed to send one notification mail: the SMTP server and port, the sender, the login if the server
 * wants one, the recipients, subject and HTML content, and how often and how far apart to retry.
 */
public class MailInfo {

	private final String mailServer;
	private final String port;
	private final String fromEmailAddress;
	private final boolean authentication;
	private final String username;
	private final String password;
	private final String[] toEmailAddress;
	private final String mailSubject;
	private final String mailContent;
	private final int retryCount;
	private final int retryInterval;

	/**
	 * @param retryCount
	 *            number of retries after the first attempt fails
	 * @param retryInterval
	 *            minutes to wait between attempts
	 */
	public MailInfo(String mailServer, String port, String fromEmailAddress, boolean authentication, String username,
			String password, String[] toEmailAddress, String mailSubject, String mailContent, int retryCount,
			int retryInterval) {
		this.mailServer = mailServer;
		this.port = port;
		this.fromEmailAddress = fromEmailAddress;
		this.authentication = authentication;
		this.username = username;
		this.password = password;
		this.toEmailAddress = toEmailAddress;
		this.mailSubject = mailSubject;
		this.mailContent = mailContent;
		this.retryCount = retryCount;
		this.retryInterval = retryInterval;
	}

	public String getMailServer() {
		return mailServer;
	}

	public String getPort() {
		return port;
	}

	public String getFromEmailAddress() {
		return fromEmailAddress;
	}

	public boolean isAuthentication() {
		return authentication;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String[] getToEmailAddress() {
		return toEmailAddress;
	}

	public String getMailSubject() {
		return mailSubject;
	}

	public String getMailContent() {
		return mailContent;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public int getRetryInterval() {
		return retryInterval;
	}
}
