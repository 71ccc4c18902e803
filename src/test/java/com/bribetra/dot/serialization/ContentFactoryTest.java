/*
 * Checks the protobuf content factories end to end: face, document, smile liveness and MagnifEye
 * liveness. Each test builds content from a small JPEG and a metadata map, and `decrypt` checks
 * the envelope. It then unwraps the AES key with the RSA private key from the test resources and
 * parses the plaintext as the blob message. The `field` helper then walks dotted field names
 * through these dynamic messages, so the assertions name schema fields without the generated
 * getters. A separate test walks the embedded descriptor files and checks their paths and Java
 * package.
 */
package com.bribetra.dot.serialization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import org.junit.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Content from the four factories, read back through the embedded schema and decrypted with the
 * project's private key (test resource; main code holds only the masked public key).
 */
public class ContentFactoryTest {

    /**
     * The array begins with the JPEG start marker `ff d8` and ends with the end marker `ff d9`,
     * with three arbitrary bytes between. Only byte equality is checked.
     */
    private static final byte[] JPEG = {(byte) 0xff, (byte) 0xd8, 7, 1, 9, (byte) 0xff, (byte) 0xd9};

    @Test
    public void embeddedDescriptorsLoadUnderTheProjectPath() {
        Set<String> names = new HashSet<>();
        // `pop` takes from the head and `addAll` appends at the tail, so the dependency graph is
        // walked breadth-first from both root files.
        Deque<Descriptors.FileDescriptor> files = new ArrayDeque<>();
        files.add(BlobProto.descriptor.getFile());
        files.add(DotProto.descriptor.getFile());
        while (!files.isEmpty()) {
            Descriptors.FileDescriptor file = files.pop();
            // A file imported by several others is checked and expanded only the first time its
            // name is seen.
            if (names.add(file.getName())) {
                assertTrue(file.getName(), file.getName().startsWith("com/bribetra/dot/serialization/"));
                assertEquals("com.bribetra.dot.serialization", file.getOptions().getJavaPackage());
                files.addAll(file.getDependencies());
            }
        }
        // The walk must reach exactly 9 distinct descriptor files.
        assertEquals(9, names.size());
    }

    @Test
    public void faceContentCarriesImageAndMetadata() throws Exception {
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("sessionToken", "session-1");
        metadata.put("supportedAbis", Arrays.asList("arm64-v8a", "x86_64"));
        metadata.put("device", "Pixel 8");
        metadata.put("digests", Collections.singletonList(new byte[]{4, 5, 6}));
        // This map's value is a list of integers, which is how the test exercises a map entry
        // whose value is a repeated field.
        metadata.put("dynamicCameraFrameProperties", Collections.singletonMap("iso", Arrays.asList(100, 200)));

        // The outer `create()` builds the factory. The inner `create` returns the serialized
        // envelope bytes that `decrypt` opens.
        Message blob = decrypt(FaceAutoCaptureContentFactoryOfFactory.INSTANCE.create().create(JPEG, metadata));

        assertArrayEquals(JPEG, bytes(field(blob, "faceContent.image.bytes")));
        Message meta = (Message) field(blob, "faceContent.metadata");
        // The platform value isn't in the metadata map, so the factory sets it itself.
        assertEquals("ANDROID", ((Descriptors.EnumValueDescriptor) field(meta, "platform")).getName());
        assertEquals("session-1", field(meta, "sessionToken"));
        // Device-specific keys appear under the `android` submessage, not at the top level of the
        // metadata.
        assertEquals(Arrays.asList("arm64-v8a", "x86_64"), field(meta, "android.supportedAbis"));
        assertEquals("Pixel 8", field(meta, "android.device"));
        assertArrayEquals(new byte[]{4, 5, 6}, bytes(((List<?>) field(meta, "android.digests")).get(0)));
        // The map is stored as repeated entries. Each entry has a `key` and a `value` message
        // whose `items` hold the list.
        Message entry = (Message) ((List<?>) field(meta, "android.dynamicCameraFrameProperties")).get(0);
        assertEquals("iso", field(entry, "key"));
        assertEquals(Arrays.asList(100, 200), field(entry, "value.items"));
    }

    @Test
    public void documentContentLeavesOutAnAbsentSessionToken() throws Exception {
        Map<String, Object> metadata = minimalMetadata();
        // The key is present but null. The factory must then leave `sessionToken` unset rather
        // than writing an empty value.
        metadata.put("sessionToken", null);

        Message blob = decrypt(DocumentAutoCaptureContentFactoryOfFactory.INSTANCE.create().create(JPEG, metadata));

        assertArrayEquals(JPEG, bytes(field(blob, "documentContent.image.bytes")));
        Message meta = (Message) field(blob, "documentContent.metadata");
        assertFalse(meta.hasField(meta.getDescriptorForType().findFieldByName("sessionToken")));
        Message android = (Message) field(meta, "android");
        // `minimalMetadata` has no `device` key, so that field must also stay unset.
        assertFalse(android.hasField(android.getDescriptorForType().findFieldByName("device")));
    }

