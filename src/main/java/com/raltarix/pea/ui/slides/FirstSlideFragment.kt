/*
 * Static first slide. It inflates fragment_first_slide, and its factory supplies the first page
 * that SlideShowActivity adds to its pager.
 */
package com.raltarix.pea.ui.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.raltarix.pea.R

class FirstSlideFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_first_slide, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            return FirstSlideFragment()
        }
    }
}
