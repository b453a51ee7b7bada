/*
 * Builds every platform-side handler in onCreate and binds them all to one MessageBus. The PDF
 * handler gets its binding, repositories and texture maps before PdfxApiHandler.setUp registers
 * it, while a second PdfxApiHandler instance serves the web view channels. A single
 * CameraRegistrar backs the camera info, live data, quality selector and camera selector APIs, and
 * the activity finally shows a FlutterHostView on the same messenger.
 */
package com.shulefox.shulefox;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;

import app.camera.FinalizationListener;
import app.camera4.CameraHelper;
import app.camerax.CameraInfoApi;
import app.camerax.CameraRegistrar;
import app.camerax.CameraSelectorApi;
import app.camerax.QualitySelectorApi;
import app.dispatch.ApiHolder;
import app.dispatch.ClientCertRequestApi;
import app.dispatch.InstanceManagerApi;
import app.dispatch.PdfxApiHandler;
import app.dispatch.InstanceManager;
import app.util.MultiHolder;

import embedding.FlutterHostView;
import engine.MessageBus;
import io.flutter.view.TextureRegistry;
import platform.BackendOptions;
import platform.services.SystemChannels;
import repository.Repository;

import static app.camera3.CameraUtilsKt.setUpCameraInfoChannels;
import static app.camera3.CameraUtilsKt.setUpLiveDataChannels;
import static app.camera3.CameraUtilsKt.setUpWebViewScrollChannels;

// The app's start: creates the Flutter engine stand-in and registers the plugins on its messenger.
public class MainActivity extends Activity {
    public MessageBus messenger;
    public PdfxApiHandler pdfApi;
    public PdfxApiHandler webViewRegistrar;
    public MultiHolder preferences;
    public MultiHolder keyboard;
    public MultiHolder accessibility;
    public SystemChannels system;
    public CameraRegistrar cameraRegistrar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, since every later setup call takes it.
        messenger = new MessageBus();

        // PDF API: the plugin binding with the context, textures and assets, and its repositories.
        pdfApi = new PdfxApiHandler();
        pdfApi.binding = new embedding.FlutterPluginBinding(this, new TextureRegistry(), new loader.FlutterLoader("flutter_assets"));
        pdfApi.documentRepository = new Repository();
        pdfApi.pageRepository = new Repository();
        pdfApi.textures = new SparseArray<>();
        pdfApi.buffer = new SparseArray<>();
        // All fields are assigned before setUp, so the handler is complete by the time it is
        // registered.
        PdfxApiHandler.setUp(messenger, pdfApi);

        preferences = new MultiHolder(this, new BackendOptions(messenger));

        // Web view: the registrar holds the messenger, the instance manager and the context.
        webViewRegistrar = new PdfxApiHandler();
        webViewRegistrar.binding = messenger;
        // The InstanceManager's finalization listener reports through an InstanceManagerApi on the
        // same messenger.
        webViewRegistrar.documentRepository =
                new InstanceManager(new FinalizationListener(new InstanceManagerApi(messenger)));
        webViewRegistrar.textures = this;
        setUpWebViewScrollChannels(messenger, new ApiHolder(webViewRegistrar));
        CameraHelper.wireClientCertRequestApi(messenger, new ClientCertRequestApi(webViewRegistrar));

        // Shared by the three camera APIs below; each holds this same instance.
        cameraRegistrar = new CameraRegistrar();
        CameraInfoApi cameraInfoApi = new CameraInfoApi(cameraRegistrar);
        // The same cameraInfoApi backs both the camera info and the live data channels.
        setUpCameraInfoChannels(messenger, cameraInfoApi);
        setUpLiveDataChannels(messenger, cameraInfoApi);
        CameraHelper.wireQualitySelectorApi(messenger, new QualitySelectorApi(cameraRegistrar));
        CameraHelper.wireCameraSelectorApi(messenger, new CameraSelectorApi(cameraRegistrar));

        system = new SystemChannels(messenger);
        // The engine's accessibility channel, with the FlutterJNI that the injector's loader keeps.
        accessibility = new MultiHolder(messenger, ((loader.EngineLoader) MultiHolder.getInstance().primary).flutterJNI);
        FlutterHostView view = new FlutterHostView(this, messenger);
        // The chained assignment stores the same keyboard holder in the view and in this field.
        view.keyboard = keyboard = new MultiHolder(view);
        setContentView(view);
    }
}
