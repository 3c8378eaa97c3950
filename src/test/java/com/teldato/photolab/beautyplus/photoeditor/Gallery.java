package com.teldato.photolab.beautyplus.photoeditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * A gallery for picks in tests: content://authority/some/path has /some/path in its _data column;
 * "/none" answers no cursor, "/empty" no row, "/nulldata" a null path.
 */
public class Gallery extends ContentProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String path = uri.getPath();
        // A null cursor tests the caller's check for a provider that answers nothing.
        if (path.equals("/none")) return null;
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        if (!path.equals("/empty")) cursor.addRow(new Object[]{path.equals("/nulldata") ? null : path});
        return cursor;
    }

    // the rest of a provider, unused
    @Override public boolean onCreate() { return true; }
    /**
     * Every uri is reported as image/jpeg.
     */
    @Override public String getType(Uri uri) { return "image/jpeg"; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
