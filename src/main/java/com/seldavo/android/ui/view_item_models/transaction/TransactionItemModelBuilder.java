/*
 * Declares the chained setters for an Epoxy model of one transaction row. Each setter returns the
 * builder, so the transaction, id and callbacks can be set in a single expression before the model
 * is added to a controller.
 */
package com.seldavo.android.ui.view_item_models.transaction;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.seldavo.android.database.entities.Transaction;

public interface TransactionItemModelBuilder {
  /**
   * Nullable, so a row may be built without a transaction.
   */
  TransactionItemModelBuilder transaction(@org.jetbrains.annotations.Nullable Transaction transaction);

  /**
   * The id overloads all end in the one Epoxy id. That id must stay the same for the same
   * transaction across builds for diffing to match rows.
   */
  TransactionItemModelBuilder id(@Nullable CharSequence key);

  TransactionItemModelBuilder id(@Nullable CharSequence key, long identifier);

  TransactionItemModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  TransactionItemModelBuilder id(long id);

  TransactionItemModelBuilder id(long id1, long id2);

  TransactionItemModelBuilder id(@Nullable Number... ids);

  TransactionItemModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * The listener setters are typed to TransactionItemModel_ and its ViewHolder, so callbacks need
   * no casts.
   */
  TransactionItemModelBuilder onBind(
      OnModelBoundListener<TransactionItemModel_, TransactionItemModel.ViewHolder> listener);

  TransactionItemModelBuilder onUnbind(
      OnModelUnboundListener<TransactionItemModel_, TransactionItemModel.ViewHolder> listener);

  TransactionItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TransactionItemModel_, TransactionItemModel.ViewHolder> listener);

  TransactionItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TransactionItemModel_, TransactionItemModel.ViewHolder> listener);

  /**
   * A span-size callback for grid layouts; null is accepted.
   */
  TransactionItemModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback);
}
