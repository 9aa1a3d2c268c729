/*
 * Runs a two-phase session timer screen: an optional five-minute countdown, then a count-up
 * stopwatch, each paired with an animated Circle. newInstance stores the flags as arguments,
 * onCreateView reads them back, and onViewCreated wires the buttons and calls setupUI with the
 * countdown flag. When the countdown finishes or is skipped, setupUI(false) starts the count-up,
 * which a java.util.Timer drives by posting label updates to the UI thread each second. Tapping
 * the circle can pause the count-up by swapping the button listeners to a resume handler.
 * Finishing reports the elapsed seconds of both phases to the host activity, which must implement
 * ILevelTimerDelegate.
 */
package com.raltarix.pea.ui.levels

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.raltarix.pea.R
import com.raltarix.pea.listeners.ILevelTimerDelegate
import com.raltarix.pea.ui.widgets.Circle
import com.raltarix.pea.ui.widgets.CircleAngleAnimation
import com.raltarix.pea.utils.Utils
import java.util.Timer
import java.util.TimerTask

class LevelTimerFragment : Fragment() {

    companion object {
        /**
         * Packs the three flags into the arguments bundle under the same keys that onCreateView
         * reads back, so they survive fragment recreation.
         */
        fun newInstance(shouldStartCountDown: Boolean, titleId: Int, shouldShowTap: Boolean): LevelTimerFragment {
            val args = Bundle()
            args.putBoolean("shouldStartCountdown", shouldStartCountDown)
            args.putBoolean("shouldShowTap", shouldShowTap)
            args.putInt("titleId", titleId)
            val fragment = LevelTimerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var rootView: View? = null

    private var delegate: ILevelTimerDelegate? = null

    /**
     * Seconds counted by the count-up phase; it is incremented after each label update, so it runs
     * one ahead of the time shown.
     */
    private var timeInSeconds = 0

    var shouldShowTap = false

    private var titleId = 0
    private var shouldStartCountDown = false

    /**
     * Number of countdown ticks seen, roughly one per second. It is added to the count-up total
     * when reporting and subtracted from the goal when sizing the circle animation.
     */
    private var countdownTime: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = layoutInflater.inflate(R.layout.level_timer, container, false)

        // The host activity must implement ILevelTimerDelegate; an activity of any other type
        // makes this cast throw ClassCastException.
        delegate = activity as ILevelTimerDelegate?
        timeInSeconds = 0
        countdownTime = 0

        titleId = requireArguments().getInt("titleId")
        shouldShowTap = requireArguments().getBoolean("shouldShowTap")
        shouldStartCountDown = requireArguments().getBoolean("shouldStartCountdown")

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh Timer is made for each new view, and setupUI(false) schedules the count-up onto
        // it.
        timer = Timer()

        // Skipping ends the countdown early and moves to count-up with the same steps as onFinish.
        requireView().findViewById<View>(R.id.skip_button).setOnClickListener {
            if (countDownTimer != null)
                countDownTimer?.cancel()
            requireActivity().runOnUiThread {
                requireView().findViewById<TextView>(R.id.time_label)
                    .setText("00:00")
                val endbtn = requireView().findViewById<TextView>(R.id.ejacked_btn)
                endbtn.text = getString(R.string.level_two_move_to_countup_timer)
                setupUI(false)
                requireView().findViewById<View>(R.id.button_container).visibility = View.VISIBLE
            }
        }

        requireView().findViewById<View>(R.id.btn_back).setOnClickListener {
            // Stops the count-up ticks before handing control back to the activity.
            if (timer != null) timer?.cancel()
            delegate?.backBtnPressed()
        }

        requireView().findViewById<TextView>(R.id.timer_title).setText(titleId)

        setupUI(shouldStartCountDown)
    }

    fun setupUI(shouldStartCountDown: Boolean) {
        if (shouldStartCountDown) {
            requireView().findViewById<View>(R.id.tapToPause).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.foreplayTV).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.skipWhenCompleteTV).visibility =
                View.VISIBLE
            startCircleAnimation(5 * 60)
            requireView().findViewById<View>(R.id.skip_button).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.button_container)
                .visibility =
                View.GONE
            // Five minutes with one-second ticks. CountDownTimer calls onTick and onFinish on the
            // thread that created it, here the main thread.
            countDownTimer = object : CountDownTimer(5 * 60 * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // This counts callbacks rather than measured seconds, so it can differ
                    // slightly from 300 by the end.
                    countdownTime++
                    this@LevelTimerFragment.activity?.runOnUiThread {
                        requireView().findViewById<TextView>(R.id.time_label)
                            .setText(Utils.formatMillis(millisUntilFinished))
                    }
                }

