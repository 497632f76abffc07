/*
 * Declares the chainable setter contract for the gold container row model: each method sets one
 * property and returns the builder, so several calls can be strung together before the model is
 * added to an Epoxy controller. The list of App items, the Context and the FirebaseAnalytics
 * instance are marked as required, while the item click listener may be null. The six id overloads
 * give the model its identity from numbers, strings or a mix of both. The bind, unbind and
 * visibility listeners are typed to the concrete GoldViewContainerModel_ and its
 * GoldViewContainerHolder, so callbacks get the model without casting.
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

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GoldViewContainerModelBuilder {
    GoldViewContainerModelBuilder apps(@NotNull List<App> apps);

    GoldViewContainerModelBuilder context(@NotNull Context context);

    GoldViewContainerModelBuilder firebaseAnalytics(@NotNull
        FirebaseAnalytics firebaseAnalytics);

    GoldViewContainerModelBuilder id(long id);

    GoldViewContainerModelBuilder id(long id, long id2);

    GoldViewContainerModelBuilder id(@Nullable CharSequence key);

    GoldViewContainerModelBuilder id(@Nullable CharSequence key, long id);

    /**
     * The key plus varargs form builds one identity from several string parts rather than from a
     * single key.
     */
    GoldViewContainerModelBuilder id(@Nullable CharSequence key, @Nullable
        CharSequence... otherKeys);

    GoldViewContainerModelBuilder id(@Nullable Number... ids);

    GoldViewContainerModelBuilder layout(@LayoutRes int layoutRes);

    GoldViewContainerModelBuilder onBind(
        OnModelBoundListener<GoldViewContainerModel_, GoldViewContainerModel.GoldViewContainerHolder> listener);

    /**
     * Nullable, unlike the three data setters, so a row can be configured without any reaction to
     * taps.
     */
    GoldViewContainerModelBuilder onItemClickListener(@org.jetbrains.annotations.Nullable
        OnItemClickListener<? super App> onItemClickListener);

    GoldViewContainerModelBuilder onUnbind(
        OnModelUnboundListener<GoldViewContainerModel_, GoldViewContainerModel.GoldViewContainerHolder> listener);

    GoldViewContainerModelBuilder onVisibilityChanged(
        OnModelVisibilityChangedListener<GoldViewContainerModel_, GoldViewContainerModel.GoldViewContainerHolder> listener);

    GoldViewContainerModelBuilder onVisibilityStateChanged(
        OnModelVisibilityStateChangedListener<GoldViewContainerModel_, GoldViewContainerModel.GoldViewContainerHolder> listener);

    GoldViewContainerModelBuilder spanSizeOverride(
        @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
