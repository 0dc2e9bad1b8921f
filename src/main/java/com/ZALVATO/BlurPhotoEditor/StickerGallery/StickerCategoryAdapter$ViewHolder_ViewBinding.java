/*
 * Wires the four views of a sticker category row into a StickerCategoryAdapter.ViewHolder. The
 * constructor finds each view by id in the row and stores it in the matching holder field, and
 * unbind later clears those fields. Each lookup fails with an exception naming the field if the
 * row layout lacks that id or the view has another type.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALVATO.BlurPhotoEditor.R;

public class StickerCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StickerCategoryAdapter.ViewHolder target;

  public StickerCategoryAdapter$ViewHolder_ViewBinding(StickerCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivColorifyCatIcon = Utils.findRequiredViewAsType(source, R.id.ivColorifyCatIcon, "field 'ivColorifyCatIcon'", ImageView.class);
    target.tvColorifyCatTitle = Utils.findRequiredViewAsType(source, R.id.tvColorifyCatTitle, "field 'tvColorifyCatTitle'", TextView.class);
    target.rvColorifyCat = Utils.findRequiredViewAsType(source, R.id.rvColorifyCat, "field 'rvColorifyCat'", RecyclerView.class);
    target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tvViewAll, "field 'tvViewAll'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StickerCategoryAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the fields are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivColorifyCatIcon = null;
    target.tvColorifyCatTitle = null;
    target.rvColorifyCat = null;
    target.tvViewAll = null;
  }
}
