/*
 * Asks the user for a goal in whole minutes, converts it to seconds and passes it to the host
 * activity through ILevelGoalDelegate. onCreateView inflates the layout and captures the delegate.
 * onViewCreated wires two buttons to the same submit handler and a back button to the delegate.
 * The submit handler parses the text field and shows a toast instead of calling the delegate when
 * the input is not a positive whole number.
 */
package com.raltarix.pea.ui.levels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.raltarix.pea.R
import com.raltarix.pea.listeners.ILevelGoalDelegate

class LevelGoalFragment : Fragment() {
    private var rootView: View? = null
    /**
     * Holds the host activity seen as its delegate, set in onCreateView, so it is null until the
     * view is created.
     */
    private var delegate: ILevelGoalDelegate? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = layoutInflater.inflate(R.layout.level_goal, container, false)
        // The host activity must implement ILevelGoalDelegate, otherwise this cast throws
        // ClassCastException. A null activity passes through as null.
        delegate = activity as ILevelGoalDelegate?

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // next_btn and button_start both submit through nextBtnPressed, so either control runs the
        // same validation.
        requireView().findViewById<TextView>(R.id.next_btn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    nextBtnPressed()
                }
            })
        requireView().findViewById<ImageButton>(R.id.button_start)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    nextBtnPressed()
                }
            })

        requireView().findViewById<ImageButton>(R.id.btn_back)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Going back is left to the delegate, which receives this fragment so it can
                    // decide what to remove or show.
                    delegate?.userShouldGoBack(this@LevelGoalFragment)
                }
            })
    }


    /**
     * Reads the field at click time rather than caching it, so the latest edit is always
     * validated.
     */
    private fun nextBtnPressed() {

        val editText = requireView().findViewById<EditText>(R.id.goal_text_field)
        val text = editText.getText().toString()

        try {
            // toInt throws NumberFormatException for empty text, surrounding spaces, decimals or
            // values outside the Int range. All of these are routed to the catch block below.
            val minutes = text.toInt()

            if (minutes > 0) {
                // The delegate receives seconds: an input of "5" yields 5 * 60 = 300. Zero or
                // negative input such as "-3" parses but falls to the else branch.
                delegate!!.userDidSetGoal(minutes * 60)
            } else {
                Toast.makeText(
                    context,
                    R.string.level_three_not_valid_time,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } catch (e: NumberFormatException) {
            // Same message as the non-positive case, so the user sees one error for every kind of
            // invalid input.
            Toast.makeText(
                context,
                R.string.level_three_not_valid_time,
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    companion object {
        fun newInstance(): LevelGoalFragment {
            return LevelGoalFragment()
        }
    }
}
