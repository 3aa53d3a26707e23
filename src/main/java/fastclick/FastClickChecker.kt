package fastclick

typealias FastClickChecker = click.FastClick
