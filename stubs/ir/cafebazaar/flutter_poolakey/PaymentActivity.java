// Stand-in for flutter_poolakey's PaymentActivity: the activity that hosts a Bazaar payment.
package ir.cafebazaar.flutter_poolakey;

import android.app.Activity;

import kotlin.Unit;

public class PaymentActivity extends Activity {
    /** Ends the payment: finishes the activity. */
    public static Unit g(PaymentActivity activity) {
        activity.finish();
        return Unit.INSTANCE;
    }
}
