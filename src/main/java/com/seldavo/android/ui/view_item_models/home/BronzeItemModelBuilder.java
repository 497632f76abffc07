/*
 * Lists the chainable configuration calls for the bronze app list item, whose holder is
 * BronzeItemModel.BronzeItemHolder. Beyond the shared lifecycle, span, layout and id setters, a
 * caller supplies the App to show, a Context, a FirebaseAnalytics instance and an optional click
 * listener. Each call returns the builder.
 */
package com.seldavo.android.ui.view_item_models.home;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.libs.OnItemClickListener;
import com.seldavo.android.persistence.model.App;

import org.jetbrains.annotations.NotNull;

/**
 * A builder interface for {@link BronzeItemModel_}
 */
public interface BronzeItemModelBuilder {

    BronzeItemModelBuilder onBind(
            OnModelBoundListener<BronzeItemModel_, BronzeItemModel.BronzeItemHolder> onModelBoundListener
    );

    BronzeItemModelBuilder onUnbind(
            OnModelUnboundListener<BronzeItemModel_, BronzeItemModel.BronzeItemHolder> onModelUnboundListener
    );

    BronzeItemModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<BronzeItemModel_, BronzeItemModel.BronzeItemHolder> onModelVisibilityStateChangedListener
    );

    BronzeItemModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<BronzeItemModel_, BronzeItemModel.BronzeItemHolder> onModelVisibilityChangedListener
    );

    BronzeItemModelBuilder spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback
    );

    /**
     * app, context and firebaseAnalytics are marked not-null, so each must be supplied with a real
     * instance.
     */
    BronzeItemModelBuilder app(
            @NotNull()
                    App app
    );

    BronzeItemModelBuilder context(
            @NotNull()
                    Context context
    );

    BronzeItemModelBuilder firebaseAnalytics(
            @NotNull()
                    FirebaseAnalytics firebaseAnalytics
    );

    /**
     * The wildcard accepts a listener for App or any supertype of it, so both
     * OnItemClickListener<App> and OnItemClickListener<Object> fit; the value may also be null.
     */
    BronzeItemModelBuilder onItemClickListener(
            @org.jetbrains.annotations.Nullable()
                    OnItemClickListener<? super App> onItemClickListener
    );

    /**
     * Each id overload sets the model's identity from numbers, text keys or a mix of both.
     */
    BronzeItemModelBuilder id(@Nullable Number... ids);

    BronzeItemModelBuilder layout(@LayoutRes int layoutRes);

    BronzeItemModelBuilder id(long id);

    BronzeItemModelBuilder id(long id1, long id2);

    BronzeItemModelBuilder id(@Nullable CharSequence key);

    BronzeItemModelBuilder id(@Nullable CharSequence key1, long key2);

    BronzeItemModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

}
