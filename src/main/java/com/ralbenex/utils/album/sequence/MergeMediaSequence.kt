/*
 * Merges several MediaSequences into one stream, picking each item through a SortedList buffer
 * ordered by MediaFileSortCallback, and closes or counts all sources together.
 */
package com.ralbenex.utils.album.sequence

import androidx.recyclerview.widget.SortedList

import com.ralbenex.utils.album.data.MediaFile

class MergeMediaSequence(vararg mediaSequences : MediaSequence) : MediaSequence {
    override fun close() {
        sequences.forEach {
            it.close()
        }
    }

    private val sequences: Array<out MediaSequence> = mediaSequences

    private val delegate: Sequence<MediaFile> by lazy {
        val mediaList = SortedList(
            MediaFile::class.java,
            MediaFileSortCallback()
        )
        // Sources that report no items are left out and never iterated.
        val iteratorList =  sequences.mapNotNull { sequence -> if(sequence.count() > 0) sequence.iterator() else null }
        // Each step pulls one item from every source and emits the last item in sort order
        return@lazy generateSequence {
            iteratorList.forEach {
                if(it.hasNext()) {
                    mediaList.add(it.next())
                }
            }
            // Items not emitted stay buffered, and once every source and the buffer are empty,
            // null ends the sequence. With two sources, step one adds a1 and b1 and emits
            // whichever sorts last.
            mediaList.pollLast()
        }.cached(50, false)
    }

    private fun SortedList<MediaFile>.pollLast(): MediaFile? = if(size() > 0) removeItemAt(size() - 1) else null

    private var rowCount: Int = -1

    override fun count(): Int {
        // -1 marks the sum as not yet computed; it is summed once and then reused.
        if(rowCount == -1){
            var currentCount = 0
            sequences.forEach { currentCount+= it.count() }
            rowCount = currentCount
        }
        return rowCount
    }

    override fun iterator(): Iterator<MediaFile> {
        return delegate.iterator()
    }

}
