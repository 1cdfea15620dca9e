/*
 * Binds each folder in AlbumActivity's static imageBuckets list to a row showing its first
 * picture, its name and how many pictures it holds. The adapter keeps no folder data of its own,
 * so imageBuckets must be filled before the list draws; getCount reports zero while it is null. A
 * tap copies the folder's pictures into ShowAllPhoto's static allImages and saves the
 * single-or-multi mode in a preference. It then starts ShowAllPhoto with request code 2, passing
 * the folder name, the position to replace and the paths chosen so far.
 */
package com.garsano.beenest.general.widget.photograph.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.widget.photograph.functionpage.AlbumActivity;
import com.garsano.beenest.general.widget.photograph.functionpage.ShowAllPhoto;
import com.garsano.beenest.general.widget.photograph.util.ImageBucket;

import java.util.ArrayList;

/**
 * The folder list of the album: each folder shows its first picture, name and count; a tap opens
 * its pictures in ShowAllPhoto, which answers the folder screen with result code 2.
 */
public class ImageFileAdapter extends BaseAdapter {

    private final Activity mContext;
    /**
     * Index in the path list that a replacing pick targets; it is passed through to ShowAllPhoto
     * unchanged.
     */
    private final int mSelectPosition;
    /**
     * Paths chosen before this screen opened, handed on under the "bitmap" extra.
     */
    private final ArrayList<String> mPaths;
    /**
     * True when one picture replaces the one at mSelectPosition; its negation is what gets stored
     * as "is_Multi".
     */
    private final boolean mIsReplace;

    public ImageFileAdapter(Activity context, int selectPosition, ArrayList<String> paths, boolean isReplace) {
        mContext = context;
        mSelectPosition = selectPosition;
        mPaths = paths;
        mIsReplace = isReplace;
    }

    @Override
    public int getCount() {
        return AlbumActivity.imageBuckets == null ? 0 : AlbumActivity.imageBuckets.size();
    }

    @Override
    public Object getItem(int position) {
        return AlbumActivity.imageBuckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and every field below is set again for the new
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.plugin_camera_select_folder, parent, false);
        }
        final ImageBucket bucket = AlbumActivity.imageBuckets.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.file_image);
        if (bucket.imageList.size() > 0) {
            ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).getImagePath(), image);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.filenum)).setText("" + bucket.imageList.size());
        // The listener is set again on every bind, so a recycled row opens the folder it now shows
        // rather than an older one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first leaves only this folder's pictures: opening a 5-picture folder
                // after a 12-picture one leaves 5, not 17.
                ShowAllPhoto.allImages.clear();
                ShowAllPhoto.allImages.addAll(bucket.imageList);
                // ShowAllPhoto reads its mode from this preference.
                SharedPreUtils.putBoolean("is_Multi", !mIsReplace, mContext);
                Intent intent = new Intent(mContext, ShowAllPhoto.class);
                intent.putExtra("folderName", bucket.bucketName);
                intent.putExtra("selectPosition", mSelectPosition);
                intent.putStringArrayListExtra("bitmap", mPaths);
                // Started through the activity so its result comes back to that activity under
                // request code 2.
                mContext.startActivityForResult(intent, 2);
            }
        });
        return convertView;
    }
}
