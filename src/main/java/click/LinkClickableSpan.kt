package click

typealias LinkClickableSpan = span.LinkSpan
