package com.android.itransorassistant;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class RootUtil
{
    private static String TAG = "com.android.itransorassistant.RootUtil";

    public static boolean canRunRootCommands() {
        boolean retval = false;
        Process suProcess = null;

        try {
            suProcess = Runtime.getRuntime().exec("su");

            DataOutputStream os = new DataOutputStream(suProcess.getOutputStream());
            DataInputStream osRes = new DataInputStream(suProcess.getInputStream());

            // Getting the id of the current user to check if this
            // was run as root.
            os.writeBytes("id\n");
            os.flush();

            String currUid = osRes.readLine();
            boolean exitSu = false;
            if (null == currUid) {
                retval = false;
                exitSu = false;
                Log.d(TAG, "Can't get root access or denied by user");
            } else if (true == currUid.contains("uid=0")) {
                retval = true;
                exitSu = true;
                Log.d(TAG, "Root access granted");
            } else {
                retval = false;
                exitSu = true;
                Log.d(TAG, "Root access rejected: " + currUid);
            }

            if (exitSu) {
                os.writeBytes("exit\n");
                os.flush();
            }
        } catch (Exception e) {
            Log.d(TAG, "Root access rejected [" +
                    e.getClass().getName() + "] : " + e.getMessage());
            retval = false;
        }

        return retval;
    }

    public final static int executeCmd(final String cmd_str) {
        return executeCmd(cmd_str, null);
    }

    public final static int executeCmd(final String cmd_str, OutputStream result_out) {
        if (cmd_str == null)
            return 0xff;

        int nLastError = 0xff;

        Process suProcess = null;

        try {
            suProcess = Runtime.getRuntime().exec("su");

            DataOutputStream os = new DataOutputStream(suProcess.getOutputStream());

            os.writeBytes(cmd_str + "\n");
            os.flush();
            os.writeBytes("exit\n");
            os.flush();
        } catch (IOException e) {
            Log.w(TAG, "Can't get root access", e);
            return 0xff;
        } catch (SecurityException e) {
            Log.w(TAG, "Can't get root access", e);
            return 0xff;
        } catch (Exception e) {
            Log.w(TAG, "Error executing internal operation", e);
            return 0xff;
        }

        try {
            byte[] bin_res = FileHelper.ReadAllBytes(suProcess.getInputStream());
            nLastError = suProcess.waitFor();

            if (result_out != null) {
                FileHelper.WriteAllBytes(result_out, bin_res);
            }
        }
        catch (Exception e) {
        }

        return nLastError;
    }
}
