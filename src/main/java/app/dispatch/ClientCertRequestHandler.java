/*
 * Answers one ClientCertRequest channel call per message. The first argument is always cast to the
 * request, so a wrong or unknown instance fails before any kind runs. Every success replies
 * [null], and every throwable is wrapped by ChannelError.
 */
package app.dispatch;

import android.webkit.ClientCertRequest;

import channels.MessageHandler;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import platform.services.MessageReply;

// Answers a ClientCertRequest: kind 0 cancel, 1 ignore, 2 proceed with a key and its chain. The
// request, key and certificates arrive as instances found by the registrar's codec.
public final class ClientCertRequestHandler implements MessageHandler {

    public final ClientCertRequestApi api;
    public final int kind;

    public ClientCertRequestHandler(ClientCertRequestApi api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Object message, MessageReply reply) {
        List args = (List) message;
        List<Object> wrapped;
        try {
            ClientCertRequest request = (ClientCertRequest) args.get(0);
            switch (kind) {
                case 0:
                    request.cancel();
                    break;
                case 1:
                    request.ignore();
                    break;
                // Any kind beyond 0 and 1 is treated as proceed.
                default:
                    // The chain arrives as a List and is copied into an X509Certificate array for
                    // proceed. A non-certificate element makes toArray throw ArrayStoreException,
                    // which is answered as an error.
                    List chain = (List) args.get(2);
                    request.proceed((PrivateKey) args.get(1),
                            (X509Certificate[]) chain.toArray(new X509Certificate[0]));
                    break;
            }
            wrapped = Collections.singletonList(null);
        } catch (Throwable error) {
            wrapped = ChannelError.wrap(error);
        }
        reply.reply(wrapped);
    }
}
