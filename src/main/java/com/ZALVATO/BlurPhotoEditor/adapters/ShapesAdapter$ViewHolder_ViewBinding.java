/*
 * Looks up the three image views of one shape row by id and stores them in the holder's fields.
 * `unbind` detaches the holder and nulls those fields, and a second call throws because no holder
 * remains.
 */
package com.ZALVATO.BlurPhotoEditor.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALVATO.BlurPhotoEditor.R;

public class ShapesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShapesAdapter.ViewHolder target;

  public ShapesAdapter$ViewHolder_ViewBinding(ShapesAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not an `ImageView`, makes the lookup fail with a message
    // naming the field.
    target.ivFilterPreviewThumb = Utils.findRequiredViewAsType(source, R.id.ivFilterPreviewThumb, "field 'ivFilterPreviewThumb'", ImageView.class);
    target.ivSelection = Utils.findRequiredViewAsType(source, R.id.ivSelection, "field 'ivSelection'", ImageView.class);
    target.img_proversion = Utils.findRequiredViewAsType(source, R.id.img_proversion, "field 'img_proversion'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShapesAdapter.ViewHolder target = this.target;
    // The holder reference doubles as the "still bound" flag, so unbinding twice raises this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFilterPreviewThumb = null;
    target.ivSelection = null;
    target.img_proversion = null;
  }
}
