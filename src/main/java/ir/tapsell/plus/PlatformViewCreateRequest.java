/*
 * Holds one platform-view creation call as final fields: id, type, logical position and size,
 * layout direction, display mode and the creation params buffer.
 */
package ir.tapsell.plus;

import java.nio.ByteBuffer;

/** The Dart side's request to create a platform view; displayMode is null for legacy creation. */
public final class PlatformViewCreateRequest {
    public final int viewId;
    public final String viewType;
    public final double logicalTop, logicalLeft, logicalWidth, logicalHeight;
    public final int direction;
    public final ViewDisplayMode displayMode;
    /**
     * The buffer is stored as given, so its position and contents stay shared with whoever passed
     * it.
     */
    public final ByteBuffer params;

    public PlatformViewCreateRequest(int viewId, String viewType, double top, double left, double width, double height,
            int direction, ViewDisplayMode displayMode, ByteBuffer params) {
        this.viewId = viewId;
        this.viewType = viewType;
        this.logicalTop = top;
        this.logicalLeft = left;
        this.logicalWidth = width;
        this.logicalHeight = height;
        this.direction = direction;
        this.displayMode = displayMode;
        this.params = params;
    }
}
