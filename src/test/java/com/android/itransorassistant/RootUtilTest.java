package com.android.itransorassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RootUtilTest {

    @Test(timeout = 60000)
    public void root() {
        assertTrue(RootUtil.canRunRootCommands());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The shell's exit status is the return value; its stdout goes to out.
        assertEquals(3, RootUtil.executeCmd("echo hello; exit 3", out));
        assertEquals("hello\n", out.toString());
        out.reset();
        assertEquals(0, RootUtil.executeCmd("head -c 200000 /dev/zero", out));
        assertEquals(200000, out.size());
        assertEquals(0, RootUtil.executeCmd("head -c 200000 /dev/zero"));
        // A null command gives 0xff rather than an exception.
        assertEquals(0xff, RootUtil.executeCmd(null));
    }
}
