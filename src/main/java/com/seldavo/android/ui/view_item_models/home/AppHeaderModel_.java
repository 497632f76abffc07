/*
 * Backs the app header list item on top of AppHeaderModel. It carries a title, a description and
 * an optional click listener alongside four optional lifecycle listeners, supplies the holder and
 * default layout, and returns itself from every setter. Setters call onMutation before writing,
 * and the checks in handlePreBind and handlePostBind compare against the state recorded in addTo,
 * so configuration belongs before the model is added. Title and description go through the
 * superclass's getters and setters, while the click listener is a field reached directly.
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
import com.seldavo.android.libs.OnItemClickListener;

import org.jetbrains.annotations.NotNull;

public class AppHeaderModel_ extends AppHeaderModel implements GeneratedModel<AppHeaderModel.ViewHolder>, AppHeaderModelBuilder {
  /**
   * Each listener field stays null until its setter runs; null means no callback for that event.
   */
  public OnModelBoundListener<AppHeaderModel_, AppHeaderModel.ViewHolder> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<AppHeaderModel_, AppHeaderModel.ViewHolder> onUnbindListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<AppHeaderModel_, AppHeaderModel.ViewHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<AppHeaderModel_, AppHeaderModel.ViewHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public AppHeaderModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registration runs first, then addWithDebugValidation records the state that the bind-time
    // checks compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AppHeaderModel_)) return false;
    // The superclass comparison runs first and ends the check early when it fails.
    if (!super.equals(o)) return false;
    AppHeaderModel_ that = (AppHeaderModel_) o;
    // Lifecycle listeners count only by presence, so two different non-null lambdas compare equal.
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
    // Content fields compare by value, with two nulls counting as equal. Unlike the lifecycle
    // listeners, onHeaderClick goes through its own equals, so two separately created click
    // lambdas make the models unequal.
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null) {
      return false;
    }
    if (onHeaderClick != null ? !onHeaderClick.equals(that.onHeaderClick) : that.onHeaderClick != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Follows equals field by field, multiplying by 31 before each term. Lifecycle listeners add 1
    // or 0, while title, description and onHeaderClick add their own hash, or 0 when null.
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
    result = 31 * result + (onHeaderClick != null ? onHeaderClick.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the content fields but not the lifecycle listeners, then appends the superclass text.
    return "AppHeaderModel_{"
        + "title=" + getTitle()
        + ", description=" + getDescription()
        + ", onHeaderClick=" + onHeaderClick
        + "}"
        + super.toString();
  }

  @Override
  public AppHeaderModel.ViewHolder createNewHolder() {
    return new AppHeaderModel.ViewHolder();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // This is the header's default layout; layout() can replace it.
    return com.seldavo.android.R.layout.view_holder_app_header_item;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_epoxyGeneratedModel,
      final AppHeaderModel.ViewHolder object, final int position) {
    // Checks that the model was not changed between addTo and this bind; the message names that
    // window.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final AppHeaderModel.ViewHolder object, int position) {
    // The bind listener runs before the second check, so a listener that changes the title,
    // description or click handler during binding is caught.
    if (onBindListener_epoxyGeneratedModel != null) { 
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(final AppHeaderModel.ViewHolder object) {
    // The superclass unbinding happens first, then the listener is told.
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) { 
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      final AppHeaderModel.ViewHolder object) {
    // For both visibility events, the listener is called first and the superclass second.
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) { 
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final AppHeaderModel.ViewHolder object) {
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) { 
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public AppHeaderModel_ onBind(
      OnModelBoundListener<AppHeaderModel_, AppHeaderModel.ViewHolder> onModelBoundListener) {
    // onMutation comes before each write, here and in the content setters below, so a change to a
    // model that is already added is flagged before any field changes.
    onMutation();
    this.onBindListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public AppHeaderModel_ onUnbind(
      OnModelUnboundListener<AppHeaderModel_, AppHeaderModel.ViewHolder> onModelUnboundListener) {
    onMutation();
    this.onUnbindListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public AppHeaderModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AppHeaderModel_, AppHeaderModel.ViewHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public AppHeaderModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<AppHeaderModel_, AppHeaderModel.ViewHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public AppHeaderModel_ reset() {
    // Clears every attribute, including the not-null title and description, before the superclass
    // reset, so they read empty until they are set again.
    this.onBindListener_epoxyGeneratedModel = null;
    this.onUnbindListener_epoxyGeneratedModel = null;
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setTitle("");
    super.setDescription("");
    this.onHeaderClick = null;
    super.reset();
    return this;
  }

  @Override
  public AppHeaderModel_ hide() {
    // hide, show and the id, layout and span overrides only delegate and return this, keeping the
    // chain typed as AppHeaderModel_.
    super.hide();
    return this;
  }

  @Override
  public AppHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public AppHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AppHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AppHeaderModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AppHeaderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AppHeaderModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AppHeaderModel_ id(@androidx.annotation.Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public AppHeaderModel_ id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public AppHeaderModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public AppHeaderModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @NotNull()
  public String title() {
    // Reads through the superclass getter that equals, hashCode and toString also use.
    return super.getTitle();
  }

  @Override
  public AppHeaderModel_ title(@NotNull() String title) {
    onMutation();
    // Writes through the superclass setter; after reset the value is an empty string, not null.
    super.setTitle(title);
    return this;
  }

  @NotNull()
  public String description() {
    return super.getDescription();
  }

  @Override
  public AppHeaderModel_ description(@NotNull() String description) {
    onMutation();
    super.setDescription(description);
    return this;
  }

  @org.jetbrains.annotations.Nullable()
  public OnItemClickListener<Object> onHeaderClick() {
    // Returns the field directly; it is null when no click handler was set, or after reset.
    return onHeaderClick;
  }

  @Override
  public AppHeaderModel_ onHeaderClick(
      @org.jetbrains.annotations.Nullable() OnItemClickListener<Object> onHeaderClick) {
    onMutation();
    // Writes the field that equals and hashCode compare by value, so swapping in a new lambda
    // makes this model differ from its earlier state.
    this.onHeaderClick = onHeaderClick;
    return this;
  }
}
