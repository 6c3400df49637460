/*
 * Bundles what an upload attempt reports; redirect only matters for the redirect codes.
 */
package ir.tapsell.plus;

import java.net.URL;

/**
 * The outcome of an upload: the HTTP code (500 when no connection, 400 when the body could not be
 * written), the redirect target of a 301/302/307, and the wait the server asked for before the
 * next request.
 */
public final class SendResult {
    public final int code;
    public final URL redirect;
    public final long nextRequestWaitMillis;

    public SendResult(int code, URL redirect, long nextRequestWaitMillis) {
        this.code = code;
        this.redirect = redirect;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
