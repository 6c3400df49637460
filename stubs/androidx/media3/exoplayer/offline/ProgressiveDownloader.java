// Stand-in for media3's ProgressiveDownloader: records the download's progress.
package androidx.media3.exoplayer.offline;

public final class ProgressiveDownloader {
    public long contentLength;
    public long bytesDownloaded;
    /** Percent downloaded, or -1 while the length is unknown. */
    public float percentDownloaded;

    /** The downloader's cache progress listener. */
    public static void a(ProgressiveDownloader downloader, long contentLength, long bytesCached, long newBytesCached) {
        // Records the values instead of passing them to a progress listener as media3 does; the
        // percent matches, so 250 of 1000 bytes gives 25.
        downloader.contentLength = contentLength;
        downloader.bytesDownloaded = bytesCached;
        downloader.percentDownloaded = contentLength <= 0 ? -1f : bytesCached * 100f / contentLength;
    }
}
