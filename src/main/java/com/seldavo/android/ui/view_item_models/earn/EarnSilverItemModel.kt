/*
 * Shows an App as a list row with its name, description and logo, and sends taps on the row's
 * button to onItemClickListener. Epoxy sets app, onItemClickListener and firebaseAnalytics before
 * bind runs. bind fills the text, loads the logo through Glide, and attaches a ClickListener that
 * calls back through the model. onVisibilityChanged logs one impression event per model instance
 * for apps whose action type is "appsflyer".
 */
package com.seldavo.android.ui.view_item_models.earn

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.libs.logAppsflyerEvent
import com.seldavo.android.libs.views.FontedTextView
import com.seldavo.android.persistence.model.App
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_holder_earn_silver_item)
abstract class EarnSilverItemModel : EpoxyModelWithHolder<EarnSilverItemModel.Holder>() {

  var impressionLogged: Boolean = false

  @EpoxyAttribute
  @JvmField
  var app: App? = null

  @EpoxyAttribute
  @JvmField
  var onItemClickListener: OnItemClickListener<App>? = null

  /**
   * lateinit, so it must be set before a fully visible "appsflyer" row reaches
   * onVisibilityChanged, or reading it throws UninitializedPropertyAccessException.
   */
  @EpoxyAttribute
  lateinit var firebaseAnalytics: FirebaseAnalytics

  override fun bind(holder: Holder) {
    super.bind(holder)
    holder.ftvTitle.text = app?.name
    holder.ftvDescription.text = app?.description

    // The placeholder drawable shows until the logo finishes loading.
    val defaultOptions = RequestOptions()
        .placeholder(R.drawable.icon)

    Glide.with(holder.ftvTitle.context)
        .setDefaultRequestOptions(defaultOptions)
        .load(app?.logo)
        .into(holder.ivSilver)
    // A listener is attached only when app is non-null.
    app?.let { holder.btnEarnXLoad.setOnClickListener(ClickListener(it, this, holder)) }
  }

  override fun onVisibilityChanged(
    percentVisibleHeight: Float,
    percentVisibleWidth: Float,
    visibleHeight: Int,
    visibleWidth: Int,
    holder: Holder
  ) {
    super.onVisibilityChanged(
        percentVisibleHeight,
        percentVisibleWidth,
        visibleHeight,
        visibleWidth,
        holder
    )
    // Log a single impression once the item is fully visible
    if (percentVisibleHeight == 100f &&
        percentVisibleWidth == 100f &&
        !impressionLogged &&
        "appsflyer".equals(app?.action?.type, false)
    ) {
      // Logs only at exactly 100f on both axes, so a partly clipped row never logs. The type check
      // ignores case, and a null type never matches. Example: id 42 gives "42_impressions".
      val appsflyerID = "${app?.id}_impressions"
      firebaseAnalytics.logAppsflyerEvent(appsflyerID)
      // Set after logging, so later fully visible callbacks on this instance skip logging.
      impressionLogged = true
    }
  }

  /**
   * Keeps the app from bind time but reads onItemClickListener from the model on each click, so
   * the model's current listener is used.
   */
  class ClickListener(
    private val app: App,
    private val model: EarnSilverItemModel,
    holder: Holder
  ) : View.OnClickListener {
    override fun onClick(view: View?) {
      model.onItemClickListener?.onItemClick(app)
    }
  }

  /**
   * Each property comes from BaseEpoxyHolder's bind delegate, keyed by a view id in the row's
   * layout.
   */
  inner class Holder : BaseEpoxyHolder() {

    val ftvTitle by bind<FontedTextView>(R.id.ftvSilverTitle)
    val ftvDescription by bind<FontedTextView>(R.id.ftvSilverDescription)
    val ivSilver by bind<AppCompatImageView>(R.id.ivSilver)
    val btnGoldContainer by bind<ConstraintLayout>(R.id.btnSilverContainer)
    val btnEarnXLoad by bind<LinearLayout>(R.id.btnEarnXLoad)

  }
}
