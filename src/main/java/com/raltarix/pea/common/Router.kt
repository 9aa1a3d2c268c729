/*
 * Wraps one fragment replacement in fragment_container behind a chainable builder, with an
 * optional enter animation.
 */
package com.raltarix.pea.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.raltarix.pea.R

class Router {

    /**
     * Replaces the content of fragment_container with the fragment. An animation of 0 means none.
     */
    class FragmentTransactionBuilder(private val fragment: Fragment) {

        private var animation = android.R.anim.fade_in

        fun setAnimation(animation: Int): FragmentTransactionBuilder {
            this.animation = animation
            return this
        }

        fun applyTransaction(fragmentManager: FragmentManager) {
            val transaction = fragmentManager.beginTransaction()
            if (animation != 0) {
                // Exit animation 0 leaves the outgoing fragment unanimated.
                transaction.setCustomAnimations(animation, 0)
            }
            // commit() runs later on the main thread, so the fragment is not yet attached when
            // this returns.
            transaction.replace(R.id.fragment_container, fragment).commit()
        }
    }
}
