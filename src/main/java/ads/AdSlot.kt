package ads

typealias AdSlot = app.advertising.Advertisement
