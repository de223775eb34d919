/*
 * Builds a screen with a horizontal strip of options and a gallery image showing the latest
 * drawing. The options are a blank canvas, a book browser, flagged coloring books, image import
 * and a store. Taps go to the painter, the book screens, the gallery, the camera or the store.
 * onCreate moves stored bitmaps into files with ThumbnailTask, onStart inflates the views,
 * onResume rebuilds the strip, and gaining window focus refreshes the gallery image. Books that
 * need fetching are bound to DownloadService, whose callback rebuilds the strip again. Camera and
 * gallery results come back through onActivityResult and open the painter on the chosen image.
 */
package tallatro.coloring.view.index;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.tallatro.view.async.AsyncImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import tallatro.coloring.ActivityLauncher;
import tallatro.coloring.AppSettings;
import tallatro.coloring.BaseActivity;
import tallatro.coloring.BitmapStore;
import tallatro.coloring.NetUtils;
import tallatro.coloring.database.ContentLoader;
import tallatro.coloring.database.DatabaseHelper;
import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.ColoringItem;
import tallatro.coloring.dto.OptionItem;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.view.HorizontalListView;
import tallatro.coloring.view.coloringbook.BooksBrowserActivity;
import tallatro.coloring.view.coloringbook.ColoringBookActivity;
import tallatro.coloring.view.painting.PainterActivity;
import tallatro.coloring.view.popup.ActionItem;
import tallatro.coloring.view.popup.ActionPopupMenu;
import tallatro.coloring.view.store.DownloadService;

