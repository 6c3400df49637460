/*
 * Exception carrying a feature code that selects its message. Code 0 reports that in-app billing
 * is unsupported, and any other code reports that subscriptions are unsupported.
 */
package ir.tapsell.plus;

public final class UnsupportedFeatureException extends IllegalAccessException {

    public final int featureCode;

    public UnsupportedFeatureException(int featureCode) {
        super();
        this.featureCode = featureCode;
    }

    @Override
    public final String getMessage() {
        switch(this.featureCode){
            case 0:
                return "In app billing is not supported in this version of installed Bazaar";
            default:
                return "Subscription is not supported in this version of installed Bazaar";
        }
    }

}
