/*
 * Represents one silver earn row in an Epoxy list as a subclass of EarnSilverItemModel bound to
 * Holder. It stores the analytics instance, app and click listener, plus four optional lifecycle
 * listeners. Every setter calls onMutation and returns this. equals and hashCode decide when a
 * diff treats the row as changed. The hash stored by addTo is compared before and after each bind,
 * so any field that affects the view must take part in hashCode.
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
 * Acts as both the model and its own builder, which is why the builder methods return
 * EarnSilverItemModel_.
 */
public class EarnSilverItemModel_ extends EarnSilverItemModel implements GeneratedModel<EarnSilverItemModel.Holder>, EarnSilverItemModelBuilder {
  /**
   * The four listeners are optional, and a null listener is simply skipped. In equals and hashCode
   * only their presence matters.
   */
  public OnModelBoundListener<EarnSilverItemModel_, Holder> boundListener;

  public OnModelUnboundListener<EarnSilverItemModel_, Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<EarnSilverItemModel_, Holder> visibilityStateListener;

  public OnModelVisibilityChangedListener<EarnSilverItemModel_, Holder> visibilityListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores this model's hash at add time as the baseline for both bind checks.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof EarnSilverItemModel_)) return false;
    if (!super.equals(o)) return false;
    EarnSilverItemModel_ that = (EarnSilverItemModel_) o;
    // Swapping a listener for another non-null one does not break equality, so such a change alone
    // does not trigger a rebind.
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
    // Data fields are compared by value, with null matching only null. For example, models holding
    // equal apps but different click listener objects are unequal unless the listener type defines
    // equality.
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
    // Each listener adds 1 or 0 in the same order as equals. With parent hash h and only
    // visibilityListener set, the result after these four steps is 923521*h + 1.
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
    // The listeners are left out of this text, and the parent's text follows the closing brace.
    return "EarnSilverItemModel_{"
        + "firebaseAnalytics=" + firebaseAnalytics
        + ", app=" + app
        + ", onItemClickListener=" + onItemClickListener
        + "}"
        + super.toString();
  }

  @Override
  public Holder createNewHolder() {
    return new Holder();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Holder object, int position) {
    // Reports the message with the row position when the state has changed since the model was
    // added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Holder object, int position) {
    // The listener runs before validation, so a change it makes to the model is detected as a
    // change during bind.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(Holder holder) {
    // Parent unbind first, then the optional listener.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // Default layout for this row unless the layout setter overrides it.
    return com.seldavo.android.R.layout.view_holder_earn_silver_item;
  }

  @Override
  public EarnSilverItemModel_ onBind(
      OnModelBoundListener<EarnSilverItemModel_, Holder> listener) {
    // Placing onMutation before the assignment lets Epoxy flag edits to an added model before they
    // take effect.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public EarnSilverItemModel_ onUnbind(
      OnModelUnboundListener<EarnSilverItemModel_, Holder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  @Override
  public EarnSilverItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EarnSilverItemModel_, Holder> listener) {
    onMutation();
    this.visibilityStateListener = listener;
    return this;
  }

  @Override
  public EarnSilverItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EarnSilverItemModel_, Holder> listener) {
    onMutation();
    this.visibilityListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder object) {
    // The listener gets the model, holder and all four measures first, and the parent handler then
    // runs with the same values.
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder object) {
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public EarnSilverItemModel_ firebaseAnalytics(@NotNull FirebaseAnalytics firebaseAnalytics) {
    // reset can set this field back to null despite the NotNull mark, so set it again after a
    // reset.
    onMutation();
    this.firebaseAnalytics = firebaseAnalytics;
    return this;
  }

  @NotNull
  public FirebaseAnalytics firebaseAnalytics() {
    return this.firebaseAnalytics;
  }

  @Override
  public EarnSilverItemModel_ app(@Nullable App app) {
    // Null is accepted, and hashCode then counts the app as 0.
    onMutation();
    this.app = app;
    return this;
  }

  @Nullable
  public App app() {
    return this.app;
  }

  @Override
  public EarnSilverItemModel_ onItemClickListener(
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
  public EarnSilverItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EarnSilverItemModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EarnSilverItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EarnSilverItemModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EarnSilverItemModel_ id(@androidx.annotation.Nullable CharSequence key1, @androidx.annotation.Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public EarnSilverItemModel_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EarnSilverItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EarnSilverItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EarnSilverItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EarnSilverItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public EarnSilverItemModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public EarnSilverItemModel_ reset() {
    // Clears every field of this class before super.reset clears the parent's state, so a reused
    // model keeps no listener or data from before.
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
