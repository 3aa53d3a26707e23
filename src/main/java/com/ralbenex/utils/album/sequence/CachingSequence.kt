package com.ralbenex.utils.album.sequence

/**
 * Reads the source once; every iterator replays the shared cache and extends it from the shared
 * source.
 */
class CachingSequence<T>(
    private val delegate: Sequence<T>,
    private val cachePage: Int,
    private val synchronize: Boolean
) : Sequence<T> {
    init {
        // fillCache always takes at least one item, so a page size of 0 could not work.
        require(cachePage > 0) { "cachePage must be greater than 0" }
    }

    private val cache: MutableList<T> = ArrayList()
    private var cachedIterator: CachingIterator<T>? = null
    override fun iterator(): Iterator<T> {
        val existingIterator = cachedIterator
        return if (existingIterator != null) {
            existingIterator.snapshot()
        } else {
            // Locked so two first calls cannot create two iterators over the same source.
            synchronized(delegate) {
                cachedIterator?.snapshot() ?: CachingIterator(
                    delegate.iterator(),
                    cache,
                    cachePage,
                    synchronize
                ).also {
                    cachedIterator = it
                }
            }
        }
    }

    private class CachingIterator<T> constructor(
        private val delegate: Iterator<T>,
        private val cache: MutableList<T>,
        private val cachePage: Int,
        private val synchronize: Boolean
    ) : Iterator<T> {
        private var index = 0

        // New iterator from the start: shares the source while it still has items, else reads only the cache
        fun snapshot(): Iterator<T> {
            // Snapshots share the source iterator and cache, so items pulled by one are seen by
            // all; each keeps its own index.
            return if (delegate.hasNext()) {
                CachingIterator(delegate, cache, cachePage, synchronize)
            } else {
                cache.iterator()
            }
        }

        override fun hasNext(): Boolean {
            // Items cached by another iterator count even if this one has not reached them.
            return index < cache.size || delegate.hasNext()
        }

        override fun next(): T {
            val result: T = if (index < cache.size) {
                cache[index]
            } else if (synchronize) {
                // Locks the cache while filling when iterators may run on several threads; another
                // iterator may have filled it meanwhile.
                synchronized(cache) {
                    if (index < cache.size) cache[index] else fillCache()
                }
            } else {
                fillCache()
            }
            index++
            return result
        }

        // Reads up to one page from the source into the cache and returns its first item
        fun fillCache(): T {
            val next = delegate.next()
            cache.add(next)
            for (i in 0 until cachePage - 1) {
                if (delegate.hasNext()) {
                    cache.add(delegate.next())
                }
            }
            return next
        }
    }
}
