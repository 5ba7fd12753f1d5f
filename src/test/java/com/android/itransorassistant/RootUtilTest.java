package com.android.itransorassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RootUtilTest {

    @Test
    public void root() {
        assertTrue(RootUtil.canRunRootCommands());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(3, RootUtil.executeCmd("echo hello; exit 3", out));
        assertEquals("hello\n", out.toString());
        assertEquals(0xff, RootUtil.executeCmd(null));
    }
}
