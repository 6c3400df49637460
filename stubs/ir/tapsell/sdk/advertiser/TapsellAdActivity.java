// Stand-in for the Tapsell SDK's TapsellAdActivity: the activity an ad shows in.
package ir.tapsell.sdk.advertiser;

import android.app.Activity;

public class TapsellAdActivity extends Activity {
    /** The ad's close callback: finishes the activity. */
    public static void a(TapsellAdActivity activity) {
        activity.finish();
    }
}
