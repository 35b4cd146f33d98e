/*
 * Runs one screen of a step-by-step drawing exercise: a layered drawing canvas sits inside a
 * zoomable frame, and a next-step button moves through the steps listed for the image id passed in
 * the launching Intent. onCreate must call findView, then dimenCalc, then InitViewAction, because
 * each uses views or counts set by the one before it. Each next-step press goes to clickEvent,
 * which zooms in to 3x and then has the top path view load the current step; after the last step
 * it zooms out to 1.7x and ZoomOutEnd sets selectionIndex to -1, so the next press saves. Saving
 * captures the paint area, writes a JPEG to external storage and opens the share screen. State is
 * shared through public static views here and static fields in Magic_Glow_Utils.
 */
package mg.ph.cb.cblearntodrawglowanimal.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import mg.ph.cb.cblearntodrawglowanimal.R;
import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_GlobalData;
import mg.ph.cb.cblearntodrawglowanimal.Share.Magic_Glow_Utils;
import mg.ph.cb.cblearntodrawglowanimal.view.Magic_Glow_Linedraw;
import mg.ph.cb.cblearntodrawglowanimal.view.Magic_Glow_ObjCount;
import mg.ph.cb.cblearntodrawglowanimal.view.Magic_Glow_PathView;
import mg.ph.cb.cblearntodrawglowanimal.view.Magic_Glow_PathView_bottom;
import mg.ph.cb.cblearntodrawglowanimal.view.Magic_Glow_PenView;
import mg.ph.cb.cblearntodrawglowanimal.view.Magic_Glow_ScaleChildFrameLayout;

/**
 * The views are held in public static fields that findView reassigns on each create, so they
 * always refer to the most recently created instance of this screen.
 */
public class Magic_Glow_MainActivity extends Activity implements View.OnClickListener {
    public static Magic_Glow_Linedraw paintView;
    public static Magic_Glow_PenView penView;
    public static LinearLayout ll_view_colormenu, ll_middle_container, ll_list_container;
    public static LinearLayout ll_color, ll_seekbar;
    public static LinearLayout ll_bottom_container_child;
    public static ImageView btn_undo;
    public static ImageView btn_next_step;
    public static ImageView btn_redo;
    public static ImageView iv_save;
    public static ImageView iv_back;
    public static ImageView iv_full_img, iv_previous_paint;
    /**
     * Set to true only on the save path, just before the share screen is opened and this activity
     * finishes.
     */
    public static boolean isfromCreation = false;
    private RelativeLayout rll_paint;
    public static Magic_Glow_ScaleChildFrameLayout ll_zoom_container;
    private ImageView iv_opacity;
    public static View view_container;
    /**
     * Assigned to this activity in onCreate and used as the context for the save-result toasts.
     */
    public static Context appContext;
    public static Magic_Glow_PathView_bottom bottom_layer_pathview;
    public static ImageView iv_background;
    public static Magic_Glow_PathView top_layer_pathview;
    /**
     * Name of the private SharedPreferences file that onCreate opens and savecount writes to.
     */
    public static final String mypreference = "mypref";

    ImageView btn_color_picker;

    ObjectAnimator animX;
    ObjectAnimator animY;
    AnimatorSet animSetXY;
    /**
     * Number of entries in step_counts for the chosen image, read in findView; InitViewAction and
     * clickEvent compare step indices against it.
     */
    int steps;
    SharedPreferences sharedpreferences;

    File file;
    String applicationName;
    TextView pensize;
    SeekBar seekBar;
    /**
     * savecount does nothing while this is true; a next-step press sets it back to false.
     */
    private Boolean is_from_reset = false;
    private ImageView iv_menu_eraser, iv_menu_pen, iv_menu_stroke;
    private String image_id;
    private Point size;
    private String[] color_array;

