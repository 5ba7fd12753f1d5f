package com.android.itransorassistant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 接收app 广播 获取Uri
 * 并将uri转为path
 */
public class UriParseReceiver extends BroadcastReceiver {
    private String workSpacePath;
    private String contentPath;
    private String convertPath;
    private String startFlagPath;
    private String endFlagPath;
    private String errorFlagPath;

    public UriParseReceiver() {
        String save_path = Environment.getExternalStorageDirectory().getPath();
        workSpacePath = save_path + "/.imyfoneline";
        contentPath = save_path + "/.imyfoneline/content";
        convertPath = save_path + "/.imyfoneline/convert";
        startFlagPath = save_path + "/.imyfoneline/1";
        endFlagPath = save_path + "/.imyfoneline/11";
        errorFlagPath = save_path + "/.imyfoneline/22";
        Log.d("info", "First====on broadcast Receiver...");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        String action = intent.getAction();
        if (!"com.android.imyfoneline.GET_PATH".equals(action))
            return;

        PathHelper.createDirectory(workSpacePath);
        FileHelper.DeleteFile(startFlagPath);
        FileHelper.DeleteFile(endFlagPath);
        FileHelper.DeleteFile(errorFlagPath);
        FileHelper.DeleteFile(convertPath);

        FileHelper.CreateFile(startFlagPath);

        File file = new File(contentPath);
        if(!file.exists()) {
            Log.d("info", "BroadcastReceiver.content file no Exist..");
            return;
        }

        List<String> strList = FileHelper.parseFileContent(context, file);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(convertPath, true);
            for (int i = 0; i < strList.size(); ++i) {
                //将uri转为path
                String path = PathHelper.getPathFromUri(context, Uri.parse(strList.get(i)));
                if (path != null) {
                    if(path.isEmpty())
                        path = "Empty";
                    FileHelper.WriteAllText(fileOutputStream, strList.get(i) + "\n" + path + "\n", StandardCharsets.UTF_8.toString());
                }
            }
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            FileHelper.CreateFile(errorFlagPath);
            Log.d("info", "file Not found" + e.getMessage());
            return;
        } catch(Exception e){
            FileHelper.CreateFile(errorFlagPath);
            Log.d("info", "write file exception"+e.getMessage());
            return;
        }

        FileHelper.CreateFile(endFlagPath);
        Log.d("info", "Sec====BroadcastReceiver...");
    }


}
