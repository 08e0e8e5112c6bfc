/*
 * Passes one wallpaper between screens inside Intent extras as a Parcelable, writing its two
 * strings and reading them back in the same order.
 */
package com.belderio.model

import android.os.Parcel
import android.os.Parcelable

/**
 * id is the image URL and the favourites key; category_name "native_ads" marks an ad slot.
 */
data class ModelWallpaper(val id: String, val category_name: String) : Parcelable {

    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(category_name)
    }

    companion object CREATOR : Parcelable.Creator<ModelWallpaper> {
        /**
         * Reads the strings in the order writeToParcel wrote them; since both fields are non-null,
         * the !! checks hold for parcels written by this class.
         */
        override fun createFromParcel(source: Parcel) = ModelWallpaper(source.readString()!!, source.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<ModelWallpaper>(size)
    }
}
