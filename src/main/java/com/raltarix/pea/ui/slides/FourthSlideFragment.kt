/*
 * Fourth slide, with a clickable text part, a bold part and a button. After inflation,
 * onViewCreated builds styled text through FontUtils and wires the button. The same ACTION_VIEW
 * intent for one web address is shared by the clickable span and the button, so both open the same
 * page in whichever app handles it. Views are looked up through the host activity, not the
 * fragment's own view.
 */
package com.raltarix.pea.ui.slides

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.raltarix.pea.R
import com.raltarix.pea.ui.widgets.FontTextView
import com.raltarix.pea.utils.font.FontUtils

class FourthSlideFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_fourth_slide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This search runs in the host activity's view tree, not in the view passed to this
        // method.
        val secondBodyFirstPartText: FontTextView = requireActivity().findViewById(R.id.fourthSlideClickPartContainer)
        val firstPart = SpannableString(getString(R.string.slide_four_second_body_first_part))
        val clickableSecondPart = getString(R.string.slide_four_click_part)

        /* implicit intent, handled by any installed browser */
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/?utm_source=app&utm_medium=pea"))
        // The plain first part, the clickable text from slide_four_click_part and browserIntent
        // are handed to FontUtils, and the combined result replaces the view's text.
        secondBodyFirstPartText.text = FontUtils.addClickableSpan(firstPart, clickableSecondPart, context, browserIntent, false)


        val secondBodyPartContainer: FontTextView = requireActivity().findViewById(R.id.fourthSlideBoldPartContainer)
        val units = SpannableString(getString(R.string.slide_four_second_body_third_part))
        val microMole = getString(R.string.slide_four_bold_part)
        // The units string and the slide_four_bold_part text are combined through
        // FontUtils.addBoldSpan.
        secondBodyPartContainer.text = FontUtils.addBoldSpan(units, microMole)

        // Without LinkMovementMethod, the text view does not deliver taps to clickable spans, so
        // the link would not react.
        secondBodyFirstPartText.movementMethod = LinkMovementMethod.getInstance()

        val fourthSlideBtn: AppCompatButton = requireActivity().findViewById(R.id.fourthSlideBtn)
        fourthSlideBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This reuses the link's intent. startActivity throws ActivityNotFoundException if
                // no installed app handles ACTION_VIEW for this address.
                startActivity(browserIntent)
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): FourthSlideFragment {
            return FourthSlideFragment()
        }
    }
}
