/*
 * Tells DiffUtil how to compare MediaFolder items: a folder is matched by bucketId plus mediaType,
 * and it is redrawn when its bucketName, mediaCount or thumbnail differs.
 */
package com.ralbenex.utils.album.diffcallback

import androidx.recyclerview.widget.DiffUtil

import com.ralbenex.utils.album.data.MediaFolder

class MediaFolderDiffCallback: DiffUtil.ItemCallback<MediaFolder>(){
    override fun areItemsTheSame(oldItem: MediaFolder, newItem: MediaFolder): Boolean = oldItem.bucketId == newItem.bucketId && oldItem.mediaType == newItem.mediaType

    override fun areContentsTheSame(
        oldItem: MediaFolder,
        newItem: MediaFolder
    ): Boolean = oldItem.bucketName == newItem.bucketName && oldItem.mediaCount == newItem.mediaCount && oldItem.thumbnail == newItem.thumbnail
}
