/*
 * Third quiz step. It reloads quiz row 1, stores the tapped answer (1, 2 or 3) as thirdAnswer,
 * saves the row and then routes on the QUIZ_KEY flag from the previous screen. A true flag opens
 * MainActivity and passes the flag on. Otherwise it opens SlideShowActivity, which reads the saved
 * answers to pick its starting slide. The toolbar's back arrow calls onBackPressed.
 */
package com.raltarix.pea.ui.questions

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import com.raltarix.pea.database.dao.QuestionDao
import com.raltarix.pea.database.entities.Question
import com.raltarix.pea.ui.main.MainActivity
import com.raltarix.pea.ui.slides.SlideShowActivity
import com.raltarix.pea.ui.widgets.FontTextView
import com.raltarix.pea.utils.ActionBarHelper

class ThirdQuestionActivity  : AppCompatActivity(), View.OnClickListener {
    private var question: Question? = null
    private var isDisplayBurgerMenu: Boolean? = null
    companion object {
        private const val QUIZ_KEY = "quiz_key"
    }

    private var questionDao: QuestionDao? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_third_question)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        ActionBarHelper.builder()
            .setTitle(getString(R.string.question_three_toolbar_header))
            .setNavigationIcon(R.drawable.ic_arrow_back_white)
            .setNavigationClickListener(this)
            .build().configureActionBar(this, toolbar)

        questionDao = CustomFontApplication.instance?.database?.questionDao()
        // Unlike the previous screen, this uses safe calls, so a missing DAO leaves question null
        // here instead of throwing.
        question = questionDao?.getById(1)
        // getBooleanExtra gives false when the extra is absent, so the !! in answerClick never
        // meets null.
        isDisplayBurgerMenu = intent.getBooleanExtra(QUIZ_KEY, false)

        findViewById<FontTextView>(R.id.questionThreeFirstAnswer).setOnClickListener {
            question?.thirdAnswer = 1
            answerClick()
        }

        findViewById<FontTextView>(R.id.questionThreeSecondAnswer).setOnClickListener {
            question?.thirdAnswer = 2
            answerClick()
        }
        findViewById<FontTextView>(R.id.questionThreeThirdAnswer).setOnClickListener {
            question?.thirdAnswer = 3
            answerClick()
        }
    }

    override fun onClick(v: View) {
        onBackPressed()
    }

    private fun answerClick() {
        // The update runs before the next activity starts, so checkAnswers in SlideShowActivity
        // reads this answer from row 1.
        questionDao?.update(question)

        // True goes to MainActivity with the flag kept; false starts the introduction slides.
        if (isDisplayBurgerMenu!!) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra(QUIZ_KEY, isDisplayBurgerMenu)
            startActivity(intent)
        } else {
            startActivity(Intent(this, SlideShowActivity::class.java))
        }
    }
}
