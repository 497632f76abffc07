/*
 * Lists the chainable configuration calls for the app header list item. Beyond the shared
 * lifecycle, span, layout and id setters, it takes a title, a description and an optional header
 * click listener. AppHeaderModel_ implements it, and each call returns the builder so setup reads
 * as one expression.
 */
package com.seldavo.android.ui.view_item_models.home;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.seldavo.android.libs.OnItemClickListener;

import org.jetbrains.annotations.NotNull;

/**
 * A builder interface for {@link AppHeaderModel_}
 */
public interface AppHeaderModelBuilder {

    AppHeaderModelBuilder onBind(
            OnModelBoundListener<AppHeaderModel_, AppHeaderModel.ViewHolder> onModelBoundListener
    );

    AppHeaderModelBuilder onUnbind(
            OnModelUnboundListener<AppHeaderModel_, AppHeaderModel.ViewHolder> onModelUnboundListener
    );

    AppHeaderModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<AppHeaderModel_, AppHeaderModel.ViewHolder> onModelVisibilityStateChangedListener
    );

    AppHeaderModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<AppHeaderModel_, AppHeaderModel.ViewHolder> onModelVisibilityChangedListener
    );

    AppHeaderModelBuilder spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback
    );

    /**
     * title and description are marked not-null, so a header with no text should pass an empty
     * string, which is also what the model holds after reset.
     */
    AppHeaderModelBuilder title(
            @NotNull()
                    String title
    );

    AppHeaderModelBuilder description(
            @NotNull()
                    String description
    );

    /**
     * The click listener may be null. Its item type is fixed to Object, so a listener declared for
     * a narrower type such as App does not fit.
     */
    AppHeaderModelBuilder onHeaderClick(
            @org.jetbrains.annotations.Nullable()
                    OnItemClickListener<Object> onHeaderClick
    );

    AppHeaderModelBuilder id(@Nullable Number... ids);

    AppHeaderModelBuilder layout(@LayoutRes int layoutRes);

    AppHeaderModelBuilder id(long id);

    AppHeaderModelBuilder id(long id1, long id2);

    AppHeaderModelBuilder id(@Nullable CharSequence key);

    AppHeaderModelBuilder id(@Nullable CharSequence key1, long key2);

    AppHeaderModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

}
