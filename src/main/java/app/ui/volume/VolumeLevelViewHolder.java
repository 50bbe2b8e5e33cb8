/*
 * Holds an ItemVolumeBinding for one volume row and uses its rootView as the item view, so the
 * adapter can reach the row's button.
 */
package app.ui.volume;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemVolumeBinding;

import kotlin.jvm.internal.Intrinsics;

public final class VolumeLevelViewHolder extends RecyclerView.ViewHolder {
    public final ItemVolumeBinding binding;

    public VolumeLevelViewHolder(final ItemVolumeBinding itemVolumeBinding) {
        super(itemVolumeBinding.rootView);
        Intrinsics.checkNotNullParameter(itemVolumeBinding, "binding");
        this.binding = itemVolumeBinding;
    }
}
