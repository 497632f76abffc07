/*
 * Declares the chained setters for a token account list item: identity, layout, lifecycle and
 * visibility listeners, span size, the AccountWallet to show, a Context and an optional account
 * listener. Each method returns the builder, and TokenItemModel_ implements each one by storing
 * the value and returning itself.
 */
package com.seldavo.android.ui.view_item_models.token;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.seldavo.android.adapters.accounts.AccountListener;
import com.seldavo.android.api.models.coins.AccountWallet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builder for TokenItemModel
 */
public interface TokenItemModelBuilder {
  /**
   * Every id form ends in one long id that Epoxy uses to track this item between builds, so each
   * item in a single build needs its own id.
   */
  TokenItemModelBuilder id(long id);

  TokenItemModelBuilder id(@androidx.annotation.Nullable Number... ids);

  TokenItemModelBuilder id(long id1, long id2);

  TokenItemModelBuilder id(@androidx.annotation.Nullable CharSequence key);

  TokenItemModelBuilder id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... otherKeys);

  TokenItemModelBuilder id(@androidx.annotation.Nullable CharSequence key, long id);

  /**
   * @param layoutRes R.layout for this model
   */
  TokenItemModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * The listener types name TokenItemModel_ and its TokenItemHolder, so callbacks get the concrete
   * model and holder.
   */
  TokenItemModelBuilder onBind(
      OnModelBoundListener<TokenItemModel_, TokenItemModel.TokenItemHolder> listener);

  TokenItemModelBuilder onUnbind(
      OnModelUnboundListener<TokenItemModel_, TokenItemModel.TokenItemHolder> listener);

  TokenItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TokenItemModel_, TokenItemModel.TokenItemHolder> listener);

  TokenItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TokenItemModel_, TokenItemModel.TokenItemHolder> listener);

  /**
   * @param spanSizeOverride A {@linkplain EpoxyModel.SpanSizeOverrideCallback}.
   */
  TokenItemModelBuilder spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * accountWallet and the account listener may be null, while the Context is marked not-null and
   * should be set before the model is added.
   */
  TokenItemModelBuilder accountWallet(@Nullable AccountWallet accountWallet);

  TokenItemModelBuilder context(@NotNull Context context);

  TokenItemModelBuilder onAccountClickListener(
      @Nullable AccountListener onAccountClickListener);
}
