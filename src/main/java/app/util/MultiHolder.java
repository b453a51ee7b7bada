/*
 * Gathers many unrelated roles in one class: each constructor fixes an int kind and fills three
 * untyped slots, and each method casts those slots back to the types its role needs, so a method
 * fails at the cast on an instance whose slots hold other types. Roles include a keystore-wrapped
 * AES storage cipher, keyset parsing and primitive wrapping, key builders and AES-CMAC, key-event
 * routing, message and event channels, an asynchronous preferences backend, camera zoom, audio
 * settings, video muxing and MP4 metadata. Some methods share slot state, such as the crop region,
 * the pending key-event set and the listener map.
 */
package app.util;

import dispatch.DispatchLambda;
import app.dispatch.DispatchRunnable2;
import app.dispatch.ErrorLog;
import app.dispatch.PdfxApiHandler;
import app.camera2.KeyCipherResponder;
import app.bridge.MultiTaskHandler;
import app.state.LazyHolder;
import platform.services.PlatformUtils;
import channels.EngineMessenger;
import platform.services.MessageReply;
import channels.MessageHandler;
import secrets.SecretHolder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Log;
import android.util.Rational;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import tools.ScheduledFutureCancelTask;

import kotlin.coroutines.CoroutineContext;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import camera.CameraConfig;
import camera.CaptureRequestConfig;
import camera.ObservableSource;
import camera.ObserverNotifyTask;
import embedding.ResponseCallback;
import camera.StateObserver;

import flow.TransformCollector;

import embedding.FlutterHostView;
import embedding.KeyResponder;
import embedding.KeyboardHost;

import labels.IdLabel;

import app.log.AppLog;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import helpers.ControlState;
import logging.ExceptionLog;

import keysets.PrimitiveRegistry;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.xmlpull.v1.XmlPullParserException;

import pipe.PreviewState;
import pipe.RequestControl;
import pipe.RequestPriority;

import com.google.crypto.tink.internal.ProtoKeySerialization;

import app.pipe.CameraMetadata;

import app.metadata.CameraMetadataImpl;

import video.RecorderSession;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.config.internal.TinkFipsUtil.AlgorithmFipsCompatibility;
import com.google.crypto.tink.internal.MonitoringAnnotations;
import com.google.crypto.tink.internal.MutableSerializationRegistry;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.internal.AesUtil;
import com.google.crypto.tink.proto.EncryptedKeyset;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.subtle.Bytes;
import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.subtle.Validators;

import prefs.KeyReadOperation;
import prefs.ListOperation;
import prefs.PrefsTransform;
import prefs.SetBoolOperation;
import prefs.SetDoubleOperation;
import prefs.StringOperation;

public class MultiHolder implements capture.RequestProcessor, ObservableSource, futures.CompleterResolver, zoom.ZoomCompat, java.util.function.Supplier, channels.BinaryHandler, encoder.EncodeListener, prf.PrfFunction, SharedPreferencesAsyncApi, flow.FlowSource {
    /**
     * Filled by getInstance on its first call; later calls return the same kind-6 object, which
     * holds the engine loader, the JNI factory and the thread pool.
     */
    public static MultiHolder instance;
    /**
     * The constructor used decides what each slot holds; one instance may keep a Cipher in primary
     * while another keeps a Context or a listener map there.
     */
    public Object primary, secondary, tertiary;
    /**
     * Set by every constructor and never changed. toString switches on it, printing a name and
     * node list for 4, keyset info for 10 and the default Object text otherwise.
     */
    public final int kind;

