package brivatia

typealias BaseFragment = BaseFragment2
