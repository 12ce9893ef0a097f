package com.example.adgsystems.pricereader.data_access.structure;

/**
 * Nombres de la tabla de ajustes del dispositivo y de sus columnas.
 */
public class DeviceSettingDB {

    private static final String device_setting_table_key = "device_setting";
    private static final String splash_time_key = "splash_time";
    private static final String pass_key = "pass";

    public static String getDevice_setting_table_key() {
        return device_setting_table_key;
    }

    public static String getSplash_time_key() {
        return splash_time_key;
    }

    public static String getPass_key() {
        return pass_key;
    }
}
