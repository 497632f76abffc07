/*
 * Epoxy model for one transaction row. It adds to TransactionItemModel the chained builder
 * setters, four optional lifecycle listeners, and checks that a model stays unchanged once it is
 * in a controller. Every setter calls onMutation before storing its value and returns this, so
 * calls chain and a change made after the model was added can be caught. Epoxy calls
 * handlePreBind, then binds, then calls handlePostBind on the same instance, and later unbind and
 * the visibility callbacks; each one fires its listener when one is set. equals and hashCode cover
 * the transaction and whether each listener is set, and Epoxy's diffing compares models by them.
 */
package com.seldavo.android.ui.view_item_models.transaction;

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

import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! */
public class TransactionItemModel_ extends TransactionItemModel implements GeneratedModel<TransactionItemModel.ViewHolder>, TransactionItemModelBuilder {
  /**
   * Listeners are stored here. equals and hashCode look only at whether each one is set.
   */
  public OnModelBoundListener<TransactionItemModel_, ViewHolder> onBindListener_epoxyGeneratedModel;

  /**
   * Called from unbind after the parent class has released the holder; null means no callback.
   */
  public OnModelUnboundListener<TransactionItemModel_, ViewHolder> onUnbindListener_epoxyGeneratedModel;

  /**
   * Called with Epoxy's visibility state code before the parent class handles it.
   */
  public OnModelVisibilityStateChangedListener<TransactionItemModel_, ViewHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Receives the visible share and pixel size of the row, before the parent class handles them.
   */
  public OnModelVisibilityChangedListener<TransactionItemModel_, ViewHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added first and then registered for the checks made in handlePreBind and
    // handlePostBind.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TransactionItemModel_)) return false;
    // The base class's own comparison runs first, so two rows with different ids never count as
    // equal here.
    if (!super.equals(o)) return false;
    TransactionItemModel_ that = (TransactionItemModel_) o;
    // Only null against set is compared, so replacing one listener with another does not make the
    // models differ.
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
    // Transaction.equals decides, so a fresh copy of the same row keeps the models equal.
    if (transaction != null ? !transaction.equals(that.transaction) : that.transaction != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each set listener adds 1 before the next multiply, matching equals. With a super hash of 0
    // and only onUnbind set, the steps give 0, 1, 31 and 961.
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // A null transaction adds 0, the same as a missing listener, so a null transaction and an
    // empty one differ only through Transaction.hashCode.
    result = 31 * result + (transaction != null ? transaction.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the transaction is printed; listeners are left out, and the base class's fields follow
    // after the closing brace.
    return "TransactionItemModel_{"
        + "transaction=" + transaction
        + "}"
        + super.toString();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // Used whenever layout() was not called on this model.
    return com.seldavo.android.R.layout.view_holder_transaction_item;
  }

  @Override
  public ViewHolder createNewHolder() {
    // Epoxy asks for a fresh holder for each new view it inflates; the holder is reused for later
    // binds of recycled views.
    return new ViewHolder();
  }

  @Override
  public TransactionItemModel_ onBind(
      OnModelBoundListener<TransactionItemModel_, ViewHolder> listener) {
    // onMutation comes before the assignment so that a change to a model already added is caught
    // before it lands.
    onMutation();
    this.onBindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TransactionItemModel_ onUnbind(
      OnModelUnboundListener<TransactionItemModel_, ViewHolder> listener) {
    onMutation();
    this.onUnbindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TransactionItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TransactionItemModel_, ViewHolder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TransactionItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TransactionItemModel_, ViewHolder> listener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void handlePostBind(final ViewHolder object, int position) {
    // The bind listener runs before the check, so any edit it makes to the model is caught.
    if (onBindListener_epoxyGeneratedModel != null) {
      // The listener gets this model, the holder and the adapter position, in that order.
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ViewHolder object, int position) {
    // Binding must see the same state the model had when it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewHolder object) {
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The listener runs before the parent's handling, so it sees the callback first.
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewHolder object) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TransactionItemModel_ reset() {
    // Listeners and the transaction are cleared before super.reset.
    onBindListener_epoxyGeneratedModel = null;
    onUnbindListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onVisibilityChangedListener_epoxyGeneratedModel = null;
    this.transaction = null;
    // The base class then resets what it holds, and the model can be filled again as if new.
    super.reset();
    return this;
  }

  @Override
  public TransactionItemModel_ show() {
    // Overridden only so the call returns this subclass type and can be chained.
    super.show();
    return this;
  }

  @Override
  public TransactionItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TransactionItemModel_ hide() {
    super.hide();
    return this;
  }

  @Nullable
  public Transaction transaction() {
    // A plain read, so it does not call onMutation and is allowed at any time.
    return transaction;
  }

  @Override
  public TransactionItemModel_ transaction(@Nullable Transaction transaction) {
    // Kept by reference, like any Epoxy attribute; the row reads it again on every bind.
    onMutation();
    this.transaction = transaction;
    return this;
  }

  @Override
  public TransactionItemModel_ id(long id) {
    // Every id overload delegates to the base class and returns this, so an id call can sit
    // anywhere in a builder chain.
    super.id(id);
    return this;
  }

  @Override
  public TransactionItemModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TransactionItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TransactionItemModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TransactionItemModel_ id(@androidx.annotation.Nullable CharSequence key1,
      @androidx.annotation.Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public TransactionItemModel_ id(@androidx.annotation.Nullable CharSequence key, long identifier) {
    super.id(key, identifier);
    return this;
  }

  @Override
  public TransactionItemModel_ layout(@LayoutRes int layoutRes) {
    // Overrides getDefaultLayout for this one model only.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TransactionItemModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    // The callback decides how many grid spans the row takes; null keeps the default.
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(ViewHolder holder) {
    // The parent's unbind runs first, then the listener.
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }
}
