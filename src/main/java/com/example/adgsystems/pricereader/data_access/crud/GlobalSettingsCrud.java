/*
 * Stores and reads a single IP string in the global settings table. setIp replaces all rows with
 * one row. getIp reads the first row and returns an empty string when the table has none.
 */
package com.example.adgsystems.pricereader.data_access.crud;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.Toast;

import com.example.adgsystems.myutilities.database.DatabaseManager;
import com.example.adgsystems.pricereader.data_access.database.DatabaseHelper;
import com.example.adgsystems.pricereader.data_access.structure.GlobalSettingsDB;

public class GlobalSettingsCrud {
    //region ATRIBUTOS

    static String IP;

    static ContentValues newReg;
    static DatabaseManager databaseManager;
    static Cursor cursor;

    //endregion ATRIBUTOS

    //region METODOS

    /**
     * Toma la IP de la bd y la retorna
     * */
    public static String getIp(Activity activity) {

        // Reset so that an empty table yields an empty string instead of a value from an earlier
        // call.
        IP ="";

        // Unlike setIp, this builds a new DatabaseManager on every call and replaces the shared
        // one.
        databaseManager = new DatabaseManager(activity, new DatabaseHelper(activity));

        try {

            cursor = databaseManager.query(GlobalSettingsDB.getGlobal_settings_table_key(), null,  null, null);

            if(cursor!= null && cursor.getCount() > 0) {

                cursor.moveToFirst();

                IP = cursor.getString(cursor.getColumnIndexOrThrow(GlobalSettingsDB.getIp_key()));
            }

        }finally{
            if(cursor!= null)
                cursor.close();
        }

        return IP;
    }

    /**
     * Guarda la IP en la bd
     * */
    public static void setIp(Activity activity, String IP){

        // matches("") is true only for the empty string, so a value made of spaces passes this
        // check; IpDialog trims its input before calling. A null IP throws NullPointerException
        // here.
        if (IP.matches("")) {
            Toast.makeText(activity, "Digite una IP valida.", Toast.LENGTH_SHORT).show();
        } else {

            if (databaseManager == null) {
                databaseManager = new DatabaseManager(activity, new DatabaseHelper(activity));
            }

            // Deleting before the insert keeps the table at one row, holding the latest IP.
            databaseManager.delete(GlobalSettingsDB.getGlobal_settings_table_key(), null, null);

            newReg = new ContentValues();

            newReg.put(GlobalSettingsDB.getIp_key(), IP);

            databaseManager.insert(GlobalSettingsDB.getGlobal_settings_table_key(), null, newReg);
        }
    }

    //endregion METODOS
}
