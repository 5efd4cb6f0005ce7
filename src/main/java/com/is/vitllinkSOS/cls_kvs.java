// The app's persistent key-value store behind mod_settings: one SQLite table of text values, written from its callers.
package com.is.vitllinkSOS;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Every value is stored as text in table kvs(key, value): numbers as B4A writes them (2.0 as "2"),
 * booleans as 1 or 0, so both the text readers and the number readers (which parse the text) work.
 * A missing key reads as "" through getString and as -1 through the number readers, the "missing"
 * marker mod_settings checks for.
 */
public class cls_kvs extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.is.vitllinkSOS.cls_kvs");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        _class_globals();
    }

    private SQLiteDatabase _db = null;

    public String _class_globals() throws Exception {
        _db = null;
        return "";
    }

    /** Opens (creating when needed) the database file dir/filename and its table. */
    public String _initialize(BA _ba, String _dir, String _filename) throws Exception {
        innerInitialize(_ba);
        _db = SQLiteDatabase.openOrCreateDatabase(new java.io.File(_dir, _filename), null);
        _db.execSQL("CREATE TABLE IF NOT EXISTS kvs (key TEXT PRIMARY KEY, value TEXT)");
        return "";
    }

    /** Stores value under key, replacing any earlier value. */
    public void put(String key, Object value) {
        _db.execSQL("INSERT OR REPLACE INTO kvs (key, value) VALUES (?, ?)", new Object[] { key, toText(value) });
    }

    /** The same as put; kept because about a hundred call sites write it this way. */
    public void Put(String key, Object value) {
        put(key, value);
    }

    /** The stored text, or "" when the key is missing. */
    public String getString(String key) {
        String v = read(key);
        return v == null ? "" : v;
    }

    /** Another spelling of getString that mod_settings calls. */
    public String getValue(String key) { return getString(key); }

    /** The stored text of a number, or "-1" when the key is missing or empty. */
    public String getNumberText(String key) {
        String v = read(key);
        return v == null || v.length() == 0 ? "-1" : v;
    }

    /** Another spelling of getNumberText that mod_settings calls. */
    public String getNumericValue(String key) { return getNumberText(key); }

    /** The stored number without its fraction, -1 when missing. */
    public long getLong(String key) {
        return (long) Double.parseDouble(getNumberText(key));
    }

    /** The stored number, -1 when missing. */
    public double getDouble(String key) {
        return Double.parseDouble(getNumberText(key));
    }

    private String read(String key) {
        try (Cursor c = _db.rawQuery("SELECT value FROM kvs WHERE key = ?", new String[] { key })) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static String toText(Object value) {
        if (value == null)
            return "";
        if (value instanceof Boolean)
            return ((Boolean) value) ? "1" : "0";
        if (value instanceof Double || value instanceof Float)
            return BA.NumberToString(((Number) value).doubleValue());
        return String.valueOf(value);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
