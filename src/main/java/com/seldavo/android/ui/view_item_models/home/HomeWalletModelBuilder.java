/*
 * Declares the chainable setters of the home wallet model, each returning the builder so calls can
 * be strung together; HomeWalletModel_ implements it and narrows each return type to itself.
 */
package com.seldavo.android.ui.view_item_models.home;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.seldavo.android.adapters.main.listener.OnWalletClickListener;
import com.seldavo.android.api.kyc.UserVerificationLevel;
import com.seldavo.android.persistence.model.Wallet;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HomeWalletModelBuilder {

  HomeWalletModelBuilder layout(@LayoutRes int arg0);

  /**
   * The id overloads cover numbers, char sequences, and a char sequence combined with a number.
   */
  HomeWalletModelBuilder id(@Nullable CharSequence arg0);

  HomeWalletModelBuilder id(long arg0);

  HomeWalletModelBuilder id(@Nullable CharSequence arg0, long arg1);

  HomeWalletModelBuilder id(@Nullable CharSequence arg0, @Nullable CharSequence... arg1);

  HomeWalletModelBuilder id(@Nullable Number... arg0);

  HomeWalletModelBuilder id(long arg0, long arg1);

  /**
   * The wallet list is marked non-null, while statusAndLevel and listener accept null.
   */
  HomeWalletModelBuilder wallets(@NotNull List<Wallet> wallets);

  HomeWalletModelBuilder statusAndLevel(@org.jetbrains.annotations.Nullable
      UserVerificationLevel statusAndLevel);

  HomeWalletModelBuilder listener(@org.jetbrains.annotations.Nullable OnWalletClickListener listener);

  HomeWalletModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

  /**
   * The listener types name HomeWalletModel_ and its ViewHolder, so callbacks receive the concrete
   * model rather than this interface.
   */
  HomeWalletModelBuilder onBind(
      OnModelBoundListener<HomeWalletModel_, HomeWalletModel.ViewHolder> onModelBoundListener);

  HomeWalletModelBuilder onUnbind(
      OnModelUnboundListener<HomeWalletModel_, HomeWalletModel.ViewHolder> onModelUnboundListener);

  HomeWalletModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HomeWalletModel_, HomeWalletModel.ViewHolder> onModelVisibilityStateChangedListener);

  HomeWalletModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<HomeWalletModel_, HomeWalletModel.ViewHolder> onModelVisibilityChangedListener);

}
