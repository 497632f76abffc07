/*
 * Holds the data for an Epoxy row that contains a list of transactions and records the chained
 * builder calls as model state. Unlike in the payment row, the context is kept by the parent and
 * reached only through setContext and getContext, while the transaction list is a field written
 * directly. Every setter calls onMutation, and addTo records the state once the model joins a
 * controller. handlePreBind and handlePostBind compare against that record. equals and hashCode
 * take in the context, the list and whether each Epoxy callback is set, which decides when Epoxy
 * rebinds the row.
 */
package com.seldavo.android.ui.view_item_models.transaction;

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
import com.seldavo.android.database.entities.Transaction;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! */
public class TransactionContainerModel_ extends TransactionContainerModel implements GeneratedModel<TransactionContainerModel.ViewHolder>, TransactionContainerModelBuilder {
  /**
   * Optional callbacks. equals and hashCode see only whether each is null, so a new callback
   * object on every build does not mark the model as changed.
   */
  public OnModelBoundListener<TransactionContainerModel_, ViewHolder> onBindListener_epoxyGeneratedModel;

  public OnModelUnboundListener<TransactionContainerModel_, ViewHolder> onUnbindListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<TransactionContainerModel_, ViewHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<TransactionContainerModel_, ViewHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The model is added to the controller before its state is recorded for the later bind-time
   * checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TransactionContainerModel_)) return false;
    if (!super.equals(o)) return false;
    TransactionContainerModel_ that = (TransactionContainerModel_) o;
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
    // The context is read through getContext because the parent holds it.
    if (getContext() != null ? !getContext().equals(that.getContext()) : that.getContext() != null) {
      return false;
    }
    // The list is compared with its own equals, which for a List means the same size and equal
    // elements in the same order. A new list holding equal transactions therefore keeps the model
    // equal.
    if (transactions != null ? !transactions.equals(that.transactions) : that.transactions != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows the same pattern as equals: 1 or 0 per callback, then each value's hash. With a
    // parent hash of 0, only the bind callback set and the rest null, the result is 31^5 =
    // 28629151.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getContext() != null ? getContext().hashCode() : 0);
    result = 31 * result + (transactions != null ? transactions.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TransactionContainerModel_{"
        + "context=" + getContext()
        + ", transactions=" + transactions
        + "}"
        + super.toString();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    return com.seldavo.android.R.layout.view_holder_transaction_container;
  }

  /**
   * Stores the value through the parent's setter after onMutation; null is accepted.
   */
  @Override
  public TransactionContainerModel_ context(@Nullable Context context) {
    onMutation();
    super.setContext(context);
    return this;
  }

  @Override
  public ViewHolder createNewHolder() {
    return new ViewHolder();
  }

  @Override
  public TransactionContainerModel_ onBind(
      OnModelBoundListener<TransactionContainerModel_, ViewHolder> listener) {
    onMutation();
    this.onBindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TransactionContainerModel_ onUnbind(
      OnModelUnboundListener<TransactionContainerModel_, ViewHolder> listener) {
    onMutation();
    this.onUnbindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TransactionContainerModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TransactionContainerModel_, ViewHolder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TransactionContainerModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TransactionContainerModel_, ViewHolder> listener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The bind callback runs before validation, so a change it makes to the model is reported with
   * the bind-call message.
   */
  @Override
  public void handlePostBind(final ViewHolder object, int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Reports, with its message, any change to the model made between addTo and this bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ViewHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewHolder object) {
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * The optional callback gets the new visibility state before the parent handler does.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewHolder object) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Clears the callbacks, the context (through the parent setter) and the list, then lets the
   * parent reset its own state, so the object can be filled again.
   */
  @Override
  public TransactionContainerModel_ reset() {
    onBindListener_epoxyGeneratedModel = null;
    onUnbindListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setContext(null);
    this.transactions = null;
    super.reset();
    return this;
  }

  @Override
  public TransactionContainerModel_ show() {
    super.show();
    return this;
  }

  @Override
  public TransactionContainerModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TransactionContainerModel_ hide() {
    super.hide();
    return this;
  }

  @Nullable
  public Context context() {
    return super.getContext();
  }

  /**
   * Returns the stored list as it is, typed with a wildcard so callers can read Transaction
   * elements but cannot add them.
   */
  @NotNull
  public List<? extends Transaction> transactions() {
    return transactions;
  }

  /**
   * Stores the caller's list itself, not a copy, so later edits to that list show up in equals and
   * hashCode.
   */
  @Override
  public TransactionContainerModel_ transactions(@NotNull List<Transaction> transactions) {
    onMutation();
    this.transactions = transactions;
    return this;
  }

  /**
   * The id overloads delegate to the parent, which holds the single long id, and return this type
   * for chaining.
   */
  @Override
  public TransactionContainerModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TransactionContainerModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TransactionContainerModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TransactionContainerModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TransactionContainerModel_ id(@androidx.annotation.Nullable CharSequence key1,
      @androidx.annotation.Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public TransactionContainerModel_ id(@androidx.annotation.Nullable CharSequence key, long identifier) {
    super.id(key, identifier);
    return this;
  }

  /**
   * Overrides the resource from getDefaultLayout for this one model.
   */
  @Override
  public TransactionContainerModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TransactionContainerModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * The parent unbind runs first; the optional callback then gets the holder.
   */
  @Override
  public void unbind(ViewHolder holder) {
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }
}
