/*
 * Declares the chained setters that configure one silver earn row: analytics instance, app, click
 * listener, id, layout, four listener kinds and span size. Each method returns the builder, so one
 * expression can set several properties. EarnSilverItemModel_ implements the interface and returns
 * itself from every method.
 */
package com.seldavo.android.ui.view_item_models.earn;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.libs.OnItemClickListener;
import com.seldavo.android.persistence.model.App;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EarnSilverItemModelBuilder {

  /**
   * Marked NotNull, so callers must pass an instance.
   */
  EarnSilverItemModelBuilder firebaseAnalytics(@NotNull FirebaseAnalytics firebaseAnalytics);

  /**
   * Both the app and the click listener may be null.
   */
  EarnSilverItemModelBuilder app(@Nullable App app);

  EarnSilverItemModelBuilder onItemClickListener(
      @Nullable OnItemClickListener<? super App> onItemClickListener);

  /**
   * The id overloads build the row's Epoxy id from a long, a list of numbers, two longs, a key,
   * several keys, or a key plus a long.
   */
  EarnSilverItemModelBuilder id(long id);

  EarnSilverItemModelBuilder id(@androidx.annotation.Nullable Number... ids);

  EarnSilverItemModelBuilder id(long id1, long id2);

  EarnSilverItemModelBuilder id(@androidx.annotation.Nullable CharSequence key);

  EarnSilverItemModelBuilder id(@androidx.annotation.Nullable CharSequence key1, @androidx.annotation.Nullable CharSequence... key2);

  EarnSilverItemModelBuilder id(@androidx.annotation.Nullable CharSequence key, long id);

  EarnSilverItemModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * The listener types name the concrete EarnSilverItemModel_ and its Holder, so callbacks get the
   * typed model and holder without casts.
   */
  EarnSilverItemModelBuilder onBind(
      OnModelBoundListener<EarnSilverItemModel_, EarnSilverItemModel.Holder> listener);

  EarnSilverItemModelBuilder onUnbind(
      OnModelUnboundListener<EarnSilverItemModel_, EarnSilverItemModel.Holder> listener);

  EarnSilverItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EarnSilverItemModel_, EarnSilverItemModel.Holder> listener);

  EarnSilverItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EarnSilverItemModel_, EarnSilverItemModel.Holder> listener);

  EarnSilverItemModelBuilder spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
