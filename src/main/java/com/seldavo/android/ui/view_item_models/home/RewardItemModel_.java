/*
 * Wraps RewardItemModel as a chainable Epoxy model that adds its own bind, unbind and visibility
 * callbacks to the reward and click listener the parent class holds. Each data or callback setter
 * calls onMutation before it changes anything and returns this, so a chain such as new
 * RewardItemModel_().id(1L).reward(r).onRewardClickListener(l) keeps this class's type. equals and
 * hashCode cover the reward and the click listener, but only whether each callback is set. addTo
 * and the pre- and post-bind checks then use that hash to catch a model that was altered after it
 * was added to a controller.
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
import com.seldavo.android.adapters.main.OnRewardClickListener;
import com.seldavo.android.database.entities.Reward;

import org.jetbrains.annotations.Nullable;

public class RewardItemModel_ extends RewardItemModel
    implements GeneratedModel<RewardItemModel.ViewHolder>, RewardItemModelBuilder {
  /**
   * These callbacks belong to this class alone. toString leaves them out, and equals and hashCode
   * see only whether each one is null, so replacing one lambda with another keeps the model equal.
   */
  public OnModelBoundListener<RewardItemModel_, ViewHolder> boundListener;

  public OnModelUnboundListener<RewardItemModel_, ViewHolder> unboundListener;

  public OnModelVisibilityStateChangedListener<RewardItemModel_, ViewHolder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<RewardItemModel_, ViewHolder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent registers the model with the controller first. addWithDebugValidation then
    // records its state, and both validate calls below compare against that record.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RewardItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RewardItemModel_ that = (RewardItemModel_) o;
    // Callbacks are compared by presence only, so a model rebuilt with a fresh lambda still equals
    // the previous model and is not treated as changed.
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
    // This check is null-safe: two null rewards are equal, null against non-null is not, and
    // otherwise Reward.equals decides.
    if (getReward() != null ? !getReward().equals(that.getReward()) : that.getReward() != null) {
      return false;
    }
    if (getOnRewardClickListener() != null ? !getOnRewardClickListener().equals(that.getOnRewardClickListener()) : that.getOnRewardClickListener() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals so that equal models hash alike. Each callback adds only 1 if set and 0 if
    // null, while the reward and the click listener add their own hash, or 0 when null.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (getReward() != null ? getReward().hashCode() : 0);
    result = 31 * result + (getOnRewardClickListener() != null ? getOnRewardClickListener().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RewardItemModel_{" +
        "reward=" + getReward() +
        ", onRewardClickListener=" + getOnRewardClickListener() +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    return com.seldavo.android.R.layout.view_holder_reward_item;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ViewHolder object, int position) {
    // Runs before the view is bound and fails if the state no longer matches what addTo recorded.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ViewHolder object, int position) {
    // The bound callback runs before the second check, so a callback that changes the model is
    // reported as a change during the bind call.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ViewHolder holder) {
    // The unbound callback runs only after the parent's unbind has returned.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public RewardItemModel_ onBind(
      OnModelBoundListener<RewardItemModel_, ViewHolder> listener) {
    // onMutation runs before the field is replaced, so Epoxy can reject the change while the model
    // still holds its old value.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public RewardItemModel_ onUnbind(
      OnModelUnboundListener<RewardItemModel_, ViewHolder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  @Override
  public RewardItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<RewardItemModel_, ViewHolder> visibilityChangedListener) {
    onMutation();
    this.visibilityChangedListener = visibilityChangedListener;
    return this;
  }

  @Override
  public RewardItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<RewardItemModel_, ViewHolder> visibilityStateChangedListener) {
    onMutation();
    this.visibilityStateChangedListener = visibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewHolder holder) {
    // The callback runs before the parent's handling, which is the reverse of the order in unbind.
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewHolder holder) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public RewardItemModel_ reward(@Nullable Reward reward) {
    onMutation();
    super.setReward(reward);
    return this;
  }

  @Nullable
  public Reward reward() {
    return super.getReward();
  }

  @Override
  public RewardItemModel_ onRewardClickListener(@Nullable OnRewardClickListener onRewardClickListener) {
    onMutation();
    super.setOnRewardClickListener(onRewardClickListener);
    return this;
  }

  @Nullable
  public OnRewardClickListener onRewardClickListener() {
    return super.getOnRewardClickListener();
  }

  @Override
  public RewardItemModel_ id(@androidx.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RewardItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RewardItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RewardItemModel_ id(@androidx.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RewardItemModel_ id(@androidx.annotation.Nullable CharSequence key1,
      @androidx.annotation.Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public RewardItemModel_ id(@androidx.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public RewardItemModel_ layout(@LayoutRes int res) {
    super.layout(res);
    return this;
  }

  @Override
  public RewardItemModel_ spanSizeOverride(@androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public RewardItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public RewardItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RewardItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public RewardItemModel_ reset() {
    boundListener = null;
    unboundListener = null;
    visibilityStateChangedListener = null;
    visibilityChangedListener = null;
    super.setReward(null);
    super.setOnRewardClickListener(null);
    super.reset();
    return this;
  }

  @Override
  public ViewHolder createNewHolder() {
    return new ViewHolder();
  }
}
