/*
 * Shows the end-of-level screen and leaves its actions and text to the hosting activity, which
 * must implement ISuccessDelegate. While the view is being created, it updates the newest local
 * row with the delegate's success time and may open a dialog with a clickable link. Once the view
 * exists, it wires the HQ and menu buttons and renders the delegate's HTML body. The dialog is
 * kept in a field so it can be dismissed together with the view.
 */
package com.raltarix.pea.ui.levels

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.listeners.ISuccessDelegate
import com.raltarix.pea.utils.font.FontUtils

class SuccessFragment : Fragment() {

    private var delegate: ISuccessDelegate? = null
    private var rootView: View? = null
    private var alertDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = layoutInflater.inflate(
            R.layout.success_fragment, container,
            false
        )
        // The delegate must be set before onUserTimeSave runs, because that method uses it. A host
        // that does not implement ISuccessDelegate makes this cast throw.
        delegate = activity as ISuccessDelegate?
        onUserTimeSave()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.traing_hq_btn).setOnClickListener {
            delegate!!.userShouldGoBackToHQ()
        }

        requireView().findViewById<ImageButton>(R.id.fly_menu_btn).setOnClickListener {
            delegate!!.userSelectFlyout()
        }

        val msgTextView: TextView = requireView().findViewById(R.id.success_body)
        val msgBody: String = delegate!!.getSuccessBodyString()

        // Legacy HTML mode turns the bold and line-break tags from the delegate's string into
        // styled text.
        msgTextView.text = HtmlCompat.fromHtml(msgBody, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Stores the success time against the current row count, then loads the row whose id equals
     * that count, which is the row LevelTwoActivity inserted last. The dialog is only considered
     * when that row's levelEntry is 3 and the success time is below its levelTime.
     */
    private fun onUserTimeSave() {
        val levelThreeDao = CustomFontApplication.instance?.database?.levelThreeDao()
        levelThreeDao?.setLevelSpan(delegate!!.getSuccessTimeLong()!!, levelThreeDao.getAll()!!.size)
        val levelID = levelThreeDao?.all?.size!!
        val currentEntity = levelThreeDao.getById(levelID)
        if (currentEntity!!.levelEntry == 3) {
            if (delegate!!.getSuccessTimeLong()!! < currentEntity.levelTime) {
                // Example: a filtered list of 3 shows the dialog, 5 skips it and 6 shows it.
                val levelSpanList = levelThreeDao.allWhereTimeSpanLessThanSet
                // Show the dialog for the first few entries, then on every second one
                when (levelSpanList!!.size) {
                    in Int.MIN_VALUE..4 -> onDialogBoxGeneration()
                    else -> if (levelSpanList.size % 2 == 0) onDialogBoxGeneration()
                }
            }
        }
    }

    private fun onDialogBoxGeneration() {
        val textMSG: SpannableString = SpannableString(getString(R.string.level_three_message))
        val site: String = getString(R.string.level_three_clickable)
        val url = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/products/delay-spray"))
        // The clickable span is placed on the site text inside the message and opens the same
        // intent as the button.
        val markedSpannable: SpannableString = FontUtils.addClickableSpan(textMSG, site, context, url, false)
        val layout: View = LayoutInflater.from(context).inflate(R.layout.level_three_custom_dialog, null)
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            .setView(layout)
        builder.setTitle(getString(R.string.level_three_title))

        // Make the link inside the message clickable
        layout.findViewById<TextView>(R.id.customDialogMessage).apply {
            text = markedSpannable
            linksClickable = true
            isClickable = true
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Opens the link, then closes the dialog if one has been created.
        layout.findViewById<Button>(R.id.customDialogButton).setOnClickListener {
            startActivity(url)
            if (null != alertDialog) {
                alertDialog!!.dismiss()
            }
        }

        alertDialog = builder.create()
        if (null != alertDialog) {
            alertDialog!!.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the dialog from outliving the fragment's view.
        alertDialog?.dismiss()
    }

    companion object {
        fun newInstance(): SuccessFragment {
            return SuccessFragment()
        }
    }
}
