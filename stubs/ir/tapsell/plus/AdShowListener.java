// Stand-in for the Tapsell Plus SDK's AdShowListener: hears a shown ad close or fail.
package ir.tapsell.plus;

import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

public abstract class AdShowListener {
    public abstract void onClosed(TapsellPlusAdModel ad);

    public abstract void onError(TapsellPlusErrorModel error);
}
