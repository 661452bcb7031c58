package dalravan

import injection.InstanceFactory

/** The dependency provider of the co-branding configuration source. */
interface DalraVanDataSourceFactory : InstanceFactory<DalraVanConfigurationRemoteDataSource>
