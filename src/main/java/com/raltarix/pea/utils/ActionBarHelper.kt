/*
 * Applies a fixed set of toolbar options to an activity's action bar. Callers set options on the
 * Builder from builder() and call build(). configureActionBar then makes the toolbar the support
 * action bar and applies the icon, menu, up button, title and listeners. A resource id of 0 or a
 * null value leaves that option unchanged.
 */
package com.raltarix.pea.utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

class ActionBarHelper private constructor(
    private val title: String?,
    private val addNavigationButton: Boolean,
    private val navigationIcon: Int,
    private val navigationClickListener: View.OnClickListener?,
    private val menuRes: Int,
    private val onMenuClickListener: Toolbar.OnMenuItemClickListener?
) {
    fun configureActionBar(fragment: Fragment, toolbar: Toolbar) {
        // If the fragment has no activity, or its activity is not an AppCompatActivity, nothing is
        // configured.
        if (fragment.activity is AppCompatActivity) {
            configureActionBar(appCompatActivity = fragment.activity as AppCompatActivity, toolbar)
        }
    }

    fun configureActionBar(appCompatActivity: AppCompatActivity?, toolbar: Toolbar) {
        // A null activity throws here. The toolbar must become the support action bar first, so
        // that supportActionBar below refers to it.
        appCompatActivity!!.setSupportActionBar(toolbar)

        // 0 is the Builder default and means no icon was set.
        if (navigationIcon != 0) {
            toolbar.setNavigationIcon(navigationIcon)
        }

        if (menuRes != 0) {
            toolbar.inflateMenu(menuRes)
            // The menu click listener is attached only when a menu was inflated.
            if (onMenuClickListener != null) {
                toolbar.setOnMenuItemClickListener(onMenuClickListener)
            }
        }

        val supportActionBar = appCompatActivity.supportActionBar

        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(addNavigationButton)
            // A null title keeps whatever title the action bar already shows.
            if (title != null) {
                supportActionBar.title = title
            }
        }

        // This runs after setSupportActionBar, so this listener replaces any navigation handler
        // the support action bar put on the toolbar.
        navigationClickListener?.let { listener ->
            toolbar.setNavigationOnClickListener(listener)
        }
    }


    class Builder {
        private var title: String? = null
        private var addNavigationButton: Boolean = false
        private var navigationIcon: Int = 0
        private var navigationClickListener: View.OnClickListener? = null
        private var menuRes: Int = 0
        private var onMenuClickListener: Toolbar.OnMenuItemClickListener? = null

        fun setTitle(title: String?) = apply {
            this.title = title
        }

        fun setNavigationClickListener(navigationClickListener: View.OnClickListener?) = apply {
            this.navigationClickListener = navigationClickListener
        }

        fun setOnMenuClickListener(onMenuClickListener: Toolbar.OnMenuItemClickListener?) = apply {
            this.onMenuClickListener = onMenuClickListener
        }

        fun addNavigationButton(addNavigationButton: Boolean) = apply {
            this.addNavigationButton = addNavigationButton
        }

        fun setNavigationIcon(navigationIcon: Int) = apply {
            this.navigationIcon = navigationIcon
        }

        fun setMenuRes(menuRes: Int) = apply {
            this.menuRes = menuRes
        }

        fun build(): ActionBarHelper = ActionBarHelper(
            title,
            addNavigationButton,
            navigationIcon,
            navigationClickListener,
            menuRes,
            onMenuClickListener
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
