/*
 * Declares the chained setters for a header list item: id, layout, title, separator flag,
 * span-size override and four lifecycle listeners. Each setter returns the builder so calls can be
 * strung together.
 */
package com.seldavo.android.ui.view_item_models.common;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface HeaderModelBuilder {

    /**
     * The id overloads turn numbers, text keys or a mix of both into the model's id. Rows that
     * must stay distinct in a list need different ids.
     */
    HeaderModelBuilder id(long id);

    HeaderModelBuilder id(long id1, long id2);

    HeaderModelBuilder id(@Nullable CharSequence key);

    HeaderModelBuilder id(@Nullable CharSequence key1, long id2);

    HeaderModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

    HeaderModelBuilder id(@Nullable Number... ids);

    HeaderModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * Listeners receive the concrete HeaderModel_ and its HeaderHolder rather than base types.
     */
    HeaderModelBuilder onBind(OnModelBoundListener<HeaderModel_, HeaderModel.HeaderHolder> listener);

    HeaderModelBuilder onUnbind(OnModelUnboundListener<HeaderModel_, HeaderModel.HeaderHolder> listener);

    HeaderModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HeaderModel_, HeaderModel.HeaderHolder> listener);

    HeaderModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HeaderModel_, HeaderModel.HeaderHolder> listener);

    HeaderModelBuilder showSeparatorView(boolean showSeparatorView);

    HeaderModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    HeaderModelBuilder title(@org.jetbrains.annotations.Nullable String title);
}
