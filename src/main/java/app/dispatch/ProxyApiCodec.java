/*
 * Extends the web view codec with instance references. On write, an object the instance manager
 * knows is sent as byte 128 followed by its id; on read, type 128 looks that id up again.
 * documentRepository must be an InstanceManager, or the casts throw.
 */
package app.dispatch;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

// The registrar's web view codec: an instance held by the instance manager goes over the channel
// as its id (type 128) and comes back as that instance.
public final class ProxyApiCodec extends DefaultCodec {

    public final PdfxApiHandler registrar;

    public ProxyApiCodec(PdfxApiHandler registrar) {
        super(0);
        this.registrar = registrar;
    }

    @Override
    public Object readValueOfType(byte type, ByteBuffer buffer) {
        if (type == (byte) 128) {
            // An id that is unknown, or whose instance has been collected, is read as null.
            return ((InstanceManager) registrar.documentRepository)
                    .getInstance(((Number) readValue(buffer)).longValue());
        }
        return super.readValueOfType(type, buffer);
    }

    @Override
    public void writeValue(ByteArrayOutputStream stream, Object value) {
        InstanceManager instanceManager = (InstanceManager) registrar.documentRepository;
        // This check runs before the parent codec, so any managed object goes out as its id
        // whatever its type.
        if (instanceManager.contains(value)) {
            stream.write(128);
            writeValue(stream, instanceManager.identifiers.get(value));
            return;
        }
        super.writeValue(stream, value);
    }
}
