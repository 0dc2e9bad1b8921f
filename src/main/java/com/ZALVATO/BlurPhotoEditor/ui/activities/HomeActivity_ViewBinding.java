/*
 * Connects HomeActivity's view fields to the views of its inflated layout and sends clicks on five
 * of those views to the activity's onViewClicked. The constructor looks up each required view by
 * id, casts it to the field's type, and keeps the five clickable ones so their listeners can be
 * removed later. unbind nulls every field it set and throws if it is called a second time.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZALVATO.BlurPhotoEditor.R;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * A null target means the bindings have already been released.
     */
    private HomeActivity target;
    /**
     * These five view fields exist only so that unbind can remove the click listeners they carry.
     */
    private View viewAdvancedShapeBlur;
    private View viewFreestyleBlur;
    private View viewMyCreation;
    private View viewGoPremium;
    private View viewPrivacyPolicy;

    public HomeActivity_ViewBinding(HomeActivity target2, View source) {
        this.target = target2;
        // findRequiredView throws, with this description in its message, when source has no view
        // with the id, so a layout missing any of these ids fails at bind time.
        View view = Utils.findRequiredView(source, R.id.llAdvancedShapeBlur, "field 'llAdvancedShapeBlur' and method 'onViewClicked'");
        target2.llAdvancedShapeBlur = Utils.castView(view, R.id.llAdvancedShapeBlur, "field 'llAdvancedShapeBlur'", LinearLayout.class);
        this.viewAdvancedShapeBlur = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click has
        // finished being handled, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views call the same handler, which tells them apart by the
                // view it receives.
                target2.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.llayoutFreestyleBlur, "field 'llayoutFreestyleBlur' and method 'onViewClicked'");
        target2.llayoutFreestyleBlur = Utils.castView(view2, R.id.llayoutFreestyleBlur, "field 'llayoutFreestyleBlur'", LinearLayout.class);
        this.viewFreestyleBlur = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.my_creation, "field 'my_creation' and method 'onViewClicked'");
        target2.my_creation = Utils.castView(view3, R.id.my_creation, "field 'my_creation'", LinearLayout.class);
        this.viewMyCreation = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onViewClicked(p0);
            }
        });
        // These text views get no listener; findRequiredViewAsType both finds them and checks
        // their type.
        target2.tvAdvancedShapeBlur = Utils.findRequiredViewAsType(source, R.id.tvAdvancedShapeBlur, "field 'tvAdvancedShapeBlur'", TextView.class);
        target2.tvFreestyleBlur = Utils.findRequiredViewAsType(source, R.id.tvFreestyleBlur, "field 'tvFreestyleBlur'", TextView.class);
        target2.tvMyCreation = Utils.findRequiredViewAsType(source, R.id.tvMyCreation, "field 'tvMyCreation'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.llayoutGoPremium, "field 'llayoutGoPremium' and method 'onViewClicked'");
        target2.llayoutGoPremium = Utils.castView(view4, R.id.llayoutGoPremium, "field 'llayoutGoPremium'", LinearLayout.class);
        this.viewGoPremium = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onViewClicked(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
        // Unlike the other clickable views, this one is cast to TextView rather than LinearLayout.
        target2.tvPrivacyPolicy = Utils.castView(view5, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
        this.viewPrivacyPolicy = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onViewClicked(p0);
            }
        });
        target2.parentL = Utils.findRequiredViewAsType(source, R.id.parentL, "field 'parentL'", RelativeLayout.class);
        target2.tvPurchase = Utils.findRequiredViewAsType(source, R.id.tvPurchase, "field 'tvPurchase'", TextView.class);
        target2.tvPurchase1 = Utils.findRequiredViewAsType(source, R.id.tvPurchase1, "field 'tvPurchase1'", TextView.class);
    }

    @Override
    public void unbind() {
        // Once target is nulled, a later call fails this check and reaches the exception below.
        HomeActivity target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.llAdvancedShapeBlur = null;
            target2.llayoutFreestyleBlur = null;
            target2.my_creation = null;
            target2.tvAdvancedShapeBlur = null;
            target2.tvFreestyleBlur = null;
            target2.tvMyCreation = null;
            target2.llayoutGoPremium = null;
            target2.tvPrivacyPolicy = null;
            target2.parentL = null;
            target2.tvPurchase = null;
            target2.tvPurchase1 = null;
            // Each listener closes over the activity, so removing the listeners stops the views
            // from holding a reference to it.
            this.viewAdvancedShapeBlur.setOnClickListener(null);
            this.viewAdvancedShapeBlur = null;
            this.viewFreestyleBlur.setOnClickListener(null);
            this.viewFreestyleBlur = null;
            this.viewMyCreation.setOnClickListener(null);
            this.viewMyCreation = null;
            this.viewGoPremium.setOnClickListener(null);
            this.viewGoPremium = null;
            this.viewPrivacyPolicy.setOnClickListener(null);
            this.viewPrivacyPolicy = null;
            return;
        }
        // Reached only when unbind is called again after a successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
