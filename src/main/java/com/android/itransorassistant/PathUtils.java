package com.android.itransorassistant;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PathUtils {

    /**
     * 提供者没有 _data 列时，把 uri 的内容复制到 app 的外部文件目录
     * @param context
     * @param uri
     * @return 复制得到的文件路径，失败时为 ""
     */
    public static String getPath(Context context, Uri uri) {
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                name = cursor.getString(0);
            cursor.close();
        }
        // Without a display name there is nothing to name the copy.
        if (name == null || name.length() == 0) {
            Log.d("info", "PathUtils: no name for " + uri);
            return "";
        }

        // getName() drops any directory parts of the display name, so the copy lands directly in
        // the external files dir; uris with the same name share one target.
        File file = new File(context.getExternalFilesDir(null), new File(name).getName());
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            byte[] bin = FileHelper.ReadAllBytes(in);
            in.close();
            FileHelper.WriteAllBytes(file.getPath(), bin, false);
        } catch (IOException e) {
            Log.d("info", "PathUtils: copy failed " + e.getMessage());
            return "";
        }
        return file.getPath();
    }
}
