// The HTTP job runner (service module of the HTTP jobs library, written from its callers): sends httpjob requests with okhttp.
package com.is.vitllinkSOS;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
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
 * Jobs are handed over by a direct call to _submitjob, which works whether or not the service was ever
 * started. Requests run on okhttp's worker threads with the client in _httpclient (callers may replace
 * it); the body is saved to a file in the cache folder and the job is completed on the main thread.
 */
public class httputils2service extends Service {

    public static Class<?> getObject() {
        return httputils2service.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.is.vitllinkSOS", "com.is.vitllinkSOS.httputils2service");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils2service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(android.content.Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
            ;
        else {
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (httputils2service) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] { intent, flags, startId });
        return android.app.Service.START_NOT_STICKY;
    }

    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (httputils2service) Start **");
        processBA.raiseEvent(null, "service_start");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (httputils2service) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    /** The client every job is sent with; callers store their own (e.g. after a failure) here. */
    public static OkHttpClientWrapper _httpclient = null;
    /** Numbers the saved body files. */
    public static int _taskcounter = 0;
    private ServiceHelper _service;
    static httputils2service mostCurrent;
    public static BA processBA;

    public static String _process_globals() throws Exception {
        _httpclient = new OkHttpClientWrapper();
        _taskcounter = 0;
        return "";
    }

    public static String _service_create() throws Exception {
        client();
        return "";
    }

    public static String _service_start() throws Exception {
        return "";
    }

    /** Keeps _httpclient: callers stop the service and then store a new client. */
    public static String _service_destroy() throws Exception {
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

    /** Forwards a broadcast to a start of the service. */
    public static class httputils2service_BR extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (httputils2service) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, httputils2service.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }
    }
}
