/*
 * Watches audio mode changes and calls the activity's feedbackChanged only on entering
 * MODE_IN_CALL. Every other mode is ignored.
 */
package ir.tapsell.plus

import android.media.AudioManager
import ir.melberex.hooshestan.MainActivity

/** Re-announces the active state when a call takes the audio mode. */
public class AudioModeListener(private val activity: MainActivity) : AudioManager.OnModeChangedListener {
    override fun onModeChanged(mode: Int) {
        if (mode == AudioManager.MODE_IN_CALL) activity.feedbackChanged()
    }
}
