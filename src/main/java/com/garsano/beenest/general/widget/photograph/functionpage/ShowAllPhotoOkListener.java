package com.garsano.beenest.general.widget.photograph.functionpage;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * Answers the folder screen with result code 2 and the chosen paths under "bitmap": when
 * replacing, the earlier paths with the chosen picture at selectPosition; otherwise the earlier
 * paths followed by the chosen pictures.
 */
public class ShowAllPhotoOkListener implements View.OnClickListener {
    private final ShowAllPhoto mActivity;

    public ShowAllPhotoOkListener(ShowAllPhoto activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new list is built so initialPaths itself is left unchanged.
        ArrayList<String> paths = new ArrayList<String>();
        if (mActivity.initialPaths != null) {
            paths.addAll(mActivity.initialPaths);
        }
        if (mActivity.isReplace) {
            // Replacing needs at least one selected picture; an empty selection throws here.
            String path = "sdcard://" + mActivity.selectedImages.get(0).getImagePath();
            // Example: with three earlier paths, selectPosition 1 overwrites the second path;
            // selectPosition 3 or higher appends instead.
            if (paths.size() > mActivity.selectPosition) {
                paths.set(mActivity.selectPosition, path);
            } else {
                paths.add(path);
            }
        } else {
            for (int i = 0; i < mActivity.selectedImages.size(); i++) {
                paths.add("sdcard://" + mActivity.selectedImages.get(i).getImagePath());
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("bitmap", paths);
        mActivity.setResult(2, intent);
        mActivity.finish();
    }
}
