// Stand-in for the B4A WebSocket library (anywheresoftware.b4a.objects): an okhttp web socket raising <event>_connected, _textmessage and _closed.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketWrapper {
    /** Connection settings; reached by reflection to set the connect timeout. */
    public Options options;
    private BA ba;
    private String eventName;
    private WebSocket socket;

    public static class Options {
        int connectTimeout = 30000;

        /** Milliseconds allowed for the TCP connect. */
        public void setSocketConnectTimeout(int ms) {
            connectTimeout = ms;
        }
    }

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        options = new Options();
    }

    /** Opens the connection (ws:// or wss:// URL); the outcome arrives as an event. */
    public void Connect(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(options.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new Listener());
    }

    public void SendText(String text) {
        if (socket != null)
            socket.send(text);
    }

    /** Closes normally; the {@code _closed} event follows once the close completes. */
    public void Close() {
        if (socket != null)
            socket.close(1000, "");
    }

    private void raise(String suffix, Object... params) {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + suffix, false, params);
    }

    private class Listener extends WebSocketListener {
        private boolean closedRaised;

        @Override
        public void onOpen(WebSocket ws, Response response) {
            raise("_connected");
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            raise("_textmessage", text);
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(code, reason);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            closed(ws, reason);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            closed(ws, String.valueOf(t.getMessage()));
        }

        private synchronized void closed(WebSocket ws, String reason) {
            if (closedRaised)
                return;
            closedRaised = true;
            if (socket == ws)
                socket = null;
            raise("_closed", reason);
        }
    }
}
