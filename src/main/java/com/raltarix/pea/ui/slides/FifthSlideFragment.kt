/*
 * Static slide page. It inflates fragment_fifth_slide without attaching it and offers a factory
 * that SlideShowActivity uses for its fifth page.
 */
package com.raltarix.pea.ui.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.raltarix.pea.R

/**
 * Fifth Slide. Has no functionality.
 */
class FifthSlideFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Passing false leaves attaching to the fragment manager, which adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_fifth_slide, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): FifthSlideFragment {
            return FifthSlideFragment()
        }
    }
}
