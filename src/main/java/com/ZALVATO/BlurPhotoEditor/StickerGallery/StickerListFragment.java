/*
 * Shows one sticker category's ids in a three-column grid and returns the chosen sticker to
 * StickerGalleryActivity. The Bundle from newInstance supplies the list and its source tag, and
 * both feed a StickerGridAdapter. A pick at a free position finishes the activity at once; a
 * locked pick is remembered and opens the purchase screen. When that screen returns, the
 * remembered value is delivered only if a subscription is then active.
 */
package com.ZALVATO.BlurPhotoEditor.StickerGallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALVATO.BlurPhotoEditor.R;
import com.ZALVATO.BlurPhotoEditor.utils.PremiumUtils;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import java.util.ArrayList;

public class StickerListFragment extends Fragment {

    /**
     * Last fromDir reported by the adapter, kept so onActivityResult can return it after a
     * purchase.
     */
    String selectedSticker;
    String stickerFrom;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    private ArrayList<String> stickerList;

    private StickerGridAdapter adapter;


    /**
     * Builds only the argument Bundle; the caller attaches it with setArguments, and its keys must
     * match those read in onCreateView.
     */
    public static Bundle newInstance(String categoryName, ArrayList<String> stickers, String stickerFrom) {

        Bundle args = new Bundle();
        args.putString("categoryName", categoryName);
        args.putString("stickerFrom", stickerFrom);
        args.putStringArrayList("stickerList", stickers);
        return args;
    }

    private void launchPremiumPurchase() {
        Intent i = new Intent(getActivity(), PurchasePremiumActivity.class);
        i.putExtra("fromActivity", "NoDialog");
        // Request code 8002 ties the purchase result back to onActivityResult.
        startActivityForResult(i, 8002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the subscription state decides whether the remembered sticker is delivered;
        // resultCode is not consulted.
        if (requestCode == 8002 && PremiumUtils.hasActiveSubscription(getActivity())) {
            ((StickerGalleryActivity) getActivity()).finishWithResult(selectedSticker, stickerFrom);
            // Refresh so the premium badges are drawn again against the new subscription state.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            ((StickerGalleryActivity) getActivity()).setAdVisibility(false);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_sticker_list, container, false);
        ButterKnife.bind(this, view);
        // Arguments are read only when a sticker list is present; otherwise stickerList and
        // stickerFrom stay null.
        if (getArguments() != null && getArguments().getStringArrayList("stickerList") != null) {
            String categoryName = getArguments().getString("categoryName");
            stickerList = getArguments().getStringArrayList("stickerList");
            stickerFrom = getArguments().getString("stickerFrom");
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(
                new GridLayoutManager(getActivity(), 3));

        // The adapter is created only once per fragment instance; a recreated view is handed the
        // same one and keeps stickers from the first arguments.
        if (adapter == null) {
            adapter = new StickerGridAdapter(
                    getActivity(),
                    stickerList,
                    stickerFrom,
                    new StickerClickListener() {
                        @Override
                        public void onStickerClicked(int pos, String fromDir, String fileName) {
                            // Stored before the check so a later purchase result can still deliver
                            // this pick.
                            selectedSticker = fromDir;
                            // Same rule as the adapter's badge: e.g. pos 5 finishes at once, while
                            // pos 2 or 12 needs an active subscription or opens the purchase
                            // screen.
                            if ((pos != 2 && pos <= 9) || PremiumUtils.hasActiveSubscription(getActivity()))
                                ((StickerGalleryActivity) getActivity()).finishWithResult(fromDir, stickerFrom);
                            else
                                launchPremiumPurchase();

                        }
                    });
        }
        recyclerView.setAdapter(adapter);
    }
}
