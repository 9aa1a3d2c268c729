/*
 * Shows the introduction screen for one training level, driven by a serializable LevelViewModel
 * passed in the fragment arguments. newInstance picks the view model class that matches the
 * PEALevel and stores it under the key "ViewModel". onCreateView reads it back and captures the
 * host activity as ILevelIntroDelegate. onViewCreated fills the title, header and four intro
 * points, sets the start button text, and wires the buttons. The start, progress and video buttons
 * forward to the delegate, while back goes through the activity's own back handling.
 */
package com.raltarix.pea.ui.levels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.raltarix.pea.R
import com.raltarix.pea.enums.PEALevel
import com.raltarix.pea.listeners.ILevelIntroDelegate
import com.raltarix.pea.models.LevelOneViewModel
import com.raltarix.pea.models.LevelThreeViewModel
import com.raltarix.pea.models.LevelTwoViewModel
import com.raltarix.pea.models.LevelViewModel

class LevelIntroFragment : Fragment() {
    private var rootView: View? = null
    private var delegate: ILevelIntroDelegate? = null
    /**
     * Restored from arguments on every view creation, so it survives recreation as long as the
     * arguments bundle does.
     */
    private var viewModel: LevelViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = layoutInflater.inflate(R.layout.level_intro_fragment, container, false)
        // The host must implement ILevelIntroDelegate, or this cast throws. requireArguments on
        // the next line throws if the fragment was not created with arguments, which newInstance
        // always supplies.
        delegate = activity as ILevelIntroDelegate?
        viewModel = requireArguments().getSerializable("ViewModel") as LevelViewModel?

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.intro_title)
            .setText(viewModel?.levelName)

        requireView().findViewById<TextView>(R.id.intro_title_header)
            .setText(viewModel?.introHeaderTitle)

        requireView().findViewById<TextView>(R.id.intro_point_one)
            .setText(viewModel?.firstIntroPoint)

        requireView().findViewById<TextView>(R.id.intro_point_two)
            .setText(viewModel?.secondIntroPoint)

        requireView().findViewById<TextView>(R.id.intro_point_three)
            .setText(viewModel?.thirdIntroPoint)

        requireView().findViewById<TextView>(R.id.intro_point_four)
            .setText(viewModel?.fourthIntroPoint)

        // The button text must be set after the view exists, because the helper also looks up and
        // hides a view in this layout.
        requireView().findViewById<TextView>(R.id.button_start_text)
            .setText(onLevelButtonTextGet())

        requireView().findViewById<ImageButton>(R.id.btn_back)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Back is delegated to the activity's back handling rather than to the
                    // delegate, so the host's back stack decides what appears next.
                    requireActivity().onBackPressed()
                }
            })

        requireView().findViewById<ImageButton>(R.id.trackProgressButton)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    delegate?.userShouldStartProgress()
                }
            })

        requireView().findViewById<ImageButton>(R.id.button_start)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    delegate?.userShouldStartLevel()
                }
            })
        requireView().findViewById<ImageButton>(R.id.play_video_button)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    delegate?.userShouldStartVideo()
                }
            })
    }

    /**
     * The result depends on whether levelName equals exactly "Level 3". For that level the text is
     * "Begin Final Training". For any other name, for example "Level 1", the text is "Start Level
     * 1" and, as a side effect, the track-progress layout is hidden.
     */
    private fun onLevelButtonTextGet(): String {
        var buttonText: String
        if (viewModel?.levelName == "Level 3") {
            buttonText = "Begin Final Training"
        } else {
            val trackProgressLayout =
                requireView().findViewById<FrameLayout>(R.id.trackMyProgressLayout)
            // GONE removes the layout from the screen entirely, so only the level 3 intro offers
            // the trackProgressButton wired above.
            trackProgressLayout.setVisibility(View.GONE)
            buttonText = "Start " + viewModel?.levelName
        }

        return buttonText
    }

    companion object {
        /**
         * ctx is passed into each view model's constructor. The view model must be serializable to
         * fit in the arguments bundle.
         */
        fun newInstance(level: PEALevel, ctx: Context): LevelIntroFragment {
            val fragment = LevelIntroFragment()
            val args = Bundle()

            // Only LEVEL_1 and LEVEL_2 have their own branches. Any other value, including
            // LEVEL_3, gets a LevelThreeViewModel.
            when (level) {
                PEALevel.LEVEL_1 -> args.putSerializable(
                    "ViewModel",
                    LevelOneViewModel(PEALevel.LEVEL_1, ctx)
                )
                PEALevel.LEVEL_2 -> args.putSerializable(
                    "ViewModel",
                    LevelTwoViewModel(PEALevel.LEVEL_2, ctx)
                )
                else -> {
                    args.putSerializable("ViewModel", LevelThreeViewModel(PEALevel.LEVEL_3, ctx))
                }
            }

            // Arguments are set before the fragment is attached, so onCreateView can read them
            // with requireArguments.
            fragment.arguments = args

            return fragment
        }
    }
}
