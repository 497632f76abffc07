/*
 * Fluent interface for configuring a CustomCarouselModel_. It covers listeners, Carousel sizing
 * and padding, child models, Epoxy ids and span size. Every method returns the builder, so calls
 * chain in any order before the model is added.
 */
package com.seldavo.android.ui.view_item_models.custom;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

/**
 * Chainable setters for CustomCarouselModel_, one per Carousel property the view inherits. Each
 * returns the builder, so one expression configures the whole carousel.
 */
public interface CustomCarouselModelBuilder {
  /**
   * The four listener setters receive the model and the CustomCarousel it is bound to.
   */
  CustomCarouselModelBuilder onBind(
      OnModelBoundListener<CustomCarouselModel_, CustomCarousel> listener);

  CustomCarouselModelBuilder onUnbind(
      OnModelUnboundListener<CustomCarouselModel_, CustomCarousel> listener);

  CustomCarouselModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CustomCarouselModel_, CustomCarousel> listener);

  CustomCarouselModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CustomCarouselModel_, CustomCarousel> listener);

  /**
   * Applied on every bind through the carousel's setHasFixedSize.
   */
  CustomCarouselModelBuilder hasFixedSize(boolean hasFixedSize);

  /**
   * numViewsToShowOnScreen and initialPrefetchItemCount are one group: setting one clears the
   * other.
   */
  CustomCarouselModelBuilder numViewsToShowOnScreen(float numViewsToShowOnScreen);

  CustomCarouselModelBuilder initialPrefetchItemCount(int initialPrefetchItemCount);

  /**
   * paddingRes, paddingDp and padding are one group: the last one set wins.
   */
  CustomCarouselModelBuilder paddingRes(@DimenRes int paddingRes);

  /**
   * When unset, the dp value holds Carousel.NO_VALUE_SET.
   */
  CustomCarouselModelBuilder paddingDp(@Dimension(unit = Dimension.DP) int paddingDp);

  CustomCarouselModelBuilder padding(@Nullable Carousel.Padding padding);

  /**
   * Required: adding the model without its child models throws.
   */
  CustomCarouselModelBuilder models(@NonNull List<? extends EpoxyModel<?>> models);

  /**
   * Each id overload sets the model's Epoxy id from one number, several numbers or text keys.
   * Epoxy diffs models by this id, so it must be unique within a controller.
   */
  CustomCarouselModelBuilder id(long id);

  CustomCarouselModelBuilder id(@Nullable Number... ids);

  CustomCarouselModelBuilder id(long id1, long id2);

  CustomCarouselModelBuilder id(@Nullable CharSequence key);

  CustomCarouselModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  CustomCarouselModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * A null callback leaves span sizing to the model's getSpanSize.
   */
  CustomCarouselModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
