// Stand-in for the FileProvider of the repackaged permission library (com.torvato.open.permission), which no registry serves.
// A small working content provider: getUriForFile maps a file under a root of the paths xml (meta-data
// "android.support.FILE_PROVIDER_PATHS") to content://authority/<root name>/<path>, and the provider opens it again.
package com.torvato.open.permission;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {
    private static final String META_DATA_PATHS = "android.support.FILE_PROVIDER_PATHS";

    /**
     * The first matching root in HashMap order wins, not the most specific one as in the AndroidX
     * FileProvider, so nested roots can yield a different name.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file);
        for (Map.Entry<String, File> root : readRoots(context, authority).entrySet()) {
            String rootPath = canonical(root.getValue());
            if (path.startsWith(rootPath + File.separator)) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .appendPath(root.getKey()).appendEncodedPath(Uri.encode(path.substring(rootPath.length() + 1), "/"))
                        .build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    private static Map<String, File> readRoots(Context context, String authority) {
        Map<String, File> roots = new HashMap<>();
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("No provider declared for " + authority);
        }
        XmlResourceParser parser = info.loadXmlMetaData(context.getPackageManager(), META_DATA_PATHS);
        if (parser == null) {
            throw new IllegalArgumentException("Missing " + META_DATA_PATHS + " meta-data for " + authority);
        }
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) continue;
                String tag = parser.getName();
                String name = parser.getAttributeValue(null, "name");
                String path = parser.getAttributeValue(null, "path");
                File base = null;
                // Only these five tags count; external-cache-path and external-media-path, which
                // AndroidX accepts, are skipped.
                if ("external-path".equals(tag)) {
                    base = Environment.getExternalStorageDirectory();
                } else if ("external-files-path".equals(tag)) {
                    base = context.getExternalFilesDir(null);
                } else if ("files-path".equals(tag)) {
                    base = context.getFilesDir();
                } else if ("cache-path".equals(tag)) {
                    base = context.getCacheDir();
                } else if ("root-path".equals(tag)) {
                    base = new File("/");
                }
                if (base != null && name != null) {
                    roots.put(name, path == null || path.isEmpty() || ".".equals(path) ? base : new File(base, path));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA_PATHS, e);
        } finally {
            parser.close();
        }
        return roots;
    }

    private File getFileForUri(Uri uri) throws FileNotFoundException {
        String first = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        File root = readRoots(getContext(), uri.getAuthority()).get(first);
        if (root == null) {
            throw new FileNotFoundException("Unable to find configured root for " + uri);
        }
        String rest = uri.getPath().substring(first.length() + 2);
        File file = new File(root, rest);
        if (!canonical(file).startsWith(canonical(root) + File.separator)) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored and the file always opens read-only, while AndroidX opens
        // it in the requested mode.
        return ParcelFileDescriptor.open(getFileForUri(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            File file = getFileForUri(uri);
            // The projection is ignored and both columns always come back, while AndroidX returns
            // only the requested ones.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        String path = uri.getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1));
            if (mime != null) return mime;
        }
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // AndroidX deletes the file here and returns 1 or 0; this stub throws.
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
