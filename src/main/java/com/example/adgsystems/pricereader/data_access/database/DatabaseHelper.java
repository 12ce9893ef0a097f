/*
 * Opens PriceReader.db at schema version 1. When the file is first created, it builds the
 * device_setting and global_settings tables from the names in the structure classes.
 */
package com.example.adgsystems.pricereader.data_access.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.adgsystems.pricereader.data_access.structure.DeviceSettingDB;
import com.example.adgsystems.pricereader.data_access.structure.GlobalSettingsDB;

/**
 * The app's one database file. Both tables are created on first open, with the names kept in the
 * structure classes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "PriceReader.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns have no primary key or constraints, so a table can hold several rows,
        // numbered by SQLite's implicit rowid.
        db.execSQL("create table " + DeviceSettingDB.getDevice_setting_table_key() + " ("
                + DeviceSettingDB.getSplash_time_key() + " integer, "
                + DeviceSettingDB.getPass_key() + " text)");
        db.execSQL("create table " + GlobalSettingsDB.getGlobal_settings_table_key() + " ("
                + GlobalSettingsDB.getIp_key() + " text)");
    }

    /**
     * Empty: raising DATABASE_VERSION runs this instead of onCreate, so the existing tables would
     * be left unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
