// Stand-in for the Tapsell Plus SDK's WaterfallModel: a placement's zones in the order they are tried.
package ir.tapsell.plus.model;

import java.util.List;

public final class WaterfallModel {
    private final List<ZoneModel> waterfall;

    public WaterfallModel(List<ZoneModel> waterfall) {
        this.waterfall = waterfall;
    }

    public List<ZoneModel> getWaterfall() {
        return waterfall;
    }
}
