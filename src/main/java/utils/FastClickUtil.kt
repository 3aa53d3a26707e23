package utils

typealias FastClickUtil = click.FastClick
