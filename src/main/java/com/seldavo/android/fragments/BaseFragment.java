/*
 * Template for fragments: onCreateView inflates the layout id a subclass supplies, and
 * onViewCreated then caches the context, builds one LoadingPopup and hands the root view to the
 * subclass's initializeView. The loader helpers and subclasses rely on that order, since the
 * context and loadingPopup fields stay null until onViewCreated has run.
 */
package com.seldavo.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seldavo.android.activities.Activities;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.popups.LoadingPopup;
import com.seldavo.android.libs.utilities.InternetUtils;

public abstract class BaseFragment extends Fragment {

    public LoadingPopup loadingPopup;
    public Context context;

    public abstract int getLayoutResourceId();

    public abstract void initializeView(View v);

    /**
     * Creates the popup at most once per fragment instance; later calls keep the existing one.
     */
    public final void ensureLoadingPopup() {
        if (loadingPopup == null) {
            loadingPopup = new LoadingPopup(context);
        }
    }

    public void checkInternetConnectivity() {
        if (!InternetUtils.isConnected(getContext())) {
            Activities.openNoInternet(getActivity());
        }
    }

    /**
     * Silently does nothing if called before onViewCreated, because loadingPopup is still null
     * then.
     */
    public void showLoader(String message) {
        if (loadingPopup != null) {
            loadingPopup.setMessage(message);
            loadingPopup.show();
        }
    }

    public void closeLoader() {
        if (loadingPopup != null) {
            loadingPopup.close();
        }
    }

    public User getUser() {
        return UserManager.getUser();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context must be stored before ensureLoadingPopup, which passes it to the
        // LoadingPopup constructor, and before initializeView, where subclasses use it.
        this.context = getContext();
        ensureLoadingPopup();
        initializeView(view);
    }
}
