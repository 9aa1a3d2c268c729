/*
 * Shows the signed-in user's recorded times as a line graph and offers a shortcut back into
 * training. When its view is created, the fragment scrolls the graph area to its right end and
 * wires the continue button. It then reads the user's times once from Firebase Realtime Database
 * and redraws the LineView as each value arrives. The continue button reads lock flags from the
 * local level DAO and opens the highest unlocked level among three. It then finishes the hosting
 * activity.
 */
package com.raltarix.pea.ui.progress

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageButton

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.common.Router
import com.raltarix.pea.ui.levels.LevelOneActivity
import com.raltarix.pea.ui.levels.LevelThreeActivity
import com.raltarix.pea.ui.levels.LevelTwoActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import im.dacer.androidcharts.LineView

import java.util.Locale

class ProgressFragment : Fragment() {

    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = layoutInflater.inflate(R.layout.fragment_progress, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The 100 ms delay lets the scroll view lay out its content first; fullScroll(FOCUS_RIGHT)
        // then jumps to the right end, where the latest entries sit.
        requireView().findViewById<HorizontalScrollView>(R.id.scroll_view).postDelayed({ requireView().findViewById<HorizontalScrollView>(R.id.scroll_view).fullScroll(View.FOCUS_RIGHT) }, 100)
        requireView().findViewById<ImageButton>(R.id.continueTrainingButton).setOnClickListener {
            onContinueTraining()
        }

        onGetFirebaseData()

    }

    /**
     * Both lists and the counter live outside the listener, so every child read adds to the same
     * series. With no signed-in user, nothing is read and the graph stays empty.
     */
    private fun onGetFirebaseData() {
        val titles = ArrayList<String>()
        val barDataList = ArrayList<Int>()

        // Numbers the x-axis labels from 1 in the order the children arrive.
        var count = 1

        /**
         * Reads the user's recorded times once
         * and populates our graph with them
         */
        val postListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // The graph is redrawn after each child. For example, times 30, 45 and 20 give
                // labels "1", "2" and "3" with data [30, 45, 20], and the third redraw shows all
                // three points.
                for (postSnapshot in dataSnapshot.children) {
                    // Firebase returns whole numbers as Long. A non-integer value fails this cast,
                    // which sits outside the try below.
                    val timeInSeconds = postSnapshot.value as Long
                    barDataList.add(timeInSeconds.toInt())
                    titles.add(java.lang.String.format(Locale.CANADA, "%d", count))
                    count++

                    try {
                        populateProgressGraph(titles, barDataList)
                    } catch (ignored: Exception) {

                    }

                }
            }

            // A cancelled or denied read leaves the graph as it was.
            override fun onCancelled(databaseError: DatabaseError) {
            }
        }

        val auth = FirebaseAuth.getInstance()
        if (auth.currentUser != null) {
            // Get current users id
            val userId = auth.currentUser?.uid

            // Get database reference
            val database = FirebaseDatabase.getInstance().reference
            // A single-value listener reads users/<uid>/times/timesInSeconds once, so later
            // changes do not refresh the graph.
            database.child("users").child(userId!!).child("times/timesInSeconds").addListenerForSingleValueEvent(postListener)
        }
    }

    /**
     * Sets up the LineView and hands it one series, wrapped in a list of series.
     */
    private fun populateProgressGraph(titles: ArrayList<String>, barDataList: ArrayList<Int>) {
        requireView().findViewById<LineView>(R.id.line_view).setDrawDotLine(false) //optional
        requireView().findViewById<LineView>(R.id.line_view).setShowPopup(1)
        requireView().findViewById<LineView>(R.id.line_view).setBottomTextList(titles)
        requireView().findViewById<LineView>(R.id.line_view).setColorArray(intArrayOf(ContextCompat.getColor(requireActivity(), R.color.peaGreen), Color.GREEN, Color.GRAY, Color.CYAN))
        val dataList = ArrayList<ArrayList<Int>>()
        dataList.add(barDataList)
        requireView().findViewById<LineView>(R.id.line_view).setDataList(dataList)
    }

    private fun onContinueTraining() {
        /**
         * Continue from the highest level
         * that is not locked
         */

        val levelDao = CustomFontApplication.getInstance()?.database?.unlockedLevelDao()
        // The branch runs when level three is open. Row 3 must exist, or the !! throws.
        val levelThreeLocked = levelDao?.getById(3)?.isLocked!!
        // For example, if level 3 is locked and level 2 is open, this goes to LevelTwoActivity. If
        // both are locked, it falls through to LevelOneActivity.
        if (!levelThreeLocked) {
            /**
             * Starts them over from level three
             */
            startActivity(LevelThreeActivity::class.java)

        } else {

            // Row 2 must exist.
            val levelTwoLocked = levelDao?.getById(2)?.isLocked!!
            if (!levelTwoLocked) {
                startActivity(LevelTwoActivity::class.java)
            } else {
                startActivity(LevelOneActivity::class.java)
            }
        }

        // Finishes the hosting activity after the level starts, so going back does not return to
        // this screen.
        activity?.finish()

    }

    /**
     * Wraps the class in an Intent built from the fragment's context, which keeps the branches
     * above to one call each.
     */
    private fun startActivity(clazz: Class<*>) {
        startActivity(Intent(context, clazz))
    }

    /**
     * Builds the transaction around a new ProgressFragment, not around this instance.
     */
    fun route(): Router.FragmentTransactionBuilder {
        return Router.FragmentTransactionBuilder(ProgressFragment())
    }

    companion object {
        fun newInstance(): ProgressFragment {
            return ProgressFragment()
        }
    }

}
