package ir.tapsell.plus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Google Play services parts, each from its public call. */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PlatformChannelHandler.instance = null;
        CertificateRegistry.applicationContext = null;
        ServiceConnectionTracker.instance = null;
        ServiceWrapper.instance = null;
        SignInStorage.instance = null;
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void signatureCheckRefusesEveryPackage() {
        PlatformChannelHandler.getInstance(app);
        assertSame(app, CertificateRegistry.applicationContext);
        PlatformChannelHandler.instance = null;
        PlatformChannelHandler.getInstance(app);
        assertTrue(logged("GoogleCertificates", "initialized already"));

        assertFalse(PlatformChannelHandler.isGoogleSigned(null, true));
        PackageInfo history = new PackageInfo();
        history.signingInfo = new SigningInfo();
        shadowOf(history.signingInfo).setSignatures(new Signature[] {new Signature(new byte[] {1, 2})});
        assertFalse(PlatformChannelHandler.isGoogleSigned(history, false));
        assertFalse(logged("GoogleSignatureVerifier", "not set correctly"));
        // No history: the legacy signature is tried, and an empty one does not match the placeholder.
        PackageInfo legacy = new PackageInfo();
        legacy.signatures = new Signature[] {new Signature(new byte[0])};
        assertFalse(PlatformChannelHandler.isGoogleSigned(legacy, false));
        assertFalse(PlatformChannelHandler.isGoogleSigned(legacy, true));
        assertTrue(logged("GoogleSignatureVerifier", "package info is not set correctly"));

        legacy.signatures = new Signature[0];
        assertNull(PlatformChannelHandler.findMatchingCertificate(legacy, new ByteArrayCertData(new byte[0])));
        Signature s = new Signature(new byte[] {5});
        CertData five = new ByteArrayCertData(new byte[] {5});
        legacy.signatures = new Signature[] {s};
        assertSame(five, PlatformChannelHandler.findMatchingCertificate(legacy, KnownCertificates.certificates[0], five));
        legacy.signatures = new Signature[] {s, s};
        assertNull(PlatformChannelHandler.findMatchingCertificate(legacy, new ByteArrayCertData(new byte[] {5})));
    }

    /** Connections equal by name, so two instances can be duplicates. */
    static class Conn implements ServiceConnection {
        final String name;
        Conn(String name) { this.name = name; }
        @Override public void onServiceConnected(ComponentName n, IBinder b) {}
        @Override public void onServiceDisconnected(ComponentName n) {}
        @Override public boolean equals(Object o) { return o instanceof Conn && ((Conn) o).name.equals(name); }
        @Override public int hashCode() { return name.hashCode(); }
    }

    static class Untracked extends Conn implements UntrackedServiceConnection {
        Untracked() { super("u"); }
    }

    @Test
    public void bindTrackedRecordsOnlyWhatIsBound() {
        ServiceConnectionTracker tracker = ServiceConnectionTracker.getInstance();
        Map<?, ?> map = (Map<?, ?>) tracker.connectedServices;
        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "com.example.stopped";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = stopped.packageName;
        stopped.applicationInfo.flags = 0x200000;
        shadowOf(app.getPackageManager()).installPackage(stopped);
        Intent toStopped = new Intent().setComponent(new ComponentName(stopped.packageName, "S"));
        assertFalse(tracker.bindTracked(app, "b", toStopped, new Conn("a"), 1, null));
        assertTrue(logged("ConnectionTracker", "STOPPED"));

        Intent service = new Intent().setComponent(new ComponentName(app.getPackageName(), "S"));
        assertTrue(tracker.bindTracked(app, "b", service, new Untracked(), 1, null));
        assertTrue(map.isEmpty());

        Conn first = new Conn("c");
        assertTrue(tracker.bindTracked(app, "b", service, first, 1, null));
        assertTrue(tracker.bindTracked(app, "b", service, new Conn("c"), 1, null));
        assertTrue(logged("ConnectionTracker", "Duplicate binding"));
        assertSame(first, map.get(first));

        tracker.unbindTracked(app, first);
        tracker.unbindTracked(app, first);
        assertTrue(map.isEmpty());

        ComponentName broken = new ComponentName(app.getPackageName(), "Broken");
        shadowOf(app).declareComponentUnbindable(broken);
        assertFalse(tracker.bindTracked(app, "b", new Intent().setComponent(broken), new Conn("d"), 1, null));
        assertTrue(map.isEmpty());
    }

    @Test
    public void signInStorageLoadsAndClears() {
        SignInStorage.getInstance(app).saveDefaultAccount("7", "{\"id\":\"7\"}", "{corrupt");
        ServiceWrapper wrapper = ServiceWrapper.getInstance(app);
        SignInStorage storage = (SignInStorage) wrapper.payload;
        assertEquals("{\"id\":\"7\"}", storage.account);
        assertEquals("{corrupt", storage.getValue("googleSignInOptions:7"));

        wrapper.clearPreferences();
        assertNull(storage.getValue("defaultGoogleSignInAccount"));
        assertNull(storage.loadDefaultAccount());
    }

    /** Records the code and whether the request carried the token; code 2 answers with an error. */
    static class Remote extends Binder {
        int code;
        boolean tokenOk;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            data.enforceInterface("test.IRemote");
            tokenOk = true;
            if (code == 2) {
                reply.writeException(new IllegalStateException("refused"));
            } else {
                reply.writeNoException();
                reply.writeInt(data.readInt() + 1);
            }
            return true;
        }
    }

    @Test
    public void binderConnectionTransactsWithToken() throws Exception {
        Remote remote = new Remote();
        BinderConnection connection = new BinderConnection(remote, "test.IRemote", 0);
        assertSame(remote, connection.asBinder());
        Parcel data = connection.obtainAndWriteInterfaceToken();
        data.writeInt(41);
        Parcel reply = connection.transactAndReadException(1, data);
        assertTrue(remote.tokenOk);
        assertEquals(1, remote.code);
        assertEquals(42, reply.readInt());
        reply.recycle();

        try {
            connection.transactAndReadException(2, connection.obtainAndWriteInterfaceToken());
            fail();
        } catch (IllegalStateException e) {
            assertEquals("refused", e.getMessage());
        }
    }
}
