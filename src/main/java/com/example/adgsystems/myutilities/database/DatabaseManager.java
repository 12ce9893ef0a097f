/*
 * Wraps an SQLiteOpenHelper so that queries and writes go through one object, which remembers the
 * last cursor and the last write result. Each query method closes the cursor it currently holds,
 * reopens the database for reading, and stores the new result through setCursor. A returned cursor
 * is therefore only usable until the next query on the same manager. Each write method reopens the
 * database for writing and keeps the row id or row count in affectedRows. SQLExceptions caught
 * while opening or writing are passed to showingErrorMessage, which has an empty body here and can
 * be overridden by a subclass.
 */
package com.example.adgsystems.myutilities.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {
    protected SQLiteDatabase sqLiteDatabase;
    protected SQLiteOpenHelper sqliteOpenHelper;
    protected Cursor cursor;
    protected Activity activity;
    protected long affectedRows;
    /**
     * Opens nothing itself; the database is first opened by whichever query or write method is
     * called first.
     */
    public DatabaseManager(Activity activity, SQLiteOpenHelper sqliteOpenHelper){
        setActivity(activity);
        setSQLiteOpenHelper(sqliteOpenHelper);
        setCursor(null);
        setAffectedRows(0);
    }

    /**
     * If opening fails, sqLiteDatabase keeps its previous value, which is null before any
     * successful open.
     */
    private void openDataBaseToWrite() {
        try {
            sqLiteDatabase = sqliteOpenHelper.getWritableDatabase();
        }catch (SQLException e){
            showingErrorMessage(e.getMessage());
       }
    }

    private void openDataBaseToRead() {
        try {
            sqLiteDatabase = sqliteOpenHelper.getReadableDatabase();
        }catch (SQLException e){
            showingErrorMessage(e.getMessage());
        }
    }

    /**
     * Returns null when the query yields no rows. Otherwise the cursor is already on the first
     * row, so a caller reads that row before calling moveToNext.
     */
    public Cursor rawQuery(String sqlQuery){
        if(getCursor() != null && !getCursor().isClosed())
            getCursor().close();
        openDataBaseToRead();
        setCursor(sqLiteDatabase.rawQuery(sqlQuery,null));
        return getCursor();
    }

    /**
     * Passes null for groupBy, having and orderBy; args bind in order to the ? placeholders in
     * selection.
     */
    public Cursor query(String table, String[] columns, String selection, String[] args){
        if(getCursor() != null && !getCursor().isClosed())
            getCursor().close();
        openDataBaseToRead();
        setCursor(sqLiteDatabase.query(table,columns,selection,args,null,null,null));
        return getCursor();
    }

    public Cursor query(String table, String[] columns, String selection, String[] args, String order){
        if(getCursor() != null && !getCursor().isClosed())
            getCursor().close();
        openDataBaseToRead();
        setCursor(sqLiteDatabase.query(table,columns,selection,args,null,null,order));
        return getCursor();
    }

    /**
     * A null parameters array selects the plain execSQL overload; otherwise the values bind in
     * order to the ? placeholders.
     */
    public void execSQL(String sqlQuery, String[] parameters){
        try {
            openDataBaseToRead();
            if(parameters == null)
                sqLiteDatabase.execSQL(sqlQuery);
            else
                sqLiteDatabase.execSQL(sqlQuery,parameters);
        }catch (SQLException e){
            showingErrorMessage(e.getMessage());
        }
    }

    /**
     * Stores the row id of the new row, not a count. For example, inserting into a table whose
     * last rowid is 4 leaves 5 in affectedRows. If the catch runs, the value from the previous
     * write is returned instead.
     */
    public long insert(String table, final String columnForNullValue, ContentValues contentValues){
        openDataBaseToWrite();
        try {
            setAffectedRows(sqLiteDatabase.insert(table,columnForNullValue,contentValues));
        }catch (SQLException e){
            showingErrorMessage(e.getMessage());
        }
        return getAffectedRows();
    }

    /**
     * Returns how many rows matched whereClause and were changed. For example, three matching rows
     * give 3.
     */
    public long update(String table, ContentValues contentValues, String whereClause, String[] whereArgs){
        openDataBaseToWrite();
        try{
            setAffectedRows(sqLiteDatabase.update(table,contentValues,whereClause,whereArgs));
        }catch (SQLException e){
            showingErrorMessage(e.getMessage());
        }
        return getAffectedRows();
    }

    /**
     * A null whereClause deletes every row and returns how many were removed.
     */
    public long delete(String table, String whereClause, String[] whereArgs){
        openDataBaseToWrite();
        try{
            setAffectedRows(sqLiteDatabase.delete(table,whereClause,whereArgs));
        }catch (SQLException e){
            showingErrorMessage(e.getMessage());
        }
        return getAffectedRows();
    }

    public void showingErrorMessage(String errorMessage){

    }

    public SQLiteDatabase getDataBase() {
        return sqLiteDatabase;
    }

    public void setDataBase(SQLiteDatabase dataBase) {
        this.sqLiteDatabase = dataBase;
    }

    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return sqliteOpenHelper;
    }

    public void setSQLiteOpenHelper(SQLiteOpenHelper sqliteOpenHelper) {
        this.sqliteOpenHelper = sqliteOpenHelper;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Keeps a cursor only if it has at least one row, positioned on the first. An empty result is
     * closed and stored as null, so the query methods return null instead of an empty cursor.
     */
    public void setCursor(Cursor cursor) {
        // The previously held cursor is not closed here; the query methods close it before they
        // call this.
        this.cursor = null;
        if (cursor != null && cursor.moveToFirst())
            this.cursor = cursor;
        else if (cursor != null)
            cursor.close();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public long getAffectedRows() {
        return affectedRows;
    }

    public void setAffectedRows(long affectedRows) {
        this.affectedRows = affectedRows;
    }
}
