/*
 * Plays the Dart side of the webview_flutter_android channels that MainActivity sets up. add()
 * places instances straight into the activity's InstanceManager, so calls that carry a Ref id find
 * them. listen() stands in for a Dart handler and records what the host sends. Several tests build
 * the chrome client, callbacks, view resolver and codec directly and check what they do with each
 * answer. The main looper is idled before asserting so that posted messages and timed release
 * checks have run.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.*;

import app.camera3.CameraUtilsKt;
import app.util.MultiHolder;
import com.shulefox.shulefox.Channels;
import com.shulefox.shulefox.MainActivity;
import io.flutter.plugin.platform.PlatformView;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.KeyPairGenerator;
import java.security.Principal;
import java.security.PrivateKey;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    /**
     * Each channel name is this prefix followed by "Class.method".
     */
    static final String PIGEON = "dev.flutter.pigeon.webview_flutter_android.";

    // The Dart side's codec: an instance goes as its id (type 128) and comes back as the id.
    static final class Ref {
        final long id;
        Ref(long id) { this.id = id; }
    }

    /**
     * writeValue sends a Ref as type byte 128 followed by its id encoded as an ordinary value.
     * readValueOfType reads that inner value back, so an instance in a reply arrives as a plain
     * Long id rather than a Ref.
     */
    static final DefaultCodec DART = new DefaultCodec(0) {
        @Override
        public void writeValue(ByteArrayOutputStream stream, Object value) {
            if (!(value instanceof Ref)) { super.writeValue(stream, value); return; }
            stream.write(128);
            super.writeValue(stream, ((Ref) value).id);
        }

        @Override
        public Object readValueOfType(byte type, ByteBuffer buffer) {
            return type == (byte) 128 ? readValue(buffer) : super.readValueOfType(type, buffer);
        }
    };

    final MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * The registrar's documentRepository is cast to InstanceManager so the tests can fill its maps
     * directly.
     */
    final InstanceManager manager = (InstanceManager) app.webViewRegistrar.documentRepository;

    /**
     * Fills all four maps the manager keeps: instance to id, id to weak reference, reference to
     * id, and id to instance. The reference is tied to manager.referenceQueue, and it is returned
     * so that a test can enqueue() it as if the instance had been collected.
     */
    InstanceReference add(long id, Object instance) {
        InstanceReference reference = new InstanceReference(instance, manager.referenceQueue);
        manager.identifiers.put(instance, id);
        manager.weakInstances.put(id, reference);
        manager.referenceIds.put(reference, id);
        manager.strongInstances.put(id, instance);
        return reference;
    }

    // Plays Dart's handler on name: records each message and answers a void success.
    List<Object> listen(String name) {
        List<Object> got = new ArrayList<>();
        // Every reply is [null], the shape of a void success, so the sending side sees success.
        new MultiHolder(20, app.messenger.flutter, name, DART, false).setMessageHandler((message, reply) -> {
            got.add(message);
            reply.reply(Collections.singletonList(null));
        });
        return got;
    }

    Object call(String method, Object... args) {
        // Sends the arguments as one list encoded with DART, so a Ref arrives as the id of an
        // instance added earlier.
        return Channels.call(app.messenger, PIGEON + method, DART, Arrays.asList(args));
    }

    @Test
    public void postMessageReachesDartOnlyForAKnownChannel() {
        List<Object> got = listen(PIGEON + "JavaScriptChannel.postMessage");
        JavaScriptChannel channel = new JavaScriptChannel("Print", new ApiHolder(app.webViewRegistrar));
        add(5, channel);
        channel.postMessage("hello");
        ShadowLooper.idleMainLooper();
        // The message carries the channel's instance id followed by the text, which gives [5L,
        // "hello"].
        assertEquals(Collections.singletonList(Arrays.asList(5L, "hello")), got);

        // This channel was never added to the manager, so nothing reaches Dart and a line is
        // logged under the "Helpers" tag.
        new JavaScriptChannel("Other", new ApiHolder(app.webViewRegistrar)).postMessage("lost");
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        assertTrue(ShadowLog.getLogsForTag("Helpers").get(0).msg.contains("not in the instance manager"));
    }

    @Test
    public void releasedInstancesAreReportedWithTheirIdUntilStopped() {
        List<Object> got = listen(PIGEON + "PigeonInternalInstanceManager.removeStrongReference");
        add(7, new Object()).enqueue();
        // After three seconds of looper time, the enqueued reference has been reported as [7L],
        // and both maps have dropped id 7.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList(Collections.singletonList(7L)), got);
        assertFalse(manager.weakInstances.containsKey(7L) || manager.strongInstances.containsKey(7L));

        // With finalizationStopped set, an enqueued reference is no longer reported, even after
        // six more seconds.
        manager.finalizationStopped = true;
        add(8, new Object()).enqueue();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, got.size());
    }

    @Test
    public void scrollChannelsActOnTheViewFoundById() {
        View view = new View(app);
        add(3, view);
        assertEquals(Collections.singletonList(null), call("View.scrollTo", new Ref(3), 10, 20));
        call("View.scrollBy", new Ref(3), 1, 2);
        // scrollBy adds to scrollTo, so (10+1, 20+2) is read back as the longs 11 and 22.
        assertEquals(Collections.singletonList(Arrays.asList(11L, 22L)), call("View.getScrollPosition", new Ref(3)));
        call("View.setVerticalScrollBarEnabled", new Ref(3), false);
        call("View.setOverScrollMode", new Ref(3), View.OVER_SCROLL_NEVER);
        assertFalse(view.isVerticalScrollBarEnabled());
        assertEquals(View.OVER_SCROLL_NEVER, view.getOverScrollMode());
        // An id the instance manager does not hold gets an error reply.
        assertEquals(3, ((List<?>) call("View.scrollTo", new Ref(4), 1, 1)).size());
    }

    @Test
    public void clientCertRequestsProceedIgnoreOrCancel() throws Exception {
        List<String> answers = new ArrayList<>();
        ClientCertRequest request = new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public Principal[] getPrincipals() { return null; }
            public String getHost() { return "h"; }
            public int getPort() { return 443; }
            public void proceed(PrivateKey key, java.security.cert.X509Certificate[] chain) {
                answers.add("proceed " + key.getAlgorithm() + " " + chain.length);
            }
            public void ignore() { answers.add("ignore"); }
            public void cancel() { answers.add("cancel"); }
        };
        add(1, request);
        // The generated key is registered as instance 2 so that Ref(2) resolves to it. The empty
        // list arrives as a zero-length chain, which gives "proceed RSA 0".
        add(2, KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
        call("ClientCertRequest.proceed", new Ref(1), new Ref(2), Collections.emptyList());
        call("ClientCertRequest.ignore", new Ref(1));
        call("ClientCertRequest.cancel", new Ref(1));
        assertEquals(Arrays.asList("proceed RSA 0", "ignore", "cancel"), answers);
    }

    @Test
    public void popupNavigationsLoadInTheOpener() {
        PopupChromeClient chrome = new PopupChromeClient();
        WebView opener = new WebView(app);
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, opener.new WebViewTransport());
        // With no webViewClient set, onCreateWindow declines and returns false.
        assertFalse(chrome.onCreateWindow(opener, false, true, message));

        boolean[] override = {false};
        chrome.webViewClient = new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return view == opener && override[0];
            }
        };
        // With a client set, it accepts, and it places a new WebView in the message's transport.
        assertTrue(chrome.onCreateWindow(opener, false, true, message));
        WebView popup = ((WebView.WebViewTransport) message.obj).getWebView();
        assertNotSame(opener, popup);
        WebViewClient client = shadowOf(popup).getWebViewClient();
        // When the opener's client does not override, the popup's URL is loaded in the opener and
        // the popup reports the load as handled.
        assertTrue(client.shouldOverrideUrlLoading(popup, request("https://a.test/1")));
        assertEquals("https://a.test/1", shadowOf(opener).getLastLoadedUrl());
        override[0] = true;
        // When the opener's client overrides, the opener stays on /1 and the popup loads nothing
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(popup, request("https://a.test/2")));
        assertEquals("https://a.test/1", shadowOf(opener).getLastLoadedUrl());
        assertNull(shadowOf(popup).getLastLoadedUrl());
    }

    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void dialogAndFileChooserAnswers() {
        WebChromeClientImpl owner = new WebChromeClientImpl(new ApiHolder(app.webViewRegistrar));
        AsyncResult failed = new AsyncResult(null, new RuntimeException("x"));
        JsResult.ResultReceiver none = r -> { };
        List<JsResult> results = new ArrayList<>();
        // Each pair is {tag, answer}. Tag 0 confirms on true and cancels on false or null. Tag 1
        // confirms on null. A failure neither confirms nor cancels under either tag, which the log
        // writes as "none".
        for (Object[] c : new Object[][] {{0, true}, {0, false}, {0, null}, {1, null}, {0, failed}, {1, failed}}) {
            results.add(new JsResult(none));
            // failed is reused as the same object so that the loop can tell it apart by ==.
            AsyncResult answer = c[1] == failed ? failed : new AsyncResult(c[1], null);
            new JsResultCallback(owner, results.get(results.size() - 1), (int) c[0]).invoke(answer);
        }
        for (AsyncResult answer : Arrays.asList(new AsyncResult("typed", null), new AsyncResult(null, null), failed)) {
            results.add(new JsPromptResult(none));
            // For prompts, text confirms with that text, null cancels, and a failure leaves the
            // result untouched.
            new LambdaCallback(owner, results.get(results.size() - 1), 0).invoke(answer);
        }
        StringBuilder log = new StringBuilder();
        for (JsResult r : results) {
            // A result counts as cancelled first, and otherwise as confirmed when getResult() is
            // true.
            log.append(shadowOf(r).wasCancelled() ? "cancel" : r.getResult() ? "confirm" : "none")
                    .append(r instanceof JsPromptResult ? "=" + ((JsPromptResult) r).getStringResult() : "").append(';');
        }
        assertEquals("confirm;cancel;cancel;confirm;none;none;confirm=typed;cancel=null;none=null;", log.toString());

        List<Object> files = new ArrayList<>();
        List<String> paths = Arrays.asList("file:///a.txt", "content://b/2");
        // With multiple selection on, both URIs are passed. With it off, only the first is passed.
        // A failure never calls the receiver, so exactly two arrays are recorded.
        new FileChooserCallback(owner, true, files::add).invoke(new AsyncResult(paths, null));
        new FileChooserCallback(owner, false, files::add).invoke(new AsyncResult(paths, null));
        new FileChooserCallback(owner, true, files::add).invoke(failed);
        assertEquals(2, files.size());
        assertArrayEquals(new Uri[] {Uri.parse("file:///a.txt"), Uri.parse("content://b/2")}, (Uri[]) files.get(0));
        assertArrayEquals(new Uri[] {Uri.parse("file:///a.txt")}, (Uri[]) files.get(1));
    }

    @Test
    public void platformViewResolverOutcomes() {
        // A plain View id is wrapped so that getView() returns it, and a PlatformView id is
        // returned as it is. A null id gives null, and an id the manager does not hold throws
        // IllegalStateException.
        PlatformViewResolver resolver = new PlatformViewResolver(manager);
        View view = new View(app);
        PlatformView platformView = new PlatformViewWrapper(view);
        add(1, view);
        add(2, platformView);
        assertSame(view, resolver.getViewById(1).getView());
        assertSame(platformView, resolver.getViewById(2));
        assertNull(resolver.getViewById(null));
        assertThrows(IllegalStateException.class, () -> resolver.getViewById(3));
    }

    @Test
    public void mixedContentModeWireValues() {
        DefaultCodec codec = (DefaultCodec) app.webViewRegistrar.getCodec();
        ByteBuffer wire = codec.encode(MixedContentMode.NEVER_ALLOW);
        byte[] bytes = new byte[wire.remaining()];
        wire.get(bytes);
        assertArrayEquals(new byte[] {(byte) 129, 3, 2, 0, 0, 0}, bytes);
        // Decoding the encoded constant gives back the same enum instance.
        assertSame(MixedContentMode.NEVER_ALLOW, codec.decode(codec.encode(MixedContentMode.NEVER_ALLOW)));
        // findByValue maps an ordinal back to its constant and returns null for 3.
        assertSame(MixedContentMode.NEVER_ALLOW, CameraUtilsKt.findByValue(MixedContentMode.NEVER_ALLOW.ordinal()));
        assertNull(CameraUtilsKt.findByValue(3));
    }
}
