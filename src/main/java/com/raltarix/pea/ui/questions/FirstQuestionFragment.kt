/*
 * Asks the same first quiz question as FirstQuestionActivity, but as a fragment whose setup runs
 * in onViewCreated. Each answer stores 1 or 2 in firstAnswer of question row 1, inserting or
 * updating it. Answer 1 then opens SecondQuestionActivity and answer 2 opens
 * FourthQuestionActivity. Both intents carry quiz_key = true. FourthQuestionActivity reads that
 * flag to send the user to MainActivity instead of the slideshow.
 */
package com.raltarix.pea.ui.questions

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.common.Router
import com.raltarix.pea.database.dao.QuestionDao
import com.raltarix.pea.database.entities.Question
import com.raltarix.pea.ui.widgets.FontTextView

class FirstQuestionFragment : Fragment() {

    private var questionDao: QuestionDao? = null
    private var question: Question? = null

    /**
     * Builds the transaction around a new fragment, not around this instance.
     */
    fun route(): Router.FragmentTransactionBuilder {
        return Router.FragmentTransactionBuilder(FirstQuestionFragment())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_first_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The DAO and a fresh id-1 Question are created each time the view is created, so the
        // answer handlers only work after this step.
        questionDao = CustomFontApplication.getInstance()?.database?.questionDao()
        question = Question()
        question!!.id = 1L

        requireView().findViewById<FontTextView>(R.id.questionOneFirstAnswer).setOnClickListener { firstAnswerClick() }
        requireView().findViewById<FontTextView>(R.id.questionOneSecondAnswer).setOnClickListener{secondAnswerClick()}
    }

    private fun firstAnswerClick() {
        // Set the question's answer in database
        question?.firstAnswer = 1
        // Inserts row 1 on the first answer and updates it afterwards, so there is never more than
        // one row with that id.
        if (questionDao?.getById(1L) == null) {
            questionDao?.insert(question)
        } else {
            questionDao!!.update(question)
        }
        val intent = Intent(activity, SecondQuestionActivity::class.java)
        // Marks the quiz as started from this fragment. FourthQuestionActivity uses the flag to
        // pick MainActivity as the next screen.
        intent.putExtra(QUIZ_KEY, true)
        startActivity(intent)
    }

    private fun secondAnswerClick() {
        // Set the question's answer in database
        question?.firstAnswer = 2
        if (questionDao?.getById(1L) == null) {
            questionDao?.insert(question)
        } else {
            questionDao?.update(question)
        }
        val intent = Intent(activity, FourthQuestionActivity::class.java)
        intent.putExtra(QUIZ_KEY, true)
        startActivity(intent)
    }

    companion object {
        /**
         * FourthQuestionActivity reads the extra with its own private constant. The two strings
         * must stay equal, or the flag reads as false there.
         */
        private const val QUIZ_KEY = "quiz_key"

        fun newInstance() :FirstQuestionFragment{
            return FirstQuestionFragment()
        }
    }
}
