package util

typealias ClickUtils = click.FastClick
