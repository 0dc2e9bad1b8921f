/*
 * Connects EditMainActivity to its inflated layout in two phases. The constructor first stores the
 * looked-up views into the activity's fields. It then attaches one shared listener to each of 26
 * clickable views and keeps those views in clickViews. The target field carries the only state:
 * non-null means bound, null means already unbound. The constructor must run once the layout is
 * reachable from source, and unbind can succeed only once.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.utils.AdvancedBlurDrawView;
import com.ZALVATO.BlurPhotoEditor.utils.AutoBlurView;
import com.ZALVATO.BlurPhotoEditor.utils.BlurDrawView;
import com.ZALVATO.BlurPhotoEditor.utils.CustomDrawView;
import com.ZALVATO.BlurPhotoEditor.utils.FreeStyleView;
import com.ZALVATO.BlurPhotoEditor.utils.ShapeDrawView;

/**
 * Finds EditMainActivity's views in source, assigns them to its fields, and routes every id of its
 * @OnClick list to onViewClicked. unbind() reverses all of it.
 */
public class EditMainActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: the constructor sets it and unbind sets it to null. unbind checks
   * it, so a second call throws instead of clearing the fields twice.
   */
  private EditMainActivity target;

  // The clickable views are kept so that unbind can remove their listeners.
  private View[] clickViews;

  /**
   * Must run once the activity's layout sits under source, since every lookup below throws on an
   * absent id. If one lookup throws, the fields assigned before it stay set and no click listener
   * is attached, because listeners are added only after every field has been found.
   */
  public EditMainActivity_ViewBinding(final EditMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or holds another type.
    target.cbBorder = Utils.findRequiredViewAsType(source, R.id.cbBorder, "field 'cbBorder'", CheckBox.class);
    // The project view classes requested here (ShapeDrawView, AdvancedBlurDrawView, BlurDrawView,
    // CustomDrawView, FreeStyleView, AutoBlurView) are checked against the layout's element, so a
    // plain ImageView in the layout at one of these ids fails the lookup.
    target.img_Shape = Utils.findRequiredViewAsType(source, R.id.img_Shape, "field 'img_Shape'", ShapeDrawView.class);
    target.ivAdvanced = Utils.findRequiredViewAsType(source, R.id.ivAdvanced, "field 'ivAdvanced'", ImageView.class);
    target.ivAdvancedBluView = Utils.findRequiredViewAsType(source, R.id.ivAdvancedBluView, "field 'ivAdvancedBluView'", AdvancedBlurDrawView.class);
    target.ivAuto = Utils.findRequiredViewAsType(source, R.id.ivAuto, "field 'ivAuto'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivBlurInside = Utils.findRequiredViewAsType(source, R.id.ivBlurInside, "field 'ivBlurInside'", ImageView.class);
    target.ivBlurOption = Utils.findRequiredViewAsType(source, R.id.ivBlurOption, "field 'ivBlurOption'", ImageView.class);
    target.ivBlurOutside = Utils.findRequiredViewAsType(source, R.id.ivBlurOutside, "field 'ivBlurOutside'", ImageView.class);
    target.ivBlurView = Utils.findRequiredViewAsType(source, R.id.ivBlurView, "field 'ivBlurView'", BlurDrawView.class);
    target.ivBorderColor = Utils.findRequiredViewAsType(source, R.id.ivBorderColor, "field 'ivBorderColor'", ImageView.class);
    target.ivBox = Utils.findRequiredViewAsType(source, R.id.ivBox, "field 'ivBox'", ImageView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.ivCircle, "field 'ivCircle'", ImageView.class);
    target.ivClearFreestyleView = Utils.findRequiredViewAsType(source, R.id.ivClearFreestyleView, "field 'ivClearFreestyleView'", ImageView.class);
    target.ivCustomDrawView = Utils.findRequiredViewAsType(source, R.id.ivCustomDrawView, "field 'ivCustomDrawView'", CustomDrawView.class);
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.ivDone, "field 'ivDone'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.ivFreeStyleView = Utils.findRequiredViewAsType(source, R.id.ivFreeStyleView, "field 'ivFreeStyleView'", FreeStyleView.class);
    target.ivFreestyle = Utils.findRequiredViewAsType(source, R.id.ivFreestyle, "field 'ivFreestyle'", ImageView.class);
    target.ivGaussian = Utils.findRequiredViewAsType(source, R.id.ivGaussian, "field 'ivGaussian'", ImageView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.ivLine, "field 'ivLine'", ImageView.class);
    target.ivLinear = Utils.findRequiredViewAsType(source, R.id.ivLinear, "field 'ivLinear'", ImageView.class);
    target.ivMotion = Utils.findRequiredViewAsType(source, R.id.ivMotion, "field 'ivMotion'", ImageView.class);
    target.ivNormal = Utils.findRequiredViewAsType(source, R.id.ivNormal, "field 'ivNormal'", ImageView.class);
    target.ivPixel = Utils.findRequiredViewAsType(source, R.id.ivPixel, "field 'ivPixel'", ImageView.class);
    target.ivPointBlur = Utils.findRequiredViewAsType(source, R.id.ivPointBlur, "field 'ivPointBlur'", ImageView.class);
    // The class argument, not the field's prefix, decides the expected view type: ivShader must be
    // a RelativeLayout. Changing its element in the layout means changing this argument and the
    // field's declared type together.
    target.ivShader = Utils.findRequiredViewAsType(source, R.id.ivShader, "field 'ivShader'", RelativeLayout.class);
    target.ivUserAIDetectedImage = Utils.findRequiredViewAsType(source, R.id.ivUserAIDetectedImage, "field 'ivUserAIDetectedImage'", AutoBlurView.class);
    target.ivUserBlurredImage = Utils.findRequiredViewAsType(source, R.id.ivUserBlurredImage, "field 'ivUserBlurredImage'", ImageView.class);
    target.llBlurCircle = Utils.findRequiredViewAsType(source, R.id.llBlurCircle, "field 'llBlurCircle'", LinearLayout.class);
    target.llBlurInside = Utils.findRequiredViewAsType(source, R.id.llBlurInside, "field 'llBlurInside'", LinearLayout.class);
    target.llBlurLinear = Utils.findRequiredViewAsType(source, R.id.llBlurLinear, "field 'llBlurLinear'", LinearLayout.class);
    target.llBlurOutside = Utils.findRequiredViewAsType(source, R.id.llBlurOutside, "field 'llBlurOutside'", LinearLayout.class);
    target.llayoutAdvanced = Utils.findRequiredViewAsType(source, R.id.llayoutAdvanced, "field 'llayoutAdvanced'", LinearLayout.class);
    target.llayoutAdvancedBlur = Utils.findRequiredViewAsType(source, R.id.llayoutAdvancedBlur, "field 'llayoutAdvancedBlur'", LinearLayout.class);
    target.llayoutAuto = Utils.findRequiredViewAsType(source, R.id.llayoutAuto, "field 'llayoutAuto'", LinearLayout.class);
    // The same rule holds for containers: llayoutBlurType must be a CardView, and the next one
    // must be a LinearLayoutCompat, or the lookup fails with a type mismatch.
    target.llayoutBlurType = Utils.findRequiredViewAsType(source, R.id.llayoutBlurType, "field 'llayoutBlurType'", CardView.class);
    target.llayoutBottomOptions = Utils.findRequiredViewAsType(source, R.id.llayoutBottomOptions, "field 'llayoutBottomOptions'", LinearLayoutCompat.class);
    target.llayoutBox = Utils.findRequiredViewAsType(source, R.id.llayoutBox, "field 'llayoutBox'", LinearLayout.class);
    target.llayoutEditTop = Utils.findRequiredViewAsType(source, R.id.llayoutEditTop, "field 'llayoutEditTop'", LinearLayout.class);
    target.llayoutFilter = Utils.findRequiredViewAsType(source, R.id.llayoutFilter, "field 'llayoutFilter'", LinearLayout.class);
    target.llayoutFilterEdit = Utils.findRequiredViewAsType(source, R.id.llayoutFilterEdit, "field 'llayoutFilterEdit'", LinearLayout.class);
    target.llayoutFreestyle = Utils.findRequiredViewAsType(source, R.id.llayoutFreestyle, "field 'llayoutFreestyle'", LinearLayout.class);
    target.llayoutFreestyleBlur = Utils.findRequiredViewAsType(source, R.id.llayoutFreestyleBlur, "field 'llayoutFreestyleBlur'", LinearLayout.class);
    target.llayoutGaussian = Utils.findRequiredViewAsType(source, R.id.llayoutGaussian, "field 'llayoutGaussian'", LinearLayout.class);
    target.llayoutLine = Utils.findRequiredViewAsType(source, R.id.llayoutLine, "field 'llayoutLine'", LinearLayout.class);
    target.llayoutLinearBlurType = Utils.findRequiredViewAsType(source, R.id.llayoutLinearBlurType, "field 'llayoutLinearBlurType'", LinearLayout.class);
    target.llayoutMotion = Utils.findRequiredViewAsType(source, R.id.llayoutMotion, "field 'llayoutMotion'", LinearLayout.class);
    target.llayoutNormal = Utils.findRequiredViewAsType(source, R.id.llayoutNormal, "field 'llayoutNormal'", LinearLayout.class);
    target.llayoutPixel = Utils.findRequiredViewAsType(source, R.id.llayoutPixel, "field 'llayoutPixel'", LinearLayout.class);
    target.llayoutPointBlur = Utils.findRequiredViewAsType(source, R.id.llayoutPointBlur, "field 'llayoutPointBlur'", LinearLayout.class);
    target.llayoutPtFocusBlur = Utils.findRequiredViewAsType(source, R.id.llayoutPtFocusBlur, "field 'llayoutPtFocusBlur'", LinearLayout.class);
    // llayoutUndo and llayoutRedo are bound both as fields here and as click targets below. The
    // second lookup searches the same source for the same id, so the listener lands on the view
    // these fields hold.
    target.llayoutRedo = Utils.findRequiredViewAsType(source, R.id.llayoutRedo, "field 'llayoutRedo'", RelativeLayout.class);
    target.llayoutShapeEdit = Utils.findRequiredViewAsType(source, R.id.llayoutShapeEdit, "field 'llayoutShapeEdit'", LinearLayout.class);
    target.llayoutUndo = Utils.findRequiredViewAsType(source, R.id.llayoutUndo, "field 'llayoutUndo'", RelativeLayout.class);
    target.llayoutUndoRedo = Utils.findRequiredViewAsType(source, R.id.llayoutUndoRedo, "field 'llayoutUndoRedo'", LinearLayout.class);
    target.rLMidMain = Utils.findRequiredViewAsType(source, R.id.rLMidMain, "field 'rLMidMain'", RelativeLayout.class);
    target.rLayoutMidSub = Utils.findRequiredViewAsType(source, R.id.rLayoutMidSub, "field 'rLayoutMidSub'", RelativeLayout.class);
    // Only the reference is stored; nothing in this binding gives either list an adapter or a
    // layout manager.
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'rvFilter'", RecyclerView.class);
    target.rvShapes = Utils.findRequiredViewAsType(source, R.id.rvShapes, "field 'rvShapes'", RecyclerView.class);
    // The four seek bars get no change listener in this binding, so any reaction to dragging has
    // to be attached after the constructor returns.
    target.sBarOpacity = Utils.findRequiredViewAsType(source, R.id.sBarOpacity, "field 'sBarOpacity'", SeekBar.class);
    target.sBarPenSize = Utils.findRequiredViewAsType(source, R.id.sBarPenSize, "field 'sBarPenSize'", SeekBar.class);
    target.sBarRadius = Utils.findRequiredViewAsType(source, R.id.sBarRadius, "field 'sBarRadius'", SeekBar.class);
    target.sBarShapeSize = Utils.findRequiredViewAsType(source, R.id.sBarShapeSize, "field 'sBarShapeSize'", SeekBar.class);
    target.tvAdvanced = Utils.findRequiredViewAsType(source, R.id.tvAdvanced, "field 'tvAdvanced'", TextView.class);
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tvAuto, "field 'tvAuto'", TextView.class);
    target.tvBlurInside = Utils.findRequiredViewAsType(source, R.id.tvBlurInside, "field 'tvBlurInside'", TextView.class);
    target.tvBlurOutside = Utils.findRequiredViewAsType(source, R.id.tvBlurOutside, "field 'tvBlurOutside'", TextView.class);
    target.tvBox = Utils.findRequiredViewAsType(source, R.id.tvBox, "field 'tvBox'", TextView.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tvCircle, "field 'tvCircle'", TextView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    target.tvFreestyle = Utils.findRequiredViewAsType(source, R.id.tvFreestyle, "field 'tvFreestyle'", TextView.class);
    target.tvGaussian = Utils.findRequiredViewAsType(source, R.id.tvGaussian, "field 'tvGaussian'", TextView.class);
    target.tvHorizontal = Utils.findRequiredViewAsType(source, R.id.tvHorizontal, "field 'tvHorizontal'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tvLine, "field 'tvLine'", TextView.class);
    target.tvLinear = Utils.findRequiredViewAsType(source, R.id.tvLinear, "field 'tvLinear'", TextView.class);
    target.tvMotion = Utils.findRequiredViewAsType(source, R.id.tvMotion, "field 'tvMotion'", TextView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tvNormal, "field 'tvNormal'", TextView.class);
    target.tvPixel = Utils.findRequiredViewAsType(source, R.id.tvPixel, "field 'tvPixel'", TextView.class);
    target.tvPointBlr = Utils.findRequiredViewAsType(source, R.id.tvPointBlr, "field 'tvPointBlr'", TextView.class);
    target.tvPointBlur = Utils.findRequiredViewAsType(source, R.id.tvPointBlur, "field 'tvPointBlur'", TextView.class);
    target.tvPointFocus = Utils.findRequiredViewAsType(source, R.id.tvPointFocus, "field 'tvPointFocus'", TextView.class);
    // The undo and redo count labels are only assigned here; their text stays as the layout
    // declares it.
    target.tvRedoCount = Utils.findRequiredViewAsType(source, R.id.tvRedoCount, "field 'tvRedoCount'", TextView.class);
    target.tvUndoCount = Utils.findRequiredViewAsType(source, R.id.tvUndoCount, "field 'tvUndoCount'", TextView.class);
    target.tvVertical = Utils.findRequiredViewAsType(source, R.id.tvVertical, "field 'tvVertical'", TextView.class);

    // One debouncing listener serves every clickable view: a fast double tap reaches
    // onViewClicked only once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      // doClick is overridden rather than onClick, because DebouncingOnClickListener's own onClick
      // decides whether the tap passes and only then calls doClick.
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so onViewClicked has to tell its 26 possible
        // sources apart by id.
        target.onViewClicked(p0);
      }
    };
    // Each id here must exist in source, or the loop below throws. Adding an id is enough for
    // unbind to detach it too, since unbind walks clickViews and not a second list of ids.
    int[] clickIds = {
        R.id.ivBack, R.id.ivDone, R.id.llayoutUndo, R.id.llayoutRedo,
        R.id.llayoutAdvanced, R.id.llayoutNormal, R.id.llayoutFilter, R.id.llayoutAuto,
        R.id.llayoutFreestyle, R.id.llayoutPointBlur, R.id.llayoutMotion, R.id.llayoutGaussian,
        R.id.llayoutBox, R.id.llayoutLine, R.id.llayoutPixel, R.id.llBlurCircle,
        R.id.llBlurLinear, R.id.tvVertical, R.id.tvHorizontal, R.id.tvPointFocus,
        R.id.tvPointBlr, R.id.llBlurInside, R.id.llBlurOutside, R.id.ivBorderColor,
        R.id.ivClearFreestyleView, R.id.ivBlurOption
    };
    // Sized from clickIds so that clickViews[i] is the view found for clickIds[i].
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      // The description string only appears in the exception message when the id is missing from
      // source.
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    // Copied to a local because the field is cleared next, and the activity's fields are then
    // reset through this copy.
    EditMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call stops at the check above.
    this.target = null;

    // Dropping each reference lets the views, and the context they hold, be garbage-collected
    // while the activity object lives on. Activity code running after unbind sees these fields as
    // null.
    target.cbBorder = null;
    target.img_Shape = null;
    target.ivAdvanced = null;
    target.ivAdvancedBluView = null;
    target.ivAuto = null;
    target.ivBack = null;
    target.ivBlurInside = null;
    target.ivBlurOption = null;
    target.ivBlurOutside = null;
    target.ivBlurView = null;
    target.ivBorderColor = null;
    target.ivBox = null;
    target.ivCircle = null;
    target.ivClearFreestyleView = null;
    target.ivCustomDrawView = null;
    target.ivDone = null;
    target.ivFilter = null;
    target.ivFreeStyleView = null;
    target.ivFreestyle = null;
    target.ivGaussian = null;
    target.ivLine = null;
    target.ivLinear = null;
    target.ivMotion = null;
    target.ivNormal = null;
    target.ivPixel = null;
    target.ivPointBlur = null;
    target.ivShader = null;
    target.ivUserAIDetectedImage = null;
    target.ivUserBlurredImage = null;
    target.llBlurCircle = null;
    target.llBlurInside = null;
    target.llBlurLinear = null;
    target.llBlurOutside = null;
    target.llayoutAdvanced = null;
    target.llayoutAdvancedBlur = null;
    target.llayoutAuto = null;
    target.llayoutBlurType = null;
    target.llayoutBottomOptions = null;
    target.llayoutBox = null;
    target.llayoutEditTop = null;
    target.llayoutFilter = null;
    target.llayoutFilterEdit = null;
    target.llayoutFreestyle = null;
    target.llayoutFreestyleBlur = null;
    target.llayoutGaussian = null;
    target.llayoutLine = null;
    target.llayoutLinearBlurType = null;
    target.llayoutMotion = null;
    target.llayoutNormal = null;
    target.llayoutPixel = null;
    target.llayoutPointBlur = null;
    target.llayoutPtFocusBlur = null;
    target.llayoutRedo = null;
    target.llayoutShapeEdit = null;
    target.llayoutUndo = null;
    target.llayoutUndoRedo = null;
    target.rLMidMain = null;
    target.rLayoutMidSub = null;
    target.rvFilter = null;
    target.rvShapes = null;
    target.sBarOpacity = null;
    target.sBarPenSize = null;
    target.sBarRadius = null;
    target.sBarShapeSize = null;
    target.tvAdvanced = null;
    target.tvAuto = null;
    target.tvBlurInside = null;
    target.tvBlurOutside = null;
    target.tvBox = null;
    target.tvCircle = null;
    target.tvFilter = null;
    target.tvFreestyle = null;
    target.tvGaussian = null;
    target.tvHorizontal = null;
    target.tvLine = null;
    target.tvLinear = null;
    target.tvMotion = null;
    target.tvNormal = null;
    target.tvPixel = null;
    target.tvPointBlr = null;
    target.tvPointBlur = null;
    target.tvPointFocus = null;
    target.tvRedoCount = null;
    target.tvUndoCount = null;
    target.tvVertical = null;

    // clickViews is non-null here: the constructor always fills it, and the target check stops the
    // second call that would meet the null written below.
    for (View view : clickViews) {
      // Once detached, a click arriving after unbind no longer reaches onViewClicked on an
      // activity whose fields are now null.
      view.setOnClickListener(null);
    }
    // Releases the view references held by this binding object itself.
    clickViews = null;
  }
}
