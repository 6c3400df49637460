// Stand-in for androidx.activity's ComponentActivity: an Activity with a back-press fallback.
package androidx.activity;

import android.app.Activity;

import kotlin.Unit;

public class ComponentActivity extends Activity {
    /** The back-press fallback when no callback handles it: the platform's onBackPressed. */
    public static Unit c(ComponentActivity activity) {
        activity.platformBack();
        return Unit.INSTANCE;
    }

    private void platformBack() {
        super.onBackPressed();
    }
}
