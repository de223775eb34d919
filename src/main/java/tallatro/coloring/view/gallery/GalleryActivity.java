/*
 * Lists saved coloring pages ten at a time in a horizontal preview strip, shows the selected page
 * large, and offers painting, sharing, exporting and deleting it. reloadPages fetches one page of
 * records, wraps it with back and next marker entries (ids -99 and -88), picks currentPage and
 * posts a PreviewLoader to draw it. The package's listener classes call back into this activity
 * and read or change its package-private fields (pageOffset, pageList, currentPage, exportDialog)
 * directly. onStop frees the bitmaps and views, and onResume builds them again before reloading.
 */
package tallatro.coloring.view.gallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.tallatro.view.async.AsyncImageLoader;

import java.util.List;

import tallatro.coloring.ActivityLauncher;
import tallatro.coloring.BaseActivity;
import tallatro.coloring.BitmapStore;
import tallatro.coloring.ImageSharer;
import tallatro.coloring.database.ContentLoader;
import tallatro.coloring.database.DatabaseHelper;
import tallatro.coloring.dto.ColoringItem;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.HorizontalListView;
import tallatro.coloring.view.painting.PainterActivity;
import tallatro.coloring.view.popup.ActionItem;
import tallatro.coloring.view.popup.ActionPopupMenu;

public class GalleryActivity extends BaseActivity {

	/**
	 * Created by createExportDialog the first time dialog 222 is shown; ExportAllTask then sets
	 * its progress.
	 */
	ProgressDialog exportDialog;

	DatabaseHelper pageRepository;
	BitmapStore bitmapLoader;

	ImageView bigImage;
	AsyncImageLoader imageLoader;
	private HorizontalListView previewList;
	private PreviewAdapter previewAdapter;
	private ActionPopupMenu actionMenu;

	ColoringItem currentPage;
	private int displayHeight;

	Bitmap previewBitmap;

