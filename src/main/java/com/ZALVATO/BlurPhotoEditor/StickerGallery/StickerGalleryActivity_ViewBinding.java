/*
 * Fills the activity's back, content_main and tv_title fields from its view tree by id, failing
 * with an exception naming the field if a view is missing or has another type. unbind nulls all
 * three fields and throws an IllegalStateException if the bindings were already cleared.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALVATO.BlurPhotoEditor.R;

public class StickerGalleryActivity_ViewBinding implements Unbinder {
  private StickerGalleryActivity target;

  public StickerGalleryActivity_ViewBinding(StickerGalleryActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.content_main = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'content_main'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    StickerGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.content_main = null;
    target.tv_title = null;
  }
}
