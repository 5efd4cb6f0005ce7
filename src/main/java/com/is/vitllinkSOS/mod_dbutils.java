// The app's database helper code module (DBUtils-like) over the B4A SQL object, written from its callers.
package com.is.vitllinkSOS;

import android.database.Cursor;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Table and column names are put into the statements as quoted identifiers; every value goes in as an
 * SQL parameter.
 */
public class mod_dbutils {
    /** Column types for the field maps given to _createtable. */
    public static String _db_text = "TEXT";
    public static String _db_integer = "INTEGER";

    public static String _process_globals() throws Exception {
        _db_text = "TEXT";
        _db_integer = "INTEGER";
        return "";
    }

    /** Creates the table (if it does not exist) with the columns of fields (name → type); primaryKey may be "". */
    public static String _createtable(BA _ba, SQL _sql, String _tablename, Map _fields, String _primarykey) throws Exception {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(_tablename)).append(" (");
        boolean first = true;
        for (java.util.Map.Entry<?, ?> e : asMap(_fields).entrySet()) {
            String field = String.valueOf(e.getKey());
            if (!first)
                sb.append(", ");
            first = false;
            sb.append(quote(field)).append(' ').append(e.getValue());
            if (field.equalsIgnoreCase(_primarykey))
                sb.append(" PRIMARY KEY");
        }
        _sql.ExecNonQuery(sb.append(')').toString());
        return "";
    }

    /** Inserts one row per map of the list (column → value), all in one transaction. */
    public static String _insertmaps(BA _ba, SQL _sql, String _tablename, List _listofmaps) throws Exception {
        _sql.BeginTransaction();
        try {
            for (int i = 0; i < _listofmaps.getSize(); i++) {
                java.util.Map<?, ?> row = asMap(_listofmaps.Get(i));
                StringBuilder cols = new StringBuilder();
                StringBuilder marks = new StringBuilder();
                List args = newList();
                for (java.util.Map.Entry<?, ?> e : row.entrySet()) {
                    if (args.getSize() > 0) {
                        cols.append(", ");
                        marks.append(", ");
                    }
                    cols.append(quote(String.valueOf(e.getKey())));
                    marks.append('?');
                    args.Add(e.getValue());
                }
                _sql.ExecNonQuery2("INSERT INTO " + quote(_tablename) + " (" + cols + ") VALUES (" + marks + ")", args);
            }
            _sql.TransactionSuccessful();
        } finally {
            _sql.EndTransaction();
        }
        return "";
    }

    /** Sets one field to newValue in the rows matching every column → value of where. */
    public static String _updaterecord(BA _ba, SQL _sql, String _tablename, String _field, Object _newvalue, Map _where) throws Exception {
        java.util.Map<Object, Object> fields = new java.util.LinkedHashMap<>();
        fields.put(_field, _newvalue);
        update(_sql, _tablename, fields, asMap(_where));
        return "";
    }

    /** Sets every field → value of fields in the rows matching every column → value of where. */
    public static String _updaterecord2(BA _ba, SQL _sql, String _tablename, Map _fields, Map _where) throws Exception {
        update(_sql, _tablename, asMap(_fields), asMap(_where));
        return "";
    }

    /**
     * The first row of the query as a map of lower-case column name → text value. With no row the map
     * is left uninitialized (IsInitialized is false).
     */
    public static Map _executemap(BA _ba, SQL _sql, String _query, String[] _stringargs) throws Exception {
        Map res = new Map();
        try (Cursor c = _sql.ExecQuery2(_query, _stringargs)) {
            if (!c.moveToFirst())
                return res;
            res.Initialize();
            for (int i = 0; i < c.getColumnCount(); i++)
                res.Put(c.getColumnName(i).toLowerCase(BA.cul), c.getString(i));
        }
        return res;
    }

    /** The rows of the query as a list of String[] (one entry per column); limit 0 means all rows. */
    public static List _executememorytable(BA _ba, SQL _sql, String _query, String[] _stringargs, int _limit) throws Exception {
        List table = newList();
        try (Cursor c = _sql.ExecQuery2(_query, _stringargs)) {
            while (c.moveToNext() && (_limit <= 0 || table.getSize() < _limit)) {
                String[] row = new String[c.getColumnCount()];
                for (int i = 0; i < row.length; i++)
                    row[i] = c.getString(i);
                table.Add(row);
            }
        }
        return table;
    }

    public static boolean _table_exists(BA _ba, SQL _sql, String _tablename) throws Exception {
        try (Cursor c = _sql.ExecQuery2("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE",
                new String[] { _tablename })) {
            return c.moveToFirst();
        }
    }

    private static void update(SQL sql, String table, java.util.Map<?, ?> fields, java.util.Map<?, ?> where) {
        StringBuilder sb = new StringBuilder("UPDATE ").append(quote(table)).append(" SET ");
        List args = newList();
        for (java.util.Map.Entry<?, ?> e : fields.entrySet()) {
            if (args.getSize() > 0)
                sb.append(", ");
            sb.append(quote(String.valueOf(e.getKey()))).append(" = ?");
            args.Add(e.getValue());
        }
        boolean first = true;
        for (java.util.Map.Entry<?, ?> e : where.entrySet()) {
            sb.append(first ? " WHERE " : " AND ").append(quote(String.valueOf(e.getKey()))).append(" = ?");
            first = false;
            args.Add(e.getValue());
        }
        sql.ExecNonQuery2(sb.toString(), args);
    }

    /** A row given as a Map wrapper or as the java.util.Map a wrapper holds. */
    private static java.util.Map<?, ?> asMap(Object o) {
        if (o instanceof AbsObjectWrapper)
            o = ((AbsObjectWrapper<?>) o).getObject();
        return (java.util.Map<?, ?>) o;
    }

    private static List newList() {
        List l = new List();
        l.Initialize();
        return l;
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
