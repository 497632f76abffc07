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
 * A builder interface to ensure that the {@link FeaturedPartnerItemModel_} setters are type-safe. Use
 * {@link #id(CharSequence)} or {@link #id(long)} to set the id for the model.
 */
public interface FeaturedPartnerItemModelBuilder {
  /**
   * Sets the ID for the model.
   *
   * @param id the ID for the model
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder id(long id);

  /**
   * Sets the ID for the model from two numbers.
   *
   * @param id1 the first number used to determine the ID
   * @param id2 the second number used to determine the ID
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder id(long id1, long id2);

  /**
   * Sets the ID for the model.
   *
   * @param key a key used to generate the ID.
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder id(@Nullable CharSequence key);

  /**
   * Sets the ID for the model. ID's must be
   * unique. Provide a key to use as the base of the ID, and an additional number which will be used
   * to ensure uniqueness.
   *
   * @param key a key used in conjunction with the number to determine the ID
   * @param id a number used in conjunction with the key to determine the ID
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Sets the ID for the model from a key and additional values.
   *
   * @param key a key used in conjunction with the suffixes to determine the ID
   * @param idSuffixes values used in conjunction with the key to determine the ID
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... idSuffixes);

  /**
   * Sets the ID for the model from several numbers.
   *
   * @param ids numbers used to determine the ID
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder id(@Nullable Number... ids);

  /**
   * Sets the layout used by the model.
   *
   * @param layoutRes layout resource for the View that should be in this item.
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Sets the listener called when the model is bound.
   *
   * @param onModelBoundListener Model lifecycle listener that will be called when bound.
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder onBind(
      OnModelBoundListener<FeaturedPartnerItemModel_, FeaturedPartnerItemModel.FeaturedPartnerItemHolder> onModelBoundListener);

  /**
   * Sets the listener called when the model is unbound.
   *
   * @param onModelUnboundListener Model lifecycle listener that will be called when unbound.
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder onUnbind(
      OnModelUnboundListener<FeaturedPartnerItemModel_, FeaturedPartnerItemModel.FeaturedPartnerItemHolder> onModelUnboundListener);

  /**
   * Sets the listener called when the visibility state changes.
   *
   * @param onModelVisibilityStateChangedListener Model lifecycle listener that will be called when bound and the visibility state changes.
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FeaturedPartnerItemModel_, FeaturedPartnerItemModel.FeaturedPartnerItemHolder> onModelVisibilityStateChangedListener);

  /**
   * Sets the listener called when the visible part changes.
   *
   * @param onModelVisibilityChangedListener Model lifecycle listener that will be called when bound and the visibility percentage changes.
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<FeaturedPartnerItemModel_, FeaturedPartnerItemModel.FeaturedPartnerItemHolder> onModelVisibilityChangedListener);

  /**
   * Sets the callback that overrides the model's span size.
   *
   * @param spanSizeCallback callback returning the span size
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Sets the analytics instance used by the model.
   *
   * @param firebaseAnalytics the analytics instance
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder firebaseAnalytics(@NotNull FirebaseAnalytics firebaseAnalytics);

  /**
   * Sets the context used by the model.
   *
   * @param context the context
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder context(@NotNull Context context);

  /**
   * Sets the featured partner shown by the model.
   *
   * @param featuredPartner the featured partner app
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder featuredPartner(@NotNull App featuredPartner);

  /**
   * Sets the click listener of the model.
   *
   * @param onItemClickListener Listener to be notified when this item is clicked.
   * @return this builder to continue configuring the model
   */
  FeaturedPartnerItemModelBuilder onItemClickListener(
      @org.jetbrains.annotations.Nullable OnItemClickListener<? super App> onItemClickListener);
}
