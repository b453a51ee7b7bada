/*
 * Serves scroll and inset calls on a web view's View, one call per message, with the kind fixed
 * when the handler is built. Numbers arrive boxed and are narrowed with intValue, and only kind 2
 * returns a value. Every call replies with a one-element list, and any throwable, such as a bad
 * cast, becomes ChannelError's error list.
 */
package app.dispatch;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import channels.MessageHandler;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import platform.services.MessageReply;

// Serves the web view's View calls. The first argument is the View, which the registrar's codec
// finds in the instance manager; kind selects the call.
public final class WebViewScrollHandler implements MessageHandler {

    public final int kind;
    public final ApiHolder api;

    public WebViewScrollHandler(int kind, ApiHolder api) {
        this.kind = kind;
        this.api = api;
    }

    @Override
    public void handleMessage(Object message, MessageReply reply) {
        List args = (List) message;
        List<Object> wrapped;
        try {
            View view = (View) args.get(0);
            Object result = null;
            switch (kind) {
                case 0:
                    // scrollTo sets an absolute offset, while kind 1's scrollBy adds to the
                    // current offset.
                    view.scrollTo(((Number) args.get(1)).intValue(), ((Number) args.get(2)).intValue());
                    break;
                case 1:
                    view.scrollBy(((Number) args.get(1)).intValue(), ((Number) args.get(2)).intValue());
                    break;
                case 2:
                    // The position is the pair [x, y].
                    result = Arrays.asList((long) view.getScrollX(), (long) view.getScrollY());
                    break;
                case 3:
                    // A null Boolean fails unboxing and is answered as an error.
                    view.setVerticalScrollBarEnabled((Boolean) args.get(1));
                    break;
                case 4:
                    view.setHorizontalScrollBarEnabled((Boolean) args.get(1));
                    break;
                case 5:
                    // The wire value is View's OVER_SCROLL_ALWAYS, _IF_CONTENT_SCROLLS or _NEVER.
                    view.setOverScrollMode(((Number) args.get(1)).intValue());
                    break;
                // Every kind above 5 takes this branch.
                default:
                    {
                        // The listed WindowInsets.Type masks are set to zero; an empty list removes
                        // the listener.
                        List types = (List) args.get(1);
                        if (types.isEmpty()) {
                            view.setOnApplyWindowInsetsListener(null);
                            break;
                        }
                        // The type masks are ORed into one, so [1, 2] gives 3 and both types are
                        // covered by a single setInsets call.
                        int mask = 0;
                        for (Object type : types) {
                            mask |= ((Number) type).intValue();
                        }
                        // The lambda needs an effectively final copy of the mask.
                        final int typeMask = mask;
                        // Each time insets are applied, they are rebuilt with the chosen types
                        // zeroed and every other type left as it came.
                        view.setOnApplyWindowInsetsListener(
                                (v, insets) -> new WindowInsets.Builder(insets).setInsets(typeMask, Insets.NONE).build());
                        break;
                    }
            }
            wrapped = Collections.singletonList(result);
        } catch (Throwable error) {
            wrapped = ChannelError.wrap(error);
        }
        reply.reply(wrapped);
    }
}
