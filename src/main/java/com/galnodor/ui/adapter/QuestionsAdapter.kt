/*
 * Binds each HelpQuestion of the list to an inflated question row, showing its title and passing a
 * tap on the row to the ItemHandler.
 */
package com.galnodor.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.QuestionItemBinding
import com.galnodor.models.RideHelpModel.HelpQuestion

/**
 * The ride-help questions; a tap hands the question to the handler.
 */
class QuestionsAdapter(
    private val questions: ArrayList<HelpQuestion>,
    private val handler: ItemHandler<HelpQuestion>
) : RecyclerView.Adapter<QuestionsAdapter.ViewHolder>() {

    class ViewHolder(val binding: QuestionItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(QuestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val question = questions[position]
        holder.binding.questionTitle.setText(question.title)
        /**
         * The listener captures the question bound now, and a recycled holder gets a new listener
         * on its next bind, so a tap hands over the row's current entry.
         */
        holder.binding.root.setOnClickListener { handler.accept(question) }
    }

    override fun getItemCount(): Int = questions.size
}
