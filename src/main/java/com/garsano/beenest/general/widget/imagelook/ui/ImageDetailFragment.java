/*
 * Shows one image as a page of the pager. A factory method puts the URL and a type under the
 * argument keys "url" and "type", and onCreate reads them back. onCreateView inflates the layout
 * and wraps the ImageView in a PhotoAttacher that has a tap listener. onActivityCreated turns a
 * local path into a file URI and asks the universal image loader to display it with a load
 * listener. The overlay and indicator views are set on the instance rather than in the arguments,
 * so they exist only on the object the factory built.
 */
package com.garsano.beenest.general.widget.imagelook.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garsano.beenest.general.widget.imagelook.PhotoAttacher;

public class ImageDetailFragment extends Fragment {
    private String imageUrl;
    private ImageView imageView;
    ProgressBar progressBar;
    private TextView indicator;
    private RelativeLayout overlayLayout;
    private int type;

    /**
     * Only url and type go into the argument Bundle. overlayLayout and indicator are plain field
     * assignments, so they are lost if the system re-creates the fragment from its arguments.
     */
    public static ImageDetailFragment newInstance(String imageUrl, int type, RelativeLayout overlayLayout, TextView indicator) {
        final ImageDetailFragment f = new ImageDetailFragment();
        f.overlayLayout = overlayLayout;
        f.indicator = indicator;
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    public static ImageDetailFragment newInstance(String imageUrl, int type, TextView indicator) {
        final ImageDetailFragment f = new ImageDetailFragment();
        f.indicator = indicator;
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    public static ImageDetailFragment newInstance(String imageUrl, int type) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, imageUrl stays null and type falls back to 0. onActivityCreated needs
        // a non-null URL.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
        type = getArguments() != null ? getArguments().getInt("type") : 0;

    }

    PhotoAttacher attacher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.garsano_image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        // A new attacher is built each time the view is created. The tap listener is given this
        // fragment.
        attacher = new PhotoAttacher(imageView);

        attacher.setOnViewTapListener(new DetailViewTapListener(this));
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A local picture, given as a path or as the album's "sdcard://" path, is loaded as a file.
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
            imageUrl = "file://" + imageUrl.replace("sdcard://", "");
        }
        // This runs after onCreateView, so imageView is already bound when the loader targets it.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, new DetailImageLoadListener(this));
    }

}
