/*
 * A one-method callback whose reply arrives untyped, so listeners cast it.
 */
package ir.tapsell.plus;

/** Takes the Dart side's decoded reply to a key event. */
public interface MessageReplyListener {
    void onKeyEventHandled(Object reply);
}
