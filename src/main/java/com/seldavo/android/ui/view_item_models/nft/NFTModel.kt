/*
 * Holds a balance, a contract address and the list of tokens.
 */
package com.seldavo.android.ui.view_item_models.nft

data class NFTModel(val xft_balance: Int, val contract_address: String, val xfts: List<NFT>)
