package com.example.adgsystems.pricereader.data_access.structure;

/**
 * Nombres de la tabla de ajustes globales y de su columna IP (host o host:puerto).
 */
public class GlobalSettingsDB {

    private static final String global_settings_table_key = "global_settings";
    private static final String ip_key = "ip";

    public static String getGlobal_settings_table_key() {
        return global_settings_table_key;
    }

    public static String getIp_key() {
        return ip_key;
    }
}
