/*
 * Tests the photo picker and the picture pager against a fake media provider. Gallery answers
 * every query with three pictures in two folders, and AlbumHelper loads them before the album
 * opens. Each picker screen is built from the intent its predecessor started. Results are passed
 * back by hand through receiveResult: from folder photos to the folder list, then to the album.
 */
package com.garsano.beenest.general.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.general.widget.imagelook.ui.ImagePagerActivity;
import com.garsano.beenest.general.widget.photograph.functionpage.AlbumActivity;
import com.garsano.beenest.general.widget.photograph.functionpage.ImageFile;
import com.garsano.beenest.general.widget.photograph.functionpage.ShowAllPhoto;
import com.garsano.beenest.general.widget.photograph.util.AlbumHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;

/** The photo album (all pictures, or one folder's) and the picture pager. */
@RunWith(AppTestRunner.class)
public class AlbumTest {

	/** The phone's gallery: two folders. */
	public static class Gallery extends ContentProvider {
		/**
		 * Returning true marks the provider as started.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// The cursor takes whatever columns the caller asked for, and each row fills them in
			// order as path, then folder name. This only fits a query for exactly those two
			// columns in that order.
			MatrixCursor rows = new MatrixCursor(columns);
			// Camera holds two pictures and Screenshots one, so the album shows three cells and
			// the folder list two.
			rows.addRow(new Object[] { "/sdcard/DCIM/Camera/a.jpg", "Camera" });
			rows.addRow(new Object[] { "/sdcard/DCIM/Camera/b.jpg", "Camera" });
			rows.addRow(new Object[] { "/sdcard/Pictures/Screenshots/c.png", "Screenshots" });
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/**
	 * The picker returns chosen paths as a string list under the bitmap extra, the same key the
	 * test uses to pass in the already-chosen list.
	 */
	private static ArrayList<String> picked(Intent result) {
		return result.getStringArrayListExtra("bitmap");
	}

	@Test
	public void picturesArePickedFromAllOrFromAFolder() throws Exception {
		// Registers Gallery under the media store's authority, so the helper's queries reach it.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
		AlbumHelper.getInstance().init(RuntimeEnvironment.getApplication());
		// Loads the folders before AlbumActivity is built.
		AlbumHelper.getInstance().getBuckets(true);
		// Starts with an empty chosen list, so the counter begins at 0.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
				.putStringArrayListExtra("bitmap", new ArrayList<String>());
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		assertEquals(3, grid.getAdapter().getCount());
		// Toggling the second cell picks b.jpg, the provider's second row.
		grid.getChildAt(1).findViewById(R.id.toggle_button).performClick();
		Button ok = (Button) album.findViewById(R.id.ok_button);
		// The button shows the picked count over the limit: 1 of 9.
		assertEquals("(1/9)", ok.getText().toString());
		ok.performClick();
		// Confirming finishes with result code 2 and the picked list.
		assertEquals(2, shadowOf(album).getResultCode());
		assertEquals("sdcard:///sdcard/DCIM/Camera/b.jpg", picked(shadowOf(album).getResultIntent()).get(0));

		// through the folders: Screenshots, then its one picture
		AlbumActivity again = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
		// The back button here opens the folder list for a result instead of leaving the screen.
		again.findViewById(R.id.back).performClick();
		Intent folders = shadowOf(again).getNextStartedActivityForResult().intent;
		ImageFile files = Robolectric.buildActivity(ImageFile.class, folders).setup().get();
		GridView folderGrid = (GridView) files.findViewById(R.id.fileGridView);
		// Screenshots is the second folder, at index 1.
		assertEquals("Screenshots", ((TextView) folderGrid.getChildAt(1).findViewById(R.id.name)).getText().toString());
		folderGrid.getChildAt(1).performClick();
		Intent folder = shadowOf(files).getNextStartedActivityForResult().intent;
		ShowAllPhoto photos = Robolectric.buildActivity(ShowAllPhoto.class, folder).setup().get();
		((GridView) photos.findViewById(R.id.showallphoto_myGrid)).getChildAt(0).findViewById(R.id.toggle_button).performClick();
		photos.findViewById(R.id.showallphoto_ok_button).performClick();
		// Results travel back in reverse order of the starts: photos to the folder list, then the
		// folder list to the album.
		shadowOf(files).receiveResult(folder, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
		shadowOf(again).receiveResult(folders, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
		assertEquals(2, shadowOf(again).getResultCode());
		// The album's result now holds the picture chosen inside the folder.
		assertEquals("sdcard:///sdcard/Pictures/Screenshots/c.png", picked(shadowOf(again).getResultIntent()).get(0));
	}

	@Test
	public void pagerShowsThePageOfTheTotal() {
		ArrayList<String> urls = new ArrayList<String>();
		// Two seed URLs under the image root, with the pager opened at index 1.
		urls.add(RuntimeEnvironment.getApplication().getString(R.string.image_url) + "seed/case/1.png");
		urls.add(RuntimeEnvironment.getApplication().getString(R.string.image_url) + "seed/case/2.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
				.putStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls).putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, 1);
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		// Index 1 shows as page 2, so the indicator counts from one: 2 of 2.
		assertEquals("2/2", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
	}
}
