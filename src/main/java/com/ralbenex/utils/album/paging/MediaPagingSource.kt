/*
 * Serves MediaFile pages to the Paging library from a MediaSequence, keyed by absolute item index.
 * Each load counts the sequence, turns the key into a start index and a page size, and reads the
 * items under dataMutex. It reads from an iterator kept across loads, so an append that starts
 * where the last page ended continues that iterator instead of skipping from the start again.
 */
package com.ralbenex.utils.album.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.ralbenex.utils.album.data.MediaFile
import com.ralbenex.utils.album.sequence.MediaSequence
import com.blankj.utilcode.util.n

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import kotlin.math.max

class MediaPagingSource(private val mediaSequence: MediaSequence,val dataMutex : Mutex):
    PagingSource<Int,MediaFile>() {
    private var cachedIterator : CountingIterator? = null
    /**
     * Tracks the absolute index of the next item it returns.
     */
    class CountingIterator(private val iterator: Iterator<MediaFile>, startPosition : Int): Iterator<MediaFile>{
        override fun hasNext(): Boolean = iterator.hasNext()

        override fun next(): MediaFile {
            position++
            return iterator.next()
        }
        var position = startPosition
            private set
    }

    // Reuses the last iterator when it already stands at the requested position
    fun iteratorAt(from : Int) : Iterator<MediaFile>{
        val iterator = cachedIterator
        if(iterator != null && iterator.position == from) return iterator
        // When the positions don't match, drop(from) walks over every earlier item again.
        val newInstance = CountingIterator(mediaSequence.drop(from).iterator(), from)
        cachedIterator = newInstance
        n.s("new Iterator",from,newInstance.position)
        return newInstance
    }

    // Start index of the page to load
    fun computeKey(params: LoadParams<Int>, pageKey: Int, itemCount : Int): Int {
        return when(params){
            is LoadParams.Refresh ->{
                var key = pageKey
                // A refresh key past the end falls back to the last full page: with 100 items and
                // loadSize 30, key 120 becomes 70.
                if (pageKey >= itemCount) key = max(0, itemCount - params.loadSize)
                key
            }
            is LoadParams.Prepend ->{
                var key = pageKey
                // The key is where the already loaded page starts, so this page ends there: key 50
                // with loadSize 20 starts at 30, and key 15 starts at 0.
                if (key < params.loadSize) key = 0
                else key -= params.loadSize
                key
            }
            is LoadParams.Append ->{
                pageKey
            }
        }
    }

    // Number of items to load for the page
    fun clampKey(params: LoadParams<Int>,key : Int): Int = when(params){
        is LoadParams.Prepend ->{
            var result = key
            // Here key is the later page's start, so a prepend near the top loads only the items
            // before it: key 15 with loadSize 20 reads 15 items.
            if (result >= params.loadSize) result = params.loadSize
            result
        }
        else -> params.loadSize
    }

    override val jumpingSupported: Boolean = true

    /**
     * Restarts around the last visible position; null, before anything was shown, starts at 0.
     */
    override fun getRefreshKey(state: PagingState<Int, MediaFile>): Int? =
        state.anchorPosition?.let { max(0, it - state.config.initialLoadSize / 2) }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaFile> {
        return withContext(Dispatchers.IO){
            try{
                n.s("load",params.key,params.loadSize)
                val pageKey = params.key ?: 0
                val totalCount = mediaSequence.count()
                val startTakeIndex = computeKey(params, pageKey,totalCount)
                val perCount = clampKey(params, pageKey)
                val retList = ArrayList<MediaFile>(perCount)
                dataMutex.withLock {
                    iteratorAt(startTakeIndex).apply {
                        var count = 0
                        while (count < perCount) {
                            if (hasNext()) {
                                retList.add(next())
                                count++
                            } else break
                        }
                    }
                }

                val endTakeIndex = startTakeIndex + retList.size

                // There is no prev key at index 0 or for an empty page, and a next key only when
                // the page came back full and ended before the total: total 100, start 70 and 30
                // items give end 100 and no next key.
                LoadResult.Page(
                    retList,
                    if (startTakeIndex > 0 && retList.isNotEmpty()) startTakeIndex else null,
                    if (retList.isNotEmpty() && retList.size >= perCount && endTakeIndex < totalCount) endTakeIndex else null,
                    startTakeIndex,
                    max(0, totalCount - endTakeIndex)
                )
            } catch (exception: Exception) {
                n.j(this@MediaPagingSource,exception)
                // Any exception from counting or reading is returned as an error result rather
                // than thrown.
                LoadResult.Error(exception)
            }
        }
    }
}
