/*
 * Concrete model for one account wallet item: it extends TokenItemModel with the GeneratedModel
 * bind hooks and the TokenItemModelBuilder setters. A caller sets context, accountWallet and the
 * optional account listener through setters that each call onMutation() first, then adds the model
 * to a controller, and addTo records its state. Epoxy then runs handlePreBind, the base bind and
 * handlePostBind. Both hooks check the recorded state, and the post-bind, unbind and visibility
 * paths forward to optional listeners. equals and hashCode over context, wallet and listener
 * decide whether a rebuilt item counts as changed.
 */
package com.seldavo.android.ui.view_item_models.token;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.seldavo.android.adapters.accounts.AccountListener;
import com.seldavo.android.api.models.coins.AccountWallet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TokenItemModel_ extends TokenItemModel implements GeneratedModel<TokenItemModel.TokenItemHolder>, TokenItemModelBuilder {
  /**
   * Optional lifecycle listeners, null until set and cleared by reset(). equals and hashCode look
   * only at whether each one is present.
   */
  public OnModelBoundListener<TokenItemModel_, TokenItemModel.TokenItemHolder> onBindListener_epoxyGeneratedModel;

  public OnModelUnboundListener<TokenItemModel_, TokenItemModel.TokenItemHolder> onUnbindListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<TokenItemModel_, TokenItemModel.TokenItemHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<TokenItemModel_, TokenItemModel.TokenItemHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public TokenItemModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Saves the state at add time; both bind hooks later compare the model against it.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TokenItemModel_)) return false;
    if (!super.equals(o)) return false;
    TokenItemModel_ that = (TokenItemModel_) o;
    // Listener presence is all that is compared, so replacing one non-null bound listener with
    // another leaves two models equal and does not by itself count as a change.
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // All three data fields are compared with equals, in the same order hashCode mixes them, so
    // equal models always hash alike.
    if (context != null ? !context.equals(that.context) : that.context != null) {
      return false;
    }
    if (accountWallet != null ? !accountWallet.equals(that.accountWallet) : that.accountWallet != null) {
      return false;
    }
    if (onAccountClickListener != null ? !onAccountClickListener.equals(that.onAccountClickListener) : that.onAccountClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // With all four listeners set and the three data fields null, the result is (((h*31 + 1)*31 +
    // 1)*31 + 1)*31 + 1, then times 31^3, in wrapping int arithmetic, where h is super.hashCode().
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (accountWallet != null ? accountWallet.hashCode() : 0);
    result = 31 * result + (onAccountClickListener != null ? onAccountClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists context, wallet and account listener ahead of the base string; the lifecycle listeners
    // are omitted.
    return "TokenItemModel_{" +
        "context=" + context +
        ", accountWallet=" + accountWallet +
        ", onAccountClickListener=" + onAccountClickListener +
        "}" + super.toString();
  }

  @Override
  public TokenItemModel.TokenItemHolder createNewHolder() {
    // Gives Epoxy a new holder whenever it creates a view for this model.
    return new TokenItemModel.TokenItemHolder();
  }

  @Override
  public void handlePostBind(TokenItemModel.TokenItemHolder object, int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The check follows the bound listener, so edits made inside that listener are reported as
    // changes during bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final TokenItemModel.TokenItemHolder object,
      final int position) {
    // Reports setters called after addTo but before this item was bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public TokenItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public TokenItemModel_ accountWallet(@Nullable AccountWallet accountWallet) {
    // Null is allowed. A wallet that is not equal to the previous one makes the model unequal, so
    // Epoxy treats the item as changed.
    onMutation();
    this.accountWallet = accountWallet;
    return this;
  }

  /**
   * @return the current value of {@link #accountWallet(AccountWallet)} which you set in your model.
   * This property is optional, so it will be null if you didn't set it.
   */
  @Nullable
  public AccountWallet accountWallet() {
    return accountWallet;
  }

  @Override
  public TokenItemModel_ context(@NotNull Context context) {
    // onMutation() runs before every field write so Epoxy can refuse edits to a model that a
    // controller already holds.
    onMutation();
    this.context = context;
    return this;
  }

  /**
   * Returns the current value of the field which you declared in your EpoxyModel class (holding
   * the current state you're presenting to the user).
   */
  @NotNull
  public Context context() {
    return context;
  }

  @Override
  public TokenItemModel_ onBind(
      OnModelBoundListener<TokenItemModel_, TokenItemModel.TokenItemHolder> listener) {
    onMutation();
    this.onBindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TokenItemModel_ onAccountClickListener(
      @Nullable AccountListener onAccountClickListener) {
    onMutation();
    // May be null. A listener that is not equal to the previous one changes equals and hashCode,
    // unlike the lifecycle listeners.
    this.onAccountClickListener = onAccountClickListener;
    return this;
  }

  /**
   * @return the current value of {@link #onAccountClickListener(AccountListener)} which you set in your model.
   * This property is optional, so it will be null if you didn't set it.
   */
  @Nullable
  public AccountListener onAccountClickListener() {
    return onAccountClickListener;
  }

  @Override
  public TokenItemModel_ onUnbind(
      OnModelUnboundListener<TokenItemModel_, TokenItemModel.TokenItemHolder> listener) {
    onMutation();
    this.onUnbindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TokenItemModel_ reset() {
    // Clears the listeners and all three data fields before super.reset() clears the base state,
    // so the model can be configured again from scratch.
    this.onBindListener_epoxyGeneratedModel = null;
    this.onUnbindListener_epoxyGeneratedModel = null;
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onVisibilityChangedListener_epoxyGeneratedModel = null;
    this.context = null;
    this.accountWallet = null;
    this.onAccountClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public TokenItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TokenItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public TokenItemModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(TokenItemModel.TokenItemHolder holder) {
    // The base unbind runs before the unbound listener, which therefore sees the holder
    // afterwards.
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // The layout used unless layout(int) sets another.
    return com.seldavo.android.R.layout.item_coins_account;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TokenItemModel.TokenItemHolder object) {
    // The optional listener is called before the base handling in both visibility callbacks.
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TokenItemModel.TokenItemHolder object) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TokenItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TokenItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TokenItemModel_, TokenItemModel.TokenItemHolder> listener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TokenItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TokenItemModel_, TokenItemModel.TokenItemHolder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TokenItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Every id overload forwards to the base and returns this as TokenItemModel_, so chains keep
   * reaching the setters declared here.
   */
  @Override
  public TokenItemModel_ id(@androidx.annotation.Nullable Number... _epoxyIdHashCodes) {
    super.id(_epoxyIdHashCodes);
    return this;
  }

  @Override
  public TokenItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TokenItemModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TokenItemModel_ id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public TokenItemModel_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
