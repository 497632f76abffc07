/*
 * Lists deals in a RecyclerView with three exclusive states: the list, an empty message and a
 * shimmer placeholder, each set by one show method. Deals passed in the arguments are shown at
 * once. Otherwise initializeView starts a GetXLoadDeals request for the stored country with this
 * fragment as listener, and the success, error and failure callbacks move the screen out of the
 * loading state. Each show method sets all three views, so a caller never has to undo the previous
 * state.
 */
package com.seldavo.android.fragments.deals;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.seldavo.android.R;
import com.seldavo.android.adapters.deals.DealsAdapter;
import com.seldavo.android.api.deals.GetXLoadDeals;
import com.seldavo.android.api.response.deals.Deal;
import com.seldavo.android.fragments.BaseFragment;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.views.FontedTextView;

import java.util.ArrayList;
import java.util.List;

public class DealsFragment extends BaseFragment implements GetXLoadDeals.Listener {

    public DealsAdapter dealsAdapter;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public FontedTextView noDealsText;

    public DealsFragment() {
        new ArrayList<>();
    }

    /**
     * Copies into an ArrayList because putSerializable needs a Serializable, which the List
     * interface does not promise. The copy also keeps later changes to the caller's list out of
     * the arguments.
     */
    public static DealsFragment newInstance(List<Deal> deals, String country) {
        ArrayList<Deal> dealList = new ArrayList<>(deals.size());
        dealList.addAll(deals);

        Bundle b = new Bundle();
        b.putSerializable("deals", dealList);
        b.putSerializable("country", country);

        DealsFragment fragment = new DealsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * With no deals key in the arguments, initializeView goes straight to the network request for
     * this country.
     */
    public static DealsFragment newInstance(String country) {
        Bundle b = new Bundle();
        b.putString("country", country);

        DealsFragment fragment = new DealsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public final void showDeals() {
        noDealsText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);
        // Stopping the animation pairs with the startShimmer call in showLoading.
        shimmerLayout.stopShimmer();
    }

    public final void showNoDeals() {
        noDealsText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.stopShimmer();
    }

    public final void showLoading() {
        noDealsText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_deals;
    }

    @Override
    public void initializeView(View view) {
        // A missing deals key becomes an empty list, so the adapter is never built with null and
        // the else branch below fetches from the network.
        ArrayList<Deal> dealList = (ArrayList<Deal>) getArguments().getSerializable("deals");
        if (getArguments().getSerializable("deals") == null)
            dealList = new ArrayList<>();

        recyclerView = view.findViewById(R.id.rv_xload_deals);
        shimmerLayout = view.findViewById(R.id.sfl_deals);
        noDealsText = view.findViewById(R.id.ftv_no_deals);
        dealsAdapter = new DealsAdapter(dealList);

        recyclerView.setAdapter(dealsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        if (!Validation.isEmpty(dealList)) {
            showDeals();
            dealsAdapter.addDeals(dealList);
        } else {
            String country = getArguments().getString("country");
            showLoading();
            // The loading state is shown before the request starts, and one of the three callbacks
            // below ends it.
            new GetXLoadDeals(context, country, this).execute();
        }
    }

    @Override
    public void onXLoadDealsSuccess(List<Deal> dealList) {
        // An empty result shows the empty message rather than a blank list.
        if (!Validation.isEmpty(dealList)) {
            dealsAdapter.addDeals(dealList);
            showDeals();
        } else showNoDeals();
    }

    @Override
    public void onXLoadDealsError(com.seldavo.android.api.Error error) {
        showNoDeals();
        // The error's message appears in a popup, while onXLoadDealsFailed only switches to the
        // empty state and shows nothing.
        new MessagePopup(this.context, error.getMessage()).show();
    }

    @Override
    public void onXLoadDealsFailed(Exception ex) {
        showNoDeals();
    }
}
