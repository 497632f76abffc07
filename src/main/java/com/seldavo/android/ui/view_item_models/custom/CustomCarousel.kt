/*
 * Epoxy carousel view that sizes each attached child so that a chosen number of items fills the
 * carousel. setNumViewsToShowOnScreen must be called first, since the sizing reads the value it
 * stores. Each time a child attaches, its original width is tagged, the gaps between visible items
 * are subtracted from the usable width, and the rest is divided by the item count.
 */
package com.seldavo.android.ui.view_item_models.custom

import android.content.Context
import android.view.View
import androidx.annotation.Px
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.ModelView
import com.seldavo.android.R

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CustomCarousel(context: Context): Carousel(context) {
    /**
     * Mirrors the value passed to setNumViewsToShowOnScreen; it may be fractional so that an item
     * shows only partly.
     */
    private var numViewsToShow = 0f


    // Falls back to the screen width while the view has not been measured yet
    @Px
    private fun measureViewWidth(view: View): Int {
        return if (view.width > 0) view.width else view.context.resources.displayMetrics.widthPixels
    }

    private fun getSpaceForChildren(): Int {
        return measureViewWidth(this@CustomCarousel) - paddingLeft - paddingRight
    }

    override fun onChildAttachedToWindow(child: View) {
        val layoutParams = child.layoutParams
        // Keep track of the initial size.
        child.setTag(R.id.epoxy_recycler_view_child_initial_size_id, layoutParams?.width)

        val spaceBetweenItems = spacingDecorator.pxBetweenItems
        // Spacing taken by the gaps between the items shown on screen
        val totalSpaceNeededForPartialViews: Int = if (spaceBetweenItems > 0) {
            // The fraction is truncated: with 2.5 items, (2.5 - 1).toInt() is 1, so only one gap
            // is reserved.
            spaceBetweenItems * (numViewsToShow - 1).toInt()
        } else {
            0
        }
        val orientation =
            if (layoutManager != null && layoutManager!!.canScrollHorizontally()) HORIZONTAL else VERTICAL
        val availableSpace = getSpaceForChildren() - totalSpaceNeededForPartialViews
        // Example: 1080 px wide, no padding, 16 px spacing and 2.5 items gives (1080 - 16) / 2.5 =
        // 425 px per child.
        val childSize = (availableSpace / numViewsToShow).toInt()

        // Without a horizontally scrolling layout manager, the computed size goes to the child's
        // height instead.
        if (orientation == HORIZONTAL) {
            layoutParams?.width = childSize
        } else {
            layoutParams?.height = childSize
        }
    }

    override fun setNumViewsToShowOnScreen(viewCount: Float) {
        super.setNumViewsToShowOnScreen(viewCount)
        numViewsToShow = viewCount
    }
}
