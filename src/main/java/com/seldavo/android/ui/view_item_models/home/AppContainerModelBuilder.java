/*
 * Lists the chainable configuration calls for the app container list item. Each call returns the
 * builder, so a caller can set lifecycle listeners, span sizing, layout and identity in one
 * expression. AppContainerModel_ implements it and narrows every return type to itself, so chained
 * calls keep access to its own members.
 */
package com.seldavo.android.ui.view_item_models.home;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface for {@link AppContainerModel_}
 */
public interface AppContainerModelBuilder {

    AppContainerModelBuilder onBind(
            OnModelBoundListener<AppContainerModel_, AppContainerModel.ViewHolder> onModelBoundListener
    );

    AppContainerModelBuilder onUnbind(
            OnModelUnboundListener<AppContainerModel_, AppContainerModel.ViewHolder> onModelUnboundListener
    );

    AppContainerModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<AppContainerModel_, AppContainerModel.ViewHolder> onModelVisibilityStateChangedListener
    );

    /**
     * Unlike the state listener above, this one is handed the visible height and width both as
     * percentages and as pixels.
     */
    AppContainerModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<AppContainerModel_, AppContainerModel.ViewHolder> onModelVisibilityChangedListener
    );

    AppContainerModelBuilder spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback
    );

    /**
     * Each id overload sets the model's identity from a different mix of numbers and text keys.
     */
    AppContainerModelBuilder id(@Nullable Number... ids);

    AppContainerModelBuilder layout(@LayoutRes int layoutRes);

    AppContainerModelBuilder id(long id);

    AppContainerModelBuilder id(long id1, long id2);

    AppContainerModelBuilder id(@Nullable CharSequence key);

    AppContainerModelBuilder id(@Nullable CharSequence key1, long key2);

    AppContainerModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

}
