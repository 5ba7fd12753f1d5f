package com.android.itransorassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class UriParseReceiverTest {
    private Context context;
    private String root;
    private String work;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Device.install(context);
        root = Environment.getExternalStorageDirectory().getPath() + "/";
        work = root + ".imyfoneline/";
    }

    private void broadcast(String action) {
        context.sendBroadcast(new Intent(action));
        // Receivers run on the main looper, so it must be idled before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void convertsEachUri() throws Exception {
        PathHelperTest.makeSdcard(root);
        // A stale "22" is planted to show the receiver deletes it.
        FileHelper.CreateFile(work + "22");
        FileHelper.WriteAllText(work + "content", "file:///sdcard/a.jpg\n"
                + "content://com.android.providers.media.documents/document/image%3A1\n"
                + "content://media/external/images/media/99\n", "UTF-8", false);

        broadcast("com.android.imyfoneline.GET_PATH");

        // Each input line is followed by its path, or by "Empty" when none is found.
        assertEquals("file:///sdcard/a.jpg\n/sdcard/a.jpg\n"
                + "content://com.android.providers.media.documents/document/image%3A1\n" + root + "DCIM/a.jpg\n"
                + "content://media/external/images/media/99\nEmpty\n", FileHelper.ReadAllText(work + "convert", "UTF-8"));
        assertTrue(new File(work + "1").exists());
        assertTrue(new File(work + "11").exists());
        assertFalse(new File(work + "22").exists());
    }

    @Test
    public void checks() {
        // Other actions are ignored: not even the work folder is made.
        broadcast("com.android.imyfoneline.OTHER");
        assertFalse(new File(work).exists());

        broadcast("com.android.imyfoneline.GET_PATH");
        // Without a content file "1" is still made, but neither "11" nor convert.
        assertTrue(new File(work + "1").exists());
        assertFalse(new File(work + "11").exists());
        assertFalse(new File(work + "convert").exists());
    }
}
