/*
 * Drives the app through its own UI under Robolectric. Each test starts from the manifest's
 * launcher, follows the intent that the launcher fires into Edit_Image_Activity, then clicks,
 * sends touches and delivers activity results while it checks views, files, toasts and broadcasts.
 * The main looper is idled after each step, so posted work is done before anything is asserted.
 * Several results are read straight from static fields of the app's activities: the saved bitmap,
 * the camera URI and the text bitmap.
 */
package elsadex.firetextphotoframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import elsadex.firetextphotoframe.TextDemo.*;
import elsadex.firetextphotoframe.stickerview.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;

/** Each job of the app, started from its launcher as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Set by launch; view, pixel and the helpers all read it, so launch must run first.
     */
    private Edit_Image_Activity editor;

    @SuppressWarnings("unchecked")
    private Edit_Image_Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Takes the launcher from the manifest instead of naming a class, so the tests follow
        // whichever activity is marked as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // Setting up the launcher runs its onCreate; the intent it started then builds the editor
        // exactly as the app opens it.
        Intent next = shadowOf(Robolectric.buildActivity(launcher, launch).setup().get()).getNextStartedActivity();
        editor = Robolectric.buildActivity(Edit_Image_Activity.class, next).setup().get();
        idle();
        return editor;
    }

    private static void idle() {
        // Runs queued main-thread tasks now, which Robolectric's paused looper otherwise leaves
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends one touch event; two or more coordinate pairs make a multi-finger event. */
    private static void touch(View view, int action, float... xy) {
        // Pointer IDs are 0, 1 and so on; for a pointer-down the caller ORs the new pointer's
        // index into the action.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // dispatchTouchEvent reaches touch listeners and onTouchEvent the way a real event does.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ids.length, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    private int pixel(int drawable, int x, int y) {
        // Decodes the resource again, so checks compare against the drawable's own pixels.
        return BitmapFactory.decodeResource(editor.getResources(), drawable).getPixel(x, y);
    }

    private static Bitmap bitmapOf(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    private static Uri writePhoto(File file, int width) throws IOException {
        // Solid blue and 30 high; the width is the value that later checks read back from the
        // shown drawable.
        Bitmap photo = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private void pickPhoto() throws IOException {
        // Needs READ_EXTERNAL_STORAGE granted first; otherwise the click only asks for it, and the
        // next started activity is the permission request.
        view(R.id.gellery).performClick();
        Uri photo = writePhoto(new File(Environment.getExternalStorageDirectory(), "photo.png"), 41);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
    }

    private StickerImageView addSticker(int position) {
        view(R.id.sticker).performClick();
        HorizontalListView strip = view(R.id.grid_Sticker);
        // The item ID is the position, as StickerAdapter gives it.
        strip.performItemClick(strip.getChildAt(position), position, position);
        idle();
        ViewGroup frame = view(R.id.fm_mainfr);
        // Stickers are appended, so the frame's last child is the one just added.
        return (StickerImageView) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void launcherOpensEditorWithFrame() throws Exception {
        launch();
        // The top-left pixel of the frame image must be this exact colour, which shows that the
        // editor took the drawable from the launcher's extra.
        assertEquals(0xFFD84315, bitmapOf(view(R.id.full_image_view)).getPixel(0, 0));
    }

    @Test
    public void bannerShownOnlineAndGoneOffline() throws Exception {
        RelativeLayout banner = launch().findViewById(R.id.adViewContainer_Banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);

        // Without an active network the next launch behaves as offline.
        shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        banner = launch().findViewById(R.id.adViewContainer_Banner);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void rotateTurnsFrameByQuarters() throws Exception {
        launch();
        // Each click adds 90 degrees; the fifth shows the angle wrapping to 90 after 360 rather
        // than growing to 450.
        for (float angle : new float[]{90, 180, 270, 360, 90}) {
            view(R.id.ll_Rotate).performClick();
            assertEquals(angle, view(R.id.fm_mainfr).getRotation(), 0);
        }
    }

    @Test
    public void backClosesEditor() throws Exception {
        launch().findViewById(R.id.Iv_back_save).performClick();
        assertTrue(editor.isFinishing());
    }

    /** The tap asked for this permission alone and started nothing else. */
    private static void assertOnlyAsked(ShadowActivity shadow, String permission) {
        // The request also shows up as a started activity with the request-permissions action; any
        // further started activity would mean the tap did more than ask.
        assertArrayEquals(new String[]{permission}, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void galleryAsksPermissionThenShowsPickedPhoto() throws Exception {
        ShadowActivity shadow = shadowOf(launch());
        view(R.id.gellery).performClick();
        assertOnlyAsked(shadow, Manifest.permission.READ_EXTERNAL_STORAGE);

        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        view(R.id.gellery).performClick();
        // peek leaves the pick intent queued, so pickPhoto can take it.
        assertEquals(Intent.ACTION_PICK, shadow.peekNextStartedActivity().getAction());
        pickPhoto();
        // 41 is the width pickPhoto writes, so the shown image is the picked file.
        assertEquals(41, ((ImageView) view(R.id.image_show)).getDrawable().getIntrinsicWidth());
    }

    /**
     * The device's media provider, which Robolectric lacks: below target 30 Android scans a
     * file:// camera output through it before the camera opens. This one hands back the file's URI.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        /**
         * Only call does work; every other operation returns an empty result.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraAsksPermissionsThenShowsPhotoAtOutput() throws Exception {
        // Registered before launch, so the content resolver finds it under the media authority.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        ShadowActivity shadow = shadowOf(launch());
        // With the camera allowed and storage not, the click must ask for storage alone.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        view(R.id.camera).performClick();
        assertOnlyAsked(shadow, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view(R.id.camera).performClick();
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(Edit_Image_Activity.myURI, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The file goes where the capture intent pointed, and RESULT_OK comes with no data, as a
        // camera returns.
        writePhoto(new File(Edit_Image_Activity.myURI.getPath()), 37);
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(37, ((ImageView) view(R.id.image_show)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void photoMovesWithOneFingerAndGrowsWithTwo() throws Exception {
        launch();
        View frame = view(R.id.fm_mainfr), photo = view(R.id.image_show);
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;
        // The touches go to the frame, yet it is the photo's translation that must change, by the
        // full drag.
        drag(frame, x, y, 40, 30);
        assertEquals(40, photo.getTranslationX(), 0.01);
        assertEquals(30, photo.getTranslationY(), 0.01);

        touch(frame, MotionEvent.ACTION_DOWN, x - 20, y);
        // The second finger goes down at index 1, 40 px from the first; the move spreads them to
        // 80 around the same midpoint, so the scale doubles and the translation stays.
        touch(frame, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20, y, x + 20, y);
        touch(frame, MotionEvent.ACTION_MOVE, x - 40, y, x + 40, y);
        assertEquals(2, photo.getScaleX(), 0.01);
    }

    @Test
    public void effectStripTapLaysEffectAndEntryZeroClearsIt() throws Exception {
        launch();
        HorizontalListView strip = view(R.id.hlv);
        ImageView overlay = view(R.id.effectimageview);
        view(R.id.sticker).performClick();
        // Opening stickers first checks that choosing effects hides the sticker strip again.
        view(R.id.effict).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.grid_Sticker).getVisibility());

        // Dragged left by two items, the strip's first visible item is entry 2.
        int item = strip.getChildAt(0).getWidth();
        float y = strip.getHeight() / 2f;
        // The press starts at 3 items in, so the whole drag stays on the strip; entry 2 is
        // expected to lay effect_00003.
        drag(strip, 3 * item, y, -2 * item, 0);
        tap(strip, item / 2f, y);
        assertEquals(pixel(R.drawable.effect_00003, 0, 0), bitmapOf(overlay).getPixel(0, 0));
        // Applying an effect closes the strip.
        assertEquals(View.GONE, strip.getVisibility());

        view(R.id.effict).performClick();
        // Dragging right by 2 items brings the scroll back to 0, so the tap hits entry 0, which
        // clears the overlay and leaves the strip open.
        drag(strip, item, y, 2 * item, 0);
        tap(strip, item / 2f, y);
        assertNull(overlay.getDrawable());
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void stickerStripAddsTheTappedSticker() throws Exception {
        launch();
        view(R.id.sticker).performClick();
        HorizontalListView strip = view(R.id.grid_Sticker);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.hlv).getVisibility());
        // 33 entries; position 17 below is expected to show s_19.
        assertEquals(33, strip.getAdapter().getCount());

        StickerImageView sticker = addSticker(17);
        // Child 0 of a sticker is its content ImageView.
        assertEquals(pixel(R.drawable.s_19, 48, 48), bitmapOf(sticker.getChildAt(0)).getPixel(48, 48));
        assertEquals(View.INVISIBLE, strip.getVisibility());
    }

    @Test
    public void stickerControlsShowOnTapHideOnPhotoAndMoveResizeTurnDelete() throws Exception {
        launch();
        ViewGroup frame = view(R.id.fm_mainfr);
        StickerImageView first = addSticker(0), second = addSticker(1);
        // Children 1 and 2 are the delete and resize controls, in the order StickerView adds them.
        View delete = first.getChildAt(1), resize = first.getChildAt(2);
        tap(first, 50, 50);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Only the tapped sticker shows its controls.
        assertEquals(View.GONE, second.getChildAt(1).getVisibility());
        // A tap on the frame away from the stickers hides their controls again.
        tap(frame, 5, 5);
        assertEquals(View.GONE, delete.getVisibility());

        float x = first.getX(), y = first.getY();
        // The sticker moves by exactly the drag, and a drag is not a tap, so the controls stay
        // hidden.
        drag(first, 50, 50, 30, 20);
        assertEquals(x + 30, first.getX(), 0.01);
        assertEquals(y + 20, first.getY(), 0.01);
        assertEquals(View.GONE, delete.getVisibility());

        // Dragging the resize control from 45 degrees off the centre to twice as far at 135.
        tap(first, 50, 50);
        int[] screen = new int[2];
        frame.getLocationOnScreen(screen);
        // The same centre that StickerView.onTouch computes.
        float cx = screen[0] + first.getX() + first.getWidth() / 2f;
        float cy = screen[1] + first.getY() + first.getHeight() / 2f;
        touch(resize, MotionEvent.ACTION_DOWN, cx + 50, cy + 50);
        // Offsets (50, 50) to (-100, 100): hypot goes from 70.7 to 141.4, a ratio of 2, and atan2
        // goes from 45 to 135 degrees, a turn of 90.
        touch(resize, MotionEvent.ACTION_MOVE, cx - 100, cy + 100);
        assertEquals(2, first.getScaleX(), 0.01);
        assertEquals(90, first.getRotation(), 0.01);

        delete.performClick();
        assertEquals(-1, frame.indexOfChild(first));
        // The remaining sticker stays the frame's top child.
        assertEquals(frame.getChildCount() - 1, frame.indexOfChild(second));
    }

    private ShadowActivity.IntentForResult typeText(String typed) throws Exception {
        launch().findViewById(R.id.text).performClick();
        // The text screen is started for a result; callers check its request code.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        TextDemoActivity text = Robolectric.buildActivity(TextDemoActivity.class, started.intent).setup().get();
        ((EditText) text.findViewById(R.id.et_text)).setText(typed);
        text.findViewById(R.id.btn_done).performClick();
        // The screen finishes only when the text is accepted.
        assertEquals(!typed.isEmpty(), text.isFinishing());
        return started;
    }

    @Test
    public void typedTextComesBackAsTextSticker() throws Exception {
        ShadowActivity.IntentForResult started = typeText("Fire");
        assertEquals(Edit_Image_Activity.REQ_TEXT, started.requestCode);
        Bitmap drawn = TextDemoActivity.finalBitmapText;
        boolean inked = false;
        for (int x = 0; x < drawn.getWidth(); x++) {
            // Any pixel that is not fully transparent on the middle row shows that text was drawn,
            // without relying on exact glyph shapes.
            inked |= drawn.getPixel(x, drawn.getHeight() / 2) != 0;
        }
        assertTrue(inked);

        // RESULT_OK makes the editor turn TextDemoActivity.finalBitmapText into a new text
        // sticker.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null);
        ViewGroup frame = view(R.id.fm_mainfr);
        StickerTextiimageView sticker = (StickerTextiimageView) frame.getChildAt(frame.getChildCount() - 1);
        assertSame(drawn, bitmapOf(sticker.getChildAt(0)));
        // A new text sticker starts with its controls hidden until it is tapped.
        assertEquals(View.GONE, sticker.getChildAt(1).getVisibility());
        tap(sticker, 50, 50);
        assertEquals(View.VISIBLE, sticker.getChildAt(1).getVisibility());
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        // typeText has already checked that the screen stayed open; the toast must be text_empty.
        typeText("");
        assertEquals(editor.getString(R.string.text_empty), ShadowToast.getTextOfLatestToast());
    }

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), Utility.Edit_Folder_name);
    }

    /** 0, 1 or 2: the strongest of red, green and blue. */
    private static int strongest(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        // Ties go to red before green and green before blue. Example: (200, 50, 30) gives 0.
        return r >= g && r >= b ? 0 : g >= b ? 1 : 2;
    }

    @Test
    public void saveWritesWhatTheFrameShowsAndOpensIt() throws Exception {
        launch();
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pickPhoto();
        HorizontalListView effects = view(R.id.hlv);
        // Entry 1 of the effect strip lays an effect; the click goes straight to performItemClick.
        effects.performItemClick(effects.getChildAt(1), 1, 1);
        addSticker(11);

        view(R.id.ibsave).performClick();
        File[] saved = folder().listFiles();
        assertEquals(1, saved.length);
        // Eight digits, an underscore, six digits and a .jpeg extension.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        // Frame (red), sticker (green), and the blue photo with the effect's orange tint over it.
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        int w = jpeg.getWidth(), h = jpeg.getHeight(), photo = jpeg.getPixel(30, h / 2);
        assertEquals(0, strongest(jpeg.getPixel(3, 3)));
        assertEquals(1, strongest(jpeg.getPixel(w / 2, h / 2)));
        assertEquals(2, strongest(photo));
        // Red above 50 in a photo that was written pure blue shows the effect was blended over it.
        assertTrue(Color.red(photo) > 50);
        assertTrue(ShadowToast.showedToast("Image Saved"));
        // The save broadcasts a media scan for exactly the file it wrote.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());

        SaveActivity shown = Robolectric.buildActivity(SaveActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // SaveActivity shows the very bitmap object the editor kept, next to the written file's
        // path.
        assertSame(Edit_Image_Activity.finalEditedBitmapImage, bitmapOf(shown.findViewById(R.id.iv_saved)));
        assertEquals(saved[0].getPath(), ((TextView) shown.findViewById(R.id.tv_saved_path)).getText().toString());
    }

    @Test
    public void unwritableFileIsToldAndOpensNoSaveScreen() throws Exception {
        // A plain file where the folder should be, made before launch, makes the save fail.
        assertTrue(folder().createNewFile());
        launch().findViewById(R.id.ibsave).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // A failed save opens no save screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
