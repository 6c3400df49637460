/*
 * Parses the server's JSON reply with Android's JsonReader into the wait time before the next
 * request.
 */
package ir.tapsell.plus;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

/** The upload server's answer: how long to wait before the next request. */
public final class LogResponseParser {
    public final long nextRequestWaitMillis;

    public LogResponseParser(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /**
     * Reads {"nextRequestWaitMillis": n}, n a number or a numeric string; other names are skipped.
     * A body without it is an IOException.
     */
    public static LogResponseParser parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                // Returns at the first match without reading further. Example: {"x": [1],
                // "nextRequestWaitMillis": "500"} skips the array and gives 500.
                return new LogResponseParser(json.nextLong());
            }
            // Skips any value whose name does not match, nested values included.
            json.skipValue();
        }
        throw new IOException("Response is missing nextRequestWaitMillis field.");
    }
}
