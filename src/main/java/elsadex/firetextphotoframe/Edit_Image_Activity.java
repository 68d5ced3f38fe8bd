/*
 * Runs the photo-frame editor. The caller's "id" extra picks the frame drawable shown in
 * full_image_view. A photo from the gallery or camera goes into the touch-handled image_show, and
 * effect overlays, image stickers and text bitmaps are layered on top. Each sticker is added as a
 * child of fm_mainfr and its id is recorded in stickerviewId, so removeBorder can hide every
 * sticker's control items on any outside touch and before a capture. Saving snapshots fm_mainfr
 * through its drawing cache, writes a JPEG to external storage, keeps the bitmap and path in
 * static fields and, on success, opens SaveActivity, while an interstitial is loaded and shown
 * from onAdLoaded.
 */
package elsadex.firetextphotoframe;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import elsadex.firetextphotoframe.MyTouch.MultiTouchListener;
import elsadex.firetextphotoframe.TextDemo.DemoStickerView;
import elsadex.firetextphotoframe.TextDemo.StickerTextiimageView;
import elsadex.firetextphotoframe.TextDemo.TextDemoActivity;
import elsadex.firetextphotoframe.stickerview.StickerImageView;
import elsadex.firetextphotoframe.stickerview.StickerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class Edit_Image_Activity extends Activity implements InterstitialAdListener {
    private static final String TAG = "Edit_Image_Activity";
    /**
     * Target file of the last camera request, kept static and read back in onActivityResult, which
     * takes the photo from this location rather than from the returned intent.
     */
    public static Uri myURI;
    private static int RESULT_LOAD_IMAGE = 1;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 4;
    private static final int MY_REQUEST_CODE = 3;
    private static final int RE_CAMERA = 2;
    private static final int RE_GALLERY = 4;
    /**
     * Static holder of the frame snapshot from the last save attempt, set before the file is
     * written.
     */
    public static Bitmap finalEditedBitmapImage;
    public static Bitmap bm;
    /**
     * Plain file path without a scheme of the last JPEG that saveImage named, assigned before the
     * write is attempted.
     */
    public static String _url;
    /**
     * Ids of every image and text sticker added to fm_mainfr; entries are only added, never
     * removed, and removeBorder walks the whole list.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();
    private static final int MY_REQUEST_CODE1 = 5;
    /**
     * Request code for TextDemoActivity; an OK result adds a text sticker built from its static
     * bitmap.
     */
    public static int REQ_TEXT = 100;
    private HorizontalListView hlv;
    private ImageView ImgFrm;
    ImageView ll_gallery, cemara, stickerimage, textimage, effict, effectimageview, save, ll_Rotate;
    public Uri uri;
    public Integer frameid;
    public Integer effectid;
    private int view_id;
    private LinearLayout llOverView, ll_detail;
    Effects effects;
    private Uri destiuri;
    private boolean isAlreadySave;
    /**
     * Selects the save branch; both branches save, and only the false branch also shows the toast
     * asking for a frame.
     */
    public static boolean FLAG = false;
    public StickerImageView sticker;
    FrameLayout fm_mainfr;
    ImageView imageView, image_show, Iv_back_save, ibsave;
    private int stickerId;
    private StickerAdapter stickeradapter;
    ArrayList<FrameModel> effect1;
    ArrayList<Integer> stikerlist;
    private HorizontalListView Hlstiker;
    private Boolean flagForTheme = true;
    private boolean isFilerOpen = false;
    private Boolean isImgSelected = false;

    // fb ads
    private RelativeLayout adViewContainer;
    private AdView adViewfb;

    // fb interstitial addes
    private InterstitialAd interstitialAd;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Rotation step from 1 to 4 for the next ll_Rotate tap, mapping to 90, 180, 270 and 360
     * degrees.
     */
    private int rorate = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit__image);

        // Needs only adViewContainer from the inflated layout, so it can run before bindview.
        showBannerAd();
        Intent i = getIntent();
        stickerimage = (ImageView) findViewById(R.id.sticker);
        // The "id" extra is a drawable resource id used as the frame image; the caller must supply
        // extras or getExtras() yields null here.
        int position = i.getExtras().getInt("id");
        imageView = (ImageView) findViewById(R.id.full_image_view);
        imageView.setImageResource(position);
        // Returns false so the touch still reaches other handlers; its only effect is hiding
        // sticker controls.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removeBorder();
                return false;
            }
        });

        // Must run before the listeners below, which use the views it assigns (ll_gallery, cemara,
        // textimage, ibsave and others).
        bindview();
        ll_gallery.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // Runtime permission checks apply only from API 23; older versions open the
                // gallery directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Only the request is made on this tap; the gallery opens on a later tap
                        // once the permission is granted.
                        requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE},MY_REQUEST_CODE);
                    }

                }
                else {
                    openGallery();                }

            }
        });

        cemara.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Opens the camera only if both camera and storage permissions are already
                    // granted; otherwise the missing ones are requested and this tap does nothing
                    // more.
                    if(checkAndRequestPermissions()) {
                        opencamera();
                    }

                }
                else {
                    opencamera();                }



            }
        });
        stickerimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBorder();
                // Rebuilds the sticker list and adapter on every tap before showing the strip.
                setStickerList();
                // The sticker strip and effect strip swap visibility; the effect button does the
                // reverse.
                Hlstiker.setVisibility(View.VISIBLE);
                hlv.setVisibility(View.INVISIBLE);

            }
        });
        textimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBorder();
                textimage.setVisibility(View.VISIBLE);

                Intent intent = new Intent(Edit_Image_Activity.this, TextDemoActivity.class);
                // The reply is handled in onActivityResult under REQ_TEXT.
                startActivityForResult(intent, REQ_TEXT);


            }
        });

        ibsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts loading a fresh interstitial; it is shown asynchronously in onAdLoaded,
                // not here.
                ShowFBFullAds();
                // Hides every sticker's control items before fm_mainfr is captured, so they are
                // not drawn into the saved image.
                removeBorder();
                if (FLAG) {
                    hlv.setVisibility(View.VISIBLE);
                    create_Save_Image();
                } else {
                    create_Save_Image();
                    Toast.makeText(Edit_Image_Activity.this, "please select frame first", Toast.LENGTH_LONG).show();
                }

            }


        });

        ll_Rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_Rotate.setBackgroundColor(getResources().getColor(R.color.colorlite));

                // setRotation sets an absolute angle, so from rorate 1 four taps give 90, 180, 270
                // and then 360, which looks like 0; the fourth tap resets rorate to 1.
                if (rorate == 1) {

                    fm_mainfr.setRotation(90);
                    rorate = 2;

                } else if (rorate == 2) {

                    fm_mainfr.setRotation(180);
                    rorate = 3;

                } else if (rorate == 3) {

                    fm_mainfr.setRotation(270);
                    rorate = 4;

                } else if (rorate == 4) {

                    fm_mainfr.setRotation(360);
                    rorate = 1;

                }

            }
        });

        effict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hlv.setVisibility(View.VISIBLE);
                Hlstiker.setVisibility(View.INVISIBLE);
            }
        });

        Iv_back_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // functin for fb bannner adds show

    private void showBannerAd() {
        adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer_Banner);
        // When offline the container is hidden and no AdView is created, leaving adViewfb null,
        // which onDestroy checks.
        if (isOnline()) {
            adViewContainer.setVisibility(View.VISIBLE);
            adViewfb = new AdView(this, getString(R.string.fb_Banner), AdSize.BANNER_320_50);
            adViewContainer.addView(adViewfb);
            adViewfb.loadAd();
        } else {
            adViewContainer.setVisibility(View.GONE);
        }
    }

    // check for inernet is here or not

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no network, which yields false here.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    // function for facebook interstitial
    private void ShowFBFullAds() {
        // A new interstitial is created and loaded on every save; the previous one is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    private void setThemeList() {

        setArraylistForTheme();
        hlv = (HorizontalListView) findViewById(R.id.hlv);
        // The adapter gets the same effect1 list, so list positions index effect1 directly in the
        // click handler below.
        effects = new Effects(this, effect1);
        hlv.setAdapter(effects);
        hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 acts as "no effect": it clears the overlay, its own effect drawable
                // is never applied, and the strip stays visible.
                if (position == 0) {
                    effectimageview.setImageDrawable(null);
                } else {
                    // getFrmId is the full-size effect drawable; the thumbnail id is used only by
                    // the adapter.
                    int ThemeId = effect1.get(position).getFrmId();
                    effectimageview.setImageDrawable(getResources().getDrawable(ThemeId));
                    effectimageview.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The strip closes only after an effect is applied.
                    hlv.setVisibility(View.GONE);
                }

            }
        });
    }

    //create save image method

    private void create_Save_Image() {
        // The static bitmap and _url are set before SaveActivity starts, which opens only when the
        // file was written.
        finalEditedBitmapImage = getMainFrameBitmap();
        // SaveActivity opens only when the JPEG was written; on failure the user sees just the
        // "Image not saved" toast.
        if (saveImage(finalEditedBitmapImage)) {
            Intent i2 = new Intent(Edit_Image_Activity.this, SaveActivity.class);
            startActivity(i2);
        }

    }

    // save image method

    private boolean saveImage(Bitmap bitmap) {
        // Set on entry, so it is true after any attempt, including a failed one.
        isAlreadySave = true;
        Log.v("TAG", "saveImageInCache is called");

        File filepath = Environment.getExternalStorageDirectory();

        // mkdirs result is ignored; if the folder cannot be created, the FileOutputStream below
        // throws and the method returns false.
        File dir = new File(filepath.getAbsolutePath() + "/" + Utility.Edit_Folder_name);
        dir.mkdirs();

        // Names have one-second resolution, from the yyyyMMdd_HHmmss pattern plus ".jpeg".
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String FileName = ts + ".jpeg";
        File file = new File(dir, FileName);
        file.renameTo(file);

        String _uri = "file://" + filepath.getAbsolutePath() + "/" + Utility.Edit_Folder_name + "/" + FileName;
        String _uri_path = filepath.getAbsolutePath() + "/" + Utility.Edit_Folder_name + "/" + FileName;
        _url = _uri_path;
        Log.d("cache uri=", _uri);

        // try-with-resources closes the stream on both success and exception.
        try (OutputStream output = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            // Asks the media scanner to index the new file so it appears in the device's media
            // collections.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
            return true;
        } catch (Exception e) {
            // Any failure skips the success toast and tells the caller that nothing was saved.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    //get main frame bitmap

    private Bitmap getMainFrameBitmap() {
        // Captures fm_mainfr with all its current children, including added stickers, from the
        // view's drawing cache.
        bm = null;
        fm_mainfr.setDrawingCacheEnabled(true);
        fm_mainfr.buildDrawingCache();
        bm = fm_mainfr.getDrawingCache();
        return bm;
    }

    // set arraylist theme list

    private void setArraylistForTheme() {
        // Recreated on each call; 15 entries, each pairing a thumbnail drawable for the strip with
        // the effect drawable applied on click.
        effect1 = new ArrayList<>();

        effect1.add(new FrameModel(R.drawable.thumb_effect_00001, R.drawable.effect_00001));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00002, R.drawable.effect_00002));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00003, R.drawable.effect_00003));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00004, R.drawable.effect_00004));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00005, R.drawable.effect_00005));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00006, R.drawable.effect_00006));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00007, R.drawable.effect_00007));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00008, R.drawable.effect_00008));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00009, R.drawable.effect_00009));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00010, R.drawable.effect_00010));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00011, R.drawable.effect_00011));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00012, R.drawable.effect_00012));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00013, R.drawable.effect_00013));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00014, R.drawable.effect_00014));
        effect1.add(new FrameModel(R.drawable.thumb_effect_00015, R.drawable.effect_00015));
    }

    // method for bind resource


    private void bindview()

    {
        fm_mainfr = (FrameLayout) findViewById(R.id.fm_mainfr);
        image_show = (ImageView) findViewById(R.id.image_show);
        // image_show gets the multi-touch handling, separate from the frame view, whose touch
        // listener only hides sticker controls.
        image_show.setOnTouchListener(new MultiTouchListener());
        hlv = (HorizontalListView) findViewById(R.id.hlv);
        effectimageview = (ImageView) findViewById(R.id.effectimageview);
        Iv_back_save = (ImageView) findViewById(R.id.Iv_back_save);
        ibsave = (ImageView) findViewById(R.id.ibsave);

        ll_gallery = (ImageView) findViewById(R.id.gellery);
        cemara = (ImageView) findViewById(R.id.camera);
        Hlstiker = (HorizontalListView) findViewById(R.id.grid_Sticker);

        textimage = (ImageView) findViewById(R.id.text);
        effict = (ImageView) findViewById(R.id.effict);
        ll_Rotate = (ImageView) findViewById(R.id.ll_Rotate);
        // Called last, after effectimageview is bound, since its item click handler uses that
        // view.
        setThemeList();
    }


    // add text method here

    private void addtext() {

        // Passes onTouchSticker1, so touching this sticker hides the controls of all stickers.
        final StickerTextiimageView textSticker = new StickerTextiimageView(Edit_Image_Activity.this, onTouchSticker1);
        textSticker.setImageBitmap(TextDemoActivity.finalBitmapText);
        Random r = new Random();
        // Random ids are made non-negative for setId; for example -7 becomes -7 - (-14) = 7.
        int view_id = r.nextInt();
        if (view_id < 0) {
            view_id = view_id - view_id * 2;

        }

        textSticker.setId(view_id);
        // Recorded so removeBorder can find this view in fm_mainfr later.
        stickerviewId.add(view_id);
        textSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap re-shows the control items of this sticker only.
                textSticker.setControlItemsHidden(false);


            }
        });

        // Added last, so it is drawn above the photo and earlier stickers in fm_mainfr.
        fm_mainfr.addView(textSticker);
    }

    /**
     * Shared by every image sticker: touching any one hides the controls of all of them.
     */
    private StickerView.OnTouchSticker onTouchSticker = new StickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };

    private DemoStickerView.OnTouchSticker onTouchSticker1 = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };


    //set sticker list here

    private void setStickerList() {

        setArraylistForSticker();
        stickeradapter = new StickerAdapter(this, stikerlist);
        Hlstiker.setAdapter(stickeradapter);
        Hlstiker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A new view is created on every pick; the field sticker refers only to the most
                // recent one.
                sticker = new StickerImageView(Edit_Image_Activity.this, onTouchSticker);
                // The position indexes stikerlist directly because the adapter was built from the
                // same list.
                stickerId = stikerlist.get(position);
                sticker.setImageResource(stickerId);
                Random r = new Random();
                view_id = r.nextInt();
                if (view_id < 0) {
                    view_id = view_id - view_id * 2;

                }

                // Same sign handling as in addtext, and the id is recorded for removeBorder.
                sticker.setId(view_id);
                stickerviewId.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);


                    }
                });

                fm_mainfr.addView(sticker);
                // The strip closes after one sticker is placed.
                Hlstiker.setVisibility(View.INVISIBLE);


            }
        });

    }

    private void setArraylistForSticker() {

        // Recreated on each call and holds 33 drawable ids, in strip order.
        stikerlist = new ArrayList<>();

        stikerlist.add(R.drawable.s_1);
        stikerlist.add(R.drawable.s_2);
        stikerlist.add(R.drawable.s_3);
        stikerlist.add(R.drawable.s_4);
        stikerlist.add(R.drawable.s_5);
        stikerlist.add(R.drawable.s_6);
        stikerlist.add(R.drawable.s_7);
        stikerlist.add(R.drawable.s_8);
        stikerlist.add(R.drawable.s_9);
        stikerlist.add(R.drawable.s_10);
        stikerlist.add(R.drawable.s_11);
        stikerlist.add(R.drawable.s_12);
        stikerlist.add(R.drawable.s_13);
        stikerlist.add(R.drawable.s_14);
        stikerlist.add(R.drawable.s_15);
        stikerlist.add(R.drawable.s_16);
        stikerlist.add(R.drawable.s_17);
        stikerlist.add(R.drawable.s_19);
        stikerlist.add(R.drawable.s_20);
        stikerlist.add(R.drawable.s_21);
        stikerlist.add(R.drawable.s_22);
        stikerlist.add(R.drawable.s_23);
        stikerlist.add(R.drawable.s_24);
        stikerlist.add(R.drawable.s_25);
        stikerlist.add(R.drawable.s_26);
        stikerlist.add(R.drawable.s_27);
        stikerlist.add(R.drawable.s_28);
        stikerlist.add(R.drawable.s_29);
        stikerlist.add(R.drawable.s_30);
        stikerlist.add(R.drawable.s_31);
        stikerlist.add(R.drawable.s_32);
        stikerlist.add(R.drawable.s_33);
        stikerlist.add(R.drawable.s_34);
    }


    private void removeBorder() {

        // An id not found in fm_mainfr yields null, which fails both instanceof checks and is
        // skipped.
        for (int i = 0; i < stickerviewId.size(); i++) {

            View view = fm_mainfr.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImageView) {
                StickerImageView stickerView = (StickerImageView) view;
                stickerView.setControlItemsHidden(true);
            }
            if (view instanceof StickerTextiimageView) {
                StickerTextiimageView stickerView = (StickerTextiimageView) view;
                stickerView.setControlItemsHidden(true);
            }
        }


    }

    private void opencamera() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo file sits in the root of external storage, named with the current time in
        // milliseconds.
        File filePhoto = new File(Environment.getExternalStorageDirectory(), "lovePhotoFrame_" + System.currentTimeMillis() + ".jpg");
        myURI = Uri.fromFile(filePhoto);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, myURI);
        startActivityForResult(intentCamera, RE_CAMERA);

    }

    private void openGallery() {
        // ACTION_PICK on the MediaStore images collection returns the chosen image's content URI
        // in the result intent's data.
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Start the Intent
        startActivityForResult(i, RE_GALLERY);

    }


    // permission condition

    private boolean checkAndRequestPermissions() {
        // Despite its name, permissionSendMessage holds the CAMERA state and locationPermission
        // the WRITE_EXTERNAL_STORAGE state; for example, with only camera granted, the request
        // lists just WRITE_EXTERNAL_STORAGE.
        int permissionSendMessage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionSendMessage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        // True only when both permissions were already granted at the time of the call.
        return true;
    }


    // on activity results

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == RE_GALLERY) {
                // The gallery reply carries the picked image URI, so data is expected to be
                // non-null here.
                uri = data.getData();
                image_show.setImageURI(uri);
            }

            if (requestCode == RE_CAMERA) {

                // The camera reply is read from myURI, set in opencamera, not from data.
                image_show.setImageURI(myURI);
            }
            if (requestCode == REQ_TEXT) {
                // removeBorder runs right after adding, so the new text sticker starts with its
                // controls hidden.
                addtext();
                removeBorder();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both ads are null-checked because the banner exists only when online and the
        // interstitial only after a save tap.
        if (adViewfb != null) {
            adViewfb.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial displayed callback
    }

    /**
     * Dismissal, errors and clicks need no handling here; a failed load simply shows nothing.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

}
