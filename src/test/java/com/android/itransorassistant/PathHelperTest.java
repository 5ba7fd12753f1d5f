package com.android.itransorassistant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class PathHelperTest {
    private Context context;
    private String root;

    /** Media ids: 1 DCIM/a.jpg, 2 DCIM/b.mp4, 3 Download/c.pdf; .imyfoneline is hidden. */
    static void makeSdcard(String root) throws Exception {
        // Sorted as strings, DCIM/a.jpg, DCIM/b.mp4 and Download/c.pdf get ids 1, 2, 3, since 'C'
        // sorts before 'o'; the file under the dot folder gets no id.
        for (String name : new String[] { "DCIM/a.jpg", "DCIM/b.mp4", "Download/c.pdf", ".imyfoneline/x" }) {
            PathHelper.createDirectory(PathHelper.getDir(root + name));
            FileHelper.WriteAllText(root + name, "data of " + name, "UTF-8", false);
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory().getPath() + "/";
    }

    @Test
    public void pathNames() {
        // Directories keep their trailing slash, the extension is lower-cased with its dot, and
        // null or a missing part gives "" rather than null.
        assertEquals("/a/b/", PathHelper.getDir("/a/b/c.txt"));
        assertEquals("", PathHelper.getDir("c.txt"));
        assertEquals(".txt", PathHelper.getFileExt("/a/C.TXT"));
        assertEquals("", PathHelper.getFileExt(null));
        assertEquals("", PathHelper.getFileExt("/a/c"));
        assertEquals("c.txt", PathHelper.getFileName("/a/c.txt"));
        assertEquals("", PathHelper.getFileName("/a/"));
        assertEquals("", PathHelper.getFileName(null));
        assertEquals("c", PathHelper.getFileNameWithoutExt("/a/c.txt"));
        assertEquals("", PathHelper.getFileNameWithoutExt("/a/c"));
        assertEquals("", PathHelper.getFileNameWithoutExt(null));
    }

    @Test
    public void storage() {
        // The leading slash of "/save" is dropped and a trailing one added; the directory is
        // created.
        String dir = PathHelper.getAppSaveDir(context, "/save", true);
        assertEquals(root + "save/", dir);
        assertTrue(new File(dir).isDirectory());
        assertEquals(root, PathHelper.getFirstExternDir(true));

        // Read-only storage counts as unusable when writing is asked for: the save dir falls back
        // to the internal files dir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals(context.getFilesDir().getPath() + "/", PathHelper.getAppSaveDir(context, "/save", true));
        assertNull(PathHelper.getFirstExternDir(true));
        assertEquals(root, PathHelper.getFirstExternDir(false));

        assertTrue(PathHelper.createDirectory(root + "x/y/z"));
        assertTrue(FileHelper.CreateFile(root + "x/y/z/f"));
        assertTrue(PathHelper.deleteFileOrDirectory(new File(root + "x")));
        assertFalse(new File(root + "x").exists());
    }

    @Test
    public void getPathFromUri() throws Exception {
        Device.install(context);
        makeSdcard(root);

        assertEquals(root + "DCIM/a.jpg", PathHelper.getPathFromUri(context,
                Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADCIM%2Fa.jpg")));
        assertEquals(root + "DCIM/a.jpg", PathHelper.getPathFromUri(context,
                Uri.parse("content://com.android.providers.media.documents/document/image%3A1")));
        assertEquals(root + "DCIM/b.mp4", PathHelper.getPathFromUri(context,
                Uri.parse("content://com.android.providers.media.documents/document/video%3A2")));

        // The downloads provider here serves no _data column, so this falls back to copying c.pdf
        // into the external files dir.
        String copy = PathHelper.getPathFromUri(context,
                Uri.parse("content://com.android.providers.downloads.documents/document/3"));
        assertEquals(new File(context.getExternalFilesDir(null), "c.pdf").getPath(), copy);
        assertArrayEquals(FileHelper.ReadAllBytes(root + "Download/c.pdf"), FileHelper.ReadAllBytes(copy));
        // A raw: id carries the encoded path itself.
        assertEquals(root + "Download/c.pdf", PathHelper.getPathFromUri(context, Uri.parse(
                "content://com.android.providers.downloads.documents/document/raw%3A" + Uri.encode(root + "Download/c.pdf"))));
        assertEquals(root + "Download/c.pdf", PathHelper.getPathFromUri(context,
                Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A3")));
        assertEquals(root + "Download/c.pdf", PathHelper.getPathFromUri(context,
                Uri.parse("content://com.android.providers.media.documents/document/document%3A3")));

        assertEquals(root + "DCIM/b.mp4", PathHelper.getPathFromUri(context, Uri.parse("content://media/external/video/media/2")));
        // For this photos uri the decoded last segment is returned as the path.
        assertEquals("https://lh3.example/p", PathHelper.getPathFromUri(context,
                Uri.parse("content://com.google.android.apps.photos.content/0/https%3A%2F%2Flh3.example%2Fp")));
        assertEquals("/sdcard/a.jpg", PathHelper.getPathFromUri(context, Uri.parse("file:///sdcard/a.jpg")));
        assertEquals("", PathHelper.getPathFromUri(context, null));
        // An id with no row gives "", as does a null uri.
        assertEquals("", PathHelper.getPathFromUri(context, Uri.parse("content://media/external/images/media/99")));
    }

    @Test
    public void getRealFilePath() throws Exception {
        Device.install(context);
        makeSdcard(root);

        assertEquals("/sdcard/a.jpg", PathHelper.getRealFilePath(context, "file:///sdcard/a.jpg"));
        assertEquals(root + "Download/c.pdf", PathHelper.getRealFilePath(context, "content://media/external/file/3"));
        // A plain path comes back unchanged.
        assertEquals("/sdcard/a.jpg", PathHelper.getRealFilePath(context, "/sdcard/a.jpg"));
    }
}
