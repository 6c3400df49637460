package ir.tapsell.plus;

import static org.junit.Assert.*;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.security.*;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptoSerializationTest {
    public static final class Digest extends MessageDigestSpi {
        protected void engineUpdate(byte b) { }
        protected void engineUpdate(byte[] b, int o, int l) { }
        protected byte[] engineDigest() { return new byte[1]; }
        protected void engineReset() { }
    }
    public static class Made { static int calls; public Made() { calls++; } }
    public static class Boom { public Boom() { throw new IllegalStateException("boom"); } }
    public abstract static class Abs { }
    public static class Hidden { private Hidden() { } }
    static class Rec extends JsonSerializable { @SerializedKey("n") double num = Double.NaN; String s = "a\"b"; transient int t = 1; }

    @Test public void createWithProviderAnswersFirstWorkingProvider() throws Exception {
        Provider gms = new Provider("GmsCore_OpenSSL", "1", "t") { };
        Provider android = new Provider("AndroidOpenSSL", "1", "t") { };
        android.put("MessageDigest.T10", Digest.class.getName());
        Security.addProvider(gms);
        Security.addProvider(android);
        try {
            ServiceWrapper policy = new ServiceWrapper(new ProviderEngine(2), 0);
            assertSame(android, ((MessageDigest) policy.createWithProvider("T10")).getProvider());
            GeneralSecurityException e = assertThrows(GeneralSecurityException.class, () -> policy.createWithProvider("None"));
            assertEquals("No good Provider found.", e.getMessage());
            assertTrue(e.getCause().getMessage().contains("GmsCore_OpenSSL"));
        } finally {
            Security.removeProvider("GmsCore_OpenSSL");
            Security.removeProvider("AndroidOpenSSL");
        }
    }

    @Test public void keysetOptionsNeedNameAndHandleReadsThroughReader() throws Exception {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new ServiceWrapper(new KeysetOptions(null, null, null, null)));
        assertEquals("keysetName cannot be null", e.getMessage());
        int[] reads = {0};
        List<Integer> ids = new ArrayList<>(List.of(3, 7));
        KeyedHolder holder = new KeyedHolder((KeysetReader) () -> { reads[0]++; return new KeysetData(7, ids); }, 0);
        ServiceWrapper manager = new ServiceWrapper(new KeysetOptions(RuntimeEnvironment.getApplication(), "k", "prefs", holder));
        assertEquals(7, manager.getKeysetHandle().keyset.primaryKeyId);
        ids.clear();
        assertEquals("empty keyset", assertThrows(GeneralSecurityException.class, manager::getKeysetHandle).getMessage());
        assertEquals(2, reads[0]);
        assertSame(holder, new ServiceWrapper(new KeysetOptions(RuntimeEnvironment.getApplication(), "k", null, holder)).payload);
    }

    @Test public void cipherTypes() throws Exception {
        assertSame(CipherType.AES_GCM_NoPadding, CipherType.fromString("AES_GCM_NoPadding_BIOMETRIC"));
        assertThrows(IllegalArgumentException.class, () -> CipherType.fromString("DES"));
        String[] transformations = {"RSA/ECB/PKCS1Padding", "RSA/ECB/OAEPWithSHA-256AndMGF1Padding", "AES/GCM/NoPadding"};
        int[] versions = {1, 23, 23};
        for (CipherType type : CipherType.values()) {
            assertEquals(transformations[type.ordinal()], type.keyCipher.newCipher().getAlgorithm());
            assertEquals(versions[type.ordinal()], type.minVersionCode);
        }
    }

    @Test public void writeMessageWritesTagSizeBody() {
        OutputSink sink = new OutputSink();
        ServiceWrapper writer = new ServiceWrapper(sink);
        assertSame(writer, sink.writer);
        MessageLayout layout = (message, w) -> {
            assertSame(writer, w);
            sink.write(new byte[]{1, 2, 3}, 0, 3);
        };
        writer.writeMessage(20, (SerializableMessage) l -> 3, layout);
        assertArrayEquals(new byte[]{(byte) 0xA2, 0x01, 3, 1, 2, 3}, sink.toByteArray());
    }

    @Test public void appendRollsBackOnNull() throws Exception {
        a01 message = ((zz0) a01.r()).b;
        Field field = a01.class.getDeclaredField("zzd");
        field.setAccessible(true);
        a01.s(message, new ArrayList<>(List.of("x", "y")));
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> a01.s(message, new ArrayList<>(Arrays.asList("z", null, "w"))));
        assertEquals("Element at index 1 is null.", e.getMessage());
        assertEquals(List.of("x", "y"), field.get(message));
        assertTrue(u11.e.isEmpty());
    }

    @Test public void messageParts() {
        a11 defaults = (a11) new a01().j(6);
        assertEquals((byte) 1, defaults.j(1));
        assertSame(yz0.class, ((v11) defaults.j(3)).c[1]);
        assertNotSame(defaults, defaults.j(4));
        assertSame(defaults, ((zz0) defaults.j(5)).a);
        assertThrows(NullPointerException.class, () -> defaults.j(2));
    }

    @Test public void lookupChainTriesStandardFirst() {
        CompositeInfoLookup chain = (CompositeInfoLookup) new ServiceWrapper(0).payload;
        assertSame(BasicInfoLookup.standard, chain.lookups[0]);
        assertSame(ServiceWrapper.defaultCodec, chain.lookups[1]);
        assertTrue(chain.messageInfoFor(a01.class) instanceof v11);
        assertThrows(UnsupportedOperationException.class, () -> chain.messageInfoFor(String.class));
        assertTrue(((Map) new ServiceWrapper(12).payload).isEmpty());
    }

    @Test public void codecHolderBuildsParameters() {
        assertEquals(64, CodecHolder.codec.size);
        assertSame(ParamVariant.standard, CodecHolder.codec.variant);
        assertThrows(GeneralSecurityException.class, () -> EncodingParams.builder().build());
    }

    @Test public void proxyHandlerCreates() throws Exception {
        Made.calls = 0;
        assertTrue(new ProxyHandler(Made.class.getConstructor(), 2).create() instanceof Made);
        assertEquals(1, Made.calls);
        RuntimeException e = assertThrows(RuntimeException.class, () -> new ProxyHandler(Boom.class.getConstructor(), 2).create());
        assertEquals("Failed to invoke constructor 'ir.tapsell.plus.CryptoSerializationTest$Boom#Boom()' with no args", e.getMessage());
        assertEquals("boom", e.getCause().getMessage());
        e = assertThrows(RuntimeException.class, () -> new ProxyHandler(Hidden.class.getDeclaredConstructor(), 2).create());
        assertTrue(e.getMessage().startsWith("Unexpected IllegalAccessException occurred (Gson 2.13.2)."));
        assertTrue(new ProxyHandler(Made.class, 0).create() instanceof Made);
        assertEquals(1, Made.calls);
        e = assertThrows(RuntimeException.class, () -> new ProxyHandler(Abs.class, 0).create());
        assertTrue(e.getMessage().startsWith("Unable to create instance of class ir.tapsell.plus.CryptoSerializationTest$Abs. Registering"));
    }

    @Test public void jsonSerializableWritesLenientJson() {
        assertEquals("{\"n\":NaN,\"s\":\"a\\\"b\"}", new Rec().toString());
    }

    @Test public void exceptionDetailsFromParts() throws Exception {
        StringWriter out = new StringWriter();
        com.google.gson.internal.bind.b.z.c(new JsonTextWriter(out),
                new ExceptionDetails(new ExceptionParts(new IllegalStateException("bad"))));
        JSONObject json = new JSONObject(out.toString());
        assertEquals("java.lang.IllegalStateException", json.getString("type"));
        assertEquals("bad", json.getString("value"));
        assertTrue(json.getJSONObject("stacktrace").getJSONArray("frames").getString(0).contains("exceptionDetailsFromParts"));
        assertFalse(json.has("module") || json.has("mechanism"));
    }

    @Test public void spellcheckCallsAreNotImplemented() {
        DartMessenger messenger = new DartMessenger();
        new ServiceWrapper(messenger);
        ByteBuffer[] reply = {ByteBuffer.allocate(1)};
        messenger.handleMessageFromDart("flutter/spellcheck",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("SpellCheck.initiateSpellCheck", null)), r -> reply[0] = r);
        assertNull(reply[0]);
    }
}
