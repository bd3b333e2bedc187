/*
 * Answers redo log prompts during a recovery by handing over a log file path, or cancels when
 * nothing more can be offered. Each prompt builds a request from the inherited requested thread
 * and change numbers and asks the configured sources in order for a file. If no source has one, it
 * falls back to the inherited suggestion or to a rewritten alternate of it. The last request, the
 * last suggestion and every tried suggestion are kept across calls, so a repeated prompt escalates
 * from suggestion to alternate to cancel.
 */
package com.soltevo.oracle.database.recovery;

import com.soltevo.common.execution.ProcessContext;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

class RedoLogFeederRecoveryListener extends RecoveryListener {

	private static final NALogger logger = NALogger.getLogger();

	/**
	 * The primary source comes first, then the extra ones in argument order; null entries are
	 * allowed and are skipped wherever the list is walked.
	 */
	private List<RedoLogSource> redoLogSources = new ArrayList<RedoLogSource>();

	@SuppressWarnings("unused")
	private RedoLogSource redoLogSource;

	private RedoLogRequest lastRedoLogRequest;
	private String lastSuggestion;
	private String alternateSuggestion;
	private String fromLocation;
	private List<String> otherLocations;

	/**
	 * Grows for the listener's whole life and is never cleared, so an alternate fed once is not
	 * fed again for a repeated request.
	 */
	private final List<String> triedSuggestions = new ArrayList<String>();

	public RedoLogFeederRecoveryListener(RecoveryTarget recoveryTarget, RedoLogSource redoLogSource, RedoLogSource... redoLogSources) {

		this.redoLogSource = redoLogSource;
		this.redoLogSources.add(redoLogSource);

		// Guards against an explicit null varargs array; with no extra sources the array is empty,
		// not null.
		if (null != redoLogSources) {
			this.redoLogSources.addAll(Arrays.asList(redoLogSources));
		}

		// fromLocation must be set before setOtherLocations, so that the from location gets
		// removed from the other locations.
		fromLocation = recoveryTarget.getLocation();
		setOtherLocations(recoveryTarget.getOtherLocations());

	}

	/**
	 * Does not re-filter or re-sort otherLocations, so a from location set here may still appear
	 * among them.
	 */
	public void setFromLocation(String fromLocation) {
		this.fromLocation = fromLocation;
	}

	public String getFromLocation() {
		return fromLocation;
	}

