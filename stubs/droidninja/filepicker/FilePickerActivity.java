// Stand-in for the droidninja filepicker library, which the registry does not serve: a plain
// list of the pictures in the shared Pictures and DCIM folders, one row per file.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Lists image files newest first. Tapping a row returns its absolute path with RESULT_OK as the
 * String list extra "SELECTED_PHOTOS" (the app asks for one photo at a time). Back leaves with
 * RESULT_CANCELED.
 */
public class FilePickerActivity extends Activity {

	static final String EXTRA_THEME = "droidninja.filepicker.THEME";
	static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

	private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
		// The theme must be set before the window is created.
		if (theme != 0) {
			setTheme(theme);
		}
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);

		ArrayList<File> images = new ArrayList<>();
		findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
		findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
		Collections.sort(images, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});

		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		for (File image : images) {
			final String path = image.getAbsolutePath();
			TextView name = new TextView(this);
			name.setText(image.getName());
			name.setTextSize(18);
			name.setPadding(padding, padding, padding, padding);
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<String> picked = new ArrayList<>();
					picked.add(path);
					setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, picked));
					finish();
				}
			});
			list.addView(name);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}

	/**
	 * Adds the image files under dir, going into sub-folders. A missing folder (listFiles gives
	 * null) adds nothing.
	 */
	private static void findImages(File dir, ArrayList<File> out) {
		File[] files = (dir == null) ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				findImages(file, out);
			} else {
				String name = file.getName().toLowerCase(Locale.ROOT);
				for (String extension : EXTENSIONS) {
					if (name.endsWith(extension)) {
						out.add(file);
						break;
					}
				}
			}
		}
	}
}
