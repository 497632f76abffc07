/*
 * Backs the app container list item. It adds four optional lifecycle listeners to
 * AppContainerModel, supplies the view holder and default layout, and returns itself from every
 * setter so calls chain. Listener setters call onMutation before writing, and handlePreBind and
 * handlePostBind compare the model against the state recorded by addTo, so a model should be fully
 * configured before it is added to a controller and left alone afterwards. Unbind and the two
 * visibility events also pass through to the superclass, and each calls its matching listener only
 * when one is set.
 */
package com.seldavo.android.ui.view_item_models.home;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class AppContainerModel_ extends AppContainerModel implements GeneratedModel<AppContainerModel.ViewHolder>, AppContainerModelBuilder {
  /**
   * Each listener field stays null until its setter runs; null means no callback for that event.
   */
  public OnModelBoundListener<AppContainerModel_, AppContainerModel.ViewHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<AppContainerModel_, AppContainerModel.ViewHolder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<AppContainerModel_, AppContainerModel.ViewHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<AppContainerModel_, AppContainerModel.ViewHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public AppContainerModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registration with the controller comes first, then addWithDebugValidation records the state
    // that the bind-time checks compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AppContainerModel_)) return false;
    if (!super.equals(o)) return false;
    AppContainerModel_ that = (AppContainerModel_) o;
    // Listeners count only by presence. Two models holding different non-null lambdas are equal,
    // so replacing one listener with another is not seen as a change, while adding or removing one
    // is.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals by folding in 1 or 0 per listener. With superclass hash h and only the bind
    // listener set, the steps give 31h+1, then 961h+31, then 29791h+961, and finally
    // 923521h+29791.
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The braces are empty because this class adds no displayed attributes; the superclass text
    // follows.
    return "AppContainerModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public AppContainerModel.ViewHolder createNewHolder() {
    // Each new holder is a fresh AppContainerModel.ViewHolder for the layout named by
    // getDefaultLayout.
    return new AppContainerModel.ViewHolder();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    return com.seldavo.android.R.layout.view_holder_app_container_item;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_epoxyGeneratedModel,
      final AppContainerModel.ViewHolder object, final int position) {
    // Checks that the model was not changed after addTo recorded it; the message names the window
    // in which the change happened.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final AppContainerModel.ViewHolder object, int position) {
    // The bind listener runs before the second check, so a listener that changes the model during
    // binding is caught here.
    if (onBindListener_epoxyGeneratedModel != null) { 
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(final AppContainerModel.ViewHolder object) {
    // The superclass handles the holder first, and only then is the listener told.
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) { 
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      final AppContainerModel.ViewHolder object) {
    // The listener is called before the superclass handles the new state, and the next method
    // follows the same order.
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) { 
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final AppContainerModel.ViewHolder object) {
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) { 
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public AppContainerModel_ onBind(
      OnModelBoundListener<AppContainerModel_, AppContainerModel.ViewHolder> onModelBoundListener) {
    // onMutation comes before the assignment, so a change to a model that is already added is
    // flagged before any field is written.
    onMutation();
    this.onBindListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public AppContainerModel_ onUnbind(
      OnModelUnboundListener<AppContainerModel_, AppContainerModel.ViewHolder> onModelUnboundListener) {
    onMutation();
    this.onUnbindListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public AppContainerModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AppContainerModel_, AppContainerModel.ViewHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public AppContainerModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<AppContainerModel_, AppContainerModel.ViewHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public AppContainerModel_ reset() {
    // Listeners are cleared here and the superclass resets its own state afterwards; the same
    // instance is returned for reuse.
    this.onBindListener_epoxyGeneratedModel = null;
    this.onUnbindListener_epoxyGeneratedModel = null;
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public AppContainerModel_ hide() {
    // hide, show and the id, layout and span overrides below only delegate to the superclass and
    // return this, so the chain keeps this class's type.
    super.hide();
    return this;
  }

  @Override
  public AppContainerModel_ show() {
    super.show();
    return this;
  }

  @Override
  public AppContainerModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AppContainerModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AppContainerModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AppContainerModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AppContainerModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AppContainerModel_ id(@androidx.annotation.Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public AppContainerModel_ id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public AppContainerModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public AppContainerModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }
}