    /**
     * Sets up the storage cipher role: primary gets the AES/CBC Cipher, secondary the SecureRandom
     * used for keys and IVs, and tertiary the AES key. A stored wrapped key is unwrapped and
     * reused; otherwise, or if unwrapping fails, a fresh 128-bit key is generated, wrapped with
     * the public key of the keystore certificate named by keyCipher.value and saved in Base64
     * under getPrefsKeyName. A missing certificate or public key throws before anything is
     * written.
     */
    public MultiHolder(Context context, KeyCipherResponder keyCipher) throws Exception {
        kind = 1;
        secondary = new SecureRandom();
        String prefsKeyName = getPrefsKeyName();
        // Private-mode file that holds the wrapped AES key; the read below and the write at the
        // end both use this file and the same key name.
        SharedPreferences sharedPrefs = context.getSharedPreferences("FlutterSecureKeyStorage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Null means no key has been saved yet, which sends control straight to key generation.
        String storedAesKey = sharedPrefs.getString(prefsKeyName, null);

        // Created before the branch, so both the reuse path and the generation path leave a cipher
        // in primary.
        primary = createCipher();

        if (storedAesKey != null) {
            try {
                byte[] encryptedAesKey = Base64.decode(storedAesKey, Base64.DEFAULT);
                // The unwrapped key becomes the key that encrypt uses; Base64 or unwrap failures
                // land in the catch below.
                tertiary = keyCipher.unwrapKey(encryptedAesKey);

                // Returning here keeps the stored key and skips generating and storing a new one.
                return;
            } catch (Exception e) {

                // After a failed unwrap, control falls through to generating a new random key,
                // which is written over the old entry; data encrypted under the old key cannot be
                // decrypted with the new one.
                Log.e("StorageCipher18Impl", "unwrap key failed", e);
            }

        }

        // 16 random bytes give a 128-bit AES key. It goes into tertiary before wrapping, so
        // encrypt can use it at once even though the save below completes later.
        byte[] aesKeyData = new byte[16];
        ((SecureRandom) secondary).nextBytes(aesKeyData);
        Key key = new SecretKeySpec(aesKeyData, "AES");
        tertiary = key;
        // getClass throws NullPointerException for a null keyCipher before any keystore work
        // starts.
        keyCipher.getClass();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

        // Loading with null parameters initializes the Android keystore, which has to happen
        // before getCertificate can be called.
        keyStore.load(null);
        Certificate certificate = keyStore.getCertificate(((String) (keyCipher.value)));
        if (certificate == null) {
            throw new Exception(PlatformUtils.concat("No certificate found under alias: ", (String) (keyCipher.value)));
        }

        // Only the certificate's public key is needed to wrap; unwrapping on a later start is left
        // to keyCipher.unwrapKey.
        PublicKey unrestrictedPublicKey = certificate.getPublicKey();
        if (unrestrictedPublicKey == null) {
            throw new Exception(PlatformUtils.concat("No key found under alias: ", (String) (keyCipher.value)));
        }

        Cipher wrapCipher = keyCipher.createWrapCipher();

        wrapCipher.init(Cipher.WRAP_MODE, unrestrictedPublicKey, keyCipher.wrapParams());
        byte[] encryptedAesKey = wrapCipher.wrap(key);

        // The wrapped key is stored as Base64 with DEFAULT flags, which is what the decode above
        // expects.
        editor.putString(prefsKeyName, Base64.encodeToString(encryptedAesKey, Base64.DEFAULT));

        // apply writes the preference in the background; the key is already in tertiary, so the
        // constructor does not wait for the write.
        editor.apply();
    }

    /**
     * Turns a keyset proto into a kind-10 holder: primary keeps the keyset, secondary a list with
     * one entry per key in keyset order, and tertiary empty monitoring annotations. Each entry is
     * the key parsed through the global serialization registry, or null when parsing fails or the
     * status is not recognized, so when the method returns, index i of the list matches
     * keyset.getKey(i). An empty keyset is reported through ExceptionLog.record and yields null.
     */
    public static final MultiHolder fromProto(Keyset keyset) {
        if (keyset.getKeyCount() <= 0) {
            ExceptionLog.record("empty keyset");
            return null;
        }

        int keyCount = keyset.getKeyCount();
        List result = new ArrayList(keyCount);

        for (Keyset.Key protoKey : (List<Keyset.Key>) keyset.getKeyList()) {
            protoKey.getClass();
            int idRequirement = protoKey.getKeyId();
            OutputPrefixType outputPrefixType = protoKey.getOutputPrefixType();
            // RAW keys carry no ID requirement, so null is passed; every other prefix type passes
            // the key id. Example: a TINK key with id 42 yields 42, a RAW key with id 42 yields
            // null.
            Integer idRequirementOrNull =
                    outputPrefixType == OutputPrefixType.RAW ? null : Integer.valueOf(idRequirement);
            KeyData protoKeyData = protoKey.getKeyData();
            ProtoKeySerialization key;
            try {
                key = ProtoKeySerialization.create(
                        protoKeyData.getTypeUrl(),
                        protoKeyData.getValue(),
                        protoKeyData.getKeyMaterialType(),
                        outputPrefixType,
                        idRequirementOrNull);
            } catch (GeneralSecurityException e) {
                // A failure here is rethrown as the unchecked TinkBugException instead of becoming
                // a null entry like the parse failures below.
                throw new TinkBugException("Creating a protokey serialization failed", e);
            }
            try {
                com.google.crypto.tink.Key parsedKey = MutableSerializationRegistry.globalInstance().parseKeyWithLegacyFallback(key, InsecureSecretKeyAccess.get());
                int statusOrdinal = protoKey.getStatus().ordinal();
                // Ordinals 1, 2 and 3 all add the parsed key; any other ordinal throws, and the
                // catch turns that into a null entry.
                switch (statusOrdinal) {
                    case 3:
                        result.add(new keysets.KeyEntry(parsedKey));
                        break;
                    case 1:
                    case 2:
                        result.add(new keysets.KeyEntry(parsedKey));
                        break;
                    default:
                        throw new GeneralSecurityException("Unknown key status");
                }

            } catch (GeneralSecurityException e) {

                // The null placeholder keeps positions aligned with the keyset, which getPrimitive
                // relies on when it reads keysetList.get(i).
                result.add(null);
            }

        }
        // The list is wrapped read-only, so holders built from it cannot add or remove entries.
        List entries = Collections.unmodifiableList(result);

        return new MultiHolder(keyset, entries);
    }

    /**
     * Lazily builds the shared kind-6 holder: primary is an engine loader marked neither
     * initialized nor started, secondary a JNI factory, and tertiary the cached thread pool, which
     * the loader also uses as its executor.
     */
    public static MultiHolder getInstance() {
        if (instance == null) {
            engine.JniFactory jniFactory = new engine.JniFactory(9);
            threads.NamedThreadFactory nameBuilder = new threads.NamedThreadFactory();
            nameBuilder.counter = 0;
            // A cached pool creates threads on demand and reuses idle ones; nameBuilder supplies
            // the threads.
            final ExecutorService pool = Executors.newCachedThreadPool(nameBuilder);

            FlutterJNI flutterJNI = new FlutterJNI();
            loader.EngineLoader engineLoader = new loader.EngineLoader();
            engineLoader.initialized = false;
            engineLoader.started = false;
            engineLoader.flutterJNI = flutterJNI;
            engineLoader.executor = pool;

            MultiHolder injector = new MultiHolder(6, false);
            injector.primary = engineLoader;
            injector.secondary = jniFactory;
            injector.tertiary = pool;
            instance = injector;
        }
        return instance;
    }

    /**
     * Reads an encrypted keyset: parses the EncryptedKeyset proto from the reader's stream,
     * decrypts its payload with masterKeyAead, parses the plaintext as a Keyset and hands it to
     * fromProto. An empty ciphertext yields null after ExceptionLog.record; a plaintext that is
     * not a valid Keyset is reported through ExceptionLog.raise; decryption failures and a
     * decrypted keyset with no keys propagate as GeneralSecurityException.
     */
    public static final MultiHolder readKeyset(keysets.KeysetSource reader, final Aead masterKeyAead) throws IOException, GeneralSecurityException {
        final byte[] emptyAssociatedData = new byte[0];
        Keyset keyset = null;
        // The reader's stream must be a ByteArrayInputStream; any other stream type fails at this
        // cast.
        final ByteArrayInputStream inputStream = ((ByteArrayInputStream) reader.stream);
        final EncryptedKeyset encryptedKeysetProto;
        try {
            encryptedKeysetProto = EncryptedKeyset.parseFrom(inputStream, ExtensionRegistryLite.getEmptyRegistry());
        } finally {
            // Closed in finally, so the stream is released even when parsing throws.
            inputStream.close();
        }
        if (encryptedKeysetProto.getEncryptedKeyset().size() == 0) {
            ExceptionLog.record("empty keyset");
            return null;
        }
        try {
            byte[] encryptedKeyset = encryptedKeysetProto.getEncryptedKeyset().toByteArray();
            // Decryption passes an empty associated-data array, so only ciphertexts sealed with
            // empty associated data will decrypt.
            byte[] decryptedKeyset = masterKeyAead.decrypt(encryptedKeyset, emptyAssociatedData);
            keyset = Keyset.parseFrom(decryptedKeyset, ExtensionRegistryLite.getEmptyRegistry());

            // Nothing below catches this exception, so a decrypted keyset with zero keys reaches
            // the caller as GeneralSecurityException rather than as null.
            if (keyset.getKeyCount() <= 0) {
                throw new GeneralSecurityException("empty keyset");
            }

        } catch (InvalidProtocolBufferException e) {

            // Only protobuf parse errors are caught here; they mean the decrypted bytes do not
            // form a valid Keyset.
            ExceptionLog.raise("invalid keyset, corrupted key material");
            return null;

        }
        return fromProto(keyset);
    }

    /**
     * Static helper for the kind-28 backend, whose primary slot holds the Context. Example: a file
     * name of settings opens the file settings, while a null name in package p.q opens
     * p.q_preferences.
     */
    public static final SharedPreferences getSharedPreferences(MultiHolder backend, SharedPreferencesPigeonOptions options) {
        backend.getClass();
        String name = options.getFileName();
        Context context = ((Context) backend.primary);
        if (name == null) {
            // Without a file name the package's default preferences file is used.
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            prefs.getClass();
            return prefs;
        }
        SharedPreferences prefs = context.getSharedPreferences(options.getFileName(), Context.MODE_PRIVATE);
        prefs.getClass();
        return prefs;
    }

    /**
     * Builds an HMAC key from builder-style slots: primary holds HmacParams, secondary a
     * SecretHolder whose bytes are the key, tertiary an Integer ID requirement or null. The key
     * length must match the parameters, and an ID must be present exactly when the variant adds a
     * prefix. Each failed check goes through ExceptionLog.raise and returns null if that call
     * returns.
     */
    public mac.HmacKeyValue buildHmacKey() {
        if (this.primary == null || this.secondary == null) {
            ExceptionLog.raise("Cannot build without parameters and/or key material");
            return null;
        }

        // Example: parameters with keySize 32 and a 16-byte secret fail here; both sides must say
        // 32.
        if (((mac.HmacParams) (this.primary)).keySize != ((bytes.ByteSeq) ((SecretHolder) (this.secondary)).bytes).data.length) {
            ExceptionLog.raise("Key size mismatch");
            return null;
        }

        mac.MacVariant variant = ((mac.HmacParams) (this.primary)).variant;
        // Together the two checks allow an ID only for prefixed variants: NO_PREFIX with an ID
        // fails, and any other variant without one fails.
        if (variant != mac.MacVariant.HMAC_NO_PREFIX && this.tertiary == null) {
            ExceptionLog.raise("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (variant == mac.MacVariant.HMAC_NO_PREFIX && this.tertiary != null) {
            ExceptionLog.raise("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }

        bytes.ByteSeq outputPrefix;
        if (variant == mac.MacVariant.HMAC_NO_PREFIX) {
            outputPrefix = bytes.ByteSeq.of(new byte[0]);
        } else if (variant == mac.MacVariant.HMAC_LEGACY || variant == mac.MacVariant.HMAC_CRUNCHY) {
            // The 5-byte prefix is a marker byte followed by the ID in big-endian order,
            // ByteBuffer's default. Example: ID 0x01020304 gives 00 01 02 03 04 for LEGACY and
            // CRUNCHY, and 01 01 02 03 04 for TINK below.
            outputPrefix =
                    bytes.ByteSeq.of(ByteBuffer.allocate(1 + 4).put((byte) 0).putInt(((Integer) this.tertiary).intValue()).array());
        } else if (variant == mac.MacVariant.HMAC_TINK) {
            outputPrefix =
                    bytes.ByteSeq.of(ByteBuffer.allocate(1 + 4).put((byte) 1).putInt(((Integer) this.tertiary).intValue()).array());
        } else {
            ErrorLog.failUnknown(((mac.HmacParams) (this.primary)).variant, "Unknown HmacParameters.Variant: ");
            return null;
        }

        return new mac.HmacKeyValue((mac.HmacParams) this.primary, outputPrefix);
    }

    /**
     * Forwards accessibility actions to the FlutterJNI placed in secondary by the kind-18
     * constructor; the next method differs only in passing extra arguments.
     */
    public void dispatchSemanticsAction(int id, io.flutter.view.Action action) {
        ((FlutterJNI) secondary).dispatchSemanticsAction(id, action);
    }

    public void dispatchSemanticsActionWithData(int id, io.flutter.view.Action action, Serializable args) {
        ((FlutterJNI) secondary).dispatchSemanticsAction(id, action, args);
    }

    /**
     * Encrypts with the storage key: a fresh random IV from secondary, AES/CBC with PKCS7 padding
     * through the Cipher in primary, and output of IV followed by ciphertext. Example: 20 bytes of
     * plaintext pad to 32 bytes of ciphertext, giving a 48-byte result whose first 16 bytes are
     * the IV. The same Cipher object is re-initialized on every call, so calls on one instance
     * must not overlap.
     */
    public byte[] encrypt(
            final byte[] data)
            throws
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            BadPaddingException,
            IllegalBlockSizeException {
        // Generates nonce
        final int ivLength = getIvLength();
        // A new IV per call keeps equal plaintexts from producing equal output.
        final byte[] ivBytes = new byte[ivLength];
        ((SecureRandom) secondary).nextBytes(ivBytes);

        // Performs the encryption
        AlgorithmParameterSpec ivSpec = createIvSpec(ivBytes);
        Cipher cipher = (Cipher) (primary);
        cipher.init(Cipher.ENCRYPT_MODE, (Key) tertiary, ivSpec);
        final byte[] cipherText = cipher.doFinal(data);

        // Returns the nonce and payload.
        final byte[] result = new byte[ivLength + cipherText.length];
        // Whoever decrypts must split the output at getIvLength() bytes: the head rebuilds the
        // IvParameterSpec and the rest is the ciphertext.
        System.arraycopy(ivBytes, 0, result, 0, ivLength);
        System.arraycopy(cipherText, 0, result, ivLength, cipherText.length);
        return result;
    }

    /**
     * Fixed preferences key under which the constructor saves and reads the wrapped AES key;
     * changing it makes an existing stored key unreachable and causes a new one to be generated.
     */
    public String getPrefsKeyName() {
        return "VGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK";
    }

    /**
     * The transformation used by the storage cipher; with CBC, each call to encrypt needs the
     * 16-byte IV that getIvLength and createIvSpec provide.
     */
    public Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance("AES/CBC/PKCS7Padding");
    }

    /**
     * Loads a drawable attribute on the kind-3 holder, which has a Context in primary and a
     * TypedArray in secondary. An attribute naming a nonzero resource id is loaded through
     * DrawableLoader with the holder's Context; anything else, including an absent attribute,
     * falls back to TypedArray.getDrawable.
     */
    public Drawable loadDrawable(int index) {
        TypedArray attr = ((TypedArray) secondary);
        if (attr.hasValue(index)) {
            int res = attr.getResourceId(index, 0);
            if (res != 0) {
                int mark = drawables.DrawableRes.MARK;
                return resmgr.DrawableLoader.get().load((Context) primary, res);
            }
        }
        return attr.getDrawable(index);
    }

    /**
     * Loads a font attribute and returns the Typeface when it is ready at once, from the cache or
     * from a file; XML font families are handed to TypefaceHelper.createFromResources and its
     * result is returned. Success is posted to the main looper, while onFailed is called directly
     * on the current thread. Returns null for a zero resource id, a restricted context, a path
     * outside res/, or a read or parse error.
     */
    public Typeface loadFont(int index, int textStyle, fonts.TypefaceCallback callback) {
        int res = ((TypedArray) (secondary)).getResourceId(index, 0);
        Typeface typeface = null;
        if (res != 0) {
            // The TypedValue is created once and kept in tertiary, so repeated font loads reuse
            // it.
            if (tertiary == null)
                tertiary = new TypedValue();
            Context context = ((Context) (primary));
            TypedValue value = (TypedValue) tertiary;
            int mark = fonts.FontResources.MARK;
            if (!context.isRestricted()) {
                Resources resources = context.getResources();
                // Passing true follows resource references, so value.string ends up as the final
                // file path.
                resources.getValue(res, value, true);
                CharSequence string = value.string;
                if (string == null) {
                    // A resource without a string value is not a font file, so this throws instead
                    // of calling the callback.
                    throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(res) + "\" ("
                            + Integer.toHexString(res) + ") is not a Font: " + value);
                }
                String file = string.toString();
                // Only paths under res/ are loaded; any other path fails through the callback and
                // the method returns null.
                if (!file.startsWith("res/")) {
                    callback.onFailed();
                } else {
                    int assetCookie = value.assetCookie;
                    android.util.LruCache cache = fontload.TypefaceHelper.cache;
                    // The cache key combines resources, id, path, asset cookie and style, so the
                    // same font requested in another style is a separate entry.
                    Typeface cached = (Typeface) cache.get(fontload.TypefaceHelper.createCacheKey(resources, res, file, assetCookie, textStyle));
                    if (cached != null) {
                        // A cache hit is delivered by posting to the main looper even when this
                        // already runs there, so the callback runs only after this method returns.
                        new Handler(Looper.getMainLooper())
                                .post(new org.apache.tika.parser.external.MultiRunnable(callback, cached, 10));
                        typeface = cached;
                    } else {
                        try {
                            // Lower-casing makes .XML and .xml both count as font-family files.
                            if (file.toLowerCase().endsWith(".xml")) {
                                fonts.FontFamilyEntry family = utility.FontFamilyParser.parseFontFamily(resources.getXml(res), resources);
                                if (family == null) {
                                    Log.e("ResourcesCompat", "Failed to find font-family tag");
                                    callback.onFailed();
                                    return typeface;
                                }
                                return fontload.TypefaceHelper.createFromResources(context, family, resources, res, file, value.assetCookie, textStyle, callback);
                            }
                            int fileAssetCookie = value.assetCookie;
                            Typeface created = fontload.TypefaceHelper.impl.createFromFile(context, resources, res, file, textStyle);
                            if (created != null) {
                                // Only successful loads are cached, so a file that failed is tried
                                // again on the next call.
                                cache.put(fontload.TypefaceHelper.createCacheKey(resources, res, file, fileAssetCookie, textStyle), created);
                            }
                            if (created != null) {
                                new Handler(Looper.getMainLooper())
                                        .post(new org.apache.tika.parser.external.MultiRunnable(callback, created, 10));
                            } else {
                                callback.onFailed();
                            }
                            return created;
                        } catch (XmlPullParserException e) {
                            Log.e("ResourcesCompat", "Failed to parse xml resource ".concat(file), e);
                        } catch (IOException e) {
                            Log.e("ResourcesCompat", "Failed to read xml resource ".concat(file), e);
                        }
                        // Reached only after an XML parse or read error; the caller gets onFailed
                        // and a null return.
                        callback.onFailed();
                    }
                }
                return typeface;
            }
        }
        return null;
    }

    /**
     * Matches the 16-byte AES block size, which is the IV size CBC requires.
     */
    public int getIvLength() {
        return 16;
    }

    public AlgorithmParameterSpec createIvSpec(byte[] iv) {
        return new IvParameterSpec(iv);
    }

    /**
     * Builds the wrapped primitive for targetClass from a kind-10 keyset holder. It looks up the
     * registered wrapper to learn its input class, validates the enabled keys, gathers one
     * primitive per enabled key into a kind-11 primitive set, and hands that set to the wrapper.
     * Checked failures throw GeneralSecurityException; the ExceptionLog and Failures paths return
     * null if those calls return.
     */
    public Object getPrimitive(Class targetClass) throws GeneralSecurityException {
        AtomicReference registryState = PrimitiveRegistry.STATE;
        Class inputClass = null;
        try {
            HashMap wrappers = ((internal.WrapperState) internal.WrapperRegistry.GLOBAL.state.get()).wrappers;
            if (wrappers.containsKey(targetClass)) {
                inputClass = ((keysets.WrapperSpec) wrappers.get(targetClass)).inputClass();
            } else {
                // If raiseWith throws GeneralSecurityException, the catch leaves inputClass null
                // and the check below reports the missing wrapper.
                ExceptionLog.raiseWith("No input primitive class for ", targetClass, " available");
                inputClass = null;
            }
        } catch (GeneralSecurityException e) {
            // A missing wrapper is reported below.
        }
        if (inputClass == null) {
            throw new GeneralSecurityException("No wrapper found for ".concat(targetClass.getName()));
        }
        // This is the list from fromProto, holding one parsed entry or null per key, in keyset
        // order.
        List<keysets.KeyEntry> keysetList = ((List) secondary);
        Keyset keyset = ((Keyset) primary);
        int utilFlag = keysets.KeysetUtil.FLAG;

        // Validate keyset before wrapping.
        final int keysetPrimaryKeyId = keyset.getPrimaryKeyId();
        boolean hasPrimary = false;
        boolean primaryOrRaw = true; // stays true if every enabled key is an asymmetric public key
        boolean atLeastOneKey = false;
        // Only ENABLED keys are validated; disabled and destroyed keys are skipped here and are
        // also left out of the set built below.
        for (Keyset.Key key : (List<Keyset.Key>) keyset.getKeyList()) {
            if (key.getStatus() != KeyStatusType.ENABLED) {
                continue;
            }
            if (!key.hasKeyData()) {
                throw new GeneralSecurityException(String.format("key %d has no key data", key.getKeyId()));
            }
            if (key.getOutputPrefixType() == OutputPrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException(String.format("key %d has unknown prefix", key.getKeyId()));
            }
            if (key.getStatus() == KeyStatusType.UNKNOWN_STATUS) {
                throw new GeneralSecurityException(String.format("key %d has unknown status", key.getKeyId()));
            }
            // Example: two enabled keys that both have id 7 while the primary id is 7 fail here; a
            // disabled duplicate is ignored.
            if (key.getKeyId() == keysetPrimaryKeyId) {
                if (hasPrimary) {
                    ExceptionLog.raise("keyset contains multiple primary keys");
                    return null;
                }
                hasPrimary = true;
            }
            primaryOrRaw = primaryOrRaw && key.getKeyData().getKeyMaterialType() == KeyData.KeyMaterialType.ASYMMETRIC_PUBLIC;
            atLeastOneKey = true;
        }
        if (!atLeastOneKey) {
            ExceptionLog.raise("keyset must contain at least one ENABLED key");
            return null;
        }
        // A missing primary is accepted only when every enabled key is public. Example: a single
        // enabled ASYMMETRIC_PUBLIC key whose id differs from the primary id passes; the same
        // keyset with a SYMMETRIC key fails.
        if (!hasPrimary && !primaryOrRaw) {
            ExceptionLog.raise("keyset doesn't contain a valid primary key");
            return null;
        }

        var handler = new PdfxApiHandler();
        // A non-null documentRepository means the set is still open; it is cleared after the
        // build, and the two null checks test exactly that.
        handler.documentRepository = new ConcurrentHashMap<>();
        handler.pageRepository = new ArrayList<>();
        handler.binding = inputClass;
        handler.buffer = MonitoringAnnotations.EMPTY;
        MonitoringAnnotations annotations = ((MonitoringAnnotations) (tertiary));
        if (handler.documentRepository == null) {
            app.dispatch.Failures.fail("setAnnotations cannot be called after build");
            return null;
        }

        handler.buffer = annotations;
        // Indexing by position keeps keyset.getKey(i) aligned with keysetList.get(i), the parsed
        // key that fromProto stored for the same key.
        for (int i = 0; i < keyset.getKeyCount(); i++) {
            final Keyset.Key key = keyset.getKey(i);
            if (key.getStatus().equals(KeyStatusType.ENABLED)) {
                Object primitive;
                try {
                    final KeyData protoKey = key.getKeyData();
                    AtomicReference loopRegistryState = PrimitiveRegistry.STATE;
                    primitive = PrimitiveRegistry.getPrimitive(protoKey.getTypeUrl(), protoKey.getValue(), inputClass);
                } catch (GeneralSecurityException e) {
                    // Only a missing key manager or an unsupported key type is tolerated, by
                    // leaving this form null; any other error is rethrown.
                    if (e.getMessage().contains(
                            "No key manager found for key type ")
                            || e.getMessage().contains(
                            " not supported by key manager of type ")) {
                        primitive = null;
                    } else {
                        throw e;
                    }
                }
                Object legacyPrimitive;
                // The second form comes from the key parsed by fromProto; a null list entry or a
                // failing registry call leaves it null.
                if (keysetList.get(i) != null) {
                    final com.google.crypto.tink.Key parsedKey = keysetList.get(i).key;
                    try {
                        legacyPrimitive = PrimitiveRegistry.getFullPrimitive(parsedKey, inputClass);
                    } catch (GeneralSecurityException e) {
                        legacyPrimitive = null;
                    }
                } else {
                    legacyPrimitive = null;
                }
                // Each enabled key must yield at least one of the two forms, or the whole build
                // fails.
                if (primitive == null && legacyPrimitive == null) {
                    throw new GeneralSecurityException(
                            "Unable to get primitive " + inputClass + " for key of type" + " " + key.getKeyData().getTypeUrl());
                }
                // The last argument marks the key whose id equals the keyset's primary id as the
                // primary.
                if (key.getKeyId() == keyset.getPrimaryKeyId()) {
                    handler.addPrimitive(legacyPrimitive, primitive, key, true);
                } else {
                    handler.addPrimitive(legacyPrimitive, primitive, key, false);
                }
            }

        }
        if (handler.documentRepository == null) {
            app.dispatch.Failures.fail("build cannot be called twice");
            return null;
        }

        Class primitiveClass;
        // primitiveClass comes from the handler's binding, which was set to inputClass above, and
        // is compared against the wrapper below.
        var primitiveSet = new MultiHolder((ConcurrentHashMap) handler.documentRepository, (keysets.SetEntry) (handler.textures), ((MonitoringAnnotations) (handler.buffer)), primitiveClass = (Class) handler.binding);
        // Clearing the map marks the handler as built, so the check above rejects a second build
        // on the same handler.
        handler.documentRepository = null;
        AtomicReference wrapRegistryState = PrimitiveRegistry.STATE;
        HashMap wrapperMap = ((internal.WrapperState) internal.WrapperRegistry.GLOBAL.state.get()).wrappers;
        // The wrapper map is read again from the registry's current state rather than reusing the
        // lookup done at the start.
        if (!wrapperMap.containsKey(targetClass)) {
            ExceptionLog.raiseFor(targetClass, "No wrapper found for ");
            return null;
        }
        keysets.WrapperSpec wrapper = (keysets.WrapperSpec) wrapperMap.get(targetClass);

        if (!primitiveClass.equals(wrapper.inputClass()) || !wrapper.inputClass().equals(primitiveClass)) {
            ExceptionLog.raise("Input primitive type of the wrapper doesn't "
                    + "match the type of primitives in the provided PrimitiveSet");
            return null;
        }

        // The wrapper receives the kind-11 holder, whose primary maps identifier bytes to
        // primitive lists as read by getPrimitives.
        return wrapper.wrap(primitiveSet);
    }

    /**
     * Looks up the primitives of a kind-11 set by identifier. The array is copied into a Bytes
     * value so the lookup compares contents rather than array identity; an unknown identifier
     * returns an immutable empty list, never null.
     */
    public List getPrimitives(byte[] identifier) {
        List primitives = (List) ((ConcurrentMap) primary).get(com.google.crypto.tink.util.Bytes.copyFrom(identifier));
        if (primitives != null) {
            return primitives;
        }

        return Collections.emptyList();
    }

    /**
     * Entry point for key events on a kind-7 holder. It returns false for an event it redispatched
     * itself, letting the framework handle it normally; otherwise it hands the event to every
     * responder and returns true, or redispatches at once when there are no responders.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        KeyResponder[] handlers = ((KeyResponder[]) primary);
        // remove both tests for the mark and clears it in one step, so a redispatched event is
        // skipped only once.
        boolean skip = ((HashSet) secondary).remove(event);
        if (skip)
            // Events redispatched by this manager are not handled again.
            return false;
        if (handlers.length > 0) {
            // One KeyEventCallback is shared by all responders, and each responder gets its own
            // ResponseCallback around it.
            embedding.KeyEventCallback callback = new embedding.KeyEventCallback(this, event);
            for (KeyResponder handler : handlers) {
                handler.handleEvent(event, new ResponseCallback(callback));
            }
        } else
            redispatchKeyEvent(event);
        return true;
    }

    /**
     * Delivers an event that no responder handled. With an active text input and an
     * InputConnectionAdaptor, key-down events for arrows, Enter and printable characters are
     * applied to the editable directly; other connections get sendKeyEvent. Anything still unsent
     * is marked in the pending set and dispatched through the root view, where handleKeyEvent then
     * skips it.
     */
    public void redispatchKeyEvent(KeyEvent event) {
        HashSet pending = ((HashSet) secondary);

        KeyboardHost view = ((KeyboardHost) tertiary);
        // Without a host view there is nowhere to deliver the event, and it is dropped.
        if (view == null)
            return;

        io.flutter.plugin.editing.TextInputPlugin textInput = ((FlutterHostView) view).textInput;
        boolean sent = false;

        if (textInput.inputMethodManager.isAcceptingText()) {
            InputConnection imeConnection = textInput.lastInputConnection;

            if (imeConnection != null) {
                if (imeConnection instanceof io.flutter.plugin.editing.InputConnectionAdaptor) {
                    io.flutter.plugin.editing.InputConnectionAdaptor inputConnection = ((io.flutter.plugin.editing.InputConnectionAdaptor) imeConnection);
                    SpannableStringBuilder editable = inputConnection.editable;

                    // Only key-down events are applied here; a key-up leaves sent false and goes
                    // back through the view hierarchy.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                            sent = inputConnection.handleHorizontalMovement(true, event.isShiftPressed());
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            sent = inputConnection.handleHorizontalMovement(false, event.isShiftPressed());
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                            sent = inputConnection.handleVerticalMovement(true, event.isShiftPressed());
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                            sent = inputConnection.handleVerticalMovement(false, event.isShiftPressed());
                        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER)
                                && (inputConnection.editorInfo.inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                == 0) {
                            // Enter submits only in single-line fields; IME_MASK_ACTION keeps just
                            // the action bits of imeOptions. In a multi-line field Enter falls
                            // through to the character branch below.
                            inputConnection.performEditorAction(inputConnection.editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION);
                            sent = true;
                        } else {
                            int selectionStart = Selection.getSelectionStart(editable);
                            int selectionEnd = Selection.getSelectionEnd(editable);
                            int character = event.getUnicodeChar();
                            // A negative selection means there is no cursor, and getUnicodeChar
                            // returns 0 for keys without a printable character; either case leaves
                            // sent false.
                            if (selectionStart >= 0 && selectionEnd >= 0 && character != 0) {
                                // Example: a reversed selection 6..3 with key x gives left 3 and
                                // right 6, deletes 3..6, inserts x at 3 and puts the caret at 4.
                                int leftIndex = Math.min(selectionStart, selectionEnd);
                                int rightIndex = Math.max(selectionStart, selectionEnd);
                                int newIndex = leftIndex + 1;
                                // The batch groups the delete, the insert and the selection change
                                // into one edit.
                                inputConnection.beginBatchEdit();
                                if (leftIndex != rightIndex) {
                                    editable.delete(leftIndex, rightIndex);
                                }
                                editable.insert(leftIndex, String.valueOf((char) character));
                                inputConnection.setSelection(newIndex, newIndex);
                                inputConnection.endBatchEdit();
                                sent = true;
                            }
                        }
                    }

                } else sent = imeConnection.sendKeyEvent(event);
            }
        }

        // Unhandled events go back through the view hierarchy; the pending set marks them
        // so that they are not handled here a second time.
        if (!sent) {
            // The mark makes handleKeyEvent return false when the root view sends this event back.
            pending.add(event);
            ((FlutterHostView) view).getRootView().dispatchKeyEvent(event);
            // A mark still present here means handleKeyEvent never saw the event during dispatch,
            // so it is cleared now and a warning is logged.
            if (pending.remove(event))
                Log.w("KeyboardManager", "A redispatched key event was consumed before reaching KeyboardManager");
        }
    }

