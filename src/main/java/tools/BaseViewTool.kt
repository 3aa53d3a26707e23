package tools

typealias BaseViewTool = click.FastClick
