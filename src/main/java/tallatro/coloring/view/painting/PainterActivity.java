/*
 * Runs the coloring screen: it wires the toolbar buttons, sliders and the horizontal pencil and
 * sticker lists to a PainterView, and switches that view's tool, color, size and zoom. onCreate
 * reads the page and any earlier save record from the intent extras, builds the views and looks up
 * the tools and coloring packs; onResume then returns to the pencil tool. Tool buttons go through
 * show and select methods that toggle which panels are visible and call painterView.setMode, while
 * brush, crayon and spray fall back to unlockPack when the tools pack is missing. Saving goes
 * through savePainting, which writes a database record and then three bitmaps keyed by that
 * record's id, started from helper threads behind a progress message. The eraser mode, page, save
 * record and selection background are static, so they outlive a single instance.
 */
package tallatro.coloring.view.painting;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.fghdfgsfgdh.ydfghdtrjyj.R;
import com.tallatro.view.async.AsyncHorizontalListView;
import com.tallatro.view.async.AsyncImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tallatro.coloring.ActivityLauncher;
import tallatro.coloring.AppSettings;
import tallatro.coloring.BaseActivity;
import tallatro.coloring.BitmapStore;
import tallatro.coloring.OpacityController;
import tallatro.coloring.SizePreview;
import tallatro.coloring.StrokeSizeController;
import tallatro.coloring.sound.SoundPlayer;
import tallatro.coloring.database.ContentLoader;
import tallatro.coloring.database.DatabaseHelper;
import tallatro.coloring.dto.ColoringData;
import tallatro.coloring.dto.ColoringItem;
import tallatro.coloring.dto.PencilItem;
import tallatro.coloring.dto.PictureInfo;
import tallatro.coloring.dto.StickerItem;

public class PainterActivity extends BaseActivity {

    /**
     * Static, so the last chosen eraser carries over to the next instance of this screen in the
     * same process; showErasers applies it to the view again.
     */
    private static DrawingTool eraseMode=DrawingTool.EraseAll;
    /**
     * Set from the "page" extra in onCreate and read by initViews; being static, it is shared by
     * every instance alive at the same time.
     */
    private static ColoringData coloringPage;
    /**
     * Record for the current drawing; when it is null or has id -1, savePainting inserts instead
     * of updating. Saving as new replaces it with a fresh item.
     */
    private static ColoringItem saveData;
    /**
     * Highlight for the selected eraser button; loaded in onCreate before initViews uses it.
     */
    private static Drawable selectedBackground;
    PictureInfo toolsPack, coloringBook;
    MediaPlayer mediaPlayer;
    /**
     * Stroke tool the pencil list is built for; selectPencilTool resets it to Pencil, and the
     * brush, crayon and spray selectors change it only when the tools pack is owned.
     */
    DrawingTool strokeType = DrawingTool.Pencil;
    PainterView painterView;
    private PencilAdapter pencilAdapter;
    private StickerAdapter stickerAdapter;
    AsyncHorizontalListView pencilList;
    /**
     * True between enterZoomMode and exitZoomMode; toggleZoom reads it to decide whether to enter
     * or leave zoom.
     */
    boolean zoomMode;
    View zoomHintView;
    ImageView zoomButton;
    ImageView handleButton;
    SizePreview sizePreview;
    private AppSettings settings;
    private HorizontalScrollView bottomBar;
    private RelativeLayout lockContainerBottomBar;
    private BitmapStore bitmapSaver;
    /**
     * Raised only for the length of one undo or redo call.
     */
    private boolean busy;
    /**
     * pencilIndex starts from the value selectPencil stores in the settings, so the last pencil
     * comes back on the next visit; both indices are positions in the reordered lists.
     */
    private int pencilIndex, stickerIndex;
    private List brushes;
    private List stickers;
    private SlidingDrawer toolbarDrawer;
    private ImageView sizeButton,
            opacityButton,
            stickersButton,
            eraserButton,
            strokesButton,
            indexButton,
            saveButton,
            undoButton,
            redoButton;
    private ImageView eraseAllButton,
            eraseStickersButton,
            eraseColorButton,
            clearAllButton;
    private View eraserView, strokesView;
    private RelativeLayout stickerContainer, brushContainer, strokesLockContainer;
    private View stickersBar;
    private View rotateContainer;
    private ContentLoader database;
    private AsyncHorizontalListView stickerList;
    private TextView zoomHintText, zoomModeText;
    private View zoomHintContainer;
    private OpacityController opacityPanel;
    private StrokeSizeController sizePopup;
    private Handler handler = new Handler();
    private Runnable startMedia = new StartMediaRunnable(this);
    /**
     * Tool to go back to when zoom is left; toggleZoom takes it from the view on entering zoom.
     */
    private DrawingTool previousMode = DrawingTool.Stroke;
    private DatabaseHelper dataStore;
    /**
     * Receives BitmapDrawables of the saved layers under fixed keys during a save.
     */
    private AsyncImageLoader drawableCache;


