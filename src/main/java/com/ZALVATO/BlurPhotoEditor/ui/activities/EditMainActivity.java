/*
 * Runs the blur editing screen: it loads one picture, builds five blurred versions of it
 * (Gaussian, box, line, motion, pixel), and blends the original with the chosen one in one of five
 * editing modes (auto mask, freestyle, point focus/blur, advanced linear or circular, and shape),
 * with an optional colour filter on top. Shared state lives in the string fields editMode,
 * currentEditType, currentBlurMode and currentRegionType plus currentCgeFilter, and the click
 * handler, filter callback and purchase result all branch on those strings to decide which bitmap
 * pair goes to which overlay view. Image loading waits on View.post until the containers are
 * measured, and the auto mask is built on an RxJava io thread with its result handled on the main
 * thread. Saving composes the (possibly filtered) original, the shape layer in shape mode and the
 * active overlay at the opacity slider's alpha, writes a JPEG, then opens the share or sticker
 * screen.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import colorpicker.view.CircleView;
import app.editor.touch.view.ShapeTouchListener;
import app.blur.BlurEngine;
import app.photo.effects.core.BitmapScaler;
import app.photo.effects.core.BitmapTools;
import app.photo.effects.core.EffectEngine;
import app.photo.effects.core.ImageEffect;
import app.filter.FilterEffect;
import app.filter.FilterPresets;
import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.adapters.FiltersAdapter;
import com.ZALVATO.BlurPhotoEditor.adapters.ShapesAdapter;
import com.ZALVATO.BlurPhotoEditor.utils.AdController;
import com.ZALVATO.BlurPhotoEditor.utils.AdvancedBlurDrawView;
import com.ZALVATO.BlurPhotoEditor.utils.AnimationCallback;
import com.ZALVATO.BlurPhotoEditor.utils.AutoBlurView;
import com.ZALVATO.BlurPhotoEditor.utils.BlurDrawView;
import com.ZALVATO.BlurPhotoEditor.utils.CustomDrawView;
import com.ZALVATO.BlurPhotoEditor.utils.FreeStyleView;
import com.ZALVATO.BlurPhotoEditor.utils.ImageUtils;
import com.ZALVATO.BlurPhotoEditor.utils.PremiumUtils;
import com.ZALVATO.BlurPhotoEditor.utils.ShapeDrawView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import org.wysaid.nativePort.CGENativeLibrary;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Besides being the screen, the activity is the listener the point and freestyle views report
 * undo/redo counts and brush positions to, and the touch callback of the draggable shape, so those
 * views drive the count labels, the magnifier and the shape clip through the overrides near the
 * end of the class.
 */
