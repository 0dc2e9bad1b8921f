/*
 * Lists filter presets in a `RecyclerView`, each drawn as a small preview of the user's image with
 * that filter applied. The constructor shrinks the source bitmap once, and every bind renders a
 * preset onto that shared small copy. Tapping a row reports the tap to the `AnimationCallback` and
 * then moves the selection mark. A "pro" badge marks fixed position ranges for users without an
 * active subscription.
 */
package com.ZALVATO.BlurPhotoEditor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.utils.AnimationCallback;
import com.ZALVATO.BlurPhotoEditor.utils.ImageUtils;
import com.ZALVATO.BlurPhotoEditor.utils.PremiumUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.filter.FilterEffect;
import app.filter.FilterPresets;

import org.wysaid.nativePort.CGENativeLibrary;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.ViewHolder> {

  /**
   * Holds the shrunken copy made in the constructor, so each preview renders from a small image
   * rather than the full one.
   */
  Bitmap sourceBitmap;
  private int selectedPosition = 0;
  FilterEffect[] filters;
  AnimationCallback listener;
  Context context;

  public FiltersAdapter(Context context, Bitmap bitmap, AnimationCallback listener) {
    this.sourceBitmap = bitmap;
    this.listener = listener;
    this.context = context;

    // The row count and the order of positions come from this shared preset array, so the badge
    // ranges below depend on its layout.
    filters = FilterPresets.PRESETS;

//--Resize
    if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
      this.sourceBitmap = ImageUtils.getInstance().fitBitmap(
              sourceBitmap, 70, 50);
    } else if (sourceBitmap.getHeight() > sourceBitmap.getWidth()) {
      this.sourceBitmap = ImageUtils.getInstance().fitBitmap(
              sourceBitmap, 50, 70);
    } else {
      this.sourceBitmap = ImageUtils.getInstance().fitBitmap(
              sourceBitmap, 50, 50);
    }
  }

  @Override
  public int getItemCount() {
    return (filters != null) ? filters.length : 0;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    // Position 0 shows the preset's icon resource instead of a rendered preview.
    if (position == 0) {
      holder.ivFilterPreviewThumb.setImageResource(filters[position].iconRes);
    } else {
      // The preset's filter string is applied to the shared thumbnail with a fixed 0.4 factor.
      // This runs synchronously on every bind, including rebinds after scrolling or
      // `selectPosition`.
      Bitmap filtered = CGENativeLibrary.filterImage_MultipleEffects(
          sourceBitmap,
          filters[position].toFilterString(),
          0.4f
      );
      Glide.with(context)
          .load(filtered)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(holder.ivFilterPreviewThumb);
    }
    // Both branches set visibility because recycled holders keep the state of whichever row they
    // showed last.
    if (position == selectedPosition) {
      holder.ivSelection.setVisibility(View.VISIBLE);
    } else {
      holder.ivSelection.setVisibility(View.GONE);
    }



    // The tag stores the row position, which `onClick` passes to the listener together with an
    // empty string.
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onFinished(v.getTag(), "");
        // The listener is told first, and only then does the selection mark move to the captured
        // position.
        selectPosition(position);
      }
    });

    // Pro badge on premium-only filter ranges for non-premium users
    if (((position > 14 && position < 29) ||
            (position > 44 && position < 59) ||
            (position > 74 && position < 89) ||
            (position > 104 && position < 119)) &&
            !PremiumUtils.hasActiveSubscription(context)){
      holder.img_proversion.setVisibility(View.VISIBLE);
    } else {
      holder.img_proversion.setVisibility(View.GONE);
    }

  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_preview_item, parent, false);
    return new ViewHolder(view);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ivFilterPreviewThumb)
    ImageView ivFilterPreviewThumb;
    @BindView(R.id.ivSelection)
    ImageView ivSelection;
    @BindView(R.id.img_proversion)
    ImageView img_proversion;

    public ViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }

  /**
   * Method to update OnItemSelect and Removing previous selection
   */
  public void selectPosition(int position) {
    // `notifyDataSetChanged` rebinds every visible row, which clears the old mark and re-renders
    // each filtered preview.
    this.selectedPosition = position;
    notifyDataSetChanged();
  }
}
