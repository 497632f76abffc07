/*
 * Feeds a nullable, replaceable list of AccountWallet into AccountHolder rows. Every bind gets the
 * same activity, listener and display flags, so all rows follow one display mode.
 */
package com.seldavo.android.adapters.accounts

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.android.api.models.coins.AccountWallet

class AccountsAdapter(
    val activity: Activity,
    var accounts: MutableList<AccountWallet>?,
    val listener: AccountListener,
    val showBalance: Boolean = false,
    val showLinkedAccount: Boolean = false
) :
    RecyclerView.Adapter<AccountHolder>() {

    /**
     * A null list counts as zero rows, and assigning accounts does not redraw the list until a
     * notify call is made.
     */
    override fun getItemCount(): Int = accounts?.size ?: 0

    override fun onBindViewHolder(holder: AccountHolder, position: Int) =
        holder.bindData(activity, accounts?.get(position), listener, showBalance, showLinkedAccount)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountHolder =
        AccountHolder(
            LayoutInflater.from(parent.context).inflate(
                AccountHolder.layoutResourceId, parent,
                false
            )
        )

}
