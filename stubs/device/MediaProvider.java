// Stand-in for the phone's media provider (authority "media") and downloads provider
// (authority "downloads"): every file under external storage, hidden folders left out,
// is a row, numbered from 1 in the order of the paths sorted as strings.
// The downloads provider serves no _data column, as some real ones don't.
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    private static void listFiles(File dir, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (!file.isDirectory())
                paths.add(file.getPath());
            else if (!file.getName().startsWith("."))
                listFiles(file, paths);
        }
    }

    private static File row(String id) {
        List<String> paths = new ArrayList<>();
        listFiles(Environment.getExternalStorageDirectory(), paths);
        Collections.sort(paths);
        try {
            int index = Integer.parseInt(id) - 1;
            return index >= 0 && index < paths.size() ? new File(paths.get(index)) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final boolean served_data = !"downloads".equals(uri.getAuthority());
        List<String> columns = new ArrayList<>();
        for (String column : projection != null ? projection : new String[] { "_id", "_data", "_display_name" }) {
            if (column.equals("_id") || column.equals("_display_name") || (served_data && column.equals("_data")))
                columns.add(column);
        }
        // Only the selection "_id=?" is read; other selections and sortOrder are ignored, which
        // the real provider applies.
        final String id = "_id=?".equals(selection) ? selectionArgs[0] : uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        File file = row(id);
        if (file != null) {
            List<Object> values = new ArrayList<>();
            for (String column : columns)
                values.add(column.equals("_id") ? id : column.equals("_data") ? file.getPath() : file.getName());
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = row(uri.getLastPathSegment());
        if (file == null)
            throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Null here; the real media provider gives the item's MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
