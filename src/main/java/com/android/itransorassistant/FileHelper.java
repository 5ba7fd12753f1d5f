package com.android.itransorassistant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileHelper {
    public static byte[] ReadAllBytes(InputStream in) throws IOException {
        BufferedInputStream bufDataIn = new BufferedInputStream(in);

        byte[] bufAllRead = new byte[0];

        int nAvail = bufDataIn.available();
        byte[] bufRead = new byte[Math.max(nAvail, 4096)];
        int nRead = bufDataIn.read(bufRead, 0, bufRead.length);

        while (nRead > 0) {

            if (bufAllRead.length == 0) {
                bufAllRead = Arrays.copyOf(bufRead, nRead);
            } else {
                byte[] bufTempStore = new byte[bufAllRead.length + nRead];
                System.arraycopy(bufAllRead, 0, bufTempStore, 0, bufAllRead.length);
                System.arraycopy(bufRead, 0, bufTempStore, bufAllRead.length, nRead);
                bufAllRead = bufTempStore;
            }

            nAvail = bufDataIn.available();

            bufRead = new byte[Math.max(nAvail, 4096)];
            nRead = bufDataIn.read(bufRead, 0, bufRead.length);
        }

        return bufAllRead;
    }

    public static byte[] ReadAllBytes(final String file_path) throws IOException {
        final FileInputStream file_in;
        final byte[] bin;
        try {
            file_in = new FileInputStream(file_path);
            bin = ReadAllBytes(file_in);
        } catch (FileNotFoundException e) {
            throw e;
        }
        file_in.close();
        return bin;
    }

    public static String ReadAllText(InputStream in, String code) throws IOException {
        byte[] bin = ReadAllBytes(in);

        if (code == null)
            return new String(bin);
        else
            return new String(bin, code);
    }

    public static String ReadAllText(final String file_path, String code) throws IOException {
        final FileInputStream file_in;
        final String text;
        try {
            file_in = new FileInputStream(file_path);
            text = ReadAllText(file_in, code);
        } catch (FileNotFoundException e) {
            throw e;
        }
        file_in.close();
        return text;
    }

    public static void WriteAllBytes(OutputStream out, byte[] bin) throws IOException {
        BufferedOutputStream bufOut = new BufferedOutputStream(out);
        bufOut.write(bin, 0, bin.length);
        bufOut.flush();
    }

    public static void WriteAllBytes(String file_path, byte[] bin, boolean continue_write) throws IOException {
        final FileOutputStream fos;
        try {
            fos = new FileOutputStream(file_path, continue_write);
            WriteAllBytes(fos, bin);
        } catch (FileNotFoundException e) {
            throw e;
        }
        fos.close();
    }

    public static void WriteAllText(OutputStream out, String str, String code) throws IOException {
        byte[] bin;
        try {
            bin = str.getBytes(code);
        } catch (UnsupportedEncodingException u) {
            bin = str.getBytes();
        }
        WriteAllBytes(out, bin);
    }

    public static void WriteAllText(String file_path, String str, String code, boolean continue_write) throws IOException {
        final FileOutputStream fos;
        try {
            fos = new FileOutputStream(file_path, continue_write);
            WriteAllText(fos, str, code);
        } catch (FileNotFoundException e) {
            throw e;
        }
        fos.close();
    }

    public static void copyFile(File file, final String target_path, int max_buffer_size) throws IOException {
        if (!file.exists())
            return;

        final String src_path = file.getPath();

        max_buffer_size = (int) Math.min(file.length(), max_buffer_size);
        if (src_path.equals(target_path))
            return;

        if (target_path == null || target_path.length() == 0)
            return;

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(src_path));
            bos = new BufferedOutputStream(new FileOutputStream(target_path));

            byte[] bs = new byte[max_buffer_size];
            int nRead;
            while ((nRead = bis.read(bs)) > 0)
                bos.write(bs, 0, nRead);

            bos.flush();
        } catch (Throwable e) {
            if (bis != null) bis.close();
            throw e;
        }
        bis.close();
        bos.close();
    }

    public static Intent getSysOpenFileIntent(Context context, String full_name) {
        final Intent open_intent = new Intent();
        open_intent.setAction(Intent.ACTION_VIEW);

        final String ext = PathHelper.getFileExt(full_name);
        if (ext == null || ext.length() == 0)
            return null;

        final String ext_lower = ext.toLowerCase();
        String type = "*/*";
        if (ext_lower.equals(".txt"))
            type = "text/plain";
        else if (ext_lower.equals(".doc"))
            type = "application/msword";
        else if (ext_lower.equals(".xls"))
            type = "application/vnd.ms-excel";
        else if (ext_lower.equals(".ppt"))
            type = "application/mspowerpoint";
        else if (ext_lower.equals(".zip"))
            type = "application/zip";
        else if (ext_lower.equals(".htm") || ext_lower.equals(".html"))
            type = "text/html";
        else if (ext_lower.equals(".xml"))
            type = "text/xml";
        else if (ext_lower.equals(".pdf"))
            type = "application/pdf";
        else if (ext_lower.equals(".m4a") || ext_lower.equals(".mp3")
                || ext_lower.equals(".mid") || ext_lower.equals(".xmf")
                || ext_lower.equals(".ogg") || ext_lower.equals(".wav"))
            type = "audio/*";
        else if (ext_lower.equals(".3gp") || ext_lower.equals(".mp4")
                || ext_lower.equals(".rm"))
            type = "video/*";
        else if (ext_lower.equals(".jpg") || ext_lower.equals(".gif")
                || ext_lower.equals(".png") || ext_lower.equals(".jpeg")
                || ext_lower.equals(".bmp"))
            type = "image/*";
        else if (ext_lower.equals(".apk"))
            type = "application/vnd.android.package-archive";
        open_intent.setDataAndType(Uri.parse("file://" + full_name), type);
        return open_intent;
    }

    public static void sysOpenFile(Context context, String fullName) throws Exception {
        final Intent intent = getSysOpenFileIntent(context, fullName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * 读取文件，按行获取内容
     * @param file
     * @return List<String>
     */
    public static List<String> parseFileContent(Context context, File file){
        List<String> result = new ArrayList<String>();
        if(!file.isDirectory()){
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                while ((line = buffreader.readLine()) != null){
                    Log.d("info", line);
                    result.add(line);
                }
                instream.close();
            } catch (FileNotFoundException e){
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        }
        return result;
    }

    public static boolean CreateFile(String destFileName) {
        File file = new File(destFileName);

        if(file.exists()) {
            return true;
        }

        try {
            return file.createNewFile();
        }
        catch(Exception re) {
            Log.d("info", "err createflie "+ destFileName);
            re.printStackTrace();
            return false;
        }
    }

    public static boolean DeleteFile(String destFileName) {
        File file = new File(destFileName);

        if(file.exists()) {
            try {
                return file.delete();
            }
            catch(Exception re) {
                Log.d("info", "err deletefile "+ destFileName);
                re.printStackTrace();
                return false;
            }
        }
        return true;
    }

}
