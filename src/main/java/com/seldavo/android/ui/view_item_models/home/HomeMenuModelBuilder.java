/*
 * Declares the chainable setter contract for the home menu model: each method sets one property
 * and returns the builder, so a whole model can be configured in one expression. It takes a
 * required list of HomeButton entries, an optional Context and an optional click listener that
 * accepts HomeButton or a supertype of it. The id overloads set the model's identity, and the
 * bind, unbind and visibility listeners are typed to HomeMenuModel_ and its HomeMenuHolder.
 */
package com.seldavo.android.ui.view_item_models.home;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.seldavo.android.libs.OnItemClickListener;
import com.seldavo.android.repository.home.HomeButton;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HomeMenuModelBuilder {
    HomeMenuModelBuilder buttons(@NotNull List<HomeButton> buttons);

    /**
     * Unlike the gold container builder, the context here may be null, so code in this model
     * cannot assume one was set.
     */
    HomeMenuModelBuilder context(@Nullable Context context);

    HomeMenuModelBuilder id(long id);

    HomeMenuModelBuilder id(long id, long id2);

    HomeMenuModelBuilder id(@androidx.annotation.Nullable CharSequence key);

    HomeMenuModelBuilder id(@androidx.annotation.Nullable CharSequence key, long id);

    HomeMenuModelBuilder id(@androidx.annotation.Nullable CharSequence key, @androidx.annotation.Nullable
        CharSequence... otherKeys);

    HomeMenuModelBuilder id(@androidx.annotation.Nullable Number... ids);

    HomeMenuModelBuilder layout(@LayoutRes int layoutRes);

    HomeMenuModelBuilder onBind(
        OnModelBoundListener<HomeMenuModel_, HomeMenuModel.HomeMenuHolder> listener);

    HomeMenuModelBuilder onItemClickListener(@Nullable
        OnItemClickListener<? super HomeButton> onItemClickListener);

    HomeMenuModelBuilder onUnbind(
        OnModelUnboundListener<HomeMenuModel_, HomeMenuModel.HomeMenuHolder> listener);

    HomeMenuModelBuilder onVisibilityChanged(
        OnModelVisibilityChangedListener<HomeMenuModel_, HomeMenuModel.HomeMenuHolder> listener);

    HomeMenuModelBuilder onVisibilityStateChanged(
        OnModelVisibilityStateChangedListener<HomeMenuModel_, HomeMenuModel.HomeMenuHolder> listener);

    HomeMenuModelBuilder spanSizeOverride(
        @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
