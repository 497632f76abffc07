/*
 * Describes one gold-app row for an Epoxy-driven list. The firebaseAnalytics, context, app and
 * onAppItemClickListener fields are inherited from GoldItemModel and are set through the
 * GoldItemModelBuilder setters, each of which calls onMutation and returns this. addTo records the
 * hashCode, and the pre-bind and post-bind checks then reject models whose state changed after
 * adding. The bind, unbind and visibility events reach optional listeners stored in the public
 * listener fields.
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
import com.seldavo.android.libs.OnItemClickListener;
import com.seldavo.android.persistence.model.App;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Returns its own type from each builder method, so chained calls keep the concrete model.
 */
public class GoldItemModel_ extends GoldItemModel
    implements GeneratedModel<GoldItemModel.GoldItemHolder>, GoldItemModelBuilder {
  /**
   * Called from handlePostBind once binding has finished. It is cleared by reset.
   */
  public OnModelBoundListener<GoldItemModel_, GoldItemHolder> onBindListener;

  /**
   * Called from unbind after the superclass has released the holder.
   */
  public OnModelUnboundListener<GoldItemModel_, GoldItemHolder> onUnbindListener;

  public OnModelVisibilityStateChangedListener<GoldItemModel_, GoldItemHolder> onVisibilityStateChangedListener;

  public OnModelVisibilityChangedListener<GoldItemModel_, GoldItemHolder> onVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the hashCode at add time, which validateStateHasNotChangedSinceAdded later compares
    // against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GoldItemModel_)) return false;
    if (!super.equals(o)) return false;
    GoldItemModel_ that = (GoldItemModel_) o;
    // Only the presence of each listener takes part in equality. Replacing one non-null listener
    // with another leaves the models equal.
    if ((onBindListener == null) != (that.onBindListener == null)) {
      return false;
    }
    if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    if (firebaseAnalytics != null ? !firebaseAnalytics.equals(that.firebaseAnalytics) : that.firebaseAnalytics != null) {
      return false;
    }
    if (context != null ? !context.equals(that.context) : that.context != null) {
      return false;
    }
    // The app and the click listener are compared with equals, so a new listener instance created
    // on each build makes the models differ.
    if (app != null ? !app.equals(that.app) : that.app != null) {
      return false;
    }
    if (onAppItemClickListener != null ? !onAppItemClickListener.equals(that.onAppItemClickListener) : that.onAppItemClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Listeners contribute 1 when set and 0 when not. With all four set and superclass hash h, the
    // value reaches 31^4·h + 31^3 + 31^2 + 31 + 1 before the data fields are added.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (firebaseAnalytics != null ? firebaseAnalytics.hashCode() : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (app != null ? app.hashCode() : 0);
    result = 31 * result + (onAppItemClickListener != null ? onAppItemClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Leaves the listeners out and appends the superclass text after the closing brace.
    return "GoldItemModel_{" +
        "firebaseAnalytics=" + firebaseAnalytics +
        ", context=" + context +
        ", app=" + app +
        ", onAppItemClickListener=" + onAppItemClickListener +
        "}" + super.toString();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, GoldItemHolder object, int position) {
    // Throws this message if the model's hashCode no longer matches the value recorded when it was
    // added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(GoldItemHolder object, int position) {
    // The bind listener runs first, so any mutation it makes is caught by the check that follows.
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(GoldItemHolder object) {
    super.unbind(object);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, object);
    }
  }

  @Override
  public GoldItemHolder createNewHolder() {
    // A new empty holder that Epoxy fills from the inflated view.
    return new GoldItemHolder();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // The layout that is used unless layout(int) overrides it.
    return com.seldavo.android.R.layout.view_holder_gold_item;
  }

  @Override
  public GoldItemModel_ onBind(OnModelBoundListener<GoldItemModel_, GoldItemHolder> listener) {
    // onMutation runs before the assignment so that Epoxy can flag a change to a model that is
    // already added.
    onMutation();
    this.onBindListener = listener;
    return this;
  }

  @Override
  public GoldItemModel_ onUnbind(OnModelUnboundListener<GoldItemModel_, GoldItemHolder> listener) {
    onMutation();
    this.onUnbindListener = listener;
    return this;
  }

  @Override
  public GoldItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GoldItemModel_, GoldItemHolder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public GoldItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GoldItemModel_, GoldItemHolder> listener) {
    onMutation();
    this.onVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, GoldItemHolder object) {
    // The listener sees the new state before the superclass handles it.
    if (onVisibilityStateChangedListener != null) {
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, GoldItemHolder object) {
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public GoldItemModel_ reset() {
    // Nulls every listener and data field and then resets the base state, so all @NotNull values
    // must be set again before the model is reused.
    onBindListener = null;
    onUnbindListener = null;
    onVisibilityStateChangedListener = null;
    onVisibilityChangedListener = null;
    firebaseAnalytics = null;
    context = null;
    app = null;
    onAppItemClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public GoldItemModel_ show() {
    // Only delegates to the superclass and keeps the concrete return type.
    super.show();
    return this;
  }

  @Override
  public GoldItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GoldItemModel_ hide() {
    super.hide();
    return this;
  }

  @NotNull
  public FirebaseAnalytics firebaseAnalytics() {
    return firebaseAnalytics;
  }

  @Override
  public GoldItemModel_ firebaseAnalytics(@NotNull FirebaseAnalytics firebaseAnalytics) {
    onMutation();
    this.firebaseAnalytics = firebaseAnalytics;
    return this;
  }

  @NotNull
  public Context context() {
    return context;
  }

  @Override
  public GoldItemModel_ context(@NotNull Context context) {
    onMutation();
    this.context = context;
    return this;
  }

  /**
   * Returns whatever the last app call stored.
   */
  @NotNull
  public App app() {
    return app;
  }

  @Override
  public GoldItemModel_ app(@NotNull App app) {
    // A changed App alters equals and hashCode, which lets the controller tell this row apart from
    // its earlier version.
    onMutation();
    this.app = app;
    return this;
  }

  @Nullable
  public OnItemClickListener<? super App> onAppItemClickListener() {
    return onAppItemClickListener;
  }

  @Override
  public GoldItemModel_ onAppItemClickListener(
      @Nullable OnItemClickListener<? super App> onAppItemClickListener) {
    // Null is accepted and clears any click listener.
    onMutation();
    this.onAppItemClickListener = onAppItemClickListener;
    return this;
  }

  @Override
  public GoldItemModel_ id(long id) {
    // Each id overload lets EpoxyModel reduce its arguments to one long id and then returns this.
    super.id(id);
    return this;
  }

  @Override
  public GoldItemModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GoldItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GoldItemModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GoldItemModel_ id(@androidx.annotation.Nullable CharSequence key1,
      @androidx.annotation.Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public GoldItemModel_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public GoldItemModel_ layout(@LayoutRes int layoutRes) {
    // Overrides the resource that getDefaultLayout would supply.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public GoldItemModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // The callback decides this item's grid span, and null is allowed.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }
}