	/**
	 * pageOffset is the index of the first fetched record and moves in steps of pageSize.
	 */
	int pageSize = 10;
	int pageOffset = 0;
	/**
	 * Raw list of ColoringItem records for the current screen, plus any pager marker entries.
	 */
	List pageList;
	private PictureInfo toolsPack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = new AsyncImageLoader(this);
		// reloadPages makes each thumbnail a quarter of this height.
		displayHeight = getWindowManager().getDefaultDisplay().getHeight();
		initViews();

	}

	private void initViews() {
		setContentView(R.layout.activity_my_gallery);
		TextView ivTitle = (TextView) findViewById(R.id.ivTitle);
		ivTitle.setText(R.string.my_gallery_title);
		Typeface customTypeface = Typeface
				.createFromAsset(getAssets(), "stxingka.ttf");
		ivTitle.setTypeface(customTypeface);
		bigImage = (ImageView) findViewById(R.id.ivImageBig);
		bigImage.setOnClickListener(new PreviewClickListener(this));
		ImageView back = (ImageView) findViewById(R.id.ivBack);
		back.setOnTouchListener(new BackTouchListener(this, back));
		setupShareMenu();
		ImageView ivShare = (ImageView) findViewById(R.id.ivShare);
		ivShare.setVisibility(View.VISIBLE);
		ivShare.setOnClickListener(new ShareClickListener(this));
		// The lock badge shows only while the tools pack is missing; in that case onShareClicked
		// opens the unlock flow instead of the menu.
		ImageView lockShare = (ImageView) findViewById(R.id.lockShare);
		if (isToolsUnlocked()) {
			lockShare.setVisibility(View.GONE);
		} else {
			lockShare.setVisibility(View.VISIBLE);
		}
		ImageView ivDelete = (ImageView) findViewById(R.id.ivDelete);
		ivDelete.setVisibility(View.VISIBLE);
		ivDelete.setOnClickListener(new DeleteClickListener(this));
		previewList = (HorizontalListView) findViewById(R.id.gPreviews);
		previewList.setOnItemClickListener(new PreviewItemClickListener(this));
	}

	private void loadToolsPack() {
		ContentLoader cl = new ContentLoader(this);
		for (PictureInfo mItem : cl.getStoreBooks()) {
			if ("toolspack".equals(mItem.getCopyright())) {
				toolsPack = mItem;
			}
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		Dialog dialog = null;
		// Only id 222 produces a dialog; any other id returns null.
		switch (id) {
		case 222: {
			dialog = createExportDialog();
			break;
		}
		}
		return dialog;

	}

	private void setupShareMenu() {
		// Item ids 1, 2 and 3 are the action values that ExportMenuListener passes to exportPage.
		ActionItem mail = new ActionItem(1, "", getResources().getDrawable(
				R.drawable.ac_mail));
		ActionItem export = new ActionItem(2, "", getResources().getDrawable(
				R.drawable.ac_export_drawing));
		ActionItem exportAll = new ActionItem(3, "", getResources().getDrawable(
				R.drawable.ac_export_all_drawings));
		actionMenu = new ActionPopupMenu(this, 1);
		actionMenu.addAction(mail);
		actionMenu.addAction(export);
		actionMenu.addAction(exportAll);
		actionMenu.setOnActionSelectedListener(new ExportMenuListener(this));
	}

	private Dialog createExportDialog() {

		exportDialog = new ProgressDialog(activityContext);
		String message = getString(R.string.exporting);
		exportDialog.setMessage(message);
		// A maximum of 100 matches the percentages ExportAllTask publishes; the dialog can't be
		// cancelled, so it stays until onPostExecute dismisses it.
		exportDialog.setMax(100);
		exportDialog.setCancelable(false);
		exportDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		return exportDialog;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onStop recycled the previous store's bitmaps and released the views, so both are built
		// again here before reloadPages uses them.
		bitmapLoader = new BitmapStore();
		initViews();
		reloadPages();
		loadToolsPack();
	}

	/**
	 * Loads page list 
	 */
	final void reloadPages() {
		pageRepository = DatabaseHelper.getInstance(this);
		// Example: 25 records, offset 10 and size 10 give ten records, a back marker at the front
		// and, since 25 > 20, a next marker at the end, twelve entries in all.
		int pageCount = pageRepository.countFiles();
		
		pageList = pageRepository.fetchFilesForPreview(pageOffset, pageSize);
		//add first pager button
		if (pageOffset > 0) {
			ColoringItem pageItem = new ColoringItem();
			pageItem.setId(-99);
			pageList.add(0, pageItem);
		}
		//add last pager button
		if (pageCount > pageOffset + pageSize) {
			ColoringItem pageItem = new ColoringItem();
			pageItem.setId(-88);
			pageList.add(pageItem);
		}
		// preview thumbnail height
		int previewHeight = (int) (displayHeight * 0.25f);
		if (!pageList.isEmpty()) {
			previewAdapter = new PreviewAdapter(GalleryActivity.this, pageList,
					Integer.MAX_VALUE, previewHeight,
					"drawable/empty_page.png", false);
			previewList.setAdapter(previewAdapter);
		}
		// With a back marker at index 0, the first real page is at index 1; an empty list closes
		// the gallery.
		if (pageList.size() > 0) {
			if (pageOffset > 0) {
				currentPage = (ColoringItem) pageList.get(1);
			} else {
				currentPage = (ColoringItem) pageList.get(0);
			}
			updatePreviewImage();
		} else {
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (bitmapLoader != null) {
			bitmapLoader.recycleAll();
		}
		releaseViews(findViewById(R.id.rootView));
		System.gc();
	}

	/**
	 * Called when user selects an item in "previews" list
	 * 
	 */
	final void onPreviewSelected(AdapterView parent, View view,
			int position, long item) {
		// Marker ids -99 and -88 move the offset one page back or forward and reload; any other
		// item becomes the current page.
		ColoringItem selectedPicture = (ColoringItem) parent.getItemAtPosition(position);
		switch (selectedPicture.getId()) {
		case -99: {
			pageOffset -= pageSize;
			reloadPages();
			break;
		}
		case -88: {
			pageOffset += pageSize;
			reloadPages();
			break;
		}
		default: {
			currentPage = selectedPicture;
			updatePreviewImage();//preview img
			break;
		}
		}
	}

	/**
	 * Loads preview image into view
	 */
	private void updatePreviewImage() {
		// Posted to the big image's queue, so PreviewLoader runs on the UI thread.
		bigImage.post(new PreviewLoader(this));
	}

	final void openPainter() {
		int pageId = currentPage.getId();
		// Fetches the full record by id and hands both its coloring data and the record itself to
		// the painter.
		ColoringItem pageItem = pageRepository.fetchFile(pageId);
		Intent painterIntent = new Intent(activityContext, PainterActivity.class);

		painterIntent.putExtra("page", pageItem.getColoringData());
		painterIntent.putExtra("saveData", pageItem);
		painterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Drops this page's cached preview, under the same "preview_" key that PreviewAdapter and
		// PreviewLoader use, so it is loaded again later.
		imageLoader.removeFromCache("preview_" + pageId);
		startActivity(painterIntent);
	}

	final void close() {
		finish();
	}

	final void onShareClicked(View view) {
		if (isToolsUnlocked()) {
			actionMenu.showAtAnchor(view);
		} else {
			unlockToolsPack();
		}
	}

	private void unlockToolsPack() {
		ActivityLauncher.openUnlock(toolsPack);
	}

	private boolean isToolsUnlocked() {
		return settings.hasToolsPack();
	}

	final void exportPage(int action) {

		// Every action, export all included, needs mounted external storage; otherwise only a
		// toast is shown.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(this.appContext, this.appContext.getString(R.string.need_sdcard), Toast.LENGTH_LONG)
					.show();
			return;
		}

		ImageSharer sharer = new ImageSharer(this);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Full-size RGB_565 decode, the same as in ExportAllTask.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// Action 1 shares and 3 starts ExportAllTask; every other value, 2 included, falls to
		// default, which saves the current page. Case 3 still matches even though it follows
		// default.
		switch (action) {
		case 1: {
			//share
			Bitmap pageBitmap = null;
			try {
				pageBitmap = bitmapLoader.loadPreview(activityContext, options, currentPage.getId());
				sharer.shareBitmap(pageBitmap);
				pageBitmap.recycle();
				pageBitmap = null;
			} catch (Exception e) {
				// Recycles a bitmap that was loaded before the failure.
				if (pageBitmap != null) {
					pageBitmap.recycle();
				}
				Toast.makeText(this, getString(R.string.failed_process_image), Toast.LENGTH_LONG).show();
			}
			break;
		}
		default: {
			// export
			try {
				showProgress(getString(R.string.processing));
				Bitmap pageBitmap = null;
				try {
					pageBitmap = bitmapLoader.loadPreview(activityContext,
							options, currentPage.getId());
					sharer.saveToPictures(pageBitmap);
					pageBitmap.recycle();
					pageBitmap = null;
				} catch (Exception ex) {
					// Rethrows so the outer handler hides the progress and reports the failure.
					pageBitmap = null;
					throw ex;
				}
				hideProgress();
				String message = getString(R.string.saved_into_gallery);
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				hideProgress();
				String message = getString(R.string.failed_process_image);
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
			break;
		}
		case 3:
			//export all
			new ExportAllTask(this).execute();
			break;
		}
	}

	final void confirmDelete() {
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(activityContext);
		confirmDialog.setMessage(R.string.confirm_delete);
		// Only the positive button acts, through DeleteConfirmListener; the negative button just
		// closes the dialog.
		confirmDialog.setPositiveButton(appContext
				.getString(R.string.positive_delete_button),
				new DeleteConfirmListener(this));
		confirmDialog.setNegativeButton(
				appContext.getString(R.string.negative_cancel_button), null);
		confirmDialog.show();
	}

}
