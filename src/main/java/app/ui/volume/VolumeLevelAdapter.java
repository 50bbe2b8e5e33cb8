/*
 * Shows a list of volume-level labels as buttons, with at most one selected. onCreateViewHolder
 * builds a VolumeLevelViewHolder from item_volume, and onBindViewHolder sets each button's label,
 * selected state and click handler. A click goes through selectItem, which redraws the old and new
 * selection and reports the position to optionsClickListener. For the last row, when the
 * max_loudness preference is off, selectItem calls dialogListener instead. items is filled from
 * outside, and selectedPosition -1 means nothing is selected.
 */
package app.ui.volume;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

import databinding.ItemVolumeBinding;

import java.util.ArrayList;

import app.prefs.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

import lanrilor.soundbooster.louder.speaker.booster.R;

public final class VolumeLevelAdapter extends RecyclerView.Adapter{
    public final Function1 optionsClickListener;
    public final Function1 dialogListener;
    public final ArrayList<String> items;
    /**
     * Index of the selected row, or -1; it changes only through selectItem.
     */
    public int selectedPosition;

    public VolumeLevelAdapter(Function1 optionsClickListener, Function1 dialogListener) {
        super();
        Intrinsics.checkNotNullParameter(optionsClickListener, "optionsClickListener");
        Intrinsics.checkNotNullParameter(dialogListener, "dialogListener");
        this.optionsClickListener = optionsClickListener;
        this.dialogListener = dialogListener;
        this.items = new ArrayList<>();
        this.selectedPosition = -1;
    }

    /**
     * notify decides whether optionsClickListener hears of the change; VolumeSeekListener, which
     * mirrors a change already made to the volume, passes false.
     */
    public final void selectItem(int position, boolean notify) {
        Object argument;
        // Only the last index is gated. With four items, position 3 with max_loudness false
        // invokes dialogListener with true and leaves selectedPosition as it was.
        if (position == items.size() - 1) {
            SharedPreferences preferences = AppPreferences.getInstance().preferences;
            Intrinsics.checkNotNull(preferences);
            // Without max loudness enabled, the last level opens the dialog instead
            if (!preferences.getBoolean("max_loudness", false)) {
                argument = Boolean.TRUE;
                dialogListener.invoke(argument);
                return;
            }
        }
        int previous = this.selectedPosition;
        // Both the old and new rows are rebound, so the old one loses its selected state and the
        // new one gains it.
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        this.selectedPosition = position;
        notifyItemChanged(position);
        if (notify) {
            argument = Integer.valueOf(position);
            optionsClickListener.invoke(argument);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        if (viewHolder instanceof VolumeLevelViewHolder) {
            String vol = this.items.get(position);
            final VolumeLevelViewHolder volumeLevelViewHolder = (VolumeLevelViewHolder) viewHolder;
            Intrinsics.checkNotNullParameter(vol, "vol");
            volumeLevelViewHolder.binding.volumeButton.setText(vol);
            AppCompatButton it = viewHolder.itemView.findViewById(R.id.volBtn);
            it.setBackground(ContextCompat.getDrawable(it.getContext(), R.drawable.volume_button_sel));
            it.setSelected(position == this.selectedPosition);
            // The click handler keeps the position captured at bind time and passes notify true.
            it.setOnClickListener(view -> selectItem(position, true));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with attachToRoot false so the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_volume, viewGroup, false);
        // both child views must be present; the first missing one is reported
        int missingId = R.id.volumeItemSpace;
        if (ViewBindings.findChildViewById(view, R.id.volumeItemSpace) != null) {
            missingId = R.id.volBtn;
            AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.volBtn);
            if (appCompatButton != null) {
                ItemVolumeBinding itemVolumeBinding = new ItemVolumeBinding((ConstraintLayout) view, appCompatButton);
                return new VolumeLevelViewHolder(itemVolumeBinding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
