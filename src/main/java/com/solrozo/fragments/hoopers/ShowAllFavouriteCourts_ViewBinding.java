/*
 * Binds ShowAllFavouriteCourts to its layout with ButterKnife. The constructor finds the
 * RecyclerView and the cancel view, and each lookup throws if its view is missing. It routes
 * cancel clicks to onBackpressedHere; unbind clears the field and the listener.
 */
package com.solrozo.fragments.hoopers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;

public class ShowAllFavouriteCourts_ViewBinding implements Unbinder {
    private ShowAllFavouriteCourts target;

    private View txtCancel;

    @UiThread
    public ShowAllFavouriteCourts_ViewBinding(final ShowAllFavouriteCourts target, View source) {
        this.target = target;

        View view;
        target.rvFavouriteCourts = Utils.findRequiredViewAsType(source, R.id.rv_favourite_courts, "field 'rvFavouriteCourts'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onBackpressedHere'");
        txtCancel = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive right after an earlier
        // one, so a double tap pops back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackpressedHere(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowAllFavouriteCourts target = this.target;
        // Clearing target marks the binding as released, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFavouriteCourts = null;

        txtCancel.setOnClickListener(null);
        txtCancel = null;
    }
}
