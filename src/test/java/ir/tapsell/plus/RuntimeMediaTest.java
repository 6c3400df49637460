/*
 * Unit-tests small runtime helpers and library adapters in isolation: coroutine cancel handling, a
 * growable atomic array, a raw compare-and-set, callable and deferred actions, ProxyHandler
 * forwarding into media3 and view callbacks, and PlatformChannelHandler pooling and key checks.
 * The helpers build objects by setting fields directly: slot wraps a reusable state, child links a
 * continuation to a parent JobList through a cancel handler, and p wraps a target in a
 * ProxyHandler of kind 0. Each test builds its own objects; the only static state touched is
 * CodeLookup.table in the last test.
 */
package ir.tapsell.plus;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.*;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.*;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.offline.*;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;
import androidx.media3.exoplayer.trackselection.*;
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper;
import androidx.media3.extractor.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class RuntimeMediaTest {
    static DispatchingContinuation slot(Object state) {
        var d = new DispatchingContinuation();
        d.reusableState = state;
        return d;
    }

    /**
     * Adding the handler to parent.nodes is what lets invoking every node cancel each child.
     */
    static SuspendedContinuation child(JobList parent, Object delegate) {
        var c = new SuspendedContinuation(delegate);
        c.parentHandle = new ContinuationCancelHandler(c);
        c.parentHandle.job = parent;
        parent.nodes.add(c.parentHandle);
        return c;
    }

    static ProxyHandler p(Object target) {
        return new ProxyHandler(target, 0);
    }

    @Test
    public void cancelHandler() {
        var job = new JobList();
        var held = new Error();
        // The four delegates hold the claimed marker, a held Throwable, a slot that will point
        // back at its own continuation, and a plain value that is not a DispatchingContinuation.
        DispatchingContinuation claimed = slot(CoroutineSymbols.CLAIMED_MARKER), holding = slot(held), reused = slot(null);
        SuspendedContinuation a = child(job, claimed), b = child(job, holding), c = child(job, reused), d = child(job, 1);
        reused.reusableState = c;
        var cause = new java.util.concurrent.CancellationException();
        job.cause = cause;
        // A claimed slot takes the cause and its child stays uncancelled, and a held Throwable
        // stays as it is; the self-referring slot is cleared and c is cancelled, as is d with its
        // plain delegate.
        job.nodes.forEach(node -> node.invoke(cause));
        assertSame(cause, claimed.reusableState);
        assertSame(held, holding.reusableState);
        assertNull(reused.reusableState);
        assertTrue(a.cancelCause == null && b.cancelCause == null && c.cancelCause == cause && d.cancelCause == cause);
        // Only the handlers of the cancelled children are removed from the job.
        assertEquals(List.of(a.parentHandle, b.parentHandle), job.nodes);
    }

    @Test
    public void coroutineParts() throws Exception {
        assertEquals("CoroutineScope(coroutineContext=EmptyCoroutineContext)", new CoroutineScopeHolder(kotlin.coroutines.EmptyCoroutineContext.INSTANCE).toString());
        var array = new GrowableAtomicArray(2);
        var e = new SlotEntry() {};
        // Setting past the end grows the array to at least index + 1 and at least double: index 2
        // turns length 2 into 4, and index 9 turns 4 into 10 because 8 cannot hold it.
        array.set(2, e);
        assertEquals(4, array.length());
        // Reading past the end gives null instead of throwing.
        assertNull(array.get(9));
        array.set(9, e);
        assertEquals(10, array.length());
        assertSame(e, array.get(2));
        // Reads the JDK Unsafe singleton reflectively to get a field offset for the
        // compare-and-set.
        var f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        var u = (Unsafe) f.get(null);
        long off = u.objectFieldOffset(AtomicHolder.class.getField("value"));
        var h = new AtomicHolder();
        // The swap succeeds while the field holds the expected null and fails once it holds "y".
        assertTrue(UnsafeCas.compareAndSetObject(u, h, off, null, "y"));
        assertFalse(UnsafeCas.compareAndSetObject(u, h, off, null, "z"));
        assertEquals("y", h.value);
        // The exception is built without a stack trace.
        assertEquals(0, new AbortFlowException(null).getStackTrace().length);
        Delegate copied = () -> null;
        // clone keeps the same delegate object.
        assertSame(copied, ((ClonableWrapper) new ClonableWrapper(() -> copied).clone()).getDelegate());
        // Kind 0 returns its value unchanged; kind 1 decodes the bytes into a Bitmap whose width
        // is checked.
        assertEquals("v", new CallableAdapter("v", 0).call());
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        assertEquals(1, ((android.graphics.Bitmap) new CallableAdapter(png, 1).call()).getWidth());
        // Kind 3 returns its value as is.
        assertEquals("s", new DeferredAction("s", 3).invoke());
        int[] started = {0};
        var state = new PlaybackState();
        state.player = () -> started[0]++;
        // Kind 5 starts the player only when autoStart is set and a player exists, so of these
        // three calls only the second one starts it.
        new DeferredAction(state, 5).invoke();
        state.autoStart = true;
        new DeferredAction(state, 5).invoke();
        state.player = null;
        new DeferredAction(state, 5).invoke();
        assertEquals(1, started[0]);
    }

    @Test
    public void media3Forwards() {
        // The target is the factory, and the selection's type is taken from the definition's type
        // 2.
        var sel = p(new RandomTrackSelection.Factory(1)).createAdaptiveTrackSelection(new ExoTrackSelection.Definition(new int[] {4}, 2));
        assertEquals(2, ((RandomTrackSelection) sel).type);
        var factory = new ExtractorsFactory() {};
        var ex = p(factory).createProgressiveMediaExtractor(PlayerId.UNSET);
        assertEquals(List.of(factory, PlayerId.UNSET), List.of(ex.extractorsFactory, ex.playerId));
        var got = new ArrayList<Object>();
        var l = new Player.Listener() {
            public void onTracksChanged(Tracks t) { got.add(t); }
            public void onMediaMetadataChanged(MediaMetadata m) { got.add(m); }
            public void onEvents(Player p, Player.Events e) { got.add(p); got.add(e.contains(5)); }
        };
        var tracks = new Tracks(List.of());
        var meta = new MediaMetadata("t");
        var player = new SimpleBasePlayer();
        // Kind 13 forwards the tracks to onTracksChanged, while kind 0 picks the callback that
        // matches the target: metadata, or onEvents with the player and a flag set containing 5.
        new ProxyHandler(tracks, 13).invoke(l);
        p(meta).invoke(l);
        p(player).invoke(l, new FlagSet(5));
        assertEquals(List.of(tracks, meta, player, true), got);
        var view = new View(getApplication());
        var uri = Uri.parse("content://x");
        String[] png = {"image/png"};
        view.setOnReceiveContentListener(png, (v, p) -> { got.add(p.getClip().getItemAt(0).getUri()); return null; });
        // onCommitContent hands the content URI to the view's receive-content listener for the
        // matching MIME type and reports success.
        assertTrue(p(view).onCommitContent(new InputContentInfoCompat(uri, new ClipDescription("", png), null), 0, null));
        assertEquals(uri, got.get(4));
        var helper = new VideoFrameReleaseHelper();
        p(helper).onDefaultDisplayChanged(getApplication().getSystemService(WindowManager.class).getDefaultDisplay());
        assertEquals(16_666_666, helper.vsyncDurationNs);
        var loader = new ProgressiveDownloader();
        // onProgress(400, 100, 30): 100 of 400 bytes gives 25 percent, and the third argument does
        // not affect the stored value.
        p(loader).onProgress(400, 100, 30);
        assertEquals(25f, loader.percentDownloaded, 0f);
        var dm = new DownloadManager();
        var w = new RequirementsWatcher();
        // The watcher and the not-met requirement flags are stored as given.
        p(dm).onRequirementsStateChanged(w, 3);
        assertEquals(List.of(w, 3), List.of(dm.requirementsWatcher, dm.notMetRequirements));
        // 10,000 microseconds at 44,100 Hz is 44,100 × 10,000 / 1,000,000 = 441.
        assertEquals(441, p(new FlacStreamMetadata(44100, 1000)).timeUsToTargetTime(10_000));
    }

    @Test
    public void platformChannelHandlerParts() {
        var pool = new ArrayDeque<>();
        var parser = new com.bumptech.glide.gifdecoder.GifHeaderParser();
        parser.rawData = java.nio.ByteBuffer.allocate(1);
        parser.header = 1;
        var handler = new PlatformChannelHandler(pool);
        // recycle clears the parser's buffer and header and puts the parser back in the pool.
        handler.recycle(parser);
        assertTrue(parser.rawData == null && parser.header == null && pool.poll() == parser);
        assertSame(pool, handler.rewindAndGet());
        CodeLookup.table = new Object[] {0, 42};
        // ofCode(1) reads index 1 of CodeLookup.table, here 42.
        assertEquals("42", PlatformChannelHandler.ofCode(1).rewindAndGet().toString());
        // Digits, # and * are DTMF keys; '/' and ':', the characters next to '0' and '9', and
        // letters are not.
        for (char c : "09#*".toCharArray()) assertTrue(PlatformChannelHandler.isDtmfKey(c));
        for (char c : "/:A".toCharArray()) assertFalse(PlatformChannelHandler.isDtmfKey(c));
    }
}
