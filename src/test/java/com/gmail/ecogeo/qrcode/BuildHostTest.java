package com.gmail.ecogeo.qrcode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Proves the host: the manifest and the app's resources load under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildHostTest {
    @Test
    public void appResourceResolves() {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(MyApplication.class, app.getClass());
        assertEquals("com.gmail.ecogeo.qrcode", app.getPackageName());
        assertEquals("QR Code", app.getString(R.string.app_name));
    }
}
