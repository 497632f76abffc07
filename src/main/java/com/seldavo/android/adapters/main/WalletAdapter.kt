/*
 * Shows a fixed list of wallets given at construction, one wallet_item row each, with no way to
 * swap the list later. Every row gets the same click listener and the same verification level, and
 * either may be null. bindData receives that level alongside each row's wallet.
 */
package com.seldavo.android.adapters.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.android.R
import com.seldavo.android.adapters.main.holders.WalletHolder
import com.seldavo.android.adapters.main.listener.OnWalletClickListener
import com.seldavo.android.api.kyc.UserVerificationLevel
import com.seldavo.android.persistence.model.Wallet

class WalletAdapter(
    private val listener: OnWalletClickListener?,
    private val wallets:List<Wallet>,
    private val statusAndLevel: UserVerificationLevel?
    ) : RecyclerView.Adapter<WalletHolder>(){


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wallet_item,parent,false)
        return WalletHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return wallets.size
    }

    override fun onBindViewHolder(holder: WalletHolder, position: Int) {
        holder.bindData(
            getItem(position),statusAndLevel
        )

    }

    /**
     * Throws IndexOutOfBoundsException for positions outside 0 until itemCount.
     */
    fun getItem(position: Int): Wallet {
        return wallets[position]
    }
}
