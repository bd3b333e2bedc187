/*
 * Turns a RestorePlan into localized text. It first groups component identifiers under the first
 * mechanism of each component plan, keeping the order in which mechanisms first appear and sorting
 * names within each group, then prints a heading and a name list per mechanism. When reasons are
 * asked for, it prints the unmet requirements of each component, grouped by the mechanism they
 * block. Overridable requirements are marked with an asterisk, and a legend follows only if at
 * least one was marked. Preview and review differ only in the message keys they use.
 */
package com.soltevo.snapfile.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.snapfile.api.restore.RestoreMechanism;
import com.soltevo.snapfile.api.restore.RestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.RestorePlan;
import com.soltevo.snapfile.api.restore.StorageComponentRestorePlan;
import com.soltevo.snapfile.logging.MsgKey;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Renders a restore plan as text: the components grouped by the mechanism restoring them and,
 * if asked, the reasons that keep faster mechanisms from being used. A preview describes a
 * restore still to come, a review one that was done.
 */
public class RestorePlanRenderer {

	/**
	 * The constructor that takes a ConfigBundle reads this key, with 20 as its given default; zero
	 * or less lists every name.
	 */
	static final ConfigProperty<Integer> MAX_FILES_TO_DISPLAY = ConfigProperty.intProperty("restore.plan.maxFilesToDisplay", 20);
	private static final String OVERRIDABLE_MARK = "*";

	private final RestorePlan restorePlan;
	private final int maxFilesToDisplay;

	public RestorePlanRenderer(RestorePlan restorePlan, ConfigBundle configBundle) {
		this(restorePlan, MAX_FILES_TO_DISPLAY.lookup(configBundle));
	}

	public RestorePlanRenderer(RestorePlan restorePlan, int maxFilesToDisplay) {
		this.restorePlan = restorePlan;
		this.maxFilesToDisplay = maxFilesToDisplay;
	}

	public String renderPreviewRestorePlan(boolean showReasons) {
		return render(true, showReasons);
	}

	public String renderReviewRestorePlan(boolean showReasons) {
		return render(false, showReasons);
	}

	private String render(boolean preview, boolean showReasons) {
		StringWriter text = new StringWriter();
		PrintWriter out = new PrintWriter(text);
		out.println(MessageBundle.localizeMessage(preview ? MsgKey.RESTORE_PLAN_PREVIEW : MsgKey.RESTORE_PLAN_REVIEW));

		Map<RestoreMechanism, Set<String>> byMechanism = new LinkedHashMap<RestoreMechanism, Set<String>>();
		for (StorageComponentRestorePlan plan : restorePlan.getStorageComponentRestorePlans()) {
			// A component plan with no mechanisms goes under the null key, and the printing loop
			// skips that group.
			RestoreMechanism mechanism = plan.getRestoreMechanisms().isEmpty() ? null : plan.getRestoreMechanisms().get(0);
			Set<String> names = byMechanism.get(mechanism);
			if (names == null) {
				// The TreeSet sorts names and drops duplicate identifiers, so the count printed is
				// of distinct names.
				names = new TreeSet<String>();
				byMechanism.put(mechanism, names);
			}
			names.add(plan.getStorageComponentInfo().getAbsoluteIdentifier());
		}
		for (Map.Entry<RestoreMechanism, Set<String>> entry : byMechanism.entrySet()) {
			if (entry.getKey() == null) {
				continue;
			}
			// The singular or plural key follows the distinct-name count; a group with exactly one
			// name gets the SINGULAR message.
			boolean single = entry.getValue().size() == 1;
			MsgKey key = preview
					? (single ? MsgKey.RESTORE_PLAN_PREVIEW_FILES_RESTORED_VIA_MECHANISM_SINGULAR : MsgKey.RESTORE_PLAN_PREVIEW_FILES_RESTORED_VIA_MECHANISM_PLURAL)
					: (single ? MsgKey.RESTORE_PLAN_REVIEW_FILES_RESTORES_VIA_MECHANISM_SINGULAR : MsgKey.RESTORE_PLAN_REVIEW_FILES_RESTORES_VIA_MECHANISM_PLURAL);
			out.println(MessageBundle.localizeMessage(key, entry.getValue().size(), entry.getKey().getLocalizedName()));
			printNames(out, entry.getValue());
		}

		if (showReasons) {
			boolean anyOverridable = false;
			for (StorageComponentRestorePlan plan : restorePlan.getStorageComponentRestorePlans()) {
				Set<RestoreMechanismRequirement> requirements = plan.getUnsatisfiedRequirements();
				if (requirements == null || requirements.isEmpty()) {
					continue;
				}
				// Groups this component's requirements by the mechanism they block, in first-seen
				// order; a null mechanism prints as an empty name.
				Map<RestoreMechanism, List<RestoreMechanismRequirement>> byRequiredBy = new LinkedHashMap<RestoreMechanism, List<RestoreMechanismRequirement>>();
				for (RestoreMechanismRequirement requirement : requirements) {
					List<RestoreMechanismRequirement> list = byRequiredBy.get(requirement.getRequiredBy());
					if (list == null) {
						list = new ArrayList<RestoreMechanismRequirement>();
						byRequiredBy.put(requirement.getRequiredBy(), list);
					}
					list.add(requirement);
				}
				for (Map.Entry<RestoreMechanism, List<RestoreMechanismRequirement>> entry : byRequiredBy.entrySet()) {
					out.println(MessageBundle.localizeMessage(preview ? MsgKey.RESTORE_PLAN_PREVIEW_REASONS_PREVENT_RESTORE_BY
							: MsgKey.RESTORE_PLAN_REVIEW_REASONS_PREVENT_RESTORE_BY,
							entry.getKey() == null ? "" : entry.getKey().getLocalizedName(),
							plan.getStorageComponentInfo().getAbsoluteIdentifier()));
					for (RestoreMechanismRequirement requirement : entry.getValue()) {
						// The flag stays set once any printed requirement is overridable.
						anyOverridable |= requirement.isOverridable();
						// Each line is four spaces, the mark or a blank, a space, then the
						// description, so marked and unmarked lines align.
						out.println("    " + (requirement.isOverridable() ? OVERRIDABLE_MARK : " ") + " " + requirement.getDescription());
					}
				}
			}
			if (anyOverridable) {
				out.println(MessageBundle.localizeMessage(MsgKey.RESTORE_PLAN_OVERRIDEABLE_LEGEND, OVERRIDABLE_MARK));
			}
		}
		out.flush();
		return text.toString();
	}

	/** At most maxFilesToDisplay names (all of them when it is not positive), then "...". */
	private void printNames(PrintWriter out, Set<String> names) {
		int shown = 0;
		for (String name : names) {
			// With a limit of 2 and names a, b, c: a and b print, shown reaches 2, and the third
			// pass prints "..." and stops; with exactly 2 names the loop ends first, so no "..."
			// appears.
			if (maxFilesToDisplay > 0 && shown == maxFilesToDisplay) {
				out.println("    ...");
				break;
			}
			out.println("    " + name);
			shown++;
		}
	}
}
