/*
 * Pages through NFT tokens, one item_nft card per entry in nftModel.xfts. Each card shows the
 * token's description, a position label and an image. Two buttons open the token on Etherscan or
 * OpenSea through a view intent, and the build name decides between mainnet and test-network
 * sites. The model is read at bind time, so each card reflects whatever the model holds at that
 * moment.
 */
package com.seldavo.android.adapters.xft

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.makeramen.roundedimageview.RoundedImageView
import com.seldavo.android.Config
import com.seldavo.android.R
import com.seldavo.android.libs.views.FontedButton
import com.seldavo.android.libs.views.FontedTextView
import com.seldavo.android.ui.view_item_models.nft.NFT
import com.seldavo.android.ui.view_item_models.nft.NFTModel

class XFTAdapter(private val nftModel: NFTModel) : RecyclerView.Adapter<XFTAdapter.ViewHolder>() {

    override fun getItemCount() = nftModel.xfts.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The total comes from xft_balance, not from the list size, so the two can differ:
        // position 0 with a balance of 3 reads "1 of 3".
        holder.pageIndicator.text = "${position + 1} of ${nftModel.xft_balance}"
        // Each entry is cast to NFT, and any other type throws ClassCastException.
        holder.bindNFT(nftModel.xfts[position] as NFT, nftModel.contract_address)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_nft, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up every child view once per holder, so binding only has to assign values.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tokenId: FontedTextView = view.findViewById(R.id.tokenId)
        private val description: FontedTextView = view.findViewById(R.id.nftDescription)
        private val purchaseDate: FontedTextView = view.findViewById(R.id.nftPurchaseDate)
        private val nftImage: RoundedImageView = view.findViewById(R.id.riv_nft)
        private val etherscanButton: FontedButton = view.findViewById(R.id.btnEtherscan)
        private val openseaButton: FontedButton = view.findViewById(R.id.btnOpensea)
        val pageIndicator: FontedTextView = view.findViewById(R.id.pageIndicator)

        fun bindNFT(nft: NFT, contractAddress: String) {
            description.text = nft.description

            etherscanButton.setOnClickListener {
                // Without an address there is no token page to link to, so a short toast is shown
                // and nothing opens.
                if (contractAddress.isBlank()) {
                    Toast.makeText(itemView.context, "Contract address not found", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // Production builds link to mainnet, other builds to the test network
                val etherscanLink = if (Config.Build.getBuild() == "xload-production")
                    "https://etherscan.io/token/${contractAddress}?a=${nft.token_id}"
                else
                    "https://rinkeby.etherscan.io/token/${contractAddress}?a=${nft.token_id}"

                // ACTION_VIEW lets the system pick an app that handles the URL, and startActivity
                // throws if no app does.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(etherscanLink))
                itemView.context.startActivity(intent)
            }

            openseaButton.setOnClickListener {
                if (contractAddress.isBlank()) {
                    Toast.makeText(itemView.context, "Contract address not found", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // Makes the same mainnet or test-network choice as the Etherscan link, using
                // OpenSea's testnets host.
                val openseaLink = if (Config.Build.getBuild() == "xload-production")
                    "https://opensea.io/assets/${contractAddress}/${nft.token_id}"
                else
                    "https://testnets.opensea.io/assets/${contractAddress}/${nft.token_id}"

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(openseaLink))
                itemView.context.startActivity(intent)
            }

            // A blank URL skips loading and leaves whatever the view currently shows. Disk and
            // memory caching are both off, so every bind downloads the image again.
            if (nft.image.isNotBlank())
                Glide.with(itemView.context)
                    .load(nft.image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(nftImage)
        }
    }
}
