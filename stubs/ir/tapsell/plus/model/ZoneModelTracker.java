// Stand-in for the Tapsell Plus SDK's ZoneModelTracker: whether a zone has filled and been tried for a show.
package ir.tapsell.plus.model;

public final class ZoneModelTracker {
    private final boolean filled;
    private final boolean triedToShow;

    public ZoneModelTracker(boolean filled, boolean triedToShow) {
        this.filled = filled;
        this.triedToShow = triedToShow;
    }

    public boolean hasFilled() {
        return filled;
    }

    public boolean hasTriedToShow() {
        return triedToShow;
    }
}
