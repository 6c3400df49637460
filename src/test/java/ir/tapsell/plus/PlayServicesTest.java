/*
 * Exercises signature checks, tracked service binding, stored sign-in data and binder transactions
 * through their public calls under Robolectric. The reset method clears the static singletons and
 * the saved application context before each test, so each getInstance call builds fresh state. Log
 * output captured by ShadowLog is searched by tag and text to confirm which branch ran.
 */
package ir.tapsell.plus;

import static org.junit.Assert.*;
import static ir.tapsell.plus.PlatformChannelHandler.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import java.util.Map;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Google Play services parts, each from its public call. */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        PlatformChannelHandler.instance = null;
        CertificateRegistry.applicationContext = null;
        ServiceConnectionTracker.instance = null;
        ServiceWrapper.instance = null;
        SignInStorage.instance = null;
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void a_signatureCheckRefusesEveryPackage() {
        // The first getInstance stores the application context; clearing only the handler instance
        // and calling again finds that context already set and logs "initialized already".
        PlatformChannelHandler.getInstance(app);
        assertSame(app, CertificateRegistry.applicationContext);
        PlatformChannelHandler.instance = null;
        PlatformChannelHandler.getInstance(app);
        assertTrue(logged("GoogleCertificates", "initialized already"));

        // A null package is never accepted.
        assertFalse(isGoogleSigned(null, true));
        PackageInfo p = new PackageInfo();
        p.signingInfo = new SigningInfo();
        shadowOf(p.signingInfo).setSignatures(new Signature[] {new Signature(new byte[] {1, 2})});
        assertFalse(isGoogleSigned(p, false));
        // Signing info with one signature and no history is refused without this log line.
        assertFalse(logged("GoogleSignatureVerifier", "not set correctly"));
        // No history: legacy signature.
        p = new PackageInfo();
        p.signatures = new Signature[] {new Signature(new byte[0])};
        assertFalse(isGoogleSigned(p, true));
        // An empty legacy signature is refused and logs "not set correctly".
        assertTrue(logged("GoogleSignatureVerifier", "not set correctly"));

        CertData five = new ByteArrayCertData(new byte[] {5});
        Signature s = new Signature(new byte[] {5});
        p.signatures = new Signature[] {s};
        // Returns the candidate whose bytes equal the package's lone signature, here five.
        assertSame(five, findMatchingCertificate(p, KnownCertificates.certificates[0], five));
        p.signatures = new Signature[] {s, s};
        // Two signatures or none yield null, even when the bytes match.
        assertNull(findMatchingCertificate(p, five));
        p.signatures = null;
        assertNull(findMatchingCertificate(p, five));
    }

    /** Equal by name. */
    static class Conn implements ServiceConnection {
        final String n;
        Conn(String n) { this.n = n; }
        public void onServiceConnected(ComponentName c, IBinder b) {}
        public void onServiceDisconnected(ComponentName c) {}
        public boolean equals(Object o) { return o instanceof Conn && ((Conn) o).n.equals(n); }
        public int hashCode() { return n.hashCode(); }
    }

    /**
     * Implements UntrackedServiceConnection, so bindTracked binds it without recording it.
     */
    static class Untracked extends Conn implements UntrackedServiceConnection { Untracked() { super("u"); } }

    static Intent to(String p, String c) {
        return new Intent().setComponent(new ComponentName(p, c));
    }

    @Test
    public void b_bindTrackedRecordsOnlyWhatIsBound() {
        ServiceConnectionTracker t = ServiceConnectionTracker.getInstance();
        // Recorded connections, keyed by the connection object.
        Map<?, ?> map = (Map<?, ?>) t.connectedServices;
        PackageInfo p = new PackageInfo();
        p.packageName = "com.stopped";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        // FLAG_STOPPED makes bindTracked refuse and log STOPPED rather than bind.
        p.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(app.getPackageManager()).installPackage(p);
        assertFalse(t.bindTracked(app, "b", to(p.packageName, "S"), new Conn("a"), 1, null));
        assertTrue(logged("ConnectionTracker", "STOPPED"));

        String me = app.getPackageName();
        Intent service = to(me, "S");
        assertTrue(t.bindTracked(app, "b", service, new Untracked(), 1, null));
        assertTrue(map.isEmpty());

        Conn first = new Conn("c");
        assertTrue(t.bindTracked(app, "b", service, first, 1, null));
        // A second Conn equal by name counts as a duplicate: the bind still succeeds, but the map
        // keeps the first object.
        assertTrue(t.bindTracked(app, "b", service, new Conn("c"), 1, null));
        assertTrue(logged("ConnectionTracker", "Duplicate binding"));
        assertSame(first, map.get(first));
        t.unbindTracked(app, first);
        // Unbinding the same connection twice leaves the map empty without throwing.
        t.unbindTracked(app, first);
        assertTrue(map.isEmpty());

        // When the bind itself fails, nothing is recorded.
        shadowOf(app).declareComponentUnbindable(new ComponentName(me, "X"));
        assertFalse(t.bindTracked(app, "b", to(me, "X"), new Conn("d"), 1, null));
        assertTrue(map.isEmpty());
    }

    @Test
    public void c_signInStorageLoadsAndClears() {
        // Stored data holds the default account id, its account JSON and corrupt options text;
        // loading still keeps the account string.
        app.getSharedPreferences("com.google.android.gms.signin", 0).edit().putString("defaultGoogleSignInAccount", "7")
                .putString("googleSignInAccount:7", "{\"id\":\"7\"}").putString("googleSignInOptions:7", "{corrupt").commit();
        ServiceWrapper w = ServiceWrapper.getInstance(app);
        SignInStorage s = (SignInStorage) w.payload;
        assertEquals("{\"id\":\"7\"}", s.account);
        // Clearing removes the default account key, so loading the default account then gives
        // null.
        w.clearPreferences();
        assertNull(s.getValue("defaultGoogleSignInAccount"));
        assertNull(s.loadDefaultAccount());
    }

    /** Checks the token; code 2 fails. */
    static class Remote extends Binder {
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws unless the matching token was written first, so every call
            // here also checks obtainAndWriteInterfaceToken.
            data.enforceInterface("test.IRemote");
            if (code == 2) {
                // writeException makes the caller's side rethrow the exception after the
                // transaction.
                reply.writeException(new IllegalStateException("refused"));
            } else {
                reply.writeNoException();
                reply.writeInt(data.readInt() + 1);
            }
            return true;
        }
    }

    @Test
    public void d_binderConnectionTransactsWithToken() throws Exception {
        BinderConnection c = new BinderConnection(new Remote(), "test.IRemote", 0);
        Parcel data = c.obtainAndWriteInterfaceToken();
        data.writeInt(41);
        // Writing 41 after the token gets 42 back once the exception header has been read.
        assertEquals(42, c.transactAndReadException(1, data).readInt());
        try {
            // Code 2 rethrows IllegalStateException carrying the remote message.
            c.transactAndReadException(2, c.obtainAndWriteInterfaceToken());
            fail();
        } catch (IllegalStateException e) {
            assertEquals("refused", e.getMessage());
        }
    }
}