    /**
     * A fresh interstitial is built and loaded on every onResume; it is shown after back or save
     * only if loading has finished by then.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onResume() {

        // Creating a new ad object on each resume means a returning user gets a newly requested
        // ad, not one that was already shown.
        mInterstitialAd = new InterstitialAd(Magic_Glow_MainActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: findView fills view_container, the layer views and steps;
        // dimenCalc sizes those views; InitViewAction needs steps and color_array; the preferences
        // must be open before any click can reach savecount.
        setContentView(R.layout.magic_glow_activity_main);

        applicationName = getResources().getString(R.string.app_name);
        Log.e("AppName", applicationName);
        // Reset here, then InitViewAction replaces it with either the saved count or -1.
        Magic_Glow_Utils.selectionIndex = 0;
        appContext = this;


        findView();
        dimenCalc();
        InitViewAction();
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
    }

    private void findView() {


        ll_middle_container = (LinearLayout) findViewById(R.id.ll_middle_container);
        ll_list_container = (LinearLayout) findViewById(R.id.ll_list_container);
        ll_bottom_container_child = (LinearLayout) findViewById(R.id.ll_bottom_container_child);

        btn_next_step = (ImageView) findViewById(R.id.btn_next_step);


        ll_zoom_container = (Magic_Glow_ScaleChildFrameLayout) findViewById(R.id.ll_zoom_container);

        iv_menu_eraser = (ImageView) findViewById(R.id.iv_menu_eraser);
        iv_menu_stroke = (ImageView) findViewById(R.id.iv_menu_stroke);
        ll_view_colormenu = (LinearLayout) findViewById(R.id.ll_view_colormenu);
        ll_color = (LinearLayout) findViewById(R.id.ll_color);
        ll_seekbar = (LinearLayout) findViewById(R.id.ll_seekbar);
        iv_menu_pen = (ImageView) findViewById(R.id.iv_menu_pen);
        iv_save = (ImageView) findViewById(R.id.iv_save);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_redo = (ImageView) findViewById(R.id.btn_redo);
        btn_undo = (ImageView) findViewById(R.id.btn_undo);
        pensize = (TextView) findViewById(R.id.pensize);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        // The range is 0 to 20 and the start is 6, which matches the 6.0 stroke width that
        // onBackPressed restores.
        seekBar.setMax(20);
        seekBar.setProgress(6);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {

                // The label shows the raw progress, so it can read 0 for a moment before the clamp
                // below moves the thumb to 1.
                pensize.setText("Size : " + progress);

                // Widths below 4 are raised to 4. For example, progress 0 moves the thumb to 1
                // (which calls this listener again with 1) and gives 4.0, progress 2 gives 4.0,
                // and progress 9 gives 9.0.
                if (progress < 1) {
                    seekBar.setProgress(1);
                    Magic_Glow_Utils.strokeWidth = 4.0;
                } else if (progress < 4) {
                    Magic_Glow_Utils.strokeWidth = 4.0;
                } else {
                    Magic_Glow_Utils.strokeWidth = progress;
                }

            }
        });

        iv_save.setEnabled(true);

        // The view is inflated with no parent, so layout params are set by hand after it is added
        // to the zoom frame, centring it there.
        view_container = getLayoutInflater().inflate(R.layout.magic_glow_draw_view, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        ll_zoom_container.addView(view_container);
        view_container.setLayoutParams(params);

        // The drawing layers live inside the inflated view_container, so they are looked up there
        // rather than in the activity's layout.
        top_layer_pathview = (Magic_Glow_PathView) view_container.findViewById(R.id.top_layer_pathview);
        bottom_layer_pathview = (Magic_Glow_PathView_bottom) view_container.findViewById(R.id.bottom_layer_pathview);
        paintView = (Magic_Glow_Linedraw) view_container.findViewById(R.id.paintView);
        penView = (Magic_Glow_PenView) view_container.findViewById(R.id.penView);
        iv_background = (ImageView) view_container.findViewById(R.id.iv_background);
        iv_opacity = (ImageView) view_container.findViewById(R.id.iv_opacity);
        iv_previous_paint = (ImageView) view_container.findViewById(R.id.iv_previous_paint);
        rll_paint = (RelativeLayout) view_container.findViewById(R.id.rll_paint);
        iv_full_img = (ImageView) view_container.findViewById(R.id.iv_full_img);

        btn_color_picker = (ImageView) findViewById(R.id.btn_color_picker);

        btn_color_picker.setOnClickListener(this);
        btn_next_step.setOnClickListener(this);

        iv_menu_pen.setOnClickListener(this);
        iv_menu_eraser.setOnClickListener(this);
        iv_menu_stroke.setOnClickListener(this);
        btn_undo.setOnClickListener(this);
        btn_redo.setOnClickListener(this);
        iv_save.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        Magic_Glow_Linedraw.is_Eraser = false;
        // The opacity percent is cast to float before dividing, so the division is not an integer
        // division. For example, opacity 30 gives an alpha of 1 - 0.3 = 0.7 on the overlay.
        iv_opacity.setAlpha(1 - ((float) Magic_Glow_Utils.opacity / 100));

        image_id = getIntent().getStringExtra("image_id");
        color_array = getApplicationContext().getResources().getStringArray(R.array.colors1);
        top_layer_pathview.init();
        // The old list is emptied and then replaced by the list returned for image_id; steps then
        // holds that list's length.
        Magic_Glow_Utils.step_counts.clear();
        Magic_Glow_Utils.step_counts = Magic_Glow_ObjCount.getStepCount(image_id);
        Magic_Glow_Utils.prevBitmap = null;
        Log.e("stepCountttt", Magic_Glow_Utils.step_counts.size() + "");
        steps = Magic_Glow_Utils.step_counts.size();
        // The size is 320x400, the same as the layer size in dimenCalc. Because the bitmap is
        // created right here, the non-null check below passes and that block runs on every create.
        Magic_Glow_Utils.prevBitmap = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);

        Log.e("Share.Countttt", Magic_Glow_Utils.count + "");

        // Strokes kept in the static path list from an earlier drawing are cleared so they do not
        // appear on the new canvas.
        Magic_Glow_Linedraw.path_list.clear();

        if (Magic_Glow_Utils.prevBitmap != null) {

            iv_full_img.setVisibility(View.GONE);
            Log.e("bitmap not null", "bitmap not null");
            int stepIndex = 0;
            if (stepIndex == 0) {
                // On entry the button shows the start image; clickEvent changes it to the save
                // image once the last step is reached.
                btn_next_step.setImageResource(R.drawable.start_btn);
                stepIndex += 1;
            } else {
                btn_next_step.setImageResource(R.drawable.next_btn);
            }
            paintView.setVisibility(View.VISIBLE);
            paintView.refresh();
            paintView.setEnabled(true);
            btn_undo.setEnabled(true);
            // Redo is enabled only while undonepath_list still holds entries; both branches set
            // the same drawable, so only the enabled state differs.
            if (Magic_Glow_Linedraw.undonepath_list.size() > 0) {
                btn_redo.setEnabled(true);
                btn_redo.setBackgroundDrawable(getResources().getDrawable(R.drawable.redo_btn));
            } else {
                btn_redo.setEnabled(false);
                btn_redo.setBackgroundDrawable(getResources().getDrawable(R.drawable.redo_btn));
            }
            btn_undo.setBackgroundDrawable(getResources().getDrawable(R.drawable.undo_btn));
        }
    }

    /**
     * Display.getSize needs this API level. The screen size it fills is read later by
     * RecordZoomGeometry to find the screen centre.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void dimenCalc() {
        Display display = getWindowManager().getDefaultDisplay();
        size = new Point();
        display.getSize(size);

        // These sizes are raw pixels: the container is 400x425, the path layers and background are
        // 320x400, and the pen view is 350x400, all centred.
        view_container.getLayoutParams().height = 425;
        view_container.getLayoutParams().width = 400;

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                320, 400);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                350, 400);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);

        top_layer_pathview.setLayoutParams(params2);
        bottom_layer_pathview.setLayoutParams(params2);
        iv_background.setLayoutParams(params2);
        penView.setLayoutParams(params3);
        // The listener is never removed, so the geometry in Magic_Glow_Utils is recomputed on
        // every layout pass of the zoom frame.
        ll_zoom_container.getViewTreeObserver().addOnGlobalLayoutListener(new RecordZoomGeometry());

        // The canvas starts at 2x scale; clickEvent animates it to 3x for each step and to 1.7x
        // after the last one.
        ll_zoom_container.setScaleX(2);
        ll_zoom_container.setScaleY(2);
    }

    private void InitViewAction() {

        int m = steps;
        Log.e("m", m + "");
        Magic_Glow_Utils.prevPath.clear();

        Log.e("share count", Magic_Glow_Utils.count + "///" + m);
        // Decides where drawing resumes. For example, with 5 steps and a count of 5,
        // selectionIndex becomes -1 and the next press saves; with a count of 2, drawing resumes
        // at step 2.
        if (Magic_Glow_Utils.count == m) {
            Magic_Glow_Utils.selectionIndex = -1;
            top_layer_pathview.is_last = true;
        } else {
            Magic_Glow_Utils.selectionIndex = Magic_Glow_Utils.count;
            top_layer_pathview.is_last = false;
        }

        // One swatch row is built per color string. The try block swallows parse or cast failures,
        // so a bad entry only leaves that row unstyled.
        for (int i = 0; i < color_array.length; i++) {

            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.magic_glow_background_color_row, null);

            try {
                ImageView img_back = (ImageView) v.findViewById(R.id.iv_color_circle);
                img_back.setBackgroundColor(Color.parseColor(color_array[i]));
                // Setting the background resource replaces the color set on the line before; the
                // color that shows comes from tinting the circle's GradientDrawable after this.
                img_back.setBackgroundResource(R.drawable.custom_circle);
                // The row at COLOR_POS gets the bordered circle, which marks the current
                // selection.
                if (Magic_Glow_Utils.COLOR_POS == i) {
                    img_back.setBackgroundColor(Color.parseColor(color_array[i]));
                    img_back.setBackgroundResource(R.drawable.custom_border_circle);
                    Log.e("color selectes", "color selected");
                }
                ((GradientDrawable) img_back.getBackground().getCurrent()).setColor(Color.parseColor(color_array[i]));
            } catch (Exception ex) {
            }


            // The loop index is copied to a final local so the click listener can capture the
            // value for its own row.
            final int finalI = i;
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Stores the chosen color string and its index, then restyles every row so
                    // only the clicked one has a border. Rows are matched to color_array by child
                    // position, which depends on the rows being added in array order below.
                    Magic_Glow_Utils.BG_COLOR = color_array[finalI];
                    Magic_Glow_Utils.COLOR_POS = finalI;

                    for (int i = 0; i < ll_view_colormenu.getChildCount(); i++) {

                        ImageView iv_circle = (ImageView) ll_view_colormenu.getChildAt(i).findViewById(R.id.iv_color_circle);

                        if (i == finalI) {
                            iv_circle.setBackgroundColor(Color.parseColor(color_array[i]));
                            iv_circle.setBackgroundResource(R.drawable.custom_border_circle);
                        } else {
                            iv_circle.setBackgroundColor(Color.parseColor(color_array[i]));
                            iv_circle.setBackgroundResource(R.drawable.custom_circle);
                        }
                        ((GradientDrawable) iv_circle.getBackground().getCurrent()).setColor(Color.parseColor(color_array[i]));
                    }
                }
            });
            ll_view_colormenu.addView(v);
        }
    }

    private void savecount() {
        if (!is_from_reset) {
            Log.e("prev path list", "size" + Magic_Glow_Linedraw.path_list.size());
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // The key is built from the clicked position, so position 3 stores the pair
            // "clickpos3"=3. commit writes synchronously, and position 0 also sets isFirst.
            editor.putInt("clickpos" + Magic_Glow_Utils.clicked_pos, Magic_Glow_Utils.clicked_pos);
            editor.commit();
            if (Magic_Glow_Utils.clicked_pos == 0) {
                editor.putBoolean("isFirst", true);
                editor.commit();
            }

            ArrayList<Object> temppath_list = new ArrayList<>();
            temppath_list.addAll(Magic_Glow_Linedraw.path_list);
            // The capture of rll_paint goes into resultant_bitmap, which saveImage1 writes to
            // disk, so savecount must run before saveImage1.
            Magic_Glow_Utils.resultant_bitmap = getScreenShot(rll_paint);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Magic_Glow_Utils.resultant_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            if (Magic_Glow_Utils.bitmap != null) {
                ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                Magic_Glow_Utils.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream1);

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                break;
            case R.id.iv_save:
                // If saving fails, a toast is shown and the user stays on this screen; on success
                // the share screen opens with the path of the saved file.
                savecount();
                if (!saveImage1()) {
                    Toast.makeText(appContext, "Image not saved", Toast.LENGTH_SHORT).show();
                    break;
                }
                Toast.makeText(appContext, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                Intent nv = new Intent(getApplicationContext(), Magic_Glow_ShareActivity.class);
                nv.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                // file was assigned by saveImage1 during this same click.
                nv.putExtra("ImagePath", file.getAbsolutePath());
                startActivity(nv);
                isfromCreation = true;
                finish();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            case R.id.btn_undo:
                paintView.undo();
                break;
            case R.id.btn_redo:
                paintView.redo();
                break;
            case R.id.btn_next_step:


                is_from_reset = false;
                Log.e("selectionIndex", Magic_Glow_Utils.selectionIndex + "");

                // -1 means every step is finished. It is set by InitViewAction when count equals
                // the step total, or by ZoomOutEnd after the final zoom-out. Pressing the button
                // then saves instead of advancing.
                if (Magic_Glow_Utils.selectionIndex == -1) {

                    paintView.setEnabled(true);
                    // Routes through the iv_save case, so saving follows the same path as pressing
                    // the save button.
                    iv_save.performClick();

                } else {
                    clickEvent();
                }

                break;

            case R.id.iv_menu_pen:

                iv_menu_pen.setImageResource(R.drawable.press_pen);
                iv_menu_eraser.setImageResource(R.drawable.unpress_eraser);
                iv_menu_stroke.setImageResource(R.drawable.unpress_brush_size);
                Magic_Glow_Linedraw.is_Eraser = false;

                ll_view_colormenu.setVisibility(View.VISIBLE);
                ll_color.setVisibility(View.VISIBLE);
                ll_seekbar.setVisibility(View.GONE);

                break;

            case R.id.iv_menu_eraser:

                iv_menu_pen.setImageResource(R.drawable.unpress_pen);
                iv_menu_eraser.setImageResource(R.drawable.press_eraser);
                iv_menu_stroke.setImageResource(R.drawable.unpress_brush_size);
                Magic_Glow_Linedraw.is_Eraser = true;
                // Selects the pen, eraser or stroke tool. Each case highlights its own icon, sets
                // the eraser flag, and shows the color row or the size seekbar as the tool needs.
                Magic_Glow_Linedraw.setEraseMode();
                ll_view_colormenu.setVisibility(View.GONE);
                ll_color.setVisibility(View.GONE);
                ll_seekbar.setVisibility(View.GONE);

                break;

            case R.id.iv_menu_stroke:

                iv_menu_pen.setImageResource(R.drawable.unpress_pen);
                iv_menu_eraser.setImageResource(R.drawable.unpress_eraser);
                iv_menu_stroke.setImageResource(R.drawable.press_brush_size);
                Magic_Glow_Linedraw.is_Eraser = false;

                ll_view_colormenu.setVisibility(View.GONE);
                ll_color.setVisibility(View.GONE);
                ll_seekbar.setVisibility(View.VISIBLE);


                break;

            case R.id.btn_color_picker:
                ColorPicker();
                break;
        }
    }


    private void ColorPicker() {


        // The dialog opens on blue with a circular wheel. Only the OK button stores a color; live
        // selection and cancel do nothing.
        final ColorPickerDialogBuilder builder = ColorPickerDialogBuilder
                .with(this).setTitle("Choose color")
                .initialColor(Color.BLUE).wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12).setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        int r = Color.red(selectedColor);
                        int b = Color.blue(selectedColor);
                        int g = Color.green(selectedColor);
                        // The chosen color becomes a lowercase #rrggbb string with alpha dropped.
                        // For example, r 255, g 128, b 0 gives "#ff8000". COLOR_POS is not
                        // changed, so the swatch highlight stays where it was.
                        final String hexColor = String.format("#%02x%02x%02x", r, g, b);
                        Magic_Glow_Utils.BG_COLOR = hexColor;
                    }

                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        {
            builder.build().show();
        }
    }


    private boolean saveImage1() {
        String path;

        // The folder named after the app is created one level deep under external storage if it is
        // absent; getOutPutPath builds its file name inside the same folder.
        String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath()
                + File.separator +
                getResources().getString(R.string.app_name);
        File f = new File(IMAGE_PATH);
        if (!f.exists()) {
            f.mkdir();
        }

        path = getOutPutPath();

        file = new File(path);
        Log.e("File Path", file.toString() + "");

        // The name includes the current time in milliseconds; if a file with that name already
        // exists, it is deleted first.
        if (file.exists()) {
            file.delete();
        }

        try {
            Log.e("try", "yes");
            // Both globals are set before the write, so they hold the new bitmap and Uri even if
            // the write below fails.
            Magic_Glow_GlobalData.bitmapPhoto = Magic_Glow_Utils.resultant_bitmap;
            Magic_Glow_GlobalData.editedImageUri = Uri.parse("file://" + file.getPath());

            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Written as JPEG at quality 100. The finally block closes the stream even if
                // compress throws, and any exception makes this method return false.
                Magic_Glow_GlobalData.bitmapPhoto.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            // The new file is reported both through MediaScannerConnection and through the scan
            // broadcast in refreshGallery, so it can appear in the gallery.
            MediaScannerConnection.scanFile(this,
                    new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            refreshGallery(file);
            return true;
        } catch (Exception x) {
            x.printStackTrace();
        }
        return false;
    }

    public String getOutPutPath() {
        // Builds a path of the form <external storage>/<app name>/Animal_<current millis>.jpeg.
        return Environment.getExternalStorageDirectory() + "/" + applicationName + "/Animal_" + System.currentTimeMillis() + ".jpeg";
    }

    private void refreshGallery(File file) {

        // Sends ACTION_MEDIA_SCANNER_SCAN_FILE with the file's Uri so the media store picks up the
        // new image.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);

        sendBroadcast(mediaScanIntent);

    }

    public void clickEvent() {
        int m = 0;
        try {
            m = steps;
            Log.e("clickm", m + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.e("saaaa", m + "///" + Magic_Glow_Utils.selectionIndex);
        // After the final step has been drawn, the canvas is recentred and zoomed out to 1.7.
        // ZoomOutEnd then sets selectionIndex to -1, so the next press of btn_next_step saves
        // through iv_save.
        if (top_layer_pathview.is_last) {
            btn_next_step.setImageResource(R.drawable.save_btn);
            ll_zoom_container.clearAnimation();

            paintView.setTranslationX(0);
            view_container.setTranslationX(0);

            view_container.setTranslationY(0);
            view_container.invalidate();
            Log.e("last path", "last path");
            animX = ObjectAnimator.ofFloat(ll_zoom_container, "scaleX", 1.7f);
            animY = ObjectAnimator.ofFloat(ll_zoom_container, "scaleY", 1.7f);
            animSetXY = new AnimatorSet();
            animSetXY.playTogether(animX, animY);
            animSetXY.setDuration(1000);
            animSetXY.start();
            animSetXY.addListener(new ZoomOutEnd());

        } else {

            // Marks whether this press loads the final step. For example, with 5 steps and
            // selectionIndex 4, is_last becomes true, so the next press takes the zoom-out branch
            // above.
            if ((m - 1) == Magic_Glow_Utils.selectionIndex) {
                Log.e("clickIF", "yes");
                top_layer_pathview.is_last = true;

            } else {
                Log.e("clickELSE", "yes");
                top_layer_pathview.is_last = false;
            }

            // When selectionIndex has reached the step total, the press saves instead of loading a
            // step.
            if (m == Magic_Glow_Utils.selectionIndex) {
                Log.e("m == selectionIndex", m + "");
                paintView.setEnabled(true);
                iv_save.performClick();

            } else {
                Magic_Glow_Utils.pathdata.clear();

                Log.e("share.stepcount", Magic_Glow_Utils.step_counts.size() + "");

                // The stroke count for the current step goes into cnt; a zero entry leaves cnt at
                // its previous value.
                int l = Magic_Glow_Utils.step_counts.get(Magic_Glow_Utils.selectionIndex);
                if (l != 0) {
                    Magic_Glow_Utils.cnt = l;
                }
                // Drawing and the next button are disabled, and the top layer is hidden, until the
                // zoom-in animation ends.
                btn_next_step.setEnabled(false);
                paintView.setEnabled(false);
                top_layer_pathview.setVisibility(View.GONE);
                animX = ObjectAnimator.ofFloat(ll_zoom_container, "scaleX", 3.0f);
                animY = ObjectAnimator.ofFloat(ll_zoom_container, "scaleY", 3.0f);
                animSetXY = new AnimatorSet();
                animSetXY.playTogether(animX, animY);
                animSetXY.setDuration(1000);
                // Skip the zoom animation when already fully zoomed in
                if (ll_zoom_container.getScaleX() == 3.0) {
                    animSetXY.setDuration(1);
                }
                animSetXY.start();
                animSetXY.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        Log.e("enddd", "enddd" + Magic_Glow_Utils.cnt);
                        top_layer_pathview.setVisibility(View.VISIBLE);
                        // Posting the work runs initAction on a later pass of the frame's message
                        // queue, after the end callback has returned.
                        ll_zoom_container.post(new LoadStep());

                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }

                    class LoadStep implements Runnable {

                        @Override
                        public void run() {
                            Log.e("enddd11", "enddd11");

                            // Save, back, undo and redo are disabled before initAction starts the
                            // current step.
                            iv_save.setEnabled(false);
                            iv_back.setEnabled(false);
                            btn_undo.setEnabled(false);
                            btn_redo.setEnabled(false);
                            top_layer_pathview.initAction(image_id);

                        }
                    }
                });
            }
        }
    }

    public static Bitmap getScreenShot(View view) {
        View screenView = view;
        screenView.setDrawingCacheEnabled(true);
        // createBitmap copies the drawing cache, so the copy remains valid after the cache is
        // disabled on the next line; the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // Restores the default stroke width, empties the step list, and opens the photo chooser as
        // the new root of a cleared task.
        Magic_Glow_Utils.strokeWidth = 6.0;
        Magic_Glow_Utils.step_counts.clear();
        Intent i = new Intent(this, Magic_Glow_ChoosePhotoActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Runs when the final 1.7x zoom-out ends: drawing is enabled again, and selectionIndex -1
     * makes the next press of btn_next_step save.
     */
    class ZoomOutEnd implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator arg0) {

        }

        @Override
        public void onAnimationRepeat(Animator arg0) {

        }

        @Override
        public void onAnimationEnd(Animator arg0) {
            Log.e("dataaaaaa", Magic_Glow_GlobalData.screenWidth + "///" + Magic_Glow_Utils.view_width);

            paintView.setEnabled(true);
            Magic_Glow_Utils.selectionIndex = -1;
        }

        @Override
        public void onAnimationCancel(Animator arg0) {

        }

    }

    /**
     * Records centre points and offsets used to position the drawing. getWidth returns the
     * unscaled layout size, so the zoom level does not affect these values.
     */
    class RecordZoomGeometry implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {

            Magic_Glow_Utils.zoomable_view_centerx = ll_zoom_container.getWidth() / 2;
            Magic_Glow_Utils.zoomable_view_centery = ll_zoom_container.getHeight() / 2;
            Magic_Glow_Utils.centerx = size.x / 2;
            Magic_Glow_Utils.centery = size.y / 2;
            Magic_Glow_Utils.view_width = view_container.getWidth();
            Magic_Glow_Utils.view_height = view_container.getHeight();
            // Integer division gives the top-left corner of the centred layer. For example, a
            // 1080x1200 frame with a 320x400 layer gives zoom_left 380 and zoom_top 400.
            Magic_Glow_Utils.zoom_left = (ll_zoom_container.getWidth() / 2) - (top_layer_pathview.getWidth() / 2);
            Magic_Glow_Utils.zoom_top = (ll_zoom_container.getHeight() / 2) - (top_layer_pathview.getHeight() / 2);
        }

    }

}
