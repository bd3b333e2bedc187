package com.soltevo.common.logging;

/**
 * A key to a localized message. Implemented by the message-key enums, each of which names its
 * resource bundle with the {@link Bundle} annotation.
 */
public interface MessageKey
{
    /**
     * @return the name of the property holding the message text in the key's bundle
     */
    String getPropertyName();
}
