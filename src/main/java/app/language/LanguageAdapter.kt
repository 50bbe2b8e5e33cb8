/*
 * Shows Language items as checkable rows, with only the row at selectedPosition checked. A tap on
 * a row stores its position, hands its item to the caller's callback and redraws every row so that
 * the old check is cleared.
 */
package app.language

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

import lanrilor.soundbooster.louder.speaker.booster.R
import lanrilor.soundbooster.louder.speaker.booster.databinding.LanguageItemBinding

class LanguageAdapter(val languageList: List<Language>, var selectedPosition: Int = 0, private val langClickListener: (Language) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.language_item, parent, false)
        return LanguageViewHolder(LanguageItemBinding.bind(view))
    }

    override fun getItemCount(): Int {
       return languageList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is LanguageViewHolder) {
            // The item is read at holder.adapterPosition, so it must lie within languageList's
            // indices when a row is bound.
            val item = languageList[holder.adapterPosition]
            holder.binding.checkbox.text = item.countryName

            val checkBox = holder.itemView.rootView.findViewById(R.id.checkbox) as CheckedTextView
            // The check depends only on selectedPosition, which defaults to 0, so the first row
            // starts checked until the user taps another.
            checkBox.isChecked = holder.adapterPosition == selectedPosition

            holder.itemView.setOnClickListener {
                // The position is read when the tap happens, so a row reused for another position
                // records its current place.
                selectedPosition = holder.adapterPosition
                langClickListener.invoke(item)
                // The callback runs before this full refresh. Rebinding all rows moves the check
                // to the tapped row.
                notifyDataSetChanged()
            }
        }
    }


}
