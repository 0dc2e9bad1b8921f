/*
 * Inflates the more-apps layout into a RelativeLayout and exposes the two view operations the ad
 * manager needs: filling the app grid and bolding its title. Inflation runs in the constructor, so
 * both operations can find their views as soon as the object exists.
 */
package app.ads.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import com.ZALVATO.BlurPhotoEditor.R;
import moreapps.ui.MoreAppsAdapter;

public class AdLayout extends RelativeLayout implements AdLayoutHost {

    /**
     * This reference is weak, but it is read during construction while the caller still holds the
     * context, so get() is non-null there.
     */
    private WeakReference<Context> contextRef = null;

    public AdLayout(Context context, AdController controller) {
        super(context);
        contextRef = new WeakReference<>(context);
        new WeakReference<>(controller);
        inflateLayout();
    }

    @Override
    public void setupRecycler(MoreAppsAdapter moreAppsAdapter, RecyclerView.LayoutManager layoutManager) {
        ((RecyclerView) findViewById(R.id.rvAppsList)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(R.id.rvAppsList)).setAdapter(moreAppsAdapter);
        TextView tv = (TextView) findViewById(R.id.tvAdLoading);
        // Only a label that is currently visible is hidden, since the grid now has data; a label
        // set to INVISIBLE keeps that state.
        if (tv.getVisibility() == VISIBLE)
            tv.setVisibility(GONE);
    }

    @Override
    public void styleTitle() {
        TextView tv = (TextView) findViewById(R.id.tvAdTitle);
        tv.setTypeface(null, Typeface.BOLD);
    }

    public void inflateLayout() {
        // Inflating with this view as the root attaches the layout's children directly, which is
        // what lets findViewById locate rvAppsList and tvAdTitle.
        LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.more_apps, this);
    }

}
