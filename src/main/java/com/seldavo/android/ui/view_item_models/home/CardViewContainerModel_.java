/*
 * Holds the Epoxy model for a card container row, inflating view_holder_card_view_container into a
 * CardViewContainerModel.ViewHolder and adding no data fields of its own. What it carries is the
 * four optional lifecycle listeners, each set through a fluent setter that first calls onMutation.
 * addTo records the model's state and the pre- and post-bind hooks recheck it. Because equals and
 * hashCode here see only the base state plus which listeners are present, they decide what counts
 * as a change. Epoxy's bind, unbind and visibility callbacks are passed on to any listener that is
 * set.
 */
package com.seldavo.android.ui.view_item_models.home;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.seldavo.android.R;

/**
 * Generated file. Do not modify!
 */
public class CardViewContainerModel_ extends CardViewContainerModel implements GeneratedModel<CardViewContainerModel.ViewHolder>, CardViewContainerModelBuilder {
  /**
   * Optional lifecycle listeners; null means the matching callback is skipped, and reset clears
   * all four.
   */
  public OnModelBoundListener<CardViewContainerModel_, CardViewContainerModel.ViewHolder> onBindListener_epoxyGeneratedModel;

  public OnModelUnboundListener<CardViewContainerModel_, CardViewContainerModel.ViewHolder> onUnbindListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<CardViewContainerModel_, CardViewContainerModel.ViewHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<CardViewContainerModel_, CardViewContainerModel.ViewHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's hash after the base add so the bind hooks can spot later edits.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CardViewContainerModel_)) return false;
    if (!super.equals(o)) return false;
    CardViewContainerModel_ that = (CardViewContainerModel_) o;
    // With no data fields, equality depends on super.equals and on which listeners are present;
    // the listener objects themselves are never compared.
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // The last check is folded into the return value: true only when both models agree on having,
    // or lacking, a visibility-changed listener.
    return (onVisibilityChangedListener_epoxyGeneratedModel == null) == (that.onVisibilityChangedListener_epoxyGeneratedModel == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked case: with super.hashCode() = h and only the bind listener set, the four lines give
    // 31h+1, then 31(31h+1), then twice more, ending at 923521h + 29791, wrapping on int overflow.
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The braces are empty because this class adds no data fields, and listeners are not printed.
    return "CardViewContainerModel_{" +
        "}" + super.toString();
  }

  @Override
  public void unbind(CardViewContainerModel.ViewHolder holder) {
    // Base unbind runs first, so the unbind listener, if set, is called after the base class's
    // unbind work is done.
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // Default layout, replaced by any value passed to layout(int).
    return R.layout.view_holder_card_view_container;
  }

  @Override
  public CardViewContainerModel_ onBind(
      OnModelBoundListener<CardViewContainerModel_, CardViewContainerModel.ViewHolder> listener) {
    // onMutation guards against changing a model that is already added to a controller, before the
    // field is touched.
    onMutation();
    this.onBindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CardViewContainerModel_ onUnbind(
      OnModelUnboundListener<CardViewContainerModel_, CardViewContainerModel.ViewHolder> listener) {
    onMutation();
    this.onUnbindListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CardViewContainerModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CardViewContainerModel_, CardViewContainerModel.ViewHolder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CardViewContainerModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CardViewContainerModel_, CardViewContainerModel.ViewHolder> listener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CardViewContainerModel.ViewHolder holder) {
    // Listener first, then the base class; with no listener, only the base handler runs.
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CardViewContainerModel.ViewHolder holder) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public CardViewContainerModel_ reset() {
    // Listeners are cleared before super.reset so the model returns fully unconfigured.
    onBindListener_epoxyGeneratedModel = null;
    onUnbindListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder,
      final CardViewContainerModel.ViewHolder holder, final int position) {
    // Fails when the hash recorded in addTo no longer matches, meaning the model changed between
    // being added and bound at this position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardViewContainerModel.ViewHolder holder,
      int position) {
    // The bind listener runs before the check, so changes it makes to the model during bind are
    // detected.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CardViewContainerModel.ViewHolder createNewHolder() {
    return new CardViewContainerModel.ViewHolder();
  }

  /**
   * Overrides from here down just return this as CardViewContainerModel_, so chained calls keep
   * the concrete type.
   */
  @Override
  public CardViewContainerModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CardViewContainerModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CardViewContainerModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CardViewContainerModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CardViewContainerModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

  @Override
  public CardViewContainerModel_ id(long id) {
    // The id overloads pass keys or numbers to the base class, which reduces them to one long id.
    super.id(id);
    return this;
  }

  @Override
  public CardViewContainerModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CardViewContainerModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CardViewContainerModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CardViewContainerModel_ id(@Nullable CharSequence key, @Nullable CharSequence... idSuffixes) {
    super.id(key, idSuffixes);
    return this;
  }

  @Override
  public CardViewContainerModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
