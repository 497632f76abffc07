/*
 * Declares the chainable setters through which callers configure a silver list item: its Epoxy id,
 * the values it uses, its click handling, span size, layout and lifecycle callbacks. Every method
 * returns the builder, and SilverItemModel_ implements each one with itself as the return type.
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

public interface SilverItemModelBuilder {
  /**
   * Epoxy turns any of these id forms into one id, so the same item should get the same arguments
   * on every build to be recognised as unchanged.
   */
  SilverItemModelBuilder id(long id);

  SilverItemModelBuilder id(long id1, long id2);

  SilverItemModelBuilder id(@Nullable CharSequence key);

  SilverItemModelBuilder id(@Nullable Number... ids);

  SilverItemModelBuilder id(@Nullable CharSequence s, long l);

  SilverItemModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  SilverItemModelBuilder firebaseAnalytics(@NotNull FirebaseAnalytics firebaseAnalytics);

  SilverItemModelBuilder context(@NotNull Context context);

  SilverItemModelBuilder app(@NotNull App app);

  /**
   * Accepts a listener for App or for any supertype of App, or null for no click handling.
   */
  SilverItemModelBuilder onItemClickListener(
      @org.jetbrains.annotations.Nullable OnItemClickListener<? super App> onItemClickListener);

  SilverItemModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * The callback types name SilverItemModel_ and its holder, so a callback receives the concrete
   * model and holder without a cast.
   */
  SilverItemModelBuilder onBind(
      OnModelBoundListener<SilverItemModel_, SilverItemModel.SilverItemHolder> onBind);

  SilverItemModelBuilder onUnbind(
      OnModelUnboundListener<SilverItemModel_, SilverItemModel.SilverItemHolder> onUnbind);

  SilverItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SilverItemModel_, SilverItemModel.SilverItemHolder> onVisibilityStateChanged);

  SilverItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SilverItemModel_, SilverItemModel.SilverItemHolder> onVisibilityChanged);

  SilverItemModelBuilder layout(@LayoutRes int layoutRes);
}
