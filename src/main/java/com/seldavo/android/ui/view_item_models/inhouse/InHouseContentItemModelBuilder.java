/*
 * Declares the chained setters used to configure an in-house content list item before it is added
 * to an Epoxy controller. Every method returns the builder, and InHouseContentItemModel_
 * implements each one by storing the value and returning itself. Configuration covers identity,
 * layout, lifecycle and visibility listeners, span size, the App being shown and an optional click
 * listener.
 */
package com.seldavo.android.ui.view_item_models.inhouse;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.seldavo.android.libs.OnItemClickListener;
import com.seldavo.android.persistence.model.App;

import org.jetbrains.annotations.NotNull;

/**
 * Builder for InHouseContentItemModel
 */
public interface InHouseContentItemModelBuilder {
  /**
   * The id forms all end in one long id per model, which Epoxy uses to match this item across list
   * rebuilds, so each item added in one build needs a distinct id.
   */
  InHouseContentItemModelBuilder id(long id);

  InHouseContentItemModelBuilder id(@Nullable Number... ids);

  InHouseContentItemModelBuilder id(long id1, long id2);

  InHouseContentItemModelBuilder id(@Nullable CharSequence key);

  InHouseContentItemModelBuilder id(@Nullable CharSequence key,
      @Nullable CharSequence... otherKeys);

  InHouseContentItemModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * @param layoutRes R.layout for this model
   */
  InHouseContentItemModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Listener types name InHouseContentItemModel_ and its ViewHolder, so callbacks receive the
   * concrete model.
   */
  InHouseContentItemModelBuilder onBind(
      OnModelBoundListener<InHouseContentItemModel_, InHouseContentItemModel.ViewHolder> listener);

  InHouseContentItemModelBuilder onUnbind(
      OnModelUnboundListener<InHouseContentItemModel_, InHouseContentItemModel.ViewHolder> listener);

  InHouseContentItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<InHouseContentItemModel_, InHouseContentItemModel.ViewHolder> listener);

  InHouseContentItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<InHouseContentItemModel_, InHouseContentItemModel.ViewHolder> listener);

  /**
   * @param spanSizeOverride A {@linkplain EpoxyModel.SpanSizeOverrideCallback}.
   */
  InHouseContentItemModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * The App to display is marked not-null, so set it before the model is added; the click listener
   * below may stay null.
   */
  InHouseContentItemModelBuilder content(@NotNull App content);

  InHouseContentItemModelBuilder onItemClickListener(
      @org.jetbrains.annotations.Nullable OnItemClickListener<? super App> onItemClickListener);
}