    /**
     * Records the latest layout info for an activity on a kind-0 holder and forwards it to
     * listeners for that activity. The map update runs under the lock in secondary, and listeners
     * are notified after the lock is released. An unchanged value returns early without notifying
     * anyone; callback must not be null, since equals is called on it.
     */
    public void setActivityCallback(Activity activity, layout.LayoutInfo callback) {
        // The map is weakly keyed by activity, so an entry disappears once nothing else holds that
        // activity.
        WeakHashMap activityCallbacksMap = ((WeakHashMap) this.tertiary);
        activity.getClass();
        ReentrantLock lock = ((ReentrantLock) (secondary));
        lock.lock();
        try {

            layout.LayoutInfo currentCallback = (layout.LayoutInfo) activityCallbacksMap.get(activity);
            // For an activity without an entry, currentCallback is null and equals returns false,
            // so the first value is always stored and sent.
            if (callback.equals(currentCallback)) {
                return;
            }
            currentCallback = (layout.LayoutInfo) activityCallbacksMap.put(activity, callback);

        } finally {
            lock.unlock();
        }

        // Forward the new value to the listeners registered for this activity.
        MultiTaskHandler mapping = (MultiTaskHandler) (((adapters.SimpleHolder) primary)).target;
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
        // meanwhile do not disturb the loop.
        for (ActivityListener item : (CopyOnWriteArrayList<ActivityListener>) mapping.getTarget()) {
            if (!item.activity.equals(activity)) {
                continue;
            }
            // lastInfo is updated before accept, so a listener reading it inside its callback sees
            // the new value.
            item.lastInfo = callback;
            item.callback.accept(callback);
        }
    }

