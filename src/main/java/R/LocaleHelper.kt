package R

typealias LocaleHelper = locale.LocaleHelper
