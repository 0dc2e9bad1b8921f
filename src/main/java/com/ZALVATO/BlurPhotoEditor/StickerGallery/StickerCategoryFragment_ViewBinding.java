/*
 * Fills the fragment's recyclerView and progressBar fields from its inflated layout by id, failing
 * with an exception that names the field if a view is missing or has another type. unbind nulls
 * both fields and throws if it is called a second time.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALVATO.BlurPhotoEditor.R;

public class StickerCategoryFragment_ViewBinding implements Unbinder {
  private StickerCategoryFragment target;

  public StickerCategoryFragment_ViewBinding(StickerCategoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StickerCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
  }
}
