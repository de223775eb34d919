package tallatro.coloring.view.coloringbook;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.tallatro.view.async.AsyncHorizontalListView;

import java.util.ArrayList;
import java.util.List;

import tallatro.coloring.ActivityLauncher;
import tallatro.coloring.AppSettings;
import tallatro.coloring.BaseActivity;
import tallatro.coloring.database.ContentLoader;
import tallatro.coloring.dto.PictureInfo;

public class BooksBrowserActivity extends BaseActivity {
	private LinearLayout container;
	private AppSettings hiddenBooks;
	private int thumbHeight;
	private Typeface titleTypeface;

	private void addBookRow(PictureInfo book) {
		ArrayList pages = new ContentLoader(getApplicationContext())
				.getPages(book);
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
				R.layout.book_browser_item, null);
		view.setBackgroundColor(book.getBackgroundColor());
		TextView title = (TextView) view.findViewById(R.id.tvBookTitle);
		title.setTypeface(titleTypeface);
		title.setText(book.getFileName());
		AsyncHorizontalListView horizontalListView = (AsyncHorizontalListView) view
				.findViewById(R.id.hlvPages);
		// The adapter is built with unlocked set to false, so unfinished pages get a lock overlay.
		// thumbHeight is read in onCreate, which always runs before the first onResume.
		BrowserPageAdapter adapter = new BrowserPageAdapter(
				getApplicationContext(), book, pages, false, Integer.MAX_VALUE,
				thumbHeight, "drawable/empty_page.png");
		horizontalListView.setAdapter(adapter);
		horizontalListView.setOnItemClickListener(new BookItemClickListener(this, adapter));
		container.addView(view);
	}

	/**
	 * BookItemClickListener calls this for unfinished pages, and it passes the book on to
	 * ActivityLauncher.openUnlock.
	 */
	final void unlockBook(PictureInfo book) {
		ActivityLauncher.openUnlock(book);
	}

	private void initViews() {
		titleTypeface = Typeface
				.createFromAsset(getAssets(), "archerbold.otf");
		container = (LinearLayout) findViewById(R.id.llContainer);
		TextView tvTitle = (TextView) findViewById(R.id.ivTitle);
		tvTitle.setTypeface(Typeface
				.createFromAsset(getAssets(), "stxingka.ttf"));
		tvTitle.setText(R.string.coloring_book_title);
		findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));
	}

	private void loadBooks() {
		// Old rows are removed first because each resume appends a fresh row for every qualifying
		// book.
		container.removeAllViews();

		hiddenBooks = new AppSettings(this);
	
		List<PictureInfo> books = new ArrayList<PictureInfo>();
		for (PictureInfo book : new ContentLoader(this).getStoreBooks()) {
			if (!hiddenBooks.getFlag(book.getCopyright())
					&& book.getPagesXmlPath().trim().length() > 0) {
				addBookRow(book);
				books.add(book);
			}
		}
		
		// When no book is visible, the screen closes instead of showing an empty list.
		if (books.isEmpty()){
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_books_browser);
		initViews();
		Resources rs = getResources();
		thumbHeight = (int) rs.getDimension(R.dimen.thumbPageHeight);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadBooks();
	}

}
