/*
 * Shows the home screen's buttons as a four-column grid. It hands the buttons list and click
 * listener to a HomeButtonAdapter and attaches that adapter to the holder's RecyclerView. All the
 * work happens in bind, so nothing is laid out until Epoxy binds the model.
 */
package com.seldavo.android.ui.view_item_models.home

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.seldavo.android.R
import com.seldavo.android.activities.base.BaseEpoxyHolder
import com.seldavo.android.adapters.main.HomeButtonAdapter
import com.seldavo.android.libs.OnItemClickListener
import com.seldavo.android.repository.home.HomeButton
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.home_menu_layout)
abstract class HomeMenuModel: EpoxyModelWithHolder<HomeMenuModel.HomeMenuHolder>() {
    @EpoxyAttribute
    @JvmField
    var context: Context? = null
    @EpoxyAttribute
    @JvmField
    var buttons: List<HomeButton> = listOf()
    @EpoxyAttribute
    @JvmField
    var onItemClickListener: OnItemClickListener<in HomeButton>? = null

    /**
     * One adapter is created with each model instance and refilled on every bind, so a rebind
     * reuses it with the current buttons and listener.
     */
    private val buttonAdapter = HomeButtonAdapter()

    override fun bind(holder: HomeMenuHolder) {
        super.bind(holder)
        buttonAdapter.setHomeButton(buttons, onItemClickListener)
        // A new grid manager is set on each bind with 4 columns, so 10 buttons fill rows of 4, 4
        // and 2.
        holder.rvMenu.layoutManager = GridLayoutManager(context, 4)
        holder.rvMenu.adapter = buttonAdapter
    }

    override fun unbind(holder: HomeMenuHolder) {
        super.unbind(holder)
    }

    class HomeMenuHolder: BaseEpoxyHolder() {
        val rvMenu by bind<RecyclerView>(R.id.rvMenu)
    }
}
