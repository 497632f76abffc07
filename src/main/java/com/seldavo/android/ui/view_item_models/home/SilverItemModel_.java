/*
 * Extends SilverItemModel into a chainable Epoxy model. Its setters write the parent's
 * firebaseAnalytics, context, app and onItemClickListener fields directly, and it adds bind,
 * unbind and visibility callbacks of its own. Each setter calls onMutation first and returns this.
 * The four data fields take part in equality and hashing through their own equals and hashCode,
 * and the callbacks only by whether they are set. addTo and the pre- and post-bind checks use that
 * hash to catch a model altered after it was added to a controller or while it is being bound.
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

public class SilverItemModel_ extends SilverItemModel
    implements GeneratedModel<SilverItemModel.SilverItemHolder>, SilverItemModelBuilder {
  /**
   * These callbacks are held only here. They are absent from toString and count in equals and
   * hashCode only as null or non-null.
   */
  public OnModelBoundListener<SilverItemModel_, SilverItemHolder> boundListener;

  public OnModelUnboundListener<SilverItemModel_, SilverItemHolder> unboundListener;

  public OnModelVisibilityStateChangedListener<SilverItemModel_, SilverItemHolder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<SilverItemModel_, SilverItemHolder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // The model must be registered by the parent before addWithDebugValidation records the state
    // that the bind checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SilverItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SilverItemModel_ that = (SilverItemModel_) o;
    // A model with a bound callback never equals one without, but two models whose bound callbacks
    // are different lambdas still can be equal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    // Each data field is compared null-safely: both null counts as equal, one null does not, and
    // otherwise the field's own equals decides.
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
    // Example: with every data field null and no callbacks, each step only multiplies by 31, so
    // the result is super.hashCode() times 31 to the eighth power, with int overflow wrapping
    // silently.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (firebaseAnalytics != null ? firebaseAnalytics.hashCode() : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (app != null ? app.hashCode() : 0);
    result = 31 * result + (onItemClickListener != null ? onItemClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the four data fields but no callbacks, followed by the parent's own text.
    return "SilverItemModel_{" +
        "firebaseAnalytics=" + firebaseAnalytics +
        ", context=" + context +
        ", app=" + app +
        ", onItemClickListener=" + onItemClickListener +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    return com.seldavo.android.R.layout.view_holder_silver_item;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, SilverItemHolder object, int position) {
    // Runs before binding and fails if the hash differs from the one recorded when addTo ran.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(SilverItemHolder object, int position) {
    // The bound callback runs before this check, so any change the callback makes to the model is
    // reported as a change during the bind call.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(SilverItemHolder holder) {
    // The unbound callback is invoked only after the parent's unbind has returned.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public SilverItemModel_ onBind(
      OnModelBoundListener<SilverItemModel_, SilverItemHolder> listener) {
    // onMutation comes before the assignment, so a rejected change leaves the old callback in
    // place.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public SilverItemModel_ onUnbind(
      OnModelUnboundListener<SilverItemModel_, SilverItemHolder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  @Override
  public SilverItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SilverItemModel_, SilverItemHolder> visibilityChangedListener) {
    onMutation();
    this.visibilityChangedListener = visibilityChangedListener;
    return this;
  }

  @Override
  public SilverItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SilverItemModel_, SilverItemHolder> visibilityStateChangedListener) {
    onMutation();
    this.visibilityStateChangedListener = visibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SilverItemHolder holder) {
    // The visibility callback fires before the parent's handling, which is the opposite order to
    // unbind.
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SilverItemHolder holder) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public SilverItemModel_ firebaseAnalytics(@NotNull FirebaseAnalytics firebaseAnalytics) {
    // Writes the parent's field directly rather than through a setter. The firebaseAnalytics()
    // overload with no argument returns the same field.
    onMutation();
    this.firebaseAnalytics = firebaseAnalytics;
    return this;
  }

  @NotNull
  public FirebaseAnalytics firebaseAnalytics() {
    return firebaseAnalytics;
  }

  @Override
  public SilverItemModel_ context(@NotNull Context context) {
    onMutation();
    this.context = context;
    return this;
  }

  @NotNull
  public Context context() {
    return context;
  }

  @Override
  public SilverItemModel_ app(@NotNull App app) {
    onMutation();
    this.app = app;
    return this;
  }

  @NotNull
  public App app() {
    return app;
  }

  @Override
  public SilverItemModel_ onItemClickListener(
      @Nullable OnItemClickListener<? super App> onItemClickListener) {
    onMutation();
    // Null is accepted here and is also what reset leaves behind.
    this.onItemClickListener = onItemClickListener;
    return this;
  }

  @Nullable
  public OnItemClickListener<? super App> onItemClickListener() {
    return onItemClickListener;
  }

  @Override
  public SilverItemModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SilverItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SilverItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SilverItemModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SilverItemModel_ id(@androidx.annotation.Nullable CharSequence key1,
      @androidx.annotation.Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public SilverItemModel_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SilverItemModel_ layout(@LayoutRes int res) {
    // Replaces the layout from getDefaultLayout for this instance only.
    super.layout(res);
    return this;
  }

  @Override
  public SilverItemModel_ spanSizeOverride(@androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SilverItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SilverItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SilverItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SilverItemModel_ reset() {
    // Nulls every callback and all four data fields before EpoxyModel resets its own state, so a
    // reused instance keeps nothing from the app it showed before.
    boundListener = null;
    unboundListener = null;
    visibilityStateChangedListener = null;
    visibilityChangedListener = null;
    this.firebaseAnalytics = null;
    this.context = null;
    this.app = null;
    this.onItemClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public SilverItemHolder createNewHolder() {
    return new SilverItemHolder();
  }
}
