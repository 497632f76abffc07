/*
 * Describes one bronze-tier row for an Epoxy list, carrying the analytics instance, context, App
 * and optional click listener that the BronzeItemModel base class uses to fill a BronzeItemHolder
 * inflated from view_holder_bronze_item. Fluent setters store those values and the four lifecycle
 * listeners, and each setter first calls onMutation so the model can't be altered once it is added
 * to a controller. addTo records the model's state and the pre- and post-bind hooks compare
 * against it, so equals and hashCode define what counts as a change. Bind, unbind and visibility
 * callbacks from Epoxy are forwarded to whichever listeners are set, alongside the base class
 * behaviour.
 */
package com.seldavo.android.ui.view_item_models.home;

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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.R;
import com.seldavo.android.libs.OnItemClickListener;
import com.seldavo.android.persistence.model.App;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generated file. Do not modify!
 */
public class BronzeItemModel_ extends BronzeItemModel implements GeneratedModel<BronzeItemModel.BronzeItemHolder>, BronzeItemModelBuilder {
  /**
   * Lifecycle listeners set through the builder; any of them may be null, in which case the
   * matching callback is skipped.
   */
  public OnModelBoundListener<BronzeItemModel_, BronzeItemModel.BronzeItemHolder> onBindListener_epoxyGeneratedModel;

  public OnModelUnboundListener<BronzeItemModel_, BronzeItemModel.BronzeItemHolder> onUnbindListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<BronzeItemModel_, BronzeItemModel.BronzeItemHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<BronzeItemModel_, BronzeItemModel.BronzeItemHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base add happens first; addWithDebugValidation then records the model's hash so later
    // checks can detect edits made after adding.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BronzeItemModel_)) return false;
    if (!super.equals(o)) return false;
    BronzeItemModel_ that = (BronzeItemModel_) o;
    // Listeners count only as present or absent, so two models holding different lambdas for the
    // same callback still compare equal and don't force a rebind.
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
    // The data fields are compared by value with null-safe checks; any difference makes the models
    // unequal, which Epoxy treats as changed content that needs rebinding.
    if (firebaseAnalytics != null ? !firebaseAnalytics.equals(that.firebaseAnalytics) : that.firebaseAnalytics != null) {
      return false;
    }
    if (context != null ? !context.equals(that.context) : that.context != null) {
      return false;
    }
    if (app != null ? !app.equals(that.app) : that.app != null) {
      return false;
    }
    if (onItemClickListener != null ? !onItemClickListener.equals(that.onItemClickListener) : that.onItemClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, matching the presence-only test in equals; for example, with
    // super.hashCode() = h and only the bind listener set, this line gives 31h + 1 before the
    // following lines fold in the rest, wrapping on int overflow.
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (firebaseAnalytics != null ? firebaseAnalytics.hashCode() : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (app != null ? app.hashCode() : 0);
    result = 31 * result + (onItemClickListener != null ? onItemClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are left out; only the four data fields appear, followed by the base class text.
    return "BronzeItemModel_{" +
        "firebaseAnalytics=" + firebaseAnalytics +
        ", context=" + context +
        ", app=" + app +
        ", onItemClickListener=" + onItemClickListener +
        "}" + super.toString();
  }

  @Override
  public void unbind(BronzeItemModel.BronzeItemHolder holder) {
    // The base unbind runs before the listener, so the listener is called after the base class's
    // unbind work is done.
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // Used unless layout(int) has set a different resource.
    return R.layout.view_holder_bronze_item;
  }

  @Override
  public BronzeItemModel_ onBind(
      OnModelBoundListener<BronzeItemModel_, BronzeItemModel.BronzeItemHolder> listener) {
    // onMutation runs before the assignment, so a model already added to a controller is rejected
    // before any field changes.
    onMutation();
    this.onBindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public BronzeItemModel_ onUnbind(
      OnModelUnboundListener<BronzeItemModel_, BronzeItemModel.BronzeItemHolder> listener) {
    onMutation();
    this.onUnbindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public BronzeItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<BronzeItemModel_, BronzeItemModel.BronzeItemHolder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public BronzeItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<BronzeItemModel_, BronzeItemModel.BronzeItemHolder> listener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BronzeItemModel.BronzeItemHolder holder) {
    // The listener is notified before the base class handles the same change; with no listener,
    // only the base class runs.
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, BronzeItemModel.BronzeItemHolder holder) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public BronzeItemModel_ reset() {
    // Every field this class adds is cleared before super.reset, returning the model to its
    // unconfigured state for reuse.
    onBindListener_epoxyGeneratedModel = null;
    onUnbindListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onVisibilityChangedListener_epoxyGeneratedModel = null;
    firebaseAnalytics = null;
    context = null;
    app = null;
    onItemClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final BronzeItemModel.BronzeItemHolder holder, final int position) {
    // Fails if the model's hash differs from the one recorded in addTo, catching edits made
    // between adding and binding at this position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final BronzeItemModel.BronzeItemHolder holder, int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      // The bind listener runs before the check below, so a listener that edits the model during
      // bind is caught as well.
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @NotNull
  public FirebaseAnalytics firebaseAnalytics() {
    return firebaseAnalytics;
  }

  @NotNull
  public Context context() {
    return context;
  }

  @NotNull
  public App app() {
    return app;
  }

  @Nullable
  public OnItemClickListener<? super App> onItemClickListener() {
    return onItemClickListener;
  }

  @Override
  public BronzeItemModel_ firebaseAnalytics(@NotNull FirebaseAnalytics firebaseAnalytics) {
    // Each data setter changes state that equals and hashCode read, which is why onMutation guards
    // it.
    onMutation();
    this.firebaseAnalytics = firebaseAnalytics;
    return this;
  }

  @Override
  public BronzeItemModel_ context(@NotNull Context context) {
    onMutation();
    this.context = context;
    return this;
  }

  @Override
  public BronzeItemModel_ app(@NotNull App app) {
    onMutation();
    this.app = app;
    return this;
  }

  @Override
  public BronzeItemModel_ onItemClickListener(@Nullable OnItemClickListener<? super App> onItemClickListener) {
    onMutation();
    this.onItemClickListener = onItemClickListener;
    return this;
  }

  @Override
  public BronzeItemModel.BronzeItemHolder createNewHolder() {
    return new BronzeItemModel.BronzeItemHolder();
  }

  @Override
  public BronzeItemModel_ show() {
    // These overrides only narrow the return type to BronzeItemModel_, so chained calls keep
    // access to this class's setters.
    super.show();
    return this;
  }

  @Override
  public BronzeItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public BronzeItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public BronzeItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public BronzeItemModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

  @Override
  public BronzeItemModel_ id(long id) {
    // Each id overload delegates to the base class, which turns the numbers or keys into the
    // model's single long id.
    super.id(id);
    return this;
  }

  @Override
  public BronzeItemModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public BronzeItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public BronzeItemModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BronzeItemModel_ id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... idSuffixes) {
    super.id(key, idSuffixes);
    return this;
  }

  @Override
  public BronzeItemModel_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