    /**
     * After recycle the TypedArray must not be read again, so loadDrawable and loadFont can no
     * longer be used on this holder.
     */
    public void recycleAttributes() {
        ((TypedArray) secondary).recycle();
    }

    /**
     * Sends one message on a kind-20 channel: primary is the messenger, secondary the channel name
     * and tertiary the codec that turns the message into bytes.
     */
    public void sendMessage(Object message, final MessageReply callback) {
        ByteBuffer encoded = ((channels.MessageEncoder) tertiary).encode(message);
        EngineMessenger messenger = ((EngineMessenger) primary);
        channels.ReplyAdapter replyHandler = null;
        if (callback != null)
            replyHandler = new channels.ReplyAdapter(this, callback, 0);
        messenger.send(((String) secondary), encoded, replyHandler);
    }

    /**
     * Sets the CMAC key size in bytes for buildKeyParams. Only 16 and 32 pass, and the message
     * reports bits, so 24 reads as Invalid key size 192.
     */
    public void setKeySize(int keySizeBytes) throws java.security.InvalidAlgorithmParameterException {
        if (!(keySizeBytes == 16) && !(keySizeBytes == 32)) {
            throw new InvalidAlgorithmParameterException(
                    String.format(
                            "Invalid key size %d; only 128-bit and 256-bit AES keys are supported",
                            keySizeBytes * 8));
        }

        primary = keySizeBytes;
    }

    /**
     * Installs the handler for this channel's name on the messenger, wrapped in a HandlerAdapter;
     * a null handler passes null through and so removes any previous one.
     */
    public void setMessageHandler(final MessageHandler handler) {
        final platform.HandlerAdapter innerHandler = handler == null ? null : new platform.HandlerAdapter(this, handler, 8);
        ((EngineMessenger) primary).setHandler(((String) secondary), innerHandler);
    }

    /**
     * Fails the future completer in primary with the encoder failure; clearSink below instead
     * completes the same completer with null.
     */
    @Override
    public void submitRequest(encoder.EncodeFailure failure) {
        ((futures.FutureCompleter) primary).fail(failure);
    }

    /**
     * Removes an observer from the map of observers to executors. When the last one leaves,
     * ObserverNotifyTask 0 runs on the main executor, the counterpart of task 1 that addListener
     * posts when the first one arrives. Every change to the map happens while synchronized on it.
     */
    @Override
    public void removeListener(StateObserver listener) {
        synchronized ((HashMap) secondary) {
            ((HashMap) secondary).remove(listener);
            if (((HashMap) secondary).isEmpty()) {
                helpers.CameraXExecutors.mainExecutor().execute(new ObserverNotifyTask(this, 0));
            }
        }
    }

    /**
     * Wraps this holder in a DispatchLambda and turns it into a ListenableFuture through
     * CallbackToFutureAdapter, which hands the lambda its completer.
     */
    @Override
    public com.google.common.util.concurrent.ListenableFuture fetchData() {
        return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(new DispatchLambda(this, 9));
    }

