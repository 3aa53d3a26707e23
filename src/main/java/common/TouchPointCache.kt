package common

typealias TouchPointCache = cache.TouchPointCache
