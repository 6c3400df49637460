package ir.tapsell.plus;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.*;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.offline.*;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.trackselection.*;
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper;
import androidx.media3.extractor.*;

import com.bumptech.glide.gifdecoder.GifHeaderParser;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sun.misc.Unsafe;

/** Coroutine parts, the media3 forwards in ProxyHandler, the Glide pool and the small parts. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeMediaTest {

    private static final class Box implements Delegate {
        final int[] values;
        Box(int[] values) { this.values = values; }
        public Delegate copy() { return new Box(values.clone()); }
    }

    private static SuspendedContinuation child(JobList parent, Object delegate) {
        SuspendedContinuation c = new SuspendedContinuation(delegate);
        c.parentHandle = parent.add(new ContinuationCancelHandler(c));
        return c;
    }

    @Test
    public void cancelHandlerPaths() {
        JobList parent = new JobList();
        DispatchingContinuation claimed = new DispatchingContinuation();
        claimed.reusableState = CoroutineSymbols.CLAIMED_MARKER;
        DispatchingContinuation holding = new DispatchingContinuation();
        Throwable held = new IllegalStateException();
        holding.reusableState = held;
        DispatchingContinuation reused = new DispatchingContinuation();
        SuspendedContinuation a = child(parent, claimed), b = child(parent, holding),
                c = child(parent, reused), d = child(parent, new Object());
        reused.reusableState = c;
        CancellationException cause = new CancellationException("stop");
        parent.cancel(cause);
        assertSame(cause, claimed.reusableState); // claimed: handed the cause, not cancelled
        assertSame(held, holding.reusableState); // holding a Throwable: left
        assertTrue(a.cancelCause == null && b.cancelCause == null);
        assertNull(reused.reusableState);
        assertTrue(c.cancelCause == cause && d.cancelCause == cause && d.parentHandle == null);
        assertEquals(Arrays.asList(a.parentHandle, b.parentHandle), parent.nodes);
        assertFalse(new CompletedJobHandle(parent).isActive());
    }

    @Test
    public void smallParts() throws Exception {
        assertEquals("CoroutineScope(coroutineContext=EmptyCoroutineContext)",
                new CoroutineScopeHolder(EmptyCoroutineContext.INSTANCE).toString());
        GrowableAtomicArray array = new GrowableAtomicArray(2);
        SlotEntry e0 = new SlotEntry() {}, e1 = new SlotEntry() {};
        array.set(0, e0);
        array.set(2, e1);
        assertEquals(4, array.length());
        assertSame(e1, array.get(2));
        assertNull(array.get(9));
        array.set(9, e0);
        assertEquals(10, array.length());

        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Unsafe unsafe = (Unsafe) f.get(null);
        long offset = unsafe.objectFieldOffset(AtomicHolder.class.getField("value"));
        AtomicHolder holder = new AtomicHolder();
        holder.value = "x";
        assertTrue(UnsafeCas.compareAndSetObject(unsafe, holder, offset, "x", "y"));
        assertFalse(UnsafeCas.compareAndSetObject(unsafe, holder, offset, "x", "z"));
        assertEquals("y", holder.value);

        assertEquals(0, new a(null).getStackTrace().length);
        assertEquals("null", new ObjectHolder().toString());

        Box delegate = new Box(new int[] {1});
        ClonableWrapper wrapper = new ClonableWrapper(delegate);
        Box copy = (Box) ((ClonableWrapper) wrapper.clone()).getDelegate();
        assertNotSame(delegate.values, copy.values);
        assertArrayEquals(delegate.values, copy.values);
    }

    @Test
    public void callableAndDeferredKinds() throws Exception {
        assertEquals("v", new CallableAdapter("v", 0).call());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap bitmap = (Bitmap) new CallableAdapter(png.toByteArray(), 1).call();
        assertEquals(3, bitmap.getWidth());

        assertEquals("s", new DeferredAction("s", 3).invoke());
        int[] started = {0};
        PlaybackState state = new PlaybackState();
        state.player = () -> started[0]++;
        new DeferredAction(state, 5).invoke(); // autoStart unset: not started
        state.autoStart = true;
        new DeferredAction(state, 5).invoke();
        state.player = null;
        new DeferredAction(state, 5).invoke();
        assertEquals(1, started[0]);
    }

    @Test
    public void media3ForwardsReachTheirTargets() {
        ExoTrackSelection sel = new ProxyHandler(new RandomTrackSelection.Factory(1), 0)
                .createAdaptiveTrackSelection(new ExoTrackSelection.Definition(new int[] {4, 7}, 2));
        assertEquals(2, ((RandomTrackSelection) sel).type);
        assertTrue(sel.getSelectedIndex() >= 0 && sel.getSelectedIndex() < 2);

        ExtractorsFactory extractors = new ExtractorsFactory() {};
        PlayerId id = PlayerId.UNSET;
        ProgressiveMediaExtractor ex = new ProxyHandler(extractors, 0).createProgressiveMediaExtractor(id);
        assertEquals(Arrays.asList(extractors, id), Arrays.asList(ex.extractorsFactory, ex.playerId));

        List<Object> got = new ArrayList<>();
        Player.Listener listener = new Player.Listener() {
            public void onTracksChanged(Tracks t) { got.add(t); }
            public void onMediaMetadataChanged(MediaMetadata m) { got.add(m); }
            public void onEvents(Player p, Player.Events e) { got.add(p); got.add(e.contains(5)); }
        };
        Tracks tracks = new Tracks(List.of());
        MediaMetadata meta = new MediaMetadata("t");
        SimpleBasePlayer player = new SimpleBasePlayer();
        new ProxyHandler(tracks, 13).invoke(listener);
        new ProxyHandler(meta, 0).invoke(listener);
        new ProxyHandler(player, 0).invoke(listener, new FlagSet(5));
        assertEquals(Arrays.asList(tracks, meta, player, true), got);

        View view = new View(RuntimeEnvironment.getApplication());
        List<ContentInfo> received = new ArrayList<>();
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, p) -> { received.add(p); return null; });
        Uri uri = Uri.parse("content://x/1");
        InputContentInfoCompat info = new InputContentInfoCompat(uri, new ClipDescription("i", new String[] {"image/png"}), null);
        assertTrue(new ProxyHandler(view, 0).onCommitContent(info, 0, null));
        assertEquals(uri, received.get(0).getClip().getItemAt(0).getUri());

        VideoFrameReleaseHelper helper = new VideoFrameReleaseHelper();
        WindowManager wm = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        new ProxyHandler(helper, 0).onDefaultDisplayChanged(wm.getDefaultDisplay());
        assertEquals(16_666_666, helper.vsyncDurationNs); // 60 Hz

        ProgressiveDownloader downloader = new ProgressiveDownloader();
        new ProxyHandler(downloader, 0).onProgress(400, 100, 30);
        assertEquals(25f, downloader.percentDownloaded, 0f);

        DownloadManager manager = new DownloadManager();
        RequirementsWatcher watcher = new RequirementsWatcher();
        new ProxyHandler(manager, 0).onRequirementsStateChanged(watcher, 3);
        assertEquals(Arrays.asList(watcher, 3), Arrays.asList(manager.requirementsWatcher, manager.notMetRequirements));

        ProxyHandler flac = new ProxyHandler(new FlacStreamMetadata(44100, 1000), 0);
        assertEquals(441, flac.timeUsToTargetTime(10_000));
        assertEquals(999, flac.timeUsToTargetTime(1_000_000)); // bounded to the last sample
    }

    @Test
    public void glidePoolRewinderAndCodes() throws Exception {
        ArrayDeque<GifHeaderParser> pool = new ArrayDeque<>();
        GifHeaderParser parser = new GifHeaderParser();
        parser.b = ByteBuffer.allocate(4);
        parser.c = new Object();
        PlatformChannelHandler handler = new PlatformChannelHandler(pool);
        handler.recycle(parser);
        assertTrue(parser.b == null && parser.c == null);
        assertSame(parser, pool.poll());
        assertSame(pool, handler.a());

        Object[] saved = CodeLookup.table;
        CodeLookup.table = new Object[] {"first", 42};
        try {
            assertEquals(42, ((ObjectHolder) PlatformChannelHandler.ofCode(1).a()).value);
        } finally {
            CodeLookup.table = saved;
        }
    }

    @Test
    public void dtmfKeys() {
        for (char c : "0129#*".toCharArray()) assertTrue(PlatformChannelHandler.isDtmfKey(c));
        for (char c : "/:A +".toCharArray()) assertFalse(PlatformChannelHandler.isDtmfKey(c));
    }
}
