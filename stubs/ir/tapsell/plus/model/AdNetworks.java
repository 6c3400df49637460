// Stand-in for the Tapsell Plus SDK's AdNetworks: the ad networks it mediates.
package ir.tapsell.plus.model;

public enum AdNetworks {
    TAPSELLPLUS,
    ADMOB,
    UNITY_ADS,
    APPLOVIN
}
