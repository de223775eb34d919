/*
 * Store screen that lists every store book not yet unlocked, one inflated row per book with a
 * title, type, description, icon, preview toggle and buy button. showStoreItems rebuilds the rows
 * from ContentLoader and AppSettings when the activity is created, and again after each purchase
 * reported through onPurchaseDone. When no item other than the "everything" bundle is left to buy,
 * the screen closes itself.
 */
package tallatro.coloring.view.store;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.tallatro.view.async.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

import tallatro.coloring.AppSettings;
import tallatro.coloring.database.ContentLoader;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.store.mm.MMPurchaseActivity;

public class StoreActivity extends MMPurchaseActivity {

	/**
	 * Intent extra key under which PurchaseActivity reads the PictureInfo to buy.
	 */
	public static String buyRequestKey = "buy_request";

	private AsyncImageLoader imageLoader;
	private Typeface archerTypeface;

	private LinearLayout itemContainer;

	private void addItemView(PictureInfo pictureInfo) {
		LinearLayout itemLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.adapter_store_item, null);
		itemLayout.setBackgroundColor(pictureInfo.getBackgroundColor());
		TextView textView = (TextView) itemLayout.findViewById(R.id.txtTitle);
		textView.setText(pictureInfo.getFileName());
		textView.setTypeface(this.archerTypeface);
		textView.setTextColor(pictureInfo.getTitleColor());

		TextView textView2 = (TextView) itemLayout.findViewById(R.id.txtItemType);
		textView2.setText(pictureInfo.getItemType());
		textView2.setTypeface(this.archerTypeface);
		textView2.setTextColor(pictureInfo.getSubtitleColor());

		TextView textView3 = (TextView) itemLayout.findViewById(R.id.txtDetails);
		textView3.setText(pictureInfo.getDescription());
		textView3.setTypeface(this.archerTypeface);

		TextView txtBuy = (TextView) itemLayout.findViewById(R.id.ivBuy);
		txtBuy.setTypeface(this.archerTypeface);

		ImageView imageView = (ImageView) itemLayout.findViewById(R.id.ivThumb);
		imageView.setImageBitmap(imageLoader.loadImage(pictureInfo.getStoreIcon(), Integer.MAX_VALUE, Integer.MAX_VALUE, true).getBitmap());

		LinearLayout completeContainer = (LinearLayout) itemLayout.findViewById(R.id.itemsCompleteContainer);
		completeContainer.setBackgroundColor(pictureInfo.getBackgroundColor());

		TextView txtPreview = (TextView) itemLayout.findViewById(R.id.ivPreview);
		txtPreview.setTypeface(this.archerTypeface);
		// The preview toggle is shown only when the item has a pages XML path; an empty path hides
		// it.
		if (pictureInfo.getPagesXmlPath().length() > 0) {
			txtPreview.setVisibility(View.VISIBLE);
		} else {
			txtPreview.setVisibility(View.GONE);
		}
		txtPreview.setOnClickListener(new PagePreviewToggleListener(this, itemLayout, txtPreview, pictureInfo));

            String buyText = getString(R.string.buy_text);
			// The label joins the buy text and the value of getThumbnail with a single space.
			txtBuy.setText(buyText + " " + pictureInfo.getThumbnail());

		txtBuy.setOnClickListener(new BuyItemListener(this, pictureInfo));
		itemContainer.addView(itemLayout);
	}

	private void showStoreItems() {
		// Old rows are removed first, so a call after a purchase rebuilds the list instead of
		// appending to it.
		itemContainer.removeAllViews();
		ContentLoader cl = new ContentLoader(this);
		List<PictureInfo> storeBooks = cl.getStoreBooks();

        List<PictureInfo> purchasableBooks = new ArrayList<PictureInfo>();

        AppSettings appSettings = new AppSettings(appContext);
		for (PictureInfo pictureInfo : storeBooks) {
            // Items whose flag is already set, as grantPurchase does after a purchase, get no row.
            if (!appSettings.getFlag(pictureInfo.getCopyright())) {
                addItemView(pictureInfo);
                // The "everything" item gets a row but does not count as purchasable, so a store
                // that holds only it still closes.
                if (!"everything".equals(pictureInfo.getCopyright())) {
                    purchasableBooks.add(pictureInfo);
                }
            }
		}

        if (purchasableBooks.isEmpty())
            finish();
	}

	private void initViews() {
		// Loaded once here and used for every row in addItemView, so initViews must run before
		// showStoreItems.
		archerTypeface = Typeface.createFromAsset(getAssets(), "archerbold.otf");

		Typeface stxingkaTypeface = Typeface.createFromAsset(getAssets(), "stxingka.ttf");
		itemContainer = (LinearLayout) findViewById(R.id.llContainer);
		TextView textView = (TextView) findViewById(R.id.ivTitle);
        textView.setText(R.string.art_store_title);
		textView.setTypeface(stxingkaTypeface);

		View backImageView = findViewById(R.id.ivBack);
		backImageView.setOnClickListener(new CloseActivityListener(this));
	}
	

	@Override
	protected void onPurchaseDone() {
		showStoreItems();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store);

		// The loader and the settings must both exist before showStoreItems, which needs the
		// loader for every icon.
		imageLoader = new AsyncImageLoader(appContext);


		settings = new AppSettings(this.getApplicationContext());
		
		initViews();

		showStoreItems();
	}

}
