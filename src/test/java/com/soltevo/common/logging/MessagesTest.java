/*
 * Checks the message catalogues behind the program's message keys. Each key enum names its
 * resource bundle through a @Bundle annotation, and each constant maps to a property through
 * getPropertyName. One test walks all the listed enums looking for texts that are missing or
 * blank. Another logs a keyed message through NALogger and compares the returned text with what a
 * root-logger appender captured. The third formats a RawLogMessage while the default locale is
 * switched to Germany.
 */
package com.soltevo.common.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.utilities.RawLogMessage;

public class MessagesTest {
	private static final Class<?>[] KEY_ENUMS = { com.soltevo.dlm.utilities.MsgKey.class,
			com.soltevo.dlm.utilities.GuiMsgKey.class, com.soltevo.common.MsgKey.class,
			com.soltevo.common.platform.MsgKey.class, com.soltevo.snapfile.logging.MsgKey.class,
			com.soltevo.snapfile.logging.asm.MsgKey.class, com.soltevo.oracle.logging.MsgKey.class };

	@Test
	public void everyKeyHasAMessageInItsBundle() {
		// Gaps are collected instead of asserted one by one, so a single run reports every missing
		// key together with its enum.
		List<String> missing = new ArrayList<String>();
		for (Class<?> type : KEY_ENUMS) {
			ResourceBundle bundle = ResourceBundle.getBundle(type.getAnnotation(Bundle.class).value());
			for (Object key : type.getEnumConstants()) {
				String name = ((MessageKey) key).getPropertyName();
				// A text that is only whitespace counts as missing, the same as an absent key.
				if (!bundle.containsKey(name) || bundle.getString(name).trim().isEmpty()) {
					missing.add(type.getName() + ": " + name);
				}
			}
		}
		assertTrue(missing.toString(), missing.isEmpty());
	}

	@Test
	public void loggedMessageCarriesItsTextAndArguments() {
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new PatternLayout("%p %m%n"), log);
		Logger.getRootLogger().addAppender(appender);
		try {
			// error returns the formatted text it logged, with the argument placed after the colon
			// of the key's message.
			String text = NALogger.getLogger(MessagesTest.class).error(
					com.soltevo.dlm.utilities.MsgKey.PROCESS_OPERATION_CHECK_OPERATION_FAILED, "no listener");
			assertEquals("SMO-02067: The environment check failed: no listener", text);
			// The %p pattern puts the level before the message, so this proves the same text went
			// through the root logger at ERROR.
			assertTrue(log.toString(), log.toString().contains("ERROR " + text));
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}
	}

	@Test
	public void usEnglishMessageOnAGermanHost() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			RawLogMessage message = new RawLogMessage(LogLevel.INFO,
					com.soltevo.dlm.utilities.MsgKey.PROCESS_OPERATION_CHECK_OPERATION_FAILED, null, false, 1234567);
			// Grouping commas rather than German dots show the argument is formatted for US
			// English whatever the default locale is.
			assertEquals("SMO-02067: The environment check failed: 1,234,567", message.getMessage());
		} finally {
			// The default locale is JVM-wide, so it is restored for the tests that run after this
			// one.
			Locale.setDefault(locale);
		}
	}
}
