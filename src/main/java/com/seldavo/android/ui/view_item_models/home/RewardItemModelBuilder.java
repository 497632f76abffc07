/*
 * Declares the chainable setters of a reward item model: the reward and its click listener, both
 * of which accept null, plus the id, layout, span size and lifecycle-listener hooks, typed to
 * RewardItemModel_ and its ViewHolder.
 */
package com.seldavo.android.ui.view_item_models.home;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.seldavo.android.adapters.main.OnRewardClickListener;
import com.seldavo.android.database.entities.Reward;

public interface RewardItemModelBuilder {

  RewardItemModelBuilder layout(@LayoutRes int arg0);

  /**
   * The id overloads accept numbers, char sequences, or a char sequence combined with a number,
   * and each returns the builder.
   */
  RewardItemModelBuilder id(@Nullable CharSequence arg0);

  RewardItemModelBuilder id(long arg0);

  RewardItemModelBuilder id(@Nullable CharSequence arg0, long arg1);

  RewardItemModelBuilder id(@Nullable CharSequence arg0, @Nullable CharSequence... arg1);

  RewardItemModelBuilder id(@Nullable Number... arg0);

  RewardItemModelBuilder id(long arg0, long arg1);

  /**
   * Both reward-specific setters are marked nullable, so a model can be built with no reward or no
   * click listener.
   */
  RewardItemModelBuilder reward(@org.jetbrains.annotations.Nullable Reward reward);

  RewardItemModelBuilder onRewardClickListener(
      @org.jetbrains.annotations.Nullable OnRewardClickListener onRewardClickListener);

  /**
   * Lets a grid give this item a span size other than the default; null is accepted.
   */
  RewardItemModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

  /**
   * The listener types name RewardItemModel_ and its ViewHolder, so callbacks receive the concrete
   * model and holder.
   */
  RewardItemModelBuilder onBind(
      OnModelBoundListener<RewardItemModel_, RewardItemModel.ViewHolder> onModelBoundListener);

  RewardItemModelBuilder onUnbind(
      OnModelUnboundListener<RewardItemModel_, RewardItemModel.ViewHolder> onModelUnboundListener);

  RewardItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardItemModel_, RewardItemModel.ViewHolder> onModelVisibilityStateChangedListener);

  RewardItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardItemModel_, RewardItemModel.ViewHolder> onModelVisibilityChangedListener);

}
