/*
 * Holds the data for the gold container row, compares and hashes models by that data, and passes
 * bind, unbind and visibility events on to optional listeners. Every setter that stores a field
 * calls onMutation before writing it. Both bind hooks call validateStateHasNotChangedSinceAdded,
 * so a model that is edited after being added to a controller is reported when it is bound. addTo
 * registers the model with the controller and then runs the debug validation on it. reset sets
 * every field of this type back to null before running the inherited reset.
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

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoldViewContainerModel_ extends GoldViewContainerModel
		implements GeneratedModel<GoldViewContainerModel.GoldViewContainerHolder>, GoldViewContainerModelBuilder {
	/**
	 * The four listener fields are public and may be null; equals and hashCode only look at
	 * whether each one is set, so replacing one listener with another does not make the model
	 * count as changed.
	 */
	public OnModelBoundListener<GoldViewContainerModel_, GoldViewContainerHolder> onBindListener_epoxyGeneratedModel;

	public OnModelUnboundListener<GoldViewContainerModel_, GoldViewContainerHolder> onUnbindListener_epoxyGeneratedModel;

	public OnModelVisibilityStateChangedListener<GoldViewContainerModel_, GoldViewContainerHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

	public OnModelVisibilityChangedListener<GoldViewContainerModel_, GoldViewContainerHolder> onVisibilityChangedListener_epoxyGeneratedModel;

	@Override
	public void addTo(EpoxyController controller) {
		// The debug validation runs after the inherited add, so it checks the model as it was
		// registered.
		super.addTo(controller);
		addWithDebugValidation(controller);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) { return true; }
		if (!(o instanceof GoldViewContainerModel_)) { return false; }
		// Inherited state is compared first; this type's own fields are checked only when that
		// matches.
		if (!super.equals(o)) { return false; }
		GoldViewContainerModel_ that = (GoldViewContainerModel_) o;
		if ((onBindListener_epoxyGeneratedModel == null)
				!= (that.onBindListener_epoxyGeneratedModel == null)) { return false; }
		if ((onUnbindListener_epoxyGeneratedModel == null)
				!= (that.onUnbindListener_epoxyGeneratedModel == null)) { return false; }
		if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null)
				!= (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) { return false; }
		if ((onVisibilityChangedListener_epoxyGeneratedModel == null)
				!= (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) { return false; }
		// Data fields use null-safe equality: two nulls match, a null against a value does not,
		// and otherwise the object's own equals decides; for apps this is List.equals, so the same
		// items in the same order compare equal.
		if (firebaseAnalytics != null ? !firebaseAnalytics.equals(that.firebaseAnalytics) : that.firebaseAnalytics != null) {
			return false;
		}
		if (context != null ? !context.equals(that.context) : that.context != null) { return false; }
		if (apps != null ? !apps.equals(that.apps) : that.apps != null) { return false; }
		if (onItemClickListener != null ? !onItemClickListener.equals(that.onItemClickListener)
				: that.onItemClickListener != null) { return false; }
		return true;
	}

	@Override
	public int hashCode() {
		// Each field is folded in with the multiply-by-31 step, and a listener adds 1 when set and
		// 0 when null, which matches equals so equal models share a hash. Example: with an
		// inherited hash of 7 and only onBind set, the first step gives 31*7+1 = 218, then the
		// unbind step gives 31*218+0 = 6758.
		int result = super.hashCode();
		result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (firebaseAnalytics != null ? firebaseAnalytics.hashCode() : 0);
		result = 31 * result + (context != null ? context.hashCode() : 0);
		result = 31 * result + (apps != null ? apps.hashCode() : 0);
		result = 31 * result + (onItemClickListener != null ? onItemClickListener.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Only the four data fields are printed; listeners are left out, and the inherited text is
		// appended after the closing brace.
		return "GoldViewContainerModel_{"
				+ "firebaseAnalytics=" + firebaseAnalytics
				+ ", context=" + context
				+ ", apps=" + apps
				+ ", onItemClickListener=" + onItemClickListener
				+ "}"
				+ super.toString();
	}

	@Override
	public GoldViewContainerModel_ apps(@NotNull List<App> apps) {
		// onMutation runs before the field is written, as in each setter of this type, so the
		// inherited mutation tracking sees the change before it takes effect.
		onMutation();
		this.apps = apps;
		return this;
	}

	/**
	 * Returns the stored reference itself; before apps is called or after reset it is null.
	 */
	@NotNull
	public List<App> apps() { return this.apps; }

	@Override
	public GoldViewContainerModel_ context(@NotNull Context context) {
		onMutation();
		this.context = context;
		return this;
	}

	@NotNull
	public Context context() { return this.context; }

	@Override
	public GoldViewContainerHolder createNewHolder() {
		// Each call returns a new holder, so no holder is shared between views.
		return new GoldViewContainerHolder();
	}

	@Override
	public GoldViewContainerModel_ firebaseAnalytics(@NotNull FirebaseAnalytics firebaseAnalytics) {
		onMutation();
		this.firebaseAnalytics = firebaseAnalytics;
		return this;
	}

	@NotNull
	public FirebaseAnalytics firebaseAnalytics() { return this.firebaseAnalytics; }

	@Override
	public void handlePostBind(final GoldViewContainerHolder object, int position) {
		// The listener runs first and the state check comes afterwards, so a listener that changes
		// this model during the bind is caught by the check.
		if (onBindListener_epoxyGeneratedModel != null) {
			onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
		}

		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	@Override
	public void handlePreBind(final EpoxyViewHolder holder, final GoldViewContainerHolder object,
			final int position) {
		// Runs before the view is filled; its message marks a change made between adding and
		// binding, as opposed to one made during the bind, which handlePostBind reports.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	/**
	 * This override, like show, layout, spanSizeOverride and the id overloads, only narrows the
	 * return type to this class so chained calls keep access to this type's setters; the inherited
	 * method does the work.
	 */
	@Override
	public GoldViewContainerModel_ hide() {
		super.hide();
		return this;
	}

	@Override
	public GoldViewContainerModel_ onBind(
			OnModelBoundListener<GoldViewContainerModel_, GoldViewContainerHolder> onBindListener) {
		onMutation();
		this.onBindListener_epoxyGeneratedModel = onBindListener;
		return this;
	}

	@Override
	public GoldViewContainerModel_ onItemClickListener(
			@Nullable OnItemClickListener<? super App> onItemClickListener) {
		onMutation();
		this.onItemClickListener = onItemClickListener;
		return this;
	}

	@Nullable
	public OnItemClickListener<? super App> onItemClickListener() { return this.onItemClickListener; }

	@Override
	public GoldViewContainerModel_ onUnbind(
			OnModelUnboundListener<GoldViewContainerModel_, GoldViewContainerHolder> onUnbindListener) {
		onMutation();
		this.onUnbindListener_epoxyGeneratedModel = onUnbindListener;
		return this;
	}

	@Override
	public GoldViewContainerModel_ reset() {
		// Listeners and data are cleared first and the inherited reset runs last, so the model
		// ends with no data, no listeners and the inherited defaults.
		this.onBindListener_epoxyGeneratedModel = null;
		this.onUnbindListener_epoxyGeneratedModel = null;
		this.onVisibilityStateChangedListener_epoxyGeneratedModel = null;
		this.onVisibilityChangedListener_epoxyGeneratedModel = null;
		this.firebaseAnalytics = null;
		this.context = null;
		this.apps = null;
		this.onItemClickListener = null;
		super.reset();
		return this;
	}

	@Override
	public GoldViewContainerModel_ layout(@LayoutRes int layoutRes) {
		super.layout(layoutRes);
		return this;
	}

	@Override
	public GoldViewContainerModel_ show() {
		super.show();
		return this;
	}

	@Override
	public GoldViewContainerModel_ spanSizeOverride(
			@androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
		super.spanSizeOverride(spanSizeOverride);
		return this;
	}

	@Override
	public void unbind(GoldViewContainerHolder object) {
		// The inherited unbind runs before the listener is called, so the listener gets the holder
		// after that step.
		super.unbind(object);
		if (onUnbindListener_epoxyGeneratedModel != null) {
			onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
		}
	}

	@Override
	@LayoutRes
	public int getDefaultLayout() {
		// Used when no layout is set through layout(int).
		return com.seldavo.android.R.layout.view_holder_gold_container_item;
	}

	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
			int visibleWidth, int visibleHeight, GoldViewContainerHolder object) {
		// Unlike unbind, the listener is told first and the inherited handler runs after it; the
		// four measurements reach the listener in the same order they were received.
		if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
			onVisibilityChangedListener_epoxyGeneratedModel
					.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight);
		}
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, object);
	}

	@Override
	public void onVisibilityStateChanged(int visibilityState, GoldViewContainerHolder object) {
		// Same order as onVisibilityChanged: listener first, then the inherited handler.
		if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
			onVisibilityStateChangedListener_epoxyGeneratedModel
					.onVisibilityStateChanged(this, object, visibilityState);
		}
		super.onVisibilityStateChanged(visibilityState, object);
	}

	@Override
	public GoldViewContainerModel_ show(boolean show) {
		super.show(show);
		return this;
	}

	@Override
	public GoldViewContainerModel_ onVisibilityChanged(
			OnModelVisibilityChangedListener<GoldViewContainerModel_, GoldViewContainerHolder> onVisibilityChanged) {
		onMutation();
		this.onVisibilityChangedListener_epoxyGeneratedModel = onVisibilityChanged;
		return this;
	}

	@Override
	public GoldViewContainerModel_ onVisibilityStateChanged(
			OnModelVisibilityStateChangedListener<GoldViewContainerModel_, GoldViewContainerHolder> onVisibilityStateChanged) {
		onMutation();
		this.onVisibilityStateChangedListener_epoxyGeneratedModel = onVisibilityStateChanged;
		return this;
	}

	@Override
	public GoldViewContainerModel_ id(long id) {
		super.id(id);
		return this;
	}

	/**
	 * Each id overload passes its arguments on unchanged to the matching inherited id method and
	 * returns this model.
	 */
	@Override
	public GoldViewContainerModel_ id(@androidx.annotation.Nullable Number... ids) {
		super.id(ids);
		return this;
	}

	@Override
	public GoldViewContainerModel_ id(long id1, long id2) {
		super.id(id1, id2);
		return this;
	}

	@Override
	public GoldViewContainerModel_ id(@androidx.annotation.Nullable CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public GoldViewContainerModel_ id(@androidx.annotation.Nullable CharSequence key1,
			@androidx.annotation.Nullable CharSequence... keys) {
		super.id(key1, keys);
		return this;
	}

	@Override
	public GoldViewContainerModel_ id(@androidx.annotation.Nullable CharSequence key, long id) {
		super.id(key, id);
		return this;
	}
}
