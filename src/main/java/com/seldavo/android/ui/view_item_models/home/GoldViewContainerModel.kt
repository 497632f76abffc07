/*
 * Hosts a nested list for gold-level apps. On each bind it rebuilds, inside its own
 * EpoxyRecyclerView, a header followed by a carousel holding one GoldItemModel per entry in apps.
 * The context, analytics instance and click listener set on this model are passed unchanged to
 * every child item. The container keeps no state of its own beyond these attributes.
 */
package com.seldavo.android.ui.view_item_models.home

import android.content.Context
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.persistence.model.App
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.view_holder_gold_container_item)
abstract class GoldViewContainerModel : EpoxyModelWithHolder<GoldViewContainerModel.GoldViewContainerHolder>() {
    @EpoxyAttribute lateinit var context: Context
    @EpoxyAttribute lateinit var firebaseAnalytics: FirebaseAnalytics
    @EpoxyAttribute
    @JvmField
    var onItemClickListener: OnItemClickListener<in App>? = null
    @EpoxyAttribute
    @JvmField
    var apps: MutableList<App> = mutableListOf()

    /**
     * Fixed ids let Epoxy recognise the header and the carousel as the same models on every
     * rebuild, so it can diff them instead of recreating them.
     */
    companion object {
        const val VIEW_GOLD_APP_HEADER = "gold_app_header"
        const val VIEW_GOLD_APP_CAROUSEL = "gold_app_carousel"
    }

    override fun bind(holder: GoldViewContainerHolder) {
        super.bind(holder)

        // withModels replaces the nested list's models each time it runs, so changes to apps
        // appear only after the container is bound again.
        holder.rvGoldView.withModels {
            val headerItemModel = AppHeaderModel_()
            headerItemModel.id(VIEW_GOLD_APP_HEADER)
            headerItemModel.title(context.getString(R.string.gold_level))
            headerItemModel.description(context.getString(R.string.gold_level_description))
            add(headerItemModel)

            val carousel = CarouselModel_()
            carousel.id(VIEW_GOLD_APP_CAROUSEL)
            // Each app becomes one carousel item keyed by its id, so ids must not repeat within
            // apps. An empty list still yields the header and an empty carousel.
            carousel.models(
                apps.map {
                    GoldItemModel_().id(it.id)
                        .firebaseAnalytics(firebaseAnalytics)
                        .context(context)
                        .app(it)
                        .onAppItemClickListener(onItemClickListener)
                }
            )
            add(carousel)

        }
    }

    class GoldViewContainerHolder : BaseEpoxyHolder() {
        val rvGoldView by bind<EpoxyRecyclerView>(R.id.rvGoldView)
    }
}
