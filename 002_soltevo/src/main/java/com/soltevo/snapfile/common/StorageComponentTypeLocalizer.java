package com.soltevo.snapfile.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.snapfile.logging.MsgKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * Names model classes for users through the "storage component type" messages; a class without
 * its own message takes that of its nearest superclass that has one.
 */
@Component
public class StorageComponentTypeLocalizer {

	private static final String PREFIX = "STORAGE_COMPONENT_TYPE_";

	public String localizeType(Class<?> type) {
		for (Class<?> current = type; current != null; current = current.getSuperclass()) {
			MsgKey key = keyFor(current);
			if (key != null) {
				return MessageBundle.localizeMessage(key);
			}
		}
		return type.getSimpleName();
	}

	/** The localized names joined with ", ". */
	public String localizeTypes(Set<? extends Class<?>> types) {
		List<String> names = new ArrayList<String>();
		for (Class<?> type : types) {
			names.add(localizeType(type));
		}
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(name);
		}
		return sb.toString();
	}

	/** Keys end in "__" and the class's simple name in capitals, underscores aside. */
	private static MsgKey keyFor(Class<?> type) {
		String wanted = type.getSimpleName().toUpperCase();
		for (MsgKey key : MsgKey.values()) {
			String name = key.name();
			int separator = name.lastIndexOf("__");
			if (name.startsWith(PREFIX) && separator > 0
					&& name.substring(separator + 2).replace("_", "").equals(wanted)) {
				return key;
			}
		}
		return null;
	}
}
