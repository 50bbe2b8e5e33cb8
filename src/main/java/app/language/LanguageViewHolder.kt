/*
 * Keeps one language row's generated binding so the adapter can reach that row's views when
 * binding it.
 */
package app.language

import androidx.recyclerview.widget.RecyclerView
import lanrilor.soundbooster.louder.speaker.booster.databinding.LanguageItemBinding

class LanguageViewHolder(val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root)
