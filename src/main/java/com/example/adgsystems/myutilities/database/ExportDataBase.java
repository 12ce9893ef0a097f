/*
 * Copies a database file byte for byte to external storage. databasePath is resolved under
 * Environment.getDataDirectory() and backupName under the external storage directory. The files
 * and channels are held in public static fields, so every call overwrites the same shared state.
 * An IOException only prints a stack trace, and no toast is shown.
 */
package com.example.adgsystems.myutilities.database;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ExportDataBase {
    public static FileChannel source;
    public static FileChannel destination;
    public static File data;
    public static File sd;
    public static File backupDB;
    public static File currentDB;

    public static void export(Activity activity, String databasePath, String backupName){
        sd = Environment.getExternalStorageDirectory();
        data = Environment.getDataDirectory();

        currentDB = new File(data, databasePath);
        backupDB = new File(sd, backupName);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            // Copies from position 0 for the full source size into the backup file, which
            // FileOutputStream has already truncated.
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
            Toast.makeText(activity, "Base de datos exportada", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