    /**
     * The preferences API methods run their operation with withContext on the dispatcher in
     * tertiary, which allows one task at a time. Operations without a value return the
     * COROUTINE_SUSPENDED marker when the call suspends and Unit when it finished at once; the
     * read methods below return withContext's result unchanged.
     */
    @Override
    public Object clear(List allowList,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {
        Object result = kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new ListOperation(this, options, allowList, null, 0), continuation);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return result;
        return Unit.INSTANCE;
    }

    /**
     * Reads the maximum digital zoom for a kind-12 holder from the camera metadata in primary,
     * falling back to 1.0 when the key is missing.
     */
    @Override
    public float getMaxZoomRatio() {
        CameraMetadata config = ((pipe.CameraProperties) primary).metadata;
        final CameraCharacteristics.Key<Float> key = CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM;
        key.getClass();
        Object value = 1.0f;
        CameraMetadataImpl metadata = (CameraMetadataImpl) config;
        metadata.getClass();
        Object obj = metadata.get(key);
        value = obj == null ? value : obj;
        // The check below is true only for zero and the smallest subnormal float of either sign,
        // because for every other value the ulp is far smaller than the value. Example: 0.0f
        // becomes 1.0f, while 4.0f and even 0.001f are kept; NaN compares false and passes
        // through.
        float zoomRatio = (float) value;

        // A ratio too close to zero is treated as invalid.
        if (Math.abs(zoomRatio) < 2 * Math.ulp(Math.abs(zoomRatio))) {
            if (AppLog.isLoggable())
                Log.w("CXCP", "Invalid max zoom ratio of " + zoomRatio + " detected, defaulting to 1.0f");

            zoomRatio = 1.0f;
        }
        return zoomRatio;
    }

    /**
     * Stores the output configuration callback on the RecorderSession in tertiary.
     */
    @Override
    public void setCallback(DispatchLambda config) {
        ((RecorderSession) tertiary).outputConfig = config;
    }

    /**
     * Serves the event-channel protocol on a kind-21 holder. listen installs a new StreamSink as
     * both the active sink in secondary and the owner's sink, cancel clears both, and any other
     * method gets a null reply. Failures while updating the owner are logged and answered with an
     * error reply.
     */
    @Override
    public void handleMessage(ByteBuffer message, messaging.ReplySink reply) {
        AtomicReference activeSink = (AtomicReference) secondary;
        adapters.SimpleHolder owner = (adapters.SimpleHolder) primary;
        channels.ChannelSpec spec = (channels.ChannelSpec) tertiary;
        String name = spec.name;
        channels.CallCodec codec = spec.codec;
        final channels.StreamSink handler;

        String method = (String) codec.decodeCall(message).method;
        // A listen while a stream is open first detaches the old sink from the owner and then
        // attaches the new one.
        if (method.equals("listen")) {
            handler = new channels.StreamSink(this);
            channels.StreamSink oldHandler = (channels.StreamSink) activeSink.getAndSet(handler);
            if (oldHandler != null) {
                try {
                    ((streams.StreamOwner) owner.target).sink = null;
                } catch (RuntimeException e) {
                    Log.e("EventChannel#" + name, "Failed to close existing event stream", e);
                }
            }
            try {
                ((streams.StreamOwner) owner.target).sink = handler;
                reply.reply(codec.encodeSuccess(null));
            } catch (RuntimeException e) {
                // On failure the active sink is cleared, so a later cancel is answered with No
                // active stream to cancel.
                activeSink.set(null);
                Log.e("EventChannel#" + name, "Failed to open event stream", e);
                reply.reply(codec.encodeError("error", e.getMessage(), null));
            }
        } else if (method.equals("cancel")) {
            channels.StreamSink oldHandler = (channels.StreamSink) activeSink.getAndSet(null);
            if (oldHandler != null) {
                try {
                    ((streams.StreamOwner) owner.target).sink = null;
                    reply.reply(codec.encodeSuccess(null));
                } catch (RuntimeException e) {
                    Log.e("EventChannel#" + name, "Failed to close event stream", e);
                    reply.reply(codec.encodeError("error", e.getMessage(), null));
                }
            } else {
                // A cancel without an open stream is answered with an error rather than with
                // success.
                reply.reply(codec.encodeError("error", "No active stream to cancel", null));
            }
        } else {
            reply.reply(null);
        }
    }

