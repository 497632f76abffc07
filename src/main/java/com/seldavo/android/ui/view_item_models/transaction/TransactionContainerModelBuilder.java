/*
 * Declares the chained setters for an Epoxy model that shows a list of transactions.
 * TransactionContainerModel_ implements each setter by storing the value and returning itself, so
 * a caller can set the context, the transaction list and an id in one expression.
 */
package com.seldavo.android.ui.view_item_models.transaction;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.seldavo.android.database.entities.Transaction;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TransactionContainerModelBuilder {
  /**
   * The context may be null here, unlike in the payment row builder, while the transaction list is
   * marked as required.
   */
  TransactionContainerModelBuilder context(@Nullable Context context);

  TransactionContainerModelBuilder transactions(@NotNull List<Transaction> transactions);

  /**
   * Every id overload ends in the one Epoxy id. That id must stay stable for the same container
   * across builds so that diffing can match it.
   */
  TransactionContainerModelBuilder id(@androidx.annotation.Nullable CharSequence key);

  TransactionContainerModelBuilder id(@androidx.annotation.Nullable CharSequence key, long identifier);

  TransactionContainerModelBuilder id(@androidx.annotation.Nullable CharSequence key1,
      @androidx.annotation.Nullable CharSequence... key2);

  TransactionContainerModelBuilder id(long id);

  TransactionContainerModelBuilder id(long id1, long id2);

  TransactionContainerModelBuilder id(@androidx.annotation.Nullable Number... ids);

  TransactionContainerModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * The four listener setters are typed to the concrete model and its ViewHolder, so a callback
   * receives both without casts.
   */
  TransactionContainerModelBuilder onBind(
      OnModelBoundListener<TransactionContainerModel_, TransactionContainerModel.ViewHolder> listener);

  TransactionContainerModelBuilder onUnbind(
      OnModelUnboundListener<TransactionContainerModel_, TransactionContainerModel.ViewHolder> listener);

  TransactionContainerModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TransactionContainerModel_, TransactionContainerModel.ViewHolder> listener);

  TransactionContainerModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TransactionContainerModel_, TransactionContainerModel.ViewHolder> listener);

  TransactionContainerModelBuilder spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback callback);
}
