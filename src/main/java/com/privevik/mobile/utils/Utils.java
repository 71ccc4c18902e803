/*
 * Static helpers for the React Native module that move images and binary data between Android,
 * files and the JS bridge. Images are written as JPEG files or read from content URIs as
 * Base64-encoded PNG. Classpath resources are read into byte arrays, and byte data crosses the
 * bridge as arrays of ints. Hex encoding and decoding are paired: encodeHexString builds on
 * byteToHex, and decodeHexString builds on hexToByte and toDigit, so a hex string produced here
 * decodes back to the same bytes.
 */
package com.privevik.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.privevik.mobile.FacialRecognitionModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Utils class for the React Native Module
 *
 */
public class Utils {
    /**
     * Creates a new empty file named photo_, a unique part and .jpg in the app cache directory; an
     * IOException is rethrown unchecked so callers need no throws clause.
     */
    public static File getTempFile(Context context) {
        // Create an image file name
        File photoFile;
        try {
            photoFile = File.createTempFile(
                    "photo_", /* prefix */
                    ".jpg", /* suffix */
                    context.getCacheDir() /* directory */
            );
        } catch (IOException ex) {
            throw new RuntimeException("Unable to create photo file.");
        }
        return photoFile;
    }

    public static String getBase64fromUri(Context context, Uri uri) {
        try {
            // Loads the whole image behind the URI into memory before encoding.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect; Base64.DEFAULT below also
            // wraps the output with line breaks.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

            byte[] byteArray = byteArrayOutputStream .toByteArray();
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (IOException e) {
            // Callers get null, not an exception, when the URI cannot be read.
            return null;
        }
    }

    public static byte[] readFileResource(FacialRecognitionModule facialRecognitionModule, String fileResource) throws IOException {
        ClassLoader loader = facialRecognitionModule.getClass().getClassLoader();
        // The name is resolved by the module's class loader, so it is a classpath resource path,
        // not a file system path.
        InputStream inputStream = loader.getResourceAsStream(fileResource);

        if (inputStream == null) {
            throw new IOException("cannot find resource: " + fileResource);
        }

        try {
            return getBytesFromInputStream(inputStream);
        } finally {
            // Closed here because getBytesFromInputStream leaves the stream open; finally also
            // closes it when reading throws.
            inputStream.close();
        }
    }

    public static byte[] getBytesFromInputStream(InputStream inputStream) throws IOException {
        final int blockSize = 4096;
        byte[] buffer = new byte[blockSize];
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int len;
        // Copies in chunks until read signals end of stream with -1; for 10000 bytes the chunks
        // may be 4096, 4096 and 1808, though read can return fewer.
        while ((len = inputStream.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        os.flush();
        return os.toByteArray();
    }

    public static void saveBitmapAsJpeg(File file, Bitmap bitmap) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {
            // The exception is only printed, so the caller cannot tell whether the file was
            // written.
            e.printStackTrace();
        }
    }

    public static byte[] getByteArrayFromReadableArray(ReadableArray readableArray) {
        byte[] bytes = new byte[readableArray.size()];
        for (int i = 0; i < readableArray.size(); i++) {
            // The cast keeps only the low 8 bits, so 255 becomes -1 and 256 becomes 0.
            bytes[i] = (byte) readableArray.getInt(i);
        }
        return bytes;
    }

    public static List<Long> getListFromReadableArray(ReadableArray readableArray) {
        List<Long> longList = new ArrayList<>();
        for (int i = 0; i < readableArray.size(); i++) {
            // Each element is read with getInt and then widened, so the Long adds no range beyond
            // int.
            longList.add(new Long(readableArray.getInt(i)));
        }

        return longList;
    }

    public static WritableArray getWritableArrayFromByteArray(byte[] bytes) {
        WritableArray writableArray = new WritableNativeArray();
        for(byte b: bytes) {
            // Bytes are pushed signed, so 0xFF arrives in JS as -1; getByteArrayFromReadableArray
            // turns such values back into the same bytes.
            writableArray.pushInt(b);
        }

        return writableArray;
    }

    /*
     * Converts a byte array to a hexadecimal value.
     *
     * @param byte[] bytes
     * @return
     *   returns a String that has been hex encoded
     */
    public static String encodeHexString(byte[] bytes) {
        // Writes two lowercase digits per byte, e.g. {0x0A, (byte)0xFF} gives "0aff".
        StringBuffer strbuf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            strbuf.append(byteToHex(bytes[i]));
        }
        return strbuf.toString();
    }

    /*
     * Converts a specified hexadecimal String into a byte[] array.
     *
     * @param String strHex
     * @return
     *   returns a byte[] array that a was a hexadecimal String
     */
    public static byte[] decodeHexString(String strHex) {
        // Whitespace and line breaks are removed first, so "0a ff" becomes "0aff"; an odd count
        // after that cannot form whole bytes.
        String newStr = strHex.replaceAll("[\r\n\\s]", "");
        if (newStr.length() % 2 == 1)
            throw new IllegalArgumentException("Invalid hexadecimal String supplied.");

        byte[] bytes = new byte[newStr.length() / 2];
        for (int i = 0; i < newStr.length();) {
            // i is advanced before use, so each pass decodes the pair ending at i into index
            // i/2-1: for "0aff", i=2 gives bytes[0]=10 and i=4 gives bytes[1]=-1.
            i += 2;
            bytes[i / 2 - 1] = hexToByte(newStr.substring(i - 2, i));
        }
        return bytes;
    }

    /*
     * Converts a byte to a hexadecimal String.
     *
     * @param byte b
     * @return
     *   returns a two-character hexadecimal String
     */
    public static String byteToHex(byte b) {
        // Returns hex String representation of byte b
        char hexDigit[] = {
                Character.forDigit((b >> 4) & 0xf, 16), Character.forDigit(b & 0xf, 16)
        };
        // The shift sign-extends negative bytes and the 0xf mask keeps one nibble, so for -1 both
        // digits are 15, giving "ff".
        return new String(hexDigit);
    }

    /*
     * Converts a hexadecimal String into a byte.
     *
     * @param String hexString
     * @return
     *   returns the byte encoded by the first two hexadecimal characters
     */
    public static byte hexToByte(String hexString) {
        // Upper and lower case digits both decode; the sum is cast to byte, so "ff" gives 255 and
        // then -1.
        return (byte) ((toDigit(hexString.charAt(0)) << 4) + toDigit(hexString.charAt(1)));
    }

    private static int toDigit(char hexChar) {
        // Character.digit returns -1 for anything that is not a base-16 digit, and that becomes an
        // IllegalArgumentException naming the character.
        int digit = Character.digit(hexChar, 16);
        if (digit == -1) {
            throw new IllegalArgumentException("Invalid Hexadecimal Character: " + hexChar);
        }
        return digit;
    }
}
