/*
 * Epoxy model that creates a CustomCarousel in code and pushes its settings onto it. Setters store
 * values in fields and flag them in a BitSet. The flags decide which member of each exclusive
 * group bind applies, and they let addTo insist on child models. Bind has two forms: a full one
 * for a fresh or differently typed previous model, and a diffing one that reapplies only the
 * values that changed since the previous model. Listener fields run around bind, unbind and
 * visibility callbacks, and reset returns every field to its declared default.
 */
package com.seldavo.android.ui.view_item_models.custom;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;
import java.util.List;

/**
 * Generated file. Do not modify!
 * Model for the programmatic view CustomCarousel (no layout resource): the view is built in
 * buildView, sized match-width/wrap-height, and each Carousel property is set on bind. */
public class CustomCarouselModel_ extends EpoxyModel<CustomCarousel> implements GeneratedModel<CustomCarousel>, CustomCarouselModelBuilder {
  /**
   * Which properties were set, by index: 0 hasFixedSize, 1 numViewsToShowOnScreen,
   * 2 initialPrefetchItemCount, 3 paddingRes, 4 paddingDp, 5 padding, 6 models.
   */
  public final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(7);

  /**
   * Called from handlePostBind after bind, with the bound position.
   */
  public OnModelBoundListener<CustomCarouselModel_, CustomCarousel> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Called from unbind before the carousel's models are cleared.
   */
  public OnModelUnboundListener<CustomCarouselModel_, CustomCarousel> onModelUnboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<CustomCarouselModel_, CustomCarousel> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<CustomCarouselModel_, CustomCarousel> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Unlike the grouped properties, bind applies this without a flag check, so false is applied
   * when it was never set.
   */
  public boolean hasFixedSize_Boolean = false;

  /**
   * When neither sizing property is flagged, bind applies this 0.0f.
   */
  public float numViewsToShowOnScreen_Float = 0.0f;

  public int initialPrefetchItemCount_Int = 0;

  @DimenRes
  public int paddingRes_Int = 0;

  @Dimension(unit = Dimension.DP)
  public int paddingDp_Int = Carousel.NO_VALUE_SET;

  @Nullable
  public Carousel.Padding padding_Padding = (Carousel.Padding) null;

