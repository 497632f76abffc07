/*
 * Concrete Epoxy model for the home wallet row, adding chainable setters for the wallet list, the
 * verification level and a click listener, four optional lifecycle listeners, and value-based
 * equals and hashCode. The wallet list and statusAndLevel go through the base class's setters and
 * getters, so any logic in those accessors applies here too; listener is written directly to its
 * field. Each setter calls onMutation first, and after addTo the bind hooks compare the model's
 * state with the state recorded when it was added. reset puts every value back to empty or null
 * before the base reset runs.
 */
package com.seldavo.android.ui.view_item_models.home;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.seldavo.android.adapters.main.listener.OnWalletClickListener;
import com.seldavo.android.api.kyc.UserVerificationLevel;
import com.seldavo.android.persistence.model.Wallet;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeWalletModel_ extends HomeWalletModel implements GeneratedModel<HomeWalletModel.ViewHolder>, HomeWalletModelBuilder {
  /**
   * Optional callbacks, each invoked only when non-null; equality counts only whether each one is
   * set.
   */
  public OnModelBoundListener<HomeWalletModel_, HomeWalletModel.ViewHolder> boundListener;
  public OnModelUnboundListener<HomeWalletModel_, HomeWalletModel.ViewHolder> unboundListener;
  public OnModelVisibilityStateChangedListener<HomeWalletModel_, HomeWalletModel.ViewHolder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<HomeWalletModel_, HomeWalletModel.ViewHolder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // Registers with the controller, then records the current state so that handlePreBind and
    // handlePostBind can detect later changes.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public HomeWalletModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HomeWalletModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HomeWalletModel_ id(@androidx.annotation.Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public HomeWalletModel_ id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HomeWalletModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HomeWalletModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HomeWalletModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HomeWalletModel_ wallets(@NotNull List<Wallet> wallets) {
    // The value goes through the base setter, so wallets(), toString, equals and hashCode all read
    // it back through getWallets().
    onMutation();
    super.setWallets(wallets);
    return this;
  }

  @Override
  public HomeWalletModel_ statusAndLevel(
      @Nullable UserVerificationLevel statusAndLevel) {
    // null is accepted here and is also the value reset() stores.
    onMutation();
    super.setStatusAndLevel(statusAndLevel);
    return this;
  }

  @Override
  public HomeWalletModel_ listener(@Nullable OnWalletClickListener listener) {
    onMutation();
    // Unlike the two setters above, the listener is assigned straight to the field, and the
    // accessor reads the field back.
    this.listener = listener;
    return this;
  }

  @Override
  public HomeWalletModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HomeWalletModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeWalletModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public HomeWalletModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public HomeWalletModel_ onBind(
      OnModelBoundListener<HomeWalletModel_, HomeWalletModel.ViewHolder> onModelBoundListener) {
    // Setting a lifecycle listener is also a mutation, because equals and hashCode include whether
    // each listener is present.
    onMutation();
    this.boundListener = onModelBoundListener;
    return this;
  }

  @Override
  public HomeWalletModel_ onUnbind(
      OnModelUnboundListener<HomeWalletModel_, HomeWalletModel.ViewHolder> onModelUnboundListener) {
    onMutation();
    this.unboundListener = onModelUnboundListener;
    return this;
  }

  @Override
  public HomeWalletModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HomeWalletModel_, HomeWalletModel.ViewHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.visibilityStateChangedListener = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public HomeWalletModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HomeWalletModel_, HomeWalletModel.ViewHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.visibilityChangedListener = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public HomeWalletModel_ reset() {
    // The lifecycle listeners are cleared first, then the values set through the builder.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    // Resets through the setters; wallets is not-null, so it is cleared to an empty list.
    super.setWallets(Collections.<Wallet>emptyList());
    super.setStatusAndLevel(null);
    this.listener = null;
    // The base reset runs last, after every value this class sets is cleared.
    super.reset();
    return this;
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // Layout resource used unless layout(int) has supplied another one.
    return com.seldavo.android.R.layout.home_wallet_layout;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final HomeWalletModel.ViewHolder object,
      final int position) {
    // Fails with this message if the state changed between addTo and the start of binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final HomeWalletModel.ViewHolder object, int position) {
    // The bound listener runs before the check, so a change made by the listener during binding is
    // caught.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(HomeWalletModel.ViewHolder object) {
    // The base unbind finishes before the unbound listener is told.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HomeWalletModel.ViewHolder object) {
    // The listener is called before the base handler, and onVisibilityChanged keeps the same
    // order.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, HomeWalletModel.ViewHolder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @NotNull
  public List<Wallet> wallets() {
    // Reads through the superclass getter, so it returns whatever setWallets stored, an empty list
    // after reset().
    return super.getWallets();
  }

  @Nullable
  public UserVerificationLevel statusAndLevel() {
    // Read through the base getter, so the value matches whatever setStatusAndLevel last stored.
    return super.getStatusAndLevel();
  }

  @Nullable
  public OnWalletClickListener listener() {
    return listener;
  }

  @Override
  public ViewHolder createNewHolder() {
    return new ViewHolder();
  }

  @Override
  public String toString() {
    // The wallet list and status are read through the getters, and super.toString() is appended
    // after the closing brace.
    return "HomeWalletModel_{"
        + "wallets=" + getWallets()
        + ", statusAndLevel=" + getStatusAndLevel()
        + ", listener=" + listener
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof HomeWalletModel_)) return false;
    // instanceof and super.equals must both pass before this class's values are compared.
    if (!super.equals(o)) return false;
    HomeWalletModel_ that = (HomeWalletModel_) o;
    // Listeners are compared by presence only, so replacing one non-null listener with another
    // leaves two models equal.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
      return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    // The wallet lists are compared with List.equals, element by element in order, so equal
    // wallets in the same order match even when the lists are different objects.
    if (getWallets() != null ? !getWallets().equals(that.getWallets()) : that.getWallets() != null) return false;
    if (getStatusAndLevel() != null ? !getStatusAndLevel().equals(that.getStatusAndLevel()) : that.getStatusAndLevel() != null) return false;
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and adds 1 for a set listener or 0 for an unset one; for example,
    // a base hash of 2 with only boundListener set gives 2*31+1 = 63 before the remaining terms
    // are folded in the same way.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (getWallets() != null ? getWallets().hashCode() : 0);
    result = 31 * result + (getStatusAndLevel() != null ? getStatusAndLevel().hashCode() : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    return result;
  }
}
