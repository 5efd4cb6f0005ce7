// Shares files of the app's "shared" folder with other apps through content:// URIs (class module, written from its callers).
package com.is.vitllinkSOS;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

/**
 * Files written to _directory (DirInternal/shared) are reached as content://&lt;package&gt;.provider/&lt;file name&gt;,
 * served read-only by the nested Provider, which the manifest declares with that authority and
 * grantUriPermissions="true".
 */
public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        _class_globals();
    }

    /** The folder whose files can be shared. */
    public String _directory = "";

    public String _class_globals() throws Exception {
        _directory = "";
        return "";
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        java.io.File dir = sharedDir();
        dir.mkdirs();
        _directory = dir.getAbsolutePath();
        return "";
    }

    /** The content URI (android.net.Uri) of a file of _directory. */
    public Object _geturi(String _filename) throws Exception {
        return new Uri.Builder().scheme("content").authority(BA.applicationContext.getPackageName() + ".provider")
                .appendPath(_filename).build();
    }

    /** Sets the intent's data to the file's URI and lets the receiving app read it. */
    public String _setintentdata(IntentWrapper _intent, String _filename) throws Exception {
        Intent i = (Intent) _intent.getObject();
        i.setData((Uri) _geturi(_filename));
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return "";
    }

    static java.io.File sharedDir() {
        return new java.io.File(BA.applicationContext.getFilesDir(), "shared");
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /** Serves the files of the shared folder read-only; the last path segment is the file name. */
    public static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        private java.io.File file(Uri uri) {
            return new java.io.File(new java.io.File(getContext().getFilesDir(), "shared"), uri.getLastPathSegment());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            String name = uri.getLastPathSegment();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(java.util.Locale.US);
            if (ext.equals("apk"))
                return "application/vnd.android.package-archive";
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            return type != null ? type : "application/octet-stream";
        }

        /** Name and size, the columns receivers ask for. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            java.io.File f = file(uri);
            MatrixCursor c = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
            c.addRow(new Object[] { f.getName(), f.length() });
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException("read-only");
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException("read-only");
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException("read-only");
        }
    }
}
