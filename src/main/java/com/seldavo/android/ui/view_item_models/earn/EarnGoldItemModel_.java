/*
 * Represents one gold earn row in an Epoxy list by extending EarnGoldItemModel. It adds chained
 * setters, optional bind, unbind and visibility listeners, and the equality Epoxy uses to decide
 * whether the row changed. Each setter calls onMutation before it writes. addTo stores the model's
 * state when the model joins a controller, and handlePreBind and handlePostBind check that state
 * again. For that reason hashCode must cover every field that affects binding. reset clears all
 * fields so the object can be reused.
 */
package com.seldavo.android.ui.view_item_models.earn;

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
import com.seldavo.android.libs.OnItemClickListener;
import com.seldavo.android.persistence.model.App;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements its own builder interface, so each setter returns this typed as EarnGoldItemModel_
 * and calls chain without casts.
 */
public class EarnGoldItemModel_ extends EarnGoldItemModel implements GeneratedModel<EarnGoldItemModel.GoldItemHolder>, EarnGoldItemModelBuilder {
  /**
   * Called from handlePostBind once the holder is bound. Only whether it is set, not which object
   * it is, counts in equals and hashCode.
   */
  public OnModelBoundListener<EarnGoldItemModel_, GoldItemHolder> boundListener;

  public OnModelUnboundListener<EarnGoldItemModel_, GoldItemHolder> unboundListener;

  /**
   * Both visibility listeners are told about an event before the parent handles that same event.
   */
  public OnModelVisibilityStateChangedListener<EarnGoldItemModel_, GoldItemHolder> visibilityStateListener;

  public OnModelVisibilityChangedListener<EarnGoldItemModel_, GoldItemHolder> visibilityListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base add. addWithDebugValidation keeps this model's hashCode so that later
    // checks can tell whether the model changed after it was added.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof EarnGoldItemModel_)) return false;
    // The parent's state must match before any field of this class is compared.
    if (!super.equals(o)) return false;
    EarnGoldItemModel_ that = (EarnGoldItemModel_) o;
    // Listeners count only as set or unset. Replacing one non-null listener with another leaves
    // two models equal, so Epoxy's diff will not rebind just because a new listener object was
    // passed.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    // The three data fields use equals, and null on both sides counts as equal. A new click
    // listener object makes the models unequal unless its class defines its own equality.
    if (firebaseAnalytics != null ? !firebaseAnalytics.equals(that.firebaseAnalytics) : that.firebaseAnalytics != null) {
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
    // Mirrors equals, so each listener adds 1 when set. With parent hash h and only boundListener
    // set, the four listener steps give 31^4*h + 31^3 = 923521*h + 29791, and int overflow wraps.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (firebaseAnalytics != null ? firebaseAnalytics.hashCode() : 0);
    result = 31 * result + (app != null ? app.hashCode() : 0);
    result = 31 * result + (onItemClickListener != null ? onItemClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows only the three data fields, not the listeners, and then appends the parent's text.
    return "EarnGoldItemModel_{"
        + "firebaseAnalytics=" + firebaseAnalytics
        + ", app=" + app
        + ", onItemClickListener=" + onItemClickListener
        + "}"
        + super.toString();
  }

  @Override
  public GoldItemHolder createNewHolder() {
    return new GoldItemHolder();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, GoldItemHolder object, int position) {
    // Runs before binding. If any field changed after addTo, the stored hash no longer matches and
    // this message is reported with the given position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(GoldItemHolder object, int position) {
    // The bound listener runs before the check below, so any change it makes to the model during
    // bind is caught.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(GoldItemHolder holder) {
    // The parent's unbind finishes before the listener is told.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // Used unless layout(...) has set another resource.
    return com.seldavo.android.R.layout.view_holder_earn_gold_item;
  }

  @Override
  public EarnGoldItemModel_ onBind(
      OnModelBoundListener<EarnGoldItemModel_, GoldItemHolder> listener) {
    // onMutation runs before the write, so a model that is already added is flagged before its
    // state changes.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public EarnGoldItemModel_ onUnbind(
      OnModelUnboundListener<EarnGoldItemModel_, GoldItemHolder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  @Override
  public EarnGoldItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EarnGoldItemModel_, GoldItemHolder> listener) {
    onMutation();
    this.visibilityStateListener = listener;
    return this;
  }

  @Override
  public EarnGoldItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EarnGoldItemModel_, GoldItemHolder> listener) {
    onMutation();
    this.visibilityListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, GoldItemHolder object) {
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, GoldItemHolder object) {
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public EarnGoldItemModel_ firebaseAnalytics(@NotNull FirebaseAnalytics firebaseAnalytics) {
    onMutation();
    this.firebaseAnalytics = firebaseAnalytics;
    return this;
  }

  @NotNull
  public FirebaseAnalytics firebaseAnalytics() {
    return this.firebaseAnalytics;
  }

  @Override
  public EarnGoldItemModel_ app(@Nullable App app) {
    onMutation();
    this.app = app;
    return this;
  }

  @Nullable
  public App app() {
    return this.app;
  }

  @Override
  public EarnGoldItemModel_ onItemClickListener(
      @Nullable OnItemClickListener<? super App> onItemClickListener) {
    onMutation();
    this.onItemClickListener = onItemClickListener;
    return this;
  }

  @Nullable
  public OnItemClickListener<? super App> onItemClickListener() {
    return this.onItemClickListener;
  }

  @Override
  public EarnGoldItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EarnGoldItemModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EarnGoldItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EarnGoldItemModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EarnGoldItemModel_ id(@androidx.annotation.Nullable CharSequence key1, @androidx.annotation.Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public EarnGoldItemModel_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EarnGoldItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EarnGoldItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EarnGoldItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EarnGoldItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public EarnGoldItemModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public EarnGoldItemModel_ reset() {
    // Clears every field of this class before the parent resets its own state, so nothing from an
    // earlier use survives.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateListener = null;
    this.visibilityListener = null;
    this.firebaseAnalytics = null;
    this.app = null;
    this.onItemClickListener = null;
    super.reset();
    return this;
  }
}
