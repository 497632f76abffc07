/*
 * Epoxy model for a header row holding a title and a separator flag. Its chained setters call
 * onMutation before writing a field. Bind, unbind and visibility callbacks forward to optional
 * listeners set through the same chain. equals and hashCode cover the title, the flag and whether
 * each listener is set, which is how Epoxy decides whether a row changed. Debug checks around
 * binding compare the model against the state it had when it was added to a controller.
 */
package com.seldavo.android.ui.view_item_models.common;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import org.jetbrains.annotations.Nullable;

public class HeaderModel_ extends HeaderModel implements GeneratedModel<HeaderModel.HeaderHolder>, HeaderModelBuilder {
  /**
   * Every listener is optional; a null field means that callback is skipped.
   */
  public OnModelBoundListener<HeaderModel_, HeaderModel.HeaderHolder> onBindListener;
  public OnModelUnboundListener<HeaderModel_, HeaderModel.HeaderHolder> onUnbindListener;
  public OnModelVisibilityStateChangedListener<HeaderModel_, HeaderModel.HeaderHolder> onVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener<HeaderModel_, HeaderModel.HeaderHolder> onVisibilityChangedListener;

  /**
   * After the normal add, the model is registered for debug validation, so the bind checks below
   * have a recorded state to compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof HeaderModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HeaderModel_ that = (HeaderModel_) o;
    // Listeners count only by presence. Replacing one non-null listener with another leaves two
    // models equal, so that swap alone does not mark the row as changed.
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
    // The title comparison is null-safe: two null titles are equal, but null and "" are not.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (showSeparatorView != that.showSeparatorView) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field for field. Each listener adds 1 when set and 0 when not, so equal
    // models always hash alike.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (showSeparatorView ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HeaderModel_{" +
        "title=" + title +
        ", showSeparatorView=" + showSeparatorView +
        "}" + super.toString();
  }

  @Override
  public HeaderHolder createNewHolder() {
    return new HeaderHolder();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    return com.seldavo.android.R.layout.view_holder_header_item;
  }

  /**
   * Runs after the view is bound. The listener sees this model, the holder and the adapter
   * position, and the check afterward flags any change the bind or the listener made to the model.
   */
  @Override
  public void handlePostBind(final HeaderHolder object, int position) {
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, HeaderHolder object, final int position) {
    // A setter called after the model was added but before it is bound is reported here, before
    // the row is shown.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public HeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public HeaderModel_ onBind(OnModelBoundListener<HeaderModel_, HeaderModel.HeaderHolder> listener) {
    // onMutation runs before the write so Epoxy can flag a change to a model that is already added
    // to a controller.
    onMutation();
    this.onBindListener = listener;
    return this;
  }

  @Override
  public HeaderModel_ onUnbind(OnModelUnboundListener<HeaderModel_, HeaderModel.HeaderHolder> listener) {
    onMutation();
    this.onUnbindListener = listener;
    return this;
  }

  /**
   * Clears the listeners and title and hides the separator before the parent resets its own state,
   * so a reused instance keeps nothing from earlier use.
   */
  @Override
  public HeaderModel_ reset() {
    onBindListener = null;
    onUnbindListener = null;
    onVisibilityStateChangedListener = null;
    onVisibilityChangedListener = null;
    title = null;
    showSeparatorView = false;
    super.reset();
    return this;
  }

  @Override
  public HeaderModel_ showSeparatorView(boolean showSeparatorView) {
    onMutation();
    this.showSeparatorView = showSeparatorView;
    return this;
  }

  @Override
  public HeaderModel_ title(@Nullable String title) {
    onMutation();
    this.title = title;
    return this;
  }

  @Override
  public HeaderModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HeaderModel_ spanSizeOverride(@androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * The parent unbinds first and the listener is told afterward, so the listener sees the holder
   * after the base unbind work.
   */
  @Override
  public void unbind(HeaderModel.HeaderHolder object) {
    super.unbind(object);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalViewHeight, int totalViewWidth, HeaderModel.HeaderHolder object) {
    // Here the listener runs before the parent's own handling, the reverse of the order in unbind.
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HeaderModel.HeaderHolder object) {
    if (onVisibilityStateChangedListener != null) {
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public HeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * These getters change nothing, so they do not call onMutation.
   */
  public boolean showSeparatorView() {
    return this.showSeparatorView;
  }

  @Nullable
  public String title() {
    return this.title;
  }

  @Override
  public HeaderModel_ onVisibilityChanged(OnModelVisibilityChangedListener<HeaderModel_, HeaderModel.HeaderHolder> listener) {
    onMutation();
    this.onVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public HeaderModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HeaderModel_, HeaderModel.HeaderHolder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener = listener;
    return this;
  }

  /**
   * Each id overload only delegates to the parent and narrows the return type to HeaderModel_, so
   * an id call can be followed by header-specific setters in one chain.
   */
  @Override
  public HeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HeaderModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HeaderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HeaderModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HeaderModel_ id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HeaderModel_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