    /**
     * Brush needs the tools pack; without it the unlock screen for toolsPack opens and strokeType
     * stays as it was.
     */
    final void selectBrush() {
        if (hasToolsPack()) {
            strokeType = DrawingTool.Brush;
            showBrushes();
        } else {
            unlockPack(toolsPack);
        }
    }


    /**
     * Same gate as selectBrush, for the crayon tool.
     */
    final void selectCrayon() {
        if (hasToolsPack()) {
            strokeType = DrawingTool.Crayon;
            showBrushes();
        } else {
            unlockPack(toolsPack);
        }
    }

    /**
     * Shows the stroke-type panel inside stickerContainer and hides the sticker and eraser panels.
     * It also brings back the opacity button, which the sticker and eraser panels hide. Size mode
     * 1 is used for every stroke and eraser tool here, and 0 only for stickers.
     */
    final void showStrokes() {
        clearToolBackgrounds();
        strokesButton.setBackgroundResource(R.drawable.tools_selected_bg);
        resetPopups();

        opacityButton.setVisibility(View.VISIBLE);

        stickerContainer.setVisibility(View.VISIBLE);
        stickersBar.setVisibility(View.GONE);
        brushContainer.setVisibility(View.GONE);
        strokesView.setVisibility(View.VISIBLE);
        eraserView.setVisibility(View.GONE);
        stickerList.setVisibility(View.GONE);

        // Applies whichever stroke type was chosen last, not always the pencil.
        painterView.setMode(strokeType);
        sizePopup.setDefaultSize(1);
        sizePreview.setMode(1);

        exitZoomMode();
    }

    /**
     * Rebuilds the sticker list from the content loader on every call. setupStickerList already
     * selects stickerIndex, so the last call selects that same index again.
     */
    final void showStickers() {

        clearToolBackgrounds();
        stickersButton.setBackgroundResource(R.drawable.tools_selected_bg);
        resetPopups();

        setupStickerList();

        stickerContainer.setVisibility(View.VISIBLE);
        stickersBar.setVisibility(View.VISIBLE);
        stickerList.setVisibility(View.VISIBLE);
        brushContainer.setVisibility(View.GONE);
        eraserView.setVisibility(View.GONE);
        strokesView.setVisibility(View.GONE);

        painterView.setMode(DrawingTool.Sticker);
        sizePopup.setDefaultSize(0);
        // Hidden while stickers are active; showStrokes makes it visible again.
        opacityButton.setVisibility(View.GONE);

        exitZoomMode();

        selectSticker(stickerAdapter.getSelectedIndex());
    }

    /**
     * Clears the highlight from the four main tool buttons so that the caller can highlight just
     * one of them.
     */
    private void clearToolBackgrounds() {
        eraserButton.setBackgroundDrawable(null);
        stickersButton.setBackgroundDrawable(null);
        zoomButton.setBackgroundDrawable(null);
        strokesButton.setBackgroundDrawable(null);
    }

    /**
     * Clears the three eraser highlights before updateEraserHighlight sets one.
     */
    private void clearEraserBackgrounds() {
        eraseAllButton.setBackgroundDrawable(null);
        eraseStickersButton.setBackgroundDrawable(null);
        eraseColorButton.setBackgroundDrawable(null);
    }

    /**
     * Posts OpenIndexThread as a Runnable on the UI thread, so this may be called from a worker
     * thread.
     */
    final void openIndex() {
        runOnUiThread(new OpenIndexThread(this));
    }

    /**
     * Saved undo and redo files are deleted first. With autosave on and unsaved changes, a
     * progress message is shown and SaveAndExitThread is started; otherwise the index opens
     * straight away.
     */
    final void saveAndExit() {
        resetPopups();
        painterView.deleteSavedFiles();
        if (settings.isAutosaveEnabled() && painterView.hasChanges()) {
            showProgress(this.activity.getString(R.string.auto_save_msg));
            new SaveAndExitThread(this).start();
        } else {
            openIndex();
        }
    }

    /**
     * Always shows progress and starts SaveAsNewThread, whatever the autosave setting or the
     * pending changes.
     */
    final void saveAsNew() {
        resetPopups();
        showProgress(getString(R.string.processing));
        new SaveAsNewThread(this).start();
    }

