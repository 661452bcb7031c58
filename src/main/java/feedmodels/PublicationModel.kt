package feedmodels

typealias PublicationModel = feeditems.PublicationModel
