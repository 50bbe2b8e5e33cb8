/*
 * Shows a fixed list of languages, preselects one, and on save stores the chosen code and restarts
 * the host activity. onCreateView builds the LanguageBinding by hand. onViewCreated fills
 * languages, works out selectedPosition from the view model's saved code, and hands both to
 * LanguageAdapter, whose callback updates selectedPosition for the save button to read back. The
 * binding exists only between onCreateView, which sets it, and onDestroyView, which clears it.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.language

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.databinding.LanguageBinding
import app.language.Language
import app.language.LanguageAdapter
import app.locale.LanguageCodes

import java.util.Locale

import lanrilor.soundbooster.louder.speaker.booster.R
import lanrilor.soundbooster.louder.speaker.booster.VBoosterApp

class LanguageFragment : Fragment() {
    private val viewModel by viewModels<LanguageViewModel>()
    private val useSavedLanguage by lazy { true }
    private var binding: LanguageBinding? = null

    /**
     * Index into languages of the highlighted entry. As a fragment field it keeps its value when
     * only the view is re-created, so a saved code with no match leaves the earlier choice in
     * place.
     */
    private var selectedPosition = DEFAULT_POSITION

    private val languages: ArrayList<Language> = ArrayList()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Each lookup first stores its ID in id, so the exception names the first missing view: if
     * saveLanguage is absent, id holds R.id.saveLanguage when the throw runs. The root must be a
     * ConstraintLayout or the cast fails.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_language, container, false)
        var id = R.id.languageList
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (recyclerView != null) {
            id = R.id.saveLanguage
            val imageView = ViewBindings.findChildViewById<ImageView>(view, id)
            if (imageView != null) {
                id = R.id.titleTv
                val textView = ViewBindings.findChildViewById<TextView>(view, id)
                if (textView != null) {
                    val layout = view as ConstraintLayout
                    val languageBinding = LanguageBinding()
                    languageBinding.root = layout
                    languageBinding.recyclerView = recyclerView
                    languageBinding.imageView = imageView
                    languageBinding.textView = textView
                    binding = languageBinding
                    return languageBinding.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener returns the insets unchanged, so this view applies no system-bar padding of
        // its own.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets -> insets }

        // The fragment outlives its view, so a re-created view starts the list anew.
        languages.clear()
        languages.add(Language("English", "en"))
        languages.add(Language("Dansk", "da-dk"))
        languages.add(Language("Deutsch", "de"))
        languages.add(Language("Ελληνικά", "el"))
        languages.add(Language("Español", "es"))
        languages.add(Language("Español México", "es-mx"))
        languages.add(Language("Eesti keel", "et"))
        languages.add(Language("Finnish", "fi"))
        languages.add(Language("Français", "fr"))
        languages.add(Language("Italiana", "it"))
        languages.add(Language("한국인", "ko"))
        languages.add(Language("日本語", "ja"))
        languages.add(Language("Polski", "pl"))
        languages.add(Language("Português", "pt"))
        languages.add(Language("Română", "ro"))
        languages.add(Language("Русский", "ru"))
        languages.add(Language("Svenska", "sv-se"))
        languages.add(Language("แบบไทย", "th"))
        languages.add(Language("Türkçe", "tr"))
        languages.add(Language("Tiếng Việt", "vi-vn"))
        languages.add(Language("中国人", "zh-cn"))
        languages.add(Language("繁體中文（香港", "zh-hk"))
        languages.add(Language("বাংলা", "bn"))
        languages.add(Language("हिंदी", "hi-in"))

        // The saved code is compared, ignoring case, with the tag LanguageCodes builds from each
        // entry, and the first match wins. With no match selectedPosition keeps its current value,
        // which is 0 (English) on a fresh fragment.
        if (useSavedLanguage && !viewModel.getLanguageCode().isNullOrEmpty()) {
            val code = viewModel.getLanguageCode()
            for ((index, language) in languages.withIndex()) {
                if (code.equals(LanguageCodes.toLocaleTag(language.countryCode), true)) {
                    selectedPosition = index
                    break
                }
            }
        } else {
            val currentLangCode = Locale.getDefault().language
            for ((index, language) in languages.withIndex()) {
                if (currentLangCode == Locale(language.countryCode).language) {
                    selectedPosition = index
                    break
                }
            }
        }
        // The adapter passes back the tapped Language, and its index in languages becomes the
        // position the save button reads.
        val languageAdapter = LanguageAdapter(languages, selectedPosition) {
            selectedPosition = languages.indexOf(it)
        }
        binding!!.recyclerView.adapter = languageAdapter
        // Brings the preselected row into view, since it can lie far down the 24-entry list.
        binding!!.recyclerView.scrollToPosition(selectedPosition)
        binding!!.imageView.setOnClickListener {
            val currentLanguageCode = languages[selectedPosition].countryCode
            viewModel.setLanguageCode(currentLanguageCode)
            (requireContext().applicationContext as VBoosterApp).setLocale(currentLanguageCode)
            if (useSavedLanguage) {
                // Finishing this activity and starting a new one of the same class builds every
                // view again, so the screens are inflated anew after the locale change.
                val intent = Intent(requireContext(), requireActivity()::class.java)
                requireActivity().finish()
                startActivity(intent)
            } else {
                findNavController().popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets go of the old view tree, and any binding!! after this point
        // throws until onCreateView runs again.
        binding = null
    }
}
