// Stand-in for the Flutter engine's platform views controller: creates and drives native views by the factories registered for their view types.
package ir.tapsell.plus;

/**
 * The app registers no view factory, so no platform view is ever created: a create names the
 * unregistered view type and every call on a view id finds no view. Both throw
 * IllegalStateException, which the channel answers as an error.
 */
public final class PlatformViewsHandler {
    public boolean synchronizeToNativeViewHierarchy = true;

    /** False: this stand-in has no setting that turns legacy view creation on. */
    public boolean usesLegacyCreation() {
        return false;
    }

    private static IllegalStateException unregistered(PlatformViewCreateRequest request) {
        return new IllegalStateException("Trying to create a platform view of unregistered type: " + request.viewType);
    }

    private static IllegalStateException unknown(int viewId) {
        return new IllegalStateException("No platform view with id: " + viewId);
    }

    public void createLegacyView(PlatformViewCreateRequest request) {
        throw unregistered(request);
    }

    public void createHybridView(PlatformViewCreateRequest request) {
        throw unregistered(request);
    }

    public long createTextureView(PlatformViewCreateRequest request) {
        throw unregistered(request);
    }

    public void offset(int viewId, double top, double left) {
        throw unknown(viewId);
    }

    /** A view would be resized and its buffer size answered through callback; there is none. */
    public void resize(ResizeRequest request, ResizeResultCallback callback) {
        throw unknown(request.viewId);
    }

    public void clearFocus(int viewId) {
        throw unknown(viewId);
    }

    public void synchronizeToNativeViewHierarchy(boolean yes) {
        synchronizeToNativeViewHierarchy = yes;
    }

    public void onTouch(TouchEvent event) {
        throw unknown(event.viewId);
    }

    public void setDirection(int viewId, int direction) {
        throw unknown(viewId);
    }

    public void dispose(int viewId) {
        throw unknown(viewId);
    }
}
