/*
 * Shows the pages of one book, received as the "coloringBook" extra, in a grid and opens a tapped
 * page in PainterActivity. onCreate only reads the book. Each onStart sets the content view, binds
 * the title and click listener, and loads the pages into a ColoringPageAdapter. onStop releases
 * the views and calls System.gc. When a download is due, a Wi-Fi connection binds DownloadService
 * under a progress dialog. Without Wi-Fi, a toast is shown and NetUtils.enableWifi is called.
 */
package tallatro.coloring.view.coloringbook;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.tallatro.view.async.AsyncGridView;

import java.util.ArrayList;

import tallatro.coloring.BaseActivity;
import tallatro.coloring.NetUtils;
import tallatro.coloring.database.ContentLoader;
import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.painting.PainterActivity;
import tallatro.coloring.view.store.DownloadService;

public class ColoringBookActivity extends BaseActivity {
	private ColoringPageAdapter adapter;
	PictureInfo book;
	private AsyncGridView gvBook;
	private ArrayList pages;

	final void onPageClicked(AdapterView parent, View view, int position,
			long id) {
		String copyright = this.book.getCopyright();
		// A page opens only when the book is both downloaded and flagged in settings. Otherwise a
		// toast is shown and nothing starts.
		if (!(settings.isDownloaded(copyright) && settings.getFlag(copyright))) {
			Toast.makeText(this,
					getResources().getString(R.string.downloading_book_no_internet_connection),
					Toast.LENGTH_SHORT).show();
			return;
		}

		ColoringData page = (ColoringData) parent.getItemAtPosition(position);
		Intent painterIntent = new Intent(getApplicationContext(),
				PainterActivity.class);
		painterIntent.putExtra("page", page);

		painterIntent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(painterIntent);

	}

	private void setupPages() {
		this.pages = new ContentLoader(getApplicationContext())
				.getPages(this.book);
		boolean bool2;
		// The book's settings flag sets the adapter's last argument and is also the first
		// condition for starting a download.
		boolean bool1 = settings.getFlag(this.book.getCopyright());

		Resources rs = appContext.getResources();
		int thumbHeight = (int) rs.getDimension(R.dimen.thumbPageHeight);

		adapter = new ColoringPageAdapter(getApplicationContext(),
				this.book, this.pages, 
				Integer.MAX_VALUE,
				thumbHeight, "drawable/empty_page.png", bool1);
		gvBook.setAdapter(adapter);
		// an unlocked book whose pages are not on the device yet gets downloaded
		if (bool1 && this.book.isLocked() && !settings.isDownloaded(this.book.getCopyright())) {
			bool2 = NetUtils.isWifiConnected(this.appContext);
			if (!bool2) {
				Toast.makeText(this.context,
						context.getResources().getString(R.string.check_internet_connection),
						Toast.LENGTH_SHORT).show();
				NetUtils.enableWifi(this.appContext);				
			} else {
				bindDownloadService();
			}
		}
	}

	private void bindDownloadService() {
		ProgressDialog dialog = ProgressDialog.show(ColoringBookActivity.this,
				"", context.getString(R.string.downloading_coloring_pages), true, true);
		ServiceConnection connection = new DownloadServiceConnection(this,
				dialog);
		bindService(new Intent(ColoringBookActivity.this,
				DownloadService.class), connection, Context.BIND_AUTO_CREATE);
	}

	private void initViews() {
		setContentView(R.layout.activity_coloring_book);
		ImageView backView = (ImageView) findViewById(R.id.ivBack);
		backView.setOnTouchListener(new ColoringBackListener(this,backView));
		TextView tvTitle = (TextView) findViewById(R.id.ivTitle);
		tvTitle.setTypeface(Typeface.createFromAsset(getAssets(), "stxingka.ttf"));
		if (book.getTitle() == null) {
			book.setTitle(getResources().getString(R.string.coloring_book_title));
		}
		tvTitle.setText(book.getTitle());
		gvBook = (AsyncGridView) findViewById(R.id.gvColoringBook);
		gvBook.setOnItemClickListener(new PageItemClickListener(this));
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Bundle extras = getIntent().getExtras();
		book = (PictureInfo) extras.getSerializable("coloringBook");

	}

	protected void onStart() {
		super.onStart();
		// Views and pages are rebuilt on every start because onStop hands the root view to
		// releaseViews.
		initViews();
		setupPages();
	}

	@Override
	protected void onStop() {
		super.onStop();
		releaseViews(findViewById(R.id.rootView));
		System.gc();
	}
}
