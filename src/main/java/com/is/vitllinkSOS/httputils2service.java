// The HTTP job runner (service module of the HTTP jobs library, written from its callers): sends httpjob requests with okhttp.
package com.is.vitllinkSOS;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Nothing starts this service: jobs are handed over by a direct call to _submitjob, and callers only
 * stop it before they store a new client in _httpclient. Requests run on okhttp's worker threads with the client in _httpclient (callers may replace
 * it); the body is saved to a file in the cache folder and the job is completed on the main thread.
 */
public class httputils2service extends Service {

    public static Class<?> getObject() {
        return httputils2service.class;
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

    /** The client every job is sent with; callers store their own (e.g. after a failure) here. */
    public static OkHttpClientWrapper _httpclient = null;
    /** Numbers the saved body files. */
    public static int _taskcounter = 0;

    public static String _process_globals() throws Exception {
        _httpclient = new OkHttpClientWrapper();
        _taskcounter = 0;
        return "";
    }

    /** Sends the job's request; the job completes later on the main thread. */
    public static String _submitjob(final httpjob _job) throws Exception {
        final httpjob.OkHttpRequest r = _job._getrequest();
        final java.io.File bodyFile = new java.io.File(BA.applicationContext.getCacheDir(), "httpjob_" + (++_taskcounter));
        Request request;
        OkHttpClient c;
        try {
            Request.Builder b = new Request.Builder().url(r.url);
            if ("POST".equals(r.method))
                b.post(RequestBody.create(r.body, MediaType.parse(r.contentType)));
            request = b.build();
            c = client();
            if (r.timeout > 0)
                c = c.newBuilder().connectTimeout(r.timeout, TimeUnit.MILLISECONDS).readTimeout(r.timeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(r.timeout, TimeUnit.MILLISECONDS).build();
        } catch (RuntimeException e) {
            // a malformed URL: the job fails like any other request
            complete(_job, false, String.valueOf(e.getMessage()));
            return "";
        }
        c.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(_job, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response res = response) {
                    try (InputStream in = res.body().byteStream(); OutputStream out = new java.io.FileOutputStream(bodyFile)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0;)
                            out.write(buf, 0, n);
                    }
                    _job._bodyfile = bodyFile;
                    if (res.isSuccessful()) {
                        complete(_job, true, "");
                    } else {
                        String text = new String(java.nio.file.Files.readAllBytes(bodyFile.toPath()), "UTF-8");
                        complete(_job, false, text.length() > 0 ? text : res.code() + " " + res.message());
                    }
                } catch (IOException e) {
                    complete(_job, false, String.valueOf(e.getMessage()));
                }
            }
        });
        return "";
    }

    /** The current client, made (with default settings) when none was stored yet. */
    private static OkHttpClient client() {
        if (_httpclient == null)
            _httpclient = new OkHttpClientWrapper();
        if (_httpclient.getObject() == null)
            _httpclient.Initialize("hc");
        return _httpclient.getObject();
    }

    private static void complete(final httpjob job, final boolean success, final String error) {
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    job._complete(success, error);
                } catch (Exception e) {
                    BA.LogError("httputils2service: " + e);
                }
            }
        });
    }
}
