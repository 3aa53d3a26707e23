package com.ralbenex.commont.decoration

typealias SpaceItemDecoration = com.ralbenex.commonbase.recyclerview.SpaceItemDecoration
