/*
 * Reads and writes the device settings table, which holds a splash time and a pass, through static
 * methods that take an Activity. Each method first builds the shared DatabaseManager if it is
 * still null, so the Activity given on the first call backs all later calls. The set methods
 * delete every row and insert one, which keeps the table at a single row. The update methods
 * change every existing row and write nothing when the table is empty. Reads use only the first
 * row and close the cursor in a finally block.
 */
package com.example.adgsystems.pricereader.data_access.crud;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import com.example.adgsystems.myutilities.database.DatabaseManager;
import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.data_access.database.DatabaseHelper;
import com.example.adgsystems.pricereader.data_access.structure.DeviceSettingDB;
import com.example.adgsystems.pricereader.models.DeviceSetting;

public class DeviceSettingCrud {
    //region ATRIBUTOS

    static DeviceSetting deviceSetting;
    /**
     * Row values, built fresh by each write method before its insert or update.
     */
    static ContentValues newReg;
    /**
     * Created lazily by whichever method runs first, then shared by all methods of this class.
     */
    static DatabaseManager databaseManager;
    /**
     * Last cursor opened by a read; each read closes it before returning.
     */
    static Cursor cursor;
    /**
     * Result holder for getCount, reset to 0 on each call.
     */
    static long count;

    //endregion ATRIBUTOS

    //region METODOS

    /**
     * Borra los datos de la tabla
     * */
    public static void cleanTable(Activity activity) {

        if (databaseManager == null) {
            databaseManager = new DatabaseManager(activity, new DatabaseHelper(activity));
        }

        // A null where clause deletes every row of the table.
        databaseManager.delete(DeviceSettingDB.getDevice_setting_table_key(), null, null);
    }

    /**
     * Retorna el conteo de registros en la bd
     * */
    public static long getCount(Activity activity){

        try {
            // Reset so that a call never returns a count left over from an earlier call.
            count =0;

            if (databaseManager == null) {
                databaseManager = new DatabaseManager(activity, new DatabaseHelper(activity));
            }

            String query = "select count(*) from " + DeviceSettingDB.getDevice_setting_table_key();

            cursor = databaseManager.rawQuery(query);

            // select count(*) yields one row even for an empty table, so in that case the value
            // read is 0.
            if(cursor != null && cursor.getCount() > 0){

                cursor.moveToFirst();

                // The count is read as an int and then widened to long.
                count = cursor.getInt(0);

            }
        }finally {
            if(cursor!= null)
                cursor.close();
        }

        return count;
    }

    /**
     * Toma los datos de la bd y los retorna en un DeviceSetting
     * */
    public static DeviceSetting getDeviceSetting(Activity activity) {

        try {

            // Reset so that an empty table yields null rather than the result of an earlier call.
            deviceSetting =null;

            if (databaseManager == null) {
                databaseManager = new DatabaseManager(activity, new DatabaseHelper(activity));
            }

            cursor = databaseManager.query(DeviceSettingDB.getDevice_setting_table_key(), null,  null, null);

            if(cursor!= null && cursor.getCount() > 0) {

                cursor.moveToFirst();

                deviceSetting = new DeviceSetting();

                // getColumnIndexOrThrow throws IllegalArgumentException when the column is
                // missing, instead of returning -1.
                deviceSetting.setSplash_time(cursor.getInt(cursor.getColumnIndexOrThrow(DeviceSettingDB.getSplash_time_key())));

                deviceSetting.setPass(cursor.getString(cursor.getColumnIndexOrThrow(DeviceSettingDB.getPass_key())));

            }
        }finally{
            if(cursor!= null)
                cursor.close();
        }

        return deviceSetting;
    }

