// Stand-in for androidx.activity's OnBackPressedDispatcher: hands a back press to the newest callback, else to the fallback.
package androidx.activity;

import java.util.ArrayDeque;

public final class OnBackPressedDispatcher {
    private final ArrayDeque<Runnable> callbacks = new ArrayDeque<>();
    private final Runnable fallback;

    /** fallback runs when no callback is registered, e.g. the activity's finish. */
    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(Runnable callback) {
        callbacks.push(callback);
    }

    /** Only the most recently added callback handles the press. */
    public void onBackPressed() {
        // Unlike androidx, which skips disabled callbacks, the newest callback here always handles
        // the press.
        Runnable callback = callbacks.peek();
        if (callback != null) {
            callback.run();
        } else if (fallback != null) {
            fallback.run();
        }
    }
}
