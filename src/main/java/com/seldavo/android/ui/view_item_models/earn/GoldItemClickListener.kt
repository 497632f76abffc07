/*
 * Forwards a tap on a gold row's earn button to the model's item listener, passing that App. It
 * does nothing when no listener is set.
 */
package com.seldavo.android.ui.view_item_models.earn

import android.view.View
import com.seldavo.android.persistence.model.App

class GoldItemClickListener constructor(private val app: App,
                                         private val model: EarnGoldItemModel,
                                         holder: EarnGoldItemModel.GoldItemHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        model.onItemClickListener?.onItemClick(app)
    }

}
