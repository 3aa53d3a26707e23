/*
 * Tells DiffUtil how to compare MediaFile items: two items are the same when rowId and mediaType
 * match, and unchanged when uri and modifiedData match.
 */
package com.ralbenex.utils.album.diffcallback

import androidx.recyclerview.widget.DiffUtil

import com.ralbenex.utils.album.data.MediaFile

class MediaFileDiffCallback: DiffUtil.ItemCallback<MediaFile>(){
    override fun areItemsTheSame(oldItem: MediaFile, newItem: MediaFile): Boolean = oldItem.rowId == newItem.rowId && oldItem.mediaType == newItem.mediaType

    override fun areContentsTheSame(oldItem: MediaFile, newItem: MediaFile): Boolean = oldItem.uri == newItem.uri && oldItem.modifiedData == newItem.modifiedData
}
