package app.branding

typealias DalraVanConfig = DalraVanConfigurationEntity
