package com.seldavo.android.ui.view_item_models.home;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface to ensure that the {@link CardViewContainerModel_} setters are type-safe. Use
 * {@link #id(CharSequence)} or {@link #id(long)} to set the id for the model.
 */
public interface CardViewContainerModelBuilder {
  /**
   * Sets the ID for the model.
   *
   * @param id the ID for the model
   * @return this builder to continue configuring the model
   */
  CardViewContainerModelBuilder id(long id);

  /**
   * Sets the ID for the model from two numbers.
   *
   * @param id1 the first number used to determine the ID
   * @param id2 the second number used to determine the ID
   * @return this builder to continue configuring the model
   */
  CardViewContainerModelBuilder id(long id1, long id2);

  /**
   * Sets the ID for the model.
   *
   * @param key a key used to generate the ID.
   * @return this builder to continue configuring the model
   */
  CardViewContainerModelBuilder id(@Nullable CharSequence key);

  /**
   * Sets the ID for the model. ID's must be
   * unique. Provide a key to use as the base of the ID, and an additional number which will be used
   * to ensure uniqueness.
   *
   * @param key a key used in conjunction with the number to determine the ID
   * @param id a number used in conjunction with the key to determine the ID
   * @return this builder to continue configuring the model
   */
  CardViewContainerModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Sets the ID for the model from a key and additional values.
   *
   * @param key a key used in conjunction with the suffixes to determine the ID
   * @param idSuffixes values used in conjunction with the key to determine the ID
   * @return this builder to continue configuring the model
   */
  CardViewContainerModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... idSuffixes);

  /**
   * Sets the ID for the model from several numbers.
   *
   * @param ids numbers used to determine the ID
   * @return this builder to continue configuring the model
   */
  CardViewContainerModelBuilder id(@Nullable Number... ids);

  /**
   * Sets the layout used by the model.
   *
   * @param layoutRes layout resource for the View that should be in this item.
   * @return this builder to continue configuring the model
   */
  CardViewContainerModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Sets the listener called when the model is bound.
   *
   * @param onModelBoundListener Model lifecycle listener that will be called when bound.
   * @return this builder to continue configuring the model
   */
  CardViewContainerModelBuilder onBind(
      OnModelBoundListener<CardViewContainerModel_, CardViewContainerModel.ViewHolder> onModelBoundListener);

  /**
   * Sets the listener called when the model is unbound.
   *
   * @param onModelUnboundListener Model lifecycle listener that will be called when unbound.
   * @return this builder to continue configuring the model
   */
  CardViewContainerModelBuilder onUnbind(
      OnModelUnboundListener<CardViewContainerModel_, CardViewContainerModel.ViewHolder> onModelUnboundListener);

  /**
   * Sets the listener called when the visibility state changes.
   *
   * @param onModelVisibilityStateChangedListener Model lifecycle listener that will be called when bound and the visibility state changes.
   * @return this builder to continue configuring the model
   */
  CardViewContainerModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CardViewContainerModel_, CardViewContainerModel.ViewHolder> onModelVisibilityStateChangedListener);

  /**
   * Sets the listener called when the visible part changes.
   *
   * @param onModelVisibilityChangedListener Model lifecycle listener that will be called when bound and the visibility percentage changes.
   * @return this builder to continue configuring the model
   */
  CardViewContainerModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CardViewContainerModel_, CardViewContainerModel.ViewHolder> onModelVisibilityChangedListener);

  /**
   * Sets the callback that overrides the model's span size.
   *
   * @param spanSizeCallback callback returning the span size
   * @return this builder to continue configuring the model
   */
  CardViewContainerModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
