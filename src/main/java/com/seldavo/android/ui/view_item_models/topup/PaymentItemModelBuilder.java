/*
 * Declares the chained setters for one payment row in an Epoxy list. PaymentItemModel_ implements
 * each setter by storing the value and returning itself, so a caller can set the row's data, click
 * listener and id in one expression before adding the model to a controller.
 */
package com.seldavo.android.ui.view_item_models.topup;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.seldavo.android.adapters.payment.PaymentMethod;
import com.seldavo.android.libs.OnItemClickListener;

import org.jetbrains.annotations.NotNull;

public interface PaymentItemModelBuilder {
  PaymentItemModelBuilder context(@NotNull Context context);

  PaymentItemModelBuilder paymentMethod(@org.jetbrains.annotations.Nullable PaymentMethod paymentMethod);

  /**
   * The wildcard lets a listener written for PaymentMethod, or for any supertype of it, receive
   * clicks from this row.
   */
  PaymentItemModelBuilder onItemClickListener(
      @org.jetbrains.annotations.Nullable OnItemClickListener<? super PaymentMethod> onItemClickListener);

  /**
   * Each id overload feeds Epoxy's single model id. That id must stay the same for the same item
   * across builds so that diffing can match old and new rows.
   */
  PaymentItemModelBuilder id(@Nullable CharSequence key);

  PaymentItemModelBuilder id(@Nullable CharSequence key, long identifier);

  PaymentItemModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  PaymentItemModelBuilder id(long id);

  PaymentItemModelBuilder id(long id1, long id2);

  PaymentItemModelBuilder id(@Nullable Number... ids);

  PaymentItemModelBuilder layout(@LayoutRes int layoutRes);

  PaymentItemModelBuilder onBind(
      OnModelBoundListener<PaymentItemModel_, PaymentItemModel.PaymentHolder> listener);

  PaymentItemModelBuilder onUnbind(
      OnModelUnboundListener<PaymentItemModel_, PaymentItemModel.PaymentHolder> listener);

  PaymentItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentItemModel_, PaymentItemModel.PaymentHolder> listener);

  PaymentItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentItemModel_, PaymentItemModel.PaymentHolder> listener);

  PaymentItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback callback);
}
