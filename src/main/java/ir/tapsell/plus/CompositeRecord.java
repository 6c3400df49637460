/*
 * One class for two records, told apart by kind. The three-argument constructor makes an upload
 * request. The int constructor makes an empty scheduler map from context id to attempt number.
 */
package ir.tapsell.plus;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Kind 0: an upload request; target is the URL, payload the LogBatch, extra the API key or null.
 * Kind 1: the upload scheduler; payload maps each scheduled context's id to its attempt number.
 */
public final class CompositeRecord {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public CompositeRecord(URL target, LogBatch payload, String apiKey) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
        this.extra = apiKey;
    }

    public CompositeRecord(int kind) {
        this.kind = kind;
        this.target = null;
        // LinkedHashMap keeps the scheduled contexts in the order they were first added whenever
        // the map is iterated.
        this.payload = new LinkedHashMap<Long, Integer>();
        this.extra = null;
    }

    /** Schedules an upload of context's events; one already waiting stays unless force is set. */
    @SuppressWarnings("unchecked")
    public void schedule(UploadContext context, int attempt, boolean force) {
        Map<Long, Integer> scheduled = (Map<Long, Integer>) payload;
        // For example, with context 7 already mapped to attempt 1, schedule(context 7, 2, false)
        // leaves 1 in place, while force true replaces it with 2.
        if (force || !scheduled.containsKey(context.id)) {
            scheduled.put(context.id, attempt);
        }
    }
}
