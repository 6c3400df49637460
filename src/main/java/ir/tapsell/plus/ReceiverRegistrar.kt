/*
 * Registers broadcast receivers with the not-exported flag, so other apps cannot send them
 * broadcasts.
 */
package ir.tapsell.plus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/** Registers a receiver that only the system and this app can reach (API 33+). */
public object ReceiverRegistrar {
    @JvmStatic
    public fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        // This three-argument overload exists only from API 33.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }
}
