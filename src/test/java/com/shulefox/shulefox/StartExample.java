/*
 * Starts MainActivity and uses PDFBox to build a one-page 200 by 100 PDF. It opens the PDF over
 * the PdfxApi channel, asks for the size of page 1, then writes and reads a string through the
 * shared preferences channel. Each call goes through Channels.call with the codec that the channel
 * expects, and the results are printed, not asserted.
 */
package com.shulefox.shulefox;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;
import messages.ApiCodec;
import messages.GetPageMessage;
import messages.GetPageReply;
import messages.OpenDataMessage;
import messages.OpenReply;

// The README's start: runs MainActivity under Robolectric and plays the Flutter side's part.
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();

        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage(new PDRectangle(200, 100)));
            document.save(pdf);
        }
        OpenDataMessage open = new OpenDataMessage();
        open.data = pdf.toByteArray();
        // Replies are lists whose first element is the result object; the cast assumes the call
        // succeeded.
        OpenReply opened = (OpenReply) ((List<?>) Channels.call(app.messenger,
                "dev.flutter.pigeon.PdfxApi.openDocumentData", ApiCodec.INSTANCE, Arrays.asList(open))).get(0);
        System.out.println("openDocumentData -> id " + opened.id + ", pages " + opened.pagesCount);

        GetPageMessage page = new GetPageMessage();
        // The id returned by openDocumentData ties this request to the document just opened; pages
        // are numbered from 1 here.
        page.documentId = opened.id;
        page.pageNumber = 1L;
        page.autoClose = true;
        GetPageReply size = (GetPageReply) ((List<?>) Channels.call(app.messenger,
                "dev.flutter.pigeon.PdfxApi.getPage", ApiCodec.INSTANCE, Arrays.asList(page))).get(0);
        System.out.println("getPage -> " + size.width + " x " + size.height);

        String prefs = SharedPreferencesAsyncApiRegistrar.PREFIX;
        // No file name selects the package's default preferences file, as SharedPreferencesTest
        // shows for the same options.
        SharedPreferencesPigeonOptions options = new SharedPreferencesPigeonOptions(null, false);
        System.out.println("setString -> " + Channels.call(app.messenger, prefs + "setString.shared_preferences",
                SharedPreferencesAsyncApiRegistrar.CODEC, Arrays.asList("greeting", "hello", options)));
        // Uses the same options as setString, so it reads back the value just written.
        System.out.println("getString -> " + Channels.call(app.messenger, prefs + "getString.shared_preferences",
                SharedPreferencesAsyncApiRegistrar.CODEC, Arrays.asList("greeting", options)));
    }
}
