package com.soltevo.dlm.ui.gui.schedule.panel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Use this DateEditor for the JSpinner class - normally, this only accepts a single input format.
 * Values are always displayed in the first format; the alternate formats are accepted as input.
 */

public class FlexibleDateEditor extends JSpinner.DateEditor {

	/**
	 * FlexibleDateEditor
	 * @param spinner
	 * @param preferredInputFormat
	 * @param alternateInputFormats
	 */
	public FlexibleDateEditor(JSpinner spinner, String preferredInputFormat, String... alternateInputFormats) {
		super(spinner, preferredInputFormat);
		// Swaps the single-format factory set up by the superclass for one that also accepts the
		// alternate input formats.
		DefaultFormatterFactory defaultFormatterFactory = new FlexibleFormatterFactory(preferredInputFormat, alternateInputFormats);
		getTextField().setFormatterFactory(defaultFormatterFactory);
	}

	private static class FlexibleFormatterFactory extends DefaultFormatterFactory {
		FlexibleFormatter formatter;

		public FlexibleFormatterFactory(String preferredInputFormat, String... alternateInputFormats) {
			SimpleDateFormat format = new SimpleDateFormat(preferredInputFormat);
			formatter = new FlexibleFormatter(format, alternateInputFormats);
			setEditFormatter(formatter);
			// Outside editing, the field shows values in the preferred format only.
			setDefaultFormatter(new DateFormatter(format));
		}
	}

	private static class FlexibleFormatter extends DateFormatter {

		DateFormat[] formats;

		/**
		 * FlexibleFormatter
		 * @param preferredInputFormat
		 * @param alternateInputFormats
		 */
		FlexibleFormatter(DateFormat preferredInputFormat, String... alternateInputFormats) {
			super(preferredInputFormat);
			// Index 0 holds the preferred format and the alternates follow in the given order, so
			// parsing tries them in that order.
			formats = new SimpleDateFormat[1 + alternateInputFormats.length];

			int i = 0;

			formats[i++] = preferredInputFormat;

			for (String format : alternateInputFormats) {
				formats[i++] = new SimpleDateFormat(format);
			}
		}

		@Override
		public Object stringToValue(String s) throws ParseException {
			//try the preferred format first, then the alternate formats
			for (DateFormat format : formats) {
				try {
					// The first format that parses the text wins. A failure is ignored so the next
					// format can be tried.
					return format.parseObject(s);
				} catch (ParseException e) {
				}
			}
			// No format matched. The superclass parses with the preferred format again, so the
			// ParseException comes from that format.
			return super.stringToValue(s);
		}

		@Override
		public String valueToString(Object value) throws ParseException {
			if (value instanceof Date) {
				// Dates are always shown in the preferred format, whichever format was used to
				// enter them.
				return formats[0].format((Date) value);
			} else {
				return super.valueToString(value);
			}
		}
	}
}
