/*
 * Asks the first quiz question as a full-screen activity. A tap on either answer stores 1 or 2 in
 * firstAnswer of the question record with id 1. The record is inserted if absent and updated
 * otherwise. Answer 1 then opens SecondQuestionActivity and answer 2 skips to
 * FourthQuestionActivity. No quiz_key extra is sent, so FourthQuestionActivity later treats this
 * path as not coming from the fragment.
 */
package com.raltarix.pea.ui.questions

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.database.dao.QuestionDao
import com.raltarix.pea.database.entities.Question
import com.raltarix.pea.ui.widgets.FontTextView
import com.raltarix.pea.utils.ActionBarHelper

class FirstQuestionActivity : AppCompatActivity() {

    private var questionDao: QuestionDao? = null
    private var question: Question? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_question)
        questionDao = CustomFontApplication.getInstance()?.database?.questionDao()
        // Every save writes this freshly built object under id 1.
        question = Question()
        question!!.id = 1L
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val actionBarHelper = ActionBarHelper.builder()
                .setTitle(getString(R.string.question_one_toolbar_header))
                .build()
        actionBarHelper.configureActionBar(this, toolbar)
        findViewById<FontTextView>(R.id.questionOneFirstAnswer).setOnClickListener { firstAnswerClick() }
        findViewById<FontTextView>(R.id.questionOneSecondAnswer).setOnClickListener{secondAnswerClick()}
    }

    private fun firstAnswerClick() {
        // Set the question's answer in database
        question?.firstAnswer = 1
        // Insert-or-update by id 1 keeps a single question row, whether or not the quiz was
        // answered before.
        if (questionDao?.getById(1L) == null) {
            questionDao?.insert(question)
        } else {
            questionDao?.update(question)
        }
        startActivity(Intent(this@FirstQuestionActivity,
                SecondQuestionActivity::class.java))
    }

    private fun secondAnswerClick() {
        // Set the question's answer in database
        question?.firstAnswer = 2
        if (questionDao?.getById(1L) == null) {
            questionDao?.insert(question)
        } else {
            questionDao?.update(question)
        }
        startActivity(Intent(this@FirstQuestionActivity,
                FourthQuestionActivity::class.java))
    }

    /**
     * The empty override turns off the back button, so this first question cannot be left by going
     * back.
     */
    override fun onBackPressed() {}
}
