/*
 * Connects the Dart side to other apps' text-processing activities. queryTextActions and
 * processTextAction run the same ACTION_PROCESS_TEXT query keyed by class name, so ids from one
 * work in the other. processTextAction stores the pending result under a new request code;
 * onActivityResult removes it and answers it.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * The process-text plugin: lists the activities that process text and runs one over the Dart
 * side's text, answering with the text it returns.
 */
public final class TextProcessor {
    public final Activity activity;
    public final Map<Integer, MethodChannel.Result> requests = new HashMap<>();
    public int nextRequestCode = 1;

    public TextProcessor(Activity activity, ChannelBinding binding) {
        this.activity = activity;
        // Sets itself as the binding's handler, replacing any earlier one.
        binding.handler = this;
    }

    /** The activities that handle ACTION_PROCESS_TEXT for plain text, by class name. */
    private Map<String, ResolveInfo> resolve() {
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        Map<String, ResolveInfo> byId = new HashMap<>();
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent, 0)) {
            // Keyed by class name only; when two entries share a name, the later one replaces the
            // earlier.
            byId.put(info.activityInfo.name, info);
        }
        return byId;
    }

    /** Action id (the activity's class name) to its label. */
    public Map<String, String> queryTextActions() {
        PackageManager pm = activity.getPackageManager();
        Map<String, String> actions = new HashMap<>();
        for (Map.Entry<String, ResolveInfo> entry : resolve().entrySet()) {
            actions.put(entry.getKey(), entry.getValue().loadLabel(pm).toString());
        }
        return actions;
    }

    /** Starts the action's activity; result is answered from onActivityResult. */
    public void processTextAction(String id, String text, boolean readOnly, MethodChannel.Result result) {
        // Queries again instead of caching, so an activity removed since the listing is reported
        // as not found.
        ResolveInfo info = resolve().get(id);
        if (info == null) {
            result.error("error", "Text processing activity not found", null);
            return;
        }
        ActivityInfo target = info.activityInfo;
        // Codes start at 1 and go up by one per request, so each pending result has its own key.
        int requestCode = nextRequestCode++;
        requests.put(requestCode, result);
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .setClassName(target.packageName, target.name)
                .putExtra(Intent.EXTRA_PROCESS_TEXT, text)
                .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Answers the request with the processed text; null when the activity was cancelled or
     * returned none. Returns false for a request code this plugin did not start.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // remove both finds the result and forgets it, so each result is answered at most once.
        MethodChannel.Result result = requests.remove(requestCode);
        if (result == null) {
            return false;
        }
        // e.g. RESULT_CANCELED, or RESULT_OK without a data Intent, answers null; data without the
        // extra also gives null through getStringExtra.
        boolean ok = resultCode == Activity.RESULT_OK && data != null;
        result.success(ok ? data.getStringExtra(Intent.EXTRA_PROCESS_TEXT) : null);
        return true;
    }
}