    /**
     * Guarda el splash time y el pass en la bd
     * */
    public static void setDeviceSetting(Activity activity, DeviceSetting deviceSetting){

        if (databaseManager == null) {
            databaseManager = new DatabaseManager(activity, new DatabaseHelper(activity));
        }

        // Deleting first keeps a single row: calling this twice leaves one row holding the second
        // set of values.
        databaseManager.delete(DeviceSettingDB.getDevice_setting_table_key(), null, null);

        newReg = new ContentValues();

        newReg.put(DeviceSettingDB.getSplash_time_key(), deviceSetting.getSplash_time());

        newReg.put(DeviceSettingDB.getPass_key(), deviceSetting.getPass());

        databaseManager.insert(DeviceSettingDB.getDevice_setting_table_key(), null, newReg);
    }

    /**
     * Actualiza el splash time y el pass en la bd
     * */
    public static void updateDeviceSetting(Activity activity, DeviceSetting deviceSetting){
        // Failures while building the values or updating are caught here. They are logged under
        // the ui_error string and shown as a short toast, and the method returns normally.
        try{

            newReg = new ContentValues();

            newReg.put(DeviceSettingDB.getSplash_time_key(), deviceSetting.getSplash_time());

            newReg.put(DeviceSettingDB.getPass_key(), deviceSetting.getPass());

            if (databaseManager == null) {
                databaseManager = new DatabaseManager(activity, new DatabaseHelper(activity));
            }

            // A null where clause updates every row. With an empty table nothing is written, so a
            // first save has to go through setDeviceSetting.
            databaseManager.update(DeviceSettingDB.getDevice_setting_table_key(), newReg,null, null);

        }catch (Exception exception) {
            Log.e(activity.getString(R.string.ui_error), exception.getMessage());
            Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void setSplashTimeSetting(Activity activity, int splashTime) {

        if (databaseManager == null) {
            databaseManager = new DatabaseManager(activity, new DatabaseHelper(activity));
        }

        databaseManager.delete(DeviceSettingDB.getDevice_setting_table_key(), null, null);

        newReg = new ContentValues();

        // The inserted row carries only the splash time. The pass column gets no value in this
        // insert, so a pass stored earlier is lost with the delete above.
        newReg.put(DeviceSettingDB.getSplash_time_key(), splashTime);

        databaseManager.insert(DeviceSettingDB.getDevice_setting_table_key(), null, newReg);
    }

    public static void updateSplashTimeSetting(Activity activity, int splashTime)
    {
        try {

            newReg = new ContentValues();

            // Only the splash time column is in the values, so the update leaves the stored pass
            // of each row unchanged.
            newReg.put(DeviceSettingDB.getSplash_time_key(), splashTime);

            if (databaseManager == null) {
                databaseManager = new DatabaseManager(activity, new DatabaseHelper(activity));
            }

            databaseManager.update(DeviceSettingDB.getDevice_setting_table_key(), newReg, null, null);

        } catch (Exception exception) {
            Log.e(activity.getString(R.string.ui_error), exception.getMessage());
            Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void setPass(Activity activity, String pass){

        if (databaseManager == null) {
            databaseManager = new DatabaseManager(activity, new DatabaseHelper(activity));
        }

        databaseManager.delete(DeviceSettingDB.getDevice_setting_table_key(), null, null);

        newReg = new ContentValues();

        // As in setSplashTimeSetting, the new row holds only the pass, and the splash time deleted
        // above is not written back.
        newReg.put(DeviceSettingDB.getPass_key(), pass);

        databaseManager.insert(DeviceSettingDB.getDevice_setting_table_key(), null, newReg);
    }

    public static void updatePass(Activity activity, String pass)
    {
        try {

            newReg = new ContentValues();

            // Only the pass changes; each row keeps its splash time, and an empty table stays
            // empty.
            newReg.put(DeviceSettingDB.getPass_key(), pass);

            if (databaseManager == null) {
                databaseManager = new DatabaseManager(activity, new DatabaseHelper(activity));
            }

            databaseManager.update(DeviceSettingDB.getDevice_setting_table_key(), newReg, null, null);

        } catch (Exception exception) {
            // Errors are logged and shown as a toast, as in updateDeviceSetting, and are never
            // rethrown.
            Log.e(activity.getString(R.string.ui_error), exception.getMessage());
            Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //endregion METODOS
}
