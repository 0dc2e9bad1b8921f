/*
 * Wires the views of one sticker grid row into the ViewHolder's fields and clears them again on
 * unbind. The constructor looks up each view by id in the row and casts it to the stated widget
 * type, throwing if a required view is missing from the layout. unbind drops its holder reference
 * before nulling the fields, so a second call throws instead of clearing twice.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALVATO.BlurPhotoEditor.R;

public class StickerGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StickerGridAdapter.ViewHolder target;

  public StickerGridAdapter$ViewHolder_ViewBinding(StickerGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'imageView'", ImageView.class);
    target.img_proversion = Utils.findRequiredViewAsType(source, R.id.img_proversion, "field 'img_proversion'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressBarDownload = Utils.findRequiredViewAsType(source, R.id.progressBarDownload, "field 'progressBarDownload'", ProgressBar.class);
    target.ivDownloadd = Utils.findRequiredViewAsType(source, R.id.ivDownloadd, "field 'ivDownloadd'", ImageView.class);
  }

  @Override
  public void unbind() {
    StickerGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.img_proversion = null;
    target.progressBar = null;
    target.progressBarDownload = null;
    target.ivDownloadd = null;
  }
}
