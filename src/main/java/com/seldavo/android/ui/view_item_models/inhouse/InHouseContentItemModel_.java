/*
 * Concrete model for one in-house content item: it extends InHouseContentItemModel with Epoxy's
 * GeneratedModel hooks and the builder setters. Callers chain setters, each of which calls
 * onMutation() before writing a field, and then add the model to a controller. addTo records the
 * model's state at that point. During binding Epoxy runs handlePreBind, the base bind and then
 * handlePostBind; both hooks check the recorded state, and handlePostBind runs the optional bound
 * listener. Unbind and the visibility callbacks likewise forward to optional listeners, while
 * equals and hashCode decide whether a rebuilt list sees the item as changed.
 */
package com.seldavo.android.ui.view_item_models.inhouse;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.seldavo.android.libs.OnItemClickListener;
import com.seldavo.android.persistence.model.App;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InHouseContentItemModel_ extends InHouseContentItemModel implements GeneratedModel<InHouseContentItemModel.ViewHolder>, InHouseContentItemModelBuilder {
  /**
   * Optional lifecycle listeners, each null until its setter runs and cleared by reset(). Only
   * whether each one is set, not which instance it is, counts in equals and hashCode.
   */
  public OnModelBoundListener<InHouseContentItemModel_, InHouseContentItemModel.ViewHolder> onBindListener_epoxyGeneratedModel;

  public OnModelUnboundListener<InHouseContentItemModel_, InHouseContentItemModel.ViewHolder> onUnbindListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<InHouseContentItemModel_, InHouseContentItemModel.ViewHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<InHouseContentItemModel_, InHouseContentItemModel.ViewHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public InHouseContentItemModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state at add time; the validate calls in handlePreBind and handlePostBind
    // compare the model against it.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof InHouseContentItemModel_)) return false;
    if (!super.equals(o)) return false;
    InHouseContentItemModel_ that = (InHouseContentItemModel_) o;
    // Listeners count only by being set or not. Two models whose bound listeners are different
    // lambdas, both non-null, still pass this check, so swapping a lambda alone does not make the
    // item unequal.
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
    // content and the click listener use their own equals, so an App with value equality lets an
    // identical rebuilt item count as unchanged.
    if (content != null ? !content.equals(that.content) : that.content != null) {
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
    // Mirrors equals, with each listener adding 1 or 0. With only onBind set and content and the
    // click listener null, the result is (31*h + 1) * 31^5 in wrapping int arithmetic, where h is
    // super.hashCode().
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (content != null ? content.hashCode() : 0);
    result = 31 * result + (onItemClickListener != null ? onItemClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows only content and the click listener ahead of the base string; the four lifecycle
    // listeners are left out.
    return "InHouseContentItemModel_{" +
        "content=" + content +
        ", onItemClickListener=" + onItemClickListener +
        "}" + super.toString();
  }

  /**
   * Supplies a fresh holder whenever Epoxy needs a new view for this model.
   */
  @Override
  public InHouseContentItemModel.ViewHolder createNewHolder() {
    return new InHouseContentItemModel.ViewHolder();
  }

  @Override
  public void handlePostBind(InHouseContentItemModel.ViewHolder object, int position) {
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that edits the model is reported as a change
    // made during bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final InHouseContentItemModel.ViewHolder object,
      final int position) {
    // Reports setters that were called after addTo but before this item was bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public InHouseContentItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public InHouseContentItemModel_ onBind(
      OnModelBoundListener<InHouseContentItemModel_, InHouseContentItemModel.ViewHolder> listener) {
    // onMutation() comes before each write so Epoxy can reject changes to a model that a
    // controller has already taken.
    onMutation();
    this.onBindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public InHouseContentItemModel_ onItemClickListener(
      @Nullable OnItemClickListener<? super App> onItemClickListener) {
    // May be null. Unlike the lifecycle listeners, a new click listener that is not equal to the
    // old one makes the model unequal.
    onMutation();
    this.onItemClickListener = onItemClickListener;
    return this;
  }

  @Override
  public InHouseContentItemModel_ onUnbind(
      OnModelUnboundListener<InHouseContentItemModel_, InHouseContentItemModel.ViewHolder> listener) {
    onMutation();
    this.onUnbindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public InHouseContentItemModel_ reset() {
    // Clears this class's listeners and fields first, then super.reset() clears the base state,
    // leaving the model unconfigured for reuse.
    this.onBindListener_epoxyGeneratedModel = null;
    this.onUnbindListener_epoxyGeneratedModel = null;
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onVisibilityChangedListener_epoxyGeneratedModel = null;
    this.content = null;
    this.onItemClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public InHouseContentItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public InHouseContentItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public InHouseContentItemModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(InHouseContentItemModel.ViewHolder holder) {
    // The base unbind runs first, so the unbound listener sees the holder after the model has let
    // go of it.
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public InHouseContentItemModel_ content(@NotNull App content) {
    onMutation();
    this.content = content;
    return this;
  }

  /**
   * Returns the current value of the field which you declared in your EpoxyModel class (holding
   * the current state you're presenting to the user).
   */
  @NotNull
  public App content() {
    return content;
  }

  /**
   * @return the current value of {@link #onItemClickListener(OnItemClickListener)} which you set in your model.
   * This property is optional, so it will be null if you didn't set it.
   */
  @Nullable
  public OnItemClickListener<? super App> onItemClickListener() {
    return onItemClickListener;
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // The layout used when layout(int) has not set another.
    return com.seldavo.android.R.layout.view_holder_inhouse_content_item;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, InHouseContentItemModel.ViewHolder object) {
    // The optional listener runs before the base handling in both visibility callbacks.
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, InHouseContentItemModel.ViewHolder object) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public InHouseContentItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public InHouseContentItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<InHouseContentItemModel_, InHouseContentItemModel.ViewHolder> listener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public InHouseContentItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<InHouseContentItemModel_, InHouseContentItemModel.ViewHolder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public InHouseContentItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Each id overload forwards to the base and returns this typed as InHouseContentItemModel_, so
   * chains keep access to the setters declared here.
   */
  @Override
  public InHouseContentItemModel_ id(@androidx.annotation.Nullable Number... _epoxyIdHashCodes) {
    super.id(_epoxyIdHashCodes);
    return this;
  }

  @Override
  public InHouseContentItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public InHouseContentItemModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public InHouseContentItemModel_ id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public InHouseContentItemModel_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
