/*
 * Pairs a waterfall with its per-zone trackers; the LinkedHashMap keeps first-insertion order, so
 * putting an existing zone id again replaces its tracker but keeps its place.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModelTracker;

import java.util.LinkedHashMap;

/** One waterfall and, in the order they were tried, the state of its zones by zone id. */
public final class WaterfallTracker {
    public final WaterfallModel waterfall;
    public final LinkedHashMap<String, ZoneModelTracker> zoneTrackers = new LinkedHashMap<>();

    public WaterfallTracker(WaterfallModel waterfall) {
        this.waterfall = waterfall;
    }
}
