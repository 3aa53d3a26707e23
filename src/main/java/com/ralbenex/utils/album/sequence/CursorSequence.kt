/*
 * Runs one ContentResolver query lazily, on first iteration or count, and turns its rows into
 * MediaFile items through transform, given the cursor and the indexes of the columns it has. Each
 * item moves the cursor one row, and the cursor is closed once rows run out; close() also closes
 * it early. Rows pass through cached(50, false) before being handed out.
 */
package com.ralbenex.utils.album.sequence

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.ralbenex.utils.album.data.MediaFile

class CursorSequence(private val contentResolver: ContentResolver,
                     private val uri: Uri,
                     private val imageProjections: Array<String>,
                     private val selection: String? = null,
                     private val selectionArgs: Array<String> = emptyArray(),
                     private val sortColumns:List<String> = emptyList(),
                     private val sortDirection : Int = ContentResolver.QUERY_SORT_DIRECTION_DESCENDING,
                     private val limit : Int = Int.MIN_VALUE,
                     private val offset : Int = 0,
                     private val transform : (Cursor, Map<String,Int>) -> MediaFile ):
    MediaSequence {
    private var cursor: Cursor? = null
    /**
     * Stays -1 until the query succeeds, then holds the cursor's row count.
     */
    private var rowCount: Int = -1
    override fun close() {
        try {
            cursor?.close()
        } catch (e: Exception) {
            // ignored
        }
    }

    /**
     * Testing delegate runs the lazy query first, so rowCount is already set; a failed or null
     * query leaves an empty sequence here, giving 0.
     */
    override fun count(): Int = if (delegate is CachingSequence<*>) rowCount else 0

    private val delegate: Sequence<MediaFile> by lazy {
        // Any exception while building the arguments or querying, or a null cursor, yields an
        // empty sequence.
        val queryCursor = runCatching {
            val bundle = Bundle().apply {
                putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    sortColumns.toTypedArray()
                )
                putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, sortDirection)
                // Int.MIN_VALUE and 0 are the defaults meaning no limit and no offset, so those
                // arguments are left out.
                if(limit != Int.MIN_VALUE){
                    putInt(ContentResolver.QUERY_ARG_LIMIT,limit)
                }
                if(offset != 0){
                    putInt(ContentResolver.QUERY_ARG_OFFSET,offset)
                }
                if(selection != null){
                    putString(ContentResolver.QUERY_ARG_SQL_SELECTION,selection)
                }
                if(selectionArgs.isNotEmpty()){
                    putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,selectionArgs)
                }
            }
            contentResolver.query(uri, imageProjections, bundle,null)
        }.getOrNull() ?: return@lazy emptySequence()

        cursor = queryCursor
        rowCount = queryCursor.count
        // Column indexes of the projections present in the cursor
        val indexMap = linkedMapOf<String,Int>().apply {
            for(projection in imageProjections){
                this[projection] = queryCursor.getColumnIndex(projection)
            }
        }.filterNot { it.value == -1 }

        return@lazy generateSequence{
            // Returning null ends generateSequence; a cursor already closed by close() also ends
            // iteration.
            if(!queryCursor.isClosed && cursor?.moveToNext() == true) transform(queryCursor, indexMap)
            else {
                queryCursor.close()
                null
            }
        }.cached(50, false)
    }


    override fun iterator(): Iterator<MediaFile> = delegate.iterator()
}
