package com.soltevo.dlm.ui.gui.help;

/**
 * Interface for classes that need to generate a help topic key.
 *
 */
public interface HelpTopicKeyProducer {
  /**
   * Appended to the configured prefix and a dot to form the property key for the topic ID.
   */
  String getTopicKey();
}