public class IndexActivity extends BaseActivity {
    /**
     * Folder under external storage, created in onCreate, where takePhoto writes camera images.
     */
    private final String coloringDir = Environment.getExternalStorageDirectory().getAbsolutePath().concat(File.separator).concat("Coloring");
    /**
     * Drawings with previews, listed in onCreate; ThumbnailTask reads them as ColoringItem.
     */
    List drawings;
    /**
     * Created by onCreateDialog for id 222 and filled with progress by ThumbnailTask.
     */
    ProgressDialog progressDialog;
    /**
     * Set by DownloadServiceConnection once a connection is made; onDestroy unbinds only while it
     * is true.
     */
    boolean serviceBound;
    BitmapStore imageStore;
    DatabaseHelper database;
    private View atrilView;
    private HorizontalListView optionsList;
    private ImageView galleryView;
    private ColoringItem latestDrawing;
    private ActionPopupMenu actionMenu;
    private PictureInfo toolsPack;
    /**
     * Target file of the latest camera request, read back in onActivityResult.
     */
    private String photoPath;
    private AsyncImageLoader imageLoader;
    /**
     * Every connection made by bindDownloadService, all unbound together in onDestroy.
     */
    private List<ServiceConnection> serviceConnections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageStore = new BitmapStore();
        imageLoader = new AsyncImageLoader(this);
        appSettings = new AppSettings(getApplicationContext());
        // Creates the photo folder up front so the camera app has a place to write to.
        new File(coloringDir).mkdirs();
        database = DatabaseHelper.getInstance(getApplicationContext());
        drawings = database.listFilesWithPreview();
        // The task starts only when there is at least one drawing, because it divides its progress
        // by the list size.
        if (drawings.size() > 0) {
            new ThumbnailTask(this).execute(new Void[0]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOptions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs before onResume, so the views set here exist when loadOptions fills the
        // strip. Each start inflates the layout again and replaces the previous view tree.
        initViews();
        findToolsPack();
    }

    private void findToolsPack() {
        for (PictureInfo pictureInfo : new ContentLoader(this).getStoreBooks()) {
            if ("toolspack".equals(pictureInfo.getCopyright())) {
                toolsPack = pictureInfo;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // By the time focus arrives atrilView has been laid out, so getWidth gives a real size for
        // the images loaded in updateAtril.
        if (hasFocus) {
            updateAtril();
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_index);
        atrilView = findViewById(R.id.llAtril);
        optionsList = (HorizontalListView) findViewById(R.id.hlvOptions);
        galleryView = (ImageView) findViewById(R.id.ivMyGallery);
        setupOptionsMenu();
    }

    private void setupOptionsMenu() {
        PackageManager pm = context.getPackageManager();
        boolean hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        actionMenu = new ActionPopupMenu(this, 1);
        // Gallery, action id 4, is always offered; camera, action id 5, only on devices that
        // report a camera. OptionActionListener maps these ids to pickGalleryImage and takePhoto.
        if (hasCamera) {
            ActionItem galleryItem = new ActionItem(4, "", getResources().getDrawable(R.drawable.ac_gallery));
            ActionItem cameraItem = new ActionItem(5, "", getResources().getDrawable(R.drawable.ac_camera));
            actionMenu.addAction(galleryItem);
            actionMenu.addAction(cameraItem);
        } else {
            ActionItem galleryItem = new ActionItem(4, "", getResources().getDrawable(R.drawable.ac_gallery));
            actionMenu.addAction(galleryItem);
        }
        actionMenu.setOnActionSelectedListener(new OptionActionListener(this));
    }

    private void checkConnectionAndDownload(PictureInfo pictureInfo) {
        // Without Wi-Fi it shows a toast, asks NetUtils to enable Wi-Fi and binds nothing.
        // loadOptions runs on every onResume, so a flagged book that is still not downloaded is
        // tried again then.
        if (!NetUtils.isWifiConnected(context)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            NetUtils.enableWifi(context);
        } else {
            bindDownloadService(pictureInfo);
        }
    }

    /**
     * Rebuilds the strip from scratch on each call, which happens on onResume and after each
     * finished download. Items go into the list in this order: blank canvas, book browser if any
     * book is unflagged, flagged books, import, then store if any entry other than "everything" is
     * unflagged. The order field is not a sort key; it is the action code that onOptionClicked
     * switches on.
     */
    final void loadOptions() {
        AppSettings settings = new AppSettings(context);
        List<OptionItem> options = new LinkedList<>();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Row image height is a fifth of the screen height, e.g. 1920 pixels gives 384.
        int height = metrics.heightPixels / 5;
        OptionItem item = new OptionItem();
        item.setOrder(0);
        item.setIcon("drawable/icon_whitecanvas.png");
        options.add(item);
        ContentLoader contentLoader = new ContentLoader(this);
        List<PictureInfo> pictures = contentLoader.getStoreBooks();
        List<PictureInfo> browsable = new ArrayList<>();
        List<PictureInfo> store = new ArrayList<>();
        List<OptionItem> coloringBooks = new LinkedList<>();
        for (PictureInfo picture : pictures) {
            // Store candidates are entries other than "everything" whose flag is not set.
            if (!"everything".equals(picture.getCopyright())) {
                if (!settings.getFlag(picture.getCopyright())) {
                    store.add(picture);
                }
            }
            // Only entries with a non-empty pages XML path are books. A flagged book becomes a strip
            // item; an unflagged one counts as browsable.
            if (picture.getPagesXmlPath().length() > 0) {
                if (settings.getFlag(picture.getCopyright())) {
                    // A flagged book that is not yet downloaded starts a download but still gets
                    // its strip item now. The finished download rebuilds the strip.
                    if (!appSettings.isDownloaded(picture.getCopyright())) {
                        checkConnectionAndDownload(picture);
                    }
                    picture.setLocked(true);
                    OptionItem cb = new OptionItem();
                    cb.setOrder(4);
                    cb.setMeta(picture);
                    cb.setCaption(picture.getFileName());
                    cb.setIcon(picture.getIndexIcon());
                    coloringBooks.add(cb);
                } else {
                    browsable.add(picture);
                }
            }
        }
        if (!browsable.isEmpty()) {
            OptionItem browse = new OptionItem();
            browse.setOrder(6);
            browse.setIcon("drawable/icon_browser.png");
            options.add(browse);
        }
        options.addAll(coloringBooks);
        OptionItem pack = new OptionItem();
        pack.setOrder(5);
        pack.setIcon("drawable/icon_import.png");
        // Marked selected when the tools pack is missing, which makes OptionsAdapter show that
        // row's thumbnail view.
        pack.setSelected(!canImport());
        options.add(pack);
        // The store item is appended before the adapter is given the list, which counts its items
        // when it is set.
        if (!store.isEmpty()) {
            OptionItem buy = new OptionItem();
            buy.setOrder(7);
            buy.setIcon("drawable/icon_store.png");
            options.add(buy);
        }
        OptionsAdapter adapter = new OptionsAdapter(this, options, Integer.MAX_VALUE, height, "drawable/icon_whitecanvas.png", true);
        optionsList.setAdapter(adapter);
        // Each call sets a new adapter and listener, replacing the previous ones.
        optionsList.setOnItemClickListener(new OptionItemClickListener(this));
    }

    private void updateAtril() {
        // The background is the fixed my_gallery image, sized to the view's current width.
        BitmapDrawable bitmapDrawable = imageLoader.loadDrawable("drawable/my_gallery.png", atrilView.getWidth(), Integer.MAX_VALUE, true);
        atrilView.setBackgroundDrawable(bitmapDrawable);
        BitmapDrawable d = null;
        // The latest drawing's preview is loaded under "preview_" plus its id, e.g. id 7 gives
        // "preview_7". No drawing, a null load or any exception all fall through to the
        // empty_atril image below.
        try {
            latestDrawing = database.fetchLatestFile();
            if (latestDrawing != null) {
                d = imageLoader.loadDrawable("preview_" + latestDrawing.getId(), atrilView.getWidth(), Integer.MAX_VALUE, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (d == null) {
            d = imageLoader.loadDrawable("drawable/empty_atril.jpg", atrilView.getWidth(), Integer.MAX_VALUE, true);
        }
        galleryView.setImageDrawable(d);
        // A new listener is attached each time the window regains focus and replaces the previous
        // one.
        galleryView.setOnClickListener(new AtrilClickListener(this));
    }

    private void bindDownloadService(PictureInfo pictureInfo) {
        // Each connection is kept, so onDestroy unbinds every one of them.
        ServiceConnection serviceConnection = new DownloadServiceConnection(this, pictureInfo);
        serviceConnections.add(serviceConnection);
        Intent service = new Intent(this, DownloadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the download itself begins in
        // onServiceConnected.
        bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    final void onOptionClicked(OptionItem option, View anchor) {
        int order = option.getOrder();
        // Order codes: 0 opens a blank canvas, 4 opens the coloring book held in the item's meta,
        // 5 shows the import popup or the tools pack unlock, 6 opens the book browser, and 7 opens
        // the store. Any other code does nothing.
        switch (order) {
            case 0:
                openBlankCanvas();
                break;
            case 4:
                PictureInfo pictureInfo = option.getMeta();
                openColoringBook(pictureInfo);
                break;
            case 5:
                // Import works only with the tools pack; without it, the tap leads to unlocking
                // the pack.
                if (canImport()) {
                    showOptionsMenu(anchor);
                } else {
                    unlockToolsPack();
                }
                break;
            case 6:
                openBooksBrowser();
                break;
            case 7:
                ActivityLauncher.openStore();
                break;
        }
    }

    final void openGallery() {
        ActivityLauncher.startGallery();
    }

    private void showOptionsMenu(View anchor) {
        actionMenu.showAtAnchor(anchor);
        actionMenu.setAnimationType(4);
    }

    private void unlockToolsPack() {
        // toolsPack comes from findToolsPack and is null if no store entry has matched since the
        // activity was created.
        ActivityLauncher.openUnlock(toolsPack);
    }

    private void openBooksBrowser() {
        Intent intent = new Intent(getApplicationContext(), BooksBrowserActivity.class);
        // CLEAR_TOP closes any activities above an existing instance of the target in the task;
        // every launch from this screen sets it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openColoringBook(PictureInfo pictureInfo) {
        Intent intent = new Intent(getApplicationContext(), ColoringBookActivity.class);
        intent.putExtra("coloringBook", pictureInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private boolean canImport() {
        return appSettings.hasToolsPack();
    }

    private void openBlankCanvas() {
        // Opens the painter on a white page built in code, rather than one taken from a book or an
        // import.
        ColoringData page = new ColoringData("White", "", "", 1, "bottom");
        page.setBackgroundColor(Color.WHITE);
        Intent intent = new Intent(getApplicationContext(), PainterActivity.class);
        intent.putExtra("page", page);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    final void pickGalleryImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // resolveActivity checks that some app can handle the pick, so the launch cannot fail for
        // lack of one; otherwise an alert is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // onActivityResult matches this code to treat the result as a gallery pick.
            final int requestCode = 32123;
            startActivityForResult(intent, requestCode);
        } else {
            NetUtils.showAlert(context, getResources().getString(R.string.gallery_app_not_available));
        }
    }

    final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named after the current time in milliseconds and placed under coloringDir.
        // The path is kept in photoPath because onActivityResult reads the image from this path,
        // not from the returned intent.
        photoPath = coloringDir + File.separator + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        if (intent.resolveActivity(getPackageManager()) != null) {
            // onActivityResult matches this code to treat the result as a camera shot.
            final int requestCode = 32334233;
            startActivityForResult(intent, requestCode);
        } else {
            NetUtils.showAlert(context, getResources().getString(R.string.camera_app_not_available));
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        super.onCreateDialog(id);
        Dialog dialog = null;
        // Only id 222, shown by ThumbnailTask, produces a dialog; any other id returns null.
        switch (id) {
            case 222:
                dialog = createProgressDialog();
                break;
        }
        return dialog;
    }

    private Dialog createProgressDialog() {
        progressDialog = new ProgressDialog(context);
        String message = getString(R.string.updating);
        progressDialog.setMessage(message);
        // A maximum of 100 fits the percent values that ThumbnailTask publishes. The dialog is not
        // cancelable, so it stays until the task dismisses it.
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        return progressDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32123) {
            // Results other than RESULT_OK are ignored, here and for the camera request below.
            if (resultCode == RESULT_OK) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // The picked content URI is turned into a file path through the MediaStore DATA
                // column.
                Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null, null);
                // A null cursor, a missing column or an empty result each leave filePath null,
                // which shows a toast instead of opening the painter.
                int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String filePath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                if (filePath == null) {
                    Toast.makeText(context, context.getString(R.string.cannot_import_image), Toast.LENGTH_LONG).show();
                    return;
                }
                ColoringData page = new ColoringData();
                // Both imports open the painter with a white background, mode 2 and alignment
                // "bottom". The blank canvas uses mode 1.
                page.setBackgroundColor(Color.WHITE);
                page.setImageFile(filePath);
                page.setMode(2);
                page.setAlignment("bottom");
                Intent intent = new Intent(getApplicationContext(), PainterActivity.class);
                intent.putExtra("page", page);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else if (requestCode == 32334233) {
            if (resultCode == RESULT_OK) {
                ColoringData page = new ColoringData();
                page.setImageFile(photoPath);
                page.setBackgroundColor(Color.WHITE);
                page.setMode(2);
                // Unlike the gallery import, the photo page's rotation is advanced once from its
                // initial value through NetUtils.nextRotation.
                page.setRotation(NetUtils.nextRotation(page.getRotation()));
                page.setAlignment("bottom");
                Intent intent = new Intent(getApplicationContext(), PainterActivity.class);
                intent.putExtra("page", page);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the shared database helper. The bound connections are unbound only if
        // onServiceConnected has run for one of them.
        DatabaseHelper.closeInstance();
        releaseViews(findViewById(R.id.rootView));
        System.gc();
        if (serviceBound) {
            for (ServiceConnection serviceConnection : serviceConnections) {
                unbindService(serviceConnection);
            }
            // Reset so that a later pass sees no live binding.
            serviceBound = false;
        }
        super.onDestroy();
    }

}
