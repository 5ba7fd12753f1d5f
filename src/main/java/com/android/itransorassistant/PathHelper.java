package com.android.itransorassistant;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.List;

public class PathHelper {

    public static boolean createDirectory(String dir) {
        File file = new File(dir);
        if(file.exists()) {
            return true;
        }

        return file.mkdirs();
    }

    public static boolean deleteFileOrDirectory(File file) {
        if(!file.exists())
            return true;

        if(!file.isDirectory()) {
            // it's a file.
            return file.delete();
        }

        // it's a directory.
        File []files = file.listFiles();
        for(int i=0; i<files.length; i++) {
            if(!deleteFileOrDirectory(files[i])) {
                return false;
            }
        }
        return file.delete();
    }

    public static String getAppSaveDir(Context context, String ext_path, boolean require_writable) {
        final String storage_status = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(storage_status) || (!require_writable && Environment.MEDIA_MOUNTED_READ_ONLY.equals(storage_status)) ) {
            String res = Environment.getExternalStorageDirectory().getPath();

            if( ext_path != null && ext_path.length()>0 ) {
                res += ext_path;

                // create the sub directory if necessary.
                File file = new File(res);
                file.mkdirs();
            }

            if(!res.substring(res.length()-1).equals("/")) {
                res += "/";
            }

            return res;
        }
        else {
            return context.getFilesDir().getPath() + "/";
        }
    }

    public static String getDir(String file_path) {
        int nSlashPos = file_path.lastIndexOf('/');
        if (nSlashPos < 0)
            return "";

        return file_path.substring(0, nSlashPos) + "/";
    }

    public static String getFileExt(String file_name) {
        if (file_name == null)
            return "";

        int nDotPos = file_name.lastIndexOf('.');
        if (nDotPos != -1)
            return file_name.substring(nDotPos).toLowerCase();
        return "";
    }

    public static String getFileName(String file_path) {
        if (file_path == null)
            return "";

        int nSlashPos = file_path.lastIndexOf('/');
        if (nSlashPos != -1 && ++nSlashPos < file_path.length())
            return file_path.substring(nSlashPos);
        return "";
    }

    public static String getFileNameWithoutExt(String file_path) {
        if (file_path == null)
            return "";

        int nP1 = file_path.lastIndexOf('/');
        int nP2 = file_path.lastIndexOf('.');
        if (nP1 != -1 && nP2 != -1 && nP2 > ++nP1) {
            return file_path.substring(nP1, nP2);
        } else {
            return "";
        }
    }

    public static String getFirstExternDir(boolean require_writable) {
        final String storage_status = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(storage_status) || (!require_writable && Environment.MEDIA_MOUNTED_READ_ONLY.equals(storage_status)) ) {
            String res = Environment.getExternalStorageDirectory().getPath();

            if(!res.substring(res.length()-1).equals("/")) {
                res += "/";
            }
            return res;
        }
        return null;
    }

    /**
     * @param uriString
     * @return represent the file path of the input content uri string
     */
    public static String getPathFromUriString(String uriString) {
        Uri uri = Uri.parse(uriString);
        return uri.getPath();

    }


    public static String getDataColumn(Context context, Uri uri, String selection,
                                String[] selectionArgs) {

        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        String path = "";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor == null)
                return null;

            final int column_index = cursor.getColumnIndexOrThrow(column); //IllegalArgumentException：column 'column' does not exist
            cursor.moveToFirst(); //CursorIndexOutOfBoundsException：Index 0 requested, with a size of 0
            return cursor.getString(column_index);
        }catch (IllegalArgumentException | CursorIndexOutOfBoundsException e){
            path = PathUtils.getPath(context, uri);
            Log.e("getpath", "getDataColumn: "+e.getMessage() );
        } finally {
            try {
                if (cursor != null)
                    cursor.close();
            }catch (IllegalArgumentException e){

            }


        }
        return path;
    }

    /**
     * 转换uri到path
     * @param context
     * @param uri 已转换得到的uri
     * @return path。
     */
    public static String getPathFromUri(final Context context, Uri uri) {
        if (uri == null)
        {
            Log.e("toPath", "toPath: uri is null");

            return "";
        }else {
            Log.e("toPath", "toPath: uri: "+uri.toString() );
        }

        String path = uri.getPath();

        final String scheme = uri.getScheme();
        final String authority = uri.getAuthority();
        String type = "";
        Uri convertUri = null;
        // DocumentsProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            final String[] split = docId.split(":");
            type = split[0];

            switch (authority) {
            case "com.android.externalstorage.documents": // ExternalStorageProvider
                {
                    if ("primary".equalsIgnoreCase(type))
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                break;
            case "com.android.providers.downloads.documents": // DownloadsProvider
                {
                    if ("raw".equals(type)) // raw:<path>
                        return docId.substring(4);
                    if (split.length > 1) // msf:<id of MediaStore's files>
                        return getDataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[] { split[1] });
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                }
            case "com.android.providers.media.documents": // MediaProvider
                {
                    if ("image".equals(type)) {
                        convertUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        convertUri = MediaStore. Video. Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        convertUri = MediaStore. Audio. Media.EXTERNAL_CONTENT_URI;
                    } else {
                        convertUri = MediaStore.Files.getContentUri("external");
                    }
                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[] {
                            split[1]
                    };
                    return getDataColumn(context, convertUri , selection, selectionArgs);
                }
            default:// other authority
                break;
            }
            Log.e("toPath", "uri to path: " + path);
            return path;

        } else if ("content".equalsIgnoreCase(scheme)) { // MediaStore (and general)
            if (authority.equals("com.google.android.apps.photos.content")){
                return uri.getLastPathSegment();
            }

            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(scheme)) { // File
            return uri.getPath();
        }
        Log.e("toPath", "uri to path: " + path);

        return path;
    }


    public static String getRealFilePath(final Context context, final String aUri) {

        if (aUri == null) {
            return null;
        }
        final Uri uri = Uri.parse(aUri);
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();

        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        final int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            } catch (final Exception e) {
                Log.d("info", e.getMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (data == null)
                data = uri.getPath();

        }

        return data;
    }


    public static boolean getRealFilePath(final Context context, List<String> uri_list) {

        if (uri_list == null) {
            return false;
        }

        for (int nIdx = 0; nIdx < uri_list.size(); nIdx++) {
            getRealFilePath(context, uri_list.get(nIdx));
        }

        return false;
    }

}
