package branding

/** The co-branding manager under the name the dependency providers use: [app.garmelor.DalraVanMirovikGate]. */
typealias CoBrandingManager = app.garmelor.DalraVanMirovikGate
