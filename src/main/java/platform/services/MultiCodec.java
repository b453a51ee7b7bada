/*
 * Bundles several unrelated operations and picks among them by the integer variant fixed at
 * construction. toNv21 is static and converts three YUV image planes into one NV21 byte array.
 * decodeList and encodeList turn a List into Base64 text of Java serialization and back; variant
 * 26 logs failures and returns null, while other variants rethrow every failure unchecked.
 * getCryptoInstance maps variants 18 to 23 onto JCA factories with Signature as the fallback,
 * handleMessage answers each channel message with null, and toString returns a fixed text only for
 * variant 28.
 */
package platform.services;

import app.dispatch.ErrorLog;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

import logging.ExceptionLog;

import channels.MessageHandler;

import serial.SafeObjectInputStream;

import support.ImagePlane;

public final class MultiCodec implements MessageHandler {
    /**
     * Selects the behavior of decodeList, encodeList, getCryptoInstance and toString; it is final,
     * so one instance keeps one behavior.
     */
    public final int variant;

    public MultiCodec(int variant) {
        this.variant = variant;
    }

    // Copies the Y plane, then interleaves the V and U planes (NV21 layout).
    public static byte[] toNv21(long imageWidth, long imageHeight, List list) {
        // The long sizes are narrowed with a plain cast, so width and height must fit in an int.
        int width = (int) imageWidth;
        int height = (int) imageHeight;
        // Fewer than three planes is reported and yields null instead of throwing.
        if (list.size() >= 3) {
            ImagePlane yPlane = (ImagePlane) list.get(0);
            ImagePlane uPlane = (ImagePlane) list.get(1);
            ImagePlane vPlane = (ImagePlane) list.get(2);
            ByteBuffer yBuffer = yPlane.buffer();
            ByteBuffer uBuffer = uPlane.buffer();
            ByteBuffer vBuffer = vPlane.buffer();
            // Rewinding starts each read at position zero regardless of any earlier reads of these
            // buffers.
            yBuffer.rewind();
            uBuffer.rewind();
            vBuffer.rewind();
            int remaining = yBuffer.remaining();
            // The array holds all remaining Y bytes plus width*height/2 chroma bytes; for 640x480
            // with row stride 640 that is 307200 + 153600 = 460800.
            byte[] nv21 = new byte[width * height / 2 + remaining];
            int offset = 0;
            int yRowStride = yPlane.rowStride();
            // When rows carry no padding, the whole Y plane is copied in one bulk read and offset
            // jumps past it.
            if (yRowStride == width) {
                yBuffer.get(nv21, 0, remaining);
                offset = remaining;
            } else {
                byte[] rowBytes = new byte[width];
                for (int row = 0; row < height; row++) {
                    yBuffer.get(rowBytes, 0, width);
                    System.arraycopy(rowBytes, 0, nv21, offset, width);
                    offset += width;
                    if (row < height - 1) {
                        // After reading one row, the position steps back by width and forward by
                        // the row stride, landing on the next row's start; the last row is skipped
                        // because its padding may be absent, and a position past the limit would
                        // throw.
                        yBuffer.position((yBuffer.position() - width) + yRowStride);
                    }
                }
            }
            int uRowStride = uPlane.rowStride();
            int vRowStride = vPlane.rowStride();
            int uPixelStride = uPlane.pixelStride();
            int vPixelStride = vPlane.pixelStride();
            byte[] uRow = new byte[uRowStride];
            byte[] vRow = new byte[vRowStride];
            // Chroma is subsampled two by two, so there are height/2 rows of width/2 samples each;
            // Math.min keeps the last row's read within the buffer when it is shorter than the row
            // stride.
            for (int row = 0; row < height / 2; row++) {
                uBuffer.get(uRow, 0, Math.min(uBuffer.remaining(), uRowStride));
                vBuffer.get(vRow, 0, Math.min(vBuffer.remaining(), vRowStride));
                for (int col = 0; col < width / 2; col++) {
                    // NV21 stores V before U in each pair; pixel stride picks the sample, so with
                    // pixel stride 2, column 3 reads index 6 of the row.
                    int next = offset + 1;
                    nv21[offset] = vRow[col * vPixelStride];
                    offset += 2;
                    nv21[next] = uRow[col * uPixelStride];
                }
            }
            ByteBuffer wrapped = ByteBuffer.wrap(nv21);
            byte[] result = new byte[wrapped.remaining()];
            wrapped.get(result, 0, result.length);
            return result;
        }
        ErrorLog.report("The plane list must contain at least 3 planes (Y, U, V).");
        return null;
    }

    public List decodeList(String encoded) {
        try {
            switch (this.variant) {
                case 26:
                    try {
                        // Base64 text is decoded and read back with SafeObjectInputStream; IO and
                        // class-resolution failures are recorded and give null.
                        Object readObject = new SafeObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT))).readObject();
                        // getClass throws NullPointerException if the stream held null, and the
                        // cast throws if it held a non-List.
                        readObject.getClass();
                        return (List) readObject;
                    } catch (IOException | ClassNotFoundException e) {
                        ExceptionLog.record(e);
                    }
                    return null;
                default: {
                    byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
                    Object readObject = new SafeObjectInputStream(new ByteArrayInputStream(decoded)).readObject();
                    readObject.getClass();
                    Iterable iterable = (List) readObject;
                    ArrayList list = new ArrayList();
                    // Other variants keep only String elements, dropping any others silently.
                    for (Object item : iterable) {
                        if (item instanceof String) {
                            list.add(item);
                        }
                    }
                    return list;
                }
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public String encodeList(List list) {
        try {
            switch (this.variant) {
                case 26: {
                    String str = null;
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                        objectOutputStream.writeObject(list);
                        // Flushing pushes buffered serialization data into the byte stream before
                        // toByteArray reads it.
                        objectOutputStream.flush();
                        // Base64.DEFAULT matches the flag used by decodeList.
                        str = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                        str.getClass();
                    } catch (IOException e) {
                        ExceptionLog.record(e);
                        str = null;
                    }
                    return str;
                }
                default: {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                    objectOutputStream.writeObject(list);
                    objectOutputStream.flush();
                    String str = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                    str.getClass();
                    return str;
                }
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public Object getCryptoInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        switch (this.variant) {
            case 18:
                // A null provider uses the default provider lookup; for example, variant 22 with
                // "HmacSHA256" returns a Mac.
                return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
            case 19:
                return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
            case 20:
                return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
            case 21:
                return provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider);
            case 22:
                return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
            case 23:
                return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
            default:
                return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
        }
    }

    @Override
    public void handleMessage(Object channelMessage, MessageReply reply) {
        reply.reply(null);
    }

    @Override
    public String toString() {
        if (this.variant != 28) {
            return super.toString();
        }
        return "Metadata{mIsReversedHorizontal=false, mIsReversedVertical=false, mLocation=null}";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw rethrowUnchecked(th) to end
        // the branch; the unchecked cast means the original Throwable is thrown as is.
        throw (T) thrown;
    }
}
