/*
 * Shows a list of categories, each row holding a name and a Glide-loaded image, and opens the Play
 * Store page for a category's package_name when its row is tapped. RecyclerView calls
 * onCreateViewHolder to inflate item_categories rows and onBindViewHolder to fill them from
 * categoriesList by position. The adapter only reads the list, so whoever edits it must call the
 * notify methods for rows to update.
 */
package com.belderio.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belderio.R
import com.belderio.model.ModelCategories

class AdapterCategories(
    private val context: Context,
    private val categoriesList: ArrayList<ModelCategories>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.item_categories, parent, false)
        return MainViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val categories = categoriesList[position]
        val holder = viewHolder as MainViewHolder
        holder.itemName.text = categories.category_name
        // thumbnail(0.2f) shows a copy at a fifth of full size while the full bitmap loads, and
        // DiskCacheStrategy.ALL keeps both original and resized data on disk.
        Glide.with(holder.itemImage).asBitmap().load(categories.category_image).thumbnail(0.2f)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.itemImage)

        // Opens the category's app page in the Play Store
        holder.lytParent.setOnClickListener {
            // Any exception from startActivity is caught and dropped, so a failed launch leaves
            // the tap with no visible effect.
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + categories.package_name)
                    )
                )
            } catch (e: Exception) {
            }
        }
    }

    override fun getItemCount() = categoriesList.size

    /**
     * Every row uses view type 0, so all rows share one recycling pool.
     */
    override fun getItemViewType(position: Int) = 0

    inner class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemImage: ImageView = itemView.findViewById(R.id.itemImage)
        var itemName: TextView = itemView.findViewById(R.id.itemName)
        var lytParent: LinearLayout = itemView.findViewById(R.id.lyt_parent)
    }
}
