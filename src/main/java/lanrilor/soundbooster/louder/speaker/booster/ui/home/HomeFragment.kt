package lanrilor.soundbooster.louder.speaker.booster.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import lanrilor.soundbooster.louder.speaker.booster.R

/**
 * The main screen: EqualizerFragment and VolumeFragment as its first and second child (MainActivity's
 * volume keys find the volume screen there), and a button to Settings.
 */
class HomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.settingsButton).setOnClickListener {
            findNavController().navigate(R.id.navigation_setting)
        }
    }
}
