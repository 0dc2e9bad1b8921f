/*
 * Shows a list of shape options as white-tinted icons with a mark on the selected row. Tapping a
 * row passes the option's label and position to the `AnimationCallback`, then moves the mark and
 * redraws the list. Rows from position 15 onward carry a "pro" badge unless the user has an active
 * subscription.
 */
package com.ZALVATO.BlurPhotoEditor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.utils.AnimationCallback;
import com.ZALVATO.BlurPhotoEditor.utils.PremiumUtils;

import app.filter.FilterOption;

import java.util.ArrayList;

public class ShapesAdapter extends RecyclerView.Adapter<ShapesAdapter.ViewHolder> {

  ArrayList<FilterOption> items;
  private int selectedPosition = 0;
  AnimationCallback listener;
  Context context;

  public ShapesAdapter(Context context, ArrayList<FilterOption> filterOptions, AnimationCallback listener) {
    this.listener = listener;
    this.context = context;
    this.items = filterOptions;
  }

  @Override
  public int getItemCount() {
    return (items != null) ? items.size() : 0;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    // The option's `code` is used as a drawable resource id for the icon.
    holder.ivFilterPreviewThumb.setImageResource(items.get(position).code);
    // Every icon is tinted with the white color resource, whatever the drawable's own colors.
    holder.ivFilterPreviewThumb.setColorFilter(ContextCompat.getColor(context, R.color.white));

    // Visibility is set in both branches because a recycled holder may still show the mark from
    // another row.
    if (position == selectedPosition) {
      holder.ivSelection.setVisibility(View.VISIBLE);
    } else {
      holder.ivSelection.setVisibility(View.GONE);
    }

    // The tag holds the option's label, so the listener receives the label first and the position
    // second.
    holder.itemView.setTag(items.get(position).label);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onFinished(v.getTag(), position);
        selectPosition(position);
      }
    });

    // Pro badge on premium-only shapes for non-premium users
    if (position > 14 && !PremiumUtils.hasActiveSubscription(context)){
      holder.img_proversion.setVisibility(View.VISIBLE);
    } else {
      holder.img_proversion.setVisibility(View.GONE);
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shapes_preview_item, parent, false);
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
    // `notifyDataSetChanged` redraws all rows so that only the newly chosen row shows the mark.
    this.selectedPosition = position;
    notifyDataSetChanged();
  }
}
