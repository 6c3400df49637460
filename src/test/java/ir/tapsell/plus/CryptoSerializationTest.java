/*
 * Tests the crypto and serialization helpers: provider selection, keyset loading, cipher types,
 * protobuf encoding and its generated messages, a repeated-field append that rolls back, and
 * Gson-style object creation and JSON output. The nested classes supply constructors that count,
 * throw, are abstract or are private, plus a record with a renamed field, a quoted field and a
 * transient field.
 */
package ir.tapsell.plus;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.security.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CryptoSerializationTest {
    /**
     * calls counts constructor runs, so the gson test can tell which creation path ran the
     * constructor.
     */
    public static class Made { static int calls; public Made() { calls++; } }
    public static class Boom { public Boom() { throw new IllegalStateException("boom"); } }
    public abstract static class Abs { }
    public static class Hidden { private Hidden() { } }
    static class Rec extends JsonSerializable { @SerializedKey("n") double num = Double.NaN; String s = "a\"b"; transient int t = 1; }

    @Test public void createWithProvider() throws Exception {
        // An empty provider and one that maps the T10 digest to a JDK class are added under the
        // names the look-up searches, so only the second can supply the digest.
        Provider android = new Provider("AndroidOpenSSL", "1", "t") { };
        android.put("MessageDigest.T10", "sun.security.provider.MD5");
        Security.addProvider(new Provider("GmsCore_OpenSSL", "1", "t") { });
        Security.addProvider(android);
        try {
            ServiceWrapper w = new ServiceWrapper(new ProviderEngine(2), 0);
            assertSame(android, ((MessageDigest) w.createWithProvider("T10")).getProvider());
            Exception e = assertThrows(GeneralSecurityException.class, () -> w.createWithProvider("None"));
            assertEquals("No good Provider found.", e.getMessage());
            assertTrue(e.getCause().getMessage().contains("GmsCore_OpenSSL"));
        } finally {
            // Both providers are removed by name afterwards, because Security's provider list is
            // shared by the whole process and would otherwise leak into other tests.
            Security.removeProvider("GmsCore_OpenSSL");
            Security.removeProvider("AndroidOpenSSL");
        }
    }

    @Test public void keyset() throws Exception {
        // Building with a null keyset name fails at once with this message.
        assertEquals("keysetName cannot be null", assertThrows(IllegalArgumentException.class,
                () -> new ServiceWrapper(new KeysetOptions(null, null, null, null))).getMessage());
        int[] reads = {0};
        List<Integer> ids = new ArrayList<>(List.of(3, 7));
        // The reader counts reads and answers primary id 7 over the live ids list, so clearing the
        // list later empties what it returns.
        KeyedHolder h = new KeyedHolder((KeysetReader) () -> { reads[0]++; return new KeysetData(7, ids); }, 0);
        ServiceWrapper w = new ServiceWrapper(new KeysetOptions(RuntimeEnvironment.getApplication(), "k", "p", h));
        assertEquals(7, w.getKeysetHandle().keyset.primaryKeyId);
        ids.clear();
        // The second read sees an empty id list and fails; two reads in all show that the handle
        // is read anew on each call and not cached.
        assertEquals("empty keyset", assertThrows(GeneralSecurityException.class, w::getKeysetHandle).getMessage());
        assertEquals(2, reads[0]);
    }

    @Test public void cipherTypes() throws Exception {
        // The biometric variant maps to the same type as plain AES GCM, and an unknown name is
        // rejected.
        assertSame(CipherType.AES_GCM_NoPadding, CipherType.fromString("AES_GCM_NoPadding_BIOMETRIC"));
        assertThrows(IllegalArgumentException.class, () -> CipherType.fromString("DES"));
        String[] alg = {"RSA/ECB/PKCS1Padding", "RSA/ECB/OAEPWithSHA-256AndMGF1Padding", "AES/GCM/NoPadding"};
        // Both arrays are indexed by ordinal, so they follow CipherType's declaration order;
        // adding or reordering constants means changing them too.
        int[] min = {1, 23, 23};
        for (CipherType t : CipherType.values()) {
            assertEquals(alg[t.ordinal()], t.keyCipher.newCipher().getAlgorithm());
            assertEquals(min[t.ordinal()], t.minVersionCode);
        }
    }

    @Test public void protobuf() throws Exception {
        OutputSink sink = new OutputSink();
        ServiceWrapper w = new ServiceWrapper(sink);
        // Writes field 20 with a 3-byte length-delimited body. The tag is 20 shifted left 3 bits,
        // or 2, which is 162; as a varint that is the two bytes A2 01, followed by the length 3
        // and the body.
        w.writeMessage(20, (SerializableMessage) l -> 3, (m, x) -> {
            assertSame(w, x);
            sink.write(new byte[]{1, 2, 3}, 0, 3);
        });
        assertArrayEquals(new byte[]{(byte) 0xA2, 1, 3, 1, 2, 3}, sink.toByteArray());

        // dynamicMethod is probed number by number on the default instance: 1 gives the byte 1, 3
        // the message info naming yz0 as an element class, 4 a new instance, 5 a builder over the
        // default, and 2 throws NullPointerException.
        GeneratedMessageLite d = (GeneratedMessageLite) new a01().dynamicMethod(6);
        assertEquals((byte) 1, d.dynamicMethod(1));
        assertSame(yz0.class, ((RawMessageInfo) d.dynamicMethod(3)).objects[1]);
        assertNotSame(d, d.dynamicMethod(4));
        assertSame(d, ((MessageBuilder) d.dynamicMethod(5)).defaultInstance);
        assertThrows(NullPointerException.class, () -> d.dynamicMethod(2));

        // The second look-up in a new ServiceWrapper's composite is the shared default codec.
        assertSame(ServiceWrapper.defaultCodec, ((CompositeInfoLookup) new ServiceWrapper(0).payload).lookups[1]);

        assertEquals(64, CodecHolder.codec.size);
        // Building with no fields set fails with GeneralSecurityException.
        assertThrows(GeneralSecurityException.class, () -> EncodingParams.builder().build());
    }

    @Test public void appendRollsBackOnNull() throws Exception {
        a01 m = a01.newBuilder().instance;
        // zzd is private, so it is read by reflection to check the list after the failure.
        Field f = a01.class.getDeclaredField("zzd");
        f.setAccessible(true);
        a01.addAll(m, new ArrayList<>(List.of("x", "y")));
        // A null at index 1 throws, and the whole call is undone: the list is still [x, y], so a
        // failed addAll leaves no partial append.
        assertEquals("Element at index 1 is null.", assertThrows(NullPointerException.class,
                () -> a01.addAll(m, new ArrayList<>(Arrays.asList("z", null, "w")))).getMessage());
        assertEquals(List.of("x", "y"), f.get(m));
        assertTrue(ProtobufArrayList.EMPTY_LIST.isEmpty());
    }

    @Test public void gson() throws Exception {
        // Kind 2 wraps a Constructor and invokes it, so calls becomes 1; kind 0 wraps a Class and
        // yields a Made without running its constructor, since calls stays 1.
        new ProxyHandler(Made.class.getConstructor(), 2).create();
        assertTrue(new ProxyHandler(Made.class, 0).create() instanceof Made);
        assertEquals(1, Made.calls);
        // A throwing constructor is reported with its full name, and the original exception is
        // kept as the cause.
        Exception e = assertThrows(RuntimeException.class, () -> new ProxyHandler(Boom.class.getConstructor(), 2).create());
        assertEquals("Failed to invoke constructor 'ir.tapsell.plus.CryptoSerializationTest$Boom#Boom()' with no args", e.getMessage());
        assertEquals("boom", e.getCause().getMessage());
        // A private constructor that was not made accessible fails with an access error.
        e = assertThrows(RuntimeException.class, () -> new ProxyHandler(Hidden.class.getDeclaredConstructor(), 2).create());
        assertTrue(e.getMessage().startsWith("Unexpected IllegalAccessException occurred (Gson 2.13.2)."));
        // An abstract class cannot be instantiated, so creation fails with an explanatory error.
        e = assertThrows(RuntimeException.class, () -> new ProxyHandler(Abs.class, 0).create());
        assertTrue(e.getMessage().startsWith("Unable to create instance of class ir.tapsell.plus.CryptoSerializationTest$Abs. Registering"));
        // toString writes JSON: num under its key n with NaN written bare, the quote in s escaped,
        // and the transient t left out.
        assertEquals("{\"n\":NaN,\"s\":\"a\\\"b\"}", new Rec().toString());
    }
}
