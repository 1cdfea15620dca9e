/*
 * Lazily created singleton that queries the media store for the path and folder name of every
 * external image, newest modified first, and groups them into ImageBucket lists. init must be
 * called with a Context before the first getBuckets, because the query uses the stored
 * ContentResolver. The grouped list is cached in the instance and reused until a caller asks for a
 * refresh.
 */
package com.garsano.beenest.general.widget.photograph.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.garsano.beenest.general.widget.photograph.entity.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the phone's pictures from the media store, grouped by folder.
 */
public class AlbumHelper {
    private static AlbumHelper instance;
    private ContentResolver resolver;
    private List<ImageBucket> buckets;

    public static AlbumHelper getInstance() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the resolver is kept, not the Context itself.
        resolver = context.getContentResolver();
    }

    /**
     * The folders in the order the media store gives them; refresh re-reads the store, otherwise
     * the first reading is kept.
     */
    public List<ImageBucket> getBuckets(boolean refresh) {
        if (buckets != null && !refresh) {
            return buckets;
        }
        // A LinkedHashMap keeps each folder where its first picture appeared. Because the rows
        // come newest first, the folder with the most recently modified picture comes first: rows
        // A, B, A give [A, B], with A holding two pictures.
        LinkedHashMap<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // A null cursor still produces an empty list, and that empty list is cached like any other
        // result.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Index 1 is BUCKET_DISPLAY_NAME and index 0 is DATA, following the order of the
                // projection above.
                String name = cursor.getString(1);
                ImageBucket bucket = map.get(name);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = name;
                    map.put(name, bucket);
                }
                bucket.imageList.add(new ImageItem(cursor.getString(0)));
            }
            cursor.close();
        }
        buckets = new ArrayList<ImageBucket>(map.values());
        return buckets;
    }
}
