// Stand-in for the host's media store (authority "media"), written for this project: under
// Robolectric no media scanner adds the files the app writes, so this provider answers image
// queries from the image files on external storage. Register it in the fake's place with
// Robolectric.setupContentProvider(ImageMediaProvider.class, "media").
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class ImageMediaProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Columns among _id, _data and _display_name; a selection "_data like ?" with its argument;
     * order "_id DESC" or ascending. Files are numbered oldest first, so a newer file has a larger
     * _id.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byTime = Long.compare(a.lastModified(), b.lastModified());
                return byTime != 0 ? byTime : a.getPath().compareTo(b.getPath());
            }
        });
        Pattern like = null;
        if (selection != null) {
            // This stub accepts only the selection "_data like ?" and throws on any other; the
            // platform's media store accepts general SQL selections.
            if (!selection.trim().toLowerCase(Locale.ROOT).equals("_data like ?")) {
                throw new IllegalArgumentException("unsupported selection: " + selection);
            }
            like = likePattern(selectionArgs[0]);
        }
        if (projection == null) {
            projection = new String[]{"_id", "_data", "_display_name"};
        }
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            if (like != null && !like.matcher(file.getPath()).matches()) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                if (projection[c].equals("_id")) {
                    // Here _id is the file's 1-based rank by modification time, worked out again
                    // on every query, so ids shift when files are added; the platform's media
                    // store keeps a stored id for each row.
                    row[c] = (long) (i + 1);
                } else if (projection[c].equals("_data")) {
                    row[c] = file.getPath();
                } else if (projection[c].equals("_display_name")) {
                    row[c] = file.getName();
                }
            }
            rows.add(row);
        }
        if (sortOrder != null && sortOrder.trim().equalsIgnoreCase("_id DESC")) {
            Collections.reverse(rows);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                collect(child, files);
            } else if (name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png")) {
                files.add(child);
            }
        }
    }

    /**
     * SQL LIKE: % is any run, _ one character, letters match in either case.
     */
    private static Pattern likePattern(String like) {
        StringBuilder regex = new StringBuilder();
        for (char ch : like.toCharArray()) {
            if (ch == '%') {
                regex.append(".*");
            } else if (ch == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(ch)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts throw in this stub, whereas the platform's media store accepts new rows.
        throw new UnsupportedOperationException("the stand-in reads image files only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the stand-in reads image files only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the stand-in reads image files only");
    }
}
