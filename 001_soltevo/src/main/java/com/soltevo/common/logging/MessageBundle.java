package com.soltevo.common.logging;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Turns message keys into text. A key is looked up in the resource bundle named by the
 * {@link Bundle} annotation of its type, and the arguments are put into the text with
 * {@link MessageFormat} ({0}, {1} ...).
 */
public final class MessageBundle
{
    /** Separates the code ("SMO-01234") from the text in a message. */
    private static final String CODE_SEPARATOR = ": ";

    private MessageBundle()
    {
    }

    /**
     * @param key the message key
     * @param args the values for the placeholders of the message; may be empty or null
     * @return the message for the default locale
     */
    public static String localizeMessage(MessageKey key, Object... args)
    {
        String pattern = getPattern(key, Locale.getDefault());
        if (pattern == null)
        {
            // An unknown key still shows its name and arguments rather than losing them.
            StringBuilder buf = new StringBuilder(String.valueOf(key == null ? null : key.getPropertyName()));
            if (args != null)
            {
                for (Object arg : args)
                {
                    buf.append(' ').append(arg);
                }
            }
            return buf.toString();
        }
        return new MessageFormat(pattern, Locale.getDefault()).format(args == null ? new Object[0] : args);
    }

    /**
     * @param locale the locale of the text and of the formatted arguments
     * @param key the message key
     * @param args the values for the placeholders of the message; may be empty or null
     * @return the message for the given locale
     */
    public static String localizeMessage(Locale locale, MessageKey key, Object... args)
    {
        String pattern = getPattern(key, locale);
        return pattern == null ? localizeMessage(key, args) : new MessageFormat(pattern, locale).format(args == null ? new Object[0] : args);
    }

    /**
     * @return the code the message of the key starts with (e.g. "SMO-09024"), or the whole
     *         unformatted message if it has no code
     */
    public static String code(MessageKey key)
    {
        String pattern = getPattern(key, Locale.getDefault());
        if (pattern == null)
        {
            return key.getPropertyName();
        }
        int index = pattern.indexOf(CODE_SEPARATOR);
        return index < 0 ? pattern : pattern.substring(0, index);
    }

    /**
     * @return the unformatted text of the key for the locale, or null if the key or its bundle
     *         cannot be found
     */
    private static String getPattern(MessageKey key, Locale locale)
    {
        if (key == null)
        {
            return null;
        }
        Class<?> keyClass = key.getClass();
        Bundle bundle = keyClass.getAnnotation(Bundle.class);
        // constants with a body are anonymous subclasses of their enum
        if (bundle == null && keyClass.getSuperclass() != null)
        {
            bundle = keyClass.getSuperclass().getAnnotation(Bundle.class);
        }
        if (bundle == null)
        {
            return null;
        }
        try
        {
            return ResourceBundle.getBundle(bundle.value(), locale, keyClass.getClassLoader()).getString(
                    key.getPropertyName());
        }
        catch (MissingResourceException e)
        {
            return null;
        }
    }
}
