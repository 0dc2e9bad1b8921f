/*
 * Adapter for the outer, vertical sticker gallery list: each StickerCategory becomes a row with
 * its title, a horizontal nested list of its stickers and a view-all control. Clicks on a sticker
 * or on view-all are passed to the StickerGalleryListener given through setListener. That listener
 * must be set before any row is clicked, because the handlers call it without a null check.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALVATO.BlurPhotoEditor.R;

import java.util.ArrayList;

public class StickerCategoryAdapter extends
		RecyclerView.Adapter<StickerCategoryAdapter.ViewHolder> {
	private Context context;

	public ArrayList<StickerCategory> categories;
	private StickerGalleryListener listener;

	/**
	 * Replaced on every bind, so it only refers to the nested adapter of the row bound last.
	 */
	StickerListAdapter stickerListAdapter;

	public StickerCategoryAdapter(Context context,
			ArrayList<StickerCategory> categories) {
		super();
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		final StickerCategory category = categories.get(position);

		viewHolder.tvColorifyCatTitle.setText(category.categoryName);
		// A fresh nested adapter is made on each bind, and a sticker click reports the category's
		// stickerFrom, not the stickerFrom argument handed up by the nested list.
		stickerListAdapter = new StickerListAdapter(context,
				category.stickers, category.stickerFrom, new StickerClickListener() {
			@Override
			public void onStickerClicked(int position, String stickerName, String stickerFrom) {
				listener.onStickerPicked(position,stickerName,category.stickerFrom);
			}
		});

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		viewHolder.rvColorifyCat.setLayoutManager(linearLayoutManager);

		viewHolder.rvColorifyCat.setAdapter(stickerListAdapter);

		// Set again on each bind so a recycled row opens the category it now shows, not the one it
		// held before.
		viewHolder.tvViewAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onCategoryOpened(category.categoryName, category.stickers, category.stickerFrom);
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row to itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.row_sticker_category, parent, false);

		return new ViewHolder(view);
	}

	protected class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.ivColorifyCatIcon)
		ImageView ivColorifyCatIcon;

		@BindView(R.id.tvColorifyCatTitle)
		TextView tvColorifyCatTitle;

		@BindView(R.id.rvColorifyCat)
		RecyclerView rvColorifyCat;

		@BindView(R.id.tvViewAll)
		RelativeLayout tvViewAll;

		public ViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
		}

	}

	public void setListener(StickerGalleryListener galleryListener){
		this.listener = galleryListener;
	}
}
