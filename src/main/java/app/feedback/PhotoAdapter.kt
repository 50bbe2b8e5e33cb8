/*
 * Shows the feedback screen's chosen images in a RecyclerView, followed by one extra cell for
 * adding more. Positions below the list size bind an image with a visible remove control, and the
 * last position binds the add icon. The adapter only reads the list it was given, so callers
 * change the list themselves and then notify the adapter.
 */
package app.feedback

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import lanrilor.soundbooster.louder.speaker.booster.R

/**
 * The feedback screen's pictures: each picked image with a remove control (onRemove gets its
 * position), then one cell that opens the picker through onAdd.
 */
class PhotoAdapter(
    private val imageUris: List<Uri>,
    private val onAdd: (Boolean) -> Unit,
    private val onRemove: (Int) -> Unit,
) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById(R.id.photo)
        val remove: ImageView = view.findViewById(R.id.removePhoto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
        PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false))

    /**
     * One more than the image count. With no images the only item is the add cell; with three
     * images, positions 0 to 2 are images and 3 is the add cell.
     */
    override fun getItemCount(): Int = imageUris.size + 1

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        if (position < imageUris.size) {
            holder.photo.setImageURI(imageUris[position])
            // Holders are recycled, so a holder that last showed the add cell still carries its
            // click listener until it is cleared here.
            holder.photo.setOnClickListener(null)
            holder.remove.visibility = View.VISIBLE
            // The position is read when the remove control is clicked, not taken from the bound
            // position, so it matches the item's current place after earlier removals.
            holder.remove.setOnClickListener { onRemove(holder.bindingAdapterPosition) }
        } else {
            holder.photo.setImageResource(R.drawable.ic_add_photo)
            holder.photo.setOnClickListener { onAdd(true) }
            holder.remove.visibility = View.GONE
        }
    }
}
