/*
 * Folder screen in the picker chain. It builds an ImageFileAdapter from the intent's
 * selectPosition, "bitmap" path list and isReplace flag. When a screen it started reports result
 * code 2 for request 2, it copies the "bitmap" extra into its own result and finishes, so the
 * selection travels back toward AlbumActivity. Cancel simply finishes.
 */
package com.garsano.beenest.general.widget.photograph.functionpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.widget.photograph.adapter.ImageFileAdapter;
import com.garsano.beenest.general.widget.photograph.entity.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageFile extends Activity {
    /**
     * Both the request code and the result code must be 2 to match what the other picker screens
     * send and check.
     */
    private static final int REQUEST_CODE = 2;
    private Button cancelButton;
    private ImageFileAdapter adapter;
    public List<ImageItem> selectedImages = new ArrayList<ImageItem>();
    public boolean isReplace = false;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_image_file);
        context = this;
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelClickListener());

        GridView albumGridView = (GridView) findViewById(R.id.fileGridView);
        TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
        headerTitle.setText(R.string.photo);

        Intent intent = getIntent();
        // Missing extras fall back to position 0 and isReplace false. A missing "bitmap" list
        // arrives as null.
        adapter = new ImageFileAdapter(this,
                intent.getIntExtra("selectPosition", 0),
                intent.getStringArrayListExtra("bitmap"),
                intent.getBooleanExtra("isReplace", false));
        albumGridView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open, so Back returns the user to the folder
        // list.
        if (resultCode == REQUEST_CODE && requestCode == REQUEST_CODE) {
            Intent intent = new Intent();

            intent.putExtra("bitmap", data.getSerializableExtra("bitmap"));
            setResult(REQUEST_CODE, intent);
            finish();
        }
    }

    private class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();

        }

    }
}