                override fun onFinish() {
                    this@LevelTimerFragment.activity?.runOnUiThread {
                        requireView().findViewById<TextView>(R.id.time_label)
                            .setText("00:00")

                        val endbtn = requireView().findViewById<TextView>(R.id.ejacked_btn)
                        endbtn.text = getString(R.string.level_two_move_to_countup_timer)
                        setupUI(false)
                        requireView().findViewById<View>(R.id.button_container)
                            .visibility = View.VISIBLE
                    }
                }
            }.start()
        } else {
            // The pause hint appears only when requested; the circle click handler checks the same
            // flag and this view's visibility.
            if (shouldShowTap) requireView().findViewById<View>(R.id.tapToPause).visibility =
                View.VISIBLE
            countDownTimer = null
            // Example: a goal of 600 after 300 countdown ticks animates the circle over 300
            // seconds. A goal of 200, or a goal of 0, falls back to a one-second animation.
            if (delegate!!.getGoalTime() > 0) {
                if (delegate!!.getGoalTime() - countdownTime > 0) startCircleAnimation(
                    delegate!!.getGoalTime() - countdownTime
                )
                else startCircleAnimation(1)
            } else {
                startCircleAnimation(1)
            }
            requireView().findViewById<View>(R.id.skip_button).visibility = View.GONE
            requireView().findViewById<View>(R.id.foreplayTV).visibility = View.GONE
            requireView().findViewById<View>(R.id.skipWhenCompleteTV).visibility = View.GONE
            val button = requireView().findViewById<TextView>(R.id.ejacked_btn)
            button.text = getString(R.string.timer_ejacked_btn_label)
            requireView().findViewById<View>(R.id.ejacked_btn)
                .setOnClickListener(createDidEjackListener())
            requireView()
                .findViewById<View>(R.id.button_start).setOnClickListener(createDidEjackListener())
            requireView().findViewById<View>(R.id.button_container).visibility = View.VISIBLE
            // Runs at once and then every second on the Timer's background thread, posting each
            // label update to the UI thread. The first run shows 0 and leaves timeInSeconds at 1.
            timer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    activity?.runOnUiThread {
                        requireView().findViewById<TextView>(R.id.time_label)
                            .setText(Utils.formatMillis(timeInSeconds.toLong() * 1000))
                        timeInSeconds++
                    }
                }
            }, 0, 1000)
        }
    }

    private fun startCircleAnimation(seconds: Int) {
        val anim: CircleAngleAnimation
        // A value of 1 is the fallback case: the circle starts at angle 0 and 360 is passed to the
        // animation over one second. Any other length starts at -360 and passes 0, spread over
        // that many seconds. A remaining goal of exactly one second therefore takes the fallback
        // path as well.
        if (seconds != 1) {
            requireView().findViewById<Circle>(R.id.circle).angle = -360f
            anim = CircleAngleAnimation(
                requireView().findViewById<Circle>(R.id.circle)
                , 0
            )
        } else {
            requireView().findViewById<Circle>(R.id.circle).angle = 0f
            anim = CircleAngleAnimation(
                requireView().findViewById(R.id.circle), 360
            )
        }
        anim.duration = seconds.toLong() * 1000
        requireView().findViewById<Circle>(R.id.circle).startAnimation(anim)
        // Tapping the circle pauses the count-up timer until the user resumes it
        requireView().findViewById<View>(R.id.circle).setOnClickListener {
            // Pausing works only in the count-up phase, and only when the tap hint is enabled.
            if (!shouldShowTap) return@setOnClickListener
            if (timer != null && requireView().findViewById<View>(R.id.tapToPause) != null) {
                val view = requireView().findViewById<View>(R.id.tapToPause)
                if (view.visibility == View.VISIBLE) {

                    requireView().findViewById<View>(R.id.tip_dialog)
                        .visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.ejacked_btn)
                        .setText(R.string.str_resume_timer)
                    // A cancelled java.util.Timer cannot be scheduled again, so it is dropped here
                    // and a new one is built on resume.
                    timer?.cancel()
                    // Setting it to null also makes the back and finish handlers skip cancelling
                    // it while the timer is paused.
                    timer = null
                    // The resume handler restores the button label and hides the tip. It then
                    // restarts counting from the current timeInSeconds and reinstalls the finish
                    // listeners.
                    val listener: View.OnClickListener = View.OnClickListener {
                        requireView().findViewById<TextView>(R.id.ejacked_btn)
                            .setText(R.string.timer_ejacked_btn_label)
                        requireView().findViewById<View>(R.id.tip_dialog)
                            .visibility = View.GONE
                        timer = Timer()
                        timer?.scheduleAtFixedRate(object : TimerTask() {
                            override fun run() {
                                activity?.runOnUiThread {
                                    requireView().findViewById<TextView>(R.id.time_label)
                                        .setText(
                                            Utils.formatMillis(
                                                timeInSeconds.toLong() * 1000
                                            )
                                        )
                                    timeInSeconds++
                                }
                            }
                        }, 0, 1000)
                        requireView().findViewById<View>(R.id.ejacked_btn)
                            .setOnClickListener(createDidEjackListener())
                        requireView()
                            .findViewById<View>(R.id.button_start)
                            .setOnClickListener(createDidEjackListener())
                    }
                    // Until the user resumes, both buttons resume the count instead of finishing.
                    requireView()
                        .findViewById<View>(R.id.ejacked_btn)
                        .setOnClickListener(listener)
                    requireView().findViewById<View>(R.id.button_start)
                        .setOnClickListener(listener)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops both tickers so their callbacks don't keep running once the fragment is destroyed.
        if (countDownTimer != null)
            countDownTimer?.cancel()

        if (this.timer != null)
            this.timer?.cancel()
    }


    /**
     * Shared by setupUI, the pause and resume handlers, the back button and onDestroy; it is null
     * while paused.
     */
    var timer: Timer? = null
    /**
     * Holds the countdown only while it runs; setupUI(false) clears it when the count-up starts.
     */
    var countDownTimer: CountDownTimer? = null


    /**
     * Builds the finish handler for both the end button and button_start; the pause logic swaps it
     * out and puts it back on resume.
     */
    fun createDidEjackListener(): View.OnClickListener {
        return View.OnClickListener {
            if (timer != null) timer?.cancel()
            // Subtracting 1 undoes the post-increment. Once the label has shown 5 seconds,
            // timeInSeconds is 6, so 5 plus the countdown ticks is reported.
            delegate?.didEjackWith(timeInSeconds + countdownTime - 1)
        }
    }
}
