/*
 * Holds one token's id, name, description and image string.
 */
package com.seldavo.android.ui.view_item_models.nft

data class NFT(val token_id: Int, val name: String, val description: String, val image: String)
