/*
 * Describes one featured-partner row for an Epoxy-driven list. The firebaseAnalytics, context,
 * featuredPartner and onItemClickListener fields are inherited from FeaturedPartnerItemModel and
 * are set here through chained setters that each return this. Every setter calls onMutation before
 * it assigns. addTo records the model's hashCode, and the pre-bind and post-bind checks compare
 * against that recorded value, so the model must be fully configured before it is added. The bind,
 * unbind and visibility callbacks pass through to optional listeners held in the four public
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
 * Implements the FeaturedPartnerItemModelBuilder setters with the concrete return type, so a chain
 * such as id(...).featuredPartner(app).context(ctx) keeps full access to this class.
 */
public class FeaturedPartnerItemModel_ extends FeaturedPartnerItemModel
    implements GeneratedModel<FeaturedPartnerItemModel.FeaturedPartnerItemHolder>, FeaturedPartnerItemModelBuilder {
  /**
   * Optional hook that handlePostBind calls after each bind. It is set by onBind and cleared by
   * reset.
   */
  public OnModelBoundListener<FeaturedPartnerItemModel_, FeaturedPartnerItemHolder> onBindListener;

  /**
   * Optional hook that unbind calls after the superclass has released the holder.
   */
  public OnModelUnboundListener<FeaturedPartnerItemModel_, FeaturedPartnerItemHolder> onUnbindListener;

  /**
   * Optional hook that receives the visibility state before the superclass handles it.
   */
  public OnModelVisibilityStateChangedListener<FeaturedPartnerItemModel_, FeaturedPartnerItemHolder> onVisibilityStateChangedListener;

  /**
   * Optional hook that receives visible percentages and pixel sizes before the superclass handles
   * them.
   */
  public OnModelVisibilityChangedListener<FeaturedPartnerItemModel_, FeaturedPartnerItemHolder> onVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores the hashCode at the moment the model is added, which is the baseline that both
    // validateStateHasNotChangedSinceAdded calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // The class check keeps any other model type from ever matching, even one whose fields are
    // equal.
    if (!(o instanceof FeaturedPartnerItemModel_)) return false;
    if (!super.equals(o)) return false;
    FeaturedPartnerItemModel_ that = (FeaturedPartnerItemModel_) o;
    // Listeners are compared only by whether they are set. Two models holding different non-null
    // bind listeners still compare equal, so swapping a listener alone does not count as a content
    // change.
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
    // Data fields use equals, and a null field matches only another null. A click listener
    // recreated on every build is a new instance, which makes the models differ.
    if (firebaseAnalytics != null ? !firebaseAnalytics.equals(that.firebaseAnalytics) : that.firebaseAnalytics != null) {
      return false;
    }
    if (context != null ? !context.equals(that.context) : that.context != null) {
      return false;
    }
    if (featuredPartner != null ? !featuredPartner.equals(that.featuredPartner) : that.featuredPartner != null) {
      return false;
    }
    if (onItemClickListener != null ? !onItemClickListener.equals(that.onItemClickListener) : that.onItemClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals, with each listener adding just 1 or 0. For superclass hash h with only
    // onBindListener set, the four listener steps give 31^4·h + 31^3 before the data fields are
    // folded in.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (firebaseAnalytics != null ? firebaseAnalytics.hashCode() : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (featuredPartner != null ? featuredPartner.hashCode() : 0);
    result = 31 * result + (onItemClickListener != null ? onItemClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the four data fields and then the superclass text. Listeners are left out.
    return "FeaturedPartnerItemModel_{" +
        "firebaseAnalytics=" + firebaseAnalytics +
        ", context=" + context +
        ", featuredPartner=" + featuredPartner +
        ", onItemClickListener=" + onItemClickListener +
        "}" + super.toString();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, FeaturedPartnerItemHolder object, int position) {
    // Fails with this message when the current hashCode differs from the value recorded in addTo,
    // for example when a setter was called on the model after it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(FeaturedPartnerItemHolder object, int position) {
    // The listener runs before the check below, so a bind listener that modifies the model is
    // caught there.
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(FeaturedPartnerItemHolder object) {
    // The superclass releases the holder first. The unbind listener is then given the same holder
    // object.
    super.unbind(object);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, object);
    }
  }

  @Override
  public FeaturedPartnerItemHolder createNewHolder() {
    // Supplies an empty holder whenever the adapter needs one, and Epoxy binds the inflated view
    // into it.
    return new FeaturedPartnerItemHolder();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // The layout that is inflated unless layout(int) sets a different one.
    return com.seldavo.android.R.layout.view_holder_featured_partner_item;
  }

  @Override
  public FeaturedPartnerItemModel_ onBind(
      OnModelBoundListener<FeaturedPartnerItemModel_, FeaturedPartnerItemHolder> listener) {
    // Each setter calls onMutation before assigning, which lets Epoxy's validation catch changes
    // to a model the controller already holds.
    onMutation();
    this.onBindListener = listener;
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ onUnbind(
      OnModelUnboundListener<FeaturedPartnerItemModel_, FeaturedPartnerItemHolder> listener) {
    onMutation();
    this.onUnbindListener = listener;
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FeaturedPartnerItemModel_, FeaturedPartnerItemHolder> listener
      ) {
    onMutation();
    this.onVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<FeaturedPartnerItemModel_, FeaturedPartnerItemHolder> listener) {
    onMutation();
    this.onVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, FeaturedPartnerItemHolder object) {
    // Forwards to the listener first and then to the superclass, in the same order as
    // onVisibilityChanged below.
    if (onVisibilityStateChangedListener != null) {
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, FeaturedPartnerItemHolder object) {
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public FeaturedPartnerItemModel_ reset() {
    // Clears every listener and data field, including the @NotNull ones, so the data setters must
    // be called again before the model is reused. super.reset then clears the base model state.
    onBindListener = null;
    onUnbindListener = null;
    onVisibilityStateChangedListener = null;
    onVisibilityChangedListener = null;
    firebaseAnalytics = null;
    context = null;
    featuredPartner = null;
    onItemClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ show() {
    // show, show(boolean) and hide only delegate to the superclass and narrow the return type for
    // chaining.
    super.show();
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ firebaseAnalytics(@NotNull FirebaseAnalytics firebaseAnalytics) {
    // Assigning a different instance changes both equals and hashCode.
    onMutation();
    this.firebaseAnalytics = firebaseAnalytics;
    return this;
  }

  @NotNull
  public FirebaseAnalytics firebaseAnalytics() {
    return firebaseAnalytics;
  }

  @Override
  public FeaturedPartnerItemModel_ context(@NotNull Context context) {
    onMutation();
    this.context = context;
    return this;
  }

  @NotNull
  public Context context() {
    return context;
  }

  @Override
  public FeaturedPartnerItemModel_ featuredPartner(@NotNull App featuredPartner) {
    // The App set here is compared with equals, so a changed App makes the model differ from its
    // previous version.
    onMutation();
    this.featuredPartner = featuredPartner;
    return this;
  }

  @NotNull
  public App featuredPartner() {
    return featuredPartner;
  }

  @Override
  public FeaturedPartnerItemModel_ onItemClickListener(
      @Nullable OnItemClickListener<? super App> onItemClickListener) {
    // Null is accepted and means no click listener.
    onMutation();
    this.onItemClickListener = onItemClickListener;
    return this;
  }

  @Nullable
  public OnItemClickListener<? super App> onItemClickListener() {
    return onItemClickListener;
  }

  @Override
  public FeaturedPartnerItemModel_ id(long id) {
    // Each id overload passes its arguments to EpoxyModel, which reduces them to the model's
    // single long id, and then returns this.
    super.id(id);
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ id(@androidx.annotation.Nullable CharSequence key1,
      @androidx.annotation.Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FeaturedPartnerItemModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // The callback chooses this item's span when it is shown in a grid. Null is allowed.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }
}
