package listener

typealias OnColorChangeListener = colorwheel.OnColorChangeListener
