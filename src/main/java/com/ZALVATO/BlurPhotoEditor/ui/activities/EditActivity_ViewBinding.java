/*
 * Binds EditActivity's views for Butter Knife. The constructor finds each required view in source
 * by id, casts it and stores it in the activity's fields. It also attaches debouncing click
 * listeners to six of those views, and every listener forwards to the single target.onViewClicked.
 * Those six views are also kept here so that unbind can detach their listeners. unbind then nulls
 * every field it set, and it may run only once per binding.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZALVATO.BlurPhotoEditor.R;
import com.xiaopo.flying.sticker.StickerView;

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to mark the binding as cleared.
   */
  private EditActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the same holds for the other
   * View fields.
   */
  private View ivEditBackView;

  private View ivEditDoneView;

  private View llayoutStickerView;

  private View llayoutTextView;

  private View cancelView;

  private View doneView;

  public EditActivity_ViewBinding(EditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ivEditBack, "field 'ivEditBack' and method 'onViewClicked'");
    // castView throws when the found view is not an ImageView, so a layout type change fails at
    // bind time instead of on first use.
    target.ivEditBack = Utils.castView(view, R.id.ivEditBack, "field 'ivEditBack'", ImageView.class);
    ivEditBackView = view;
    // After one click, the debouncing listener ignores further clicks until the main thread runs
    // the reset that it posts, so a burst of taps in one frame produces a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view, so onViewClicked has to
        // tell the views apart by id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use a combined lookup and cast, and no reference to them is
    // kept here.
    target.ivEditImage = Utils.findRequiredViewAsType(source, R.id.ivEditImage, "field 'ivEditImage'", ImageView.class);
    target.tvEditTitle = Utils.findRequiredViewAsType(source, R.id.tvEditTitle, "field 'tvEditTitle'", TextView.class);
    target.llayoutEditOptions = Utils.findRequiredViewAsType(source, R.id.llayoutEditOptions, "field 'llayoutEditOptions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivEditDone, "field 'ivEditDone' and method 'onViewClicked'");
    target.ivEditDone = Utils.castView(view, R.id.ivEditDone, "field 'ivEditDone'", ImageView.class);
    ivEditDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayoutSticker, "field 'llayoutSticker' and method 'onViewClicked'");
    target.llayoutSticker = Utils.castView(view, R.id.llayoutSticker, "field 'llayoutSticker'", LinearLayout.class);
    llayoutStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSticker = Utils.findRequiredViewAsType(source, R.id.ivSticker, "field 'ivSticker'", ImageView.class);
    target.tvSticker = Utils.findRequiredViewAsType(source, R.id.tvSticker, "field 'tvSticker'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llayoutText, "field 'llayoutText' and method 'onViewClicked'");
    target.llayoutText = Utils.castView(view, R.id.llayoutText, "field 'llayoutText'", LinearLayout.class);
    llayoutTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivText = Utils.findRequiredViewAsType(source, R.id.ivText, "field 'ivText'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
    target.rLMidMain = Utils.findRequiredViewAsType(source, R.id.rLMidMain, "field 'rLMidMain'", RelativeLayout.class);
    target.rLayoutMidSub = Utils.findRequiredViewAsType(source, R.id.rLayoutMidSub, "field 'rLayoutMidSub'", RelativeLayout.class);
    target.mDrawableEditLayout = Utils.findRequiredViewAsType(source, R.id.mDrawableEditLayout, "field 'mDrawableEditLayout'", LinearLayout.class);
    target.mTextEditLayout = Utils.findRequiredViewAsType(source, R.id.mTextEditLayout, "field 'mTextEditLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onViewClicked'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", ImageView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
    target.textAddMainLayout = Utils.findRequiredViewAsType(source, R.id.textAddMainLayout, "field 'textAddMainLayout'", RelativeLayout.class);
  }

  /**
   * Releases the bindings, in the same field order as the constructor.
   */
  @Override
  public void unbind() {
    EditActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked as cleared before the fields are nulled.
    this.target = null;

    // Nulling these fields leaves the activity holding no references to the bound views.
    target.ivEditBack = null;
    target.ivEditImage = null;
    target.tvEditTitle = null;
    target.llayoutEditOptions = null;
    target.ivEditDone = null;
    target.llayoutSticker = null;
    target.ivSticker = null;
    target.tvSticker = null;
    target.llayoutText = null;
    target.ivText = null;
    target.tvText = null;
    target.stickerView = null;
    target.rLMidMain = null;
    target.rLayoutMidSub = null;
    target.mDrawableEditLayout = null;
    target.mTextEditLayout = null;
    target.cancel = null;
    target.done = null;
    target.textSelected = null;
    target.textAddMainLayout = null;

    // Each anonymous listener captured the activity, so removing the listeners breaks the views'
    // references back to it.
    ivEditBackView.setOnClickListener(null);
    ivEditBackView = null;
    ivEditDoneView.setOnClickListener(null);
    ivEditDoneView = null;
    llayoutStickerView.setOnClickListener(null);
    llayoutStickerView = null;
    llayoutTextView.setOnClickListener(null);
    llayoutTextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
