package dalravan

/** The co-branding configuration source under the name the dependency providers use. */
typealias DalraVanConfigurationRemoteDataSource = app.cobrandingdata.DalraVanConfigurationRepository
