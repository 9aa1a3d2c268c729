/*
 * Shows the home screen and turns taps on four of its views into launches of separate activities
 * through explicit intents. The layout is inflated in onCreateView, the click listeners are
 * attached in onViewCreated, and every listener goes through one private helper that builds the
 * intent. route wraps a fresh instance in the app's fragment transaction builder.
 */
package com.raltarix.pea.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.raltarix.pea.R
import com.raltarix.pea.common.Router
import com.raltarix.pea.ui.progress.ProgressActivity
import com.raltarix.pea.ui.slides.SlideShowActivity
import com.raltarix.pea.ui.training.TrainingActivity
import com.raltarix.pea.ui.treatment.TreatmentOptionActivity

class HomeFragment: Fragment()
{
    companion object
    {
        fun newInstance() = HomeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // requireView is safe to call here because onViewCreated runs only after onCreateView has
        // returned the inflated layout. Each id must exist in fragment_home with the stated view
        // type, or the lookup or the listener call fails at runtime.
        this.requireView().findViewById<ConstraintLayout>(R.id.homeProgress).setOnClickListener {
            startActivity(ProgressActivity::class.java)
        }

        this.requireView().findViewById<ConstraintLayout>(R.id.homePrematureContainer).setOnClickListener {
            startActivity(SlideShowActivity::class.java)
        }

        this.requireView().findViewById<ConstraintLayout>(R.id.homeTreatmentOptions).setOnClickListener {
            startActivity(TreatmentOptionActivity::class.java)
        }

        this.requireView().findViewById<ImageButton>(R.id.homeTrainingBtn).setOnClickListener {
            startActivity(TrainingActivity::class.java)
        }
    }

    /**
     * Builds an explicit intent with the host activity as context and hands it to the fragment's
     * own startActivity(Intent), which the Intent argument type selects.
     */
    private fun startActivity(cls: Class<*>)
    {
        val intent = Intent(this.activity, cls)
        startActivity(intent)
    }

    /**
     * Wraps a new HomeFragment, not this instance, so the builder never carries this fragment's
     * state.
     */
    fun route(): Router.FragmentTransactionBuilder
    {
        return Router.FragmentTransactionBuilder(HomeFragment())
    }
}
