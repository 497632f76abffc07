/*
 * Turns HomeMenuModel into a concrete Epoxy model for the home menu row, with chainable setters,
 * four optional lifecycle listeners and value-based equals and hashCode. Each setter calls
 * onMutation before writing its field and returns this, so calls chain while the model is built
 * inside an EpoxyController. Once addTo has registered the model, handlePreBind and handlePostBind
 * compare its state with the state recorded when it was added, which is why buttons, context and
 * the click listener all feed hashCode. reset clears every value this class sets, then runs the
 * base reset, so a reused instance starts out empty.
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
import com.seldavo.android.libs.OnItemClickListener;
import com.seldavo.android.repository.home.HomeButton;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeMenuModel_ extends HomeMenuModel implements GeneratedModel<HomeMenuModel.HomeMenuHolder>, HomeMenuModelBuilder {
  /**
   * Optional callbacks, each invoked only when non-null; equals and hashCode look only at whether
   * one is set, never at which instance it is.
   */
  public OnModelBoundListener<HomeMenuModel_, HomeMenuModel.HomeMenuHolder> boundListener;
  public OnModelUnboundListener<HomeMenuModel_, HomeMenuModel.HomeMenuHolder> unboundListener;
  public OnModelVisibilityStateChangedListener<HomeMenuModel_, HomeMenuModel.HomeMenuHolder> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<HomeMenuModel_, HomeMenuModel.HomeMenuHolder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // Registers the model with the controller, then records its state at that moment; the pre- and
    // post-bind checks below compare against that record.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public HomeMenuModel_ context(@Nullable Context context) {
    // onMutation runs before the write in every setter of this class, so the base class sees the
    // change before the field holds the new value.
    onMutation();
    this.context = context;
    return this;
  }

  @Override
  public HomeMenuModel_ id(long id) {
    // Each id overload forwards to the base class and returns this typed as HomeMenuModel_, so a
    // chain can go on to menu-specific setters such as buttons.
    super.id(id);
    return this;
  }

  @Override
  public HomeMenuModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HomeMenuModel_ id(@androidx.annotation.Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public HomeMenuModel_ id(@androidx.annotation.Nullable CharSequence key,
      @androidx.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HomeMenuModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HomeMenuModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HomeMenuModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HomeMenuModel_ buttons(@NotNull List<HomeButton> buttons) {
    // The list is stored by reference, not copied, so later edits to it change what equals and
    // hashCode report for this model.
    onMutation();
    this.buttons = buttons;
    return this;
  }

  @Override
  public HomeMenuModel_ onItemClickListener(
      @Nullable OnItemClickListener<? super HomeButton> onItemClickListener) {
    onMutation();
    this.onItemClickListener = onItemClickListener;
    return this;
  }

  @Override
  public HomeMenuModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HomeMenuModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HomeMenuModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public HomeMenuModel_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public HomeMenuModel_ onBind(
      OnModelBoundListener<HomeMenuModel_, HomeMenuModel.HomeMenuHolder> onModelBoundListener) {
    // Setting a lifecycle listener also counts as a mutation, because equals and hashCode include
    // whether each listener is present.
    onMutation();
    this.boundListener = onModelBoundListener;
    return this;
  }

  @Override
  public HomeMenuModel_ onUnbind(
      OnModelUnboundListener<HomeMenuModel_, HomeMenuModel.HomeMenuHolder> onModelUnboundListener) {
    onMutation();
    this.unboundListener = onModelUnboundListener;
    return this;
  }

  @Override
  public HomeMenuModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HomeMenuModel_, HomeMenuModel.HomeMenuHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.visibilityStateChangedListener = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public HomeMenuModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HomeMenuModel_, HomeMenuModel.HomeMenuHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.visibilityChangedListener = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public HomeMenuModel_ reset() {
    // All seven values set through this class are cleared first, and the base reset runs last.
    this.boundListener = null;
    this.unboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    this.buttons = null;
    this.context = null;
    this.onItemClickListener = null;
    super.reset();
    return this;
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // Layout resource used unless layout(int) has supplied another one.
    return com.seldavo.android.R.layout.home_menu_layout;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final HomeMenuModel.HomeMenuHolder object,
      final int position) {
    // Runs before the holder is bound and fails with this message if the state differs from the
    // state recorded in addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final HomeMenuModel.HomeMenuHolder object, int position) {
    // The bound listener runs before the check, so a listener that alters the model during binding
    // is caught by the check.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(HomeMenuModel.HomeMenuHolder object) {
    // The order is reversed on the way out: the base unbind finishes before the unbound listener
    // is told.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HomeMenuModel.HomeMenuHolder object) {
    // The listener is called first and the base handler second; onVisibilityChanged below keeps
    // the same order.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, HomeMenuModel.HomeMenuHolder object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @NotNull
  public List<HomeButton> buttons() {
    return buttons;
  }

  @Nullable
  public Context context() {
    return context;
  }

  @Nullable
  public OnItemClickListener<? super HomeButton> onItemClickListener() {
    return onItemClickListener;
  }

  @Override
  public HomeMenuHolder createNewHolder() {
    return new HomeMenuHolder();
  }

  @Override
  public String toString() {
    // super.toString() is appended after the closing brace, so the base description follows this
    // model's own fields.
    return "HomeMenuModel_{"
        + "buttons=" + buttons
        + ", context=" + context
        + ", onItemClickListener=" + onItemClickListener
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // instanceof rejects other model types before super.equals compares the base state; only after
    // both pass are this class's fields compared.
    if (!(o instanceof HomeMenuModel_)) return false;
    if (!super.equals(o)) return false;
    HomeMenuModel_ that = (HomeMenuModel_) o;
    // Listeners are compared by presence only: two models with different non-null bound listeners
    // are still equal, so swapping one listener for another does not count as a change.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
      return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) return false;
    if (buttons != null ? !buttons.equals(that.buttons) : that.buttons != null) return false;
    // context and onItemClickListener use their own equals, and two nulls count as a match.
    if (context != null ? !context.equals(that.context) : that.context != null) return false;
    if (onItemClickListener != null ? !onItemClickListener.equals(that.onItemClickListener) : that.onItemClickListener != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and adds one term, 1 for a set listener and 0 for an unset one;
    // for example, with a base hash of 1, only boundListener set and the rest null, the first step
    // gives 1*31+1 = 32, and six more steps of *31+0 give 32*31^6, which wraps on int overflow.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (buttons != null ? buttons.hashCode() : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (onItemClickListener != null ? onItemClickListener.hashCode() : 0);
    return result;
  }
}
