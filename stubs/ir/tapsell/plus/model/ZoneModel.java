// Stand-in for the Tapsell Plus SDK's ZoneModel: one zone of a waterfall and the network serving it.
package ir.tapsell.plus.model;

public final class ZoneModel {
    private final String zoneId;
    private final AdNetworks name;

    public ZoneModel(String zoneId, AdNetworks name) {
        this.zoneId = zoneId;
        this.name = name;
    }

    public String getZoneId() {
        return zoneId;
    }

    public AdNetworks getName() {
        return name;
    }
}
