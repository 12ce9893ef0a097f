/*
 * Holds one device_setting row, the splash time and the pass text, mirroring the two columns
 * DatabaseHelper creates.
 */
package com.example.adgsystems.pricereader.models;

public class DeviceSetting {

    private int splash_time;
    private String pass;

    public int getSplash_time() {
        return splash_time;
    }

    public void setSplash_time(int splash_time) {
        this.splash_time = splash_time;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
