/*
 * Empty package-private class with no fields or methods.
 */
package com.soltevo.dlm.ui.gui.preferences;

class UserPreferencesManager$1 {
}
