/*
 * Shows one static slide by inflating its layout and holds no state; SlideShowFragment adds an
 * instance through newInstance as the pager's third page, index 2.
 */
package com.raltarix.pea.ui.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.raltarix.pea.R
import kotlin.jvm.JvmStatic

class ThirdSlideFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_third_slide, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): ThirdSlideFragment {
            return ThirdSlideFragment()
        }
    }
}
