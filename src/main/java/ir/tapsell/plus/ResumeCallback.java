/*
 * A single-method callback for resume events.
 */
package ir.tapsell.plus;

public interface ResumeCallback {
    void onResume();
}
