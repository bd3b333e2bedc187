// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.validate;

/** Thrown by pages, tabs and dialogs when input is invalid; the message is shown to the user. */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