	public void setOtherLocations(Set<String> otherLocations) {

		if (null == otherLocations) {
			this.otherLocations = null;
			return;
		}

		ArrayList<String> orderedLocations = new ArrayList<String>();

		orderedLocations.addAll(otherLocations);

		// Removing it keeps the from location from matching itself when alternates are built.
		orderedLocations.remove(fromLocation);

		// Longest locations first
		Collections.sort(orderedLocations, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				// Negating the length comparison sorts in descending order, e.g. [/a/, /a/c/]
				// becomes [/a/c/, /a/], so getAlternateSuggestion checks the most specific prefix
				// first.
				return new Integer(o1.length()).compareTo(new Integer(o2.length())) * -1;
			}
		});

		this.otherLocations = orderedLocations;

	}

	public List<String> getOtherLocations() {
		return otherLocations;
	}

	@Override
	void answerPrompt(ProcessContext processContext) {

		RedoLogRequest redoLogRequest = new RedoLogRequest(requestedThreadNumber.longValue(),
				requestedChangeNumber.longValue());
		String redoLogFromSource = null;
		alternateSuggestion = getAlternateSuggestion();

		// Worked run for one request with suggestion S and alternate A: the first prompt tries S;
		// the second finds S equal to lastSuggestion and tries A; the third sees A in
		// triedSuggestions and cancels here.
		if (redoLogRequest.equals(lastRedoLogRequest)
				&& (null == alternateSuggestion || triedSuggestions.contains(alternateSuggestion))) {
			/*
			 * The request is repeated and there is no alternate suggestion left to try, so cancel.
			 * If the suggestion can be found at a different location, then we have still not tried all possible
			 * suggestions
			 */
			cancel(processContext);
			return;
		}

		// The first source that returns a non-null path wins, and later sources are not asked.
		if (null != redoLogSources && !redoLogSources.isEmpty()) {
			for (RedoLogSource redoLog : redoLogSources) {
				if (null == redoLog) {
					continue;
				}
				redoLogFromSource = redoLog.satisfy(redoLogRequest);
				if (null != redoLogFromSource) {
					break;
				}
			}
		}

		if (redoLogFromSource != null) {
			feedLog(processContext, redoLogFromSource);
		} else if (suggestion != null && shouldTry(suggestion, redoLogRequest)) {
			logger.internal("Suggestion from recovery thread for location " + fromLocation + " is : " + suggestion);
			if (!suggestion.equals(lastSuggestion)) {
				trySuggestion(processContext, suggestion);
			} else {
				if (alternateSuggestion != null && !alternateSuggestion.equals(suggestion)) {
					trySuggestion(processContext, alternateSuggestion);
				} else {
					cancel(processContext);
				}
			}
		} else {
			cancel(processContext);
		}

		// Recorded after every branch except the early cancel above; lastSuggestion keeps the raw
		// suggestion even when the alternate was fed.
		lastRedoLogRequest = redoLogRequest;
		lastSuggestion = suggestion;

	}

	private void trySuggestion(ProcessContext processContext, String suggestion) {
		triedSuggestions.add(suggestion);
		logger.internal("Trying Suggestion " + suggestion);
		feedLog(processContext, suggestion);
	}

	private boolean shouldTry(String suggestion, RedoLogRequest redoLogRequest) {

		boolean shouldTry = false;

		for (RedoLogSource redoLogFromSource : redoLogSources) {
			if (null == redoLogFromSource) {
				continue;
			}
			// One approving source is enough; with no sources, or only nulls, the answer stays
			// false.
			shouldTry = redoLogFromSource.shouldTry(this.suggestion, redoLogRequest);
			if (shouldTry) {
				break;
			}
		}

		logger.internal("Checking if suggestion should be tried : " + shouldTry);

		return shouldTry;
	}

	/**
	 * Appending the separator stops /a/b from prefix-matching /a/bc/file.
	 */
	private String getPathWithSeparator(String location) {
		if (!location.endsWith(File.separator)) {
			location = location + File.separator;
		}
		return location;
	}

	private String getAlternateSuggestion() {

		String revisitedSuggestion = null;

		if (null == suggestion) {
			return revisitedSuggestion;
		}

		// Without a from location or any other locations no rewrite is possible, and null is
		// returned.
		if (!StringUtils.isEmpty(fromLocation) && !CollectionUtils.isEmpty(otherLocations)) {

			String fromLocationWithSeparator = getPathWithSeparator(fromLocation);

			for (String otherLocation : otherLocations) {

				String otherLocationWithSeparator = getPathWithSeparator(otherLocation);

				// In the example below the rewrite swaps the prefix /a/c/ for /a/b/, giving
				// /a/b/file1. With the same lists, /a/b/file1 itself matches nothing, because it
				// lies under the from location and /a/ does not, so null is returned.
				if (suggestion.startsWith(otherLocationWithSeparator)
						&& (!suggestion.startsWith(fromLocationWithSeparator) || otherLocationWithSeparator
								.startsWith(fromLocationWithSeparator))) {
					/*
					 * The suggestion lies under this other location, and either not under the from location
					 * or the other location itself lies under the from location.
					 * Eg. 	From Location = /a/b/; otherLocations = [/a/c/, /a/];
					 * 		suggestion = /a/c/file1 --> Match 
					 */
					revisitedSuggestion = fromLocationWithSeparator
							+ suggestion.substring(otherLocationWithSeparator.length());
					logger.internal("Revisited Suggestion from recovery thread for location " + fromLocation + " is : "
							+ revisitedSuggestion);
					break;
				}

			}
		}

		return revisitedSuggestion;
	}
}
