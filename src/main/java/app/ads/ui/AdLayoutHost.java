/*
 * The view operations AdManager needs from its layout, so that it can hold the layout through this
 * interface.
 */
package app.ads.ui;

import androidx.recyclerview.widget.RecyclerView;

import moreapps.ui.MoreAppsAdapter;

public interface AdLayoutHost {

    void setupRecycler(MoreAppsAdapter moreAppsAdapter, RecyclerView.LayoutManager layoutManager);

    void styleTitle();
}