    @Test
    public void smileContentKeepsNeutralAndSmileImagesApart() throws Exception {
        byte[] smile = {9, 8, 7};

        // The first image is the neutral one and the second is the smile, and they must land in
        // separate fields.
        Message blob = decrypt(SmileLivenessContentFactoryOfFactory.INSTANCE.create().create(JPEG, smile, minimalMetadata()));

        assertArrayEquals(JPEG, bytes(field(blob, "smileLivenessContent.neutralExpressionFaceImage.bytes")));
        assertArrayEquals(smile, bytes(field(blob, "smileLivenessContent.smileExpressionFaceImage.bytes")));
        assertEquals("session-2", field(blob, "smileLivenessContent.metadata.sessionToken"));
    }

    @Test
    public void magnifEyeContentKeepsTheImagesInOrder() throws Exception {
        byte[] medium = {2};
        byte[] closeUp = {3, 3};

        Message blob = decrypt(MagnifEyeLivenessContentFactoryOfFactory.INSTANCE.create()
                .create(JPEG, medium, closeUp, minimalMetadata()));

        // The three images form one repeated field, so their order is the argument order: first
        // image, then medium, then close-up.
        List<?> images = (List<?>) field(blob, "magnifeyeLivenessContent.images");
        assertEquals(3, images.size());
        assertArrayEquals(JPEG, bytes(field((Message) images.get(0), "bytes")));
        assertArrayEquals(medium, bytes(field((Message) images.get(1), "bytes")));
        assertArrayEquals(closeUp, bytes(field((Message) images.get(2), "bytes")));
        assertEquals("session-2", field(blob, "magnifeyeLivenessContent.metadata.sessionToken"));
    }

    private static Map<String, Object> minimalMetadata() {
        // This holds the session token and empty collections for the list and map keys, and no
        // `device` key.
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("sessionToken", "session-2");
        metadata.put("supportedAbis", Collections.emptyList());
        metadata.put("digests", Collections.emptyList());
        metadata.put("dynamicCameraFrameProperties", Collections.emptyMap());
        return metadata;
    }

    /**
     * Reads the dot.Content envelope, unwraps the AES key with the private key, decrypts the blob.
     */
    private static Message decrypt(byte[] content) throws Exception {
        // Re-encoding the envelope parsed by the generated `Content` parser must give back exactly
        // the input bytes.
        assertArrayEquals(content, Content.createBuilder().build().getParserForType().parseFrom(content).toByteArray());
        Message envelope = DynamicMessage.parseFrom(DotProto.descriptor, content);
        byte[] token = bytes(field(envelope, "token"));
        byte[] iv = bytes(field(envelope, "iv"));
        byte[] ciphertext = bytes(field(envelope, "bytes"));
        // The RSA-wrapped key is 512 bytes, the length of ciphertext from a 4096-bit RSA key.
        assertEquals(512, token.length);
        // The IV is one 16-byte AES block.
        assertEquals(16, iv.length);
        assertEquals(3, field(envelope, "schemaVersion"));
        // CBC with PKCS5 padding always produces a non-empty whole number of 16-byte blocks.
        assertTrue(ciphertext.length > 0 && ciphertext.length % 16 == 0);

        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey());
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        // The RSA-OAEP step recovers the AES key, which then decrypts the blob with the envelope's
        // IV.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rsa.doFinal(token), "AES"), new IvParameterSpec(iv));
        return DynamicMessage.parseFrom(BlobProto.descriptor, aes.doFinal(ciphertext));
    }

    private static PrivateKey privateKey() throws Exception {
        // The PEM file is read from the same resource package as this class.
        try (InputStream in = ContentFactoryTest.class.getResourceAsStream("content-private-key.pem")) {
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII)
                    .replaceAll("-----[A-Z ]+-----", "");
            return KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem)));
        }
    }

    /** Follows a dotted path of schema field names. */
    private static Object field(Message message, String path) {
        Object value = message;
        for (String name : path.split("\\.")) {
            Message m = (Message) value;
            // A repeated field comes back as a `List`, which the next cast to `Message` can't
            // follow. Callers therefore stop the path at a list and index it themselves.
            value = m.getField(m.getDescriptorForType().findFieldByName(name));
        }
        return value;
    }

    private static byte[] bytes(Object value) {
        return ((ByteString) value).toByteArray();
    }
}
