// Stand-in for the B4A OkHttp library (anywheresoftware.b4h.okhttp): holds the okhttp3 client the HTTP jobs use.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public class OkHttpClientWrapper extends AbsObjectWrapper<OkHttpClient> {
    /** A new client (30 s connect and read timeouts, redirects followed); getObject() returns it. The jobs raise the events. */
    public void Initialize(String eventName) {
        setObject(new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build());
    }
}
