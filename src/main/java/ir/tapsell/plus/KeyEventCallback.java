package ir.tapsell.plus;

/** Told whether the Dart side handled a key event. */
public interface KeyEventCallback {
    void complete(boolean handled);
}
