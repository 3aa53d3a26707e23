package util

typealias PhoneValidator = utils.PhoneUtil
