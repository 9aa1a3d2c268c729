/*
 * Static second slide. It inflates fragment_second_slide, and its factory supplies the page that
 * SlideShowActivity adds second.
 */
package com.raltarix.pea.ui.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.raltarix.pea.R

/**
 * Second Slide. Has no functionality.
 */
class SecondSlideFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Passing true would attach the view here, and the fragment manager would then try to add
        // the same view again.
        return inflater.inflate(R.layout.fragment_second_slide, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SecondSlideFragment {
            return SecondSlideFragment()
        }
    }

}
