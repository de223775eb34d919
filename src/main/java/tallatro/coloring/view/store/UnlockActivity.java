/*
 * Offers two ways to unlock a locked picture: buying the "everything" bundle or buying the picture
 * passed in the "selectedColoringItem" extra, plus a link to the full store. onCreate reads the
 * selected item and finds the bundle among the store books. It then replaces the store layout with
 * the unlock dialog layout and wires the buttons to listeners. A completed purchase, reported
 * through onPurchaseDone, closes the activity.
 */
package tallatro.coloring.view.store;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.tallatro.view.async.AsyncImageLoader;

import java.util.List;

import tallatro.coloring.ActivityLauncher;
import tallatro.coloring.database.ContentLoader;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.store.mm.MMPurchaseActivity;

public class UnlockActivity extends MMPurchaseActivity {

	/**
	 * Set from the intent extras, and left null when there are none.
	 */
	PictureInfo selectedItem;

    PictureInfo everythingItem;

	private AsyncImageLoader imageLoader;

	private void findEverythingItem() {
        ContentLoader cl = new ContentLoader(this);
        List<PictureInfo> storeBooks = cl.getStoreBooks();

        for (PictureInfo pictureInfo : storeBooks) {
            if ("everything".equals(pictureInfo.getCopyright())) {
                everythingItem = pictureInfo;
            }

        }

	}

	private void createConfirmDialog() {
		// Font for Archer text
		Typeface archerTypeface = Typeface.createFromAsset(getAssets(), "archerbold.otf");

		// This layout replaces the activity_store layout set in onCreate, so every lookup below
		// finds views of the unlock dialog.
		setContentView(R.layout.unlock_dialog);

        final TextView everythingTextView = (TextView) this.findViewById(R.id.everythingText);
        everythingTextView.setTypeface(archerTypeface);

        final TextView visitStoreTextView = (TextView) this.findViewById(R.id.visitStoreText);
        visitStoreTextView.setTypeface(archerTypeface);

		final Button buyEverythingBtn = (Button) this.findViewById(R.id.buyEverythingBtn);
        buyEverythingBtn.setText(this.getResources().getString(R.string.buy_text) + " " + everythingItem.getThumbnail());
        buyEverythingBtn.setTypeface(archerTypeface);
        buyEverythingBtn.setOnClickListener(new BuyEverythingListener(this));


        final Button buySelectedItemBtn = (Button) this.findViewById(R.id.buySelectedItemBtn);
        // The label joins the buy text, the item's file name and its getThumbnail value, separated
        // by spaces.
        buySelectedItemBtn.setText(this.getResources().getString(R.string.buy_text) + " " + selectedItem.getFileName() + " " + selectedItem.getThumbnail());

        buySelectedItemBtn.setTypeface(archerTypeface);
        buySelectedItemBtn.setOnClickListener(new UnlockSelectedItemListener(this));

        //Sets Thumbnail
        Bitmap thumbnail = imageLoader.loadImage(selectedItem.getUnlockIcon(), 90, 90, true).getBitmap();
        // The loaded unlock icon is drawn to the left of the button text at its intrinsic bounds.
        buySelectedItemBtn.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), thumbnail), null, null, null);

		final ImageView closeBtn = (ImageView) this.findViewById(R.id.close);
        closeBtn.setOnClickListener(new UnlockCloseListener(this));

		LinearLayout goToStoreLayout = (LinearLayout) this.findViewById(R.id.go_to_store_layout);
        goToStoreLayout.setOnClickListener(new VisitStoreListener(this));

	}

	/**
	 * Static helper that only delegates to ActivityLauncher.openStore, so listeners can call it
	 * without holding this activity.
	 */
	static void openStore() {
                ActivityLauncher.openStore();
	}


    @Override
    protected void onPurchaseDone() {
        finish();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

		imageLoader = new AsyncImageLoader(appContext);


		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			selectedItem = (PictureInfo) extras.getSerializable("selectedColoringItem");
		}

		findEverythingItem();
		createConfirmDialog();

	}

}
