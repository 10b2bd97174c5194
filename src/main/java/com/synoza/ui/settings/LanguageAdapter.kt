package com.synoza.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLanguageBinding
import app.common.Language

/**
 * The languages of LanguagesView: each item shows its flag and name, and the selected one a mark.
 * Every item is itemSize px wide. A click passes the item to onSelect.
 */
class LanguageAdapter(
    var items: ArrayList<Item>,
    private val itemSize: Int,
    private val onSelect: (Item) -> Unit,
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    data class Item(val language: Language, val isSelected: Boolean)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.layoutParams.width = itemSize
        val holder = LanguageViewHolder(binding)
        // The position is read on each click, so a recycled holder passes its current item.
        binding.root.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onSelect(items[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class LanguageViewHolder(private val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) {
            binding.imageFlag.setImageResource(item.language.flagRes)
            binding.textLanguage.setText(item.language.nameRes)
            // INVISIBLE keeps the mark's space, so selected and other items line up.
            binding.imageSelected.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        }
    }
}
