/*
 * Hosts a five-page slide pager whose tabs and ViewPager are looked up in the activity's layout
 * rather than in this fragment's inflated view. onViewCreated fills the pager. When the question
 * table holds any row, it reads the row with id 1, and checkAnswers moves the pager to the slide
 * that matches those answers. onDetach deletes that row again, so the stored answers choose a
 * slide for one showing only.
 */
package com.raltarix.pea.ui.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.common.Router
import com.raltarix.pea.database.dao.QuestionDao
import com.raltarix.pea.database.entities.Question
import com.raltarix.pea.ui.training.recycler.SectionsPagerAdapter
import com.google.android.material.tabs.TabLayout
import timber.log.Timber

class SlideShowFragment : Fragment() {

    private var questionDao: QuestionDao? = null
    private var question: Question? = null
    private var viewPager: ViewPager? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_slide_show, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabLayout = requireActivity().findViewById<TabLayout>(R.id.slideShowTabs)
        viewPager =
            requireActivity().findViewById<View>(R.id.viewpager) as ViewPager
        // Keeps up to three pages on each side of the current one alive, so nearby slides are not
        // rebuilt on each swipe.
        viewPager?.offscreenPageLimit = 3
        // A negative margin draws adjacent pages 65 pixels into each other, so neighbouring slides
        // overlap the current one.
        viewPager?.pageMargin = -65
        questionDao = CustomFontApplication.getInstance()?.database?.questionDao()
        // Linked before the adapter is set; setupWithViewPager watches for adapter changes, so the
        // tabs are built once the adapter below is assigned.
        tabLayout.setupWithViewPager(viewPager)
        val adapter =
            SectionsPagerAdapter(
                childFragmentManager
            )
        // Pages are added in this order, so indices 0 to 4 map to the first through fifth slide,
        // and checkAnswers relies on these indices.
        adapter.addFragment(FirstSlideFragment.newInstance())
        adapter.addFragment(SecondSlideFragment.newInstance())
        adapter.addFragment(ThirdSlideFragment.newInstance())
        adapter.addFragment(FourthSlideFragment.newInstance())
        adapter.addFragment(FifthSlideFragment.newInstance())
        viewPager!!.adapter = adapter

        if(questionDao!!.all?.isNotEmpty()!!){
         question = questionDao!!.getById(1)
            checkAnswers()
        }
    }

    // Picks the slide to show from the stored questionnaire answers
    private fun checkAnswers() {
        val firstAnswer = question!!.firstAnswer
        val secondAnswer = question!!.secondAnswer
        val thirdAnswer = question!!.thirdAnswer
        val fourthAnswer = question!!.fourthAnswer
        var position = 4
        // Branches are tried top to bottom and the first match wins. Answers 1,1,1 pick index 1,
        // the second slide. A first answer of 2 with a fourth of 2 picks 3. Answers 1,2,3 pick 4.
        // A first answer of 3 matches no branch and falls to else, giving 1. No branch yields
        // index 0.
        when {
            firstAnswer == 1 && secondAnswer == 1 && thirdAnswer == 1 -> {
                position = 1
            }
            firstAnswer == 2 && fourthAnswer == 1 || firstAnswer == 2 && fourthAnswer == 3 -> {
                position = 2
            }

            firstAnswer == 1 && secondAnswer == 1 && thirdAnswer == 2 ||
                    firstAnswer == 1 && secondAnswer == 2 && thirdAnswer == 1 ||
                    firstAnswer == 1 && secondAnswer == 2 && thirdAnswer == 2 ||
                    firstAnswer == 1 && secondAnswer == 3 && thirdAnswer == 1 ||
                    firstAnswer == 1 && secondAnswer == 3 && thirdAnswer == 2 ||
                    firstAnswer == 1 && secondAnswer == 3 && thirdAnswer == 3 ||
                    firstAnswer == 2 && fourthAnswer == 2 -> {
                position = 3
            }
            firstAnswer == 1 && secondAnswer == 1 && thirdAnswer == 3 ||
                    firstAnswer == 1 && secondAnswer == 2 && thirdAnswer == 3 -> {
                position = 4
            }
            else -> {
                position = 1
            }

        }
        viewPager!!.currentItem = position
    }

    override fun onDetach() {
        Timber.d("onDetach")
        if(questionDao!!.all?.isNotEmpty()!!) {
            val question = questionDao!!.getById(1)
            questionDao!!.delete(question)
        }
        super.onDetach()
    }

    companion object {
        fun newInstance(): SlideShowFragment {
            return SlideShowFragment()
        }
    }

    fun route(): Router.FragmentTransactionBuilder =
        Router.FragmentTransactionBuilder(SlideShowFragment())
}
