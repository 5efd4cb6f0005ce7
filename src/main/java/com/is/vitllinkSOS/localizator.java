// Loads the app's translated strings from an SQLite file with table data(key, lang, value) (class module, written from its callers).
package com.is.vitllinkSOS;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/**
 * _initialize copies the database (an asset can't be opened by SQLite in place) to DirInternal and
 * loads the strings of the device language, or of "en" when that language has none.
 */
public class localizator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.localizator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        _class_globals();
    }

    /** key → translated text */
    public java.util.HashMap<String, String> _strings = null;

    public String _class_globals() throws Exception {
        _strings = new java.util.HashMap<>();
        return "";
    }

    public String _initialize(BA _ba, String _dir, String _filename) throws Exception {
        innerInitialize(_ba);
        String target = File.getDirInternal();
        if (!new java.io.File(_dir).getAbsolutePath().equals(new java.io.File(target).getAbsolutePath())) {
            File.OutputStreamWrapper out = File.OpenOutput(target, _filename, false);
            try {
                File.Copy2(File.OpenInput(_dir, _filename).getObject(), out.getObject());
            } finally {
                out.Close();
            }
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new java.io.File(target, _filename).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            if (!load(db, java.util.Locale.getDefault().getLanguage()))
                load(db, "en");
        } finally {
            db.close();
        }
        return "";
    }

    /** Loads the strings of lang; false when the file has none. */
    private boolean load(SQLiteDatabase db, String lang) {
        try (Cursor c = db.rawQuery("SELECT key, value FROM data WHERE lang = ?", new String[] { lang })) {
            while (c.moveToNext())
                _strings.put(c.getString(0), c.getString(1));
            return c.getCount() > 0;
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
