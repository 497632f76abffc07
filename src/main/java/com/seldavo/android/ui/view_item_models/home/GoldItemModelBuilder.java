/*
 * Defines the chained setter contract for the gold-app row: id, layout and span options, four
 * Epoxy lifecycle listeners, and the FirebaseAnalytics, Context, App and optional click-listener
 * values. Each method returns the builder, so calls can be chained in any order before the model
 * is added.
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
 * A Builder interface to ease constructing {@link GoldItemModel_}
 */
public interface GoldItemModelBuilder {

  /**
   * These id overloads all end in one long model id, taken from a string key, numbers, or a key
   * combined with a number.
   */
  GoldItemModelBuilder id(@Nullable CharSequence key);

  GoldItemModelBuilder id(long id1, long id2);

  GoldItemModelBuilder id(@Nullable Number... ids);

  GoldItemModelBuilder id(long id);

  GoldItemModelBuilder id(@Nullable CharSequence key, long id);

  GoldItemModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2s);

  GoldItemModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * The listener generics fix the callback to the concrete model and its GoldItemHolder.
   */
  GoldItemModelBuilder onBind(OnModelBoundListener<GoldItemModel_, GoldItemModel.GoldItemHolder> listener);

  GoldItemModelBuilder onUnbind(OnModelUnboundListener<GoldItemModel_, GoldItemModel.GoldItemHolder> listener);

  GoldItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<GoldItemModel_, GoldItemModel.GoldItemHolder> listener);

  GoldItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<GoldItemModel_, GoldItemModel.GoldItemHolder> listener);

  GoldItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  GoldItemModelBuilder firebaseAnalytics(@NotNull FirebaseAnalytics firebaseAnalytics);

  GoldItemModelBuilder context(@NotNull Context context);

  GoldItemModelBuilder app(@NotNull App app);

  /**
   * Only the click listener may be null.
   */
  GoldItemModelBuilder onAppItemClickListener(
      @org.jetbrains.annotations.Nullable OnItemClickListener<? super App> onAppItemClickListener);
}