  @NonNull
  public List<? extends EpoxyModel<?>> models_List;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The child models are the one required property.
    if (!assignedAttributes_epoxyGeneratedModel.get(6)) {
      // Example: adding a model with only id(1) set and no models() call ends here with
      // IllegalStateException.
      throw new IllegalStateException("A value is required for setModels");
    }
  }

  /**
   * Returning 0 lets Epoxy give every CustomCarouselModel_ one view type of its own, since there is
   * no layout resource to key it on.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public CustomCarousel buildView(ViewGroup parent) {
    // Creates a new view for each view holder. Epoxy reuses it for later binds of any
    // CustomCarouselModel_.
    CustomCarousel v = new CustomCarousel(parent.getContext());
    // MarginLayoutParams let the parent apply margins. The width fills the row and the height
    // follows the carousel's content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CustomCarousel object,
      int position) {
    // Throws if the model's state no longer matches what was recorded when it was added to the
    // controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final CustomCarousel object) {
    super.bind(object);
    // Within a group, the property that was set is applied; with none set, the group's default
    // is applied so a recycled view does not keep a previous model's value.
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      object.setPaddingRes(paddingRes_Int);
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(4)) {
      object.setPaddingDp(paddingDp_Int);
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(5)) {
      object.setPadding(padding_Padding);
    }
    else {
      // Example: a model with no padding setter passes NO_VALUE_SET here, replacing padding left
      // by an earlier model on a recycled view.
      object.setPaddingDp(paddingDp_Int);
    }
    // Always applied, because a previous model may have changed the view's value.
    object.setHasFixedSize(hasFixedSize_Boolean);
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      object.setInitialPrefetchItemCount(initialPrefetchItemCount_Int);
    }
    else {
      // Example: initialPrefetchItemCount(3) alone takes the branch above. With neither property
      // set, this passes 0.0f.
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    }
    // Models last, so the children are laid out with the sizing and padding above.
    object.setModels(models_List);
  }

  @Override
  public void bind(final CustomCarousel object, EpoxyModel previousModel) {
    // A previous model of another class has no fields to compare against, so every property is
    // applied.
    if (!(previousModel instanceof CustomCarouselModel_)) {
      bind(object);
      return;
    }
    CustomCarouselModel_ that = (CustomCarouselModel_) previousModel;
    // super.bind is called here only on this path. The full bind above makes its own call, which
    // is why that path returns early.
    super.bind(object);

    // Only properties that differ from the model bound before are set again.
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      // When the previous model used another padding property, its paddingRes_Int holds the
      // default 0. Any nonzero resource then differs and is applied.
      if (paddingRes_Int != that.paddingRes_Int) {
        object.setPaddingRes(paddingRes_Int);
      }
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(4)) {
      if (paddingDp_Int != that.paddingDp_Int) {
        object.setPaddingDp(paddingDp_Int);
      }
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(5)) {
      // Equal Padding values skip the call only when the previous model had also set padding.
      // Otherwise the value is applied.
      if (that.assignedAttributes_epoxyGeneratedModel.get(5) && (padding_Padding != null ? padding_Padding.equals(that.padding_Padding) : that.padding_Padding == null)) {
      }
      else {
        object.setPadding(padding_Padding);
      }
    }
    // A group left unset here is reset only when the previous model had set it.
    else if (that.assignedAttributes_epoxyGeneratedModel.get(3) || that.assignedAttributes_epoxyGeneratedModel.get(4) || that.assignedAttributes_epoxyGeneratedModel.get(5)) {
      // Example: the previous model set paddingDp(8) and this one sets no padding. NO_VALUE_SET is
      // applied so the 8 dp does not linger. If neither model set padding, nothing is called,
      // because the view already has the default.
      object.setPaddingDp(paddingDp_Int);
    }

    // Compared directly, with no flag, because both fields hold false when unset.
    if (hasFixedSize_Boolean != that.hasFixedSize_Boolean) {
      object.setHasFixedSize(hasFixedSize_Boolean);
    }

    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      // Float.compare treats NaN as equal to itself, which plain != would not.
      if (Float.compare(that.numViewsToShowOnScreen_Float, numViewsToShowOnScreen_Float) != 0) {
        object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
      }
    }
    else if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      if (initialPrefetchItemCount_Int != that.initialPrefetchItemCount_Int) {
        object.setInitialPrefetchItemCount(initialPrefetchItemCount_Int);
      }
    }
    else if (that.assignedAttributes_epoxyGeneratedModel.get(1) || that.assignedAttributes_epoxyGeneratedModel.get(2)) {
      // Resets sizing when the previous model set a sizing property and this one sets neither.
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen_Float);
    }

    // List.equals compares child models pairwise through their equals, so a rebuilt but equal list
    // skips setModels.
    if ((models_List != null ? !models_List.equals(that.models_List) : that.models_List != null)) {
      object.setModels(models_List);
    }
  }

  @Override
  public void handlePostBind(final CustomCarousel object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener sees the fully bound view. Validation runs afterwards, so a change made
      // inside the listener is caught too.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   * <p>
   * The listener will contribute to this model's hashCode state per the {@link
   * com.airbnb.epoxy.EpoxyAttribute.Option#DoNotHash} rules.
   * <p>
   * You may clear the listener by setting a null value, or by calling {@link #reset()} */
  public CustomCarouselModel_ onBind(
      OnModelBoundListener<CustomCarouselModel_, CustomCarousel> listener) {
    // onMutation runs before the field changes, so Epoxy can reject edits to a model already
    // added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CustomCarousel object) {
    super.unbind(object);
    // The listener runs before the carousel is cleared, so it can still read the view's current
    // children.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // The carousel drops its child models when recycled, so none of them stays bound.
    object.clear();
  }

  public CustomCarouselModel_ onUnbind(
      OnModelUnboundListener<CustomCarouselModel_, CustomCarousel> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CustomCarousel object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener is told before the base class handles the new state, and onVisibilityChanged
      // below keeps the same order.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public CustomCarouselModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CustomCarouselModel_, CustomCarousel> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final CustomCarousel object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public CustomCarouselModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CustomCarouselModel_, CustomCarousel> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public CustomCarouselModel_ hasFixedSize(boolean hasFixedSize) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.hasFixedSize_Boolean = hasFixedSize;
    return this;
  }

  public boolean hasFixedSize() {
    return hasFixedSize_Boolean;
  }

  public CustomCarouselModel_ numViewsToShowOnScreen(float numViewsToShowOnScreen) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    // The rival flag and value are cleared so that equals and hashCode see only the value in
    // force. Example: initialPrefetchItemCount(3) then numViewsToShowOnScreen(2.5f) leaves bit 1
    // set, bit 2 clear, the count at 0 and 2.5f.
    assignedAttributes_epoxyGeneratedModel.clear(2);
    this.initialPrefetchItemCount_Int = 0;
    onMutation();
    this.numViewsToShowOnScreen_Float = numViewsToShowOnScreen;
    return this;
  }

  public float numViewsToShowOnScreenFloat() {
    return numViewsToShowOnScreen_Float;
  }

  public CustomCarouselModel_ initialPrefetchItemCount(int initialPrefetchItemCount) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    // The same exclusion in reverse: bit 1 is cleared and the float returns to 0.0f.
    assignedAttributes_epoxyGeneratedModel.clear(1);
    this.numViewsToShowOnScreen_Float = 0.0f;
    onMutation();
    this.initialPrefetchItemCount_Int = initialPrefetchItemCount;
    return this;
  }

  public int initialPrefetchItemCountInt() {
    return initialPrefetchItemCount_Int;
  }

  public CustomCarouselModel_ paddingRes(@DimenRes int paddingRes) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    // Resetting the other two padding fields to their defaults keeps two models equal when they
    // reach the same padding through the same setter, whatever was set before.
    assignedAttributes_epoxyGeneratedModel.clear(4);
    this.paddingDp_Int = Carousel.NO_VALUE_SET;
    assignedAttributes_epoxyGeneratedModel.clear(5);
    this.padding_Padding = (Carousel.Padding) null;
    onMutation();
    this.paddingRes_Int = paddingRes;
    return this;
  }

  @DimenRes
  public int paddingResInt() {
    return paddingRes_Int;
  }

  public CustomCarouselModel_ paddingDp(@Dimension(unit = Dimension.DP) int paddingDp) {
    assignedAttributes_epoxyGeneratedModel.set(4);
    assignedAttributes_epoxyGeneratedModel.clear(3);
    this.paddingRes_Int = 0;
    assignedAttributes_epoxyGeneratedModel.clear(5);
    this.padding_Padding = (Carousel.Padding) null;
    onMutation();
    this.paddingDp_Int = paddingDp;
    return this;
  }

  @Dimension(unit = Dimension.DP)
  public int paddingDpInt() {
    return paddingDp_Int;
  }

  public CustomCarouselModel_ padding(@Nullable Carousel.Padding padding) {
    assignedAttributes_epoxyGeneratedModel.set(5);
    assignedAttributes_epoxyGeneratedModel.clear(3);
    this.paddingRes_Int = 0;
    assignedAttributes_epoxyGeneratedModel.clear(4);
    this.paddingDp_Int = Carousel.NO_VALUE_SET;
    onMutation();
    this.padding_Padding = padding;
    return this;
  }

  @Nullable
  public Carousel.Padding paddingPadding() {
    return padding_Padding;
  }

  public CustomCarouselModel_ models(@NonNull List<? extends EpoxyModel<?>> models) {
    // The explicit check rejects null even from callers that ignore the @NonNull annotation.
    if (models == null) {
      throw new IllegalArgumentException("models cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(6);
    onMutation();
    this.models_List = models;
    return this;
  }

  @NonNull
  public List<? extends EpoxyModel<?>> models() {
    return models_List;
  }

  @Override
  public CustomCarouselModel_ id(long id) {
    // Each id overload delegates to EpoxyModel's version and only narrows the return type for
    // chaining.
    super.id(id);
    return this;
  }

  @Override
  public CustomCarouselModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CustomCarouselModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CustomCarouselModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CustomCarouselModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CustomCarouselModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CustomCarouselModel_ layout(@LayoutRes int layoutRes) {
    // This model has no layout resource because buildView creates the view. Both layout entry
    // points therefore throw UnsupportedOperationException.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public CustomCarouselModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CustomCarouselModel_ show() {
    // show and hide forward to EpoxyModel's visibility handling and return this for chaining.
    super.show();
    return this;
  }

  @Override
  public CustomCarouselModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CustomCarouselModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public CustomCarouselModel_ reset() {
    // Listeners, flags and every property go back to their declared defaults. With models_List
    // null again, addTo throws until models() is called.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.hasFixedSize_Boolean = false;
    this.numViewsToShowOnScreen_Float = 0.0f;
    this.initialPrefetchItemCount_Int = 0;
    this.paddingRes_Int = 0;
    this.paddingDp_Int = Carousel.NO_VALUE_SET;
    this.padding_Padding = (Carousel.Padding) null;
    this.models_List = null;
    // The base model's own state is reset after these fields.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CustomCarouselModel_)) {
      return false;
    }
    // The base model's state, such as its id, is compared first.
    if (!super.equals(o)) {
      return false;
    }
    CustomCarouselModel_ that = (CustomCarouselModel_) o;
    // Listeners count only as set or not set.
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    // The flag BitSet is not compared. Two models match when their field values match, however
    // those values were set.
    if ((hasFixedSize_Boolean != that.hasFixedSize_Boolean)) {
      return false;
    }
    if ((Float.compare(that.numViewsToShowOnScreen_Float, numViewsToShowOnScreen_Float) != 0)) {
      return false;
    }
    if ((initialPrefetchItemCount_Int != that.initialPrefetchItemCount_Int)) {
      return false;
    }
    if ((paddingRes_Int != that.paddingRes_Int)) {
      return false;
    }
    if ((paddingDp_Int != that.paddingDp_Int)) {
      return false;
    }
    if ((padding_Padding != null ? !padding_Padding.equals(that.padding_Padding) : that.padding_Padding != null)) {
      return false;
    }
    if ((models_List != null ? !models_List.equals(that.models_List) : that.models_List != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each listener adds only 1 or 0, matching equals, which compares listeners as set or not set.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (hasFixedSize_Boolean ? 1 : 0);
    // +0.0f adds 0, and so does -0.0f, since they are == in Java. equals tells them apart through
    // Float.compare, which stays consistent because unequal models may share a hash.
    _result = 31 * _result + (numViewsToShowOnScreen_Float != +0.0f ? Float.floatToIntBits(numViewsToShowOnScreen_Float) : 0);
    _result = 31 * _result + initialPrefetchItemCount_Int;
    _result = 31 * _result + paddingRes_Int;
    // An unset paddingDp adds NO_VALUE_SET, the same amount for every model that never set it.
    _result = 31 * _result + paddingDp_Int;
    _result = 31 * _result + (padding_Padding != null ? padding_Padding.hashCode() : 0);
    _result = 31 * _result + (models_List != null ? models_List.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Listeners are left out of the text, and the base model's toString is appended.
    return "CustomCarouselModel_{" +
        "hasFixedSize_Boolean=" + hasFixedSize_Boolean +
        ", numViewsToShowOnScreen_Float=" + numViewsToShowOnScreen_Float +
        ", initialPrefetchItemCount_Int=" + initialPrefetchItemCount_Int +
        ", paddingRes_Int=" + paddingRes_Int +
        ", paddingDp_Int=" + paddingDp_Int +
        ", padding_Padding=" + padding_Padding +
        ", models_List=" + models_List +
        "}" + super.toString();
  }

  /**
   * A carousel keeps its own scroll position across rebinds.
   */
  @Override
  public boolean shouldSaveViewState() {
    return true;
  }

  /**
   * The carousel spans the full row of a grid.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
