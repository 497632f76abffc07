/*
 * Holds the data for one payment row of an Epoxy list and turns the chained builder calls into
 * stored state. Each setter calls onMutation before writing. addTo records the model's state when
 * it joins a controller, and handlePreBind and handlePostBind compare against that record to
 * report any later change. equals and hashCode cover the context, the payment method, the click
 * listener and whether each Epoxy callback is present; Epoxy's diffing relies on them to decide
 * whether a row must be rebound.
 */
package com.seldavo.android.ui.view_item_models.topup;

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
import com.seldavo.android.adapters.payment.PaymentMethod;
import com.seldavo.android.libs.OnItemClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify! */
public class PaymentItemModel_ extends PaymentItemModel implements GeneratedModel<PaymentItemModel.PaymentHolder>, PaymentItemModelBuilder {
  /**
   * Optional callback run after each bind. Only its presence, not its identity, takes part in
   * equals and hashCode.
   */
  public OnModelBoundListener<PaymentItemModel_, PaymentHolder> onBindListener_epoxyGeneratedModel;

  /**
   * Like the bind callback, these three are compared only by whether they are null, so passing a
   * new lambda on every build does not make the model look changed.
   */
  public OnModelUnboundListener<PaymentItemModel_, PaymentHolder> onUnbindListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<PaymentItemModel_, PaymentHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<PaymentItemModel_, PaymentHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * super.addTo places the model in the controller first. addWithDebugValidation then records its
   * state, which the checks in handlePreBind and handlePostBind later compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The instanceof check rejects other model types before the parent comparison of the fields
    // the parent class keeps.
    if (!(o instanceof PaymentItemModel_)) return false;
    if (!super.equals(o)) return false;
    PaymentItemModel_ that = (PaymentItemModel_) o;
    // Two models differ here only if one has a callback and the other has none; two different
    // non-null callbacks count as equal.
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
    if (context != null ? !context.equals(that.context) : that.context != null) {
      return false;
    }
    if (paymentMethod != null ? !paymentMethod.equals(that.paymentMethod) : that.paymentMethod != null) {
      return false;
    }
    // Unlike the callbacks above, the click listener is compared with its own equals. Two distinct
    // listener objects without an equals override therefore make the models unequal.
    if (onItemClickListener != null ? !onItemClickListener.equals(that.onItemClickListener) : that.onItemClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds each field in with the multiply-by-31 step, using 1 or 0 for the callbacks so it
    // agrees with equals. For example, with a parent hash of 0, only the bind callback set and
    // every other field null, the result is 31^6 = 887503681.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (paymentMethod != null ? paymentMethod.hashCode() : 0);
    result = 31 * result + (onItemClickListener != null ? onItemClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentItemModel_{"
        + "context=" + context
        + ", paymentMethod=" + paymentMethod
        + ", onItemClickListener=" + onItemClickListener
        + "}"
        + super.toString();
  }

  /**
   * Layout used when layout() has not been called with another resource.
   */
  @Override
  @LayoutRes
  public int getDefaultLayout() {
    return com.seldavo.android.R.layout.view_holder_payment_topup;
  }

  /**
   * onMutation runs before the write so that a change made after the model was added to a
   * controller can be detected.
   */
  @Override
  public PaymentItemModel_ context(@NotNull Context context) {
    onMutation();
    this.context = context;
    return this;
  }

  @Override
  public PaymentHolder createNewHolder() {
    return new PaymentHolder();
  }

  @Override
  public PaymentItemModel_ onBind(
      OnModelBoundListener<PaymentItemModel_, PaymentHolder> listener) {
    onMutation();
    this.onBindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PaymentItemModel_ onUnbind(
      OnModelUnboundListener<PaymentItemModel_, PaymentHolder> listener) {
    onMutation();
    this.onUnbindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PaymentItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaymentItemModel_, PaymentHolder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public PaymentItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PaymentItemModel_, PaymentHolder> listener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The bind callback runs before the check, so a callback that changes the model is itself caught
   * by the validation.
   */
  @Override
  public void handlePostBind(final PaymentHolder object, int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Runs before the view is bound and reports, with the given message, any change made to the
   * model after addTo.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PaymentHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The optional callback sees the visibility numbers first; the parent handler then runs with the
   * same values.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PaymentHolder object) {
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PaymentHolder object) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Sets all callbacks and row fields to null before the parent reset, so the same model object
   * can be filled again from scratch.
   */
  @Override
  public PaymentItemModel_ reset() {
    onBindListener_epoxyGeneratedModel = null;
    onUnbindListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onVisibilityChangedListener_epoxyGeneratedModel = null;
    context = null;
    paymentMethod = null;
    onItemClickListener = null;
    super.reset();
    return this;
  }

  /**
   * Overridden only to return this type, so chaining can continue after show or hide.
   */
  @Override
  public PaymentItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PaymentItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PaymentItemModel_ hide() {
    super.hide();
    return this;
  }

  @NotNull
  public Context context() {
    return context;
  }

  /**
   * payment method instance
   */

  @Override
  public PaymentItemModel_ paymentMethod(@Nullable PaymentMethod paymentMethod) {
    onMutation();
    this.paymentMethod = paymentMethod;
    return this;
  }

  @Nullable
  public PaymentMethod paymentMethod() {
    return paymentMethod;
  }

  /**
   * on click listener
   */

  @Override
  public PaymentItemModel_ onItemClickListener(
      @Nullable OnItemClickListener<? super PaymentMethod> onItemClickListener) {
    onMutation();
    this.onItemClickListener = onItemClickListener;
    return this;
  }

  @Nullable
  public OnItemClickListener<? super PaymentMethod> onItemClickListener() {
    return onItemClickListener;
  }

  /**
   * Each id overload delegates to the parent, which computes the single long id, and returns this
   * type for chaining.
   */
  @Override
  public PaymentItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaymentItemModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PaymentItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PaymentItemModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PaymentItemModel_ id(@androidx.annotation.Nullable CharSequence key1,
      @androidx.annotation.Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PaymentItemModel_ id(@androidx.annotation.Nullable CharSequence key, long identifier) {
    super.id(key, identifier);
    return this;
  }

  /**
   * Replaces the resource from getDefaultLayout for this model only.
   */
  @Override
  public PaymentItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * The callback lets the row take a custom number of spans in a grid layout.
   */
  @Override
  public PaymentItemModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * The parent unbind runs first; the optional unbind callback then receives the holder being
   * unbound.
   */
  @Override
  public void unbind(PaymentHolder holder) {
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }
}
