// Stand-in for the Tapsell Plus SDK's AdRequestCallback: hears a request's filled ad or error.
package ir.tapsell.plus;

import ir.tapsell.plus.model.TapsellPlusAdModel;

public abstract class AdRequestCallback {
    public abstract void response(TapsellPlusAdModel ad);

    public abstract void error(String message);
}