    /**
     * busy is raised only around the call and lowered right after it, so only a call that arrives
     * while painterView.undo is still running on this thread is ignored.
     */
    final void undo() {
        if (!busy) {
            busy = true;
            painterView.undo();
            busy = false;
        }
    }

    final void redo() {
        if (!busy) {
            busy = true;
            painterView.redo();
            busy = false;
        }
    }

    /**
     * Returns false every time, after hiding the popups whatever their state.
     */
    final boolean hideOptions() {
        hidePopups();
        return false;
    }

    /**
     * Only the positive button has a listener (ConfirmDialogListener); the negative button just
     * closes the dialog. The select sound plays after the dialog is shown.
     */
    final void confirmClearAll() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.confirmClearAll);
        dialog.setPositiveButton(this.activity.getString(R.string.positive_button),
                new ConfirmDialogListener(this));
        dialog.setNegativeButton(this.activity.getString(R.string.negative_cancel_button), null);
        dialog.show();
        playSelectSound();
    }

    /**
     * Highlights the button that matches the static eraseMode; any other tool value leaves all
     * three cleared.
     */
    private void updateEraserHighlight() {
        clearEraserBackgrounds();
        switch (eraseMode) {
            case EraseAll:
                eraseAllButton.setBackgroundDrawable(selectedBackground);
                break;
            case EraseSticker:
                eraseStickersButton.setBackgroundDrawable(selectedBackground);
                break;
            case EraseColor:
                eraseColorButton.setBackgroundDrawable(selectedBackground);
                break;
        }
    }

    /**
     * Each eraser selector stores the mode, applies it to the view, refreshes the highlight and
     * then plays the sound.
     */
    final void selectEraseAll() {
        eraseMode = DrawingTool.EraseAll;
        painterView.setMode(eraseMode);
        updateEraserHighlight();
        playSelectSound();
    }

    final void selectEraseSticker() {
        eraseMode = DrawingTool.EraseSticker;
        painterView.setMode(eraseMode);
        updateEraserHighlight();
        playSelectSound();
    }

    final void selectEraseColor() {
        eraseMode = DrawingTool.EraseColor;
        painterView.setMode(eraseMode);
        updateEraserHighlight();
        playSelectSound();
    }

    /**
     * Reads ownership from the settings; the paid-tool gates and the lock overlays set in onResume
     * depend on it.
     */
    final boolean hasToolsPack() {
        return settings.hasToolsPack();
    }

    private void loadPacks() {
        ContentLoader loader = new ContentLoader(this);
        ArrayList<PictureInfo> books = loader.getStoreBooks();
        for (PictureInfo book : books) {
            if ("toolspack".equals(book.getCopyright())) {
                toolsPack = book;
            }
            if ("coloringbook".equals(book.getCopyright())) {
                coloringBook = book;
            }
        }
    }

    // Puts free items before all others, keeping their order
    private List moveFlaggedFirst(List list) {
        // Example: [paid A, free B, paid C, free D] becomes [B, D, A, C]. Every element must be a
        // PencilItem, or the cast throws ClassCastException.
        List first = new ArrayList(), last = new ArrayList();
        for (Object object : list) {
            PencilItem pencil = (PencilItem) object;
            if (pencil.isFree()) {
                first.add(pencil);
            } else {
                last.add(pencil);
            }
        }

        first.addAll(last);
        return first;
    }

    /**
     * Opens the unlock screen through ActivityLauncher; pack is null if loadPacks found no
     * matching book.
     */
    void unlockPack(PictureInfo pack) {
        ActivityLauncher.openUnlock(pack);
    }

    /**
     * index points into the adapter's list, which has free items moved first when the tools pack
     * is missing. It is stored in the settings so that onCreate can restore it next time.
     */
    void selectPencil(int index) {
        pencilIndex = index;
        settings.setLastPencil(index);
        PencilItem pencil = pencilAdapter.getPencil(index);
        // The color string "999" switches to rainbow mode with a white base color. Any other value
        // goes through Color.parseColor, which throws IllegalArgumentException on a format it
        // cannot read.
        if ("999".equals(pencil.getColor())) {
            painterView.setStrokeColor(Color.WHITE);
            painterView.setStrokeMode(ColorMode.Rainbow);
        } else {
            painterView.setStrokeColor(Color.parseColor(pencil.getColor()));
            painterView.setStrokeMode(ColorMode.Uniform);
        }

        // Applies the stroke tool again, so picking a color takes the view out of eraser or
        // sticker mode.
        painterView.setMode(strokeType);
        pencilAdapter.setSelectedIndex(index);
        pencilAdapter.notifyDataSetChanged();
        sizePopup.setDefaultSize(1);
        sizePreview.setMode(1);

        exitZoomMode();

        hidePopups();
    }

    /**
     * Returns false when the drawing's files could not be written; the user is told so.
     */
    boolean savePainting(boolean createNew) {
        // When the view has nothing pending, nothing is written and true is returned. Otherwise
        // the record is inserted when createNew is set or its id is -1, and updated in place
        // otherwise. The three bitmaps are then written under saveData.getId().
        boolean isDrawn = painterView.isPendingToSave();
        if (isDrawn) {
            if (saveData == null) {
                saveData = new ColoringItem();
            }
            ColoringData data = painterView.getColoringPage();
            saveData.setColoringData(data);
            // Example: reopening a saved drawing with id 7 and saving normally updates record 7.
            // Saving with createNew builds a fresh ColoringItem from the current page and inserts
            // it, while the item with id 7 keeps the page data set two lines above.
            if (createNew || saveData.getId() == -1) {
                if (createNew) {
                    saveData = new ColoringItem();
                    saveData.setColoringData(painterView.getColoringPage());
                }
                // Runs before the bitmap writes, which use saveData.getId() as their file key.
                dataStore.insertFile(saveData);
            } else {
                dataStore.updateFile(saveData);
            }
            try {
                savePreview();
                saveStrokesLayer();
                saveStickersLayer();
                // The pending and rotation flags are cleared only when all three layers were
                // written; an IOException leaves them set.
                painterView.setPendingToSave(false);
                painterView.setChangedRotation(false);
            } catch (IOException e) {
                e.printStackTrace();
                // Posted to the UI thread so that the failure notice can be shown from whatever
                // thread savePainting runs on.
                runOnUiThread(new SaveFailedRunnable(this));
                return false;
            }
        }
        return true;
    }

    /**
     * index must be inside the adapter's range. The sticker's image path goes both to the view and
     * to the size preview, and the view is switched to sticker mode with all popups hidden.
     */
    final void selectSticker(int index) {
        stickerIndex = index;
        StickerItem sticker = (StickerItem) stickerAdapter.getItem(index);
        String stickerPath = sticker.getImagePath();
        painterView.setStickerFilePath(stickerPath);
        stickerAdapter.setSelectedIndex(index);
        stickerAdapter.notifyDataSetChanged();
        painterView.setMode(DrawingTool.Sticker);
        sizePopup.setDefaultSize(0);
        sizePreview.setMode(0);
        sizePreview.setSticker(stickerPath);
        exitZoomMode();
        hidePopups();
    }

    /**
     * Recycles the view's layer bitmaps and then asks the runtime for a garbage collection.
     */
    private void releaseMemory() {
        painterView.recycleLayers();
        java.lang.System.gc();
    }

    /**
     * Loads the list for the current strokeType; for any other tool value, brushes keeps its
     * previous contents. Without the tools pack, free items are moved to the front. The adapter
     * gets its height from the lockContainerStrokes dimension, and then the stored pencilIndex is
     * selected.
     */
    private void setupPencilList() {
        switch (strokeType) {
            case Pencil:
                brushes = database.getPencils();
                break;
            case Brush:
                brushes = database.getBrushes();
                break;
            case Crayon:
                brushes = database.getCrayons();
                break;
            case Spray:
                brushes = database.getSprays();
                break;
        }

        List instructions = new ArrayList();
        if (settings.hasToolsPack()) {
            instructions.addAll(brushes);
        } else {
            instructions.addAll(moveFlaggedFirst(brushes));
        }

        Resources resources = super.context.getResources();
        int height = (int) resources.getDimension(R.dimen.lockContainerStrokes);
        pencilAdapter = new PencilAdapter(this, instructions, Integer.MAX_VALUE, height, "drawable/empty_pencil.png");
        pencilList.setAdapter(pencilAdapter);
        // Runs before the click listener is attached; pencilIndex must fall inside the new list,
        // whose length can differ for each stroke type.
        selectPencil(pencilIndex);
        pencilList.setOnItemClickListener(new PencilItemClickListener(this));
    }

    /**
     * Reloads every sticker on each call, reorders them, and passes the position of the first
     * locked sticker to the adapter before selecting stickerIndex.
     */
    private void setupStickerList() {
        ContentLoader loader = new ContentLoader(this);
        stickers = loader.getAllStickers();
        int index = reorderStickers();
        Resources resources = super.context.getResources();
        int width = (int) resources.getDimension(R.dimen.stickerWidth);
        stickerAdapter = new StickerAdapter(this,
                stickers,
                width,
                Integer.MAX_VALUE,
                "drawable/empty_sticker.png");
        stickerList.setAdapter(stickerAdapter);
        stickerAdapter.setLockedIndex(index);
        stickerList.setOnItemClickListener(new StickerItemClickListener(this));
        selectSticker(stickerIndex);
    }

    // Puts enabled stickers first, then locked ones; returns the index of the first locked sticker
    private int reorderStickers() {
        // Stickers that are neither enabled nor locked are dropped. Example: [A enabled, B locked,
        // C enabled, D neither] becomes [A, C, B] and 2 is returned. The field is cleared and
        // refilled in place, so it must be a mutable list.
        ArrayList enabled = new ArrayList(), locked = new ArrayList();
        for (Object object : stickers) {
            StickerItem sticker = (StickerItem) object;
            if (sticker.isEnabled()) {
                enabled.add(sticker);
            } else if (sticker.isLocked()) {
                locked.add(sticker);
            }
        }
        stickers.clear();
        stickers.addAll(enabled);
        int enabledSize = stickers.size();
        stickers.addAll(locked);
        return enabledSize;
    }

    /**
     * Puts the preview into the drawable cache, then writes it under the record id and recycles
     * it; a null preview is only cached.
     */
    private void savePreview() throws IOException {
        Bitmap preview = painterView.getPreviewBitmap();

        this.drawableCache.putDrawable("previewBitmap", new BitmapDrawable(super.context.getResources(), preview));

        if (preview != null) {
            this.bitmapSaver.savePreview(super.context, preview, saveData.getId());
            preview.recycle();
        }
    }

    /**
     * Same steps for the strokes layer, except that the bitmap is not recycled.
     */
    private void saveStrokesLayer() throws IOException {
        Bitmap strokes = painterView.getStrokesLayerBitmap();

        this.drawableCache.putDrawable("brushBitmap", new BitmapDrawable(super.context.getResources(), strokes));

        if (strokes != null) {
            this.bitmapSaver.saveBrushLayer(super.context, strokes, saveData.getId());
        }

    }

    /**
     * Same steps for the stickers layer; the local variable hides the stickers field.
     */
    private void saveStickersLayer() throws IOException {
        Bitmap stickers = painterView.getStickersLayerBitmap();

        this.drawableCache.putDrawable("stickersBitmap", new BitmapDrawable(super.context.getResources(), stickers));

        if (stickers != null) {
            this.bitmapSaver.saveStickersLayer(super.context, stickers, saveData.getId());
        }
    }

    /**
     * Must run after onCreate has set selectedBackground. The erasers and strokes panels are
     * inflated on their own and added full width to stickerContainer, and the show methods then
     * toggle their visibility.
     */
    private void initViews() {
        setContentView(R.layout.activity_painter);
        database = new ContentLoader(this);
        Typeface typeface = Typeface.createFromAsset(super.context.getAssets(), "stxingka.ttf");
        painterView = ((PainterView) findViewById(R.id.painterView));
        // coloringPage must already be set by onCreate, since it is read here and again for the
        // mode check below.
        painterView.setColoringPage(coloringPage);
        painterView.setOnTouchListener(new TouchHideListener(this));
        painterView.setZoomListener(new ZoomIconListener(this));
        handleButton = ((ImageView) findViewById(R.id.ivHandleButton));
        toolbarDrawer = (SlidingDrawer) findViewById(R.id.sdToolbar);
        // The drawer starts opening as soon as the views are built.
        toolbarDrawer.animateOpen();
        toolbarDrawer.setOnDrawerOpenListener(new DrawerOpenedListener(this));
        toolbarDrawer.setOnDrawerCloseListener(new DrawerClosedListener(this));
        zoomHintContainer = findViewById(R.id.zoomHintContainer);
        zoomHintView = findViewById(R.id.ivZoomHint);
        zoomHintView.setOnClickListener(new HideViewClickListener(this));
        zoomHintText = ((TextView) findViewById(R.id.txtViewZoomHint));
        zoomHintText.setTypeface(typeface);
        zoomModeText = ((TextView) findViewById(R.id.zoomModeOnTextView));
        zoomModeText.setTypeface(typeface);

        findViewById(R.id.llToolBarsNew).setOnTouchListener(new DispatchTouchListener(this));

        // Both sliders start invisible; the toggle methods place them next to their buttons and
        // show them.
        sizePopup = new StrokeSizeController(this, painterView);
        sizePopup.setSliderVisibility(View.INVISIBLE);
        sizePopup.setListener(new SizeChangeListener(this));

        sizePreview = (SizePreview) findViewById(R.id.sizePreview);

        opacityPanel = new OpacityController(this);
        opacityPanel.setSliderVisibility(View.INVISIBLE);
        opacityPanel.setOpacityListener(new AlphaChangeListener(this));

        sizeButton = (ImageView) findViewById(R.id.ivSize);
        sizeButton.setOnClickListener(new SizeClickListener(this));
        opacityButton = (ImageView) findViewById(R.id.ivOpacity);
        opacityButton.setOnClickListener(new OpacityClickListener(this));
        zoomButton = (ImageView) findViewById(R.id.ivZoom);
        Drawable drawable = getResources().getDrawable(R.drawable.tools_zoom_in);
        zoomButton.setImageDrawable(drawable);
        zoomButton.setOnClickListener(new ZoomClickListener(this));
        stickersButton = (ImageView) findViewById(R.id.ivStickers);
        stickersButton.setOnClickListener(new StickersClickListener(this));
        eraserButton = (ImageView) findViewById(R.id.ivEraser);
        eraserButton.setOnClickListener(new ErasersClickListener(this));
        strokesButton = (ImageView) findViewById(R.id.ivStrokes);
        strokesButton.setOnClickListener(new StrokesClickListener(this));
        indexButton = (ImageView) findViewById(R.id.ivIndex);
        indexButton.setOnClickListener(new SaveAndExitClickListener(this));
        saveButton = (ImageView) findViewById(R.id.ivToolsSave);
        saveButton.setOnClickListener(new SaveClickListener(this));
        undoButton = (ImageView) findViewById(R.id.ivUndo);
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton = (ImageView) findViewById(R.id.ivRedo);
        redoButton.setOnClickListener(new RedoClickListener(this));

        bottomBar = (HorizontalScrollView) findViewById(R.id.hsvBottomBar);
        bottomBar.setOnTouchListener(new OverlayTouchListener(this));
        lockContainerBottomBar = (RelativeLayout) findViewById(R.id.lockContainerBottomBar);

        pencilList = ((AsyncHorizontalListView) findViewById(R.id.lvPencils));

        stickerList = ((AsyncHorizontalListView) findViewById(R.id.lvStickers));

        stickersBar = findViewById(R.id.ivStickersBar);
        brushContainer = ((RelativeLayout) findViewById(R.id.rlBrushContainer));
        brushContainer.setVisibility(View.VISIBLE);
        stickerContainer = ((RelativeLayout) findViewById(R.id.rlStickerContainer));
        stickerContainer.setVisibility(View.GONE);

        // Inflated with no parent; it becomes part of the screen only when it is added to
        // stickerContainer below.
        eraserView = getLayoutInflater().inflate(R.layout.painter_erasers, null);
        eraseColorButton = ((ImageView) eraserView.findViewById(R.id.iv_erase_color));
        // Starts highlighted; when the eraser panel is shown, updateEraserHighlight replaces this
        // with the button that matches eraseMode.
        eraseColorButton.setBackgroundDrawable(selectedBackground);
        eraseColorButton.setOnClickListener(new EraseColorClickListener(this));
        eraseStickersButton = ((ImageView) eraserView.findViewById(R.id.iv_erase_stickers));
        eraseStickersButton.setOnClickListener(new EraseStickersClickListener(this));
        eraseAllButton = ((ImageView) eraserView.findViewById(R.id.iv_erase_everything));
        eraseAllButton.setOnClickListener(new EraseAllClickListener(this));
        clearAllButton = ((ImageView) eraserView.findViewById(R.id.iv_erase_clear_all));
        clearAllButton.setOnClickListener(new ClearAllClickListener(this));

        strokesView = getLayoutInflater().inflate(R.layout.painter_strokes, null);
        strokesLockContainer = (RelativeLayout) strokesView.findViewById(R.id.lockContainerStrokes);

        ImageView button = ((ImageView) strokesView.findViewById(R.id.iv_stroke_pencil));
        button.setOnClickListener(new PencilClickListener(this));
        button = ((ImageView) strokesView.findViewById(R.id.iv_stroke_brushes));
        button.setOnClickListener(new BrushClickListener(this));
        button = ((ImageView) strokesView.findViewById(R.id.iv_stroke_crayon));
        button.setOnClickListener(new CrayonClickListener(this));
        button = ((ImageView) strokesView.findViewById(R.id.iv_stroke_spray));
        button.setOnClickListener(new SprayClickListener(this));
        ViewGroup.LayoutParams parameters = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        stickerContainer.addView(eraserView, parameters);
        stickerContainer.addView(strokesView, parameters);

        // Only mode 2 pages get rotate controls. rotateContainer is assigned only here, so
        // hideRotateControls must not run for other levels.
        if (2 == coloringPage.getMode()) {
            initRotateControls();
        }
    }

    /**
     * Looks the controls up through activity and shows the container as soon as both buttons are
     * wired.
     */
    private void initRotateControls() {
        rotateContainer = activity.findViewById(R.id.rotateContainer);

        Button rotateButton = (Button) activity.findViewById(R.id.btnRotate);
        rotateButton.setOnClickListener(new RotateClickListener(this));

        rotateButton = (Button) activity.findViewById(R.id.btnSaveRotate);
        rotateButton.setOnClickListener(new RotationSaveClickListener(this));

        rotateContainer.setVisibility(View.VISIBLE);
    }


    final void hideRotateControls() {
        rotateContainer.setVisibility(View.GONE);
    }

    final void rotate() {
        painterView.applyRotation();
    }

    /**
     * Hides both sliders and the size preview; the tool highlights are left as they are.
     */
    final void hidePopups() {
        sizePopup.setSliderVisibility(View.GONE);
        opacityPanel.setSliderVisibility(View.GONE);
        sizePreview.setVisibility(View.GONE);
    }

    /**
     * Each user-driven panel switch passes through here, so each one plays the select sound once.
     */
    private void resetPopups() {
        playSelectSound();
        hidePopups();
    }

    // Plays the selection sound when it is enabled in the settings
    final void playSelectSound() {
        if (settings.isVoiceEnabled()) {
            // A new SoundPlayer is created for every sound that plays.
            SoundPlayer player = new SoundPlayer(getApplicationContext());
            player.playSelect();
        }
    }

    /**
     * Opens the size slider centered above the size button. Example: a button at x 100 with width
     * 60 and a slider height of 40 gives x = 100 + 30 - 20 = 110, and y is the button's top minus
     * the slider width. Opening it closes the opacity slider first through resetPopups.
     */
    final void toggleSizePopup() {
        if (sizePopup.getSliderVisibility() == View.VISIBLE) {
            hidePopups();
        } else {
            resetPopups();
            sizePopup.setSliderVisibility(View.VISIBLE);
            sizePreview.setVisibility(View.VISIBLE);
            int[] location = new int[2];
            sizeButton.getLocationOnScreen(location);
            sizePopup.setSliderX(location[0] + sizeButton.getWidth() / 2 - sizePopup.getSliderHeight() / 2);
            sizePopup.setSliderY(location[1] - sizePopup.getSliderWidth());
        }
    }

    /**
     * Same placement as the size slider, but measured from the opacity button; the size preview is
     * shown with it.
     */
    final void toggleOpacityPopup() {
        if (opacityPanel.getSliderVisibility() == View.VISIBLE) {
            hidePopups();
        } else {
            resetPopups();
            int[] location = new int[2];
            opacityButton.getLocationOnScreen(location);
            opacityPanel.setSliderVisibility(View.VISIBLE);
            sizePreview.setVisibility(View.VISIBLE);
            opacityPanel.setSliderX(location[0] + opacityButton.getWidth() / 2 - opacityPanel.getSliderHeight() / 2);
            opacityPanel.setSliderY(location[1] - opacityPanel.getSliderWidth());
        }
    }

    /**
     * The first tap saves the view's current tool and switches to Zoom. The second tap restores
     * that tool, sets the zoom level back to 1.0 and puts back the zoom-in icon. Both branches
     * highlight the zoom button first, and the exit branch then clears it.
     */
    final void toggleZoom() {

        clearToolBackgrounds();
        zoomButton.setBackgroundResource(R.drawable.tools_selected_bg);
        hidePopups();
        // resetPopups hides the popups as well, so this second hide only adds the select sound.
        resetPopups();

        Drawable drawable = zoomButton.getDrawable();

        if (zoomMode) {
            painterView.setZoomLevel(1.0f);
            painterView.setMode(previousMode);
            zoomButton.setBackgroundDrawable(null);
            drawable = getResources().getDrawable(R.drawable.tools_zoom_in);
            zoomButton.setImageDrawable(drawable);
            exitZoomMode();
        } else {
            previousMode = painterView.getMode();
            painterView.setMode(DrawingTool.Zoom);
            enterZoomMode();
        }
    }

    /**
     * The hint image is shown only while the setting asks for it, and the setting is cleared at
     * once so later zooms skip it. The container with the mode text is shown on every entry.
     */
    private void enterZoomMode() {
        if (settings.shouldShowZoomHint()) {
            zoomHintView.setVisibility(View.VISIBLE);
            settings.setShowZoomHint(false);
        } else {
            zoomHintView.setVisibility(View.GONE);
        }
        zoomHintContainer.setVisibility(View.VISIBLE);
        zoomMode = true;
    }

    /**
     * INVISIBLE keeps the container's space in the layout. Every tool switch calls this, and
     * unlike toggleZoom's exit branch it leaves the zoom level, the icon and previousMode as they
     * are.
     */
    private void exitZoomMode() {
        zoomHintContainer.setVisibility(View.INVISIBLE);
        zoomMode = false;
    }

    /**
     * Applies the stored eraseMode rather than a default, and shows the eraser panel inside
     * stickerContainer.
     */
    final void showErasers() {
        clearToolBackgrounds();
        eraserButton.setBackgroundResource(R.drawable.tools_selected_bg);
        resetPopups();

        painterView.setMode(eraseMode);
        updateEraserHighlight();

        stickersBar.setVisibility(View.VISIBLE);
        stickerContainer.setVisibility(View.VISIBLE);
        stickerList.setVisibility(View.GONE);
        brushContainer.setVisibility(View.GONE);
        strokesView.setVisibility(View.GONE);
        eraserView.setVisibility(View.VISIBLE);
        opacityButton.setVisibility(View.GONE);
        sizePopup.setDefaultSize(1);
        sizePreview.setMode(1);
        exitZoomMode();
    }

    /**
     * Hides stickerContainer, which holds the strokes and eraser panels, and shows the pencil list
     * instead. setupPencilList already selects pencilIndex, and the last call selects the
     * adapter's index, which is that same one.
     */
    private void showBrushes() {
        stickerContainer.setVisibility(View.GONE);
        stickersBar.setVisibility(View.VISIBLE);
        brushContainer.setVisibility(View.VISIBLE);
        resetPopups();
        setupPencilList();
        selectPencil(pencilAdapter.getSelectedIndex());
    }

    /**
     * No tools-pack gate here, unlike the brush, crayon and spray selectors.
     */
    final void selectPencilTool() {
        strokeType = DrawingTool.Pencil;
        showBrushes();
    }

    final void selectSpray() {
        if (hasToolsPack()) {
            strokeType = DrawingTool.Spray;
            showBrushes();
        } else {
            unlockPack(toolsPack);
        }
    }

    /**
     * selectedBackground is loaded before initViews, which uses it. painterView exists only after
     * initViews, so setSavedPicture comes last; loadPacks fills in the pack fields before any
     * selector can use them.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        selectedBackground = getResources().getDrawable(R.drawable.item_selected_bg);
        bitmapSaver = new BitmapStore();
        drawableCache = new AsyncImageLoader(this);

        Bundle extra = getIntent().getExtras();
        // The launching intent must carry extras with a "page" entry; if getExtras returns null,
        // this line throws. A missing "saveData" leaves null, so the first save inserts a new
        // record.
        coloringPage = (ColoringData) extra.getSerializable("page");
        saveData = ((ColoringItem) extra.getSerializable("saveData"));
        dataStore = DatabaseHelper.getInstance(this.getApplicationContext());
        settings = new AppSettings(this.getApplicationContext());
        pencilIndex = settings.getLastPencil();
        initViews();
        loadPacks();
        painterView.setSavedPicture(saveData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Layers are recycled after the superclass teardown, and the undo and redo data and their
        // files are cleared last.
        releaseMemory();
        // Pending start callbacks are removed only when a media player exists.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            handler.removeCallbacks(startMedia);
        }
        painterView.deleteSavedFiles();
        painterView.clearRedoHistory();
        painterView.clearAll();
    }

    /**
     * Back is always consumed. Saved undo files are deleted first; with autosave on and unsaved
     * changes, ExitThread runs behind a progress message, otherwise the screen finishes at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            painterView.deleteSavedFiles();
            if (settings.isAutosaveEnabled() && painterView.hasChanges()) {
                showProgress(this.activity.getString(R.string.auto_save_msg));
                new ExitThread(this).start();
            } else {
                PainterActivity.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops any playing media and rewinds it so that it starts from the beginning next time;
     * errors from the player are only logged.
     */
    @Override
    protected void onPause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Each resume goes back to the pencil tool, even if another tool was active when the screen
     * paused. showStrokes sets up the panel state first, and selectPencilTool then replaces it
     * with the pencil list. The lock overlays are set again on each resume from tools-pack
     * ownership.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showStrokes();
        selectPencilTool();
        if (hasToolsPack()) {
            strokesLockContainer.setVisibility(View.GONE);
            lockContainerBottomBar.setVisibility(View.GONE);
        } else {
            strokesLockContainer.setVisibility(View.VISIBLE);
            lockContainerBottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing is kept across a configuration change, so a recreated instance rebuilds itself from
     * the intent extras.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        return null;
    }

}
