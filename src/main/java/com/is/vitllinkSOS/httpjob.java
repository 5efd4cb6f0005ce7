// An HTTP job (class module of the HTTP jobs library, written from its callers): one request, run by httputils2service through okhttp.
package com.is.vitllinkSOS;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Usage: _initialize(ba, name, target), then _download or _poststring. When the request ends, "jobdone"
 * is raised on target with this job as argument and sender, so both Wait For (job) JobDone and a
 * _jobdone(job) sub receive it. Read _success, then _getstring / _getinputstream / _geterrormessage,
 * and _release to delete the saved body.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        _class_globals();
    }

    public boolean _success = false;
    public Object _target = null;
    /** The request settings; _getrequest returns it so callers can set a timeout before sending. */
    OkHttpRequest _req = null;
    /** The file the response body was saved to (null until a body arrives). */
    java.io.File _bodyfile = null;
    String _errormessage = "";

    public String _class_globals() throws Exception {
        _success = false;
        _target = null;
        _req = new OkHttpRequest();
        _bodyfile = null;
        _errormessage = "";
        return "";
    }

    public String _initialize(BA _ba, String _name, Object _target) throws Exception {
        innerInitialize(_ba);
        this._target = _target;
        return "";
    }

    /** GET of link followed by query (callers pass the whole URL in link and "" as query). */
    public String _download(String _link, String _query) throws Exception {
        _req.url = _link + _query;
        _req.method = "GET";
        _req.body = null;
        httputils2service._submitjob(this);
        return "";
    }

    /** POST of text (UTF-8, form encoded) to link. */
    public String _poststring(String _link, String _text) throws Exception {
        _req.url = _link;
        _req.method = "POST";
        _req.body = _text.getBytes("UTF-8");
        _req.contentType = "application/x-www-form-urlencoded";
        httputils2service._submitjob(this);
        return "";
    }

    public OkHttpRequest _getrequest() throws Exception {
        return _req;
    }

    /** The response body as UTF-8 text. */
    public String _getstring() throws Exception {
        return new String(java.nio.file.Files.readAllBytes(_bodyfile.toPath()), "UTF-8");
    }

    /** A stream over the saved response body. */
    public File.InputStreamWrapper _getinputstream() throws Exception {
        return File.OpenInput(_bodyfile.getParent(), _bodyfile.getName());
    }

    /** Why the job failed: the server's reply text or the connection error. */
    public String _geterrormessage() throws Exception {
        return _errormessage;
    }

    /** Deletes the saved response body. */
    public String _release() throws Exception {
        if (_bodyfile != null)
            _bodyfile.delete();
        return "";
    }

    /** Called by httputils2service on the main thread when the request has ended. */
    void _complete(boolean success, String errorMessage) throws Exception {
        _success = success;
        _errormessage = errorMessage;
        anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba, _target, "jobdone", this);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /** The request of a job: URL, method, body and an optional timeout. */
    public static class OkHttpRequest {
        String url, method, contentType;
        byte[] body;
        /** Milliseconds; 0 keeps the client's own timeouts. */
        int timeout;

        public void setTimeout(int ms) {
            timeout = ms;
        }
    }
}
