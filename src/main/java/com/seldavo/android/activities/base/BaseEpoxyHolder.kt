package com.seldavo.android.activities.base

import android.view.View
import androidx.annotation.IdRes
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class BaseEpoxyHolder : EpoxyHolder() {

    /**
     * Set in bindView; reading a bound property before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: View

    /**
     * Returns a property delegate to access a [View] by its id as described in [bindView]:
     * ```
     *   val image: ImageView by bind(R.id.image)
     * ```
     * Will do the findViewById the first time the property is called and then
     * store the result for subsequent access.
     */
    fun <V : View> bind(@IdRes id: Int): ReadOnlyProperty<BaseEpoxyHolder, V> {
        // Each call makes its own delegate, so every property caches its own view; the lookup runs
        // on first read, after bindView has set the root view.
        return LazyViewProperty(ViewIdFinder(id))
    }

    override fun bindView(itemView: View) {
        view = itemView
    }

    private class ViewIdFinder<V : View>(@IdRes private val id: Int) : (BaseEpoxyHolder, KProperty<*>) -> V {
        /**
         * Fails loudly with the id and property name instead of returning null, so a wrong id
         * shows up on first access.
         */
        override fun invoke(holder: BaseEpoxyHolder, property: KProperty<*>) =
            holder.view.findViewById<V>(id)
                ?: throw IllegalStateException(
                    "View ID $id for '${property.name}' not found."
                )
    }

    private class LazyViewProperty<V>(
        val initializer: (BaseEpoxyHolder, KProperty<*>) -> V
    ) : ReadOnlyProperty<BaseEpoxyHolder, V> {
        /**
         * Private sentinel rather than null, so a null result would still count as initialized and
         * not be looked up again.
         */
        private object UninitializedMarker
        private var value: Any? = UninitializedMarker

        override fun getValue(thisRef: BaseEpoxyHolder, property: KProperty<*>): V {
            if (value == UninitializedMarker) {
                value = initializer(thisRef, property)
            }

            @Suppress("UNCHECKED_CAST")
            return value as V
        }
    }
}