public class EditMainActivity extends AppCompatActivity
        implements BlurDrawView.PathListener, FreeStyleView.PathAddedListener, ShapeTouchListener.TouchCallback {
    /**
     * Request codes for the purchase screen; onActivityResult uses them to tell whether a locked
     * filter (pendingCgeFilter) or a locked shape (pendingShapePath) was waiting on the purchase,
     * and applies that one only if a subscription is active on return.
     */
    private static final int REQ_PREMIUM_BLUR_TYPE = 8002;
    private static final int REQ_PREMIUM_SHAPE_TYPE = 8003;

    /**
     * Border toggle for the shape overlay; its listener is only attached when the screen was
     * opened in the advanced source mode.
     */
    @BindView(R.id.cbBorder)
    CheckBox cbBorder;

    /**
     * Draggable shape overlay for shape mode; its scale, pivot, translation and position are read
     * back to clip ivCustomDrawView and, on save, to draw the shape where it is shown.
     */
    @BindView(R.id.img_Shape)
    ShapeDrawView img_Shape;

    @BindView(R.id.ivAdvanced)
    ImageView ivAdvanced;

    /**
     * Overlay for the advanced mode; it receives the original and a blurred bitmap and renders
     * them through a linear or circular focus band whose size comes from sBarRadius.
     */
    @BindView(R.id.ivAdvancedBluView)
    AdvancedBlurDrawView ivAdvancedBluView;

    @BindView(R.id.ivAuto)
    ImageView ivAuto;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.ivBlurInside)
    ImageView ivBlurInside;

    @BindView(R.id.ivBlurOption)
    ImageView ivBlurOption;

    @BindView(R.id.ivBlurOutside)
    ImageView ivBlurOutside;

    /**
     * Brush view for point focus and point blur; it is cleared every time the blur type changes so
     * strokes made with one blurred bitmap are not mixed with another.
     */
    @BindView(R.id.ivBlurView)
    BlurDrawView ivBlurView;

    @BindView(R.id.ivBorderColor)
    ImageView ivBorderColor;

    @BindView(R.id.ivBox)
    ImageView ivBox;

    @BindView(R.id.ivCircle)
    ImageView ivCircle;

    @BindView(R.id.ivClearFreestyleView)
    ImageView ivClearFreestyleView;

    /**
     * Shape-mode layer holding the blurred bitmap clipped to the selected shape path; the clip is
     * re-applied on every touch of img_Shape.
     */
    @BindView(R.id.ivCustomDrawView)
    CustomDrawView ivCustomDrawView;

    @BindView(R.id.ivDone)
    ImageView ivDone;

    @BindView(R.id.ivFilter)
    ImageView ivFilter;

    /**
     * Freestyle drawing overlay; it cuts the blurred bitmap inside or outside the drawn region
     * depending on the CutMode it is given.
     */
    @BindView(R.id.ivFreeStyleView)
    FreeStyleView ivFreeStyleView;

    @BindView(R.id.ivFreestyle)
    ImageView ivFreestyle;

    @BindView(R.id.ivGaussian)
    ImageView ivGaussian;

    @BindView(R.id.ivLine)
    ImageView ivLine;

    @BindView(R.id.ivLinear)
    ImageView ivLinear;

    @BindView(R.id.ivMotion)
    ImageView ivMotion;

    @BindView(R.id.ivNormal)
    ImageView ivNormal;

    @BindView(R.id.ivPixel)
    ImageView ivPixel;

    @BindView(R.id.ivPointBlur)
    ImageView ivPointBlur;

    /**
     * Container the magnifier CircleView is added to in onCreate when the source mode is
     * freestyle; otherwise it stays empty.
     */
    @BindView(R.id.ivShader)
    RelativeLayout ivShader;

    /**
     * Auto-mode overlay that combines a blurred bitmap with autoMaskBitmap; with a null mask it is
     * given the original instead.
     */
    @BindView(R.id.ivUserAIDetectedImage)
    AutoBlurView ivUserAIDetectedImage;

    /**
     * Base layer beneath every overlay; it shows either the original or the filtered original,
     * which is why filter changes also reset or refilter it.
     */
    @BindView(R.id.ivUserBlurredImage)
    ImageView ivUserBlurredImage;

    @BindView(R.id.llBlurCircle)
    LinearLayout llBlurCircle;

    @BindView(R.id.llBlurInside)
    LinearLayout llBlurInside;

    @BindView(R.id.llBlurLinear)
    LinearLayout llBlurLinear;

    @BindView(R.id.llBlurOutside)
    LinearLayout llBlurOutside;

    @BindView(R.id.llayoutAdvanced)
    LinearLayout llayoutAdvanced;

    @BindView(R.id.llayoutAdvancedBlur)
    LinearLayout llayoutAdvancedBlur;

    @BindView(R.id.llayoutAuto)
    LinearLayout llayoutAuto;

    /**
     * Card with the blur-type icons; ivBlurOption toggles it and lifting a finger anywhere in
     * rLMidMain hides it.
     */
    @BindView(R.id.llayoutBlurType)
    CardView llayoutBlurType;

    /**
     * Bottom tab bar; its weight sum is 4 in freestyle source mode and 3 in advanced source mode,
     * matching how many tabs onCreate leaves visible there.
     */
    @BindView(R.id.llayoutBottomOptions)
    LinearLayoutCompat llayoutBottomOptions;

    @BindView(R.id.llayoutBox)
    LinearLayout llayoutBox;

    @BindView(R.id.llayoutEditTop)
    LinearLayout llayoutEditTop;

    @BindView(R.id.llayoutFilter)
    LinearLayout llayoutFilter;

    @BindView(R.id.llayoutFilterEdit)
    LinearLayout llayoutFilterEdit;

    @BindView(R.id.llayoutFreestyle)
    LinearLayout llayoutFreestyle;

    @BindView(R.id.llayoutFreestyleBlur)
    LinearLayout llayoutFreestyleBlur;

    @BindView(R.id.llayoutGaussian)
    LinearLayout llayoutGaussian;

    @BindView(R.id.llayoutLine)
    LinearLayout llayoutLine;

    @BindView(R.id.llayoutLinearBlurType)
    LinearLayout llayoutLinearBlurType;

    @BindView(R.id.llayoutMotion)
    LinearLayout llayoutMotion;

    @BindView(R.id.llayoutNormal)
    LinearLayout llayoutNormal;

    @BindView(R.id.llayoutPixel)
    LinearLayout llayoutPixel;

    @BindView(R.id.llayoutPointBlur)
    LinearLayout llayoutPointBlur;

    @BindView(R.id.llayoutPtFocusBlur)
    LinearLayout llayoutPtFocusBlur;

    @BindView(R.id.llayoutRedo)
    RelativeLayout llayoutRedo;

    @BindView(R.id.llayoutShapeEdit)
    LinearLayout llayoutShapeEdit;

    @BindView(R.id.llayoutUndo)
    RelativeLayout llayoutUndo;

    @BindView(R.id.llayoutUndoRedo)
    LinearLayout llayoutUndoRedo;

    /**
     * Outer image area; its measured width and height bound the size the picture is decoded to in
     * loadImageFromUri.
     */
    @BindView(R.id.rLMidMain)
    RelativeLayout rLMidMain;

    /**
     * Inner container resized to exactly the loaded bitmap's size and centred, so every overlay
     * inside it shares the bitmap's pixel coordinates.
     */
    @BindView(R.id.rLayoutMidSub)
    RelativeLayout rLayoutMidSub;

    @BindView(R.id.rvFilter)
    RecyclerView rvFilter;

    @BindView(R.id.rvShapes)
    RecyclerView rvShapes;

    /**
     * Opacity slider; its progress is used directly as an alpha from 0 to 255, both for the
     * on-screen overlay and for the overlay paint when saving.
     */
    @BindView(R.id.sBarOpacity)
    SeekBar sBarOpacity;

    /**
     * Brush size slider; it only affects ivBlurView.
     */
    @BindView(R.id.sBarPenSize)
    SeekBar sBarPenSize;

    /**
     * Focus radius slider for the advanced view; setRadiusRange sets its maximum to blurRange and
     * its start to half of that.
     */
    @BindView(R.id.sBarRadius)
    SeekBar sBarRadius;

    /**
     * Border width slider for the shape overlay.
     */
    @BindView(R.id.sBarShapeSize)
    SeekBar sBarShapeSize;

    @BindView(R.id.tvAdvanced)
    TextView tvAdvanced;

    @BindView(R.id.tvAuto)
    TextView tvAuto;

    @BindView(R.id.tvBlurInside)
    TextView tvBlurInside;

    @BindView(R.id.tvBlurOutside)
    TextView tvBlurOutside;

    @BindView(R.id.tvBox)
    TextView tvBox;

    @BindView(R.id.tvCircle)
    TextView tvCircle;

    @BindView(R.id.tvFilter)
    TextView tvFilter;

    @BindView(R.id.tvFreestyle)
    TextView tvFreestyle;

    @BindView(R.id.tvGaussian)
    TextView tvGaussian;

    @BindView(R.id.tvHorizontal)
    TextView tvHorizontal;

    @BindView(R.id.tvLine)
    TextView tvLine;

    @BindView(R.id.tvLinear)
    TextView tvLinear;

    @BindView(R.id.tvMotion)
    TextView tvMotion;

    @BindView(R.id.tvNormal)
    TextView tvNormal;

    @BindView(R.id.tvPixel)
    TextView tvPixel;

    @BindView(R.id.tvPointBlr)
    TextView tvPointBlr;

    @BindView(R.id.tvPointBlur)
    TextView tvPointBlur;

    @BindView(R.id.tvPointFocus)
    TextView tvPointFocus;

    /**
     * Redo counter label, updated from onRedoChanged.
     */
    @BindView(R.id.tvRedoCount)
    TextView tvRedoCount;

    /**
     * Undo counter label, updated from onPathsChanged.
     */
    @BindView(R.id.tvUndoCount)
    TextView tvUndoCount;

    @BindView(R.id.tvVertical)
    TextView tvVertical;

    /**
     * Mask built by buildAutoMask for auto mode; null until that finishes or when the effect
     * engine returns nothing, and it may be set to originalBitmap itself when a filter is chosen
     * in auto mode without a mask.
     */
    Bitmap autoMaskBitmap;

    AdController adController;

    KProgressHUD progressHud;

    /**
     * Preview made from autoMaskBitmap in the background step; onPreparedBlur recycles and clears
     * it again without displaying it.
     */
    Bitmap previewBitmap;

    /**
     * Side length in pixels of the placed shape, clamped in placeShape to fit ivCustomDrawView;
     * the touch callbacks reuse it to rebuild the clip path.
     */
    int shapeSize;
    /**
     * Initial colour for the border picker; as an ARGB int, -1 is 0xFFFFFFFF, opaque white.
     */
    int borderColor = -1;

    /**
     * These five blurred versions of originalBitmap are built once in loadImageFromUri, all at the
     * original's size, and are picked by currentEditType throughout; onDestroy recycles them.
     */
    private Bitmap gaussianBlurBitmap;
    private Bitmap boxBlurBitmap;
    private Bitmap lineBlurBitmap;
    private Bitmap motionBlurBitmap;
    private Bitmap pixelBlurBitmap;

    /**
     * Decoded source picture, sized to fit rLMidMain; every blur, mask and saved image is derived
     * from it.
     */
    private Bitmap originalBitmap;
    /**
     * Copies of the bitmap's size, set only after the container has been resized; blurRange and
     * the auto mask scale are computed from them.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Largest focus radius in pixels for the advanced view, recomputed from the image size
     * whenever the shape or orientation changes.
     */
    private int blurRange;
    private String imagePath = "";
    /**
     * Intent extra "from"; "freestyle" and "advanced" select which tabs onCreate shows and how the
     * image is first presented.
     */
    private String sourceMode = "";
    /**
     * Current blur variant: "Gaussian", "Box", "Line", "Motion" or "Pixel"; each handler maps it
     * to one of the five blurred bitmaps.
     */
    private String currentEditType = "Gaussian";
    /**
     * Point-mode variant, "PointFocus" or "PointBlur"; it decides whether the blurred bitmap goes
     * first or second to ivBlurView.
     */
    private String currentBlurMode = "PointFocus";
    /**
     * Active editing mode: "auto", "freestyle", "pointblur", "advanced" or "shape"; the filter tab
     * does not change it.
     */
    private String editMode = "auto";
    /**
     * Freestyle cut choice: "None", "inside" or "outside"; with "None", changing blur type in
     * freestyle only records the new type.
     */
    private String currentRegionType = "None";
    /**
     * SVG path data of the shape in use; prepareShapeMode sets a default and the shapes list or
     * purchase result replace it.
     */
    String selectedShapePath = "";
    /**
     * Shape picked from a locked entry, held until the purchase screen returns with an active
     * subscription.
     */
    String pendingShapePath = "";
    private FiltersAdapter filtersAdapter;
    private ShapesAdapter shapesAdapter;
    /**
     * Filter currently applied to all layers, or null when none; most blur calls receive it
     * together with a flag saying whether it is set.
     */
    private FilterEffect currentCgeFilter = null;
    /**
     * Last filter the user tapped, kept even when it is locked so that onActivityResult can apply
     * it after a purchase.
     */
    private FilterEffect pendingCgeFilter = null;
    private String savedImagePath = "";
    /**
     * Mirrors cbBorder and is pushed into img_Shape on each change.
     */
    private boolean borderVisible = true;
    /**
     * Magnifier drawn while brushing; only created for the freestyle source mode, and
     * drawPointBlurShader skips the magnifier when it is null.
     */
    private CircleView ivShaderShapeView = null;
    /**
     * Which side the magnifier sits on; drawPointBlurShader flips it when the touch comes near a
     * top corner.
     */
    private boolean leftCircle = true;
    /**
     * Vertical offset subtracted from the touch y before sampling the magnifier; it stays 0 in
     * this class.
     */
    private int dotTop = 0;
    /**
     * Screen width in pixels from onCreate, used to place the magnifier on the right side and to
     * detect touches near the right edge.
     */
    private int screenWidth;

    /**
     * Passed to the magnifier's configure call; nothing in this class changes it from false.
     */
    private boolean isFlip = false;
    /**
     * Magnification factor for the magnifier shader; 1 shows the image at its own scale.
     */
    float shaderRadius = 1f;

    /**
     * Save dialog, kept in a field so the click listeners built before it exists can dismiss it
     * after saving.
     */
    AlertDialog saveDialog = null;

    /**
     * Hides both the undo/redo bar and the blur-type card; used by tabs that offer neither.
     */
    private void hideUndoRedoPanels() {
        llayoutUndoRedo.setVisibility(View.GONE);
        llayoutBlurType.setVisibility(View.GONE);
    }

    /**
     * Shows the progress HUD, then runs prepareBlurData on an io thread and hands the result to
     * onPreparedBlur or onBlurError on the main thread, so mask building does not block the UI;
     * both paths dismiss the HUD.
     */
    private void applyBlurAsync() {
        progressHud.show();
        Single.fromCallable(
                this::prepareBlurData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPreparedBlur, this::onBlurError);
    }

    /**
     * Builds autoMaskBitmap by scaling the original so its longer side equals the effect engine's
     * ratio, running the engine, centre-cropping its output back to the scaled size, blurring
     * that, stretching it to the full image size and combining it with the original. Example with
     * ratio 512 and a 1024x768 image: factor 0.5, scaled 512x384; if the engine returned 512x512
     * the crop would start at (0, 64). Runs off the main thread via prepareBlurData.
     */
    private void buildAutoMask() {
        ImageEffect effectEngine = EffectEngine.getInstance();
        float ratio = effectEngine.getRatio();
        int longSide = Math.max(imageWidth, imageHeight);
        // Scale factor that maps the longer side to the engine's ratio; the shorter side keeps the
        // aspect ratio after rounding.
        float factor = ratio / longSide;

        int scaledW = Math.round(imageWidth * factor);
        int scaledH = Math.round(imageHeight * factor);

        Bitmap small = BitmapScaler.scale(originalBitmap, scaledW, scaledH);
        Bitmap effected = effectEngine.apply(small);

        // Each intermediate bitmap is recycled right after the step that consumes it, so only one
        // or two scaled copies are alive beside the original at any time during this pipeline.
        if (small != null && !small.isRecycled()) small.recycle();

        if (effected != null) {
            // Offsets that centre the scaled-size window inside the engine's output; they are 0
            // when the output already has the scaled size.
            int cropX = (effected.getWidth() - scaledW) / 2;
            int cropY = (effected.getHeight() - scaledH) / 2;

            Bitmap cropped = BitmapTools.crop(effected, cropX, cropY, scaledW, scaledH);
            if (effected != null && !effected.isRecycled()) effected.recycle();

            // The cropped mask is blurred so its edges blend instead of cutting hard against the
            // blurred background.
            Bitmap blurred = BlurEngine.getInstance()
                    .blurBitmap(this, cropped, 25.0f, 1.0f);
            if (cropped != null && !cropped.isRecycled()) cropped.recycle();

            // The mask is stretched back to the full image size so it lines up pixel for pixel
            // with the blurred bitmaps it is paired with.
            Bitmap resized = BitmapTools.resize(blurred, imageWidth, imageHeight);
            if (blurred != null && !blurred.isRecycled()) blurred.recycle();

            // A mask from an earlier run is released before being replaced, since this method can
            // run again each time applyBlurAsync is called.
            if (autoMaskBitmap != null && !autoMaskBitmap.isRecycled()) {
                autoMaskBitmap.recycle();
                autoMaskBitmap = null;
            }

            autoMaskBitmap = ImageUtils.getInstance().createMaskedBitmap(
                    originalBitmap, resized);

            if (resized != null && !resized.isRecycled()) resized.recycle();
        } else {
            // With no engine output there is no mask; refreshAutoBlurMask and updateAutoBlur then
            // show the original instead of a blend.
            autoMaskBitmap = null;
        }
    }


    /**
     * Creates the horizontal filter list; the callback applies the tapped preset to whichever mode
     * is active, with index 0 meaning no filter.
     */
    private void setupFilters() {
        filtersAdapter = new FiltersAdapter(this, originalBitmap, new AnimationCallback() {
                    @Override
                    public void onFinished(Object obj, Object unUsedVar) {
                        // The first callback argument is the tapped row, which indexes
                        // FilterPresets.PRESETS.
                        int index = (int) obj;
                        FilterEffect preset = FilterPresets.PRESETS[index];
                        // Stored before the lock check, so a locked preset can still be applied by
                        // onActivityResult once the purchase screen returns.
                        pendingCgeFilter = preset;
                        // Index 0 removes the filter and re-applies the plain blur for the active
                        // mode and blur type without running the filter library.
                        if (index == 0) {
                            currentCgeFilter = null;
                            if (editMode.equals("advanced")) {
                                if (currentEditType.equals("Gaussian")) {
                                    applyBlurFromMode(originalBitmap, gaussianBlurBitmap, "advanced");
                                } else if (currentEditType.equals("Motion")) {
                                    applyBlurFromMode(originalBitmap, motionBlurBitmap, "advanced");
                                } else if (currentEditType.equals("Pixel")) {
                                    applyBlurFromMode(originalBitmap, pixelBlurBitmap, "advanced");
                                } else if (currentEditType.equals("Box")) {
                                    applyBlurFromMode(originalBitmap, boxBlurBitmap, "advanced");
                                } else {
                                    // Any edit type other than the five known ones leaves the view
                                    // unchanged; the same guard ends each mode's chain.
                                    if (!currentEditType.equals("Line"))
                                        return;
                                    applyBlurFromMode(originalBitmap, lineBlurBitmap, "advanced");
                                }
                            } else if (editMode.equals("freestyle")) {
                                if (currentEditType.equals("Gaussian")) {
                                    applyBlurFromMode(originalBitmap, gaussianBlurBitmap, "freestyle");
                                } else if (currentEditType.equals("Motion")) {
                                    applyBlurFromMode(originalBitmap, motionBlurBitmap, "freestyle");
                                } else if (currentEditType.equals("Pixel")) {
                                    applyBlurFromMode(originalBitmap, pixelBlurBitmap, "freestyle");
                                } else if (currentEditType.equals("Box")) {
                                    applyBlurFromMode(originalBitmap, boxBlurBitmap, "freestyle");
                                } else {
                                    if (!currentEditType.equals("Line"))
                                        return;
                                    applyBlurFromMode(originalBitmap, lineBlurBitmap, "freestyle");
                                }
                            } else if (editMode.equals("pointblur")) {
                                // Point modes go through applyPointBlur with "true" as the last
                                // argument here and "false" in the filtered branch; PointFocus
                                // passes the blurred bitmap first and PointBlur passes the
                                // original first.
                                if (currentBlurMode.equals("PointFocus")) {
                                    if (currentEditType.equals("Motion")) {
                                        applyPointBlur(motionBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, "true");
                                    } else if (currentEditType.equals("Gaussian")) {
                                        applyPointBlur(gaussianBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, "true");
                                    } else if (currentEditType.equals("Box")) {
                                        applyPointBlur(boxBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, "true");
                                    } else if (currentEditType.equals("Line")) {
                                        applyPointBlur(lineBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, "true");
                                    } else if (currentEditType.equals("Pixel")) {
                                        applyPointBlur(pixelBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, "true");
                                    }
                                } else if (currentBlurMode.equals("PointBlur")) {
                                    if (currentEditType.equals("Motion")) {
                                        applyPointBlur(originalBitmap, motionBlurBitmap, BlurDrawView.BlurMode.PTBLUR, "true");
                                    } else if (currentEditType.equals("Gaussian")) {
                                        applyPointBlur(originalBitmap, gaussianBlurBitmap, BlurDrawView.BlurMode.PTBLUR, "true");
                                    } else if (currentEditType.equals("Box")) {
                                        applyPointBlur(originalBitmap, boxBlurBitmap, BlurDrawView.BlurMode.PTBLUR, "true");
                                    } else if (currentEditType.equals("Line")) {
                                        applyPointBlur(originalBitmap, lineBlurBitmap, BlurDrawView.BlurMode.PTBLUR, "true");
                                    } else if (currentEditType.equals("Pixel")) {
                                        applyPointBlur(originalBitmap, pixelBlurBitmap, BlurDrawView.BlurMode.PTBLUR, "true");
                                    }
                                }
                            } else if (editMode.equals("auto")) {
                                if (currentEditType.equals("Motion")) {
                                    applyBlurFromMode(originalBitmap, motionBlurBitmap, "auto");
                                } else if (currentEditType.equals("Gaussian")) {
                                    applyBlurFromMode(originalBitmap, gaussianBlurBitmap, "auto");
                                } else if (currentEditType.equals("Box")) {
                                    applyBlurFromMode(originalBitmap, boxBlurBitmap, "auto");
                                } else if (currentEditType.equals("Line")) {
                                    applyBlurFromMode(originalBitmap, lineBlurBitmap, "auto");
                                } else {
                                    if (!currentEditType.equals("Pixel"))
                                        return;
                                    applyBlurFromMode(originalBitmap, pixelBlurBitmap, "auto");
                                }
                            } else if (editMode.equals("shape")) {
                                if (currentEditType.equals("Gaussian")) {
                                    applyBlurFromMode(originalBitmap, gaussianBlurBitmap, "shape");
                                } else if (currentEditType.equals("Motion")) {
                                    applyBlurFromMode(originalBitmap, motionBlurBitmap, "shape");
                                } else if (currentEditType.equals("Box")) {
                                    applyBlurFromMode(originalBitmap, boxBlurBitmap, "shape");
                                } else if (currentEditType.equals("Line")) {
                                    applyBlurFromMode(originalBitmap, lineBlurBitmap, "shape");
                                } else {
                                    if (!currentEditType.equals("Pixel"))
                                        return;
                                    applyBlurFromMode(originalBitmap, pixelBlurBitmap, "shape");
                                }
                            }
                        } else {
                            // Rows 15–28, 45–58, 75–88 and 105–118 need an active subscription;
                            // rows outside those ranges, or any row for a subscriber, are applied
                            // here, and locked rows open the purchase screen.
                            if ((index <= 14 || index >= 29)
                                    && (index <= 44 || index >= 59)
                                    && (index <= 74 || index >= 89)
                                    && (index <= 104 || index >= 119)
                                    || PremiumUtils.hasActiveSubscription(EditMainActivity.this)) {

                                // Tapping the preset already in use does nothing, which avoids
                                // rerunning the filter library on the same bitmaps.
                                if (currentCgeFilter == preset) {
                                    return;
                                }
                                currentCgeFilter = preset;
                                if (editMode.equals("advanced")) {
                                    if (currentEditType.equals("Gaussian")) {
                                        applyFilteredBlur(originalBitmap, gaussianBlurBitmap, currentCgeFilter, "advanced");
                                    } else if (currentEditType.equals("Motion")) {
                                        applyFilteredBlur(originalBitmap, motionBlurBitmap, currentCgeFilter, "advanced");
                                    } else if (currentEditType.equals("Pixel")) {
                                        applyFilteredBlur(originalBitmap, pixelBlurBitmap, currentCgeFilter, "advanced");
                                    } else if (currentEditType.equals("Box")) {
                                        applyFilteredBlur(originalBitmap, boxBlurBitmap, currentCgeFilter, "advanced");
                                    } else {
                                        if (!currentEditType.equals("Line"))
                                            return;
                                        applyFilteredBlur(originalBitmap, lineBlurBitmap, currentCgeFilter, "advanced");
                                    }
                                } else if (editMode.equals("freestyle")) {
                                    if (currentEditType.equals("Gaussian")) {
                                        applyFilteredBlur(originalBitmap, gaussianBlurBitmap, currentCgeFilter, "freestyle");
                                    } else if (currentEditType.equals("Motion")) {
                                        applyFilteredBlur(originalBitmap, motionBlurBitmap, currentCgeFilter, "freestyle");
                                    } else if (currentEditType.equals("Pixel")) {
                                        applyFilteredBlur(originalBitmap, pixelBlurBitmap, currentCgeFilter, "freestyle");
                                    } else if (currentEditType.equals("Box")) {
                                        applyFilteredBlur(originalBitmap, boxBlurBitmap, currentCgeFilter, "freestyle");
                                    } else {
                                        if (!currentEditType.equals("Line"))
                                            return;
                                        applyFilteredBlur(originalBitmap, lineBlurBitmap, currentCgeFilter, "freestyle");
                                    }
                                } else if (editMode.equals("auto")) {
                                    // Without a mask the original stands in for it so
                                    // applyFilteredBlur gets a non-null second bitmap; from then
                                    // on autoMaskBitmap and originalBitmap are the same object.
                                    if (autoMaskBitmap == null) {
                                        autoMaskBitmap = originalBitmap;
                                    }
                                    if (currentEditType.equals("Gaussian")) {
                                        // In auto mode the blurred bitmap is passed first and the
                                        // mask second, the reverse of the other modes, because
                                        // applyFilteredBlur shows its first result as the auto
                                        // foreground.
                                        applyFilteredBlur(gaussianBlurBitmap, autoMaskBitmap, currentCgeFilter, "auto");
                                    } else if (currentEditType.equals("Motion")) {
                                        applyFilteredBlur(motionBlurBitmap, autoMaskBitmap, currentCgeFilter, "auto");
                                    } else if (currentEditType.equals("Pixel")) {
                                        applyFilteredBlur(pixelBlurBitmap, autoMaskBitmap, currentCgeFilter, "auto");
                                    } else if (currentEditType.equals("Box")) {
                                        applyFilteredBlur(boxBlurBitmap, autoMaskBitmap, currentCgeFilter, "auto");
                                    } else {
                                        if (!currentEditType.equals("Line"))
                                            return;
                                        applyFilteredBlur(lineBlurBitmap, autoMaskBitmap, currentCgeFilter, "auto");
                                    }
                                } else if (editMode.equals("pointblur")) {
                                    if (currentBlurMode.equals("PointFocus")) {
                                        if (currentEditType.equals("Motion")) {
                                            applyPointBlur(motionBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, "false");
                                        } else if (currentEditType.equals("Gaussian")) {
                                            applyPointBlur(gaussianBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, "false");
                                        } else if (currentEditType.equals("Box")) {
                                            applyPointBlur(boxBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, "false");
                                        } else if (currentEditType.equals("Line")) {
                                            applyPointBlur(lineBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, "false");
                                        } else if (currentEditType.equals("Pixel")) {
                                            applyPointBlur(pixelBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, "false");
                                        }
                                    } else if (currentBlurMode.equals("PointBlur")) {
                                        if (currentEditType.equals("Motion")) {
                                            applyPointBlur(originalBitmap, motionBlurBitmap, BlurDrawView.BlurMode.PTBLUR, "false");
                                        } else if (currentEditType.equals("Gaussian")) {
                                            applyPointBlur(originalBitmap, gaussianBlurBitmap, BlurDrawView.BlurMode.PTBLUR, "false");
                                        } else if (currentEditType.equals("Box")) {
                                            applyPointBlur(originalBitmap, boxBlurBitmap, BlurDrawView.BlurMode.PTBLUR, "false");
                                        } else if (currentEditType.equals("Line")) {
                                            applyPointBlur(originalBitmap, lineBlurBitmap, BlurDrawView.BlurMode.PTBLUR, "false");
                                        } else if (currentEditType.equals("Pixel")) {
                                            applyPointBlur(originalBitmap, pixelBlurBitmap, BlurDrawView.BlurMode.PTBLUR, "false");
                                        }
                                    }
                                } else if (editMode.equals("shape")) {
                                    if (currentEditType.equals("Gaussian")) {
                                        applyFilteredBlur(originalBitmap, gaussianBlurBitmap, currentCgeFilter, "shape");
                                    } else if (currentEditType.equals("Motion")) {
                                        applyFilteredBlur(originalBitmap, motionBlurBitmap, currentCgeFilter, "shape");
                                    } else if (currentEditType.equals("Box")) {
                                        applyFilteredBlur(originalBitmap, boxBlurBitmap, currentCgeFilter, "shape");
                                    } else if (currentEditType.equals("Line")) {
                                        applyFilteredBlur(originalBitmap, lineBlurBitmap, currentCgeFilter, "shape");
                                    } else {
                                        if (!currentEditType.equals("Pixel"))
                                            return;
                                        applyFilteredBlur(originalBitmap, pixelBlurBitmap, currentCgeFilter, "shape");
                                    }
                                }
                            } else {
                                // Locked preset without a subscription: pendingCgeFilter already
                                // holds it and the purchase screen is opened with
                                // REQ_PREMIUM_BLUR_TYPE.
                                openPremiumForFilters();
                            }
                        }
                    }
                }
        );
        rvFilter.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFilter.setAdapter(filtersAdapter);
    }


    /**
     * Starts InitTask so the effect engine initialises off the main thread; it is only called for
     * the freestyle source mode, which is the mode that builds the auto mask.
     */
    private void initFilterEngine() {
        new InitTask()
                .execute(new Void[]{null});
    }

    /**
     * The HUD must exist before any image load reaches applyBlurAsync or showError, which both use
     * it.
     */
    private void initProgressHud() {
        progressHud = ImageUtils.getInstance().createProgressHud(this);
    }


    private void setupSeekBars() {

        sBarPenSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ivBlurView != null) {
                    // Progress is passed as the brush size as is; the null check guards calls that
                    // arrive before the view is bound.
                    ivBlurView.setBrushSize(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Applies progress/255 as alpha to the overlay of the active mode, e.g. 128 gives about
        // 0.50; unknown modes are ignored.
        sBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                View view = null;
                if (editMode.equals("auto")) {
                    view = ivUserAIDetectedImage;
                } else if (editMode.equals("freestyle")) {
                    if (ivFreeStyleView == null) {
                        return;
                    }
                    view = ivFreeStyleView;
                } else if (editMode.equals("pointblur")) {
                    if (ivBlurView == null) {
                        return;
                    }
                    view = ivBlurView;
                } else if (editMode.equals("advanced")) {
                    view = ivAdvancedBluView;
                } else if (editMode.equals("shape")) {
                    // Shape mode fades both the clipped blur layer and the shape outline, so they
                    // stay in step.
                    ivCustomDrawView.setAlpha(progress / 255.0f);
                    img_Shape.setAlpha(progress / 255.0f);
                    return;
                } else {
                    return;
                }
                view.setAlpha(progress / 255.0f);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sBarRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Drawing is switched on while the thumb moves so the view can show the radius
                // change, and switched off when the touch ends.
                ivAdvancedBluView.setIsDrawing(true);
                ivAdvancedBluView.setRadius(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                ivAdvancedBluView.setIsDrawing(false);
            }
        });
        sBarShapeSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags resize the border, so programmatic progress changes leave the
                // shape as it is.
                if (fromUser) {
                    img_Shape.setBorderSize(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Creates the horizontal shape list; the callback gets the path data and the row index, and
     * rows 0–14 are free while later rows need a subscription.
     */
    private void setupShapes() {
        shapesAdapter = new ShapesAdapter(
                this, ImageUtils.getInstance().getShapePaths(), new AnimationCallback() {
            @Override
            public void onFinished(Object obj, Object obj2) {
                if (((Integer) obj2).intValue() <= 14 || PremiumUtils.hasActiveSubscription(EditMainActivity.this)) {
                    selectedShapePath = (String) obj;
                    placeShape(selectedShapePath, "");
                    return;
                }
                // A locked shape is remembered and the purchase screen opened; onActivityResult
                // places it if the purchase succeeds.
                pendingShapePath = (String) obj;
                openPremiumForShapes();
            }
        });
        rvShapes.setLayoutManager(
                new LinearLayoutManager(
                        this, LinearLayoutManager.HORIZONTAL, false));
        rvShapes.setAdapter(shapesAdapter);
    }


    /**
     * Background half of applyBlurAsync: builds the mask, then a preview from it; the returned
     * value is a constant and onPreparedBlur does not read it.
     */
    private Boolean prepareBlurData() {
        buildAutoMask();
        createBlurredPreview();
        return Boolean.FALSE;
    }

    /**
     * Main-thread half of applyBlurAsync: whatever the preview state, it ends with previewBitmap
     * recycled and cleared and the auto view refreshed from autoMaskBitmap, with the HUD dismissed
     * by updateMaskPreview.
     */
    private void onPreparedBlur(Boolean aBoolean) {
        if (previewBitmap == null) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
            updateMaskPreview(autoMaskBitmap);
            if (previewBitmap != null && !previewBitmap.isRecycled()) {
                previewBitmap.recycle();
                previewBitmap = null;
            }
        } else if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        updateMaskPreview(autoMaskBitmap);
    }

    /**
     * Any exception from the background step is shown as a toast and the HUD is dismissed.
     */
    private void onBlurError(Throwable th) {
        showError(th);
    }

    /**
     * Opens a colour dialog seeded with borderColor; only OK stores the colour and repaints the
     * shape border.
     */
    private void openBorderColorPicker() {
        new AmbilWarnaDialog(this, borderColor,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        borderColor = color;
                        img_Shape.setBorderColor(color);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
    }

    /**
     * Sets blurRange from the image size and shape, resets the radius slider to half of it, and
     * hands the original plus the current blur to the advanced view with that starting radius.
     * Linear uses the full height less 40 dp; circular uses half of the longer side less 40 dp.
     * Example at 480 dpi (40 dp = 120 px) for a circular band on a 1080x1440 image: (1440 - 120) /
     * 2 = 660, so the slider runs 0–660 starting at 330.
     */
    private void applyAdvancedBlurLayout(String blurMode, AdvancedBlurDrawView.ShapeType shapeType) {
        if (shapeType == AdvancedBlurDrawView.ShapeType.LINEAR) {
            blurRange = imageHeight - (int) ivAdvancedBluView.dpToPx(this, 40.0f);
        } else if (shapeType != AdvancedBlurDrawView.ShapeType.CIRCULAR || imageHeight >= imageWidth) {
            if (shapeType == AdvancedBlurDrawView.ShapeType.CIRCULAR && imageHeight >= imageWidth) {
                blurRange = (imageHeight - (int) ivAdvancedBluView.dpToPx(this, 40.0f)) / 2;
            }
        } else if (imageHeight < imageWidth) {
            blurRange = (imageWidth - (int) ivAdvancedBluView.dpToPx(this, 40.0f)) / 2;
        }
        setRadiusRange(blurRange / 2, blurRange);
        boolean filterActive = currentCgeFilter != null;
        if (blurMode.equals("Gaussian")) {
            ivAdvancedBluView.setBlurImagesWithShape(originalBitmap, gaussianBlurBitmap, shapeType, false, blurRange / 2, filterActive, currentCgeFilter);
        } else if (blurMode.equals("Box")) {
            ivAdvancedBluView.setBlurImagesWithShape(originalBitmap, boxBlurBitmap, shapeType, false, blurRange / 2, filterActive, currentCgeFilter);
        } else if (blurMode.equals("Line")) {
            ivAdvancedBluView.setBlurImagesWithShape(originalBitmap, lineBlurBitmap, shapeType, false, blurRange / 2, filterActive, currentCgeFilter);
        } else if (blurMode.equals("Motion")) {
            ivAdvancedBluView.setBlurImagesWithShape(originalBitmap, motionBlurBitmap, shapeType, false, blurRange / 2, filterActive, currentCgeFilter);
        } else if (blurMode.equals("Pixel")) {
            ivAdvancedBluView.setBlurImagesWithShape(originalBitmap, pixelBlurBitmap, shapeType, false, blurRange / 2, filterActive, currentCgeFilter);
        }
    }

    /**
     * Re-sends the original and the current blur to the advanced view without touching its shape
     * or radius, used when returning to advanced mode.
     */
    private void refreshAdvancedBlur() {
        boolean filterActive = currentCgeFilter != null;
        if (currentEditType.equals("Gaussian")) {
            ivAdvancedBluView.setBlurImages(originalBitmap, gaussianBlurBitmap, false, filterActive, currentCgeFilter);
        } else if (currentEditType.equals("Box")) {
            ivAdvancedBluView.setBlurImages(originalBitmap, boxBlurBitmap, false, filterActive, currentCgeFilter);
        } else if (currentEditType.equals("Line")) {
            ivAdvancedBluView.setBlurImages(originalBitmap, lineBlurBitmap, false, filterActive, currentCgeFilter);
        } else if (currentEditType.equals("Motion")) {
            ivAdvancedBluView.setBlurImages(originalBitmap, motionBlurBitmap, false, filterActive, currentCgeFilter);
        } else if (currentEditType.equals("Pixel")) {
            ivAdvancedBluView.setBlurImages(originalBitmap, pixelBlurBitmap, false, filterActive, currentCgeFilter);
        }
    }


    /**
     * Rebuilds the auto view from the given mask and then closes the HUD if it is still open.
     */
    private void updateMaskPreview(Bitmap bitmap) {
        refreshAutoBlurMask(bitmap);
        if (progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    /**
     * Hands the freestyle view the original and the blur for the given type with the given cut
     * mode and current filter; unknown types change nothing.
     */
    private void applyFreestyleBlur(String blurType, FreeStyleView.CutMode cutMode) {
        boolean filterActive = currentCgeFilter != null;

        if (blurType.equals("Motion")) {
            ivFreeStyleView.setBitmapsWithEffects(
                    originalBitmap,
                    motionBlurBitmap,
                    cutMode,
                    filterActive,
                    currentCgeFilter
            );
        } else if (blurType.equals("Gaussian")) {
            ivFreeStyleView.setBitmapsWithEffects(
                    originalBitmap,
                    gaussianBlurBitmap,
                    cutMode,
                    filterActive,
                    currentCgeFilter
            );
        } else if (blurType.equals("Box")) {
            ivFreeStyleView.setBitmapsWithEffects(
                    originalBitmap,
                    boxBlurBitmap,
                    cutMode,
                    filterActive,
                    currentCgeFilter
            );
        } else if (blurType.equals("Line")) {
            ivFreeStyleView.setBitmapsWithEffects(
                    originalBitmap,
                    lineBlurBitmap,
                    cutMode,
                    filterActive,
                    currentCgeFilter
            );
        } else if (blurType.equals("Pixel")) {
            ivFreeStyleView.setBitmapsWithEffects(
                    originalBitmap,
                    pixelBlurBitmap,
                    cutMode,
                    filterActive,
                    currentCgeFilter
            );
        }
    }


    /**
     * Decodes the picture and prepares everything that depends on it; a null URI returns at once.
     */
    private void loadImageFromUri(Uri uri) {
        if (uri == null) {
            return;
        }
        // Posted so rLMidMain has been measured and its width and height can bound the decoded
        // size.
        rLMidMain.post(new Runnable() {
            @Override
            public void run() {
                originalBitmap = ImageUtils.getInstance().loadBitmap(uri, EditMainActivity.this, rLMidMain.getWidth(), rLMidMain.getHeight());
                // A failed decode shows a toast and stops, leaving the blurred bitmaps unset.
                if (originalBitmap == null) {
                    Toast.makeText(EditMainActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The four smooth variants are built here on the main thread, each with its own
                // blur parameters; motion uses an echo effect instead of a blur.
                gaussianBlurBitmap = BlurEngine.getInstance().blurBitmap(EditMainActivity.this, originalBitmap, 16.5f, 0.2f);
                boxBlurBitmap = BlurEngine.getInstance().blurBitmap(EditMainActivity.this, originalBitmap, 20.5f, 0.4f);
                lineBlurBitmap = BlurEngine.getInstance().blurBitmap(EditMainActivity.this, originalBitmap, 22.5f, 0.6f);
                motionBlurBitmap = BlurEngine.getInstance().createEchoBitmap(originalBitmap, 12.0f, 0.0f, 5);
                // Pixelation shrinks to 4% and scales back up. Example: 1000x750 becomes 40x30;
                // 20x20 gives 0x0, so 15x15 is used; an image with a side of 10 or less is not
                // shrunk at all. Both sides are replaced whenever either one rounds to zero.
                int newWidth = originalBitmap.getWidth() * 4 / 100;
                int newHeight = originalBitmap.getHeight() * 4 / 100;
                if (newWidth == 0 || newHeight == 0) {
                    if (originalBitmap.getWidth() <= 10 || originalBitmap.getHeight() <= 10) {
                        newWidth = originalBitmap.getWidth();
                        newHeight = originalBitmap.getHeight();
                    } else {
                        newWidth = originalBitmap.getWidth() - 5;
                        newHeight = originalBitmap.getHeight() - 5;
                    }
                }
                Bitmap scaleBitmap = BlurEngine.getInstance().scaleBitmap(originalBitmap, newWidth, newHeight);
                // Scaling the tiny bitmap back to full size gives the block effect at the
                // original's dimensions, which all the overlays expect.
                pixelBlurBitmap = BlurEngine.getInstance().scaleBitmap(scaleBitmap, originalBitmap.getWidth(), originalBitmap.getHeight());
                // Posted again so the container resize and the first mode setup run after the
                // bitmaps above are ready.
                rLayoutMidSub.post(new Runnable() {
                    @Override
                    public void run() {
                        // Sizing rLayoutMidSub to the bitmap and centring it keeps view
                        // coordinates and bitmap pixels the same for every overlay.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rLayoutMidSub.getLayoutParams();
                        params.width = originalBitmap.getWidth();
                        params.height = originalBitmap.getHeight();
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        rLayoutMidSub.setLayoutParams(params);
                        rLayoutMidSub.invalidate();
                        imageWidth = originalBitmap.getWidth();
                        imageHeight = originalBitmap.getHeight();
                        // Freestyle source starts the background mask build and shows the
                        // freestyle view with no cut; any other source starts in advanced mode
                        // with a linear band and the shape layer primed with the Gaussian blur.
                        if (sourceMode.equals("freestyle")) {
                            applyBlurAsync();
                            ivFreeStyleView.setBitmapsWithEffects(originalBitmap, gaussianBlurBitmap, FreeStyleView.CutMode.NONE, false, currentCgeFilter);
                        } else {
                            editMode = "advanced";
                            blurRange = imageHeight - (int) ivAdvancedBluView.dpToPx(EditMainActivity.this, 40.0f);
                            ivAdvancedBluView.setBlurImagesWithShape(originalBitmap, gaussianBlurBitmap, AdvancedBlurDrawView.ShapeType.LINEAR, false, blurRange / 2, false, currentCgeFilter);
                            setRadiusRange(blurRange / 2, blurRange);
                            ivCustomDrawView.setBlurBitmap(gaussianBlurBitmap);
                        }
                        ivUserBlurredImage.setImageBitmap(originalBitmap);
                        // The filter list is created only now because its adapter needs
                        // originalBitmap for its thumbnails.
                        setupFilters();
                    }
                });
            }
        });
    }

    /**
     * Re-binds the freestyle view with the given blur and cut mode, keeping the current filter.
     */
    private void applyFreestyleRegion(Bitmap blurBitmap, FreeStyleView.CutMode mode) {
        boolean filterActive = currentCgeFilter != null;
        ivFreeStyleView.setBitmapsWithEffects(originalBitmap, blurBitmap, mode, filterActive, currentCgeFilter);
    }


    /**
     * Unfiltered counterpart of applyFilteredBlur: passes the plain bitmaps to the view of the
     * given mode and resets the base layer to the unfiltered original.
     */
    private void applyBlurFromMode(Bitmap baseBitmap, Bitmap blurBitmap, String mode) {
        if (mode.equals("advanced")) {
            ivAdvancedBluView.setPreviewBitmaps(baseBitmap, blurBitmap);
        } else if (mode.equals("freestyle")) {
            ivFreeStyleView.setOverlayBitmaps(baseBitmap, blurBitmap);
        } else if (mode.equals("auto")) {
            ivUserAIDetectedImage.setForegroundBitmap(blurBitmap, null);
        } else if (mode.equals("shape")) {
            ivCustomDrawView.setBlurBitmap(blurBitmap);
        }

        ivUserBlurredImage.setImageBitmap(originalBitmap);
    }


    /**
     * Re-binds the point view with the given pair, mode and filter, and refreshes the base layer
     * to match; for PTFOCUS callers pass the blurred bitmap first, for PTBLUR the original first.
     */
    private void applyPointBlur(Bitmap blurBitmap, Bitmap otherBitmap, BlurDrawView.BlurMode mode, String shouldApplyPreviousBlur) {
        boolean filterActive = currentCgeFilter != null;

        ivBlurView.setBitmaps(
                blurBitmap,
                otherBitmap,
                mode,
                filterActive,
                currentCgeFilter,
                shouldApplyPreviousBlur
        );

        // The base layer gets the filtered original, with intensity 0.4 passed to the filter
        // library, so it matches the filtered overlay.
        Bitmap userResult = filterActive
                ? CGENativeLibrary.filterImage_MultipleEffects(
                originalBitmap,
                currentCgeFilter.toFilterString(),
                0.4f
        )
                : originalBitmap;

        ivUserBlurredImage.setImageBitmap(userResult);
    }


    /**
     * Fits the shape inside ivCustomDrawView and centres it. Example with a 300 px shapeSize in a
     * 1000x200 view: 300 fits the width but not the height, so the size becomes 200 and the shape
     * is placed at (400, 0).
     */
    private void placeShape(String pathData, String mode) {
        shapeSize = (int) getResources().getDimension(R.dimen.shapeSize);

        if (shapeSize <= ivCustomDrawView.getWidth()) {
            if (shapeSize <= ivCustomDrawView.getHeight()) {
                if (shapeSize > ivCustomDrawView.getWidth()
                        && shapeSize > ivCustomDrawView.getHeight()) {
                    if (ivCustomDrawView.getWidth() < ivCustomDrawView.getHeight()) {
                        shapeSize = ivCustomDrawView.getWidth();
                    } else {
                        shapeSize = ivCustomDrawView.getHeight();
                    }
                }
            } else {
                shapeSize = ivCustomDrawView.getHeight();
            }
        } else {
            shapeSize = ivCustomDrawView.getWidth();
        }

        int x = (ivCustomDrawView.getWidth() / 2) - (shapeSize / 2);
        int y = (ivCustomDrawView.getHeight() / 2) - (shapeSize / 2);

        setupShapeView(x, y, shapeSize, mode);
    }

    /**
     * Puts the shape into img_Shape, attaches the drag listener, and clips the blur layer to the
     * same path.
     */
    private void setupShapeView(float x, float y, int size, String mode) {

        img_Shape.setShape(selectedShapePath, size, originalBitmap, x, y);
        img_Shape.setOnTouchListener(new ShapeTouchListener(this));
        // On first placement the clip is built from the shape view's current pivot, scale and
        // translation; other calls derive them from the view itself.
        if (mode.equals("initial")) {
            ivCustomDrawView.setClipPathFromSvg(
                    selectedShapePath,
                    size, size,
                    img_Shape.getPivotX(),
                    img_Shape.getPivotY(),
                    img_Shape.getScaleX(),
                    img_Shape.getScaleY(),
                    img_Shape.getTranslationX(),
                    img_Shape.getTranslationY(),
                    size
            );
        } else {
            ivCustomDrawView.applyPathToView(selectedShapePath, img_Shape, size);
        }
    }

    /**
     * Prepares auto mode: clears and hides the point and freestyle views, resets the cut choice
     * and shows the auto view. It runs before editMode is set to "auto", so the filter is reset
     * only when arriving from another mode.
     */
    private void resetAutoMode() {
        ivBlurView.clear();
        ivBlurView.setVisibility(View.GONE);
        ivFreeStyleView.clear();
        selectInsideOutsideTab(null);
        currentRegionType = "None";
        ivFreeStyleView.setVisibility(View.GONE);
        ivFreeStyleView.setBitmapsWithEffects(originalBitmap, gaussianBlurBitmap, FreeStyleView.CutMode.NONE, false, currentCgeFilter);
        ivUserAIDetectedImage.setVisibility(View.VISIBLE);
        if (!editMode.equals("auto")) {
            filtersAdapter.selectPosition(-1);
            ivUserBlurredImage.setImageBitmap(originalBitmap);
            currentCgeFilter = null;
        }
    }

    /**
     * Prepares advanced mode: shows its view, hides the shape layers and refreshes the band
     * images; like the other reset methods it runs before editMode changes, so the filter is only
     * dropped when coming from another mode.
     */
    private void resetAdvancedMode() {
        llayoutUndoRedo.setVisibility(View.GONE);
        ivAdvancedBluView.setVisibility(View.VISIBLE);
        ivCustomDrawView.setVisibility(View.GONE);
        img_Shape.setVisibility(View.GONE);
        llayoutBlurType.setVisibility(View.GONE);
        if (!editMode.equals("advanced")) {
            filtersAdapter.selectPosition(-1);
            ivUserBlurredImage.setImageBitmap(originalBitmap);
            currentCgeFilter = null;
        }
        refreshAdvancedBlur();
    }


    /**
     * Opens the purchase screen for a locked filter; the result comes back to onActivityResult
     * under REQ_PREMIUM_BLUR_TYPE.
     */
    private void openPremiumForFilters() {
        Intent intent = new Intent(this, PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "NoDialog");
        startActivityForResult(intent, REQ_PREMIUM_BLUR_TYPE);
    }

    /**
     * Same purchase screen for a locked shape, under REQ_PREMIUM_SHAPE_TYPE.
     */
    private void openPremiumForShapes() {
        Intent intent = new Intent(this, PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "NoDialog");
        startActivityForResult(intent, REQ_PREMIUM_SHAPE_TYPE);
    }


    /**
     * Runs the filter on both given bitmaps and routes the results by mode. For advanced and
     * freestyle, callers pass the original first, so the filtered original becomes the base layer;
     * for auto, the filtered blur is the foreground and the base is refiltered from the original;
     * for shape, the filtered second bitmap becomes the clipped blur. Unknown modes return without
     * changing any view.
     */
    private void applyFilteredBlur(
            Bitmap blurBitmap,
            Bitmap otherBitmap,
            FilterEffect filter,
            String mode) {

        // Each filter run produces a new bitmap at intensity 0.4, so one call makes two or three
        // full-size filtered bitmaps.
        Bitmap filterBitmap = CGENativeLibrary.filterImage_MultipleEffects(
                blurBitmap, filter.toFilterString(), 0.4f
        );

        Bitmap filterOtherBitmap = CGENativeLibrary.filterImage_MultipleEffects(
                otherBitmap, filter.toFilterString(), 0.4f
        );

        if (mode.equals("advanced")) {
            ivAdvancedBluView.setOriginalBitmaps(filterBitmap, filterOtherBitmap);
            ivUserBlurredImage.setImageBitmap(filterBitmap);
            return;
        } else if (mode.equals("freestyle")) {
            ivFreeStyleView.setBitmaps(filterBitmap, filterOtherBitmap);
            ivUserBlurredImage.setImageBitmap(filterBitmap);
            return;
        } else if (mode.equals("auto")) {
            ivUserAIDetectedImage.setForegroundBitmap(filterBitmap, null);
        } else if (mode.equals("shape")) {
            ivCustomDrawView.setBlurBitmap(filterOtherBitmap);
        } else {
            return;
        }

        // Auto and shape modes do not put either result on the base layer, so the original is
        // filtered once more for it.
        Bitmap userResult = CGENativeLibrary.filterImage_MultipleEffects(
                originalBitmap, filter.toFilterString(), 0.4f
        );

        ivUserBlurredImage.setImageBitmap(userResult);
    }


    /**
     * Swaps the blur in advanced mode, going through the filter path when a filter is active so
     * the new blur is filtered too.
     */
    private void setAdvancedBlurType(Bitmap blurBitmap) {
        if (currentCgeFilter != null) {
            applyFilteredBlur(originalBitmap, blurBitmap, currentCgeFilter, "advanced");
        } else {
            ivAdvancedBluView.setBlurType(blurBitmap);
        }
    }

    /**
     * Shows the undo/redo bar used by point and freestyle modes.
     */
    private void showUndoRedo() {
        llayoutUndoRedo.setVisibility(View.VISIBLE);
    }

    /**
     * Re-binds the auto view with the blur for the given type and the current mask; without a mask
     * it shows the original and ignores the type.
     */
    private void updateAutoBlur(String blurType) {
        FilterEffect filter = currentCgeFilter;
        boolean filterActive = filter != null;

        if (autoMaskBitmap == null) {
            ivUserAIDetectedImage.setBitmaps(
                    originalBitmap,
                    null,
                    filterActive,
                    filter
            );
        } else if (blurType.equals("Motion")) {
            ivUserAIDetectedImage.setBitmaps(
                    motionBlurBitmap,
                    autoMaskBitmap,
                    filterActive,
                    currentCgeFilter
            );
        } else if (blurType.equals("Gaussian")) {
            ivUserAIDetectedImage.setBitmaps(
                    gaussianBlurBitmap,
                    autoMaskBitmap,
                    filterActive,
                    currentCgeFilter
            );
        } else if (blurType.equals("Box")) {
            ivUserAIDetectedImage.setBitmaps(
                    boxBlurBitmap,
                    autoMaskBitmap,
                    filterActive,
                    currentCgeFilter
            );
        } else if (blurType.equals("Line")) {
            ivUserAIDetectedImage.setBitmaps(
                    lineBlurBitmap,
                    autoMaskBitmap,
                    filterActive,
                    currentCgeFilter
            );
        } else if (blurType.equals("Pixel")) {
            ivUserAIDetectedImage.setBitmaps(
                    pixelBlurBitmap,
                    autoMaskBitmap,
                    filterActive,
                    currentCgeFilter
            );
        }
    }


    /**
     * The maximum is set first because SeekBar clamps progress to its current maximum, so a larger
     * start value would otherwise be cut down.
     */
    private void setRadiusRange(int initialValue, int maxValue) {
        sBarRadius.setMax(maxValue);
        sBarRadius.setProgress(initialValue);
    }

    /**
     * Swaps the blur in shape mode, filtering it when a filter is active and otherwise resetting
     * the base layer to the plain original.
     */
    private void setShapeBlurType(Bitmap blurBitmap) {
        if (currentCgeFilter != null) {
            applyFilteredBlur(originalBitmap, blurBitmap, currentCgeFilter, "shape");
        } else {
            ivCustomDrawView.setBlurBitmap(blurBitmap);
            ivUserBlurredImage.setImageBitmap(originalBitmap);
        }
    }

    /**
     * Builds the magnifier image while brushing: copies the active overlay's bitmap, makes a
     * shader from it, and positions it so the touch point appears in a circle near the top corner;
     * only freestyle and point modes supply a bitmap.
     */
    private void drawPointBlurShader(float x, float y, float sX, float sY, boolean isLefted) {

        Bitmap baseBitmap = null;

        if (editMode.equals("freestyle")) {
            baseBitmap = ivFreeStyleView.getBitmap();
        } else if (editMode.equals("pointblur")) {
            baseBitmap = ivBlurView.getBitmap();
        }

        // The touch y is shifted by dotTop before it is used as the shader's focus point.
        y -= dotTop;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        // The copy has the overlay's size so shader coordinates equal overlay coordinates.
        Bitmap result = Bitmap.createBitmap(
                baseBitmap.getWidth(),
                baseBitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(result);

        Matrix rotateMatrix = new Matrix();
        // The rotation undoes the freestyle view's rotation about the bitmap centre; with no
        // rotation it is the identity.
        rotateMatrix.setRotate(
                -ivFreeStyleView.getRotation(),
                baseBitmap.getWidth() / 2,
                baseBitmap.getHeight() / 2
        );

        if (baseBitmap != null) {
            canvas.drawBitmap(baseBitmap, rotateMatrix, paint);
        }

        // The overlay is then drawn again unrotated over the first draw.
        canvas.drawBitmap(baseBitmap, 0, 0, paint);

        if (ivShaderShapeView != null) {
            Paint shaderPaint = new Paint();

            // the magnifier switches sides when the touch point gets near the top corners
            if (sY < dpToPx(this, 300)) {
                // With densityDpi 480 the corner band is sY under 900 px; a touch within 540 px of
                // the left edge puts the magnifier on the right, within 540 px of the right edge
                // on the left, and the right-edge test wins when both hold.
                if (sX < dpToPx(this, 180)) {
                    leftCircle = false;
                }
                if (sX > screenWidth - dpToPx(this, 180)) {
                    leftCircle = true;
                }
            }

            // CLAMP repeats the edge pixels, so a touch near the border fills the circle with edge
            // colour instead of tiling.
            BitmapShader shader = new BitmapShader(
                    result,
                    Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP
            );
            shaderPaint.setShader(shader);

            // Magnifier centre is 75 dp from the top and from the chosen side, e.g. 225 px from
            // the left or screenWidth - 225 at 480 dpi.
            float offsetX = leftCircle ? (int) dpToPx(this, 75) : screenWidth - (int) dpToPx(this, 75);
            float offsetY = (int) dpToPx(this, 75);

            Matrix matrix = new Matrix();
            // Scaling about the touch point and then translating maps the touch point onto the
            // magnifier centre. Example at 480 dpi: touch (500, 800) moves by (-275, -575) to
            // (225, 225).
            matrix.postScale(shaderRadius * 1, shaderRadius * 1, x, y);
            matrix.postTranslate(-(x - offsetX), -(y - offsetY));

            shader.setLocalMatrix(matrix);

            // Freestyle gives the magnifier a 3 dp border value and point mode 6 dp; other modes
            // leave it unconfigured.
            if (editMode.equals("freestyle")) {
                ivShaderShapeView.configure(
                        shaderPaint,
                        (int) dpToPx(this, 3),
                        isLefted,
                        leftCircle,
                        isFlip,
                        ivFreeStyleView.getRotation()
                );
            } else if (editMode.equals("pointblur")) {
                ivShaderShapeView.configure(
                        shaderPaint,
                        (int) dpToPx(this, 6),
                        isLefted,
                        leftCircle,
                        isFlip,
                        ivFreeStyleView.getRotation()
                );
            }
        }
    }

    /**
     * Makes a preview from the mask when one exists; otherwise previewBitmap stays as it was.
     */
    private void createBlurredPreview() {
        if (autoMaskBitmap != null) {
            previewBitmap = ImageUtils.getInstance().createPreviewBitmap(
                    autoMaskBitmap);
        }
    }

    /**
     * Prepares point mode: hides the auto view, shows the point view, clears and hides the
     * freestyle view and its cut choice. When coming from another mode it also drops the filter
     * and rebuilds the auto view without it.
     */
    private void resetPointBlurState() {
        ivUserAIDetectedImage.setVisibility(View.GONE);
        ivBlurView.setVisibility(View.VISIBLE);
        ivFreeStyleView.clear();
        selectInsideOutsideTab(null);
        currentRegionType = "None";
        ivFreeStyleView.setVisibility(View.GONE);
        ivFreeStyleView.setBitmapsWithEffects(originalBitmap, gaussianBlurBitmap, FreeStyleView.CutMode.NONE, false, currentCgeFilter);
        if (!editMode.equals("pointblur")) {
            filtersAdapter.selectPosition(-1);
            ivUserBlurredImage.setImageBitmap(originalBitmap);
            currentCgeFilter = null;
            refreshAutoBlurMask(autoMaskBitmap);
        }
    }

    /**
     * Prepares shape mode: shows the shape layers and hides the advanced view. When coming from
     * another mode it drops the filter, selects the first shape row, loads the current blur into
     * the clip layer and places the default shape.
     */
    private void prepareShapeMode() {
        llayoutUndoRedo.setVisibility(View.GONE);
        ivAdvancedBluView.setVisibility(View.GONE);
        llayoutBlurType.setVisibility(View.GONE);
        ivCustomDrawView.setVisibility(View.VISIBLE);
        img_Shape.setVisibility(View.VISIBLE);
        if (!editMode.equals("shape")) {
            filtersAdapter.selectPosition(-1);
            ivUserBlurredImage.setImageBitmap(originalBitmap);
            currentCgeFilter = null;
            shapesAdapter.selectPosition(0);
            if (currentEditType.equals("Motion")) {
                ivCustomDrawView.setBlurBitmap(motionBlurBitmap);
            } else if (currentEditType.equals("Gaussian")) {
                ivCustomDrawView.setBlurBitmap(gaussianBlurBitmap);
            } else if (currentEditType.equals("Box")) {
                ivCustomDrawView.setBlurBitmap(boxBlurBitmap);
            } else if (currentEditType.equals("Line")) {
                ivCustomDrawView.setBlurBitmap(lineBlurBitmap);
            } else if (currentEditType.equals("Pixel")) {
                ivCustomDrawView.setBlurBitmap(pixelBlurBitmap);
            }
            // default square shape
            selectedShapePath = "M13.3,14.1h372.7v372.7h-372.7z";
            // Two nested posts wait until both ivCustomDrawView and img_Shape have been laid out,
            // because placeShape reads the clip view's width and height.
            ivCustomDrawView.post(new Runnable() {
                @Override
                public void run() {
                    img_Shape.post(new Runnable() {
                        @Override
                        public void run() {
                            placeShape(selectedShapePath, "initial");
                        }
                    });
                }
            });
        }
    }

    /**
     * Prepares freestyle mode: hides the auto and point views, clears the point strokes and shows
     * the freestyle view; the filter is dropped only when coming from another mode.
     */
    private void setupFreestyleMode() {
        ivUserAIDetectedImage.setVisibility(View.GONE);
        ivBlurView.setVisibility(View.GONE);
        ivBlurView.clear();
        ivFreeStyleView.setVisibility(View.VISIBLE);
        if (!editMode.equals("freestyle")) {
            filtersAdapter.selectPosition(-1);
            ivUserBlurredImage.setImageBitmap(originalBitmap);
            currentCgeFilter = null;
            refreshAutoBlurMask(autoMaskBitmap);
        }
    }

    /**
     * Shows the given editor panel and hides the other four; a panel that is already visible is
     * left as is. With null, the top bar goes INVISIBLE, so it keeps its space in the layout.
     */
    private void showEditPanel(View panel) {
        llayoutEditTop.setVisibility(View.VISIBLE);
        if (panel != null) {
            if (panel.getVisibility() != View.VISIBLE) {
                llayoutPtFocusBlur.setVisibility(View.GONE);
                llayoutFreestyleBlur.setVisibility(View.GONE);
                llayoutAdvancedBlur.setVisibility(View.GONE);
                llayoutFilterEdit.setVisibility(View.GONE);
                llayoutShapeEdit.setVisibility(View.GONE);
                panel.setVisibility(View.VISIBLE);
            }
        } else {
            llayoutEditTop.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({
            R.id.ivBack, R.id.ivDone, R.id.llayoutUndo, R.id.llayoutRedo, R.id.llayoutAdvanced, R.id.llayoutNormal, R.id.llayoutFilter, R.id.llayoutAuto, R.id.llayoutFreestyle, R.id.llayoutPointBlur, R.id.llayoutMotion, R.id.llayoutGaussian, R.id.llayoutBox, R.id.llayoutLine, R.id.llayoutPixel, R.id.llBlurCircle, R.id.llBlurLinear, R.id.tvVertical, R.id.tvHorizontal, R.id.tvPointFocus, R.id.tvPointBlr, R.id.llBlurInside, R.id.llBlurOutside, R.id.ivBorderColor, R.id.ivClearFreestyleView, R.id.ivBlurOption
    })

    public void onViewClicked(View view) {
        // Each case updates the selection visuals first, then the mode or blur state, and returns;
        // the blur-type cases return early when the tapped type is already active.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                return;
            // Toggles the blur-type card between VISIBLE and GONE; an INVISIBLE card is left
            // alone.
            case R.id.ivBlurOption:
                if (llayoutBlurType.getVisibility() == View.VISIBLE) {
                    llayoutBlurType.setVisibility(View.GONE);
                    return;
                } else if (llayoutBlurType.getVisibility() == View.GONE) {
                    llayoutBlurType.setVisibility(View.VISIBLE);
                    return;
                } else {
                    return;
                }
            case R.id.ivBorderColor:
                openBorderColorPicker();
                return;
            // Clears the freestyle strokes and cut choice and rebinds the view with the motion
            // blur and no cut.
            case R.id.ivClearFreestyleView:
                applyFreestyleRegion(motionBlurBitmap, FreeStyleView.CutMode.NONE);
                ivFreeStyleView.clear();
                selectInsideOutsideTab(null);
                currentRegionType = "None";
                return;
            case R.id.ivDone:
                showSaveDialog();
                return;
            // Circular band: hides the linear orientation options and recomputes the range for a
            // circle.
            case R.id.llBlurCircle:
                selectRadialBlurTab(llBlurCircle);
                llayoutLinearBlurType.setVisibility(View.GONE);
                applyAdvancedBlurLayout(currentEditType, AdvancedBlurDrawView.ShapeType
                        .CIRCULAR);
                return;
            // Inside/outside set the freestyle cut mode and leave line drawing off;
            // currentRegionType is stored so later blur-type changes keep the same cut.
            case R.id.llBlurInside:
                selectInsideOutsideTab(llBlurInside);
                currentRegionType = "inside";
                applyFreestyleBlur(currentEditType,
                        FreeStyleView.CutMode.INSIDE);
                ivFreeStyleView.setIsLineDraw(false);
                return;
            case R.id.llBlurLinear:
                selectRadialBlurTab(llBlurLinear);
                llayoutLinearBlurType.setVisibility(View.VISIBLE);
                applyAdvancedBlurLayout(currentEditType, AdvancedBlurDrawView.ShapeType
                        .LINEAR);
                return;
            case R.id.llBlurOutside:
                selectInsideOutsideTab(llBlurOutside);
                currentRegionType = "outside";
                applyFreestyleBlur(currentEditType,
                        FreeStyleView.CutMode.OUTSIDE);
                ivFreeStyleView.setIsLineDraw(false);
                return;
            // The reset runs before editMode changes, so it can tell whether the mode is being
            // entered from elsewhere.
            case R.id.llayoutAdvanced:
                resetAdvancedMode();
                editMode = "advanced";
                selectModeTab(ivAdvanced, tvAdvanced);
                ivAdvancedBluView.setTouchEnabled(true);
                ivBlurOption.setVisibility(View.VISIBLE);
                showEditPanel(llayoutAdvancedBlur);
                return;
            // Auto mode shows full opacity, turns drawing on, hides the top panel and both bars,
            // then shows the auto blend for the current type.
            case R.id.llayoutAuto:
                selectModeTab(ivAuto, tvAuto);
                sBarOpacity.setProgress(255);
                enableDrawing();
                showEditPanel(null);
                resetAutoMode();
                editMode = "auto";
                hideUndoRedoPanels();
                updateAutoBlur(currentEditType);
                ivBlurOption.setVisibility(View.VISIBLE);
                return;
            // The five blur-type cases share one pattern: mark the icon, stop if unchanged, clear
            // point strokes, store the type, and re-apply it to the active mode; freestyle with no
            // cut choice only stores it.
            case R.id.llayoutBox:
                selectBlurTypeIcon(ivBox, tvBox, 2);
                if (currentEditType.equals("Box")) {
                    return;
                }
                ivBlurView.clear();
                currentEditType = "Box";
                if (editMode.equals("freestyle")) {
                    if (currentRegionType.equals("inside")) {
                        applyFreestyleRegion(boxBlurBitmap, FreeStyleView.CutMode.INSIDE);
                        return;
                    } else if (currentRegionType.equals("outside")) {
                        applyFreestyleRegion(boxBlurBitmap, FreeStyleView.CutMode.OUTSIDE);
                        return;
                    } else {
                        return;
                    }
                } else if (editMode.equals("pointblur")) {
                    boolean filterActive2 = currentCgeFilter != null;
                    if (currentBlurMode.equals("PointFocus")) {
                        ivBlurView.setBitmaps(boxBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, filterActive2, currentCgeFilter, "false");
                        return;
                    } else if (currentBlurMode.equals("PointBlur")) {
                        ivBlurView.setBitmaps(originalBitmap, boxBlurBitmap, BlurDrawView.BlurMode.PTBLUR,  filterActive2, currentCgeFilter, "false");
                        return;
                    } else {
                        return;
                    }
                } else if (editMode.equals("auto")) {
                    updateAutoBlur(currentEditType);
                    return;
                } else if (editMode.equals("advanced")) {
                    setAdvancedBlurType(boxBlurBitmap);
                    return;
                } else if (editMode.equals("shape")) {
                    setShapeBlurType(boxBlurBitmap);
                    return;
                } else {
                    return;
                }
            // The filter tab only swaps panels and disables drawing; editMode stays as it was, so
            // filters apply to the mode in use.
            case R.id.llayoutFilter:
                selectModeTab(ivFilter, tvFilter);
                disableDrawing();
                showEditPanel(llayoutFilterEdit);
                hideUndoRedoPanels();
                ivBlurOption.setVisibility(View.GONE);
                return;
            // Freestyle mode resets opacity to full, enables touch and shows the undo/redo bar.
            case R.id.llayoutFreestyle:
                selectModeTab(ivFreestyle, tvFreestyle);
                sBarOpacity.setProgress(255);
                enableDrawing();
                setupFreestyleMode();
                editMode = "freestyle";
                showUndoRedo();
                showEditPanel(llayoutFreestyleBlur);
                ivBlurOption.setVisibility(View.VISIBLE);
                return;
            case R.id.llayoutGaussian:
                selectBlurTypeIcon(ivGaussian, tvGaussian, 1);
                if (currentEditType.equals("Gaussian")) {
                    return;
                }
                ivBlurView.clear();
                currentEditType = "Gaussian";
                if (editMode.equals("freestyle")) {
                    if (currentRegionType.equals("inside")) {
                        applyFreestyleRegion(gaussianBlurBitmap, FreeStyleView.CutMode.INSIDE);
                        return;
                    } else if (currentRegionType.equals("outside")) {
                        applyFreestyleRegion(gaussianBlurBitmap, FreeStyleView.CutMode.OUTSIDE);
                        return;
                    } else {
                        return;
                    }
                } else if (editMode.equals("pointblur")) {
                    boolean filterActive3 = currentCgeFilter != null;
                    if (currentBlurMode.equals("PointFocus")) {
                        ivBlurView.setBitmaps(gaussianBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, filterActive3, currentCgeFilter, "false");
                        return;
                    } else if (currentBlurMode.equals("PointBlur")) {
                        ivBlurView.setBitmaps(originalBitmap, gaussianBlurBitmap, BlurDrawView.BlurMode.PTBLUR, filterActive3, currentCgeFilter, "false");
                        return;
                    } else {
                        return;
                    }
                } else if (editMode.equals("auto")) {
                    updateAutoBlur(currentEditType);
                    return;
                } else if (editMode.equals("advanced")) {
                    setAdvancedBlurType(gaussianBlurBitmap);
                    return;
                } else if (editMode.equals("shape")) {
                    setShapeBlurType(gaussianBlurBitmap);
                    return;
                } else {
                    return;
                }
            case R.id.llayoutLine:
                selectBlurTypeIcon(ivLine, tvLine, 3);
                if (currentEditType.equals("Line")) {
                    return;
                }
                ivBlurView.clear();
                currentEditType = "Line";
                if (editMode.equals("freestyle")) {
                    if (currentRegionType.equals("inside")) {
                        applyFreestyleRegion(lineBlurBitmap, FreeStyleView.CutMode.INSIDE);
                        return;
                    } else if (currentRegionType.equals("outside")) {
                        applyFreestyleRegion(lineBlurBitmap, FreeStyleView.CutMode.OUTSIDE);
                        return;
                    } else {
                        return;
                    }
                } else if (editMode.equals("pointblur")) {
                    boolean filterActive4 = currentCgeFilter != null;
                    if (currentBlurMode.equals("PointFocus")) {
                        ivBlurView.setBitmaps(lineBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, filterActive4, currentCgeFilter, "false");
                        return;
                    } else if (currentBlurMode.equals("PointBlur")) {
                        ivBlurView.setBitmaps(originalBitmap, lineBlurBitmap, BlurDrawView.BlurMode.PTBLUR, filterActive4, currentCgeFilter, "false");
                        return;
                    } else {
                        return;
                    }
                } else if (editMode.equals("auto")) {
                    updateAutoBlur(currentEditType);
                    return;
                } else if (editMode.equals("advanced")) {
                    setAdvancedBlurType(lineBlurBitmap);
                    return;
                } else if (editMode.equals("shape")) {
                    setShapeBlurType(lineBlurBitmap);
                    return;
                } else {
                    return;
                }
            case R.id.llayoutMotion:
                selectBlurTypeIcon(ivMotion, tvMotion, 0);
                if (currentEditType.equals("Motion")) {
                    return;
                }
                ivBlurView.clear();
                currentEditType = "Motion";
                if (editMode.equals("freestyle")) {
                    if (currentRegionType.equals("inside")) {
                        applyFreestyleRegion(motionBlurBitmap, FreeStyleView.CutMode.INSIDE);
                        return;
                    } else if (currentRegionType.equals("outside")) {
                        applyFreestyleRegion(motionBlurBitmap, FreeStyleView.CutMode.OUTSIDE);
                        return;
                    } else {
                        return;
                    }
                } else if (editMode.equals("pointblur")) {
                    boolean filterActive5 = currentCgeFilter != null;
                    if (currentBlurMode.equals("PointFocus")) {
                        ivBlurView.setBitmaps(motionBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, filterActive5, currentCgeFilter, "false");
                        return;
                    } else if (currentBlurMode.equals("PointBlur")) {
                        ivBlurView.setBitmaps(originalBitmap, motionBlurBitmap, BlurDrawView.BlurMode.PTBLUR, filterActive5, currentCgeFilter, "false");
                        return;
                    } else {
                        return;
                    }
                } else if (editMode.equals("auto")) {
                    updateAutoBlur(currentEditType);
                    return;
                } else if (editMode.equals("advanced")) {
                    setAdvancedBlurType(motionBlurBitmap);
                    return;
                } else if (editMode.equals("shape")) {
                    setShapeBlurType(motionBlurBitmap);
                    return;
                } else {
                    return;
                }
            // The "Normal" tab enters shape mode; touch on the advanced view is turned off so
            // drags reach the shape.
            case R.id.llayoutNormal:
                ivBlurOption.setVisibility(View.VISIBLE);
                ivAdvancedBluView.setTouchEnabled(false);
                llayoutBlurType.setVisibility(View.GONE);
                selectModeTab(ivNormal, tvNormal);
                disableDrawing();
                showEditPanel(llayoutShapeEdit);
                prepareShapeMode();
                editMode = "shape";
                return;
            case R.id.llayoutPixel:
                selectBlurTypeIcon(ivPixel, tvPixel, 4);
                if (currentEditType.equals("Pixel")) {
                    return;
                }
                ivBlurView.clear();
                currentEditType = "Pixel";
                if (editMode.equals("freestyle")) {
                    if (currentRegionType.equals("inside")) {
                        applyFreestyleRegion(pixelBlurBitmap, FreeStyleView.CutMode.INSIDE);
                        return;
                    } else if (currentRegionType.equals("outside")) {
                        applyFreestyleRegion(pixelBlurBitmap, FreeStyleView.CutMode.OUTSIDE);
                        return;
                    } else {
                        return;
                    }
                } else if (editMode.equals("pointblur")) {
                    boolean filterActive7 = currentCgeFilter != null;
                    if (currentBlurMode.equals("PointFocus")) {
                        ivBlurView.setBitmaps(pixelBlurBitmap, originalBitmap, BlurDrawView.BlurMode.PTFOCUS, filterActive7, currentCgeFilter, "false");
                        return;
                    } else if (currentBlurMode.equals("PointBlur")) {
                        ivBlurView.setBitmaps(originalBitmap, pixelBlurBitmap, BlurDrawView.BlurMode.PTBLUR, filterActive7, currentCgeFilter, "false");
                        return;
                    } else {
                        return;
                    }
                } else if (editMode.equals("auto")) {
                    updateAutoBlur(currentEditType);
                    return;
                } else if (editMode.equals("advanced")) {
                    setAdvancedBlurType(pixelBlurBitmap);
                    return;
                } else if (editMode.equals("shape")) {
                    setShapeBlurType(pixelBlurBitmap);
                    return;
                } else {
                    return;
                }
            // Point mode resets opacity, shows undo/redo, then binds the point view with the
            // current type in the order currentBlurMode requires.
            case R.id.llayoutPointBlur:
                selectModeTab(ivPointBlur, tvPointBlur);
                sBarOpacity.setProgress(255);
                enableDrawing();
                ivBlurOption.setVisibility(View.VISIBLE);
                resetPointBlurState();
                editMode = "pointblur";
                showUndoRedo();
                llayoutBlurType.setVisibility(View.GONE);

                showEditPanel(llayoutPtFocusBlur);
                boolean hasFilter = currentCgeFilter != null;

                if (currentBlurMode.equals("PointFocus")) {
                    if (currentEditType.equals("Motion")) {
                        ivBlurView.setBitmaps(
                                motionBlurBitmap, originalBitmap,
                                BlurDrawView.BlurMode.PTFOCUS,
                                hasFilter, currentCgeFilter, "false");
                    } else if (currentEditType.equals("Gaussian")) {
                        ivBlurView.setBitmaps(
                                gaussianBlurBitmap, originalBitmap,
                                BlurDrawView.BlurMode.PTFOCUS,
                                hasFilter, currentCgeFilter, "false");
                    } else if (currentEditType.equals("Box")) {
                        ivBlurView.setBitmaps(
                                boxBlurBitmap, originalBitmap,
                                BlurDrawView.BlurMode.PTFOCUS,
                                hasFilter, currentCgeFilter, "false");
                    } else if (currentEditType.equals("Line")) {
                        ivBlurView.setBitmaps(
                                lineBlurBitmap, originalBitmap,
                                BlurDrawView.BlurMode.PTFOCUS,
                                hasFilter, currentCgeFilter, "false");
                    } else if (currentEditType.equals("Pixel")) {
                        ivBlurView.setBitmaps(
                                pixelBlurBitmap, originalBitmap,
                                BlurDrawView.BlurMode.PTFOCUS,
                                hasFilter, currentCgeFilter, "false");
                    }
                } else if (currentBlurMode.equals("PointBlur")) {
                    if (currentEditType.equals("Motion")) {
                        ivBlurView.setBitmaps(
                                originalBitmap, motionBlurBitmap,
                                BlurDrawView.BlurMode.PTBLUR,
                                hasFilter, currentCgeFilter, "false");
                    } else if (currentEditType.equals("Gaussian")) {
                        ivBlurView.setBitmaps(
                                originalBitmap, gaussianBlurBitmap,
                                BlurDrawView.BlurMode.PTBLUR,
                                hasFilter, currentCgeFilter, "false");
                    } else if (currentEditType.equals("Box")) {
                        ivBlurView.setBitmaps(
                                originalBitmap, boxBlurBitmap,
                                BlurDrawView.BlurMode.PTBLUR,
                                hasFilter, currentCgeFilter, "false");
                    } else if (currentEditType.equals("Line")) {
                        ivBlurView.setBitmaps(
                                originalBitmap, lineBlurBitmap,
                                BlurDrawView.BlurMode.PTBLUR,
                                hasFilter, currentCgeFilter, "false");
                    } else if (currentEditType.equals("Pixel")) {
                        ivBlurView.setBitmaps(
                                originalBitmap, pixelBlurBitmap,
                                BlurDrawView.BlurMode.PTBLUR,
                                hasFilter, currentCgeFilter, "false");
                    }
                }
                return;
            // Redo and undo only act in point and freestyle modes, the two modes with stroke
            // history.
            case R.id.llayoutRedo:
                if (editMode.equals("pointblur")) {
                    ivBlurView.redo();
                    return;
                } else if (editMode.equals("freestyle")) {
                    ivFreeStyleView.redo();
                    return;
                } else {
                    return;
                }
            case R.id.llayoutText:
                disableDrawing();
                showEditPanel(null);
                hideUndoRedoPanels();
                ivBlurOption.setVisibility(View.GONE);
                return;
            case R.id.llayoutUndo:
                if (editMode.equals("pointblur")) {
                    ivBlurView.undo();
                    return;
                } else if (editMode.equals("freestyle")) {
                    ivFreeStyleView.undo();
                    return;
                } else {
                    return;
                }
            // Horizontal and vertical set the band orientation; the range uses the height for
            // horizontal and the width for vertical, less 40 dp, with half of it as the starting
            // radius.
            case R.id.tvHorizontal:
                selectHorizontalTab(tvHorizontal);
                blurRange = imageHeight - (int) ivAdvancedBluView.dpToPx(this, 40.0f);
                setRadiusRange(blurRange / 2, blurRange);
                ivAdvancedBluView.setOrientationAndRadius(
                        AdvancedBlurDrawView.Orientation.HORIZONTAL, blurRange / 2);
                return;
            // Switching point variant resets the point state, clears strokes and re-binds with the
            // original first and the blur second; tapping the active variant does nothing.
            case R.id.tvPointBlr:
                selectPointModeTab(tvPointBlr);
                if (currentBlurMode.equals("PointBlur")) {
                    return;
                }
                currentBlurMode = "PointBlur";
                resetPointBlurState();
                ivBlurView.clear();
                boolean filterActive9 = currentCgeFilter != null;
                if (currentEditType.equals("Motion")) {
                    ivBlurView.setBitmaps(
                            originalBitmap, motionBlurBitmap,
                            BlurDrawView.BlurMode.PTBLUR,
                            filterActive9, currentCgeFilter, "false");
                } else if (currentEditType.equals("Gaussian")) {
                    ivBlurView.setBitmaps(
                            originalBitmap, gaussianBlurBitmap,
                            BlurDrawView.BlurMode.PTBLUR,
                            filterActive9, currentCgeFilter, "false");
                } else if (currentEditType.equals("Box")) {
                    ivBlurView.setBitmaps(
                            originalBitmap, boxBlurBitmap,
                            BlurDrawView.BlurMode.PTBLUR,
                            filterActive9, currentCgeFilter, "false");
                } else if (currentEditType.equals("Line")) {
                    ivBlurView.setBitmaps(
                            originalBitmap, lineBlurBitmap,
                            BlurDrawView.BlurMode.PTBLUR,
                            filterActive9, currentCgeFilter, "false");
                } else if (currentEditType.equals("Pixel")) {
                    ivBlurView.setBitmaps(
                            originalBitmap, pixelBlurBitmap,
                            BlurDrawView.BlurMode.PTBLUR,
                            filterActive9, currentCgeFilter, "false");
                }
                return;
            // Point focus is the reverse pairing: blur first, original second.
            case R.id.tvPointFocus:
                selectPointModeTab(tvPointFocus);
                if (currentBlurMode.equals("PointFocus")) {
                    return;
                }
                currentBlurMode = "PointFocus";
                resetPointBlurState();
                ivBlurView.clear();
                boolean filterActive10 = currentCgeFilter != null;
                if (currentEditType.equals("Motion")) {
                    ivBlurView.setBitmaps(
                            motionBlurBitmap, originalBitmap,
                            BlurDrawView.BlurMode.PTFOCUS,
                            filterActive10, currentCgeFilter, "false");
                } else if (currentEditType.equals("Gaussian")) {
                    ivBlurView.setBitmaps(
                            gaussianBlurBitmap, originalBitmap,
                            BlurDrawView.BlurMode.PTFOCUS,
                            filterActive10, currentCgeFilter, "false");
                } else if (currentEditType.equals("Box")) {
                    ivBlurView.setBitmaps(
                            boxBlurBitmap, originalBitmap,
                            BlurDrawView.BlurMode.PTFOCUS,
                            filterActive10, currentCgeFilter, "false");
                } else if (currentEditType.equals("Line")) {
                    ivBlurView.setBitmaps(
                            lineBlurBitmap, originalBitmap,
                            BlurDrawView.BlurMode.PTFOCUS,
                            filterActive10, currentCgeFilter, "false");
                } else if (currentEditType.equals("Pixel")) {
                    ivBlurView.setBitmaps(
                            pixelBlurBitmap, originalBitmap,
                            BlurDrawView.BlurMode.PTFOCUS,
                            filterActive10, currentCgeFilter, "false");
                }
                return;
            case R.id.tvVertical:
                selectHorizontalTab(tvVertical);
                blurRange = imageWidth - (int) ivAdvancedBluView.dpToPx(this, 40.0f);
                setRadiusRange(blurRange / 2, blurRange);
                ivAdvancedBluView.setOrientationAndRadius(
                        AdvancedBlurDrawView.Orientation.VERTICAL, blurRange / 2);
                return;
            default:
                return;
        }
    }

    /**
     * Converts dp to pixels from densityDpi over 160; e.g. at 480 dpi, 40 dp is 120 px.
     */
    public float dpToPx(Context context, float dp) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0f);
    }


    /**
     * Rebuilds the auto view from the given mask using the Gaussian blur whatever the current type
     * is; with a null mask it shows the original.
     */
    public void refreshAutoBlurMask(Bitmap bitmap) {
        boolean filterActive = currentCgeFilter != null;

        if (bitmap == null) {
            ivUserAIDetectedImage.setBitmaps(
                    originalBitmap,
                    null,
                    filterActive,
                    currentCgeFilter
            );
        } else {
            ivUserAIDetectedImage.setBitmaps(
                    gaussianBlurBitmap,
                    bitmap,
                    filterActive,
                    currentCgeFilter
            );
        }
    }

    /**
     * Resets both band tabs to the unselected style and highlights the given one; null leaves both
     * unselected.
     */
    public void selectRadialBlurTab(LinearLayout selectedTab) {
        llBlurCircle.setBackgroundResource(R.drawable.text_selected_gradient);
        llBlurLinear.setBackgroundResource(R.drawable.text_selected_gradient);
        tvCircle.setTextColor(
                ContextCompat.getColor(this, R.color.matte_black));
        tvLinear.setTextColor(
                ContextCompat.getColor(this, R.color.matte_black));
        if (selectedTab != null) {
            if (selectedTab == llBlurCircle) {
                llBlurCircle.setBackgroundResource(R.drawable.text_selected_gradient1);
                tvCircle.setTextColor(
                        ContextCompat.getColor(this, R.color.white));
            } else if (selectedTab == llBlurLinear) {
                llBlurLinear.setBackgroundResource(R.drawable.text_selected_gradient1);
                tvLinear.setTextColor(
                        ContextCompat.getColor(this, R.color.white));
            }
        }
    }

    /**
     * Same selection pattern for the inside/outside tabs, including their icon tints; null clears
     * both, which the reset methods use.
     */
    public void selectInsideOutsideTab(LinearLayout selectedTab) {
        llBlurInside.setBackgroundResource(R.drawable.text_selected_gradient);
        llBlurOutside.setBackgroundResource(R.drawable.text_selected_gradient);
        tvBlurInside.setTextColor(
                ContextCompat.getColor(this, R.color.matte_black));
        tvBlurOutside.setTextColor(
                ContextCompat.getColor(this, R.color.matte_black));
        ivBlurInside.setColorFilter(
                ContextCompat.getColor(this, R.color.matte_black));
        ivBlurOutside.setColorFilter(
                ContextCompat.getColor(this, R.color.matte_black));
        if (selectedTab != null) {
            if (selectedTab == llBlurInside) {
                llBlurInside.setBackgroundResource(R.drawable.text_selected_gradient1);
                tvBlurInside.setTextColor(
                        ContextCompat.getColor(this, R.color.white));
                ivBlurInside.setColorFilter(
                        ContextCompat.getColor(this, R.color.white));
            } else if (selectedTab == llBlurOutside) {
                llBlurOutside.setBackgroundResource(R.drawable.text_selected_gradient1);
                tvBlurOutside.setTextColor(
                        ContextCompat.getColor(this, R.color.white));
                ivBlurOutside.setColorFilter(
                        ContextCompat.getColor(this, R.color.white));
            }
        }
    }

    /**
     * Resets both orientation tabs and highlights the given one.
     */
    public void selectHorizontalTab(TextView selectedTab) {
        tvVertical.setBackgroundResource(R.drawable.tv_blur_focus);
        tvHorizontal.setBackgroundResource(R.drawable.tv_blur_focus);
        if (selectedTab != null) {
            selectedTab.setBackgroundResource(R.drawable.tv_blur_focus1);
        }
    }

    /**
     * Resets both point-variant tabs and highlights the given one.
     */
    public void selectPointModeTab(TextView selectedTab) {
        tvPointFocus.setBackgroundResource(R.drawable.tv_blur_focus);
        tvPointBlr.setBackgroundResource(R.drawable.tv_blur_focus);
        if (selectedTab != null) {
            selectedTab.setBackgroundResource(R.drawable.tv_blur_focus1);
        }
    }

    /**
     * Restores all five blur icons to their normal image, then sets the selected image on the
     * given view; iconIndex must follow the array order 0 motion, 1 Gaussian, 2 box, 3 line, 4
     * pixel.
     */
    public void selectBlurTypeIcon(ImageView selectedIcon, TextView selectedText, int iconIndex
    ) {

        int[] blurIcons = {
                R.mipmap.ic_motion,
                R.mipmap.ic_gaussianblur,
                R.mipmap.ic_boxblur,
                R.mipmap.ic_line,
                R.mipmap.ic_pixel
        };

        int[] blurIconsSelected = {
                R.mipmap.ic_motion1,
                R.mipmap.ic_gaussianblur1,
                R.mipmap.ic_boxblur1,
                R.mipmap.ic_line1,
                R.mipmap.ic_pixel1
        };

        ivMotion.setImageResource(blurIcons[0]);
        ivGaussian.setImageResource(blurIcons[1]);
        ivBox.setImageResource(blurIcons[2]);
        ivLine.setImageResource(blurIcons[3]);
        ivPixel.setImageResource(blurIcons[4]);

        if (selectedIcon != null) {
            selectedIcon.setImageResource(blurIconsSelected[iconIndex]);
        }
    }

    /**
     * Clears the tint on all six mode tabs and tints the given icon and label with the toggle
     * colour only when both are non-null.
     */
    public void selectModeTab(ImageView selectedIcon, TextView selectedText) {
        ivAdvanced.setColorFilter(null);
        ivNormal.setColorFilter(null);
        ivAuto.setColorFilter(null);
        ivFreestyle.setColorFilter(null);
        ivPointBlur.setColorFilter(null);
        ivFilter.setColorFilter(null);

        tvAdvanced.setTextColor(
                ContextCompat.getColor(this, R.color.matte_black));
        tvNormal.setTextColor(
                ContextCompat.getColor(this, R.color.matte_black));
        tvAuto.setTextColor(
                ContextCompat.getColor(this, R.color.matte_black));
        tvFreestyle.setTextColor(
                ContextCompat.getColor(this, R.color.matte_black));
        tvPointBlur.setTextColor(
                ContextCompat.getColor(this, R.color.matte_black));
        tvFilter.setTextColor(
                ContextCompat.getColor(this, R.color.matte_black));

        if (selectedIcon != null && selectedText != null) {
            selectedIcon.setColorFilter(
                    ContextCompat.getColor(this, R.color.appToggleColor));
            selectedText.setTextColor(
                    ContextCompat.getColor(this, R.color.appToggleColor));
        }
    }


    /**
     * Makes the public Pictures/"Blur Photo Editor" folder when missing and returns a timestamped
     * JPEG path inside it for the saved picture.
     */
    static File createPicturesFile() {
        File directory = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Blur Photo Editor");

        String fileName = "IMG_" + ImageUtils.getInstance().getTimeStamp() + ".jpg";

        if (!directory.exists()) {
            directory.mkdirs();
        }

        return new File(directory, fileName);
    }

    /**
     * Returns a fixed file name in the app's own pictures folder, so each sticker export
     * overwrites the previous one.
     */
    private File createPrivateFile() {
        File directory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "Blur Photo Editor");

        String fileName = "IMG_123.jpg";

        if (!directory.exists()) {
            directory.mkdirs();
        }

        return new File(directory, fileName);
    }

    /**
     * Turns off touch and drawing on the point, freestyle and advanced views for tabs where
     * dragging must not paint.
     */
    private void disableDrawing() {
        ivBlurView.setDrawingEnabled(false);
        ivFreeStyleView.setTouchEnabled(false);
        ivFreeStyleView.setIsLineDraw(false);
        ivAdvancedBluView.setTouchEnabled(false);
        ivAdvancedBluView.setIsDrawing(false);
    }

    /**
     * Re-enables only the point and freestyle views; advanced touch is switched separately by its
     * own tab.
     */
    private void enableDrawing() {
        ivBlurView.setDrawingEnabled(true);
        ivFreeStyleView.setTouchEnabled(true);
    }

    /**
     * Reads "path" and "from" from the launching intent; either can be null if the extra is
     * absent.
     */
    private String readIntentExtras() {
        imagePath = getIntent().getStringExtra("path");
        sourceMode = getIntent().getStringExtra("from");
        return imagePath;
    }

    /**
     * Prefixing with "" turns a null message into the text "null" instead of a crash in the toast.
     */
    private void showError(Throwable th) {
        Toast.makeText(
                this, "" + th.getMessage(), Toast.LENGTH_SHORT).show();
        progressHud.dismiss();
    }


    /**
     * Stroke-history callback from the drawing views; the count is shown as text.
     */
    @Override
    public void onPathsChanged(int undoCount) {
        tvUndoCount.setText("" + undoCount);
    }


    @Override
    public void onRedoChanged(int redoCount) {
        tvRedoCount.setText("" + redoCount);
    }

    /**
     * Handles the purchase screen result. For a filter it applies pendingCgeFilter to the active
     * mode only if a subscription is now active and the filter differs from the current one; for a
     * shape it places pendingShapePath. Both refresh the adapters so lock markers update.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bitmap firstBitmap, secondBitmap;

        if (requestCode == REQ_PREMIUM_BLUR_TYPE) {
            if (!PremiumUtils.hasActiveSubscription(
                    this)) {
                return;
            }

            FilterEffect oldFilter = currentCgeFilter;
            FilterEffect pendingFilter = pendingCgeFilter;

            // The same filter already applied is not rerun; the adapters are still refreshed.
            if (oldFilter != pendingFilter) {
                currentCgeFilter = pendingFilter;

                switch (editMode) {
                    case "advanced":
                        switch (currentEditType) {
                            case "Gaussian":
                                applyFilteredBlur(originalBitmap,
                                        gaussianBlurBitmap,
                                        currentCgeFilter,
                                        "advanced");
                                break;
                            case "Motion":
                                applyFilteredBlur(originalBitmap,
                                        motionBlurBitmap,
                                        currentCgeFilter,
                                        "advanced");
                                break;
                            case "Pixel":
                                applyFilteredBlur(originalBitmap,
                                        pixelBlurBitmap,
                                        currentCgeFilter,
                                        "advanced");
                                break;
                            case "Box":
                                applyFilteredBlur(originalBitmap,
                                        boxBlurBitmap,
                                        currentCgeFilter,
                                        "advanced");
                                break;
                            case "Line":
                                applyFilteredBlur(originalBitmap,
                                        lineBlurBitmap,
                                        currentCgeFilter, "advanced");
                                break;
                        }
                        break;
                    case "freestyle":
                        switch (currentEditType) {
                            case "Gaussian":
                                applyFilteredBlur(originalBitmap,
                                        gaussianBlurBitmap,
                                        currentCgeFilter,
                                        "freestyle");
                                break;
                            case "Motion":
                                applyFilteredBlur(originalBitmap,
                                        motionBlurBitmap,
                                        currentCgeFilter,
                                        "freestyle");
                                break;
                            case "Pixel":
                                applyFilteredBlur(originalBitmap,
                                        pixelBlurBitmap,
                                        currentCgeFilter,
                                        "freestyle");
                                break;
                            case "Box":
                                applyFilteredBlur(originalBitmap,
                                        boxBlurBitmap,
                                        currentCgeFilter,
                                        "freestyle");
                                break;
                            case "Line":
                                applyFilteredBlur(originalBitmap,
                                        lineBlurBitmap,
                                        currentCgeFilter, "freestyle");
                                break;
                        }
                        break;
                    case "auto":
                        // Auto mode substitutes the original for a missing mask, as the filter
                        // callback does.
                        if (autoMaskBitmap == null) {
                            autoMaskBitmap = originalBitmap;
                        }

                        switch (currentEditType) {
                            case "Gaussian":
                                applyFilteredBlur(gaussianBlurBitmap,
                                        autoMaskBitmap,
                                        currentCgeFilter, "auto");
                                break;
                            case "Motion":
                                applyFilteredBlur(motionBlurBitmap,
                                        autoMaskBitmap,
                                        currentCgeFilter, "auto");
                                break;
                            case "Pixel":
                                applyFilteredBlur(pixelBlurBitmap,
                                        autoMaskBitmap,
                                        currentCgeFilter,
                                        "auto");
                                break;
                            case "Box":
                                applyFilteredBlur(boxBlurBitmap,
                                        autoMaskBitmap,
                                        currentCgeFilter, "auto");
                                break;
                            case "Line":
                                applyFilteredBlur(lineBlurBitmap,
                                        autoMaskBitmap,
                                        currentCgeFilter,
                                        "auto");
                                break;
                        }
                        break;
                    case "pointblur":
                        if (currentBlurMode.equals("PointFocus")) {
                            switch (currentEditType) {
                                case "Motion":
                                    firstBitmap = motionBlurBitmap; // blurred
                                    secondBitmap = originalBitmap;
                                    applyPointBlur(firstBitmap, secondBitmap, BlurDrawView.BlurMode.PTFOCUS, "false");
                                    break;
                                case "Gaussian":
                                    firstBitmap = gaussianBlurBitmap;
                                    secondBitmap = originalBitmap;
                                    applyPointBlur(firstBitmap, secondBitmap, BlurDrawView.BlurMode.PTFOCUS, "false");
                                    break;
                                case "Box":
                                    firstBitmap = boxBlurBitmap;
                                    secondBitmap = originalBitmap;
                                    applyPointBlur(firstBitmap, secondBitmap, BlurDrawView.BlurMode.PTFOCUS, "false");
                                    break;
                                case "Line":
                                    firstBitmap = lineBlurBitmap;
                                    secondBitmap = originalBitmap;
                                    applyPointBlur(firstBitmap, secondBitmap, BlurDrawView.BlurMode.PTFOCUS, "false");
                                    break;
                                case "Pixel":
                                    firstBitmap = pixelBlurBitmap;
                                    secondBitmap = originalBitmap;
                                    applyPointBlur(firstBitmap, secondBitmap, BlurDrawView.BlurMode.PTFOCUS, "false");
                                    break;
                            }
                        } else if (currentBlurMode.equals("PointBlur")) {
                            switch (currentEditType) {
                                case "Motion":
                                    firstBitmap = originalBitmap;
                                    secondBitmap = motionBlurBitmap;
                                    applyPointBlur(firstBitmap, secondBitmap, BlurDrawView.BlurMode.PTBLUR, "false");
                                    break;
                                case "Gaussian":

                                    firstBitmap = originalBitmap;
                                    secondBitmap = gaussianBlurBitmap;
                                    applyPointBlur(firstBitmap, secondBitmap, BlurDrawView.BlurMode.PTBLUR, "false");
                                    break;
                                case "Box":
                                    firstBitmap = originalBitmap;
                                    secondBitmap = boxBlurBitmap;
                                    applyPointBlur(firstBitmap, secondBitmap, BlurDrawView.BlurMode.PTBLUR, "false");
                                    break;
                                case "Line":
                                    firstBitmap = originalBitmap;
                                    secondBitmap = lineBlurBitmap;
                                    applyPointBlur(firstBitmap, secondBitmap, BlurDrawView.BlurMode.PTBLUR, "false");
                                    break;
                                case "Pixel":
                                    firstBitmap = originalBitmap;
                                    secondBitmap = pixelBlurBitmap;
                                    applyPointBlur(firstBitmap, secondBitmap, BlurDrawView.BlurMode.PTBLUR, "false");
                                    break;
                            }
                        }
                        break;
                    case "shape":
                        switch (currentEditType) {
                            case "Gaussian":
                                applyFilteredBlur(originalBitmap,
                                        gaussianBlurBitmap,
                                        currentCgeFilter, "shape");
                                break;
                            case "Motion":
                                applyFilteredBlur(originalBitmap,
                                        motionBlurBitmap, currentCgeFilter, "shape");
                                break;
                            case "Pixel":
                                applyFilteredBlur(originalBitmap,
                                        pixelBlurBitmap, currentCgeFilter, "shape");
                                break;
                            case "Box":
                                applyFilteredBlur(originalBitmap, boxBlurBitmap, currentCgeFilter, "shape");
                                break;
                            case "Line":
                                applyFilteredBlur(originalBitmap,
                                        lineBlurBitmap, currentCgeFilter, "shape");
                                break;
                        }
                        break;
                }
            }

            if (filtersAdapter != null) {
                filtersAdapter.notifyDataSetChanged();
            }

            if (shapesAdapter == null) {
                return;
            }
        } else {
            // Any other request code, or a purchase screen closed without an active subscription,
            // changes nothing.
            if (requestCode != REQ_PREMIUM_SHAPE_TYPE || !PremiumUtils.hasActiveSubscription(
                    this)) {
                return;
            }

            selectedShapePath = pendingShapePath;
            placeShape(selectedShapePath, "");

            if (filtersAdapter != null) {
                filtersAdapter.notifyDataSetChanged();
            }

            if (shapesAdapter == null) {
                return;
            }
        }

        shapesAdapter.notifyDataSetChanged();
    }


    /**
     * Binds views, reads the intent, configures the tabs for the source mode, sets the default
     * selections and sliders, then queues the image load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_main);
        ButterKnife.bind(this);

        // Screen width is read once here for magnifier placement.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;


        adController = AdController.getInstance(this);

        String path = readIntentExtras();

        // Freestyle source shows four tabs, registers this activity as the path listener of both
        // drawing views, starts the effect engine and adds the magnifier view.
        if (sourceMode.equals("freestyle")) {
            llayoutBottomOptions.setWeightSum(4.0f);
            try {
                ivBlurView.setPathAddedListener(this);
            } catch (ClassCastException e2) {
                e2.printStackTrace();
            }
            try {
                ivFreeStyleView.setPathAddedListener(this);
            } catch (ClassCastException e3) {
                e3.printStackTrace();
            }

            initFilterEngine();
            selectModeTab(ivAuto, tvAuto);
            ivAdvancedBluView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivShader.getLayoutParams();
            ivShaderShapeView = new CircleView(this);
            ivShaderShapeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            ivShader.addView(ivShaderShapeView);
        } else if (sourceMode.equals("advanced")) {
            selectModeTab(ivAdvanced, tvAdvanced);
            llayoutBottomOptions.setWeightSum(3.0f);
            llayoutAuto.setVisibility(View.GONE);
            ivAdvancedBluView.setVisibility(View.VISIBLE);
            ivCustomDrawView.setVisibility(View.GONE);
            img_Shape.setVisibility(View.GONE);
            llayoutFreestyle.setVisibility(View.GONE);
            llayoutPointBlur.setVisibility(View.GONE);
            llayoutAdvanced.setVisibility(View.VISIBLE);
            llayoutNormal.setVisibility(View.VISIBLE);
            ivUserAIDetectedImage.setVisibility(View.GONE);
            showEditPanel(llayoutAdvancedBlur);
            llayoutUndoRedo.setVisibility(View.GONE);
            setupShapes();

            cbBorder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    borderVisible = isChecked;
                    img_Shape.setBorderVisible(borderVisible);
                }
            });
        }

        // Defaults match the initial field values: Gaussian blur, linear band, horizontal
        // orientation, point focus.
        selectBlurTypeIcon(ivGaussian, tvGaussian, 1);
        selectRadialBlurTab(llBlurLinear);
        selectHorizontalTab(tvHorizontal);
        selectPointModeTab(tvPointFocus);
        setupSeekBars();
        // The HUD is created before the load is queued; the posted load can reach applyBlurAsync,
        // which shows it.
        initProgressHud();

        // The file path is turned into a content URI through the app's FileProvider authority
        // before decoding; a missing or empty path leaves the screen without an image.
        if (path != null && !path.isEmpty()) {
            loadImageFromUri(FileProvider.getUriForFile(
                    this, getPackageName() + ".fileProvider", new File(path)));
        }

        // The touch listener consumes every event on the image area and, when a finger lifts,
        // closes the blur-type card.
        rLMidMain.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    llayoutBlurType.setVisibility(View.GONE);
                }
                return true;
            }
        });
    }

    /**
     * Releases every full-size bitmap held in fields. The isRecycled checks keep a bitmap from
     * being recycled twice when two fields point to the same object, as when autoMaskBitmap was
     * set to originalBitmap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentCgeFilter = null;
        if (autoMaskBitmap != null && !autoMaskBitmap.isRecycled()) {
            autoMaskBitmap.recycle();
            autoMaskBitmap = null;
        }

        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        if (motionBlurBitmap != null && !motionBlurBitmap.isRecycled()) {
            motionBlurBitmap.recycle();
            motionBlurBitmap = null;
        }
        if (pixelBlurBitmap != null && !pixelBlurBitmap.isRecycled()) {
            pixelBlurBitmap.recycle();
            pixelBlurBitmap = null;
        }
        if (gaussianBlurBitmap != null && !gaussianBlurBitmap.isRecycled()) {
            gaussianBlurBitmap.recycle();
            gaussianBlurBitmap = null;
        }
        if (boxBlurBitmap != null && !boxBlurBitmap.isRecycled()) {
            boxBlurBitmap.recycle();
            boxBlurBitmap = null;
        }
        if (lineBlurBitmap != null && !lineBlurBitmap.isRecycled()) {
            lineBlurBitmap.recycle();
            lineBlurBitmap = null;
        }

        // Garbage collection and finalization are requested after the bitmaps are released.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    /**
     * On a low-memory signal the same collection and finalization requests are made.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    /**
     * Initialises the shared effect engine in the background; buildAutoMask later takes the same
     * instance through getInstance.
     */
    private class InitTask
            extends AsyncTask<Void, Void, Boolean> {
        private InitTask() {
        }

        @Override
        protected Boolean doInBackground(Void... voidArr) {
            return EffectEngine.getInstance().initialize(EditMainActivity.this);
        }
    }

    /**
     * Brush-position callback from the drawing views; it feeds the magnifier.
     */
    @Override
    public void onBrushAction(float x, float y, float rawX, float rawY, boolean touching) {
        drawPointBlurShader(x, y, rawX, rawY, touching);
    }


    /**
     * Builds the two-button save dialog; both buttons compose the same image and differ only in
     * where it is written and which screen opens next.
     */
    public void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);

        View dialogView = View.inflate(this, R.layout.dialog_save_image, null);
        builder.setView(dialogView);
        final TextView tvSaveAsPicture = dialogView.findViewById(R.id.tvSaveAsPicture);
        final TextView tvAddSticker = dialogView.findViewById(R.id.tvAddSticker);
        tvSaveAsPicture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The overlay comes from the active mode's view; the advanced view's drawing flag
                // and the freestyle line flag are turned off first so the captured bitmap is the
                // finished result.
                Bitmap overlay = null;
                Bitmap blurBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap
                        .getHeight(), Bitmap.Config.ARGB_8888);
                Canvas drawCanvas = new Canvas(blurBitmap);
                if (editMode.equals("auto")) {
                    overlay = ivUserAIDetectedImage.getBitmap();
                } else if (editMode.equals("freestyle")) {
                    ivFreeStyleView.setIsLineDraw(false);
                    overlay = ivFreeStyleView.getBitmap();
                } else if (editMode.equals("pointblur")) {
                    overlay = ivBlurView.getBitmap();
                } else if (editMode.equals("advanced")) {
                    ivAdvancedBluView.setIsDrawing(false);
                    overlay = ivAdvancedBluView.getBitmap();
                } else if (editMode.equals("shape")) {
                    overlay = ivCustomDrawView.getBitmap();
                }

                Paint paint = new Paint();
                // The overlay is drawn with the opacity slider's value as alpha, matching what the
                // screen showed.
                paint.setAlpha(sBarOpacity.getProgress());

                // The base is drawn at full opacity: the original, or a freshly filtered copy of
                // it when a filter is active.
                drawCanvas.drawBitmap(
                        currentCgeFilter != null ? CGENativeLibrary.filterImage_MultipleEffects(originalBitmap, currentCgeFilter.toFilterString(), 0.4f) : originalBitmap,
                        0.0f,
                        0.0f,
                        new Paint());

                // In shape mode the shape outline goes between the base and the blur layer.
                if (editMode.equals("shape")) {
                    drawShapeAsShown(drawCanvas);
                }

                drawCanvas.drawBitmap(overlay, 0.0f, 0.0f, paint);

                // Written as JPEG to the public pictures folder; the returned path is what the
                // share screen receives.
                File picturesFile = createPicturesFile();
                savedImagePath = ImageUtils.getInstance().saveBitmap("jpg", blurBitmap, picturesFile.getPath());

                // The overlay and composed bitmap are recycled once the file has been written.
                if (overlay != null && !overlay.isRecycled()) {
                    overlay.recycle();
                }
                if (blurBitmap != null && !blurBitmap.isRecycled()) {
                    blurBitmap.recycle();
                }
                // The share screen opens with the saved path; non-subscribers also get an ad.
                try {
                    Intent intent = new Intent(EditMainActivity.this, ShareActivity.class);
                    intent.putExtra("path", savedImagePath);
                    startActivity(intent);
                    if (!PremiumUtils.hasActiveSubscription(EditMainActivity.this)) {
                        adController.showAd(EditMainActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                saveDialog.dismiss();
            }
        });


        // Same composition as the save button, but written to the fixed private file and opened in
        // the sticker editor under the "ediImagePath" key.
        tvAddSticker.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Bitmap overlay = null;
                Bitmap blurBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap
                        .getHeight(), Bitmap.Config.ARGB_8888);
                Canvas drawCanvas = new Canvas(blurBitmap);
                if (editMode.equals("auto")) {
                    overlay = ivUserAIDetectedImage.getBitmap();
                } else if (editMode.equals("freestyle")) {
                    ivFreeStyleView.setIsLineDraw(false);
                    overlay = ivFreeStyleView.getBitmap();
                } else if (editMode.equals("pointblur")) {
                    overlay = ivBlurView.getBitmap();
                } else if (editMode.equals("advanced")) {
                    ivAdvancedBluView.setIsDrawing(false);
                    overlay = ivAdvancedBluView.getBitmap();
                } else if (editMode.equals("shape")) {
                    overlay = ivCustomDrawView.getBitmap();
                }

                File privateFile = createPrivateFile();

                Paint paint = new Paint();
                paint.setAlpha(sBarOpacity.getProgress());

                drawCanvas.drawBitmap(
                        currentCgeFilter != null ? CGENativeLibrary.filterImage_MultipleEffects(
                                originalBitmap, currentCgeFilter.toFilterString(), 0.4f) :
                                originalBitmap,
                        0.0f,
                        0.0f,
                        new Paint());

                if (editMode.equals("shape")) {
                    drawShapeAsShown(drawCanvas);
                }

                drawCanvas.drawBitmap(overlay, 0.0f, 0.0f, paint);

                savedImagePath = ImageUtils.getInstance().saveBitmap("jpg", blurBitmap, privateFile.getPath());

                if (overlay != null && !overlay.isRecycled()) {
                    overlay.recycle();
                }
                if (blurBitmap != null && !blurBitmap.isRecycled()) {
                    blurBitmap.recycle();
                }
                try {
                    Intent intent = new Intent(EditMainActivity.this, EditActivity.class);
                    intent.putExtra("ediImagePath", savedImagePath);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                saveDialog.dismiss();
            }
        });
        // The dialog is stored before it is shown so the button listeners can dismiss it.
        saveDialog = builder.create();
        saveDialog.show();
    }


    /**
     * Draws the shape view's bitmap where and as large as it shows: the view is scaled about its
     * top-left corner, which lies at getX()/getY().
     */
    private void drawShapeAsShown(Canvas canvas) {
        Matrix shapeMatrix = new Matrix();
        // Example: scale 1.5 with the view at (100, 50) puts bitmap point (40, 20) at (160, 80) on
        // the canvas.
        shapeMatrix.setScale(img_Shape.getScaleX(), img_Shape.getScaleY());
        shapeMatrix.postTranslate(img_Shape.getX(), img_Shape.getY());
        canvas.drawBitmap(img_Shape.getBitmap(), shapeMatrix, new Paint());
    }

    /**
     * On touch down, move and up, the blur layer's clip path is rebuilt from the shape view's
     * current transform, so the clipped blur follows the shape as it is dragged or scaled.
     */
    @Override
    public void onTouchDown(View view) {
        ivCustomDrawView.applyPathToView(selectedShapePath, view, shapeSize);
    }


    @Override
    public void onTouchMove(View view) {
        ivCustomDrawView.applyPathToView(selectedShapePath, view, shapeSize);
    }


    @Override
    public void onTouchUp(View view) {
        ivCustomDrawView.applyPathToView(selectedShapePath, view, shapeSize);
    }
}
