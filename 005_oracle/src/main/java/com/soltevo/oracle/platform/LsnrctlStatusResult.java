/*
 * Parses the output of "lsnrctl status" in the constructor. Each line is first scanned for TNS
 * error codes. Lines after the endpoint summary header are then read as endpoints, until the first
 * line that does not start with a parenthesis. If any TNS code was seen, the constructor throws
 * LsnrctlException with the codes and the lines holding them, so an instance exists only for
 * output without TNS codes. The getters return copies of the parsed lists, and
 * getEndpointForProtocolAndHost searches the endpoints.
 */
package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.oracle.logging.MsgKey;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The endpoints a listener reports in "lsnrctl status", listed after "Listening Endpoints
 * Summary..." as lines such as
 * <code>(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(HOST=db1.example.com)(PORT=1521)))</code>.
 */
public class LsnrctlStatusResult {

	private static final Pattern TNS_ERROR_PATTERN = Pattern.compile("(TNS-\\d+)");
	/**
	 * A value stops at a closing parenthesis or whitespace, so "(HOST = db1 )" yields "db1".
	 * Matching ignores case, so "(protocol=TCP)" also matches.
	 */
	private static final Pattern PROTOCOL = Pattern.compile("\\(PROTOCOL\\s*=\\s*([^)\\s]+)\\s*\\)", Pattern.CASE_INSENSITIVE);
	private static final Pattern HOST = Pattern.compile("\\(HOST\\s*=\\s*([^)\\s]+)\\s*\\)", Pattern.CASE_INSENSITIVE);
	private static final Pattern PORT = Pattern.compile("\\(PORT\\s*=\\s*(\\d+)\\s*\\)", Pattern.CASE_INSENSITIVE);

	/**
	 * One listening address.
	 */
	public static class ListenerEndpoint {
		private final String protocol;
		private final String host;
		/**
		 * Null when the endpoint line has no PORT entry.
		 */
		private final Integer port;

		ListenerEndpoint(String protocol, String host, Integer port) {
			this.protocol = protocol;
			this.host = host;
			this.port = port;
		}

		public String getProtocol() {
			return protocol;
		}

		public String getHost() {
			return host;
		}

		/**
		 * Null for protocols without a port (IPC).
		 */
		public Integer getPort() {
			return port;
		}

		@Override
		public String toString() {
			return protocol + "://" + host + (port == null ? "" : ":" + port);
		}
	}

	private final ShellResult shellResult;
	private final List<String> endpointLines = new ArrayList<String>();
	private final List<ListenerEndpoint> endpoints = new ArrayList<ListenerEndpoint>();

	/**
	 * @throws LsnrctlException if lsnrctl reports TNS errors
	 */
	public LsnrctlStatusResult(ShellResult shellResult) {
		this.shellResult = shellResult;
		List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();
		List<String> errorLines = new ArrayList<String>();
		boolean inEndpoints = false;
		for (String line : shellResult.getAllOut()) {
			Matcher matcher = TNS_ERROR_PATTERN.matcher(line);
			boolean error = false;
			// A line may carry several codes, for example "TNS-12541 ... TNS-12560" adds both.
			// Such a line is kept for the message and is never treated as an endpoint or a header.
			while (matcher.find()) {
				errorCodes.add(OracleErrorCode.fromString(matcher.group(1)));
				error = true;
			}
			if (error) {
				errorLines.add(line);
				continue;
			}
			// The header line itself is skipped, and endpoint parsing starts on the next line.
			if (line.startsWith("Listening Endpoints Summary")) {
				inEndpoints = true;
				continue;
			}
			if (inEndpoints) {
				// The first line that does not start with "(" after trimming, including a blank
				// line, ends the endpoint block. A later header line would start a new block.
				if (!line.trim().startsWith("(")) {
					inEndpoints = false;
					continue;
				}
				endpointLines.add(line.trim());
				Matcher protocol = PROTOCOL.matcher(line);
				Matcher host = HOST.matcher(line);
				Matcher port = PORT.matcher(line);
				// Each part is searched for independently anywhere in the line, so a missing part
				// leaves null instead of dropping the endpoint.
				endpoints.add(new ListenerEndpoint(protocol.find() ? protocol.group(1) : null, host.find() ? host.group(1) : null,
						port.find() ? Integer.valueOf(port.group(1)) : null));
			}
		}
		// Thrown only after the whole output is read, so every error code and error line goes into
		// the one exception.
		if (!errorCodes.isEmpty()) {
			throw new LsnrctlException(MessageBundle.localizeMessage(MsgKey.PLATFORM_LSNRCTL_ERROR, shellResult.getCommandExecuted(),
					CollectionUtils.collectionToString(errorLines, "\n")), errorCodes);
		}
	}

	public List<String> getEndpointLines() {
		return new ArrayList<String>(endpointLines);
	}

	public List<ListenerEndpoint> getEndpoints() {
		return new ArrayList<ListenerEndpoint>(endpoints);
	}

	/**
	 * The first endpoint with the protocol (ignoring case) on the host (compared as host names,
	 * so a short name matches its fully qualified one), or null.
	 */
	public ListenerEndpoint getEndpointForProtocolAndHost(String protocol, String host) {
		for (ListenerEndpoint endpoint : endpoints) {
			// Endpoints without a host are skipped. The protocol argument must be non-null, since
			// equalsIgnoreCase is called on it.
			if (protocol.equalsIgnoreCase(endpoint.getProtocol()) && endpoint.getHost() != null
					&& Utils.hostEquals(host, endpoint.getHost())) {
				return endpoint;
			}
		}
		return null;
	}

	public ShellResult getShellResult() {
		return shellResult;
	}
}
