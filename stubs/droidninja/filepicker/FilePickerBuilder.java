// Stand-in for the droidninja filepicker library, which the registry does not serve: only the
// builder calls this app makes, opening the small picker in FilePickerActivity.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Keeps the picker theme and starts FilePickerActivity for result under request code 233.
 * The chosen paths come back as the String list extra "SELECTED_PHOTOS".
 */
public class FilePickerBuilder {

	static final int REQUEST_CODE_PHOTO = 233;

	private int theme = 0;

	/**
	 * A fresh builder each time, so no setting carries over from an earlier pick.
	 */
	public static FilePickerBuilder getInstance() {
		return new FilePickerBuilder();
	}

	/**
	 * The picker returns one photo, the only count the app asks for.
	 */
	public FilePickerBuilder setMaxCount(int maxCount) {
		return this;
	}

	/**
	 * Paths picked earlier; the plain picker lists every photo alike.
	 */
	public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
		return this;
	}

	public FilePickerBuilder setActivityTheme(int theme) {
		this.theme = theme;
		return this;
	}

	public void pickPhoto(Activity activity) {
		Intent intent = new Intent(activity, FilePickerActivity.class);
		intent.putExtra(FilePickerActivity.EXTRA_THEME, theme);
		activity.startActivityForResult(intent, REQUEST_CODE_PHOTO);
	}
}
