/*
 * Checks the stored settings through the static DeviceSettingCrud and GlobalSettingsCrud helpers,
 * each taking the Activity as its context. DeviceSettingCrud keeps at most one row: set methods
 * replace it, and update methods change one column of an existing row and insert nothing into an
 * empty table. The stored address reads as an empty string before any is saved. An empty address
 * is refused with a toast and leaves the old one in place.
 */
package com.example.adgsystems.pricereader.data_access.crud;

import android.app.Activity;

import com.example.adgsystems.TestSupport;
import com.example.adgsystems.pricereader.models.DeviceSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SettingsCrudTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void deviceSettingIsKeptCountedAndCleaned() {
        DeviceSetting setting = new DeviceSetting();
        setting.setSplash_time(3000);
        setting.setPass("1234");
        DeviceSettingCrud.setDeviceSetting(activity, setting);
        // Setting twice still leaves a count of 1, so set replaces the row rather than adding one.
        DeviceSettingCrud.setDeviceSetting(activity, setting);

        DeviceSetting read = DeviceSettingCrud.getDeviceSetting(activity);
        assertEquals(3000, read.getSplash_time());
        assertEquals("1234", read.getPass());
        assertEquals(1, DeviceSettingCrud.getCount(activity));

        DeviceSettingCrud.cleanTable(activity);
        assertEquals(0, DeviceSettingCrud.getCount(activity));
        // Once the table is empty, getDeviceSetting gives null rather than a default setting.
        assertNull(DeviceSettingCrud.getDeviceSetting(activity));
    }

    @Test
    public void setReplacesTheRowAndUpdateKeepsTheOtherColumn() {
        // Both updates run on an empty table, and the count of 0 shows that neither inserted a
        // row.
        DeviceSettingCrud.updatePass(activity, "1234");
        DeviceSettingCrud.updateSplashTimeSetting(activity, 10);
        assertEquals(0, DeviceSettingCrud.getCount(activity));

        DeviceSettingCrud.setPass(activity, "1234");
        DeviceSettingCrud.updateSplashTimeSetting(activity, 2000);
        assertEquals("1234", DeviceSettingCrud.getDeviceSetting(activity).getPass());
        assertEquals(2000, DeviceSettingCrud.getDeviceSetting(activity).getSplash_time());

        // setSplashTimeSetting replaces the whole row, so the pass set earlier is gone and reads
        // as null.
        DeviceSettingCrud.setSplashTimeSetting(activity, 500);
        assertNull(DeviceSettingCrud.getDeviceSetting(activity).getPass());
        // updatePass changes only the pass column, so the splash time of 500 is still there.
        DeviceSettingCrud.updatePass(activity, "9999");
        assertEquals(500, DeviceSettingCrud.getDeviceSetting(activity).getSplash_time());

        DeviceSetting setting = new DeviceSetting();
        setting.setSplash_time(1);
        setting.setPass("x");
        DeviceSettingCrud.updateDeviceSetting(activity, setting);
        assertEquals("x", DeviceSettingCrud.getDeviceSetting(activity).getPass());
        // Updating with a whole setting still leaves a single row.
        assertEquals(1, DeviceSettingCrud.getCount(activity));
    }

    @Test
    public void ipIsStoredReplacedAndEmptyIsRefused() {
        assertEquals("", GlobalSettingsCrud.getIp(activity));
        GlobalSettingsCrud.setIp(activity, "127.0.0.1:8080");
        assertEquals("127.0.0.1:8080", GlobalSettingsCrud.getIp(activity));
        GlobalSettingsCrud.setIp(activity, "10.0.0.5");
        assertEquals("10.0.0.5", GlobalSettingsCrud.getIp(activity));

        GlobalSettingsCrud.setIp(activity, "");
        assertEquals("Digite una IP valida.", ShadowToast.getTextOfLatestToast());
        assertEquals("10.0.0.5", GlobalSettingsCrud.getIp(activity));
    }
}
