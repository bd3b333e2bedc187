package com.soltevo.dlm.utilities;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Manages use of ResourceBundle(s)
 */
public class MessageManager {

	/**
	 * Created on the first getInstance() call and kept for the life of the class.
	 */
	private static MessageManager msgMgr;
	
	/**
	 * ResourceBundle resolves this base name on the classpath. If no bundle is found, the
	 * constructor throws MissingResourceException.
	 */
	private static final String SMO = "properties/smo";
	
	/** once loaded, staying loaded for life of app  */
	private ResourceBundle englishMsgs;
	
	/** once loaded, staying loaded for life of app  */
	private ResourceBundle localizedMsgs;
	

	private MessageManager()
	{
		// US English bundle
		englishMsgs = ResourceBundle.getBundle(SMO, Locale.US);
		
		// bundle for the default locale
		localizedMsgs = ResourceBundle.getBundle(SMO, Locale.getDefault());
	}

	public static MessageManager getInstance()
	{
		if (msgMgr != null)
			return msgMgr;
		
		msgMgr = new MessageManager();
		return msgMgr;
	}
	
	/**
	 * Retrieve a message by key and parameters in specific language
	 * @param key message key
	 * @param params parameters to fill into the message
	 * @param locale target locale; null or Locale.US uses the English bundle
	 * @return formatted message
	 */
	String getMsg(String key, Object [] params, Locale locale)
	{
		MessageFormat mf;
		// Any non-US locale uses the bundle loaded for the default locale at construction, not a
		// bundle for the requested locale. The locale argument only affects number and date
		// formatting.
		if (locale != null && !locale.equals(Locale.US)){
			// getString throws MissingResourceException for an unknown key.
			mf = new MessageFormat(localizedMsgs.getString(key), locale);
		} else {
			//locale is null or Locale.US
			mf = new MessageFormat(englishMsgs.getString(key), Locale.US);
		}			
		// MessageFormat rules apply: single quotes in the pattern are quoting characters, and
		// placeholders with no matching parameter are output as written. Example: the pattern
		// "Size {0}" with params {1234} under Locale.US gives "Size 1,234".
		return mf.format(params, new StringBuffer(), null ).toString();		
	}
	
	/**
	 * default (US English) message instance
	 */
	public ResourceBundle getEnglishMsgs()
	{
		return englishMsgs;
	}
	

	/**
	 * default localized message instance
	 */
	public ResourceBundle getLocalizedMsgs()
	{
		return localizedMsgs;
	}
	
	
	/**
	 * Retrieve a message from the current master properties file w/optional
	 * parameter list.
	 * 
	 * @param msgKey key from master message list
	 * @param params optional parameters to fill into key message
	 * @return the key's message for the default locale after filling in
	 * the parameters, if any were provided.
	 */
	public String getLocalizedMessage(MsgKey msgKey, Object ... params)
	{
        // With no parameters, the varargs arrive as an empty array.
        return getMsg(msgKey.toString(), params, Locale.getDefault());
	}
}
