/*
 * Adapter that fills a RecyclerView with app entries, each showing a name, an icon fetched by
 * Picasso, and a frame-animated loading image until the icon arrives. onCreateViewHolder inflates
 * an item and the holder forces it to a thumbSize square; onBindViewHolder then fills it with the
 * AppInfo at that position. A click passes the package name, app name and account name to the
 * ActionCallback. Bind and the Picasso callback share the loadingAnimation field with
 * startAnimation and stopAnimation, so those two act on whichever row set it last.
 */
package moreapps.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.ZALVATO.BlurPhotoEditor.R;
import app.ads.core.ActionCallback;
import app.ads.core.AppInfo;
import app.ads.core.PulseAnimator;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder> {

    /**
     * The caller's list is stored by reference; a null list gives zero items.
     */
    ArrayList<AppInfo> items;
    ActionCallback clickListener;
    int thumbSize;
    PulseAnimator pulseAnimator;
    AnimationDrawable loadingAnimation;

    public MoreAppsAdapter(ArrayList<AppInfo> items , Context context, ActionCallback clickListener) {
        this.items = items;
        this.clickListener = clickListener;
        // Each item is a square a third of the screen width wide
        thumbSize = context.getResources().getDisplayMetrics().widthPixels / 3;
        pulseAnimator = PulseAnimator.getInstance();
    }

    @Override
    public int getItemCount() {
        if(items!=null)
            return items.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder,final int position) {

        // The background is set again on every bind, so a recycled row gets the loading image
        // back. The cast below only works if this resource is an animation drawable.
        holder.progressView.setBackgroundResource(R.drawable.animation_rabbit);
        holder.progressView.setVisibility(View.VISIBLE);
        // The field is set to a row's drawable right before start and stop act on it.
        loadingAnimation = (AnimationDrawable) holder.progressView.getBackground();

        startAnimation();

        // The load is asynchronous, so the callbacks run after this bind has returned.
        Picasso.get()
            .load(items.get(position).getImageUrl())
            .into(holder.appIconView, new Callback() {

                @Override
                public void onSuccess() {
                    // Hidden only after a successful load; a recycled holder shows it again on bind.
                    holder.progressView.setVisibility(View.GONE);
                    loadingAnimation = (AnimationDrawable) holder.progressView.getBackground();
                    stopAnimation();
                }

                @Override
                public void onError(Exception e) {
                    Log.e("picasso",e.getMessage()+"");
                    // On failure the loading image stays visible and its animation is not stopped.
                    holder.progressView.setVisibility(View.VISIBLE);
                }
            })
        ;

        holder.appNameView.setText(items.get(position).getAppName());

        // The package name rides on the view tag, so the click handler reads it back through
        // v.getTag().
        holder.itemView.setTag(items.get(position).getPackageName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickListener.onAction(v.getTag(), items.get(position).getAppName(), items.get(position).getAccountName());
            }
        });

        pulseAnimator.playPulse(holder.appIconView, null, thumbSize);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_apps_item, parent, false);
        AppViewHolder myHolder = new AppViewHolder(v);
        return myHolder;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView appIconView;
        TextView appNameView;
        ImageView progressView;
        RelativeLayout itemLayout;

        public AppViewHolder(View itemView) {
            super(itemView);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            appIconView = (ImageView) itemView.findViewById(R.id.appIconImage);
            progressView = (ImageView) itemView.findViewById(R.id.progress);
            appNameView = (TextView) itemView.findViewById(R.id.tvAppName);

            // The layout params are changed in place, giving every cell a fixed thumbSize by
            // thumbSize size.
            itemLayout.getLayoutParams().width = thumbSize;
            itemLayout.getLayoutParams().height = thumbSize;

        }
    }

    //Animation
    public void startAnimation()  {
        // This needs loadingAnimation to be set by a bind first, or it throws a
        // NullPointerException.
        loadingAnimation.start();
    }

    public void stopAnimation()  {
        if(loadingAnimation.isRunning())
            loadingAnimation.stop();
    }
}
