package toast

typealias ToastUtil = util.ToastUtil
