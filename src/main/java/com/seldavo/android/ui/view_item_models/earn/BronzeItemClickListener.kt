/*
 * Forwards a click on a bronze row to the model's item listener, passing the row's App. Nothing
 * happens when no listener is set.
 */
package com.seldavo.android.ui.view_item_models.earn

import android.view.View
import com.seldavo.android.persistence.model.App

class BronzeItemClickListener constructor(private val app: App,
                                           private val model: EarnBronzeItemModel,
                                           holder: EarnBronzeItemModel.Holder) : View.OnClickListener {

    override fun onClick(v: View?) {
        model.onItemClickListener?.onItemClick(app)
    }

}