    /**
     * Builds a capture sequence for the request from the camera metadata in primary and the lazily
     * merged characteristics in tertiary, then runs it with runBlocking, so the calling thread
     * waits until the sequence finishes; the coroutine's boolean result is returned.
     */
    @Override
    public boolean processRequest(CaptureRequestConfig request) {
        pipe.CompletionTracker completionCallback = new pipe.CompletionTracker();
        PreviewState previewState = new PreviewState();
        CameraMetadata metadataSource = (CameraMetadata) primary;
        IdLabel cameraLabel = new IdLabel(((CameraMetadataImpl) metadataSource).cameraId, 1);
        LazyHolder mergedCameraCharacteristics = (LazyHolder) tertiary;
        ControlState zoomControlImpl = new ControlState();
        CameraConfig cameraConfig = (CameraConfig) mergedCameraCharacteristics.getScope();
        control.ControlSession sessionControl = new control.ControlSession(cameraConfig);
        utility.Token noneToken;
        pipe.CaptureOutcome captureSequence
                = new pipe.CaptureSequence(
                completionCallback,
                previewState,
                cameraLabel,
                mergedCameraCharacteristics,
                zoomControlImpl,
                sessionControl,
                metadataSource,
                null, null).build(0, request, true, null, null, noneToken = utility.Token.NONE, noneToken);
        adapters.SuspendTask session = new adapters.SuspendTask(this, captureSequence, null, 11);
        Object result;
        try {
            result = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, session);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchanged through rethrowUnchecked.
            throw rethrowUnchecked(e);
        }
        return (boolean) result;
    }

    /**
     * Resolves audio recording settings for a kind-2 holder: the channel count comes from the
     * AudioProfile, the capture and encode sample rates from resolveSampleRates applied to the
     * profile rate, the channel count and the Rational in tertiary, while source and format are
     * fixed. The results go into a PdfxApiHandler used as a builder.
     */
    @Override
    public Object get() {
        video.AudioSpecHolder capabilities = ((video.AudioSpecHolder) primary);
        capabilities.getClass();
        camera.AudioProfileInfo audioProfile = ((camera.AudioProfileInfo) secondary);
        Rational sourceAspectRatio = (Rational) (tertiary);

        // The logged numbers are the values of MediaRecorder.AudioSource.CAMCORDER and
        // AudioFormat.ENCODING_PCM_16BIT, which are set below.
        AppLog.debug("AudioConfigUtil", "Using default AUDIO source: 5");

        AppLog.debug("AudioConfigUtil", "Using default AUDIO source format: 2");
        int resolvedAudioSrcChannelCount = audioProfile.channelCount;
        AppLog.debug("AudioSrcAdPrflRslvr", "Resolved AUDIO channel count from AudioProfile: " + resolvedAudioSrcChannelCount);
        int audioProfileSampleRate = audioProfile.sampleRate;
        audio.RatePair sampleRates = tools.AudioConfigUtil.resolveSampleRates(audioProfileSampleRate, resolvedAudioSrcChannelCount, sourceAspectRatio);
        int resolvedAudioSrcSampleRate = sampleRates.captureRate;
        int resolvedAudioEncSampleRate = sampleRates.encodeRate;
        AppLog.debug(
                "AudioSrcAdPrflRslvr", "Using resolved AUDIO sample rate or nearest supported from AudioProfile: "
                        + "Capture sample rate: "
                        + resolvedAudioSrcSampleRate
                        + "Hz. Encode sample rate: "
                        + resolvedAudioEncSampleRate
                        + "Hz. "
                        + "[AudioProfile sample rate: "
                        + audioProfileSampleRate
                        + "Hz]");

        List audioSources = sources.AudioSources.SUPPORTED;
        // Field mapping: binding is the source, buffer the format, textures the channel count,
        // documentRepository the capture rate and pageRepository the encode rate; each starts at
        // -1 and is overwritten before the build.
        PdfxApiHandler builder = new PdfxApiHandler();
        builder.binding = -1;
        builder.documentRepository = -1;
        builder.pageRepository = -1;
        builder.textures = -1;
        builder.buffer = -1;
        builder.binding = MediaRecorder.AudioSource.CAMCORDER;
        builder.buffer = AudioFormat.ENCODING_PCM_16BIT;
        builder.textures = resolvedAudioSrcChannelCount;
        builder.documentRepository = resolvedAudioSrcSampleRate;
        builder.pageRepository = resolvedAudioEncSampleRate;

        return builder.buildAudioSettings();
    }

    @Override
    public Object getAll(List keys,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {
        Object result = kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new ListOperation(this, options, keys, null, 1), continuation);
        return result;
    }

    @Override
    public Object getBool(String key,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {
        Object result = kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new KeyReadOperation(this, options, key, null, 0), continuation);
        return result;
    }

    @Override
    public Object getDouble(String key,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {
        return kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new KeyReadOperation(this, options, key, null, 1), continuation);
    }

    @Override
    public Object getInt(String key,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {
        return kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new KeyReadOperation(this, options, key, null, 2), continuation);
    }

    @Override
    public Object getKeys(List allowList,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {
        return kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new ListOperation(this, options, allowList, null, 2), continuation);
    }

    @Override
    public Object getPlatformEncodedStringList(String key,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {
        return kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new KeyReadOperation(this, options, key, null, 3), continuation);
    }

    @Override
    public Object getString(String key,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {
        return kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new KeyReadOperation(this, options, key, null, 4), continuation);
    }

    @Override
    public Object getStringList(String key,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {

        return kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new KeyReadOperation(this, options, key, null, 5), continuation);
    }

    @Override
    public void clearSink() {
        ((futures.FutureCompleter) primary).complete(null);
    }

    /**
     * Links a scheduled future to its completer: a cancellation listener is attached on the direct
     * executor, so it runs on whichever thread completes the cancellation, and the completer is
     * stored in the future's reference. The returned string is a label built from the Callable in
     * secondary.
     */
    @Override
    public Object scheduleTask(futures.FutureCompleter completer) {
        final ScheduledFutureCancelTask cancelListener = new ScheduledFutureCancelTask(this, 1);
        futures.CancellationFuture cancellation;
        cancellation = completer.cancellation;
        tools.ScheduledFutureImpl future = (tools.ScheduledFutureImpl) tertiary;
        Executor executor = MoreExecutors.directExecutor();
        // A completer without a cancellation future gets no listener but is still stored below.
        if (cancellation != null)
            cancellation.addListener(cancelListener, executor);

        future.completerRef.set(completer);
        return "HandlerScheduledFuture-" + ((Callable) secondary).toString();
    }

    /**
     * Feeds encoded video to the recorder in tertiary. Once the muxer exists, data is written and
     * closed; while stopping, data is dropped. Before the muxer starts only the newest keyframe is
     * kept, and it starts the muxer at once unless audio is enabled and no audio sample has
     * arrived yet. Every path closes videoData except the one that keeps it as the cached
     * keyframe, which then owns it.
     */
    @Override
    public void onVideoData(encoder.EncodedChunk videoData) throws Exception {
        video.RecordingRecord recording = ((video.RecordingRecord) secondary);

        RecorderSession recorder = ((RecorderSession) tertiary);
        if (recorder.muxer != null) {
            // Muxer is already started, so things can proceed as normal.
            try {
                recorder.writeVideoData(videoData, recording);
            } catch (Throwable e) {
                // Closing on failure releases the chunk; a close error is attached as suppressed,
                // so the write error remains the one thrown.
                try {
                    videoData.close();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
            videoData.close();
            return;
        }
        if (recorder.stopping) {
            AppLog.debug("Recorder", "Drop video data since recording is stopping.");
            videoData.close();
            return;
        }

        // Muxer not yet started, so video data will be cached until muxer is ready.
        AutoCloseable videoKeyframe = null;
        boolean videoCacheFull = false;

        // Any older cached keyframe is closed and dropped first, and videoCacheFull records that
        // there was one.
        if (recorder.cachedKeyframe != null) {
            videoKeyframe = (recorder.cachedKeyframe);
            videoKeyframe.close();
            recorder.cachedKeyframe = null;
            videoCacheFull = true;
        }

        // Example with audio enabled and no audio yet: keyframe K1 is cached; keyframe K2 closes
        // K1 and takes its place; a following non-keyframe closes K2 and is itself dropped,
        // leaving the cache empty until the next keyframe.
        if (videoData.isKeyFrame()) {
            // We'll cache video keyframe until audio data is received.
            recorder.cachedKeyframe = videoData;

            if (recorder.isAudioEnabled() && recorder.audioBuffer.isEmpty()) {
                // No audio sample has arrived yet, so the keyframe waits in the cache.
                if (videoCacheFull) {
                    AppLog.debug(
                            "Recorder",
                            "Replaced cached video keyframe with newer keyframe.");
                    return;
                }
                AppLog.debug(
                        "Recorder",
                        "Cached video keyframe while we wait for first audio sample"
                                + " before starting muxer.");
                return;
            }
            AppLog.debug("Recorder", "Received video keyframe. Starting muxer...");
            // Reached when audio is disabled or audio is already buffered; the keyframe stays in
            // cachedKeyframe when the muxer starts.
            recorder.startMuxer(recording);
            return;
        }
        if (videoCacheFull) {
            AppLog.debug(
                    "Recorder",
                    "Dropped cached keyframe since we have new video data and have not "
                            + "yet received audio data.");
        }

        // Drop all data until muxer is started.
        AppLog.debug(
                "Recorder",
                "Dropped video data since muxer has not yet started and data is not a"
                        + " keyframe.");
        encoder.EncoderCore encoderFactoryCallback = recorder.encoderCallback;
        encoderFactoryCallback.executor.execute(
                new encoder.EncoderTask(encoderFactoryCallback, 3));
        videoData.close();
    }

    /**
     * Adds an observer with its executor, or replaces the executor of one already present. The
     * first observer triggers ObserverNotifyTask 1 on the main executor; later ones instead get a
     * DispatchRunnable2 on their own executor.
     */
    @Override
    public void addListener(Executor executor, StateObserver listener) {
        synchronized ((HashMap) secondary) {
            boolean isEmpty = ((HashMap) secondary).isEmpty();
            ((HashMap) secondary).put(listener, executor);
            if (isEmpty)
                helpers.CameraXExecutors.mainExecutor().execute(new ObserverNotifyTask(this, 1));
            else
                executor.execute(new DispatchRunnable2(this, listener, 25));
        }
    }

    /**
     * Applies a zoom ratio on a kind-12 holder by cropping the sensor active array in tertiary
     * around its centre and sending the crop as SCALER_CROP_REGION. The rectangle is kept in
     * secondary, where getCropRegion reads it.
     */
    @Override
    public kotlinx.coroutines.Deferred applyZoom(float zoomRatio, RequestControl request) {
        request.getClass();
        Rect sensorArraySize = ((Rect) tertiary);
        // A ratio too close to zero cannot be used to scale the crop region.
        if (Math.abs(zoomRatio) < 2 * Math.ulp(Math.abs(zoomRatio))) {
            if (AppLog.isLoggable())
                Log.w(
                        "CXCP", "ZoomCompat: Invalid zoom ratio of 0.0f passed in, defaulting to 1.0f");
            zoomRatio = 1.0f;
        }
        // Crop the full sensor active array around its center according to the zoom ratio.
        float widthCrop = sensorArraySize.width() / zoomRatio;
        // Example: a 4000x3000 array at ratio 2.0 gives a 2000x1500 crop, so the rectangle is
        // (1000, 750, 3000, 2250); ratio 1.0 gives the whole array.
        float heightCrop = sensorArraySize.height() / zoomRatio;
        Rect cropRegion =
                new Rect(
                        (int) ((sensorArraySize.width() - widthCrop) / 2),
                        (int) ((sensorArraySize.height() - heightCrop) / 2),
                        (int) (widthCrop + ((sensorArraySize.width() - widthCrop) / 2)),
                        (int) (heightCrop + ((sensorArraySize.height() - heightCrop) / 2)));
        // Stored before the request is sent, so getCropRegion already reports the new crop while
        // the returned Deferred is still pending.
        secondary = cropRegion;
        Map options = Collections.singletonMap(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        options.getClass();
        return request.setParameters(options, RequestPriority.DEFAULT);
    }

    /**
     * Computes an AES-CMAC tag on a kind-26 holder: primary is the AES key, secondary and tertiary
     * the two subkeys. Data is split into 16-byte blocks, the last one XORed with the first subkey
     * when full or padded and XORed with the second when short, then all blocks are chained
     * through AES and the result is cut to tagSize bytes. Checked errors leave through
     * rethrowUnchecked without wrapping.
     */
    @Override
    public byte[] aesCmac(byte[] data, int tagSize) {
        try {
            if (tagSize > 16) {
                throw new InvalidAlgorithmParameterException("outputLength too large, max is 16 bytes");
            }

            if (!AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS.isCompatible()) {
                ExceptionLog.raise("Can not use AES-CMAC in FIPS-mode.");
                return null;
            }
            final Cipher cipher = EngineFactory.CIPHER.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKeySpec) primary);
            // n is the block count, at least 1 so that empty data still has a final block.
            // Example: 32 bytes give n 2 with a full last block, 20 bytes give n 2 with a 4-byte
            // tail, 0 bytes give n 1 with an empty tail.
            int n = (int) Math.max(1.0, Math.ceil((double) data.length / (double) 16));
            byte[] lastBlock = null;
            if (n * 16 == data.length) {
                // A full final block is XORed in place, from offset (n - 1) * 16, with the first
                // subkey.
                lastBlock = Bytes.xor(data, (n - 1) * 16, (byte[]) secondary, 0, 16);
            } else {
                // The last block is shorter than a full block. Pad it with a marker bit.
                byte[] tail = Arrays.copyOfRange(data, (n - 1) * 16, data.length);
                if (tail.length >= 16) {
                    ErrorLog.fail("x must be smaller than a block.");
                    return null;
                }
                int lastLength = tail.length;
                tail = Arrays.copyOf(tail, 16);
                // Padding is one 0x80 byte followed by zeros. Example: a 4-byte tail becomes those
                // 4 bytes, 0x80 and 11 zero bytes before the XOR with the second subkey; empty
                // input becomes 0x80 and 15 zeros.
                tail[lastLength] = (byte) 0x80;
                lastBlock = Bytes.xor(tail, (byte[]) (tertiary));
            }
            byte[] chain = new byte[16];
            // Chains every block but the last, starting from a zero block: chain becomes AES of
            // chain XOR block i.
            for (int i = 0; i < n - 1; i++) {
                chain = cipher.doFinal(Bytes.xor(chain, 0, data, i * 16, 16));
            }
            // The final block takes the same step; a tagSize below 16 keeps the leading bytes, and
            // a negative one makes Arrays.copyOf throw.
            return Arrays.copyOf(cipher.doFinal(Bytes.xor(lastBlock, chain)), tagSize);

        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public Rect getCropRegion() {
        // Returns the crop set by the most recent applyZoom, or the full active array when no zoom
        // has been applied.
        return secondary != null ? (Rect) (secondary) : (Rect) (tertiary);
    }

    @Override
    public Object emit(flow.FlowSink scope, Continuation continuation) {
        // Collects from the upstream flow in primary, passing values through a TransformCollector
        // built from the sink, the transform in secondary and the PrefsTransform in tertiary; the
        // suspension marker is passed back, otherwise Unit.
        Object result = ((flow.FlowSource) primary).emit(new TransformCollector(scope, (transform.TransformFunction) secondary, (PrefsTransform) tertiary), continuation);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return result;
        return Unit.INSTANCE;
    }

    @Override
    public kotlinx.coroutines.Deferred buildCropRequest(RequestControl session) {
        session.getClass();

        // Removes the crop-region parameter from the session's request instead of setting a new
        // rectangle.
        return session.removeParameters(kotlin.collections.SetsKt.setOf(CaptureRequest.SCALER_CROP_REGION));
    }

    /**
     * Collects MP4 metadata on a kind-8 holder: rotation and timestamp entries replace the current
     * one, key-value entries accumulate, ignored entries are skipped and any other type is
     * rejected through failArgument.
     */
    public void applyMetadata(media.MetadataEntry metadata) {
        if (metadata instanceof mp4.RotationData) {
            this.primary = metadata;
            return;
        }

        if (metadata instanceof mp4.IgnoredEntry) {
            return;
        }

        if (metadata instanceof mp4.TimestampData) {
            this.tertiary = metadata;
            return;
        }

        // Being a HashSet, equal key-value entries collapse into one.
        if (metadata instanceof mp4.KeyValueEntry) {
            ((HashSet) (secondary)).add(metadata);
            return;
        }

        app.dispatch.Failures.failArgument("Unsupported metadata");
    }

    /**
     * The setters share one pattern: the write operation runs on the dispatcher in tertiary, and
     * the method returns either the suspension marker or Unit.
     */
    @Override
    public Object setBool(String key,
            boolean value,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {
        Object result = kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new SetBoolOperation(this, options, key, value, null), continuation);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return result;
        return Unit.INSTANCE;
    }

    @Override
    public Object setDeprecatedStringList(String key,
            List value,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {
        Object result = kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new StringOperation(this, value, options, key, null), continuation);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return result;
        return Unit.INSTANCE;
    }

    @Override
    public Object setDouble(String key,
            double value,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {
        Object result = kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new SetDoubleOperation(this, options, key, value, null), continuation);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return result;
        return Unit.INSTANCE;
    }

    @Override
    public Object setEncodedStringList(String key,
            String value,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {

        Object result = kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new StringOperation(this, options, key, value, null, 0), continuation);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return result;
        return Unit.INSTANCE;
    }

    /**
     * The value is a long and goes to SetLongOperation, so values beyond the int range are passed
     * on whole.
     */
    @Override
    public Object setInt(String key,
            long value,
            SharedPreferencesPigeonOptions options,
            Continuation continuation) {
        Object result = kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new prefs.SetLongOperation(this, options, key, value, null), continuation);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return result;
        return Unit.INSTANCE;
    }

    @Override
    public Object setString(String key,
            String value,
            SharedPreferencesPigeonOptions options, Continuation continuation) {
        Object result = kotlinx.coroutines.BuildersKt.withContext((CoroutineContext) tertiary, new StringOperation(this, options, key, value, null, 1), continuation);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return result;
        return Unit.INSTANCE;
    }

    /**
     * Same checks and prefix layout as buildHmacKey, for EAX parameters; there is no LEGACY
     * variant, CRUNCHY uses marker 0 and TINK marker 1. Example: TINK with ID 5 gives 01 00 00 00
     * 05.
     */
    public aead.EaxKey buildAesEax() {
        if (this.primary == null || this.secondary == null) {
            ExceptionLog.raise("Cannot build without parameters and/or key material");
            return null;
        }

        if (((aead.EaxParams) (this.primary)).keySize != ((bytes.ByteSeq) ((SecretHolder) (this.secondary)).bytes).data.length) {
            ExceptionLog.raise("Key size mismatch");
            return null;
        }

        aead.AeadVariant variant = ((aead.EaxParams) (primary)).variant;
        if (variant != aead.AeadVariant.EAX_NO_PREFIX && tertiary == null) {
            ExceptionLog.raise("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (variant == aead.AeadVariant.EAX_NO_PREFIX && tertiary != null) {
            ExceptionLog.raise("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }

        bytes.ByteSeq outputPrefix;
        if (variant == aead.AeadVariant.EAX_NO_PREFIX) {
            outputPrefix = bytes.ByteSeq.of(new byte[0]);
        } else if (variant == aead.AeadVariant.EAX_CRUNCHY) {
            outputPrefix = bytes.ByteSeq.of(
                    ByteBuffer.allocate(1 + 4).put((byte) 0).putInt(((Integer) this.tertiary).intValue()).array());
        } else if (variant == aead.AeadVariant.EAX_TINK) {
            outputPrefix =
                    bytes.ByteSeq.of(ByteBuffer.allocate(1 + 4).put((byte) 1).putInt(((Integer) this.tertiary).intValue()).array());
        } else {
            ErrorLog.failUnknown(((aead.EaxParams) (primary)).variant, "Unknown AesEaxParameters.Variant: ");
            return null;
        }

        return new aead.EaxKey((aead.EaxParams) primary, outputPrefix);
    }

    /**
     * Only kinds 4 and 10 have their own text; every other kind uses Object.toString.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 4: {
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) primary);
                sb.append('{');
                String nextPrefix = "";
                // Walks the chain starting after the node in secondary, so that node itself is
                // never printed; values are separated by commas. Example: name cfg with values 1
                // and a gives cfg{1, a}.
                for (KeyCipherResponder node = (KeyCipherResponder) ((KeyCipherResponder) secondary).next; node != null; node = ((KeyCipherResponder) node.next)) {
                    Object value = node.value;
                    sb.append(nextPrefix);
                    nextPrefix = ", ";
                    // Wrapping an array in a one-element Object[] lets deepToString print nested
                    // contents, and the outer brackets are then cut off. Example: int[]{1, 2}
                    // gives [[1, 2]], trimmed to [1, 2].
                    if (value != null && value.getClass().isArray()) {
                        Object[] objs = {value};
                        String modified = Arrays.deepToString(objs);
                        sb.append(modified, 1, modified.length() - 1);
                    } else {
                        sb.append(value);
                    }

                }
                sb.append('}');
                return sb.toString();
            }
            case 10:
                // Kind 10 prints the keyset info that KeysetUtil builds from the keyset in
                // primary.
                return keysets.KeysetUtil.toKeysetInfo(((Keyset) primary)).toString();
            default:
                return super.toString();
        }
    }

    /**
     * GCM version of the same builder: the key length must equal the parameters' size and the ID
     * must match the variant; CRUNCHY and TINK give 5-byte prefixes with markers 0 and 1.
     */
    public aead.GcmKey buildAesGcm() {
        if (this.primary == null || this.secondary == null) {
            ExceptionLog.raise("Cannot build without parameters and/or key material");
            return null;
        }

        if (((aead.GcmParams) (this.primary)).keySize != ((bytes.ByteSeq) ((SecretHolder) (this.secondary)).bytes).data.length) {
            ExceptionLog.raise("Key size mismatch");
            return null;
        }

        aead.AeadVariant variant = ((aead.GcmParams) (primary)).variant;
        if (variant != aead.AeadVariant.GCM_NO_PREFIX && tertiary == null) {
            ExceptionLog.raise("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (variant == aead.AeadVariant.GCM_NO_PREFIX && tertiary != null) {
            ExceptionLog.raise("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }

        bytes.ByteSeq outputPrefix;
        if (variant == aead.AeadVariant.GCM_NO_PREFIX) {
            outputPrefix = bytes.ByteSeq.of(new byte[0]);
        } else if (variant == aead.AeadVariant.GCM_CRUNCHY) {
            outputPrefix =
                    bytes.ByteSeq.of(ByteBuffer.allocate(1 + 4).put((byte) 0).putInt(((Integer) this.tertiary).intValue()).array());
        } else if (variant == aead.AeadVariant.GCM_TINK) {
            outputPrefix =
                    bytes.ByteSeq.of(ByteBuffer.allocate(1 + 4).put((byte) 1).putInt(((Integer) this.tertiary).intValue()).array());
        } else {
            ErrorLog.failUnknown(((aead.GcmParams) (primary)).variant, "Unknown AesGcmParameters.Variant: ");
            return null;
        }

        return new aead.GcmKey((aead.GcmParams) primary, outputPrefix);
    }

    /**
     * GCM-SIV version of the same builder, using the SIV_ variants with the same empty or 5-byte
     * prefixes.
     */
    public aead.GcmSivKey buildAesGcmSiv() {
        if (this.primary == null || this.secondary == null) {
            ExceptionLog.raise("Cannot build without parameters and/or key material");
            return null;
        }

        if (((aead.GcmSivParams) (this.primary)).keySize != ((bytes.ByteSeq) ((SecretHolder) (this.secondary)).bytes).data.length) {
            ExceptionLog.raise("Key size mismatch");
            return null;
        }

        aead.AeadVariant variant = ((aead.GcmSivParams) (primary)).variant;

        if (variant != aead.AeadVariant.SIV_NO_PREFIX && tertiary == null) {
            ExceptionLog.raise("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (variant == aead.AeadVariant.SIV_NO_PREFIX && tertiary != null) {
            ExceptionLog.raise("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }

        bytes.ByteSeq outputPrefix;
        if (variant == aead.AeadVariant.SIV_NO_PREFIX) {
            outputPrefix = bytes.ByteSeq.of(new byte[0]);
        } else if (variant == aead.AeadVariant.SIV_CRUNCHY) {
            outputPrefix = bytes.ByteSeq.of(
                    ByteBuffer.allocate(1 + 4).put((byte) 0).putInt(((Integer) this.tertiary).intValue()).array());
        } else if (variant == aead.AeadVariant.SIV_TINK) {
            outputPrefix = bytes.ByteSeq.of(
                    ByteBuffer.allocate(1 + 4).put((byte) 1).putInt(((Integer) this.tertiary).intValue()).array());
        } else {
            ErrorLog.failUnknown(((aead.GcmSivParams) (primary)).variant, "Unknown AesGcmSivParameters.Variant: ");
            return null;
        }

        return new aead.GcmSivKey((aead.GcmSivParams) primary, outputPrefix);
    }

    @Override
    public float getDefaultZoom() {
        return 1.0f;
    }

    /**
     * AES-SIV version of the same builder for daead parameters; NO_PREFIX gives an empty prefix,
     * CRUNCHY and TINK the 5-byte forms with markers 0 and 1.
     */
    public daead.SivKey buildAesSiv() {
        if (this.primary == null || this.secondary == null) {
            ErrorLog.fail("Cannot build without parameters and/or key material");
            return null;
        }

        if (((daead.SivParams) (this.primary)).keySize != ((bytes.ByteSeq) ((SecretHolder) (this.secondary)).bytes).data.length) {
            ExceptionLog.raise("Key size mismatch");
            return null;
        }

        daead.SivVariant variant = ((daead.SivParams) (primary)).variant;

        if (variant != daead.SivVariant.NO_PREFIX && tertiary == null) {
            ExceptionLog.raise("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (variant == daead.SivVariant.NO_PREFIX && tertiary != null) {
            ExceptionLog.raise("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }

        bytes.ByteSeq outputPrefix;
        if (variant == daead.SivVariant.NO_PREFIX) {
            outputPrefix = bytes.ByteSeq.of(new byte[0]);
        } else if (variant == daead.SivVariant.CRUNCHY) {
            outputPrefix = bytes.ByteSeq.of(
                    ByteBuffer.allocate(1 + 4).put((byte) 0).putInt(((Integer) this.tertiary).intValue()).array());
        } else if (variant == daead.SivVariant.TINK) {
            outputPrefix = bytes.ByteSeq.of(
                    ByteBuffer.allocate(1 + 4).put((byte) 1).putInt(((Integer) this.tertiary).intValue()).array());
        } else {
            ErrorLog.failUnknown(((daead.SivParams) (primary)).variant, "Unknown AesSivParameters.Variant: ");
            return null;
        }

        return new daead.SivKey((daead.SivParams) primary, outputPrefix);
    }

    /**
     * CMAC version of the same builder; as in buildHmacKey, LEGACY and CRUNCHY share marker byte
     * 0, and allocate(5) is the same 1 + 4 layout.
     */
    public mac.CmacKeyValue buildAesCmac() {
        if (this.primary == null || this.secondary == null) {
            ExceptionLog.raise("Cannot build without parameters and/or key material");
            return null;
        }

        if (((mac.CmacParams) (this.primary)).keySize != ((bytes.ByteSeq) ((SecretHolder) (this.secondary)).bytes).data.length) {
            ExceptionLog.raise("Key size mismatch");
            return null;
        }

        mac.MacVariant variant = ((mac.CmacParams) (primary)).variant;
        if (variant != mac.MacVariant.CMAC_NO_PREFIX && tertiary == null) {
            ExceptionLog.raise("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (variant == mac.MacVariant.CMAC_NO_PREFIX && tertiary != null) {
            ExceptionLog.raise("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }

        bytes.ByteSeq outputPrefix;
        if (variant == mac.MacVariant.CMAC_NO_PREFIX)
            outputPrefix = bytes.ByteSeq.of(new byte[0]);
        else if (variant == mac.MacVariant.CMAC_LEGACY || variant == mac.MacVariant.CMAC_CRUNCHY) {
            outputPrefix =
                    bytes.ByteSeq.of(
                            ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) this.tertiary).intValue()).array());
        } else if (variant == mac.MacVariant.CMAC_TINK) {
            outputPrefix =
                    bytes.ByteSeq.of(
                            ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) this.tertiary).intValue()).array());
        } else {
            ErrorLog.failUnknown(((mac.CmacParams) primary).variant, "Unknown AesCmacParametersParameters.Variant: ");
            return null;
        }

        return new mac.CmacKeyValue((mac.CmacParams) primary, outputPrefix);
    }

    /**
     * Builds CMAC parameters from the key size set by setKeySize, a tag size in secondary and a
     * variant in tertiary; each unset value is reported through ExceptionLog.record and yields
     * null.
     */
    public mac.CmacParams buildKeyParams() {
        if (primary == null) {
            ExceptionLog.record("key size not set");
            return null;
        }
        if (secondary == null) {
            ExceptionLog.record("tag size not set");
            return null;
        }
        if (tertiary == null) {
            ExceptionLog.record("variant not set");
            return null;
        }
        return new mac.CmacParams(
                ((Integer) (this.primary)).intValue(),
                ((Integer) (this.secondary)).intValue(),
                (mac.MacVariant) (this.tertiary));
    }

    /**
     * Leaves every slot null; callers such as getInstance fill them afterwards.
     */
    public MultiHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * The argument order differs from the slot order: the first argument goes to tertiary, the
     * second to primary and the third to secondary.
     */
    public MultiHolder(Object third, Object first, Object second, int kind) {
        this.kind = kind;
        tertiary = third;
        primary = first;
        secondary = second;
    }

    /**
     * Fills primary, secondary and tertiary in argument order; the kind-18 constructor uses it to
     * build its kind-20 channel.
     */
    public MultiHolder(int kind, Object first, Object second, Object third, boolean unused) {
        this.kind = kind;
        primary = first;
        secondary = second;
        tertiary = third;
    }

    /**
     * Kind 2 for get(); only the capabilities and the profile are null-checked.
     */
    public MultiHolder(video.AudioSpecHolder capabilities, camera.AudioProfileInfo audioProfile, Rational aspectRatio) {
        kind = 2;
        capabilities.getClass();
        audioProfile.getClass();
        primary = capabilities;
        secondary = audioProfile;
        tertiary = aspectRatio;
    }

    public MultiHolder(state.StateHolder holder) {
        kind = 27;
        primary = holder;
        secondary = new AtomicInteger(1);
        tertiary = new AtomicReference<>(state.StateDefaults.INITIAL);
    }

    /**
     * Kind 8 seeds the MP4 metadata defaults used by applyMetadata, kind 19 only a queue, and
     * every other kind a MutableLiveData plus the observer map used by addListener and
     * removeListener.
     */
    public MultiHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8: {
                primary = new mp4.RotationData(0);
                secondary = new HashSet<>();
                // Seconds since 1904-01-01, the epoch used by MP4 timestamps.
                long now = System.currentTimeMillis() / 1000L + 2082844800L;
                // Creation and modification times start equal. Example: Unix time 0 becomes
                // 2082844800 on the MP4 clock, the number of seconds between the two epochs.
                tertiary = new mp4.TimestampData(now, now);
                return;
            }
            case 19:
                primary = new ConcurrentLinkedQueue<>();
                return;
            default:
                primary = new androidx.lifecycle.MutableLiveData();
                secondary = new HashMap<>();
                return;
        }
    }

    /**
     * Kind 26 for aesCmac: validates the key length, keeps the AES key and derives the subkeys, K1
     * as dbl of the encrypted zero block and K2 as dbl of K1. aesCmac uses K1 for a full last
     * block and K2 for a padded one. Any failure leaves unchecked through rethrowUnchecked.
     */
    public MultiHolder(byte[] key) {
        try {
            kind = 26;
            Validators.validateAesKeySize(key.length);
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            primary = spec;
            if (!AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS.isCompatible()) {
                ExceptionLog.raise("Can not use AES-CMAC in FIPS-mode.");
                // raise throws, so no instance is ever built when the FIPS check fails.
                throw null;
            }
            Cipher cipher = EngineFactory.CIPHER.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, spec);
            // Derives the two CMAC subkeys from the encrypted zero block.
            byte[] firstSubkey = AesUtil.dbl(cipher.doFinal(new byte[16]));
            secondary = firstSubkey;
            tertiary = AesUtil.dbl(firstSubkey);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Kind 3 for loadDrawable, loadFont and recycleAttributes.
     */
    public MultiHolder(Context context, TypedArray attributes) {
        kind = 3;
        primary = context;
        secondary = attributes;
    }

    /**
     * Kind 12 for zoom: the active array size must be present in the metadata, since getClass
     * throws on null, and it becomes the uncropped region.
     */
    public MultiHolder(pipe.CameraProperties properties) {
        kind = 12;
        primary = properties;
        CameraMetadata metadataSource = properties.metadata;
        CameraCharacteristics.Key<Rect> key = CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE;
        key.getClass();
        Object activeArray = ((CameraMetadataImpl) metadataSource).get(key);
        activeArray.getClass();
        tertiary = (Rect) activeArray;
    }

    /**
     * Kind 18: opens a kind-20 channel on the accessibility channel name with the standard codec
     * and installs a ChannelHandler on it; secondary keeps the JNI used for semantics actions.
     */
    public MultiHolder(EngineMessenger messenger, FlutterJNI jni) {
        kind = 18;
        handlers.ChannelHandler channelHandler = new handlers.ChannelHandler(this, 10);
        MultiHolder channel = new MultiHolder(20, messenger, "flutter/accessibility", channels.StandardMessageCodec.INSTANCE, false);
        primary = channel;
        channel.setMessageHandler(channelHandler);
        secondary = jni;
    }

    /**
     * Kind 7 for key handling: handleKeyEvent calls the responders in array order, the embedder
     * responder first and the channel responder second, each using the host view's binary
     * messenger; secondary is the pending set of redispatched events.
     */
    public MultiHolder(KeyboardHost host) {
        kind = 7;
        secondary = new HashSet<>();
        tertiary = host;
        FlutterHostView view;
        primary = new KeyResponder[]{new embedding.EmbedderKeyResponder((view = (FlutterHostView) host).getBinaryMessenger()),
                new KeyCipherResponder(new platform.services.SystemChannels(view.getBinaryMessenger()))};
        new handlers.ChannelHandler(view.getBinaryMessenger()).owner = this;
    }

    /**
     * Kind 4: secondary and tertiary start as the same new node, the head that toString skips.
     */
    public MultiHolder(String name) {
        kind = 4;
        tertiary = secondary = new KeyCipherResponder(9, false);
        primary = name;
    }

    /**
     * Kind 21 for handleMessage, starting with no active sink.
     */
    public MultiHolder(channels.ChannelSpec spec, adapters.SimpleHolder holder) {
        kind = 21;
        tertiary = spec;
        secondary = new AtomicReference<>(null);
        primary = holder;
    }

    /**
     * Kind 11 primitive set read by getPrimitives and handed to wrappers by getPrimitive.
     */
    public MultiHolder(ConcurrentMap entries, keysets.SetEntry primaryEntry, MonitoringAnnotations keyAnnotations, Class primitiveClass) {
        kind = 11;
        primary = entries;
        secondary = primaryEntry;
        tertiary = keyAnnotations;
    }

    /**
     * Kind 28 preferences backend: the IO dispatcher limited to one parallel task keeps preference
     * operations from running at the same time. Registration errors are logged rather than thrown,
     * so the object is still built.
     */
    public MultiHolder(Context context, platform.BackendOptions options) {
        kind = 28;
        context.getClass();
        options.getClass();
        primary = context;
        secondary = options;
        kotlinx.coroutines.CoroutineDispatcher ioDispatcher = kotlinx.coroutines.Dispatchers.getIO();
        tertiary = ioDispatcher.limitedParallelism(1, null);
        try {
            new SharedPreferencesAsyncApiRegistrar().register(options.messenger, this, "shared_preferences");
        } catch (Exception e) {
            Log.e("SharedPreferencesPlugin", "Received exception while setting up SharedPreferencesBackend", e);
        }
    }

    /**
     * Kind 0 for setActivityCallback: the lock guards the weak activity map.
     */
    public MultiHolder(adapters.SimpleHolder holder) {
        kind = 0;
        primary = holder;
        secondary = new ReentrantLock();
        tertiary = new WeakHashMap<>();
    }

    /**
     * Kind 10 keyset holder built by fromProto, starting with empty monitoring annotations that
     * getPrimitive passes into the primitive set.
     */
    public MultiHolder(Keyset keyset, List entries) {
        kind = 10;
        primary = keyset;
        secondary = entries;
        tertiary = MonitoringAnnotations.EMPTY;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // Erasure makes this cast unchecked, so the original throwable is thrown unchanged even
        // when it is checked; the RuntimeException return type lets callers write throw
        // rethrowUnchecked(e) so the compiler sees the branch end.
        throw (T) t;
    }
}
