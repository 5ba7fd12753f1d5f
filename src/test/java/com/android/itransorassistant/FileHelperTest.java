package com.android.itransorassistant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {
    private Application app;
    private String dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dir = app.getFilesDir().getPath() + "/";
    }

    @Test
    public void fileIO() throws Exception {
        // false starts the file afresh and true appends; the read gives exactly the joined text
        // with no added newline.
        FileHelper.WriteAllText(dir + "t", "转换 uri\n", "UTF-8", false);
        FileHelper.WriteAllText(dir + "t", "line 2", "UTF-8", true);
        assertEquals("转换 uri\nline 2", FileHelper.ReadAllText(dir + "t", "UTF-8"));
        assertEquals(Arrays.asList("转换 uri", "line 2"), FileHelper.parseFileContent(app, new File(dir + "t")));
        // A missing file gives an empty list rather than an exception.
        assertTrue(FileHelper.parseFileContent(app, new File(dir + "missing")).isEmpty());

        byte[] bin = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
        FileHelper.WriteAllBytes(dir + "b", bin, false);
        assertArrayEquals(bin, FileHelper.ReadAllBytes(dir + "b"));
        // An empty first part and a 4+6 split make one read() return fewer than ten bytes, so
        // ReadAllBytes must keep reading until end of stream.
        assertArrayEquals(bin, FileHelper.ReadAllBytes(new SequenceInputStream(new ByteArrayInputStream(new byte[0]),
                new SequenceInputStream(new ByteArrayInputStream(bin, 0, 4), new ByteArrayInputStream(bin, 4, 6)))));
        FileHelper.copyFile(new File(dir + "b"), dir + "c", 3);
        assertArrayEquals(bin, FileHelper.ReadAllBytes(dir + "c"));

        assertTrue(FileHelper.CreateFile(dir + "n"));
        assertTrue(new File(dir + "n").exists());
        assertTrue(FileHelper.DeleteFile(dir + "n"));
        assertFalse(new File(dir + "n").exists());
    }

    @Test
    public void openFile() throws Exception {
        // The upper-case .PDF still maps to application/pdf, and an Application context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        FileHelper.sysOpenFile(app, "/sdcard/a.PDF");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("file:///sdcard/a.PDF"), intent.getData());
        assertEquals("application/pdf", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        assertEquals("*/*", FileHelper.getSysOpenFileIntent(app, "/sdcard/a.xyz").getType());
        assertNull(FileHelper.getSysOpenFileIntent(app, "/sdcard/a"));
    }
}
