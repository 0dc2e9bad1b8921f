/*
 * Wires each view of a sticker row into the matching ViewHolder fields by resource id when
 * constructed, and undoes that wiring on unbind. The constructor must run with the row's inflated
 * view. Unbind may run only once, because it clears the stored holder and a second call then finds
 * it null.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALVATO.BlurPhotoEditor.R;

public class StickerListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StickerListAdapter.ViewHolder target;

    /**
     * Every lookup is required, so ButterKnife's helper fails with the quoted field name when the
     * id is absent from the row. The typed variant also casts the view to ImageView or
     * ProgressBar.
     */
    public StickerListAdapter$ViewHolder_ViewBinding(StickerListAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.rippleView = Utils.findRequiredView(view, R.id.rippleView, "field 'rippleView'");
        viewHolder.cont = Utils.findRequiredView(view, R.id.cont, "field 'cont'");
        viewHolder.imageView = Utils.findRequiredViewAsType(view, R.id.ivImage, "field 'imageView'", ImageView.class);
        viewHolder.img_proversion = Utils.findRequiredViewAsType(view, R.id.img_proversion, "field 'img_proversion'", ImageView.class);
        viewHolder.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        viewHolder.pBarDownload = Utils.findRequiredViewAsType(view, R.id.pBarDownload, "field 'pBarDownload'", ProgressBar.class);
        viewHolder.ivDownload = Utils.findRequiredViewAsType(view, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields is what sends any repeat call to the exception below.
        StickerListAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.rippleView = null;
            viewHolder.cont = null;
            viewHolder.imageView = null;
            viewHolder.img_proversion = null;
            viewHolder.progressBar = null;
            viewHolder.pBarDownload = null;
            viewHolder.ivDownload = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
