/*
 * The arguments of a resize call: the id of the target view and its new width and height in
 * logical pixels.
 */
package ir.tapsell.plus;

/** The Dart side's new logical size for a platform view. */
public final class ResizeRequest {
    public final int viewId;
    public final double newLogicalWidth, newLogicalHeight;

    public ResizeRequest(int viewId, double newLogicalWidth, double newLogicalHeight) {
        this.viewId = viewId;
        this.newLogicalWidth = newLogicalWidth;
        this.newLogicalHeight = newLogicalHeight;
    }
}
