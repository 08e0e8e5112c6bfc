/*
 * Stores favourites in a one-table SQLite database through SQLiteOpenHelper, keeping each
 * ModelWallpaper as its two strings. insert and delete write directly, while getById and getAll
 * share one query helper that rebuilds models by column position, so they depend on the column
 * order set in onCreate. Instances come only from getRepo, which passes the application context.
 */
package com.belderio.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.belderio.model.ModelWallpaper

/**
 * The stored favourites, keyed by the wallpaper id.
 */
class FavouriteTable private constructor(context: Context) :
    SQLiteOpenHelper(context, "favourite.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE favourite (id TEXT PRIMARY KEY, category_name TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    // Throws SQLiteConstraintException when the id is already stored
    fun insert(wallpaper: ModelWallpaper) {
        val values = ContentValues()
        values.put("id", wallpaper.id)
        values.put("category_name", wallpaper.category_name)
        writableDatabase.insertOrThrow("favourite", null, values)
    }

    fun delete(id: String) = writableDatabase.delete("favourite", "id = ?", arrayOf(id))

    // Throws IndexOutOfBoundsException when the id is not stored
    fun getById(id: String) = query("id = ?", arrayOf(id))[0]

    fun getAll() = query(null, null)

    /**
     * A null selection and null args match every row, which is how getAll reads the whole table;
     * use closes the cursor even if a read throws.
     */
    private fun query(selection: String?, args: Array<String>?): ArrayList<ModelWallpaper> {
        val list = ArrayList<ModelWallpaper>()
        readableDatabase.query("favourite", null, selection, args, null, null, null).use {
            // Columns 0 and 1 are id and category_name because a null column list returns them in
            // CREATE TABLE order.
            while (it.moveToNext()) list.add(ModelWallpaper(it.getString(0), it.getString(1)))
        }
        return list
    }

    companion object {
        /**
         * Each call builds a new helper; the application context is passed rather than the
         * caller's, so no activity is held.
         */
        fun getRepo(context: Context) = FavouriteTable(context.applicationContext)
    }
}
