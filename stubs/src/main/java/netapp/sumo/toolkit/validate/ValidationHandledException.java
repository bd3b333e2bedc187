// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.validate;

/** A ValidationException whose message was already shown: callers stay put without showing it again. */
public class ValidationHandledException extends ValidationException {
    public ValidationHandledException(String message) {
        super(message);
    }
}
